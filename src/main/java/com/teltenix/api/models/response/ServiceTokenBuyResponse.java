/*
 * Holds one int, available_tokens, which is zero when never set.
 */
package com.teltenix.api.models.response;

public class ServiceTokenBuyResponse {
    public int available_tokens;
}
