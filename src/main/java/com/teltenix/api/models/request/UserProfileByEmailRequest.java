/*
 * Profile lookup payload that holds only an email, set by the constructor.
 */
package com.teltenix.api.models.request;

public class UserProfileByEmailRequest {
    public String email;

    public UserProfileByEmailRequest(String email) {
        this.email = email;
    }
}
