/*
 * Password reset payload that holds only the account hid, set by the constructor.
 */
package com.teltenix.api.models.request;

public class AuthForgotPasswordRequest {
    public String hid;

    public AuthForgotPasswordRequest(String hid) {
        this.hid = hid;
    }
}
