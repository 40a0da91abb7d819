/*
 * Time-slot query by search criteria instead of a fixed service: a time zone plus a Search block
 * holding location, base service id, rating and duration.
 */
package com.teltenix.api.models.request;

public class ServiceTimeSlotBySearchRequest extends ServiceTimeSlotBaseRequest {
    public String time_zone;
    public Search search;

    static public class Search {
        public Location location;
        public String base_service_id;
        public float rating;
        public float duration;

        /**
         * Adds a distance to the shared Location model; the superclass name is qualified because
         * this nested name shadows it.
         */
        static public class Location extends com.teltenix.api.models.Location {
            public float distance;
        }
    }
}
