/*
 * Holds three public strings: name, image and hid.
 */
package com.teltenix.api.models.response;

public class UserProfileByEmailResponse {
    public String name;
    public String image;
    public String hid;
}
