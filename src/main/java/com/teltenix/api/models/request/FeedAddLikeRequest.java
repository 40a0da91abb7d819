/*
 * Like payload: the session token and the hid of the feed entry.
 */
package com.teltenix.api.models.request;

public class FeedAddLikeRequest {
    public String token;
    public String hid;
}
