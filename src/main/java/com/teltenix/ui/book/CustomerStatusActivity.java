/*
 * Follows a booking after checkout. The intent supplies the booked services, the comment and the
 * booking id; setData fills the item rows, supplier name, address and map marker from them.
 * setData runs twice, in onCreate and again in onMapReady, because the marker needs the map.
 * getOrderStatus asks service:booking:status at once and then every 5 seconds from a Timer,
 * replacing the supplier details and adding a marker from each reply. Cancelling sends status
 * declined and waits once for the matching socket event, and the timer is stopped in onDestroy.
 */
package com.teltenix.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nkzawa.emitter.Emitter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Service;
import com.teltenix.api.models.Supplier;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceBookingAcceptedRequest;
import com.teltenix.api.models.request.ServiceBookingStatusRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.ServiceBookingStatusResponse;
import com.teltenix.ui.BaseTitledActivity;
import com.teltenix.ui.book.adapter.MapInfoWindowAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CustomerStatusActivity extends BaseTitledActivity implements OnMapReadyCallback {
    /**
     * CheckOutActivity fills all three keys when it opens this screen.
     */
    public static final String EXTRA_KEY_SERVICE = "service";
    public static final String EXTRA_KEY_COMMENT = "comment";
    public static final String EXTRA_KEY_BOOKING_ID = "booking_id";

    /**
     * Null until onMapReady; setMarker does nothing before then.
     */
    private GoogleMap googleMap;
    private boolean showDetail;
    private Timer timer = new Timer();
    private ArrayList<Service> serviceList;
    /**
     * Static, so every request on this class uses the id of the most recently opened screen;
     * setData sets it, and getOrderStatus and cancelOrderRequest send it.
     */
    private static String bookingId;

    @BindView(R.id.li_add_orders) LinearLayout liAddOrders;
    @BindView(R.id.tv_pickup_time) TextView tvPickUpTime;
    @BindView(R.id.tv_order_name_quantity) TextView tvNameQuantity;
    @BindView(R.id.tv_address_line1) TextView tvAddress1;
    @BindView(R.id.tv_address_line2) TextView tvAddress2;
    @BindView(R.id.btn_cancel) Button btnCancelOrder;
    @BindView(R.id.tv_comment) TextView tvComment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_status);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        // setData must come first: it sets bookingId, which getOrderStatus sends.
        setData();
        // check booking status
        getOrderStatus();
        // poll order status every 5 seconds
        setTimer();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this));

        setData();
    }

    private void setData() {
        Intent intent = getIntent();
        // getExtras is dereferenced and the first service taken before the null check below, so
        // the intent must carry a non-empty service list.
        serviceList = intent.getExtras().getParcelableArrayList(EXTRA_KEY_SERVICE);
        MapInfoWindowAdapter.service = serviceList.get(0);

        bookingId = intent.getStringExtra(EXTRA_KEY_BOOKING_ID);
        // Long ids show only their last five characters, so abcd12345 shows as 12345; ids of up to
        // 4 characters, or null, are shown as given.
        if (!TextUtils.isEmpty(bookingId) && bookingId.length() > 4) {
            setTitle(getString(R.string.order, bookingId.substring(bookingId.length() - 5)));
        } else {
            setTitle(getString(R.string.order, bookingId));
        }

        if (serviceList != null) {
            // setItems clears the rows first, so the second setData call does not list each item
            // twice.
            setItems();

            tvComment.setText(intent.getStringExtra(EXTRA_KEY_COMMENT));
            tvAddress1.setText(serviceList.get(0).supplier_name);
            tvAddress2.setText(serviceList.get(0).supplier_address);
            double lat = serviceList.get(0).supplier_latitude;
            double lng = serviceList.get(0).supplier_longitude;

            // Each setData call posts its own hide, so the earlier one, from onCreate, is the one
            // that hides the button.
            setButtonTimer();
            setMarker(lat, lng);
        }
    }

    private void setItems() {
        liAddOrders.removeAllViewsInLayout();

        for (final Service item : serviceList) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.inflate_order_items, null);
            // Each service gets its own row with quantity 1.
            textView.setText(getString(R.string.order_quantity_name, "1", item.name));
            liAddOrders.addView(textView);
        }
    }

    private void setButtonTimer() {
        // hide the cancel order button after 15 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnCancelOrder.setVisibility(View.GONE);
            }
        }, 15000);
    }

    private void setMarker(double lat, double lng) {
        if (googleMap != null) {
            LatLng latLng = new LatLng(lat, lng);
            googleMap.addMarker(new MarkerOptions().position(latLng));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20f));
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancelOrder() {
        // Once parseStatusCancel has set the canceled text, further taps send nothing.
        if (btnCancelOrder.getText().toString().equals(getString(R.string.order_canceled))) {
            return;
        }
        cancelOrderRequest();
    }

    private void cancelOrderRequest() {
        final ServiceBookingAcceptedRequest request = new ServiceBookingAcceptedRequest();
        request.token = ToolowApp.getToken();
        request.booking_id = bookingId;
        request.status = "declined";
        // The reply comes on the socket's thread; parseStatusCancel posts its view work to the UI.
        ToolowApp.getInstance().getSocketService().getSocket().once("service:booking:accepted", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                parseStatusCancel((JSONObject) args[0]);
            }
        });
        // The listener above is registered before this emit so a fast reply is not missed; once
        // drops it after the first event, whatever its status.
        ApiClient.instance.emit("service:booking:accepted", RequestModel.of(request));
    }

    private void getOrderStatus() {
        final ServiceBookingStatusRequest request = new ServiceBookingStatusRequest();
        request.token = ToolowApp.getToken();
        request.booking_id = bookingId;

        ApiClient.instance.emitOnce("service:booking:status", RequestModel.of(request), ServiceBookingStatusResponse.class,
                new ApiClient.ResponseListener<ServiceBookingStatusResponse>() {
                    @Override
                    public void onCompleted(@Nullable final String error, final ResponseModel<ServiceBookingStatusResponse> responseModel) {
                        // Runs on every poll, so a failing request shows its error every 5
                        // seconds.
                        if (error != null) {
                            showError(error);
                        } else if (responseModel.data != null) {
                            final Supplier.Info supplier = responseModel.data.supplier;
                            if (supplier != null) {
                                tvAddress1.setText(supplier.name);
                                tvAddress2.setText(supplier.address);
                                // set marker
                                setMarker(supplier.latitude, supplier.longitude);
                            }
                        }
                    }
                });
    }

    private void setTimer() {
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the request is issued from the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // check order status
                        getOrderStatus();
                    }
                });
            }
        };

        // Delay 0 makes the first tick immediate, on top of the direct call in onCreate, so two
        // status requests go out at start.
        timer.scheduleAtFixedRate(task, 0, 5000);
    }

    private void parseStatusCancel(JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");

            // Only a declined status changes the button; a missing key throws JSONException, which
            // is caught and printed.
            if (data.getString("status").equals("declined")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnCancelOrder.setText(R.string.order_canceled);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread; without it the polls would go on after the activity is
        // destroyed.
        timer.cancel();
    }
}
