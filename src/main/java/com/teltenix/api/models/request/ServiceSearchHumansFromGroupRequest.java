/*
 * Search payload with a group id and a keyword.
 */
package com.teltenix.api.models.request;

public class ServiceSearchHumansFromGroupRequest {
    public String group_id;
    public String keyword;
}
