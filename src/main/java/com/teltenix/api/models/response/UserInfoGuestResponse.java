/*
 * Holds another user's name parts, avatar, hid and ambassador_editable int.
 */
package com.teltenix.api.models.response;

public class UserInfoGuestResponse {
    public String first_name;
    public String last_name;
    public String avatar;
    public String hid;
    public int ambassador_editable;

    /**
     * String concatenation turns a null part into the text "null", so first "Jo" with a null last
     * name gives "Jo null".
     */
    public String getFullName() {
        return first_name + " " + last_name;
    }
}
