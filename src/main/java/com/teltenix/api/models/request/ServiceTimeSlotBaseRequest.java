/*
 * Package-private base for the shared time-slot fields; Gson also serializes inherited fields.
 */
package com.teltenix.api.models.request;

abstract class ServiceTimeSlotBaseRequest {
    public String current_time;
    public String token;
    public String date;
    public String unique_app_hash;
}
