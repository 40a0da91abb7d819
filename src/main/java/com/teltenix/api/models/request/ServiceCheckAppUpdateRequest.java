/*
 * Update check payload: device is fixed to "android" and version comes from the constructor.
 */
package com.teltenix.api.models.request;

public class ServiceCheckAppUpdateRequest {
    public String device = "android";
    public String version;

    public ServiceCheckAppUpdateRequest(String version) {
        this.version = version;
    }
}
