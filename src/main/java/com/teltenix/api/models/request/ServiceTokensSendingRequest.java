/*
 * Token transfer payload: recipient, phone, token count, message and the session token.
 */
package com.teltenix.api.models.request;

public class ServiceTokensSendingRequest {
    public String recipient;
    public String phone;
    public int tokens;
    public String message;
    public String token;
}
