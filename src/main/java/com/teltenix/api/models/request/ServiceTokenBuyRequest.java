/*
 * Token purchase payload: price, a card hash, a CreditCard and the session token.
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.CreditCard;

public class ServiceTokenBuyRequest {
    public float price;
    public String cardNumberHash;
    public CreditCard credit_cards;

    public String token;
}
