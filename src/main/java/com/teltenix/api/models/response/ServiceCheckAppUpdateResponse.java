/*
 * Holds one boolean, force_upgrade, which is false when never set.
 */
package com.teltenix.api.models.response;

public class ServiceCheckAppUpdateResponse {
    public boolean force_upgrade;
}
