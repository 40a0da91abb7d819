package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's GoogleMap: there is no map renderer, so it records the
 * info-window adapter, the markers and the camera, and writes them on the placeholder of its
 * SupportMapFragment. A tap on the placeholder opens the info window of the latest marker.
 */
public final class GoogleMap {
    /**
     * Builds the view shown for a marker's info window. getInfoContents is asked only when
     * getInfoWindow returns null.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout placeholder;
    private final TextView label;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private CameraUpdate camera;
    private View infoWindow;

    GoogleMap(FrameLayout placeholder, TextView label) {
        this.placeholder = placeholder;
        this.label = label;
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow();
            }
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        showState();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        this.camera = update;
        showState();
    }

    private void showState() {
        StringBuilder text = new StringBuilder("Map");
        for (Marker marker : markers) {
            text.append("\nMarker ").append(marker.getPosition());
        }
        if (camera != null) {
            text.append("\nCamera ").append(camera.target).append(" zoom ").append(camera.zoom);
        }
        label.setText(text);
    }

    private void showInfoWindow() {
        if (infoWindow != null) {
            placeholder.removeView(infoWindow);
            infoWindow = null;
        }
        if (infoWindowAdapter == null || markers.isEmpty()) {
            return;
        }
        Marker marker = markers.get(markers.size() - 1);
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view != null) {
            infoWindow = view;
            placeholder.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }
}
