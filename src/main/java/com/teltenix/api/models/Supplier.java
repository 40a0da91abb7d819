/*
 * Supplier detail payload: basic info, offered services, customer reviews, contract terms and
 * weekly service hours, each as a nested type that matches a JSON sub-object.
 */
package com.teltenix.api.models;

import android.text.TextUtils;

import java.util.List;

public class Supplier {
    public Info basic_info;
    public List<Service> services;
    public List<Review> reviews;
    public Contract contract;
    public ServiceTime service_time;

    public static class Info {
        public String supplier_id;
        public String hid;
        public String name;
        public String rating;
        public String address;
        public String country_code;
        public String city;
        public String state;
        public String zip;
        public String phone;
        public String email;
        public double latitude;
        public double longitude;
        public String description;
        public List<String> images;
        public int is_enabled;
        public String time_zone;

        /**
         * Takes the number before the first slash. For example, "4.5/5" gives 4.5f, and "4", which
         * has no slash, gives 4.0f.
         */
        public float getRating() {
            // A null or empty rating returns 0 without parsing.
            if(TextUtils.isEmpty(this.rating)) return 0f;

            try {
                String[] components = this.rating.split("/");
                return Float.valueOf(components[0]);
            } catch (Exception e) {
                return 0f;
            }
        }
    }

    public static class Review {
        public String consumer_hid;
        public String consumer_image;
        public String consumer_name;
        public float rate;
        public String comment;
        public long time;
    }

    public static class Contract {
        public String contract_type;
        public String percentage;
        public String terms;
        public String sale_person;
        public String sale_person_name;
        public long signed_at;
    }

    /**
     * Has one field per weekday. Each day carries an on flag and a list of start and end string
     * pairs, so a day can hold several intervals.
     */
    public static class ServiceTime {
        public static class Duration {
            public String start;
            public String end;
        }

        public static class WeekDayServiceTime {
            public boolean on;
            public List<Duration> times;
        }

        public WeekDayServiceTime mon;
        public WeekDayServiceTime tue;
        public WeekDayServiceTime wed;
        public WeekDayServiceTime thu;
        public WeekDayServiceTime fri;
        public WeekDayServiceTime sat;
        public WeekDayServiceTime sun;
    }
}
