package com.teltenix.api.models.response;

import com.teltenix.api.models.UserInfo;

/**
 * Response model for sign in api action
 */
public class SigninResponse extends UserInfo {
    public String token;
    public int auth_num;
}
