/*
 * Supplies Google Maps with a whole custom info window inflated from item_marker. The name and
 * address lines are filled from the static service field and the marker argument is not read.
 * getInfoContents() returns null, and getInfoWindow() always returns a view, so Maps uses that
 * view as the entire window.
 */
package com.teltenix.ui.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.teltenix.R;
import com.teltenix.api.models.Service;

/**
 * Builds marker info windows from the static service rather than from the marker, so every
 * marker shows the same service.
 */
public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;
    /**
     * Set by other code before a window opens, and while it is null the window keeps the layout's
     * own text.
     */
    public static Service service;

    public MapInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // No parent exists here, so the view is inflated unattached and a new one is built on each
        // call.
        View v = LayoutInflater.from(context).inflate(R.layout.item_marker, null);
        TextView tvName = v.findViewById(R.id.tv_restaurant_name);
        TextView tvAddress1 = v.findViewById(R.id.tv_restaurant_address1);
        TextView tvAddress2 = v.findViewById(R.id.tv_restaurant_address2);
        if (service != null) {
            tvName.setText(service.name);
            tvAddress1.setText(service.supplier_address);
            // City and state join with a comma, so "Springfield" and "IL" give "Springfield, IL".
            tvAddress2.setText(service.supplier_city + ", " + service.supplier_state);
        }
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Maps uses the view from getInfoWindow() instead, so this is not consulted.
        return null;
    }
}
