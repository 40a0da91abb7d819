/*
 * Holds restaurant details as plain strings and exposes them as an IEatItem, with hid returned as
 * the tag and rating also parsed to a number.
 */
package com.teltenix.api.models.response;

import android.text.TextUtils;

import com.teltenix.api.models.IEatItem;

public class RestaurantData implements IEatItem {
    public String image;
    public String name;
    public String distance;
    public String description;
    public String address;
    public String rating;
    public String city;

    public String hid;

    /**
     * Parses the part before the first slash, so "4.5/5" gives 4.5 and "4" gives 4. An empty, null
     * or unparsable rating gives 0 instead of throwing.
     */
    public float getRating() {
        if (TextUtils.isEmpty(rating)) {
            return 0f;
        }

        try {
            return Float.valueOf(rating.split("/")[0]);
        } catch (Exception ex) {
            return 0f;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getTag() {
        return hid;
    }
}
