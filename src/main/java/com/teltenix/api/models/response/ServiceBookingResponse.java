/*
 * Carries one booking's id, timing, supplier and contact details, status, token counts, type and
 * charge price as public fields.
 */
package com.teltenix.api.models.response;

public class ServiceBookingResponse {
    public String booking_id;
    public long toolow_time;
    public String image;
    public String service_name;
    public String supplier_name;
    public String address;
    public String status;
    public String phone;
    public int delivery_time;
    public int tokens;
    public int first_booking;
    public String type;
    public float charge_price;
}
