/*
 * Feed listing payload that carries only the session token.
 */
package com.teltenix.api.models.request;

public class FeedGetAllRequest {
    public String token;
}
