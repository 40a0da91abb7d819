package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: the token of the latest login. A successful login
 * makes it the current one.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    @Override
    public String toString() {
        return "AccessToken{token=" + token + "}";
    }
}
