/*
 * Profile plus two flags that say whether the user is a supplier and a technician.
 */
package com.teltenix.api.models;

public class UserInfo {
    public Profile profile;
    public boolean is_supplier;
    public boolean is_technician;
}
