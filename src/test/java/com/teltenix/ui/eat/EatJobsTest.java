/*
 * Drives the main screen's Eat flows with Robolectric after signing in with a seeded account:
 * bottom-navigation switching and the Back order, the Eat tabs' lists and search, the item-detail
 * screen, and the tray's one-restaurant rule. The helpers all read the fragment currently in
 * container_main and force its RecyclerView to lay out so that each row has a view holder. Tests
 * then poll with waitUntil until the expected row names appear, because server replies arrive
 * asynchronously. The expected names, counts and balances come from the backend server's fixture
 * data, and one test changes that data through reflection before signing in.
 */
package com.teltenix.ui.eat;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.UserUpdateProfileRequest;
import com.teltenix.backend.BackendServer;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.book.CheckOutActivity;
import com.teltenix.ui.feed.FeedFragment;
import com.teltenix.ui.mealplan.MealPlanFragment;
import com.teltenix.ui.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen, the Eat tabs and their search, item detail and adding to the tray,
 * each signed in through the sign-in screen against the backend stand-in.
 */
public class EatJobsTest extends AppTestCase {

    /**
     * Signs in with a seeded account and returns only once the first Eat list has at least one
     * row, so callers can read or click rows straight away.
     */
    private MainActivity signInToEat() throws Exception {
        MainActivity main = signIn("100-000-000-001", "alex123").get();
        waitUntil(() -> rows(main).size() > 0);
        return main;
    }

    /**
     * Every helper below reads views through this fragment, so the helpers follow whichever screen
     * is currently on top.
     */
    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    /** The texts of tv_name in every row of the current fragment's list. */
    private static List<String> rows(MainActivity main) {
        List<String> names = new ArrayList<>();
        View view = top(main).getView();
        // A fragment whose view is not created yet gives an empty list, which the polling callers
        // treat as not ready yet.
        if (view == null) return names;
        RecyclerView recycler = view.findViewById(R.id.recycler);
        // Measuring and laying out at a fixed exact size binds view holders for the rows; without
        // a layout pass, findViewHolderForAdapterPosition returns null and the loop below would
        // fail on the cast.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            names.add(((TextView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void clickRow(MainActivity main, int position) throws Exception {
        // Called only for its layout side effect, so that the holder at the given position exists
        // before it is clicked.
        rows(main);
        RecyclerView recycler = top(main).getView().findViewById(R.id.recycler);
        click(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void waitRows(MainActivity main, String... names) throws Exception {
        // Compares the names in order and exactly, so with no names given this waits for an empty
        // list.
        waitUntil(() -> rows(main).equals(Arrays.asList(names)));
    }

    private static void selectTab(MainActivity main, int position) throws Exception {
        TabLayout tabs = top(main).getView().findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        waitUntil(() -> true);
    }

    private static void search(MainActivity main, String text) {
        ((EditText) top(main).getView().findViewById(R.id.et_search)).setText(text);
    }

    private static String text(MainActivity main, int id) {
        // Looks the id up on the whole activity rather than on the top fragment, so it reaches the
        // bar views that sit outside container_main.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenTabsTitleAndBack() throws Exception {
        MainActivity main = signInToEat();
        // The bar shows the account's token balance and a tray count that starts at zero.
        assertEquals("200", text(main, R.id.tv_bar_tokens));
        assertEquals("0", text(main, R.id.tv_meal));
        // One entry for the home tab: Back from it leaves at once.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        waitUntil(() -> top(main) instanceof MealPlanFragment);
        navigation.setSelectedItemId(R.id.navigation_notifications);
        waitUntil(() -> top(main) instanceof ProfileFragment);
        assertEquals(main.getString(R.string.profile), text(main, R.id.tv_bar_title));
        navigation.setSelectedItemId(R.id.navigation_feed);
        waitUntil(() -> top(main) instanceof FeedFragment);

        // Back retraces the tabs in reverse order of visit (feed, profile, meal plan, home), and
        // the bottom navigation's selection follows each step. Only Back from the home tab
        // finishes the activity.
        main.onBackPressed();
        waitUntil(() -> top(main) instanceof ProfileFragment);
        assertEquals(R.id.navigation_notifications, navigation.getSelectedItemId());
        main.onBackPressed();
        waitUntil(() -> top(main) instanceof MealPlanFragment);
        main.onBackPressed();
        waitUntil(() -> top(main) instanceof EatFragment);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eatTabsFillAndSearch() throws Exception {
        MainActivity main = signInToEat();
        // Tab 0 lists cuisines. The search "ital" matches "Italian" regardless of case, and "zzz"
        // matches nothing, which leaves the list empty.
        waitRows(main, "Chinese", "Mexican", "Italian");
        search(main, "ital");
        waitRows(main, "Italian");
        search(main, "zzz");
        waitRows(main);

        // Tab 1 and tab 2 each load their own restaurant list.
        selectTab(main, 1);
        waitRows(main, "Golden Wok", "Casa Verde");
        selectTab(main, 2);
        waitRows(main, "Golden Wok", "Casa Verde", "Nonna's Kitchen");
        // The search filter applies to the restaurants tab as well.
        search(main, "casa");
        waitRows(main, "Casa Verde");

        // The meal-plan tab's reply, come after the cuisines tab was chosen, leaves its grid alone.
        ((TabLayout) top(main).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // The reply counter is polled up to 1000 times at 10 ms, about ten seconds, and the test
        // fails with "no reply" if the meal-plan reply never comes.
        AtomicInteger plans = replies("restaurants:by:meal:plan");
        for (int i = 0; plans.get() == 0; i++) {
            assertTrue("no reply", i < 1000);
            Thread.sleep(10);
        }
        synchronized (server) { // the stand-in answers the cuisines after this block
            // Tab 0 is chosen while the server monitor is held, so the cuisines reply cannot have
            // arrived yet. A non-empty grid at this point could only have come from the late
            // meal-plan reply.
            selectTab(main, 0);
            assertEquals(0, rows(main).size());
        }
        // Once the monitor is released, the cuisines reply fills the grid with the cuisine names.
        waitRows(main, "Chinese", "Mexican", "Italian");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void itemDetailOfCuisineAndOfAnyRestaurant() throws Exception {
        // The stand-in has sold all ten pizzas.
        Field sold = BackendServer.class.getDeclaredField("sold");
        // The field is private, so setAccessible is needed before its map can be edited. The entry
        // has to be in place before the restaurant's services are loaded later in the test.
        sold.setAccessible(true);
        ((Map<String, Integer>) sold.get(server)).put("svc-3002", 10);
        ActivityController<MainActivity> controller = signIn("100-000-000-001", "alex123");
        MainActivity main = controller.get();
        // The user's own position, once stored, goes with the cuisine's search.
        UserUpdateProfileRequest update = UserUpdateProfileRequest.fromProfile(LocalStorage.getProfile());
        update.token = ToolowApp.getToken();
        update.latitude = 37.75;
        update.longitude = -122.5;
        boolean[] saved = {false};
        ApiClient.instance.emitOnce("user:update_profile", RequestModel.of(update), Object.class,
                (error, data) -> saved[0] = error == null);
        waitUntil(() -> saved[0]);
        // The pause and resume is expected to refresh the stored profile, as the next wait checks
        // that the stored latitude is 37.75.
        controller.pause().resume();
        waitUntil(() -> LocalStorage.getProfile().latitude == 37.75 && rows(main).size() > 0);
        // Recording starts before the click so that the cuisine:get_sub request sent by the click
        // can be read back afterwards.
        recordRequests("cuisine:get_sub");
        clickRow(main, 0);
        waitUntil(() -> top(main) instanceof ItemDetailFragment);
        waitRows(main, "Dan Dan Noodles");
        // The request's location map must carry the latitude and longitude just stored, in that
        // order.
        Map<?, ?> location = (Map<?, ?>) request("cuisine:get_sub").get("location");
        assertEquals(Arrays.asList(37.75, -122.5), Arrays.asList(location.get("latitude"), location.get("longitude")));
        TabLayout tabs = top(main).getView().findViewById(R.id.tabs);
        // The detail screen's first tab is labelled with the first sub-category's name.
        assertEquals("Noodles", tabs.getTabAt(0).getText());
        selectTab(main, 1);
        waitRows(main, "Kung Pao Chicken", "Lunch Box Pickup");
        search(main, "kung");
        // Searching "kung" empties tab 0's list but keeps both tabs. Choosing tab 1 again then
        // shows only the match, so the search text carries across tabs.
        waitUntil(() -> rows(main).isEmpty() && tabs.getTabCount() == 2);
        selectTab(main, 1);
        waitRows(main, "Kung Pao Chicken");

        // A restaurant from the all-restaurants tab lists its services, with no tabs.
        main.onBackPressed();
        waitUntil(() -> top(main) instanceof EatFragment);
        selectTab(main, 2);
        waitRows(main, "Golden Wok", "Casa Verde", "Nonna's Kitchen");
        // Position 2 is the third restaurant in the all-restaurants tab.
        clickRow(main, 2);
        waitUntil(() -> top(main) instanceof ItemDetailFragment);
        waitRows(main, "Tagliatelle Ragu", "Margherita Pizza");
        // For a restaurant opened this way, the tabs are hidden and the title shows the
        // restaurant's name.
        assertEquals(View.GONE, top(main).getView().findViewById(R.id.tabs).getVisibility());
        assertEquals("Nonna's Kitchen", ((TextView) top(main).getView().findViewById(R.id.tv_title)).getText().toString());
        // The sold-out row shows its label and does not open the item.
        clickRow(main, 1);
        // Row 1 is the service whose sold count was set before sign-in, so its tv_all_sold label
        // is visible and the click opened no item_detail dialog. Clicking row 0 does open one.
        RecyclerView recycler = top(main).getView().findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_all_sold).getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("item_detail"));
        clickRow(main, 0);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("item_detail"));
    }

    @Test
    public void trayTakesOneRestaurant() throws Exception {
        MainActivity main = signInToEat();
        // Booking with an empty tray shows only a toast and starts nothing.
        click(main.findViewById(R.id.iv_book_meal));
        assertEquals("Tray is empty", ShadowToast.getTextOfLatestToast());

        clickRow(main, 0);
        waitRows(main, "Dan Dan Noodles");
        clickRow(main, 0);
        // The item opens as a dialog found by the tag "item_detail", and it shows the distance
        // text and the restaurant name.
        ItemDetailDialog dialog = (ItemDetailDialog) main.getSupportFragmentManager().findFragmentByTag("item_detail");
        assertEquals("0.4 mi, 8 min away", ((TextView) dialog.getView().findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("Golden Wok", ((TextView) dialog.getView().findViewById(R.id.tv_address)).getText().toString());
        // Adding to the tray starts the checkout screen, sets the bar count to 1 and stores the
        // item as the tray's first entry.
        click(dialog.getView().findViewById(R.id.btn_add_tray));
        assertEquals(CheckOutActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("1", text(main, R.id.tv_meal));
        assertEquals("Dan Dan Noodles", LocalStorage.getTrayItems().get(0).name);

        // An item of another restaurant is refused.
        main.onBackPressed();
        waitUntil(() -> top(main) instanceof EatFragment);
        // Row 1 of the cuisines tab leads to a different restaurant's service.
        clickRow(main, 1);
        waitRows(main, "Carnitas Tacos");
        clickRow(main, 0);
        dialog = (ItemDetailDialog) main.getSupportFragmentManager().findFragmentByTag("item_detail");
        click(dialog.getView().findViewById(R.id.btn_add_tray));
        // The add is refused with a toast, and both the stored tray size and the bar count stay at
        // 1.
        assertEquals("You cannot add items from different restaurants in one order", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalStorage.getTrayItems().size());
        assertEquals("1", text(main, R.id.tv_meal));
    }
}
