/*
 * Subscription payload with the session token and an integer close value.
 */
package com.teltenix.api.models.request;

public class ServiceSubscriptionCloseRequest {
    public String token;
    public int close;
}
