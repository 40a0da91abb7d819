/*
 * Shows the details of one order, filled from the launching Intent in one of two ways chosen by
 * the "from" extra. From booking, it uses a parcelled Service plus the chosen pickup hid and time.
 * From order history, it uses a PaymentHistory object read through IntentHelper. Both paths fill
 * the same five views and set the title through setBookingTitle. Any other "from" value closes the
 * screen.
 */
package com.teltenix.ui.book;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teltenix.R;
import com.teltenix.api.models.PaymentHistory;
import com.teltenix.api.models.Service;
import com.teltenix.helper.ImageLoader;
import com.teltenix.helper.IntentHelper;
import com.teltenix.ui.BaseTitledActivity;

public class DeliveryStatusActivity extends BaseTitledActivity {

  /**
   * Keys that callers must use. Which of them are read depends on the value stored under
   * EXTRA_KEY_FROM.
   */
  public static final String EXTRA_KEY_FROM = "from";
  public static final String EXTRA_KEY_BOOKING_ID = "booking_id";
  public static final String EXTRA_KEY_SERVICE = "service";
  public static final String EXTRA_KEY_PICKUP_HID = "pickup_hid";
  public static final String EXTRA_KEY_PICKUP_TIME = "pickup_time";
  public static final String EXTRA_KEY_ORDER_HISTORY = "order_history";

  public static final String EXTRA_VALUE_FROM_BOOK = "book";
  public static final String EXTRA_VALUE_FROM_ORDER_HISTORY = "history";

  @BindView(R.id.img_service) ImageView imgService;
  @BindView(R.id.tv_item_name) TextView tvItemName;
  @BindView(R.id.tv_service_name) TextView tvServiceName;
  @BindView(R.id.tv_delivery_time) TextView tvDeliveryTime;
  @BindView(R.id.tv_delivery_address) TextView tvDeliveryAddress;

  String bookingId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delivery_status);

    String from = getIntent().getStringExtra(EXTRA_KEY_FROM);
    // The comparison calls equals on the constant, so a missing "from" extra (null) matches
    // neither branch and reaches finish().
    if (EXTRA_VALUE_FROM_BOOK.equals(from)) {
      setBookingTitle(getIntent().getStringExtra(EXTRA_KEY_BOOKING_ID));

      Service service = getIntent().getExtras().getParcelable(EXTRA_KEY_SERVICE);
      String pickupHid = getIntent().getStringExtra(EXTRA_KEY_PICKUP_HID);
      String pickupTime = getIntent().getStringExtra(EXTRA_KEY_PICKUP_TIME);

      ImageLoader.load(imgService, service.image);
      tvItemName.setText(service.name);
      tvServiceName.setText(service.supplier_name);
      // The address comes from the first pickup entry whose hid equals the passed hid. If none
      // matches, the address view keeps its layout text.
      for (Service.PickupInformation pickupInformation : service.pickup_information) {
        if (pickupInformation.hid.equals(pickupHid)) {
          tvDeliveryAddress.setText(pickupInformation.address);
          break;
        }
      }
      tvDeliveryTime.setText(pickupTime);
    } else if (EXTRA_VALUE_FROM_ORDER_HISTORY.equals(from)) {
      PaymentHistory paymentHistory = IntentHelper.getObjectFromIntent(getIntent(), EXTRA_KEY_ORDER_HISTORY, PaymentHistory.class);

      ImageLoader.load(imgService, paymentHistory.service_image);
      tvItemName.setText(paymentHistory.service_name);
      tvServiceName.setText(paymentHistory.supplier_name);
      // In this branch the address and time come straight from the history's single
      // pickup_information, with no hid lookup.
      tvDeliveryAddress.setText(paymentHistory.pickup_information.address);
      tvDeliveryTime.setText(paymentHistory.pickup_information.time);
      setBookingTitle(paymentHistory.booking_id);
    } else {
      // Closes the screen without filling any view or setting a title.
      finish();
    }
  }

  // The title shows only the last five characters of a longer booking id.
  private void setBookingTitle(String bookingId) {
    // Example: "BK20931" (7 characters) gives "20931". A five-character id passes the test, and
    // substring(0) keeps it whole. Ids of four or fewer characters, empty ids and null are passed
    // on unchanged.
    if (!TextUtils.isEmpty(bookingId) && bookingId.length() > 4) {
      setTitle(getString(R.string.order, bookingId.substring(bookingId.length() - 5)));
    } else {
      setTitle(getString(R.string.order, bookingId));
    }
  }
}
