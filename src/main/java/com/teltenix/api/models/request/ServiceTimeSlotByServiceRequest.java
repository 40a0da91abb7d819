/*
 * Time-slot query for one service id and one technician id, on top of the shared base fields.
 */
package com.teltenix.api.models.request;

public class ServiceTimeSlotByServiceRequest extends ServiceTimeSlotBaseRequest {
    public String service_id;
    public String technician_id;
}
