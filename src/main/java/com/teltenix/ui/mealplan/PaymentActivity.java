/*
 * Collects card details for a meal-plan subscription, checks them locally and sends them to the
 * server through ApiClient. onCreate reads the plan key from the launching intent into the plan
 * field and fills the price and title texts. A click on the subscribe button runs
 * initSubscribePlan, which checks name, number and expiry in order and stops at the first failure.
 * If a promo code is entered, it is first checked with a separate promo call, and only success
 * there leads to doSubscribePlan. doSubscribePlan gathers the form fields and hands them to
 * sendSubscribePlanRequest, whose success sets RESULT_OK and leaves the screen.
 */
package com.teltenix.ui.mealplan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.CreditCard;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceSubscriptionMealPlanRequest;
import com.teltenix.api.models.request.ServiceSubscriptionPromoRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.ServiceSubscriptionPromoResponse;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.custom.textwatchers.OtherCardTextWatcher;
import com.teltenix.ui.custom.textwatchers.TwoDigitsCardTextWatcher;
import com.teltenix.ui.profile.payment.CardDetailActivity;
import com.teltenix.ui.profile.payment.DatePickerActivity;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the plan key; RestaurantActivity forwards its
     * own plan under this key.
     */
    public static final String EXTRA_KEY_MEAL_PLAN = "meal_plan";
    @BindView(R.id.tv_previous_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.ed_card_number)
    EditText edCardNumber;
    @BindView(R.id.ed_name_on_card)
    EditText edNameOnCard;
    @BindView(R.id.ed_expiry_date)
    EditText edExpiryDate;
    @BindView(R.id.ed_ccv)
    EditText edCCV;
    @BindView(R.id.ed_zip_code)
    EditText edPostalCode;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ed_promo_code)
    EditText etPromoCode;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    private String plan;
    /**
     * Request code for the date picker started by openDateTimePicker, obtained once at class load
     * from getUniqueRequestCode.
     */
    public static final int SELECT_DATE_REQUEST_CODE=getUniqueRequestCode();
    ProgressDialog progressDialog;
    boolean takingTooLong = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_screen);
        progressDialog = new ProgressDialog(getApplicationContext());
        // The extra may be absent, leaving plan null. showPlanDetails then shows the mini texts,
        // and the null plan is sent as the subscription type.
        plan = getIntent().getStringExtra(EXTRA_KEY_MEAL_PLAN);
        showPlanDetails(plan);
        // The checks later remove spaces from the card number and the slash from the expiry, so
        // these fields may hold those separators.
        edCardNumber.addTextChangedListener(new OtherCardTextWatcher(edCardNumber));
        edExpiryDate.addTextChangedListener(new TwoDigitsCardTextWatcher(edExpiryDate));
    }

    /**
     * Maps the plan key to a price and title string resource; the three known keys match
     * case-sensitively, so a key such as "Mini" also falls to the last branch.
     */
    public void showPlanDetails(String planKey) {
        if ("mini".equals(planKey)) {
            tvPrice.setText(R.string.mini_plan_price);
            tvFirst.setText(R.string.meal_plan_mini);
        } else if ("pickup".equals(planKey)) {
            tvPrice.setText(R.string.pickup_plan_price);
            tvFirst.setText(R.string.meal_plan_pickup);
        } else if ("homecooked".equals(planKey)) {
            tvPrice.setText(R.string.delivery_plan_price);
            tvFirst.setText(R.string.meal_plan_delivery);
        } else {
            tvPrice.setText(R.string.mini_plan_price);
            tvFirst.setText(R.string.meal_plan_mini);
        }
    }

    @OnClick(R.id.btn_get_toolow_meal_plan)
    public void initSubscribePlan(Button btn) {
        // The promo code is trimmed, so a code of only spaces counts as empty and skips the promo
        // check.
        String promoCode=etPromoCode.getText().toString().trim();
        // The slash is removed so isExpired receives the expiry as digits only.
        String expDate = edExpiryDate.getText().toString().replace("/", "");
        // Checks run in this order and only the first failing one is shown to the user.
        if (!validateCardName()) {
            showError(getString(R.string.valid_please_enter_valid_card_name));
        } else if (edCardNumber.getText().toString().contains("x")) {
            showError(getString(R.string.valid_please_enter_correct_card_number));
        } else if (!isValidCardNumber(edCardNumber.getText().toString().replaceAll(" ", ""))) {
            showError(getString(R.string.valid_card_number_is_not_valid_please_input_correct_card_number));
        } else if (CardDetailActivity.isExpired(expDate)) {
            showError(getString(R.string.valid_card_has_expired));
        } else if (promoCode.isEmpty()){
            doSubscribePlan();
        }else {
            showProgressDialog();
            ServiceSubscriptionPromoRequest request = new ServiceSubscriptionPromoRequest();
            request.token = ToolowApp.getToken();
            request.promo_code=promoCode;
            // The promo response body is not read; only whether error is null decides whether
            // doSubscribePlan runs.
            ApiClient.instance.emitOnce("service:subscription_promo", RequestModel.of(request), ServiceSubscriptionPromoResponse.class, new ApiClient.ResponseListener<ServiceSubscriptionPromoResponse>() {
                @Override
                public void onCompleted(@Nullable String error, ResponseModel<ServiceSubscriptionPromoResponse> responseModel) {
                    hideProgressDialog();
                    if (error!=null){
                        showError(error);
                    }else {
                        doSubscribePlan();
                    }
                }
            });

        }
    }

    /**
     * Re-reads the promo code, expiry, card number, CVC and postal code from the views when it
     * runs, which after a promo check is when that call completes.
     */
    private void doSubscribePlan(){
        String promoCode=etPromoCode.getText().toString().trim();
        String expDate = edExpiryDate.getText().toString().replace("/", "");
        String cardNumber=edCardNumber.getText().toString().replaceAll(" ", "");
        String cvc=edCCV.getText().toString();
        // splitName needs a space in the name field, which validateCardName has required on both
        // paths that reach here.
        ArrayList<String> firstNameLastName = splitName();
        showProgressDialog();
        sendSubscribePlanRequest(cardNumber, firstNameLastName,edPostalCode.getText().toString(),expDate, cvc, promoCode, plan);
    }

    @OnClick(R.id.iv_back_payment)
    public void closeActivity(ImageView btn) {
        finish();
    }

    private void openDateTimePicker() {
        Intent intent = new Intent(PaymentActivity.this, DatePickerActivity.class);
        startActivityForResult(intent, SELECT_DATE_REQUEST_CODE);
    }

    /**
     * Builds the card model and the subscription request, then sends them; plan is passed on as
     * given, with no default applied.
     */
    private void sendSubscribePlanRequest(String cardNumber, ArrayList<String> firstNameLastName, String postalCode,String expDate,String cvc,String promoCode, String plan) {
        CreditCard card = new CreditCard();
        card.cardNumberHash=cardNumber;
        card.number = edCardNumber.getText().toString();
        card.expiration=expDate;
        card.cvc=cvc;
        // Index 0 holds the text before the first space and index 1 all the text after it, as
        // built by splitName.
        card.first_name=firstNameLastName.get(0);
        card.last_name=firstNameLastName.get(1);
        card.postal_code=postalCode;
        card.default_=1;
        card.payment_processor_type="Authorize.net";
        card.encrypt();

        ServiceSubscriptionMealPlanRequest request = new ServiceSubscriptionMealPlanRequest();
        request.token = ToolowApp.getToken();
        request.promo_code=promoCode;
        request.type=plan;
        request.credit_cards=card;
        showProgressDialog();
        // The reply is parsed as a plain Object and never read; a null error alone counts as
        // success.
        ApiClient.instance.emitOnce("service:subscription_meal_plan", RequestModel.of(request), Object.class, new ApiClient.ResponseListener<Object>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<Object> responseModel) {
                hideProgressDialog();
                if (error != null) {
                    showError(error);
                } else {
                    // RESULT_OK is set before onBackPressed so the screen that started this one
                    // for a result, such as RestaurantActivity, receives it.
                    setResult(Activity.RESULT_OK);
                    onBackPressed();
                }
            }
        });
    }

    // Luhn checksum over a 16-digit card number
    private boolean isValidCardNumber(String cardNumber) {
        // Any length other than 16 is refused, so shorter or longer numbers never reach the
        // checksum.
        if (cardNumber.length() != 16)
            return false;

        int weightedTotal = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            int digit = Character.getNumericValue(cardNumber.charAt(i));
            // Even indexes get weight 2; with exactly 16 digits these are every second digit
            // counting leftward from the second-to-last one.
            int weight = (i % 2 == 0) ? 2 : 1;
            int weightedValue = weight * digit;
            // A two-digit product adds its digit sum, e.g. 7 at an even index gives 14 and adds
            // 1+4 = 5, while 3 at an odd index adds 3.
            weightedTotal += (weightedValue >= 10) ? (weightedValue % 10) + (weightedValue / 10) : weightedValue;
        }
        // Passes only when the weighted total is a multiple of 10, e.g. a total of 60 passes and
        // 61 fails.
        return !(weightedTotal % 10 != 0);
    }

    /**
     * Only requires a space somewhere in the text, so a leading or trailing space also passes.
     */
    private Boolean validateCardName() {
        if (!edNameOnCard.getText().toString().contains(" ")) {
            return false;
        }
        return true;
    }

    /**
     * Splits at the first space only: "A B C" gives "A" and "B C", and "A " gives "A" and an empty
     * last name.
     */
    private ArrayList<String> splitName() {
        ArrayList<String> stringList = new ArrayList<>();
        String cardName = edNameOnCard.getText().toString();
        int spaceIndex = cardName.indexOf(" ");
        String firstName = cardName.substring(0, spaceIndex);
        String lastName = cardName.substring(spaceIndex + 1, cardName.length());
        stringList.add(firstName);
        stringList.add(lastName);
        return stringList;
    }
}
