/*
 * Shows one credit card for adding or deleting, and sends the change to the server as a full
 * profile update. onCreate reads the card and the is-new and is-edit flags from the launching
 * intent and formats typed card numbers into groups. In edit mode it shows a masked number, and
 * when the card isn't new the number, expiration, CVC and postal code fields are disabled. The
 * expiration string is filled only from DatePickerActivity's result, and onSaveCard checks it
 * together with the Luhn sum and postal code. Save and delete both copy the stored profile, change
 * its card list, emit user:update_profile and close the screen on success.
 */
package com.teltenix.ui.profile.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.teltenix.api.models.request.UserUpdateProfileRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.UserUpdateProfileCreditCardsResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.DialogHelper;
import com.teltenix.helper.IntentHelper;
import com.teltenix.helper.StringHelper;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.custom.OnAfterTextChangedListener;
import com.teltenix.ui.login.TermActivity;

import java.util.ArrayList;
import java.util.Date;

public class CardDetailActivity extends BaseActivity {

    /**
     * Intent keys read in onCreate: the card object, whether to show the delete button with a
     * masked number, and whether the fields stay editable and saving is allowed.
     */
    public static final String EXTRA_KEY_CARD_INFO = "card_info";
    public static final String EXTRA_KEY_IS_EDIT = "is_edit";
    public static final String EXTRA_KEY_IS_NEW = "is_new";

    /**
     * Identifies the expiration picker's result in onActivityResult.
     */
    private static final int SELECT_DATE_REQUEST_CODE = getUniqueRequestCode();

    @BindView(R.id.card_number)
    EditText card_number;
    @BindView(R.id.expirationMonth)
    TextView expirationMonth;
    @BindView(R.id.expirationYear)
    TextView expirationYear;
    @BindView(R.id.edtCVC)
    EditText edtCVC;
    @BindView(R.id.btnDelCard)
    Button btnDelCard;
    @BindView(R.id.ivPersonal)
    ImageView ivPersonal;
    @BindView(R.id.ivBusiness)
    ImageView ivBusiness;
    @BindView(R.id.ivOther)
    ImageView ivOther;
    @BindView(R.id.zipcode)
    EditText zipcode;
    @BindView(R.id.cb_default_card)
    CheckBox cb_default_card;

    /**
     * Read from EXTRA_KEY_IS_NEW; false locks the inputs in onCreate and makes onSaveCard refuse
     * to save.
     */
    private boolean isNew;
    /**
     * Expiration as a four-character MMyy string, for example 0731; set from the existing card in
     * edit mode or from the picker result, and null until one of those sets it.
     */
    private String expiration;
    /**
     * Card type selection; resetCardTypeButtons clears all three before one is set, so at most one
     * is true at a time.
     */
    private boolean isPersonal = false;
    private boolean isBusiness = false;
    private boolean isOther = false;

    /**
     * Card passed in the intent; null for a launch without it, in which case delete returns at
     * once and a saved card gets an empty hash.
     */
    private CreditCard cardInfo;

    /**
     * Closes the keyboard, resets all three type images, then flips this flag; since the reset has
     * just cleared it, the flip always ends with Personal checked.
     */
    @OnClick(R.id.rlPersonal)
    void onPersonalClick() {
        closeKeyboard();
        ivBusiness.requestFocus();
        resetCardTypeButtons();
        isPersonal = !isPersonal;
        if (isPersonal) {
            ivPersonal.setImageResource(R.drawable.card_type_checked);
        }
    }

    /**
     * Same sequence as onPersonalClick, for the Business type.
     */
    @OnClick(R.id.rlBusiness)
    void onBusinessClick() {
        closeKeyboard();
        ivBusiness.requestFocus();

        resetCardTypeButtons();
        isBusiness = !isBusiness;
        if (isBusiness) {
            ivBusiness.setImageResource(R.drawable.card_type_checked);
        }
    }

    /**
     * Same sequence as onPersonalClick, for the Other type.
     */
    @OnClick(R.id.rlOther)
    void onOtherClick() {
        closeKeyboard();
        ivOther.requestFocus();

        resetCardTypeButtons();
        isOther = !isOther;
        if (isOther) {
            ivOther.setImageResource(R.drawable.card_type_checked);
        }
    }

    @OnClick(R.id.tvTerms)
    void onTerms() {
        Intent intent = new Intent(this, TermActivity.class);
        startActivity(intent);
    }

    /**
     * Tapping anywhere on the background dismisses the soft keyboard.
     */
    @OnClick(R.id.rootView)
    void onRootViewClick() {
        closeKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);

        // cardInfo is checked before use by delete and by the default checkbox, since this can
        // yield no card.
        cardInfo = IntentHelper.getObjectFromIntent(getIntent(), EXTRA_KEY_CARD_INFO, CreditCard.class);

        // Defaults to false, so a launch without this extra opens a read-only screen.
        isNew = getIntent().getBooleanExtra(EXTRA_KEY_IS_NEW, false);

        // Reformats the card number after each edit into space-separated groups of four.
        card_number.addTextChangedListener(new OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable text) {
                // Text matching this currency-style pattern (dollar sign, digits with optional
                // comma groups, optional two decimals) is left as typed; anything else is
                // reformatted.
                if (!text.toString().matches("^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$")) {
                    String userInput = text.toString();
                    // Strips hyphens, spaces, commas, parentheses, asterisks, hashes, plus signs,
                    // slashes and dots, leaving the raw characters to regroup.
                    String cleanString = text.toString().replaceAll("[- ,(,),*,#,+,/,.,-]", "");

                    // Group the digits in blocks of four
                    String formatted = "";
                    for (int i = 0; i < cleanString.length(); i++) {
                        // A space goes before positions 4, 8, 12 and 16, so 4111111111111111
                        // becomes 4111 1111 1111 1111, and a 17th character starts a fifth group.
                        if (i == 4 || i == 8 || i == 12 || i == 16) {
                            formatted += " ";
                        }
                        formatted += cleanString.charAt(i);
                    }

                    // setText fires this listener again; on that pass the text already equals its
                    // formatted form, so this comparison ends the loop. The cursor is then put at
                    // the end so typing continues after the last character.
                    if (!formatted.equals(userInput)) {
                        card_number.setText(formatted);
                        card_number.setSelection(card_number.length());
                    }
                }
            }
        });

        // Edit mode shows the number through StringHelper's masking, copies the stored expiration
        // so isExpired can check it, and shows xxx for the CVC.
        if (this.getIntent().getBooleanExtra(EXTRA_KEY_IS_EDIT, false)) {
            btnDelCard.setVisibility(View.VISIBLE);
            card_number.setText(StringHelper.cardShowXAndLast4Digits(cardInfo.number));
            expiration = cardInfo.expiration;

            edtCVC.setText("xxx");
        } else {
            btnDelCard.setVisibility(View.GONE);
        }

        // A card that isn't new is read-only: delete is the only action, and the expiration picker
        // is never attached.
        if (!isNew) {
            card_number.setEnabled(false);
            expirationMonth.setEnabled(false);
            expirationYear.setEnabled(false);
            edtCVC.setEnabled(false);
            zipcode.setEnabled(false);
        } else {
            if (cardInfo != null && cardInfo.isDefault()) {
                cb_default_card.setChecked(true);
            }
            // Both expiration labels open the same picker; its result comes back through
            // onActivityResult.
            View.OnClickListener selectDateListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDateTimePicker();
                }
            };

            expirationMonth.setOnClickListener(selectDateListener);
            expirationYear.setOnClickListener(selectDateListener);
        }
    }

    /**
     * After confirmation, removes the card whose cardNumberHash matches the shown card from a copy
     * of the stored profile and sends that whole profile back.
     */
    @OnClick(R.id.btnDelCard)
    public void onDelCard() {
        if (cardInfo == null) {
            return;
        }

        DialogHelper.showConfirmDialog("Are you sure you want to delete this credit card?",
                new DialogHelper.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {

                        UserUpdateProfileRequest request = UserUpdateProfileRequest.fromProfile(
                                LocalStorage.getProfile());
                        request.token = ToolowApp.getToken();

                        // A profile with no card list is treated as the card missing: an error is
                        // shown and the screen closes.
                        if (request.credit_cards != null) {
                            boolean cardExist = false;
                            for (CreditCard card : request.credit_cards) {
                                // Matching is by hash only. The break right after remove is
                                // required, since continuing a for-each loop over an ArrayList
                                // after removing from it throws ConcurrentModificationException.
                                if (card.cardNumberHash.equals(cardInfo.cardNumberHash)) {
                                    request.credit_cards.remove(card);
                                    cardExist = true;
                                    break;
                                }
                            }

                            // When no card matched, nothing is sent and the screen stays open.
                            if (cardExist) {
                                showProgressDialog();
                                ApiClient.instance.emitOnce(
                                        "user:update_profile",
                                        RequestModel.of(request),
                                        Object.class,
                                        new ApiClient.ResponseListener<UserUpdateProfileCreditCardsResponse>() {
                                            @Override
                                            public void onCompleted(@Nullable String errorMessage,
                                                                    ResponseModel<UserUpdateProfileCreditCardsResponse> response) {
                                                hideProgressDialog();
                                                if (errorMessage != null) {
                                                    showError(errorMessage);
                                                } else {
                                                    // The screen closes only when no error came back; on
                                                    // error it stays open so the user can try again.
                                                    finish();
                                                }
                                            }
                                        });
                            }
                        } else {
                            showError("Card does not exist");
                            finish();
                        }
                    }
                }, this);
    }

    /**
     * Checks run in this order and stop at the first failure: the screen must be new, the number
     * must not contain x, must pass the 16-digit Luhn check, the postal code must be filled, and
     * the expiration must parse to a date not yet past.
     */
    @OnClick(R.id.tvSave)
    public void onSaveCard() {

        if (!isNew) {
            showError("You can only delete saved credit card.");
            return;
        }

        if (card_number.getText().toString().contains("x")) {
            showError("Please input correct card number");
            return;
        }

        // The grouping spaces are removed first, so 4111 1111 1111 1111 is checked as sixteen
        // digits.
        if (!isValidCardNumber(card_number.getText().toString().replaceAll(" ", ""))) {
            showError("Card number is not valid.  Please input correct card number.");
            return;
        }

        if (TextUtils.isEmpty(zipcode.getText().toString())) {
            showError("Postal code is empty.");
            return;
        }

        // isExpired also reports true for a value it can't parse, so an unusable expiration is
        // refused here.
        if (isExpired(expiration)) {
            showError("Card has Expired. Please input valid card expiration date.");
            return;
        }

        // The new card is appended to the stored profile's list, so the request carries every
        // saved card plus this one.
        UserUpdateProfileRequest request = UserUpdateProfileRequest.fromProfile(
                LocalStorage.getProfile());

        CreditCard creditCard = new CreditCard();
        creditCard.cardNumberHash = (cardInfo == null ? "" : cardInfo.cardNumberHash);
        // All whitespace is stripped, so the request holds the bare digits.
        creditCard.number = card_number.getText().toString().replaceAll("\\s+", "");
        creditCard.expiration = expiration;
        creditCard.postal_code = zipcode.getText().toString();
        creditCard.cvc = edtCVC.getText().toString();
        creditCard.is_update = 1;
        creditCard.first_name = request.first_name;
        creditCard.last_name = request.last_name;
        creditCard.card_type = "visa";
        creditCard.setDefault(true);
        creditCard.token = "";
        creditCard.payment_type = "personal";
        creditCard.setDefault(true);
        creditCard.encrypt();

        request.token = ToolowApp.getToken();
        // A profile without cards gets a fresh list so the new card can be added.
        if (request.credit_cards == null) {
            request.credit_cards = new ArrayList<>();
        }
        request.credit_cards.add(creditCard);
        showProgressDialog();
        ApiClient.instance.emitOnce(
                "user:update_profile",
                RequestModel.of(request),
                Object.class,
                new ApiClient.ResponseListener<UserUpdateProfileCreditCardsResponse>() {
                    @Override
                    public void onCompleted(@Nullable String errorMessage,
                                            ResponseModel<UserUpdateProfileCreditCardsResponse> response) {
                        hideProgressDialog();
                        if (errorMessage != null) {
                            showError(errorMessage);
                        } else {
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.tvCancel)
    public void onCancel() {
        closeKeyboard();
        finish();
    }

    /**
     * Returns true when DateHelper.parse gives null for the MMyy pattern, or when the parsed date
     * lies before the current time.
     */
    public static boolean isExpired(String date) {
        Date expiration = DateHelper.parse(date, "MMyy");
        if (expiration == null) {
            return true;
        }
        return expiration.before(new Date());
    }

    /**
     * Accepts exactly 16 characters only, then applies the Luhn sum: digits at indexes 0, 2, … 14
     * are doubled, and two-digit results add their digits. For example, 7 at index 0 becomes 14
     * and adds 4 plus 1, so 5; the number is valid when the total ends in 0.
     */
    public boolean isValidCardNumber(String cardNumber) {

        int n = 0;
        if (cardNumber.length() != 16) {
            return false;
        }

        // Luhn checksum
        for (int i = 0; i < cardNumber.length(); ++i) {

            int k = Character.getNumericValue(cardNumber.charAt(i));
            if (i % 2 == 0) {
                k += k;
            }

            // A doubled digit is at most 18, so the tens part is always 1; 16 adds 6 and then 1.
            if (k >= 10) {
                n += k % 10;
                k = k / 10;
            }
            n += k;
        }
        return n % 10 == 0;
    }

    /**
     * Clears all three type flags and shows each type image unchecked; each card type click calls
     * this first.
     */
    private void resetCardTypeButtons() {
        isPersonal = isBusiness = isOther = false;

        ivPersonal.setImageResource(R.drawable.card_type_unchecked);
        ivBusiness.setImageResource(R.drawable.card_type_unchecked);
        ivOther.setImageResource(R.drawable.card_type_unchecked);

    }

    /**
     * Started for a result, so the picked month and year arrive in onActivityResult under
     * SELECT_DATE_REQUEST_CODE.
     */
    private void openDateTimePicker() {
        Intent i = new Intent(this, DatePickerActivity.class);
        startActivityForResult(i, SELECT_DATE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves expiration and both labels unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_DATE_REQUEST_CODE) {
                // Missing extras fall back to the defaults given here.
                int selectedMonth = data.getIntExtra("month", 1);
                int selectedYear = data.getIntExtra("year", 2019);

                // The month is zero-padded and the year cut to its last two digits, so month 7 of
                // a year ending in 31 gives 0731, the MMyy form that isExpired parses.
                expiration = String.format("%02d%02d", selectedMonth, selectedYear % 100);

                expirationMonth.setText(String.format("%02d", selectedMonth));
                expirationYear.setText(String.format("%02d", selectedYear % 100));

            }
        }
    }
}
