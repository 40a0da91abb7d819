/*
 * Exercises the account screens with Robolectric: launch routing, the intro, the two-page sign-up
 * with its place picker and avatar, sign-in by Human ID and by Facebook, forgotten password and
 * forgotten Human ID, and the terms screens. Started intents are taken in order with nextIntent or
 * next. Results are handed back with receiveResult. Dialogs are read through dialogText, which
 * keeps the last dialog it returned in seenDialog so that each call waits for a new one. Some
 * tests record requests by event name to check what the screens sent to the server.
 */
package com.teltenix.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.login.LoginManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.constant.Constants;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.IntroActivity;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.SplashActivity;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through the real screens against the backend stand-in.
 */
public class AccountJobsTest extends AppTestCase {

    /**
     * Holds the last dialog dialogText returned; a later call waits for a different instance, and
     * one test uses it to press the confirm button.
     */
    private Dialog seenDialog;

    @Test
    public void launchRoutesFirstRunThenByStoredToken() throws Exception {
        // The first launch goes to the intro and clears the first-run flag. The second launch,
        // with no stored token, goes to sign-in.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertScreen(IntroActivity.class, nextIntent());
        assertFalse(LocalStorage.isFirstRun());

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertScreen(SigninActivity.class, nextIntent());

        // A Human ID typed without dashes is accepted.
        typeSignIn("100000000001", "alex123");
        assertScreen(MainActivity.class, nextIntent());
        // The binding is redone, so the splash finds no connected service: the CONNECT that came
        // before it listened must still route it.
        ToolowApp.getInstance().stopSocketService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertScreen(MainActivity.class, nextIntent());
        // The splash still routes to the main screen and finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void introLeadsToSigninAndSignup() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The intro stays open, so both buttons are pressed on the same activity and each starts
        // its own screen.
        click(intro, R.id.btn_intro_signin);
        assertScreen(SigninActivity.class, nextIntent());
        click(intro, R.id.btn_intro_signup);
        assertScreen(SignupActivity.class, nextIntent());
    }

    @Test
    public void signupUploadsAvatarAndOpensMain() throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        click(signin, R.id.btn_signup);
        SignupActivity signup = next(SignupActivity.class);
        type(signup, R.id.signup1_edtPhone, "5105550199");
        type(signup, R.id.signup1_edtEmail, "dana@meals.test");
        type(signup, R.id.signup1_edtPass, "dana123");
        click(signup, R.id.signup_btnContinue);
        // Valid first-page fields move the flipper to child 1, the second page.
        assertEquals(1, ((ViewFlipper) signup.findViewById(R.id.signup_flipper)).getDisplayedChild());
        type(signup, R.id.edtFirstName, "Dana");
        type(signup, R.id.edtLastName, "Lee");
        click(signup, R.id.txtAddress);
        // The address click starts the place picker, which pickPlace answers with a name and
        // coordinates.
        pickPlace(signup, "1 Market St");
        type(signup, R.id.zip, "94105");

        click(signup, R.id.avatar);
        // Without the permission, the first avatar click only requests CAMERA, and the host's
        // permission screen that follows is consumed. After the three permissions are granted, the
        // next click opens the content picker.
        assertEquals(Manifest.permission.CAMERA, shadowOf(signup).getLastRequestedPermission().requestedPermissions[0]);
        nextIntent(); // the host's permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(signup, R.id.avatar);
        Intent picker = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real 8 by 8 PNG is written so that the screen gets a readable file; its path is handed
        // back through Matisse's selection extra.
        File image = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(signup).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(image.getPath()))));

        // Recording starts before the final Continue, which sends the sign-up request.
        recordRequests("auth:signup");
        click(signup, R.id.signup_btnContinue);
        assertScreen(MainActivity.class, nextIntent());
        assertNotNull(LocalStorage.getAuthToken());
        Map<?, ?> request = request("auth:signup");
        assertEquals("1 Market St", request.get("address"));
        // The images value is passed as the assertion message, so a failure prints what was
        // actually sent.
        assertTrue(String.valueOf(request.get("images")), String.valueOf(request.get("images")).contains("/files/"));
        assertTrue(signup.isFinishing());
    }

    @Test
    public void signupRefusesEachBadFieldWithItsMessage() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ViewFlipper flipper = signup.findViewById(R.id.signup_flipper);
        String[][] page1 = {
                {"", "", "", "Please enter your phone number."},
                {"12", "", "", "Please enter a valid phone number."},
                {"5105550177", "", "", "Please enter your email."},
                {"5105550177", "eve@meals", "", "Please enter a valid email address."},
                {"5105550177", "eve@meals.test", "", "Please enter a password."},
                {"5105550177", "eve@meals.test", "abcd", "Password must be at least 5 characters."}};
        for (String[] c : page1) {
            type(signup, R.id.signup1_edtPhone, c[0]);
            type(signup, R.id.signup1_edtEmail, c[1]);
            type(signup, R.id.signup1_edtPass, c[2]);
            click(signup, R.id.signup_btnContinue);
            assertEquals(c[3], dialogText());
            assertEquals(0, flipper.getDisplayedChild());
            assertEquals("Sign Up", text(signup, R.id.tvTitle));
        }
        // A five-character password passes where the four-character "abcd" failed. Moving the
        // flipper also changes the title to the step-2 text.
        type(signup, R.id.signup1_edtPass, "abcde");
        click(signup, R.id.signup_btnContinue);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("Sign Up - Step 2", text(signup, R.id.tvTitle));
        // Back returns to page one, and Continue moves to page two again, since the page-one
        // fields are still valid.
        click(signup, R.id.signup_btnBack);
        assertEquals(0, flipper.getDisplayedChild());
        click(signup, R.id.signup_btnContinue);
        assertEquals(1, flipper.getDisplayedChild());

        click(signup, R.id.signup_btnContinue);
        assertEquals("Please enter your first name.", dialogText());
        type(signup, R.id.edtFirstName, "Eve");
        click(signup, R.id.signup_btnContinue);
        assertEquals("Please enter your last name.", dialogText());
        type(signup, R.id.edtLastName, "Park");
        click(signup, R.id.signup_btnContinue);
        assertEquals("Please pickup your address", dialogText());
        ((SweetAlertDialog) seenDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        pickPlace(signup, "2 Oak Ave");
        click(signup, R.id.signup_btnContinue);
        assertEquals("Please enter your zip code.", dialogText());
        type(signup, R.id.zip, "94110");
        click(signup, R.id.signup_btnContinue);
        // Every field is filled at this point except the avatar, which gives the final message.
        assertEquals("Please Upload a Profile Pic!", dialogText());
    }

    @Test
    public void signinByHumanIdSendsDeviceTokenAndOpensMain() throws Exception {
        recordRequests("auth:signin");
        // The Human ID field reformats the typed digits into dash-separated groups.
        SigninActivity signin = typeSignIn("100000000002", "bea123");
        assertEquals("100-000-000-002", ((EditText) signin.findViewById(R.id.ed_human_id)).getText().toString());
        assertScreen(MainActivity.class, nextIntent());
        assertNotNull(LocalStorage.getAuthToken());
        // The test expects register to give the same id that sign-in stored and sent as
        // device_token.
        String regId = GoogleCloudMessaging.getInstance(signin).register(Constants.PROJECT_NUMBER);
        assertEquals(regId, LocalStorage.getGCMRegId());
        assertEquals(regId, request("auth:signin").get("device_token"));
        assertTrue(signin.isFinishing());
    }

    @Test
    public void signinRefusesShortWrongAndUnknown() throws Exception {
        recordRequests("auth:signin");
        // Spaces and the digits beyond twelve are dropped from the Human ID. The short password is
        // refused on the screen, so no auth:signin request is recorded.
        SigninActivity signin = typeSignIn("1000 0000 0001 99", "abcd");
        assertEquals("100-000-000-001", ((EditText) signin.findViewById(R.id.ed_human_id)).getText().toString());
        assertEquals("Password must be at least 5 characters.", dialogText());
        assertNull(sent.get("auth:signin"));
        // A wrong password and an unknown Human ID each get their own dialog; no token is stored
        // and the screen stays open.
        type(signin, R.id.edtPass, "alex124");
        click(signin, R.id.signin_btnSignin);
        assertEquals("Password incorrect", dialogText());
        type(signin, R.id.ed_human_id, "100000000999");
        type(signin, R.id.edtPass, "alex123");
        click(signin, R.id.signin_btnSignin);
        assertEquals("Human ID is not existed", dialogText());
        assertNull(LocalStorage.getAuthToken());
        assertFalse(signin.isFinishing());
    }

    @Test
    public void facebookSigninOnSigninScreenOpensMain() throws Exception {
        recordRequests("auth:signin");
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        click(signin, R.id.btn_facebook);
        // The Facebook button starts LoginManager's login intent. A cancelled result starts no
        // screen.
        Intent login = nextIntent();
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        shadowOf(signin).receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(signin, R.id.btn_facebook);
        login = nextIntent();
        // An OK result with an access-token extra makes sign-in send that token as fb_token, then
        // open the main screen and finish.
        shadowOf(signin).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-dana"));
        assertScreen(MainActivity.class, nextIntent());
        assertEquals("fb-token-dana", request("auth:signin").get("fb_token"));
        assertNotNull(LocalStorage.getAuthToken());
        assertTrue(signin.isFinishing());
    }

    @Test
    public void forgotPasswordConfirmsKnownHumanIdOnly() throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        click(signin, R.id.signin_btnFogotPass);
        ForgotPassActivity forgot = next(ForgotPassActivity.class);
        // An unknown Human ID gives an error dialog and leaves tvRes empty. A known one is
        // reformatted with dashes, and the reset then shows the confirmation text.
        type(forgot, R.id.edtHumanID, "100000000999");
        click(forgot, R.id.reset);
        assertEquals("Human ID is not existed", dialogText());
        assertEquals("", text(forgot, R.id.tvRes));
        type(forgot, R.id.edtHumanID, "100000000002");
        assertEquals("100-000-000-002", text(forgot, R.id.edtHumanID));
        click(forgot, R.id.reset);
        waitUntil(() -> text(forgot, R.id.tvRes).equals("Sent reset email password to registered email."));
    }

    @Test
    public void forgotHumanIdShowsProfileOfKnownEmailOnly() throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        click(signin, R.id.tvFogotHid);
        ForgotHidActivity forgot = next(ForgotHidActivity.class);
        // This screen's edtHumanID field takes an email address. Only a known email shows the
        // profile's name, Human ID and avatar.
        type(forgot, R.id.edtHumanID, "nobody@meals.test");
        click(forgot, R.id.reset);
        assertEquals("Email is not existed", dialogText());
        type(forgot, R.id.edtHumanID, "bea@meals.test");
        click(forgot, R.id.reset);
        waitUntil(() -> text(forgot, R.id.name).equals("Bea Moreno"));
        assertEquals("100-000-000-002", text(forgot, R.id.humanID));
        ImageView avatar = forgot.findViewById(R.id.signin_imgAvatar);
        // The avatar check waits for a drawable whose simple class name is PicassoDrawable, set
        // once the image load completes.
        waitUntil(() -> avatar.getDrawable() != null
                && avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void termsListOpensDetailWithEffectiveDate() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        click(signup, R.id.tvTermUser);
        TermActivity terms = next(TermActivity.class);
        ListView list = terms.findViewById(R.id.termList);
        // The terms list shows two rows; clicking the parent of row 1's detail icon opens that
        // term's detail screen.
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("TOOLOW Privacy Policy", ((TextView) row.findViewById(R.id.tvTermName)).getText().toString());
        ((View) row.findViewById(R.id.ivTermDetail).getParent()).performClick();
        TermDetailActivity detail = next(TermDetailActivity.class);
        assertEquals("TOOLOW Privacy Policy", text(detail, R.id.tvTitle));
        // The expected date is computed here with SimpleDateFormat in the default time zone rather
        // than written as a literal.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(1546300800000L)),
                text(detail, R.id.tvEffectiveDate));
        // The term body is loaded into the WebView with loadDataWithBaseURL, so its last call's
        // data holds the HTML.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.tvTermContent))
                .getLastLoadDataWithBaseURL().data.contains("<h3>Privacy Policy</h3>"));
    }

    /** Opens the sign-in screen, waits for the GCM id, types the Human ID and password, taps Sign in. */
    private SigninActivity typeSignIn(String humanId, String password) throws Exception {
        // Waiting for the registration id before tapping lets the sign-in request carry it as
        // device_token.
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        waitUntil(() -> LocalStorage.getGCMRegId() != null);
        type(signin, R.id.ed_human_id, humanId);
        type(signin, R.id.edtPass, password);
        click(signin, R.id.signin_btnSignin);
        return signin;
    }

    private void pickPlace(Activity activity, String name) throws Exception {
        // The next started intent must be the place picker with the address filter; it is answered
        // with the given name and fixed coordinates. The screen must then show the name and store
        // the latitude.
        Intent picker = nextIntent();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.getAction());
        assertEquals(AutocompleteFilter.TYPE_FILTER_ADDRESS, picker.getIntExtra(PlaceAutocomplete.EXTRA_TYPE_FILTER, -1));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, name)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 37.79)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, -122.39));
        assertEquals(name, text(activity, R.id.txtAddress));
        assertEquals(37.79, LocalStorage.getLatLng().latitude, 1e-9);
    }

    /** Waits for a new error or confirm dialog and gives its text. */
    private String dialogText() throws Exception {
        // Waits until the latest dialog is a SweetAlertDialog and is not the one returned last
        // time, then requires it to be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog() != seenDialog);
        seenDialog = ShadowDialog.getLatestDialog();
        assertTrue(seenDialog.isShowing());
        return ((SweetAlertDialog) seenDialog).getContentText();
    }

    /** Adds a listener beside the stand-in's own (once per server) that keeps the request bodies it gets. */
    private static void click(Activity activity, int id) {
        // The main looper is idled after the click so that work posted by the click runs before
        // the caller checks anything.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static android.os.Looper getMainLooper() {
        return android.os.Looper.getMainLooper();
    }

    private static void assertScreen(Class<? extends Activity> type, Intent intent) {
        // Only the class name of the intent's component is compared.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }
}
