/*
 * Search query with tag, date, current time, time zone, duration and free text as strings, plus a
 * location and the session token.
 */
package com.teltenix.api.models.request;

import com.teltenix.api.models.Location;

public class CuisineSearchRequest {
    public String tag;
    public String date;
    public String current_time;
    public String time_zone;
    public String duration;
    public String search;
    public Location location;
    public String token;
}
