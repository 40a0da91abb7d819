/*
 * Payment history query with a status string, page index and size, and the session token.
 */
package com.teltenix.api.models.request;

public class UserGetPaymentHistoryRequest {
    public String status;
    public int page_index;
    public int page_size;
    public String token;
}
