/*
 * Promo code payload sent together with the session token.
 */
package com.teltenix.api.models.request;

public class ServiceSubscriptionPromoRequest {
    public String token;
    public String promo_code;
}
