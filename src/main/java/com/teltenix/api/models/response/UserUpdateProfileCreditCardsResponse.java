/*
 * Wraps a list of CreditCard entries under the credit_cards field.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.CreditCard;

import java.util.List;

public class UserUpdateProfileCreditCardsResponse {
    public List<CreditCard> credit_cards;
}
