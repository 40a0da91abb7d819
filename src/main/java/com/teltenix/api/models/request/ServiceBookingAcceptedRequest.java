/*
 * Booking update with status text, an integer prep value, the session token and the booking id.
 */
package com.teltenix.api.models.request;

public class ServiceBookingAcceptedRequest {
    public String status;
    public int prep;
    public String token;
    public String booking_id;
}
