/*
 * Holds a visibility string alongside a list of Feed entries.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.Feed;

import java.util.List;

public class FeedResponse {
    public String visibility;
    public List<Feed> feeds;
}
