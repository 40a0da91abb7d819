/*
 * Drives the profile tab and each screen it opens (edit profile, change password, payment methods,
 * order history, help) under Robolectric, against the backend reached through ApiClient. Tests
 * that change an account first create one with newUser, which sends a signup event through emit
 * and waits for the reply; the others sign in as seeded users. Screens the app starts are built by
 * hand from the recorded intents, and their results are returned with receiveResult. Clearing
 * LocalStorage with saveUserInfo(null) forces a fresh MainActivity to load the user again from the
 * server, which is how saved changes are checked. Error dialogs are read and dismissed by error,
 * so each call waits for a new dialog.
 */
package com.teltenix.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.PickupLocation;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceBookingRequest;
import com.teltenix.api.models.request.SignupRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.SignupResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.book.CustomerStatusActivity;
import com.teltenix.ui.book.DeliveryStatusActivity;
import com.teltenix.ui.profile.payment.CardDetailActivity;
import com.teltenix.ui.profile.payment.DatePickerActivity;
import com.teltenix.ui.profile.payment.OrderHistoryFragment;
import com.teltenix.ui.profile.payment.PaymentMethodActivity;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab and the screens it opens, against the backend stand-in. */
public class ProfileJobsTest extends AppTestCase {
    /**
     * Counts accounts made by newUser for the life of the class, so each one gets its own phone
     * number: the first ends in 10, the next in 11; from the ninetieth on, the suffix has three
     * digits.
     */
    private static int users;

    /**
     * Sets the text in one step, with no per-character typing.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the app's error dialog and gives its text. */
    private static String error() throws Exception {
        // Only dialogs that have a content_text view count, so other dialogs are not taken for the
        // error.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content_text) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.content_text)).getText().toString();
        // Dismissing the dialog means the next call cannot see it still showing and will wait for
        // a new one.
        d.dismiss();
        return text;
    }

    /**
     * The reply's data is stored in a one-element array because the lambda can only capture an
     * effectively final variable.
     */
    @SuppressWarnings("unchecked")
    private static <T> T emit(String event, Object request, Class<T> type) throws Exception {
        Object[] out = new Object[1];
        ApiClient.instance.emitOnce(event, RequestModel.of(request), type, (String err, ResponseModel<T> r) -> {
            // Any error from the server fails the test at once.
            assertNull(err);
            out[0] = r.data;
        });
        // Returns only once data is non-null, so a reply carrying null data never satisfies this
        // wait.
        waitUntil(() -> out[0] != null);
        return (T) out[0];
    }

    /** A new account (password pass123), so a job that changes it leaves the seed users as they are. */
    private static String newUser(String first) throws Exception {
        SignupRequest r = new SignupRequest();
        // Names must differ between calls, because the email is built from the first name; each
        // test here uses its own.
        r.first_name = first;
        r.last_name = "Tester";
        r.address = "1 Main St";
        r.zip = "94704";
        r.email = first + "@meals.test";
        r.phone = "51055503" + (10 + users++);
        r.password = "pass123";
        r.sex = "M";
        r.citizen_country = "44";
        r.dob_year = 1990;
        r.dob_month = 5;
        r.dob_day = 20;
        // The account starts with one image; after an avatar upload the test expects the new image
        // first and this one second.
        r.images = Arrays.asList("a.png");
        return emit("auth:signup", r, SignupResponse.class).hid;
    }

    /**
     * Returns the same activity so the call can be chained straight after signIn.
     */
    private static MainActivity profileTab(MainActivity main) {
        click(main.findViewById(R.id.navigation_notifications));
        return main;
    }

    private static String opens(MainActivity main, int entry) throws Exception {
        click(main.findViewById(entry));
        // Reads the class name of the next started activity, consuming that recorded intent.
        return nextIntent().getComponent().getClassName();
    }

    @Test
    public void profileTabShowsUserAndOpensEachScreen() throws Exception {
        MainActivity main = profileTab(signIn("100-000-000-001", "alex123").get());
        assertEquals("Alex Sample", text(main, R.id.tv_profile_name));
        assertEquals("100-000-000-001", text(main, R.id.tv_profile_hid));
        assertEquals("alex@meals.test", text(main, R.id.tv_profile_email));
        assertEquals(EditProfileActivity.class.getName(), opens(main, R.id.tv_profile_edit));
        assertEquals(ChangePassActivity.class.getName(), opens(main, R.id.tv_profile_change_pass));
        assertEquals(PaymentMethodActivity.class.getName(), opens(main, R.id.tv_profile_payment));
        assertEquals(HelpActivity.class.getName(), opens(main, R.id.tv_profile_help));
        click(main.findViewById(R.id.tv_profile_history));
        // History is a fragment inside Main, not a separate activity.
        assertTrue(main.getCurrentFragment(false) instanceof OrderHistoryFragment);
    }

    @Test
    public void editProfileJob() throws Exception {
        // A fresh account, so the edits below do not touch the seeded users.
        String hid = newUser("erin");
        MainActivity main = profileTab(signIn(hid, "pass123").get());
        click(main.findViewById(R.id.tv_profile_edit));
        EditProfileActivity a = next(EditProfileActivity.class);
        assertEquals("erin", text(a, R.id.edtFirstName));
        // Sex "M" from signup shows as "Male", and the 1990/5/20 birth date is shown zero-padded.
        assertEquals("Male", text(a, R.id.txtGender));
        assertEquals("1990-05-20", text(a, R.id.textBirthDay));
        assertEquals("44", a.country_picker.getSelectedCountryCode());

        click(a.findViewById(R.id.txtGender));
        AlertDialog gender = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second item of the gender dialog sets Female.
        shadowOf(gender).clickOnItem(1);
        assertEquals("Female", text(a, R.id.txtGender));
        click(a.findViewById(R.id.textBirthDay));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 means March and the field reads 1985-03-07.
        birthday.updateDate(1985, 2, 7);
        click(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1985-03-07", text(a, R.id.textBirthDay));

        click(a.findViewById(R.id.txtAddress));
        Intent picker = shadowOf(a).peekNextStartedActivityForResult().intent;
        // The place picker is asked to return addresses only.
        assertEquals(AutocompleteFilter.TYPE_FILTER_ADDRESS, picker.getIntExtra(PlaceAutocomplete.EXTRA_TYPE_FILTER, -1));
        Intent place = new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "2 Oak Ave")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 37.87).putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, -122.27);
        // A place result with name and coordinates is handed to the screen in place of the real
        // picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, place);
        // Waits for both the address text and the most recent dialog to close before going on.
        waitUntil(() -> "2 Oak Ave".equals(text(a, R.id.txtAddress)) && !ShadowDialog.getLatestDialog().isShowing());

        // Camera and storage permissions are granted first, so the avatar click goes on to start
        // the image picker answered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.avatar));
        // A small temporary .png file is the picked image sent back to the screen.
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The picker's answer is the list of chosen file paths under Matisse's result key.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(picture.getPath()))));
        type(a, R.id.edtFirstName, "Erin");
        click(a.findViewById(R.id.btnSave));
        // Save finishes the screen only once the update has gone through.
        waitUntil(a::isFinishing);

        // the next user:info (Main's resume) shows the change
        shadowOf(main).getNextStartedActivity();
        // Clearing the stored user means the wait below passes only after the new MainActivity has
        // loaded the user from the server.
        LocalStorage.saveUserInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> LocalStorage.getUserInfo() != null);
        Profile p = LocalStorage.getProfile();
        // The profile holds birth month and day as numbers, so they show unpadded here, as
        // 1985-3-7.
        assertEquals("Erin F 1985-3-7 2 Oak Ave", p.first_name + " " + p.sex + " " + p.dob_year + "-"
                + p.dob_month + "-" + p.dob_day + " " + p.address);
        assertEquals(37.87, p.latitude, 0);
        assertEquals(-122.27, p.longitude, 0);
        // The uploaded avatar's URL must start with the upload URL with "/upload" changed to
        // "/files/"; the actual URL is the failure message.
        assertTrue(p.images.get(0), p.images.get(0).startsWith(server.getUploadUrl().replace("/upload", "/files/")));
        assertEquals("a.png", p.images.get(1));
    }

    @Test
    public void editProfileRefusesBlankFields() throws Exception {
        signIn(newUser("finn"), "pass123").get();
        // fields and messages are matched by index and must stay the same length and order.
        int[] fields = {R.id.edtFirstName, R.id.edtLastName, R.id.txtAddress, R.id.zip};
        int[] messages = {R.string.error_blank_first_name, R.string.error_blank_last_name,
                R.string.error_blank_address, R.string.error_blank_zipcode};
        for (int i = 0; i < fields.length; i++) {
            // A new screen each time, so only one field is blank in each pass.
            EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
            type(a, fields[i], "");
            click(a.findViewById(R.id.btnSave));
            assertEquals(a.getString(messages[i]), error());
            assertTrue(!a.isFinishing());
        }
    }

    @Test
    public void changePasswordJob() throws Exception {
        String hid = newUser("gail");
        MainActivity main = profileTab(signIn(hid, "pass123").get());
        click(main.findViewById(R.id.tv_profile_change_pass));
        ChangePassActivity a = next(ChangePassActivity.class);
        type(a, R.id.edtOldPass, "pass123");
        type(a, R.id.edtPass, "newpass1");
        type(a, R.id.edtPassConfirm, "newpass2");
        click(a.btnChangePass);
        // New password and confirmation differ, so this refusal comes before the old password is
        // checked.
        assertEquals("Please confirm your password.", error());
        // The new password stays newpass1; only the old password is now wrong.
        type(a, R.id.edtOldPass, "wrong12");
        type(a, R.id.edtPassConfirm, "newpass1");
        click(a.btnChangePass);
        assertEquals("Password incorrect", error());
        type(a, R.id.edtOldPass, "pass123");
        click(a.btnChangePass);
        waitUntil(a::isFinishing);
        // Signing in afterwards with newpass1 is what proves the password changed.
        LocalStorage.saveUserInfo(null);
        signIn(hid, "newpass1").get();
    }

    @Test
    public void paymentMethodsJob() throws Exception {
        MainActivity main = profileTab(signIn(newUser("hugo"), "pass123").get());
        click(main.findViewById(R.id.tv_profile_payment));
        ActivityController<PaymentMethodActivity> list = Robolectric.buildActivity(PaymentMethodActivity.class, nextIntent()).setup();
        ListView cards = list.get().findViewById(R.id.cardList);
        waitUntil(() -> cards.getAdapter() != null);
        // A new account starts with no saved cards.
        assertEquals(0, cards.getAdapter().getCount());

        click(list.get().findViewById(R.id.btn_add_card));
        // Pausing the list now and resuming it later is what makes it reload its cards.
        list.pause();
        ActivityController<CardDetailActivity> add = Robolectric.buildActivity(CardDetailActivity.class, nextIntent()).setup();
        CardDetailActivity a = add.get();
        EditText number = a.findViewById(R.id.card_number);
        number.setText("41111111");
        number.append("11111112");
        // The field groups digits in fours as they are entered: sixteen digits become four groups
        // of four with single spaces.
        assertEquals("4111 1111 1111 1112", number.getText().toString());
        click(a.findViewById(R.id.tvSave));
        // The message has two spaces after the first full stop and must match exactly.
        assertEquals("Card number is not valid.  Please input correct card number.", error());
        number.setText("4111111111111111");
        type(a, R.id.edtCVC, "123");
        click(a.findViewById(R.id.tvSave));
        assertEquals("Postal code is empty.", error());
        type(a, R.id.zipcode, "94704");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickExpiry(a, year - 1);
        // The year shows as (year − 1) % 100 with no padding, so a year ending in 00 shows 99.
        assertEquals(String.valueOf((year - 1) % 100), text(a, R.id.expirationYear));
        click(a.findViewById(R.id.tvSave));
        assertEquals("Card has Expired. Please input valid card expiration date.", error());
        // Two years ahead passes the expiry check, so save finishes the screen.
        pickExpiry(a, year + 2);
        click(a.findViewById(R.id.tvSave));
        waitUntil(a::isFinishing);

        list.resume();
        waitUntil(() -> cards.getAdapter().getCount() == 1);
        View row = cards.getAdapter().getView(0, null, cards);
        // Only the last four digits are shown, after twelve x characters.
        assertEquals("xxxxxxxxxxxx1111", ((TextView) row.findViewById(R.id.tv_card_number)).getText().toString());
        click(row);
        list.pause();
        CardDetailActivity open = Robolectric.buildActivity(CardDetailActivity.class, nextIntent()).setup().get();
        // An opened saved card cannot be edited, and save on it only gives the delete hint.
        assertTrue(!open.findViewById(R.id.card_number).isEnabled());
        click(open.findViewById(R.id.tvSave));
        assertEquals("You can only delete saved credit card.", error());
        click(open.findViewById(R.id.btnDelCard));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this credit card?", ((TextView) confirm.findViewById(R.id.content_text)).getText().toString());
        // Pressing the SweetAlert confirm button deletes the card and closes the screen.
        click(confirm.findViewById(R.id.confirm_button));
        waitUntil(open::isFinishing);
        list.resume();
        waitUntil(() -> cards.getAdapter().getCount() == 0);
    }

    /**
     * Picks June of the given year on the date picker screen and sends its result back to the card
     * screen.
     */
    private static void pickExpiry(CardDetailActivity a, int year) throws Exception {
        click(a.findViewById(R.id.expirationMonth));
        Intent start = shadowOf(a).getNextStartedActivityForResult().intent;
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, start).setup().get();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, 5, 1);
        click(picker.findViewById(R.id.btnSelect));
        shadowOf(a).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("06", text(a, R.id.expirationMonth));
    }

    @Test
    public void orderHistoryJob() throws Exception {
        MainActivity main = signIn("100-000-000-001", "alex123").get();
        // Two bookings are made for the signed-in user before history is opened, one without and
        // one with a pickup point.
        book("svc-1001", null);
        PickupLocation point = new PickupLocation();
        point.hid = "pick-1";
        point.time = "12:00 - 12:30";
        book("svc-1003", point);
        click(profileTab(main).findViewById(R.id.tv_profile_history));
        RecyclerView rows = main.findViewById(R.id.recycler);
        // page 1 holds both bookings; the page asked for at the end of the list is empty
        waitUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        // Extra passes let the request for a further page arrive; the count must stay two, so an
        // empty page adds nothing.
        for (int i = 0; i < 20; i++) waitUntil(() -> true);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("Tokens 70", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("Lunch Box Pickup", ((TextView) first.findViewById(R.id.tv_service_name)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_invoice)).getText().toString().startsWith("Invoice # TX"));
        // %tF formats today as yyyy-MM-dd, matching the booking date.
        assertEquals(String.format("%tF", Calendar.getInstance()), ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        click(first);
        assertEquals(DeliveryStatusActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(rows.getChildAt(1));
        Intent status = nextIntent();
        assertEquals(CustomerStatusActivity.class.getName(), status.getComponent().getClassName());
        // The second row opens the customer status screen and passes its booking id.
        assertTrue(status.getStringExtra("booking_id").startsWith("BK"));

        // A tap after the list changed, before it is laid out again, opens nothing.
        rows.getAdapter().notifyDataSetChanged();
        click(rows.getChildAt(0));
        // No activity was started by the tap.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Back to the history from another tab, each booking is listed once.
        click(main.findViewById(R.id.navigation_feed));
        // Coming back to history must not add the reloaded bookings to those already shown.
        main.onBackPressed();
        assertTrue(main.getCurrentFragment(false) instanceof OrderHistoryFragment);
        // Counts replies to the history request, so the check below runs only after a fresh page
        // has come back.
        AtomicInteger pages = replies("user:get_payment_history");
        waitUntil(() -> pages.get() > 0);
        waitUntil(() -> true);
        // The view is looked up again because returning to history may have built a new list.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    private static void book(String service, PickupLocation point) throws Exception {
        ServiceBookingRequest r = new ServiceBookingRequest();
        // Books as the user currently signed in, using that user's token.
        r.token = ToolowApp.getToken();
        r.service_id = new String[]{service};
        r.pickup_information = point;
        // Object.class is enough here; only a non-null reply is needed.
        emit("service:subscription_redeem", r, Object.class);
    }

    @Test
    public void helpJob() throws Exception {
        MainActivity main = profileTab(signIn("100-000-000-001", "alex123").get());
        click(main.findViewById(R.id.tv_profile_help));
        HelpActivity a = next(HelpActivity.class);
        assertEquals("HELP", text(a, R.id.tv_bar_title));
        WebView page = a.findViewById(R.id.tv_content);
        // The page is loaded with loadDataWithBaseURL, possibly after a server reply, so the test
        // waits for it.
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("<h3>Help</h3>"));

        // A request made while the socket service is not bound reports the failure.
        ToolowApp.getInstance().stopSocketService();
        Robolectric.buildActivity(HelpActivity.class).setup();
        assertEquals("Server connection failed", error());
    }
}
