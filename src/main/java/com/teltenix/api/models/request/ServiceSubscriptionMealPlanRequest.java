/*
 * Subscription payload: plan type, a single CreditCard in credit_cards, promo code, a long start
 * value and the token.
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.CreditCard;

public class ServiceSubscriptionMealPlanRequest {
    public String type;
    public CreditCard credit_cards;
    public String promo_code;
    public long start;
    public String token;
}
