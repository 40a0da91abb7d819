/*
 * Payload with the session token and a visibility value given as a string.
 */
package com.teltenix.api.models.request;

public class FeedUpdateVisibilityRequest {
    public String token;
    public String visibility;
}
