/*
 * Profile update payload: every Profile field plus a session token and a device type fixed by its
 * initializer.
 */
package com.teltenix.api.models.request;

import com.google.gson.Gson;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Profile;

public class UserUpdateProfileRequest extends Profile {
    public String token;
    public String deviceType = "Android";

    public static UserUpdateProfileRequest fromProfile(Profile profile) {
        Gson gson = ApiClient.instance.getGson();
        // Copies the profile by serializing and reparsing it with the shared Gson, which builds a
        // new subclass object; token is still null afterwards, and deviceType keeps its
        // initializer.
        UserUpdateProfileRequest request = gson.fromJson(gson.toJson(profile), UserUpdateProfileRequest.class);
        // These three nested blocks are cleared only on the copy; the source profile is left
        // untouched.
        request.subscriber_info = null;
        request.reviews = null;
        request.cash_out_methods = null;
        return request;
    }
}
