/*
 * One row of a transaction history that merges booking data (service, unit, quantity, technician,
 * supplier, pickup point, duration) with payment data (tokens, float amount, currency, status,
 * transaction hid and payment method).
 */
package com.teltenix.api.models;

public class PaymentHistory {
    public String booking_id;
    public long time;
    public String booking_type;
    public String item_name;
    public String transaction_type;
    public String transaction_description;
    public int quantity;
    public String service_hid;
    public String service_name;
    public String unit_name;
    public String technician_hid;
    public String technician_name;
    public String technician_image;
    public String supplier_name;

    public String type;
    public int tokens;
    public float amount;
    public String currency;
    public String transaction_status;
    public String transaction_hid;

    public PickupLocation pickup_information;
    public String service_image;
    public int service_duration;

    public String payment_method;

}
