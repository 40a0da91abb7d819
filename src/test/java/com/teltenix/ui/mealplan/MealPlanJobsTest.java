/*
 * Drives the meal-plan flow end to end under Robolectric: sign in, pick a plan on the Meal plan
 * tab, check its restaurant list, fill the payment form and read the dialogs the app shows.
 * Started activities are only recorded, so openPayment builds each next screen from the captured
 * intent, and results are handed back by hand with receiveResult. The fields main,
 * restaurantScreen and paymentIntent carry state from the helpers into the test methods, so
 * openPayment must run before a payment result can be delivered. Dialog text is read by waiting
 * for a new SweetAlertDialog to appear after a click.
 */
package com.teltenix.ui.mealplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.api.models.response.RestaurantData;
import com.teltenix.helper.DateHelper;
import com.teltenix.ui.MainActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user without a plan picks one on the Meal plan tab, sees its restaurants and pays for it;
 * the tab then shows the plan's details, where it can be cancelled and its link shared.
 */
public class MealPlanJobsTest extends AppTestCase {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to work out the plan's
     * 30-day end date.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Set by each test from signIn and read by openPayment and openMealPlanTab, so signIn must run
     * before either helper.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void subscribeThenSeeCancelAndShareThePlan() throws Exception {
        // A seeded user; the referral link checked further on ends with this same id.
        main = signIn("100-000-000-001", "alex123");
        PaymentActivity payment = openPayment(R.id.card_pickup_plan,
                asList("Golden Wok", "Nonna's Kitchen"), "Pickup Meal Plan", "$219");
        // Card type, expiry and promo code are all accepted here, so the subscribe click below
        // ends with the payment screen finishing rather than with an error dialog.
        fillCard(payment, "Alex Sample", "4111111111111111", "1230", "save5");
        click(payment.findViewById(R.id.btn_get_toolow_meal_plan));
        // Only a successful subscription finishes the payment screen; every refusal in the other
        // test leaves it open.
        waitUntil(payment::isFinishing);
        ShadowActivity restaurant = shadowOf(restaurantScreen);
        // The payment screen was built apart from the restaurant screen, so its result code and
        // intent are forwarded by hand to the request that started it.
        restaurant.receiveResult(paymentIntent.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // The restaurant screen closes itself once it gets the payment result.
        assertTrue(restaurantScreen.isFinishing());

        // The tab still shows the plans until Main refreshes the user: a second try is refused.
        payment = openPayment(R.id.btn_mini, asList("Golden Wok", "Casa Verde"), "Mini Meal Plan", "$35");
        fillCard(payment, "Alex Sample", "5555555555554444", "0631", "");
        // The subscribe button on this second payment screen gets the already-subscribed refusal
        // rather than a card error.
        assertEquals("You are already subscribed to toolow meal plan.", errorAfter(payment.findViewById(R.id.btn_get_toolow_meal_plan)));

        // Pausing and resuming Main makes it fetch the user again, which is what switches the tab
        // from the plan list to the plan details.
        main.pause().resume();
        // Waits for the most recent dialog, shown while the user reloads, to close before the tab
        // is read.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Fragment detail = openMealPlanTab();
        assertTrue(detail instanceof MealPlanDetailFragment);
        View v = detail.getView();
        assertEquals("$219", text(v, R.id.tv_plan));
        assertEquals("Pickup Meal Plan", text(v, R.id.tv_services));
        long now = System.currentTimeMillis();
        // The period runs from today to 30 days later, both in yyyy-MM-dd, so it holds even if the
        // day rolls over between subscribing and this check.
        assertEquals(DateHelper.format(now, "yyyy-MM-dd") + " - " + DateHelper.format(now + 30 * DAY, "yyyy-MM-dd"),
                text(v, R.id.tv_start_date));
        // A new subscriber starts at zero of three referrals, so the text and the progress bar
        // both read empty.
        assertEquals("0/3 referrals", text(v, R.id.tv_refferel_count));
        assertEquals("3 more referrals to go", text(v, R.id.tv_refferel_text));
        assertEquals(0, ((ProgressBar) v.findViewById(R.id.progressBar1)).getProgress());

        click(v.findViewById(R.id.re_share));
        // The share dialog is found through the fragment manager by its tag, not through the view
        // tree.
        DialogFragment share = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("share_link");
        assertEquals("sharelink.example/100-000-000-001", text(share.getView(), R.id.btn_link));
        click(share.getView().findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the exact link text on the system clipboard as its first clip item.
        assertEquals("sharelink.example/100-000-000-001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Cancelling asks for confirmation first; pressing the SweetAlert confirm button of that
        // dialog then yields the success text.
        assertEquals("Are you sure you would like to cancel your meal plan?", dialogAfter(v.findViewById(R.id.btn_cancel_meal_plan)));
        assertEquals("Your Meal Plan has been successfully set for cancellation after this cycle!",
                dialogAfter(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button)));
    }

    @Test
    public void plansShowTheirRestaurantsAndPaymentRefusesBadInput() throws Exception {
        // A second seeded user with no plan, so neither test depends on the other's subscription.
        main = signIn("100-000-000-002", "bea123");
        // Only checks the mini plan's restaurants; the payment screen it opens is left unused.
        openPayment(R.id.card_mini_plan, asList("Golden Wok", "Casa Verde"), "Mini Meal Plan", "$35");
        PaymentActivity payment = openPayment(R.id.btn_delivery,
                asList("Casa Verde", "Nonna's Kitchen"), "Delivery Meal Plan", "$299");
        View subscribe = payment.findViewById(R.id.btn_get_toolow_meal_plan);
        // A single-word name is refused even with a valid card number and expiry.
        fillCard(payment, "Bea", "4111111111111111", "1230", "");
        assertEquals("Please enter a valid card name (first and last name).", errorAfter(subscribe));
        // The first number differs from the accepted one only in its last digit, the second is one
        // digit short; both get the same message.
        for (String number : new String[]{"4111111111111112", "411111111111111"}) {
            fillCard(payment, "Bea Moreno", number, "1230", "");
            assertEquals("Card number is not valid. Please input correct card number.", errorAfter(subscribe));
        }
        // Both expiry values, one with 13 as its first two digits, are refused with the expiry
        // message.
        for (String expiry : new String[]{"0120", "1399"}) {
            fillCard(payment, "Bea Moreno", "4111111111111111", expiry, "");
            assertEquals("Card has expired. Please enter a valid expiration date.", errorAfter(subscribe));
        }
        fillCard(payment, "Bea Moreno", "4111111111111111", "1230", "NOPE");
        assertEquals("Cannot find coupon code. Please recheck.", errorAfter(subscribe));
        // After every refusal above the payment screen stays open.
        assertTrue(!payment.isFinishing());
    }

    // ---- helpers

    private Activity restaurantScreen;
    /**
     * Set by openPayment: restaurantScreen is the list screen it built and paymentIntent is the
     * request that screen made for the payment result, which the first test later answers.
     */
    private ShadowActivity.IntentForResult paymentIntent;

    /** From the Meal plan tab: a plan button, its restaurant list, then the payment screen. */
    private PaymentActivity openPayment(int planButton, List<String> restaurants, String title, String price) throws Exception {
        // The tab must still show the plan list, so this helper only works for a user the tab
        // treats as having no plan.
        Fragment plans = openMealPlanTab();
        assertTrue(plans instanceof MealPlanFragment);
        click(plans.getView().findViewById(planButton));
        // Takes the intent Main started for result and builds the restaurant screen from it; the
        // call consumes that recorded intent.
        restaurantScreen = Robolectric.buildActivity(RestaurantActivity.class,
                shadowOf(main.get()).getNextStartedActivityForResult().intent).setup().get();
        final ListView list = restaurantScreen.findViewById(R.id.lv_restaurants);
        // The adapter is set only after the restaurants have loaded, so the list is not read
        // before then.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(restaurants, names(list.getAdapter()));
        click(restaurantScreen.findViewById(R.id.btn_get_toolow_meal_plan));
        paymentIntent = shadowOf(restaurantScreen).getNextStartedActivityForResult();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, paymentIntent.intent).setup().get();
        assertEquals(title, text(payment.getWindow().getDecorView(), R.id.tv_first));
        assertEquals(price, text(payment.getWindow().getDecorView(), R.id.tv_price));
        return payment;
    }

    /**
     * Returns whatever fragment the container holds after the tab click: the plan list or the plan
     * details, depending on the user.
     */
    private Fragment openMealPlanTab() {
        click(main.get().findViewById(R.id.navigation_dashboard));
        return main.get().getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    private static void fillCard(Activity a, String name, String number, String expiry, String promo) {
        ((EditText) a.findViewById(R.id.ed_name_on_card)).setText(name);
        type((EditText) a.findViewById(R.id.ed_card_number), number);
        type((EditText) a.findViewById(R.id.ed_expiry_date), expiry);
        ((EditText) a.findViewById(R.id.ed_ccv)).setText("123");
        ((EditText) a.findViewById(R.id.ed_zip_code)).setText("94704");
        ((EditText) a.findViewById(R.id.ed_promo_code)).setText(promo);
    }

    /**
     * Items that are null are skipped, so out may be shorter than getCount().
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) out.add(((RestaurantData) adapter.getItem(i)).name);
        }
        return out;
    }

    /** Clears the field, then types one character at a time, as a keyboard does. */
    private static void type(EditText field, String text) {
        // Appending one character at a time lets any text watcher on the field react to each
        // keystroke, as with real typing.
        field.setText("");
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks and returns the text of the next app dialog (error, confirm or success). */
    private static String dialogAfter(View button) throws Exception {
        // The dialog showing before the click is remembered so that an error dialog already on
        // screen is not read a second time.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(button);
        // Waits for a different latest dialog that is also a SweetAlertDialog, ignoring any other
        // kind of dialog that appears first.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text);
    }

    /**
     * Same as dialogAfter; the name only marks that an error message is expected.
     */
    private static String errorAfter(View button) throws Exception {
        return dialogAfter(button);
    }
}
