/*
 * Wraps a list of TimeSlot entries under the time_slots field.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.TimeSlot;

import java.util.List;

public class ServiceTimeSlotResponse {
    public List<TimeSlot> time_slots;
}
