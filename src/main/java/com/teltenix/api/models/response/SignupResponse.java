package com.teltenix.api.models.response;

/**
 * Response model for sign up api action
 */
public class SignupResponse  {
    public String hid;
    public String token;
    public int auth_num;
    public String device_token_hid;
    public String current_version;
}
