package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException: the error a login callback's onError gets.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
