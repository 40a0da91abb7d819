/*
 * Minimal person record; getFullName joins the first and last name with one space.
 */
package com.teltenix.api.models;

public class Human {
    public String hid;
    public String image;

    public String first_name;
    public String last_name;

    public String getFullName() {
        return first_name + " " + last_name;
    }
}
