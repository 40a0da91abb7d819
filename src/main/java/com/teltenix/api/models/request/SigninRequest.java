/*
 * Sign-in payload. Each static factory starts from a fresh request and sets exactly one
 * identifier: hid, phone, email or fb_token. deviceType defaults to "Android".
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.UserAgent;

public class SigninRequest {
    public String phone;
    public String email;
    public String password;
    public String device_token;
    public String fb_token;

    public String deviceType = "Android";
    public UserAgent user_agent;
    public String hid;
    /**
     * Stays 0 unless a caller sets it.
     */
    public int has_encrypted;

    /**
     * Every instance, including each factory result, gets a new UserAgent, so its timestamp is the
     * moment the object was built, not the moment it is sent.
     */
    public SigninRequest() {
        this.user_agent = new UserAgent();
    }

    static public SigninRequest byHumanId(String hid) {
        SigninRequest request = new SigninRequest();
        request.hid = hid;
        return request;
    }

    static public SigninRequest byPhone(String phone) {
        SigninRequest request = new SigninRequest();
        request.phone = phone;
        return request;
    }

    static public SigninRequest byEmail(String email) {
        SigninRequest request = new SigninRequest();
        request.email = email;
        return request;
    }

    static public SigninRequest byFacebook(String token) {
        SigninRequest request = new SigninRequest();
        request.fb_token = token;
        return request;
    }
}
