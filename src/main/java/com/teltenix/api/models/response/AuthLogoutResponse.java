/*
 * Data holder with one public string field, device_token_hid, and no behavior.
 */
package com.teltenix.api.models.response;

public class AuthLogoutResponse {
    public String device_token_hid;
}
