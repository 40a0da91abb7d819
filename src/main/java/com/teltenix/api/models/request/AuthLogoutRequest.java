/*
 * Logout payload: the session token plus a UserAgent that describes the device.
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.UserAgent;

public class AuthLogoutRequest {
    public String token;
    public UserAgent user_agent;
}
