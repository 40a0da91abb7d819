/*
 * Runs the checkout for the services stored in the tray. onCreate loads the stored profile, fills
 * the list and total from storage, and asks the server for today's first technician for the first
 * tray service. The user picks tokens or card. bookMeal checks that choice, then either books at
 * once or first opens PickupLocationActivity, whose OK result comes back through onActivityResult
 * into bookService. bookService sends the whole tray as one booking and hands off to a status
 * screen, with trayItems, the static payWithTokens flag and TECHNICIAN_ID as the state these steps
 * share.
 */
package com.teltenix.ui.book;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.CreditCard;
import com.teltenix.api.models.PickupLocation;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.Service;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceBookingRequest;
import com.teltenix.api.models.request.ServiceTimeSlotByServiceRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.ServiceBookingResponse;
import com.teltenix.api.models.response.ServiceTimeSlotResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.DialogHelper;
import com.teltenix.helper.IntentHelper;
import com.teltenix.ui.BaseTitledActivity;
import com.teltenix.ui.book.adapter.CheckOutAdapter;
import com.teltenix.ui.custom.IRecyclerClickListener;
import com.teltenix.ui.profile.payment.PaymentMethodActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckOutActivity extends BaseTitledActivity implements IRecyclerClickListener {
    /**
     * Each code comes from getUniqueRequestCode so results can be told apart. Of these,
     * onActivityResult acts on PICKUP_LOCATION_REQUEST_CODE and ADD_CARD_REQUEST_CODE.
     */
    private static int ADD_CARD_REQUEST_CODE = getUniqueRequestCode();
    private static int BOOK_REQUEST_CODE = getUniqueRequestCode();
    private static int DELIVERY_ADDRESS_REQUEST_CODE = getUniqueRequestCode();
    private static int PICKUP_LOCATION_REQUEST_CODE = getUniqueRequestCode();

    /**
     * Static, so the value outlives this screen. Each lookup clears it first, so bookService sends
     * null unless this screen's lookup found a technician.
     */
    private static String TECHNICIAN_ID;
    /**
     * Picks what setTotalMoney sums: tokens when true, proxy_price when false. It starts from the
     * profile and is then set by tokenClick and creditClick, while bookMeal and bookService go by
     * which payment view is selected.
     */
    public static boolean payWithTokens;
    private CheckOutAdapter adapter;
    /**
     * Source of the token balance and the default card; read from storage in onCreate and again
     * when the card screen returns.
     */
    private Profile profileInfo;
    private Dialog dialog;

    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.re_tokens) View viewTokens;
    @BindView(R.id.re_creadit) View viewCredit;
    @BindView(R.id.tv_total) TextView tvTotal;
    @BindView(R.id.et_comment) EditText etComment;
    @BindView(R.id.tv_points) TextView tvTokens;
    @BindView(R.id.tv_card_number) TextView tvCreditCardNo;
    @BindView(R.id.li_tokens) LinearLayout liTokens;
    /**
     * The same list object is handed to CheckOutAdapter, so it is changed in place with clear,
     * addAll and remove, each followed by notifyDataSetChanged.
     */
    private ArrayList<Service> trayItems = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        setTitle("Checkout");
        // setRecyclerView dereferences this without a null check, so a profile must already be
        // stored when the screen opens.
        profileInfo = LocalStorage.getProfile();

        setRecyclerView();
    }

    private void setRecyclerView() {
        final String tokens = String.valueOf(profileInfo.available_tokens);
        tvTokens.setText(getString(R.string._1_080_available, tokens));
        // The tag keeps the raw count for bookMeal, which parses it as a float; with 12 available
        // tokens and a tray needing 15, booking is refused.
        tvTokens.setTag(tokens);
        setCardNumber();

        // A subscriber, or anyone with a positive balance, first sees the total in tokens;
        // subscriber 0 with 0 tokens shows dollars.
        payWithTokens = profileInfo.subscriber == 1 || profileInfo.available_tokens > 0;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the adapter's click listener, which lands in
        // onRecyclerItemClick.
        adapter = new CheckOutAdapter(this, trayItems, this);
        recyclerView.setAdapter(adapter);
        setData();

        // Reads trayItems.get(0), so it must follow setData, and the tray must not be empty here.
        getTechnicianId();
    }

    /**
     * Shows the last four characters of the default card's number, so a 16-digit number shows its
     * final 4. With no card, an empty number or one of 4 characters or fewer, the text is left as
     * it was; bookMeal treats empty text as having no card.
     */
    private void setCardNumber() {
        final CreditCard defaultCard = profileInfo.getDefaultCard();
        if (defaultCard != null) {
            final String number = defaultCard.number;
            if (!TextUtils.isEmpty(number)) {
                final int length = number.length();
                if (length > 4) {
                    tvCreditCardNo.setText("Ending in " + number.substring(length - 4));
                }
            }
        }
    }

    /**
     * Appends instead of replacing, so callers that reload must clear trayItems first.
     */
    private void setData() {
        trayItems.addAll(LocalStorage.getTrayItems());
        adapter.notifyDataSetChanged();
        setMealsTitle(trayItems.size());
        setTotalMoney();
    }

    /**
     * Sums either tokens or proxy_price over the tray, by payWithTokens. Tokens print as a plain
     * float, so 2 and 3 show as 5.0; dollars print with two decimals in the default locale, so 4.5
     * and 3 show as $ 7.50.
     */
    private void setTotalMoney() {
        float price = 0;
        for (final Service service : trayItems) {
            if (payWithTokens) {
                price += service.tokens;
            } else {
                price += service.proxy_price;
            }
        }

        if (payWithTokens) {
            tvTotal.setText("" + price);
        } else {
            tvTotal.setText("$ " + String.format("%.2f", price));
        }
    }

    @Override
    public void onRecyclerItemClick(final Object item, final Object extra) {
        // item is the adapter position. Removing the same index from the stored tray relies on
        // trayItems keeping storage order.
        int pos = (int) item;
        // pos is a primitive int, so this calls remove(int index) and not remove(Object).
        trayItems.remove(pos);
        adapter.notifyDataSetChanged();
        setTotalMoney();
        tvMeal.setText(String.valueOf(trayItems.size()));

        // delete from local storage
        List<Service> list = LocalStorage.getTrayItems();
        // The stored tray is read afresh, the same index removed and the list written back, so
        // storage matches the list on screen.
        list.remove(pos);
        LocalStorage.saveTrayItems(list);

        // With the last item removed the screen goes back rather than staying on an empty
        // checkout.
        if (trayItems.isEmpty()) {
            onBackPressed();
        }
    }

    /**
     * Returns the first tray item whose pickup_information list is non-empty, or null; that null
     * is what lets bookMeal book without asking for a pickup location.
     */
    @Nullable
    private Service getPickupService() {
        for (int i = 0; i < trayItems.size(); i++) {
            if (trayItems.get(i).pickup_information != null && trayItems.get(i).pickup_information.size() > 0) {
                return trayItems.get(i);
            }
        }
        return null;
    }

    @Nullable
    private List<Service.PickupInformation> getPickupInformation() {
        final Service pickupService = getPickupService();
        if (pickupService != null) {
            return pickupService.pickup_information;
        } else {
            return null;
        }
    }

    @OnClick(R.id.btn_confirm)
    void bookMeal() {
        // Checks run in order: with tokens selected, the tray's token sum must not exceed the
        // tagged balance; with card selected, a card line must be shown or the add-card prompt
        // opens; with neither, an error is shown. Only after these pass does booking start.
        if (viewTokens.isSelected()) {
            // token selected
            if (tvTokens.getTag() == null) {
                showError("You don’t have enough Tokens to pay.");
                return;
            }

            // Equal amounts pass: a balance of 10 covers a tray of 10 tokens, but not 10.5.
            if (getMealTokens() > Float.parseFloat(tvTokens.getTag().toString())) {
                showError("You don’t have enough Tokens to pay.");
                return;
            }
        } else {
            if (viewCredit.isSelected()) {
                // credit card selected
                if (TextUtils.isEmpty(tvCreditCardNo.getText())) {
                    showCreditCardAddDialog();
                    return;
                }
            } else {
                showError("Please select a payment method.");
                return;
            }
        }

        final List<Service.PickupInformation> pickupInformation = getPickupInformation();
        if (pickupInformation != null) {
            // The list is put into the intent with its full generic type, List of
            // PickupInformation, so it can be read back as that type; booking then waits for
            // RESULT_OK in onActivityResult.
            Intent intent = new Intent(this, PickupLocationActivity.class);
            IntentHelper.putObjectToIntent(intent, PickupLocationActivity.EXTRA_KEY_PICKUP_INFORMATION,
                    pickupInformation, TypeToken.getParameterized(List.class, Service.PickupInformation.class).getType());
            startActivityForResult(intent, PICKUP_LOCATION_REQUEST_CODE);
        } else {
            bookService(null);
        }
    }

    /**
     * Asks service:time_slot for today's slots of the first tray service, sending the current
     * time, and keeps the first technician of the first slot. A progress dialog covers the
     * request; on error the message is shown and TECHNICIAN_ID stays null.
     */
    private void getTechnicianId() {
        final ServiceTimeSlotByServiceRequest request = new ServiceTimeSlotByServiceRequest();
        request.token = ToolowApp.getToken();
        request.current_time = DateHelper.format("yyyy-MM-dd HH:mm:ss");
        request.date = DateHelper.format("yyyy-MM-dd");
        request.service_id = trayItems.get(0).service_id;
        TECHNICIAN_ID = null;
        showProgressDialog();
        ApiClient.instance.emitOnce("service:time_slot", RequestModel.of(request), ServiceTimeSlotResponse.class,
                new ApiClient.ResponseListener<ServiceTimeSlotResponse>() {
                    @Override
                    public void onCompleted(@Nullable final String error, final ResponseModel<ServiceTimeSlotResponse> responseModel) {
                        hideProgressDialog();
                        if (error != null) {
                            showError(error);
                        } else {
                            // An empty or missing slot or technician list leaves TECHNICIAN_ID null
                            // and is told to the user.
                            try {
                                TECHNICIAN_ID = responseModel.data.time_slots.get(0).technicians.get(0).technician_id;
                            } catch (Exception e) {
                                showError("No technician is available today.");
                            }
                        }
                    }
                });
    }

    /**
     * Builds one booking for the whole tray: every service id, the summed price and proxy_price, a
     * slot from now until an hour later today, the comment, and for card payments the default
     * card's hash with is_balance 0. When a pickup result is given, its hid and time are copied
     * in. Token payments leave is_balance and the card hash at the request's defaults.
     */
    private void bookService(@Nullable final Intent pickupLocationIntent) {
        final boolean isCard = viewCredit.isSelected();
        final ServiceBookingRequest request = new ServiceBookingRequest();
        request.token = ToolowApp.getToken();
        request.service_id = getServiceIds();
        request.technician_id = TECHNICIAN_ID;
        request.slot = new ServiceBookingRequest.Slot();
        final String start = DateHelper.format("HH:mm");
        // slot ends one hour from now
        final String end = DateHelper.format(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS, "HH:mm");
        request.slot.date = DateHelper.format("yyyy-MM-dd");
        request.slot.start = start;
        request.slot.end = end;
        request.comment = etComment.getText().toString();
        request.time = DateHelper.format("yyyy-MM-dd HH:mm:ss");
        // Both are sums over the tray; items priced 10 and 5 give 15.
        request.price = getPrice();
        request.proxy_price = getProxyPrice();
        request.coupon_code = "";
        request.quantity = 1;
        if (isCard) {
            request.is_balance = 0;
            request.cardNumberHash = getCardHashNo();
        }
        if (pickupLocationIntent != null) {
            request.pickup_information = new PickupLocation();
            request.pickup_information.hid = pickupLocationIntent.getStringExtra(PickupLocationActivity.EXTRA_KEY_PICKUP_HID);
            request.pickup_information.time = pickupLocationIntent.getStringExtra(PickupLocationActivity.EXTRA_KEY_PICKUP_TIME);
        }
        String event;
        // bookMeal only reaches here with card or tokens selected, so anything not card is a token
        // redemption.
        if (isCard) {
            event = "service:booking";
        } else {
            event = "service:subscription_redeem";
        }
        showProgressDialog();
        ApiClient.instance.emitOnce(event, RequestModel.of(request), ServiceBookingResponse.class, new ApiClient.ResponseListener<ServiceBookingResponse>() {
            @Override
            public void onCompleted(@Nullable final String error, final ResponseModel<ServiceBookingResponse> responseModel) {
                hideProgressDialog();
                // A reply with no error and null data only hides the dialog and leaves the user on
                // this screen.
                if (error != null) {
                    showError(error);
                } else if (responseModel.data != null) {
                    // clear tray items
                    LocalStorage.saveTrayItems(new ArrayList<>());

                    // With a pickup result the flow goes to DeliveryStatusActivity with the pickup
                    // service and location; otherwise to CustomerStatusActivity with the whole
                    // tray.
                    if (pickupLocationIntent != null) {
                        // skip customer status
                        final Intent intent = new Intent(CheckOutActivity.this, DeliveryStatusActivity.class);
                        intent.putExtra(DeliveryStatusActivity.EXTRA_KEY_FROM, DeliveryStatusActivity.EXTRA_VALUE_FROM_BOOK);
                        intent.putExtra(DeliveryStatusActivity.EXTRA_KEY_BOOKING_ID, responseModel.data.booking_id);
                        // getPickupService still finds the item, because trayItems is not cleared
                        // here.
                        intent.putExtra(DeliveryStatusActivity.EXTRA_KEY_SERVICE, getPickupService());
                        // pickup_information was set on this request whenever pickupLocationIntent
                        // is non-null, so it is non-null here.
                        intent.putExtra(DeliveryStatusActivity.EXTRA_KEY_PICKUP_HID, request.pickup_information.hid);
                        intent.putExtra(DeliveryStatusActivity.EXTRA_KEY_PICKUP_TIME, request.pickup_information.time);
                        startActivity(intent);
                        finish();
                    } else {
                        // customer status
                        Intent intent = new Intent(CheckOutActivity.this, CustomerStatusActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // CustomerStatusActivity reads the first service from this list, so it
                        // must hold at least one.
                        intent.putParcelableArrayListExtra(CustomerStatusActivity.EXTRA_KEY_SERVICE, trayItems);
                        intent.putExtra(CustomerStatusActivity.EXTRA_KEY_COMMENT, etComment.getText().toString());
                        intent.putExtra(CustomerStatusActivity.EXTRA_KEY_BOOKING_ID, responseModel.data.booking_id);
                        startActivityForResult(intent, BOOK_REQUEST_CODE);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Hash of the default card, or null when the profile has none.
     */
    private String getCardHashNo() {
        if (profileInfo.getDefaultCard() != null) {
            return profileInfo.getDefaultCard().cardNumberHash;
        }
        return null;
    }

    private float getPrice() {
        float price = 0;
        for (final Service service : trayItems) {
            price += service.price;
        }
        return price;
    }

    private float getProxyPrice() {
        float price = 0;
        for (final Service service : trayItems) {
            price += service.proxy_price;
        }
        return price;
    }

    /**
     * Token sum used by bookMeal's balance check, taken whatever payWithTokens says.
     */
    private float getMealTokens() {
        float tokens = 0;
        for (final Service service : trayItems) {
            tokens += service.tokens;
        }
        return tokens;
    }

    /**
     * Ids follow tray order; a service added twice appears twice.
     */
    private String[] getServiceIds() {
        List<String> serviceIds = new ArrayList<>();
        for (final Service service : trayItems) {
            serviceIds.add(service.service_id);
        }
        return serviceIds.toArray(new String[0]);
    }

    /**
     * Shows the token panel, switches totals to tokens and marks tokens as the chosen method. The
     * tray is cleared before setData because setData appends: without the clear, a tray of 2 would
     * show 4 items.
     */
    @OnClick(R.id.re_tokens)
    void tokenClick(final View view) {
        liTokens.setVisibility(View.VISIBLE);
        trayItems.clear();
        payWithTokens = true;
        setData();

        viewCredit.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Mirror of tokenClick for card payment: hides the token panel, reloads the tray and switches
     * totals to dollars.
     */
    @OnClick(R.id.re_creadit)
    void creditClick(final View view) {
        liTokens.setVisibility(View.GONE);
        trayItems.clear();
        payWithTokens = false;
        setData();

        viewTokens.setSelected(false);
        view.setSelected(true);
    }

    /**
     * On confirm, opens PaymentMethodActivity with EXTRA_KEY_CHOOSE_CARD false; its return is
     * handled under ADD_CARD_REQUEST_CODE.
     */
    private void showCreditCardAddDialog() {
        DialogHelper.showConfirmDialog("Would you like to add a card?", new DialogHelper.OnDialogButtonClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CheckOutActivity.this, PaymentMethodActivity.class);
                intent.putExtra(PaymentMethodActivity.EXTRA_KEY_CHOOSE_CARD, false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, ADD_CARD_REQUEST_CODE);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PICKUP_LOCATION_REQUEST_CODE) {
            // A cancelled pickup screen books nothing and leaves the user on checkout.
            if (resultCode == RESULT_OK) {
                bookService(intent);
            }
        } else if (requestCode == ADD_CARD_REQUEST_CODE) {
            // The cards screen stores the profile it loads, with a card added there.
            profileInfo = LocalStorage.getProfile();
            // This branch runs for any result code, so backing out of the card screen still
            // reloads the profile and card line.
            setCardNumber();
        }
    }
}
