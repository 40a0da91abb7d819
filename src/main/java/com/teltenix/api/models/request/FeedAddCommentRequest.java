/*
 * Comment payload: the hid of the feed entry, the message text and the session token.
 */
package com.teltenix.api.models.request;

public class FeedAddCommentRequest {
    public String hid;
    public String message;
    public String token;
}
