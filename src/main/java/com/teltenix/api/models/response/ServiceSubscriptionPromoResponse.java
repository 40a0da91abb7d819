package com.teltenix.api.models.response;

public class ServiceSubscriptionPromoResponse {

    public String name;
    /**
     * coupon discount type
     */
    public String type;
    /**
     * coupon discount value
     */
    public float discount;
}
