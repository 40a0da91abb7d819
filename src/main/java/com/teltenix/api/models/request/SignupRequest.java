/*
 * Registration payload that mirrors most Profile fields (contact, password, address, birth date
 * parts, coordinates, images) and adds a device token, a UserAgent, an initial CreditCard, an
 * ambassador choice and an encryption flag. It sets no defaults, so user_agent and deviceType stay
 * null until the caller fills them.
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.CreditCard;
import com.teltenix.api.models.UserAgent;

import java.util.List;

public class SignupRequest {
    public String device_token;
    public String phone;
    public String email;
    public String password;
    public String first_name;
    public String last_name;
    public String address;
    public String address_2;
    public String city;
    public String zip;
    public String state;
    public String country_code;
    public int dob_year;
    public int dob_month;
    public int dob_day;
    public String time_zone;
    public String sex;
    public double latitude;
    public double longitude;
    public List<String> images;
    public UserAgent user_agent;
    public CreditCard credit_card;
    public String ambassador_hid;
    public int is_random_ambassador;
    public String work_address;
    public String residence_country;
    public String citizen_country;
    public String deviceType;
    public int has_encrypted;
}
