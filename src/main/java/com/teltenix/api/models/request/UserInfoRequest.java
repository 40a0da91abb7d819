/*
 * User lookup payload. ofMe sets only the session token and ofHid sets only the hid, so every
 * other field stays null.
 */
package com.teltenix.api.models.request;

public class UserInfoRequest {
    public String hid;
    public String device_token;
    public String token;

    static public UserInfoRequest ofMe(String token) {
        UserInfoRequest request = new UserInfoRequest();
        request.token = token;
        return request;
    }

    static public UserInfoRequest ofHid(String hid) {
        UserInfoRequest request = new UserInfoRequest();
        request.hid = hid;
        return request;
    }
}
