/*
 * Each test signs in through signIn, fills the tray by clicking through MainActivity's Eat screens
 * with addToTray, then drives CheckOutActivity and the screens it starts. The checks read
 * on-screen text, LocalStorage, and the socket traffic through recordRequests and replies. Screens
 * started for a result are built by hand and their result is handed back with receiveResult. The
 * expected strings and numbers come from BackendServer's fixture data, so a change to that data
 * must be mirrored here.
 */
package com.teltenix.ui.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.CreditCard;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.UserUpdateProfileRequest;
import com.teltenix.backend.BackendServer;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.eat.ItemDetailDialog;
import com.teltenix.ui.profile.payment.PaymentMethodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout with tokens or a card, pickup, and the order status with cancel, from a tray
 * filled through the Eat screens, signed in through the sign-in screen against the stand-in.
 */
public class OrderJobsTest extends AppTestCase {

    /** The row at the position of the list with the given id, laid out in full. */
    private static View row(View root, int listId, int position) {
        // RecyclerView binds rows only during layout, which nothing triggers here, so the list is
        // measured and laid out at 1080 by 8000 pixels; the tall height lets several positions be
        // bound at once.
        RecyclerView recycler = root.findViewById(listId);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // Null while the adapter has no item at that position yet, which is the condition the
        // callers poll on.
        return holder == null ? null : holder.itemView;
    }

    /** Opens the cuisine, its category tab and the service row, and adds it to the tray. */
    private static CheckOutActivity addToTray(MainActivity main, int cuisine, int tab, int service) throws Exception {
        // When the item detail fragment is already on top from an earlier addToTray, the cuisine
        // list is skipped and only a tab and a service are chosen.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.container_main);
        if (!(top instanceof com.teltenix.ui.eat.ItemDetailFragment)) {
            // The rows only appear once the list's data has arrived, so the row is polled for
            // before it is clicked.
            waitUntil(() -> row(main.findViewById(R.id.container_main), R.id.recycler, cuisine) != null);
            click(row(main.findViewById(R.id.container_main), R.id.recycler, cuisine));
        }
        // Polling until getTabCount exceeds tab ensures getTabAt(tab) returns a tab rather than
        // null.
        waitUntil(() -> ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() > tab);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        waitUntil(() -> row(main.findViewById(R.id.container_main), R.id.recycler, service) != null);
        click(row(main.findViewById(R.id.container_main), R.id.recycler, service));
        // The tapped service opens ItemDetailDialog under the tag item_detail; its add button
        // starts CheckOutActivity, which next checks and opens.
        ItemDetailDialog dialog = (ItemDetailDialog) main.getSupportFragmentManager().findFragmentByTag("item_detail");
        click(dialog.getView().findViewById(R.id.btn_add_tray));
        return next(CheckOutActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message of the most recent dialog through its content_text view.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.content_text)).getText().toString();
    }

    /** Gives the signed-in user a default card, saved as the card screen saves it. */
    private static void saveCard() throws Exception {
        // Built from the stored profile, so the update sends the user's current fields along with
        // the new card.
        UserUpdateProfileRequest request = UserUpdateProfileRequest.fromProfile(LocalStorage.getProfile());
        request.token = ToolowApp.getToken();
        CreditCard card = new CreditCard();
        card.number = "4111111111111111";
        card.expiration = "1239";
        card.cvc = "123";
        card.is_update = 1;
        card.encrypt();
        request.credit_cards = new ArrayList<>();
        request.credit_cards.add(card);
        // A one-element array, so the callback lambda can set the flag that waitUntil polls while
        // it idles the main looper.
        final boolean[] saved = {false};
        // Only the server learns of the card here; callers then open a screen and wait until the
        // stored profile has a default card.
        ApiClient.instance.emitOnce("user:update_profile", RequestModel.of(request), Object.class,
                (error, data) -> saved[0] = error == null);
        waitUntil(() -> saved[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkoutPaysWithTokens() throws Exception {
        MainActivity main = signIn("100-000-000-001", "alex123").get();
        CheckOutActivity checkout = addToTray(main, 0, 0, 0);
        // The first service of cuisine 0 shows a total of 85.0 even before a payment method is
        // picked.
        assertEquals("85.0", text(checkout, R.id.tv_total));
        // Read from LocalStorage, so the checks below follow whatever balance the fixture gives
        // this user.
        int balance = LocalStorage.getProfile().available_tokens;
        assertEquals(balance + " available", text(checkout, R.id.tv_points));

        click(checkout.findViewById(R.id.re_tokens));
        ((EditText) checkout.findViewById(R.id.et_comment)).setText("no chili");
        click(checkout.findViewById(R.id.btn_confirm));
        CustomerStatusActivity status = next(CustomerStatusActivity.class);
        assertTrue(text(status, R.id.tv_bar_title).startsWith("ORDER #"));
        // A confirmed order empties the stored tray.
        assertTrue(LocalStorage.getTrayItems().isEmpty());

        // Saved now, so the second order below can be paid by card.
        saveCard();
        // A fresh MainActivity whose token bar must reach the balance less the 85 spent; tv_meal
        // counts tray items, 0 after the order.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.tv_bar_tokens).equals(String.valueOf(balance - 85)));
        assertEquals("0", text(again, R.id.tv_meal));

        // With no technician today the user is told, and the booking names none, not the last order's.
        Field field = BackendServer.class.getDeclaredField("suppliers");
        // suppliers is private to BackendServer, so it is reached by reflection; put returns the
        // old technicians list, which the finally block restores for the later tests.
        field.setAccessible(true);
        Map<String, Object> casaVerde = ((Map<String, Map<String, Object>>) field.get(server)).get("sup-102");
        Object technicians = casaVerde.put("technicians", new ArrayList<>());
        try {
            CheckOutActivity next = addToTray(again, 1, 0, 0);
            // The notice comes as a SweetAlertDialog after the menu loads, so it is polled for.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
            assertEquals("No technician is available today.", dialogText());
            // Recording starts just before this confirm, so request returns this booking's body
            // and no earlier one.
            recordRequests("service:booking");
            click(next.findViewById(R.id.re_creadit));
            click(next.findViewById(R.id.btn_confirm));
            // Passes whether technician_id is absent or present as null.
            assertNull(request("service:booking").get("technician_id"));
        } finally {
            casaVerde.put("technicians", technicians);
        }
    }

    @Test
    public void checkoutRefusalsAndRemoval() throws Exception {
        // Tab 0 then tab 1 of cuisine 1; the second call finds item detail on top and skips the
        // cuisine list.
        MainActivity main = signIn("100-000-000-002", "bea123").get();
        addToTray(main, 1, 0, 0);
        CheckOutActivity checkout = addToTray(main, 1, 1, 0);
        // With no method picked the total is in dollars: 17.00 for both items, and 9.00 is left
        // after the first row goes, so that row cost 8.00.
        assertEquals("$ 17.00", text(checkout, R.id.tv_total));
        assertEquals("2", text(checkout, R.id.tv_meal));

        // The refusals come one at a time: no method, then too few tokens, then no card; each one
        // leaves a dialog whose text is read.
        click(checkout.findViewById(R.id.btn_confirm));
        assertEquals("Please select a payment method.", dialogText());
        click(checkout.findViewById(R.id.re_tokens));
        // The same order in tokens: 170.0 for the 17.00 dollars shown before.
        assertEquals("170.0", text(checkout, R.id.tv_total));
        click(checkout.findViewById(R.id.btn_confirm));
        assertEquals("You don’t have enough Tokens to pay.", dialogText());
        click(checkout.findViewById(R.id.re_creadit));
        click(checkout.findViewById(R.id.btn_confirm));
        assertEquals("Would you like to add a card?", dialogText());
        // Confirming the dialog starts PaymentMethodActivity for a result, so its Intent is taken
        // from the checkout shadow and not through next.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Intent addCard = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(PaymentMethodActivity.class.getName(), addCard.getComponent().getClassName());
        // Back from the cards screen, the card added there pays.
        saveCard();
        // Opening the card screen with the same Intent brings the saved card into LocalStorage,
        // which the wait below confirms.
        Robolectric.buildActivity(PaymentMethodActivity.class, addCard).setup();
        waitUntil(() -> LocalStorage.getProfile().getDefaultCard() != null);
        // A cancelled result is enough: checkout picks up the stored default card on its return.
        shadowOf(checkout).receiveResult(addCard, Activity.RESULT_CANCELED, null);
        assertEquals("Ending in 1111", text(checkout, R.id.tv_card_number));

        // Deletes the first row, the 8.00 item, which leaves 9.00 and one meal.
        click(row(checkout.getWindow().getDecorView(), R.id.recycler, 0).findViewById(R.id.iv_delete));
        assertEquals("$ 9.00", text(checkout, R.id.tv_total));
        assertEquals("1", text(checkout, R.id.tv_meal));
        assertEquals("Burrito Bowl", LocalStorage.getTrayItems().get(0).name);
        click(row(checkout.getWindow().getDecorView(), R.id.recycler, 0).findViewById(R.id.iv_delete));
        // Deleting the last item finishes checkout and empties the stored tray.
        assertTrue(checkout.isFinishing());
        assertTrue(LocalStorage.getTrayItems().isEmpty());
    }

    @Test
    public void pickupPointAndTimeGoIntoTheBooking() throws Exception {
        MainActivity main = signIn("100-000-000-001", "alex123").get();
        CheckOutActivity checkout = addToTray(main, 0, 1, 1);
        click(checkout.findViewById(R.id.re_tokens));
        click(checkout.findViewById(R.id.btn_confirm));
        // With this service in the tray, confirming starts PickupLocationActivity for a result
        // instead of booking at once.
        Intent pick = shadowOf(checkout).getNextStartedActivityForResult().intent;
        PickupLocationActivity pickup = Robolectric.buildActivity(PickupLocationActivity.class, pick).setup().get();
        View decor = pickup.getWindow().getDecorView();
        // Each address row shows the point's name and address on two lines.
        assertEquals("Golden Wok counter\n2130 Shattuck Ave, Berkeley", ((TextView) row(decor, R.id.rv_addresses, 0).findViewById(R.id.txt_description)).getText().toString());
        // Picks the second time slot, index 1, which the delivery screen later shows as 12:30 -
        // 13:00.
        click(row(decor, R.id.rv_time, 1));
        click(pickup.findViewById(R.id.btn_confirm));
        // Hands the pickup screen's result back to checkout, which then books and starts
        // DeliveryStatusActivity.
        shadowOf(checkout).receiveResult(pick, Activity.RESULT_OK, shadowOf(pickup).getResultIntent());

        // The pickup screen's own start may still be queued before the booking's.
        Intent started = nextIntent();
        // Skips the pickup screen's own start when it is still first in the queue.
        if (started.getComponent().equals(pick.getComponent())) started = nextIntent();
        assertEquals(DeliveryStatusActivity.class.getName(), started.getComponent().getClassName());
        DeliveryStatusActivity delivery = Robolectric.buildActivity(DeliveryStatusActivity.class, started).setup().get();
        assertEquals("Lunch Box Pickup", text(delivery, R.id.tv_item_name));
        assertEquals("Golden Wok", text(delivery, R.id.tv_service_name));
        assertEquals("2130 Shattuck Ave, Berkeley", text(delivery, R.id.tv_delivery_address));
        assertEquals("12:30 - 13:00", text(delivery, R.id.tv_delivery_time));
        // The order id is five word characters after ORDER #.
        assertTrue(text(delivery, R.id.tv_bar_title).matches("ORDER #\\w{5}"));
    }

    @Test
    public void cardOrderStatusCancelAndPolling() throws Exception {
        // Only the stored user matters here, so the returned screen is not kept.
        signIn("100-000-000-001", "alex123").get();
        saveCard();
        // A new MainActivity brings the saved card into LocalStorage; the wait ends once the
        // stored profile has a default card.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> LocalStorage.getProfile().getDefaultCard() != null);

        CheckOutActivity checkout = addToTray(main, 1, 0, 0);
        assertEquals("Ending in 1111", text(checkout, R.id.tv_card_number));
        click(checkout.findViewById(R.id.re_creadit));
        assertEquals("$ 8.00", text(checkout, R.id.tv_total));
        ((EditText) checkout.findViewById(R.id.et_comment)).setText("ring twice");
        // Both counters are attached before the confirm, so no reply to this order is missed.
        AtomicInteger polls = replies("service:booking:status");
        AtomicInteger cancels = replies("service:booking:accepted");
        click(checkout.findViewById(R.id.btn_confirm));

        ActivityController<CustomerStatusActivity> controller =
                Robolectric.buildActivity(CustomerStatusActivity.class, nextIntent()).setup();
        CustomerStatusActivity status = controller.get();
        // The status screen lists each item as count x name; one row here.
        assertEquals("1 x Carnitas Tacos", ((TextView) ((LinearLayout) status.findViewById(R.id.li_add_orders)).getChildAt(0)).getText().toString());
        assertEquals("ring twice", text(status, R.id.tv_comment));
        // The address lines are only checked after the first status poll has been answered.
        waitUntil(() -> polls.get() > 0);
        assertEquals("Casa Verde", text(status, R.id.tv_address_line1));
        assertEquals("1801 University Ave", text(status, R.id.tv_address_line2));
        View map = status.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map fragment's first child is a TextView whose text names the marker and its
        // coordinates.
        assertTrue(((TextView) ((android.view.ViewGroup) map).getChildAt(0)).getText().toString().contains("Marker 37.8716"));

        click(status.findViewById(R.id.btn_cancel));
        // The first cancel click cancels the order and relabels the button.
        waitUntil(() -> text(status, R.id.btn_cancel).equals("order canceled"));
        click(status.findViewById(R.id.btn_cancel));
        Thread.sleep(500);
        // An always-true condition makes waitUntil idle the main looper exactly once.
        waitUntil(() -> true);
        // The second click must not cancel again, so exactly one service:booking:accepted reply is
        // counted.
        assertEquals(1, cancels.get());

        // Polling stops when the screen closes.
        controller.pause().stop().destroy();
        // A short pause and one looper pass let replies already in flight land before the count is
        // taken.
        Thread.sleep(300);
        waitUntil(() -> true);
        int before = polls.get();
        // Any poll during this 5.5 second window would raise the count, so an equal count shows
        // polling has stopped.
        Thread.sleep(5500);
        waitUntil(() -> true);
        assertEquals(before, polls.get());
    }
}
