/*
 * Pairs a double total_spent with a list of PaymentHistory entries.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.PaymentHistory;

import java.util.List;

public class UserGetPaymentHistoryResponse {
    public double total_spent;
    public List<PaymentHistory> history_list;
}
