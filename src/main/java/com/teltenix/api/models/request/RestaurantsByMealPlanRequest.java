/*
 * Payload with one type string, set by the constructor.
 */
package com.teltenix.api.models.request;

public class RestaurantsByMealPlanRequest {
    public String type;

    public RestaurantsByMealPlanRequest(String type) {
        this.type = type;
    }
}
