/*
 * Status query for one booking, made up of the booking id and the session token.
 */
package com.teltenix.api.models.request;

public class ServiceBookingStatusRequest {
    public String token;
    public String booking_id;
}
