/*
 * Each assertOpens call runs one activity through the full setup, checks one sign that its content
 * is there, then tears it down, so no screen outlives its check. everyScreenOpens first stores a
 * user with a profile and a one-item tray, because the screens past sign-in read them during
 * setup. Screens that read extras at start get an Intent filled through IntentHelper or with
 * parcelable extras. The others get a bare Intent.
 */
package com.teltenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.teltenix.api.models.LegalTerm;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.UserInfo;
import com.teltenix.constant.LocalStorage;
import com.teltenix.api.models.Service;
import com.teltenix.helper.IntentHelper;
import com.teltenix.ui.IntroActivity;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.SplashActivity;
import com.teltenix.ui.UpdateAppActivity;
import com.teltenix.ui.book.CheckOutActivity;
import com.teltenix.ui.book.CustomerStatusActivity;
import com.teltenix.ui.book.DeliveryStatusActivity;
import com.teltenix.ui.book.PickupLocationActivity;
import com.teltenix.ui.login.ForgotHidActivity;
import com.teltenix.ui.login.ForgotPassActivity;
import com.teltenix.ui.login.SigninActivity;
import com.teltenix.ui.login.SignupActivity;
import com.teltenix.ui.login.TermActivity;
import com.teltenix.ui.login.TermDetailActivity;
import com.teltenix.ui.mealplan.PaymentActivity;
import com.teltenix.ui.mealplan.RestaurantActivity;
import com.teltenix.ui.profile.ChangePassActivity;
import com.teltenix.ui.profile.EditProfileActivity;
import com.teltenix.ui.profile.HelpActivity;
import com.teltenix.ui.profile.payment.CardDetailActivity;
import com.teltenix.ui.profile.payment.DatePickerActivity;
import com.teltenix.ui.profile.payment.PaymentMethodActivity;
import com.teltenix.ui.tokens.BuyTokensActivity;
import com.teltenix.ui.tokens.ConfirmSuccessActivity;
import com.teltenix.ui.tokens.TokensActivity;
import com.teltenix.ui.tokens.TransferTokensActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens every activity of the manifest under the real ToolowApp and checks that its layout
 * inflated and its binder bound (one bound view of each is there). No server is needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestToolowApp.class)
public class ScreensTest {

    /**
     * A bare Intent with no extras, for screens that read none during setup.
     */
    private void assertOpens(Class<? extends Activity> type, int boundViewId) {
        assertOpens(new Intent(RuntimeEnvironment.getApplication(), type), type, boundViewId);
    }

    private void assertOpens(Intent intent, Class<? extends Activity> type, int boundViewId) {
        // Runs whatever the previous screen or the storage writes left posted on the main looper,
        // so that work runs before this screen is built and not during its setup.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        // Zero means no bound view to look for, as with SplashActivity; then any child under the
        // android.R.id.content frame shows the layout was set.
        if (boundViewId == 0) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(type.getSimpleName(), content.getChildCount() > 0);
        } else {
            assertNotNull(type.getSimpleName(), activity.findViewById(boundViewId));
        }
        // Takes the screen through pause, stop and destroy, so its teardown runs before the next
        // screen is opened.
        controller.pause().stop().destroy();
    }

    @Test
    public void everyScreenOpens() {
        // The screens past sign-in read the stored user.
        UserInfo user = new UserInfo();
        // Only sex is set; every other profile field keeps its default, which is enough for the
        // layouts to fill.
        user.profile = new Profile();
        user.profile.sex = "M";
        LocalStorage.saveUserInfo(user);
        // A tray with one default Service, for the screens that read the stored tray items.
        LocalStorage.saveTrayItems(Arrays.asList(new Service()));
        assertOpens(SplashActivity.class, 0);
        assertOpens(IntroActivity.class, R.id.btn_intro_signin);
        assertOpens(MainActivity.class, R.id.iv_book_meal);
        assertOpens(UpdateAppActivity.class, R.id.btn_update);
        assertOpens(SigninActivity.class, R.id.userInfo);
        assertOpens(SignupActivity.class, R.id.avatar);
        assertOpens(ForgotPassActivity.class, R.id.tvRes);
        assertOpens(ForgotHidActivity.class, R.id.name);
        assertOpens(TermActivity.class, R.id.termList);
        Intent term = new Intent(RuntimeEnvironment.getApplication(), TermDetailActivity.class);
        // TermDetailActivity reads its LegalTerm from the TERM extra through IntentHelper; an
        // empty LegalTerm is enough for the layout to inflate.
        IntentHelper.putObjectToIntent(term, TermDetailActivity.TERM, new LegalTerm(), LegalTerm.class);
        assertOpens(term, TermDetailActivity.class, R.id.tvEffectiveDate);
        assertOpens(CheckOutActivity.class, R.id.recycler);
        Service.PickupInformation point = new Service.PickupInformation();
        // One pickup point with one time, so the screen's time list has an entry to show.
        point.time = Arrays.asList("12:00");
        Intent pickup = new Intent(RuntimeEnvironment.getApplication(), PickupLocationActivity.class);
        // Stored with List.class as its type, since the extra holds the whole list of points.
        IntentHelper.putObjectToIntent(pickup, PickupLocationActivity.EXTRA_KEY_PICKUP_INFORMATION,
                Arrays.asList(point), List.class);
        assertOpens(pickup, PickupLocationActivity.class, R.id.rv_addresses);
        Intent status = new Intent(RuntimeEnvironment.getApplication(), CustomerStatusActivity.class);
        // CustomerStatusActivity takes its services as a parcelable ArrayList extra, so the list
        // is copied into an ArrayList.
        status.putParcelableArrayListExtra(CustomerStatusActivity.EXTRA_KEY_SERVICE, new ArrayList<>(Arrays.asList(new Service())));
        assertOpens(status, CustomerStatusActivity.class, R.id.btn_cancel);
        assertOpens(DeliveryStatusActivity.class, R.id.img_service);
        assertOpens(RestaurantActivity.class, R.id.lv_restaurants);
        assertOpens(PaymentActivity.class, R.id.tv_previous_amount);
        assertOpens(TokensActivity.class, R.id.btn_buy_tokens);
        assertOpens(BuyTokensActivity.class, R.id.rd_500_tokens);
        assertOpens(TransferTokensActivity.class, R.id.ed_user);
        assertOpens(ConfirmSuccessActivity.class, R.id.cardClose);
        assertOpens(EditProfileActivity.class, R.id.edtFirstName);
        assertOpens(ChangePassActivity.class, R.id.edtOldPass);
        assertOpens(HelpActivity.class, R.id.tv_content);
        assertOpens(PaymentMethodActivity.class, R.id.cardList);
        assertOpens(CardDetailActivity.class, R.id.card_number);
        // The last screen checked; a new activity needs its own assertOpens line with one of its
        // bound view ids.
        assertOpens(DatePickerActivity.class, R.id.datePicker);
    }
}
