/*
 * Password change payload: the account hid with the old and the new password.
 */
package com.teltenix.api.models.request;

public class AuthChangePasswordRequest {
    public String hid;
    public String old_password;
    public String new_password;
}
