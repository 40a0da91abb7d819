/*
 * Keeps app data in two tiers behind a singleton that is created on first use. Values that must
 * survive a restart are serialized with the API client's Gson into a private SharedPreferences
 * file. Session data, such as the signed-in UserInfo and the last LatLng, sits in an in-memory map
 * that is lost when the process ends. Each static accessor pairs a fixed key with one tier, so a
 * save and its matching get must use the same key and type. The first call needs both the
 * application instance and ApiClient.instance to be ready.
 */
package com.teltenix.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Location;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.Service;
import com.teltenix.api.models.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * It's to store and retrieve local data
 */

public class LocalStorage {

    /**
     * Built on the first getInstance call and reused for the life of the process.
     */
    private static LocalStorage instance;

    private SharedPreferences persistPreference;
    /**
     * Session-only values keyed by string. An entry leaves only when null is saved under its key,
     * or when the process ends.
     */
    private HashMap<String, Object> tempItems;

    private Gson gson;

    /**
     * Reads the Gson from ApiClient.instance, so if ApiClient is not initialized before first use,
     * construction throws a NullPointerException.
     */
    private LocalStorage() {
        persistPreference = ToolowApp.getInstance().getSharedPreferences("pref", Context.MODE_PRIVATE);
        tempItems = new HashMap<>();
        gson = ApiClient.instance.getGson();
    }

    public static LocalStorage getInstance() {
        if (instance == null) {
            instance = new LocalStorage();
        }

        return instance;
    }

    /**
     * A missing stored value means the flag was never saved, so this reports true until
     * setFirstRun(false) has been called.
     */
    public static boolean isFirstRun() {
        Boolean firstRun = getInstance().getPersistItem("is_first", boolean.class);
        if (firstRun == null) {
            return true;
        }

        return firstRun;
    }

    public static void setFirstRun(boolean isFirstRun) {
        getInstance().savePersistItem("is_first", isFirstRun, boolean.class);
    }

    public static void saveAuthToken(String token) {
        getInstance().savePersistItem("auth_token", token, String.class);
    }

    public static String getAuthToken() {
        return getInstance().getPersistItem("auth_token", String.class);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        getInstance().saveTempItem("signin_data", userInfo);
    }

    /**
     * Returns null until saveUserInfo has run in the current process, because this value is never
     * persisted.
     */
    public static UserInfo getUserInfo() {
        return getInstance().getTempItem("signin_data");
    }

    /**
     * Dereferences the result of getUserInfo, so saveUserInfo must have run first.
     */
    public static Profile getProfile() {
        return getUserInfo().profile;
    }

    /**
     * The stored user's position, or the app's default point while none is stored.
     */
    public static Location getLocation() {
        UserInfo userInfo = getUserInfo();
        // Because && binds tighter than ||, this reads as "no user, or both coordinates exactly
        // zero". Location takes longitude first, so the stored pair is passed as longitude, then
        // latitude.
        return userInfo == null || userInfo.profile.latitude == 0 && userInfo.profile.longitude == 0
                ? new Location(-122.285241, 37.852145)
                : new Location(userInfo.profile.longitude, userInfo.profile.latitude);
    }

    public static void saveProfile(Profile profile) {
        // Replaces the profile on the in-memory UserInfo object only, with nothing written to
        // preferences. A prior saveUserInfo is required.
        getUserInfo().profile = profile;
    }

    /**
     * Stores the whole list as one JSON string, overwriting any previous list.
     */
    public static void saveTrayItems(List<Service> items) {
        getInstance().savePersistItem("tray_items", items, new TypeToken<List<Service>>() {
        }.getType());
    }

    public static List<Service> getTrayItems() {
        List<Service> items = getInstance().getPersistItem("tray_items", new TypeToken<List<Service>>() {
        }.getType());

        // An absent key yields a new empty list, so callers never get null. That empty list is not
        // stored until saveTrayItems is called.
        if (items == null) {
            items = new ArrayList<>();
        }

        return items;
    }

    public static void saveGCMRegId(String regId) {
        getInstance().savePersistItem("gcm_id", regId, String.class);
    }

    public static String getGCMRegId() {
        return getInstance().getPersistItem("gcm_id", String.class);
    }

    public static void saveLatLng(LatLng latlng) {
        // Kept only in memory, and saving null removes the entry.
        getInstance().saveTempItem("latlng", latlng);
    }

    public static LatLng getLatLng() {
        return getInstance().getTempItem("latlng");
    }

    /**
     * apply writes to disk in the background, but the in-memory preference map updates at once, so
     * a following get sees the new value.
     */
    private <T> void savePersistItem(String key, T value, Type type) {
        persistPreference.edit()
                .putString(key, gson.toJson(value, type))
                .apply();
    }

    /**
     * A missing key returns null without calling Gson. The Type passed here must match the one
     * used when saving.
     */
    private <T> T getPersistItem(String key, Type type) {
        String json = persistPreference.getString(key, null);
        if (json == null) {
            return null;
        }

        return gson.fromJson(json, type);
    }

    /**
     * NOTE: If the value is null, it will remove key, value from the tempItem set
     */
    private <T> void saveTempItem(String key, T value) {
        if (value == null) {
            tempItems.remove(key);
            return;
        }

        tempItems.put(key, value);
    }

    private <T> T getTempItem(String key) {
        if (tempItems.containsKey(key)) {
            // This cast is unchecked, so a caller expecting the wrong type gets a
            // ClassCastException at its own call site, not here.
            return (T) tempItems.get(key);
        }

        return null;
    }
}
