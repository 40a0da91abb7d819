/*
 * Runs a two-page sign-up form held in a ViewFlipper, with curPage naming the child on screen and
 * surviving recreation through the saved bundle. Continue on page one checks phone, email and
 * password and then flips to page two. On page two it checks the name and address fields, uploads
 * the picked picture if no image URL is held yet, and sends an auth:signup request. On success it
 * stores the returned token and opens MainActivity. Picking an address, or a location already
 * stored at start, is reverse-geocoded in the background to fill city, state and zip.
 */
package com.teltenix.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.hbb20.CountryCodePicker;
import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.UserAgent;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.SignupRequest;
import com.teltenix.api.models.response.FileUploadResponse;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.SignupResponse;
import com.teltenix.constant.Constants;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.AESHelper;
import com.teltenix.helper.DialogHelper;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.custom.FlipperEffect;
import com.teltenix.ui.custom.InputPhone;
import com.teltenix.ui.profile.AvatarPickerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds on AvatarPickerActivity, which supplies the imageFile that onContinueClick uploads and
 * the setTargetImageView hook that onCreate points at the avatar view.
 */
public class SignupActivity extends AvatarPickerActivity {
    private static final String TAG = "SignupActivity";

    @BindView(R.id.signup_flipper)
    ViewFlipper flipper;

    @BindView(R.id.signup_btnContinue)
    TextView btnContinue;

    @BindView(R.id.edtFirstName)
    EditText edtFirstName;

    @BindView(R.id.edtLastName)
    EditText edtLastName;

    @BindView(R.id.txtAddress)
    TextView txtAddress;

    @BindView(R.id.city)
    EditText city;

    @BindView(R.id.state)
    EditText state;

    @BindView(R.id.zip)
    EditText zip;

    @BindView(R.id.signup1_edtPhone)
    EditText edtPhone;

    @BindView(R.id.signup1_edtEmail)
    EditText edtEmail;

    @BindView(R.id.signup1_edtPass)
    EditText edtPass;

    @BindView(R.id.signup1_country_picker)
    CountryCodePicker signup1_country_picker;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.avatar)
    ImageView avatar;

    /**
     * Child indexes of the flipper; curPage always holds one of them and is passed straight to
     * setDisplayedChild.
     */
    protected final int PAGE1 = 0;
    protected final int PAGE2 = 1;
    /**
     * Bundle key under which onSaveInstanceState stores curPage and onCreate reads it back.
     */
    public static final String STATE_PAGE = "CurrentPage";

    /**
     * Tags the places picker launch so onActivityResult can pick out its result.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = getUniqueRequestCode();
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 200;

    protected int curPage;
    FlipperEffect flipperEffect = new FlipperEffect();

    /**
     * Kept across taps: images is set once an upload succeeds and stays set, so a retry after a
     * failed sign-up skips the upload. The other fields are filled by signup just before sending.
     */
    SignupRequest signupRequest = new SignupRequest();

    @SuppressLint("StaticFieldLeak")
    AsyncTask<Void, Void, String> getRegIdTask = new AsyncTask<Void, Void, String>() {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                GoogleCloudMessaging gcm = GoogleCloudMessaging
                        .getInstance(getApplicationContext());
                if (gcm != null) {
                    return gcm.register(Constants.PROJECT_NUMBER);
                }
            } catch (IOException ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String regId) {
            super.onPostExecute(regId);
            LocalStorage.saveGCMRegId(regId);
        }
    };

    private String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        setTargetImageView(avatar);

        getRegIdTask.execute();
        curPage = PAGE1;
        if (savedInstanceState != null) {
            // Restore the page shown before recreation.
            curPage = savedInstanceState.getInt(STATE_PAGE, PAGE1);
        }
        // InputPhone is registered as a text watcher, so it sees every edit of the phone field.
        InputPhone inputPhone = new InputPhone(edtPhone);
        edtPhone.addTextChangedListener(inputPhone);

        // Page two is reopened through showPage2, which re-runs the page-one checks. It is posted
        // so that it runs after onCreate returns, once the framework has put back the field text
        // those checks read.
        if (curPage == PAGE2) {
            btnContinue.post(new Runnable() {
                @Override
                public void run() {
                    showPage2();
                }
            });
        }

        txtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPlaceApi();
            }
        });

        // Prefills city, state and zip from the last stored location, if there is one, before any
        // address is picked.
        LatLng latLng = LocalStorage.getLatLng();
        if (latLng != null) {
            new GetAddressTask().execute(latLng);
        }
    }

    /**
     * Both page containers route here, so a tap on empty form space hides the keyboard.
     */
    @OnClick({R.id.layer_signup1_new, R.id.layer_signup2_new})
    void onCloseKeyboard() {
        closeKeyboard();
    }


    @OnClick(R.id.signup_btnBack)
    public void onBackClick(View v) {
        closeKeyboard();
        // From page two, back returns to page one; from page one, it closes the screen.
        if (curPage == PAGE2)
            showPage1();
        else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks the page-two fields in order and stops at the first failure, so only one message
     * shows; city and state are not checked. A blank address gets a confirm dialog whose action
     * opens the places picker, instead of an error.
     */
    protected boolean isValid() {
        if (edtFirstName.getText().length() == 0) {
            showError(getString(R.string.error_blank_first_name));
            return false;
        }

        if (edtLastName.getText().length() == 0) {
            showError(getString(R.string.error_blank_last_name));
            return false;
        }

        if (txtAddress.getText().length() == 0) {
            DialogHelper.showConfirmDialog("Please pickup your address", () -> initPlaceApi(), this);
            return false;
        }

        if (zip.getText().length() == 0) {
            showError(getString(R.string.error_blank_zipcode));
            return false;
        }
        return true;
    }

    @OnClick(R.id.signup_btnContinue)
    public void onContinueClick(View v) {
        closeKeyboard();
        // On page one, Continue only validates and flips pages; nothing is sent.
        if (curPage == PAGE1) {
            showPage2();
        } else {
            if (isValid()) {
                // An image URL already held means an earlier upload succeeded, so it is reused.
                if (signupRequest.images == null || signupRequest.images.size() <= 0) {
                    if (imageFile == null) {
                        showError("Please Upload a Profile Pic!");
                        return;
                    }

                    showProgressDialog();
                    // The progress dialog stays up until the callback, which hides it before
                    // handling either outcome.
                    ApiClient.instance.uploadFile(imageFile, new ApiClient.ResponseListener<FileUploadResponse>() {
                        @Override
                        public void onCompleted(@Nullable String error, ResponseModel<FileUploadResponse> response) {
                            hideProgressDialog();
                            if (error != null) {
                                showError(error);
                            } else {
                                // Sign-up goes on only when the upload returns a URL, which
                                // becomes the single entry of images.
                                if (response.data.file_url != null) {
                                    signupRequest.images = new ArrayList<String>() {{
                                        add(response.data.file_url);
                                    }};
                                    signup();
                                }
                            }
                        }
                    });
                } else {
                    signup();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE, curPage);
    }

    private void signup() {
        signupRequest.first_name = edtFirstName.getText().toString();
        signupRequest.last_name = edtLastName.getText().toString();
        signupRequest.phone = edtPhone.getText().toString();
        signupRequest.email = edtEmail.getText().toString();
        // Only the address is trimmed; the other fields go as typed.
        signupRequest.address = txtAddress.getText().toString().trim();
        signupRequest.city = city.getText().toString();
        signupRequest.state = state.getText().toString();

        // Coordinates come from the last place stored by the picker or an earlier run, not from
        // the typed address; with none stored, they are left untouched.
        LatLng latLng = LocalStorage.getLatLng();
        if (latLng != null) {
            signupRequest.latitude = latLng.latitude;
            signupRequest.longitude = latLng.longitude;
        }

        // Sex, device type and the two flags below are fixed values, the same for every sign-up.
        signupRequest.sex = "M";
        signupRequest.zip = zip.getText().toString();

        signupRequest.citizen_country = signup1_country_picker.getSelectedCountryCode();
        // The password is sent only after AESHelper.encrypt, and has_encrypted is set to 1 with
        // it.
        signupRequest.password = AESHelper.encrypt(edtPass.getText().toString());
        signupRequest.has_encrypted = 1;
        signupRequest.deviceType = "Android";
        signupRequest.user_agent = new UserAgent();
        // Sends the device's zone id, such as America/New_York.
        signupRequest.time_zone = TimeZone.getDefault().getID();
        signupRequest.is_random_ambassador = 1;

        showProgressDialog();
        // On success the token is stored before MainActivity starts, and finish removes this
        // screen so back does not return to the form.
        ApiClient.instance.emitOnce("auth:signup", RequestModel.of(signupRequest), SignupResponse.class, new ApiClient.ResponseListener<SignupResponse>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<SignupResponse> response) {
                hideProgressDialog();
                if (error != null) {
                    showError(error);
                } else {
                    LocalStorage.saveAuthToken(response.data.token);
                    Intent i = new Intent(SignupActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    /**
     * Returns to page one with no checks; page-two entries stay in their fields.
     */
    protected void showPage1() {
        tvTitle.setText(getString(R.string.txtSignup));
        btnContinue.setText(getText(R.string.txtContinue));
        curPage = PAGE1;
        flipperEffect.slideRight(flipper);
        flipper.setDisplayedChild(curPage);
    }

    /**
     * Checks page-one input in order and returns on the first error: phone not blank and matching
     * Patterns.PHONE, email not blank and matching Patterns.EMAIL_ADDRESS, password at least five
     * characters. For example, abcd passes the blank check but fails the length check.
     */
    protected void showPage2() {
        if (edtPhone.length() == 0) {
            showError(getString(R.string.error_blank_phone));
            return;
        }

        if (!Patterns.PHONE.matcher(edtPhone.getText().toString()).matches()) {
            showError(getString(R.string.error_blank_phone_invalid));
            return;
        }

        if (edtEmail.length() == 0) {
            showError(getString(R.string.error_blank_email));
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            showError(getString(R.string.error_email_format));
            return;
        }

        if (edtPass.length() == 0) {
            showError(getString(R.string.error_blank_password));
            return;
        }

        if (edtPass.length() < 5) {
            showError(getString(R.string.error_pass_less_than_5));
            return;
        }

        // Title, button text and curPage change only after every check passes, so a failed call
        // leaves them as they were.
        tvTitle.setText(getString(R.string.txtSignupPage2));
        btnContinue.setText(R.string.finish);
        curPage = PAGE2;
        flipperEffect.slideLeft(flipper);
        flipper.setDisplayedChild(curPage);
        fillAmbassador();
        // Scrolls page two to its top and focuses the first name field with the keyboard shown.
        ScrollView layout = findViewById(R.id.layer_signup2_new);
        layout.smoothScrollTo(0, 0);
        edtFirstName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtFirstName, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.tvTermUser)
    public void tvTermUserClick() {
        Intent i = new Intent(this, TermActivity.class);
        startActivity(i);
    }

    /**
     * Tapping a field's title label focuses that field and raises the keyboard.
     */
    @OnClick(R.id.tvPhoneTitle)
    public void tvPhoneClick() {
        edtPhone.requestFocus();
        showKeyBoard(edtPhone);
    }

    @OnClick(R.id.tvEmailTitle)
    public void tvEmailTitleClick() {
        edtEmail.requestFocus();
        showKeyBoard(edtEmail);
    }

    @OnClick(R.id.tvPassTitle)
    public void tvPassTitleClick() {
        edtPass.requestFocus();
        showKeyBoard(edtPass);
    }

    private void showKeyBoard(EditText text) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Same paging rule as onBackClick, without closing the keyboard first.
     */
    @Override
    public void onBackPressed() {
        if (curPage == PAGE1)
            super.onBackPressed();
        else
            showPage1();
    }

    /**
     * Restricts suggestions to addresses in the US. If Play services is missing or needs repair,
     * the user is told and tapping the address does nothing else.
     */
    private void initPlaceApi() {
        try {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS).setCountry("US").build();
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setFilter(typeFilter).build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            showError("Google Play services is not available");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                // Shows the place name rather than a full address line; signup trims it.
                txtAddress.setText(place.getName());
                try {
                    // Saving the coordinates lets signup send them, and the reverse geocode then
                    // overwrites city, state and zip. Any exception here is printed, and the name
                    // already shown stays.
                    LocalStorage.saveLatLng(place.getLatLng());
                    new GetAddressTask().execute(place.getLatLng());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(this, data);
            }
        }
    }

    private void fillAmbassador() {
    }

    /**
     * Reverse-geocodes one LatLng on a background thread, then on the main thread copies locality,
     * admin area and postal code into city, state and zip.
     */
    class GetAddressTask extends AsyncTask<LatLng, String, Address> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Address doInBackground(LatLng... latLngs) {
            try {
                LatLng latLng = latLngs[0];
                Geocoder geocoder = new Geocoder(SignupActivity.this, Locale.getDefault());
                // Without a geocoding backend on the device, a toast is shown and no field is
                // filled.
                if (Geocoder.isPresent()) {
                    // Asks for at most one match. An empty list makes get(0) throw, and the catch
                    // below turns that into null, leaving the fields as they were. An IOException
                    // from the lookup takes the same path.
                    List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    return addresses.get(0);
                } else {
                    // Shown from the UI thread, as this one has no looper.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SignupActivity.this, "Geocoder service is not available", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Address address) {
            // A found address overwrites what the user typed; a missing part, such as no postal
            // code, leaves that field empty.
            if (address != null) {
                city.setText(address.getLocality());
                state.setText(address.getAdminArea());
                zip.setText(address.getPostalCode());
            }
        }
    }
}
