package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Places API's PlaceAutocomplete: builds the intent of the place picker screen
 * that the host shows, and reads the picked place, or the error, from that screen's result. The
 * extras names below are what the host's answer must carry.
 */
public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    /** Request extras: the mode and the filter's type and country. */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_TYPE_FILTER = "type_filter";
    public static final String EXTRA_COUNTRY = "country";
    /** Result extras: the picked place's name (String), latitude and longitude (double). */
    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_LATITUDE = "place_latitude";
    public static final String EXTRA_PLACE_LONGITUDE = "place_longitude";
    /** Result extra of a RESULT_ERROR answer: the error message (String). */
    public static final String EXTRA_STATUS_MESSAGE = "status_message";

    private PlaceAutocomplete() {
    }

    /**
     * Returns null when the result carries no place.
     */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PLACE_NAME)) {
            return null;
        }
        LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0),
                data.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0));
        return new Place(data.getStringExtra(EXTRA_PLACE_NAME), latLng);
    }

    public static Status getStatus(Context context, Intent data) {
        String message = data != null ? data.getStringExtra(EXTRA_STATUS_MESSAGE) : null;
        return new Status(CommonStatusCodes.ERROR, message);
    }

    public static class IntentBuilder {
        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Declares the Play services exceptions as the service does; the stand-in never throws
         * them.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            intent.putExtra(EXTRA_MODE, mode);
            if (filter != null) {
                intent.putExtra(EXTRA_TYPE_FILTER, filter.getTypeFilter());
                intent.putExtra(EXTRA_COUNTRY, filter.getCountry());
            }
            return intent;
        }
    }
}
