/*
 * Lets the user choose a pickup point and one of its times, then returns both to the caller.
 * onCreate reads the list of points from the Intent, shows it and preselects the first point. Each
 * tap on a location rebuilds the time list for that point. selectedPickupInformation and
 * selectedTimeIndex hold the current choice. onConfirm sends the point's hid and the chosen time
 * back with RESULT_OK.
 */
package com.teltenix.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.teltenix.R;
import com.teltenix.api.models.Service;
import com.teltenix.helper.IntentHelper;
import com.teltenix.ui.BaseTitledActivity;
import com.teltenix.ui.book.adapter.PickupLocationAdapter;
import com.teltenix.ui.book.adapter.PickupTimeAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class PickupLocationActivity extends BaseTitledActivity {

  public static final String EXTRA_KEY_PICKUP_INFORMATION = "pickup_information";
  public static final String EXTRA_KEY_PICKUP_HID = "hid";
  public static final String EXTRA_KEY_PICKUP_TIME = "time";

  @BindView(R.id.rv_addresses) RecyclerView rvAddresses;
  @BindView(R.id.rv_time) RecyclerView rvTime;

  Service.PickupInformation selectedPickupInformation;
  /**
   * Index into selectedPickupInformation.time. It is reset to 0 whenever the point changes.
   */
  int selectedTimeIndex = 0;

  @OnClick(R.id.btn_confirm) void onConfirm() {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_KEY_PICKUP_HID, selectedPickupInformation.hid);
    // The selected point needs at least one time; an empty list makes get(0) throw.
    intent.putExtra(EXTRA_KEY_PICKUP_TIME, selectedPickupInformation.time.get(selectedTimeIndex));
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pickup_location);

    setTitle("SELECT PICKUP POINT");

    // TypeToken builds the generic type List<Service.PickupInformation>, which a plain Class
    // object cannot express, and passes it to the helper.
    Type type = TypeToken.getParameterized(List.class, Service.PickupInformation.class).getType();
    final List<Service.PickupInformation> pickupInformations = IntentHelper.getObjectFromIntent(getIntent(), EXTRA_KEY_PICKUP_INFORMATION, type);
    PickupLocationAdapter pickupLocationAdapter = new PickupLocationAdapter(pickupInformations, new PickupLocationAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(PickupLocationAdapter adapter, int position) {
        Service.PickupInformation pickupInformation = pickupInformations.get(position);
        onPickupLocationChanged(pickupInformation);
      }
    });
    rvAddresses.setLayoutManager(new LinearLayoutManager(this));
    rvAddresses.setAdapter(pickupLocationAdapter);

    // The first point is selected from the start, so the list must hold at least one entry;
    // otherwise get(0) throws.
    onPickupLocationChanged(pickupInformations.get(0));
  }

  private void onPickupLocationChanged(Service.PickupInformation pickupInformation) {
    this.selectedPickupInformation = pickupInformation;
    // Resetting to 0 stops an index from the previous point's times from running past a shorter
    // list. For example, index 3 on a point with two times would throw at confirm.
    this.selectedTimeIndex = 0;

    PickupTimeAdapter pickupTimeAdapter = new PickupTimeAdapter(pickupInformation.time, new PickupTimeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(PickupTimeAdapter adapter, int position) {
        PickupLocationActivity.this.selectedTimeIndex = position;
      }
    });
    // Starts the new adapter at index 0 to match selectedTimeIndex.
    pickupTimeAdapter.setSelectedIndex(0);
    rvTime.setLayoutManager(new LinearLayoutManager(this));
    rvTime.setAdapter(pickupTimeAdapter);
  }
}
