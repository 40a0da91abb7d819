/*
 * Technician reference: technician id, hid, first and last name, and avatar.
 */
package com.teltenix.api.models;

public class Technician {
    public String technician_id;
    public String first_name;
    public String last_name;
    public String hid;
    public String avatar;
}
