/*
 * Booking payload: slot date and times, service ids, card hash or is_balance flag, price and proxy
 * price, quantity, technician, coupon, comment, pickup point, and a location with an address.
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.PickupLocation;

public class ServiceBookingRequest {

    public String time;
    public String[] service_id;
    public String cardNumberHash;

    public String technician_id;
    public int quantity;
    public Slot slot;

    public float price;
    public float proxy_price;

    public String comment;
    public String coupon_code;
    public PickupLocation pickup_information;

    public int is_balance;
    public Location location;
    public String token;

    public String booking_token;
    static public class Slot {
        public String date;
        public String start;
        public String end;
    }

    /**
     * Adds an address line to the shared Location model; the superclass name is fully qualified
     * because this nested name shadows the imported one.
     */
    static public class Location extends com.teltenix.api.models.Location {
        public String address;
    }
}
