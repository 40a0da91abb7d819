/*
 * Collects card details and a token package choice, validates them, and sends an encrypted
 * purchase request through the API client. Tapping a package label or radio updates tokenPrice
 * through onTokenAmountChanged, which unchecks the other two radios by hand. The card-type radios
 * only switch which indicator view is visible. onConfirm reads and checks the form, builds a
 * CreditCard inside a ServiceTokenBuyRequest, and on a successful reply stores the new token
 * balance in the cached profile and opens ConfirmSuccessActivity.
 */
package com.teltenix.ui.tokens;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.CreditCard;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceTokenBuyRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.ServiceTokenBuyResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.DateHelper;
import com.teltenix.ui.BaseTitledActivity;
import com.teltenix.ui.custom.textwatchers.OtherCardTextWatcher;
import com.teltenix.ui.custom.textwatchers.TwoDigitsCardTextWatcher;

import java.util.Date;

public class BuyTokensActivity extends BaseTitledActivity {
    @BindView(R.id.ed_expiration_date)
    EditText edExpirationDate;
    @BindView(R.id.ed_card_number)
    EditText edCardNumber;
    @BindView(R.id.ed_card_holder_name)
    EditText edCardHolderName;
    @BindView(R.id.ed_cvc)
    EditText edCVC;
    @BindView(R.id.ed_postal_code)
    EditText edPostalCode;
    @BindView(R.id.rd_visa)
    RadioButton rdVisa;
    @BindView(R.id.rd_500_tokens)
    RadioButton rd500Tokens;
    @BindView(R.id.rd_1000_tokens)
    RadioButton rd1000Tokens;
    @BindView(R.id.rd_2500_tokens)
    RadioButton rd2500Tokens;
    @BindView(R.id.rd_mastercard)
    RadioButton rdMastercard;
    @BindView(R.id.v_visa_selected)
    View visaSelected;
    @BindView(R.id.v_mastercard_selected)
    View mastercardSelected;

    /**
     * Price sent with the request. It starts at 50, the same value the 500-token radio sets, so it
     * matches that option before any radio event fires.
     */
    private int tokenPrice = 50;

    /**
     * Returns true when parsing with pattern MMyy yields null or a moment before the current time.
     * Unparseable input therefore counts as expired, and onConfirm shows the expired-card message
     * for it.
     */
    public static boolean isExpired(String expirationDate) {
        Date date = DateHelper.parse(expirationDate, "MMyy");
        return date == null || date.before(new Date());
    }

    /**
     * Taps on the package labels check the matching radio. Checking it fires onTokenAmountChanged,
     * which is where the price actually changes.
     */
    @OnClick({R.id.tv_500_tokens, R.id.tv_1000_tokens, R.id.tv_2500_tokens})
    void onTokenAmountSelected(View view) {
        switch (view.getId()) {
            case R.id.tv_500_tokens:
                rd500Tokens.setChecked(true);
                break;
            case R.id.tv_1000_tokens:
                rd1000Tokens.setChecked(true);
                break;
            case R.id.tv_2500_tokens:
                rd2500Tokens.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Runs for both checks and unchecks, but only the checked case acts. It sets the price (500
     * gives 50, 1000 gives 100, 2500 gives 200) and unchecks the other two radios so one stays
     * selected. Those unchecks re-enter this method with isChecked false and fall through without
     * effect.
     */
    @OnCheckedChanged({R.id.rd_500_tokens, R.id.rd_1000_tokens, R.id.rd_2500_tokens})
    void onTokenAmountChanged(RadioButton rd, boolean isChecked) {
        if (isChecked) {
            if (rd == rd500Tokens) {
                tokenPrice = 50;
                rd1000Tokens.setChecked(false);
                rd2500Tokens.setChecked(false);
            } else if (rd == rd1000Tokens) {
                tokenPrice = 100;
                rd500Tokens.setChecked(false);
                rd2500Tokens.setChecked(false);
            } else if (rd == rd2500Tokens) {
                tokenPrice = 200;
                rd500Tokens.setChecked(false);
                rd1000Tokens.setChecked(false);
            }
        }
    }

    /**
     * Keeps the card-type radios exclusive in the same manual way. The choice only toggles the two
     * indicator views; onConfirm does not read it.
     */
    @OnCheckedChanged({R.id.rd_visa, R.id.rd_mastercard})
    void onCardChanged(RadioButton rd, boolean isChecked) {
        if (isChecked) {
            if (rd == rdVisa) {
                rdMastercard.setChecked(false);
                visaSelected.setVisibility(View.VISIBLE);
                mastercardSelected.setVisibility(View.GONE);
            } else if (rd == rdMastercard) {
                rdVisa.setChecked(false);
                visaSelected.setVisibility(View.GONE);
                mastercardSelected.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    void onConfirm() {
        // Trimming keeps leading or trailing spaces from passing the empty check or deciding where
        // splitName cuts.
        String cardHolderName = edCardHolderName.getText().toString().trim();

        String[] splitedName = splitName(cardHolderName);
        // Spaces and slashes are removed, so 1234 5678 becomes 12345678 and an MM/yy entry becomes
        // the MMyy form that isExpired parses.
        String cardNumber = edCardNumber.getText().toString().replace(" ", "");
        String expirationDate = edExpirationDate.getText().toString().replace("/", "");
        String cvc = edCVC.getText().toString();
        String postalCode = edPostalCode.getText().toString().trim();

        // An empty or single-word name makes splitName return an empty array, so this check also
        // keeps indexes 0 and 1 below in range. Each check returns at its first failure, so one
        // tap shows at most one error and sends no request.
        if (cardHolderName.isEmpty() || splitedName.length < 2) {
            showError(getString(R.string.valid_please_enter_valid_card_name));
            return;
        }

        if (cardNumber.isEmpty()) {
            showError(getString(R.string.valid_card_number_is_not_valid_please_input_correct_card_number));
            return;
        }

        if (expirationDate.isEmpty() || isExpired(expirationDate)) {
            showError(getString(R.string.valid_card_has_expired));
            return;
        }

        CreditCard card = new CreditCard();
        card.number = cardNumber;
        card.expiration = expirationDate;
        card.cvc = cvc;
        card.first_name = splitedName[0];
        card.last_name = splitedName[1];
        card.postal_code = postalCode;
        card.payment_processor_type = "Authorize.net";

        // Called only after every card field is assigned and before the card is attached to the
        // request.
        card.encrypt();

        ServiceTokenBuyRequest request = new ServiceTokenBuyRequest();
        request.token = ToolowApp.getToken();
        request.price = tokenPrice;
        request.credit_cards = card;

        // The dialog stays up until the callback runs, which hides it on both the error and
        // success paths.
        showProgressDialog();
        ApiClient.instance
                .emitOnce(
                        "service:tokens:buy",
                        RequestModel.of(request),
                        ServiceTokenBuyResponse.class,
                        new ApiClient.ResponseListener<ServiceTokenBuyResponse>() {
                            @Override
                            public void onCompleted(@Nullable String error, ResponseModel<ServiceTokenBuyResponse> response) {
                                hideProgressDialog();
                                if (error != null) {
                                    showError(error);
                                } else {
                                    // On success, the cached profile's token count is overwritten
                                    // with the server's value before this screen is left.
                                    LocalStorage.getProfile().available_tokens = response.data.available_tokens;
                                    showSuccess();
                                }
                            }
                        }
                );
    }

    /**
     * Finishing this activity keeps the filled card form out of the back stack once the purchase
     * succeeds.
     */
    private void showSuccess() {
        Intent intent = new Intent(this, ConfirmSuccessActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Splits at the first space only, so "A B C" gives ["A", "B C"]. With no space it returns an
     * empty array, which onConfirm rejects as an invalid name.
     */
    private String[] splitName(String fullName) {
        int index = fullName.indexOf(" ");
        if (index < 0) return new String[]{};
        return new String[]{
                fullName.substring(0, index),
                fullName.substring(index + 1, fullName.length())
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tokens);
        setTitle("Buy Tokens");

        edCardNumber.addTextChangedListener(new OtherCardTextWatcher(edCardNumber));
        edExpirationDate.addTextChangedListener(new TwoDigitsCardTextWatcher(edExpirationDate));
    }
}
