/*
 * One bookable time window: its technicians, full and closed flags, quantity, current, proxy and
 * reduced price figures, and the deposit and sharing requirements stored as integers.
 */
package com.teltenix.api.models;

import java.util.List;

public class TimeSlot {
    public String start;
    public String end;
    public List<Technician> technicians;
    public boolean full_slot;
    public boolean close;

    public float proxy_price;
    public int quantity_available;
    public int start_time_slot_before;

    public float current_price;
    public int is_proxy_price;
    public int reduced_price_time;
    public float reduced_price_value;

    public int is_required_deposit;
    public int is_required_sharing;
    public int minimum_deposit_amount;
    public String id;
}
