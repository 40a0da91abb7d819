/*
 * Pickup point: hid, name, image, address and a single time string.
 */
package com.teltenix.api.models;

public class PickupLocation {
    public String hid;
    public String name;
    public String image;
    public String address;
    public String time;
}
