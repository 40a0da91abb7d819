/*
 * Holds one message string and no other data.
 */
package com.teltenix.api.models.response;

public class UserHelpResponse {
    public String message;
}
