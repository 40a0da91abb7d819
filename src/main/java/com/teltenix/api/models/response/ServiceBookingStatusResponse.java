/*
 * Holds a booking's status, prep value, comment and supplier info. pickup_information is
 * package-private, unlike the other fields.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.PickupLocation;
import com.teltenix.api.models.Supplier;

public class ServiceBookingStatusResponse {
    public String booking_id;
    public int prep;
    public String status;
    public String comment;
    public Supplier.Info supplier;
    PickupLocation pickup_information;
}
