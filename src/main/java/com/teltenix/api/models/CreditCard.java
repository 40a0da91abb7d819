/*
 * Card data for the API: the type, postal code, name and number fields, an optional token and
 * hash, and the processor type.
 */
package com.teltenix.api.models;

import com.google.gson.annotations.SerializedName;
import com.teltenix.helper.AESHelper;

public class CreditCard {
    public String card_type;
    public String postal_code;
    public int is_update;
    public String token;
    public String number;
    public String cardNumberHash;
    public String expiration;
    public String cvc;
    public String first_name;
    public String last_name;
    public String payment_type;
    public String payment_processor_type;

    /**
     * Holds 1 or 0 under the JSON key default, which cannot be a Java field name; isDefault and
     * setDefault convert it to and from a boolean.
     */
    @SerializedName("default")
    public int default_;

    /**
     * Gson also calls this no-argument constructor when parsing, so parsed cards keep this fixed
     * processor type unless the JSON supplies one.
     */
    public CreditCard() {
        this("Authorize.net");
    }

    public CreditCard(String paymentProcessorType) {
        this.payment_processor_type = paymentProcessorType;
    }


    /**
     * Overwrites the three fields in place with AESHelper output, so each call encrypts whatever
     * they hold at that moment, including text that is already encrypted.
     */
    public void encrypt() {
        this.number = AESHelper.encrypt(this.number);
        this.expiration = AESHelper.encrypt(this.expiration);
        this.cvc = AESHelper.encrypt(this.cvc);
    }

    public boolean isDefault() {
        return this.default_ == 1;
    }

    public void setDefault(boolean value) {
        this.default_ = value ? 1 : 0;
    }
}
