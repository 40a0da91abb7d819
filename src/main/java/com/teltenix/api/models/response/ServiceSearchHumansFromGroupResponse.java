/*
 * Wraps a list of Human entries under the humans field.
 */
package com.teltenix.api.models.response;

import com.teltenix.api.models.Human;

import java.util.List;

public class ServiceSearchHumansFromGroupResponse {
    public List<Human> humans;
}
