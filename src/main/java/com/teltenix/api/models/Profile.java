/*
 * User account record: identity and contact data, address, birth date split into year, month and
 * day, coordinates, images, saved cards, balances, subscription state, reviews and cash-out
 * methods. The nested types mirror sub-objects of the same JSON. UserUpdateProfileRequest copies a
 * Profile through JSON and clears subscriber_info, reviews and cash_out_methods on the copy before
 * it is sent.
 */
package com.teltenix.api.models;

import java.util.List;

public class Profile {
    public String hid;
    public String ambassador_hid;
    public String phone;
    public String email;
    public String password;

    public String first_name;
    public String last_name;

    public String address;
    public String address_2;
    public String work_address;
    public String city;
    public String zip;
    public String state;
    public String country_code;

    public String sex;
    public String time_zone;

    public int dob_year;
    public int dob_month;
    public int dob_day;

    public double latitude;
    public double longitude;
    public List<String> images;

    public List<CreditCard> credit_cards;

    public double total_amount;
    public int total_person;
    public int available_tokens;
    public double available_amount;

    public int subscriber;
    public long updated_at;
    public SubscriberInfo subscriber_info;
    public List<Review> reviews;
    public List<CashOutMethod> cash_out_methods;
    public List<String> currencies;
    public String ambassador_avatar;
    public String ambassador_name;
    public int ambassador_editable;

    public String residence_country;
    public String citizen_country;

    /**
     * Picks a card by list position and does not read the default_ flag of any card. For example,
     * credit_cards = [A, B] returns A, while an empty or null list returns null.
     */
    public CreditCard getDefaultCard() {
        return this.credit_cards != null && this.credit_cards.size() > 0
                ? this.credit_cards.get(0)
                : null;
    }

    /**
     * Follows the same rule for images: it returns the first entry, or null when the list is null
     * or empty.
     */
    public String getDefaultAvatar() {
        return this.images != null && this.images.size() > 0
                ? this.images.get(0)
                : null;
    }

    public String getFullName() {
        return this.first_name + " " + this.last_name;
    }

    /**
     * Review as it appears on a profile, with consumer, technician, booking and time-slot fields;
     * it has a different shape from Supplier.Review.
     */
    public static class Review {
        public String supplier_id;
        public String technician_id;
        public String status;
        public String technician_hid;
        public String consumer_id;
        public String service_name;
        public String image;
        public String consumer_name;
        public String consumer_image;
        public String technician_name;
        public String technician_image;
        public long updated_at;
        public String unit_name;
        public String booking_id;
        public String time_slot_start;
        public String time_slot_end;
        public int quantity;
        public int duration;
        public String rating_type;
        public String name;
        public String base_service_type;

        public String address;
    }

    /**
     * The fields mix camelCase and snake_case names, and Gson reads each field from the key with
     * the same name, so renaming a field such as finsh or remainingMeals changes what is parsed.
     */
    public static class SubscriberInfo {
        public String hid;
        public String name;
        public int active;
        public double price;
        public String type;
        public int tokens;
        public int remainingMeals;
        public int remainingToken;
        public long start;
        public long finsh;
        public int referralCount;
        public double totalRedeems;
        public double totalRedeemsPrice;
    }
}
