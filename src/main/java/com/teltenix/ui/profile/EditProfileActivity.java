/*
 * Edits the user's profile. onCreate builds an update request from the locally stored profile and
 * fills the form from it. From then on the request is the shared state that the gender and
 * birthday dialogs, the address lookup and the avatar upload write into. Saving validates the
 * required text fields, uploads a newly picked avatar first when there is one, copies the form's
 * text into the request and sends it as "user:update_profile", closing on success. Address entry
 * goes through the Places autocomplete screen limited to US addresses. A background reverse
 * geocode then fills city, state, zip and the address line.
 */
package com.teltenix.ui.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.hbb20.CountryCodePicker;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.UserUpdateProfileRequest;
import com.teltenix.api.models.response.FileUploadResponse;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.custom.UserInfoView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EditProfileActivity extends AvatarPickerActivity {
    @BindView(R.id.country_picker)
    protected CountryCodePicker country_picker;
    @BindView(R.id.edtFirstName)
    protected EditText edtFirstName;
    @BindView(R.id.edtLastName)
    protected EditText edtLastName;
    @BindView(R.id.txtGender)
    protected TextView txtGender;
    @BindView(R.id.textBirthDay)
    protected TextView textBirthDay;
    @BindView(R.id.txtAddress)
    protected TextView txtAddress;
    @BindView(R.id.city)
    protected EditText city;
    @BindView(R.id.state)
    protected EditText state;
    @BindView(R.id.zip)
    protected EditText zip;
    @BindView(R.id.avatar)
    protected ImageView avatar;
    @BindView(R.id.phone)
    protected EditText phone;
    @BindView(R.id.email)
    protected EditText email;
    @BindView(R.id.userInfo)
    protected UserInfoView userInfo;
    @BindView(R.id.signup2_edtApt)
    protected EditText edtApt ;

    /**
     * Request code for the autocomplete screen; onActivityResult matches it to tell address
     * results from the parent's gallery results.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = getUniqueRequestCode();

    /**
     * Values chosen in dialogs (sex, birth date, coordinates) and the uploaded image URL exist
     * only here, not in any text field. That is why this object, not the form, is what gets sent.
     */
    private UserUpdateProfileRequest updateProfileRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // updateUI is given the request itself, which works because UserUpdateProfileRequest is a
        // Profile; the form therefore starts from the same values that will be sent.
        updateProfileRequest = UserUpdateProfileRequest.fromProfile(LocalStorage.getProfile());
        country_picker.setCcpClickable(true);
        // Makes the avatar the tap target of the inherited image picker, which later sets
        // imageFile.
        setTargetImageView(avatar);
        updateUI(updateProfileRequest);
    }

    @OnClick(R.id.btnBack)
    public void onBackClick(View v) {
        closeKeyboard();
        finish();
    }

    @OnClick(R.id.btnSave)
    public void onSaveClick(View v) {
        closeKeyboard();

        if (isValid()) {
            // imageFile is set by the parent only after a successful pick, so null here means the
            // avatar was not changed and the upload is skipped.
            if (imageFile != null) {
                showProgressDialog();
                ApiClient.instance.uploadFile(imageFile, new ApiClient.ResponseListener<FileUploadResponse>() {
                    @Override
                    public void onCompleted(@Nullable String errorMsg, ResponseModel<FileUploadResponse> response) {
                        hideProgressDialog();
                        // The profile is sent only when the upload succeeds and returns a URL; an
                        // upload error stops the save after showing its message.
                        if (errorMsg != null) {
                            showError(errorMsg);
                        } else if (response.data.file_url != null) {
                            // Inserted at index 0, ahead of any image URLs already in the request.
                            updateProfileRequest.images.add(0, response.data.file_url);
                            updateProfile();
                        }
                    }
                });
            } else {
                updateProfile();
            }
        }
    }

    /**
     * Text fields are copied at send time, so edits typed after onCreate win over the loaded
     * values. Fields set by the dialogs were written earlier and are left alone. The token is read
     * fresh for each save.
     */
    private void updateProfile() {
        updateProfileRequest.token = ToolowApp.getToken();
        updateProfileRequest.first_name = edtFirstName.getText().toString();
        updateProfileRequest.last_name = edtLastName.getText().toString();
        updateProfileRequest.address = txtAddress.getText().toString();
        updateProfileRequest.city = city.getText().toString();
        updateProfileRequest.state = state.getText().toString();
        updateProfileRequest.zip = zip.getText().toString();
        updateProfileRequest.phone = phone.getText().toString();
        updateProfileRequest.email = email.getText().toString();
        updateProfileRequest.citizen_country = country_picker.getSelectedCountryCode();

        // When an upload ran first, its callback has already hidden its own dialog, so one is
        // shown again for this call.
        showProgressDialog();
        ApiClient.instance.emitOnce("user:update_profile", RequestModel.of(updateProfileRequest), Object.class, new ApiClient.ResponseListener<Object>() {
            @Override
            public void onCompleted(@Nullable String errorMsg, ResponseModel<Object> response) {
                hideProgressDialog();
                if (errorMsg != null) {
                    showError(errorMsg);
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.txtAddress)
    void onClickAddress() {
        initPlaceApi();
    }

    private void initPlaceApi() {
        try {
            // Suggestions are limited to addresses in country "US". If Play services is missing
            // or needs repair, the user is told and the tap does nothing else.
            AutocompleteFilter filter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS).setCountry("US").build();
            // Opens full screen; the chosen place returns to onActivityResult under
            // PLACE_AUTOCOMPLETE_REQUEST_CODE.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .setFilter(filter)
                    .build(EditProfileActivity.this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            showError("Google Play services is not available");
        }
    }

    /**
     * Reverse-geocodes a point. doInBackground runs off the UI thread, while onPreExecute and
     * onPostExecute run on it and bracket the work with the progress dialog. Being an inner class,
     * it reaches the activity's views and dialog methods directly.
     */
    private class GetAddressTask extends AsyncTask<LatLng, String, Address> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Address doInBackground(LatLng... params) {

            try {
                // Only the first point passed to execute is used.
                LatLng latLng = params[0];
                Geocoder geocoder = new Geocoder(EditProfileActivity.this, Locale.getDefault());

                // Checked before the lookup, which fails without a geocoder. The message is shown
                // from the UI thread, as this one has no looper.
                if (!Geocoder.isPresent()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditProfileActivity.this, "Geocoder service is not available", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;
                }
                // At most one address is asked for; an empty list makes get(0) throw, which the
                // catch below turns into null.
                List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

                return addresses.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Address address) {
            // Hidden for a null result as well, since onPreExecute always showed it.
            hideProgressDialog();
            if (address != null) {
                // A null part from the geocoder shows as empty text.
                city.setText(address.getLocality());
                state.setText(address.getAdminArea());
                zip.setText(address.getPostalCode());
                // Replaces the place name set in onActivityResult when the lookup succeeds.
                txtAddress.setText(address.getFeatureName());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so the parent still handles gallery results arriving here.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                txtAddress.setText(place.getName());
                // Coordinates go into the request before the lookup starts, so they are sent even
                // if geocoding fails; a failure reading them is caught and skips both.
                try {
                    updateProfileRequest.latitude = place.getLatLng().latitude;
                    updateProfileRequest.longitude = place.getLatLng().longitude;
                    new GetAddressTask().execute(place.getLatLng());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(this, data);
            }
        }
    }


    public void showGenderPicker(View v) {
        closeKeyboard();
        v.forceLayout();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Gender")
                .setItems(new String[]{"Male", "Female"}, new DialogInterface.OnClickListener() {
                    // Index 0 maps to "Male" and code "M", any other index to "Female" and "F";
                    // the display text and the sent code are set together.
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        txtGender.setText(which == 0 ? "Male" : "Female");
                        updateProfileRequest.sex = which == 0 ? "M" : "F";
                    }
                });
        builder.create().show();
    }

    public void showBirthDayDatePicker(View v) {
        closeKeyboard();
        v.forceLayout();
        final Calendar c = Calendar.getInstance();
        // Default the picker to 16 years ago
        c.set(c.get(Calendar.YEAR) - 16, Calendar.FEBRUARY, 1);

        // The picker opens on 1 February of the year 16 years before the current one.
        int defaultYear = c.get(Calendar.YEAR);
        int defaultMonth = c.get(Calendar.MONTH);
        int defaultDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog_MinWidth), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                final Calendar birthday = Calendar.getInstance();
                // The time of day stays at the current time, which has no effect because only
                // yyyy-MM-dd is shown.
                birthday.set(year, monthOfYear, dayOfMonth);
                textBirthDay.setText(DateHelper.format(birthday.getTimeInMillis(), "yyyy-MM-dd"));
                updateProfileRequest.dob_day = dayOfMonth;
                // The picker's months are zero-based, so one is added: choosing March gives
                // monthOfYear 2 and dob_month 3. updateUI subtracts it again.
                updateProfileRequest.dob_month = monthOfYear + 1;
                updateProfileRequest.dob_year = year;
            }
        }, defaultYear, defaultMonth, defaultDay);

        datePickerDialog.show();
    }

    /**
     * Checks run in order and stop at the first empty field, showing its message. Only emptiness
     * is tested, so spaces count as a value. City, state, phone and email are not checked.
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
            showError(getString(R.string.error_blank_address));
            return false;
        }

        if (zip.getText().length() == 0) {
            showError(getString(R.string.error_blank_zipcode));
            return false;
        }
        return true;
    }

    private void updateUI(Profile profile) {
        edtFirstName.setText(profile.first_name);
        edtLastName.setText(profile.last_name);
        final Calendar c = Calendar.getInstance();
        // A dob_year of 0 means no birth date, and the label keeps its layout text. Example: year
        // 1990, month 5, day 7 sets 1990, 4, 7 and shows "1990-05-07".
        if (profile.dob_year != 0) {
            c.set(profile.dob_year, profile.dob_month - 1, profile.dob_day, 0, 0);
            textBirthDay.setText(DateHelper.format(c.getTimeInMillis(), "yyyy-MM-dd"));
        }

        // Any value other than "M" is shown as Female.
        txtGender.setText(profile.sex.equals("M") ? "Male" : "Female");
        txtAddress.setText(profile.address);
        if(profile.country_code !=null){
            // Parentheses are stripped before parsing, so "(44)" becomes phone code 44.
            int code = Integer.parseInt(profile.country_code.replace("(","").replace(")",""));
            country_picker.setDefaultCountryUsingPhoneCode(code);
            // The reset makes the new default the selected country.
            country_picker.resetToDefaultCountry();
        }

        city.setText(profile.city);
        state.setText(profile.state);
        zip.setText(profile.zip);
        phone.setText(profile.phone);
        email.setText(profile.email);

        ImageLoader.load(avatar, profile.getDefaultAvatar(), R.drawable.ic_profile_menu);
    }
}
