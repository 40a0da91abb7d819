/*
 * Checks the Activity tab end to end. It first creates two feed entries by sending a token
 * transfer and then a service redemption straight through ApiClient. Then, on the tab, it checks
 * each entry's description, likes, comments, the comment box and list, the public/private switch,
 * and what happens when a row is bound again. The feed list is read by child position, with the
 * most recent entry at index 0. Reloads are made by pausing and resuming the activity controller.
 */
package com.teltenix.ui.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Feed;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceBookingRequest;
import com.teltenix.api.models.request.ServiceTokensSendingRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.feed.adapter.FeedAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The Activity tab against the backend stand-in. */
public class FeedJobsTest extends AppTestCase {

    private static String text(View parent, int id) {
        // Looks the id up under the given parent, so it works on a single list row as well as on
        // the whole screen.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void emit(String event, Object request) throws Exception {
        // Sends one request and blocks until its callback runs; the callback asserts that the
        // error is null before marking the request done.
        boolean[] done = new boolean[1];
        ApiClient.instance.emitOnce(event, RequestModel.of(request), Object.class, (String err, ResponseModel<Object> r) -> {
            assertNull(err);
            done[0] = true;
        });
        waitUntil(() -> done[0]);
    }

    @Test
    public void activityFeedJob() throws Exception {
        ActivityController<MainActivity> controller = signIn("100-000-000-001", "alex123");
        MainActivity main = controller.get();
        // Both events are sent before the tab is opened, so the tab's first load already holds
        // both entries.
        ServiceTokensSendingRequest send = new ServiceTokensSendingRequest();
        send.token = ToolowApp.getToken();
        send.recipient = "100-000-000-002";
        send.tokens = 5;
        emit("service:tokens:sending:user", send);
        ServiceBookingRequest book = new ServiceBookingRequest();
        book.token = ToolowApp.getToken();
        book.service_id = new String[]{"svc-2001"};
        emit("service:subscription_redeem", book);

        click(main.findViewById(R.id.navigation_feed));
        RecyclerView feeds = main.findViewById(R.id.rv_feeds);
        // Child 0 is the redemption, which was sent second, and child 1 is the transfer, so the
        // list is newest first.
        waitUntil(() -> feeds.getChildCount() == 2);
        View bought = feeds.getChildAt(0);
        assertEquals("Alex Sample bought Carnitas Tacos at Casa Verde", text(bought, R.id.txt_description));
        assertEquals("Alex Sample sent 5 Meal Tokens to Bea Moreno", text(feeds.getChildAt(1), R.id.txt_description));
        assertEquals("0 minutes ago 0 0", text(bought, R.id.txt_time_ago) + " " + text(bought, R.id.txt_likes)
                + " " + text(bought, R.id.txt_comments));

        // an entry without comments opens no list
        click(bought.findViewById(R.id.card_feed));
        assertEquals(View.GONE, main.findViewById(R.id.view_comments).getVisibility());

        // Tapping the likes count sends a like, and the row then shows a count of 1.
        click(bought.findViewById(R.id.txt_likes));
        waitUntil(() -> "1".equals(text(feeds.getChildAt(0), R.id.txt_likes)));
        // a second like is refused by the server and leaves the count
        click(feeds.getChildAt(0).findViewById(R.id.img_likes));
        // Ten waits with an always-true condition give the refused reply a chance to arrive before
        // the count is checked.
        for (int i = 0; i < 10; i++) waitUntil(() -> true);
        assertEquals("1", text(feeds.getChildAt(0), R.id.txt_likes));

        EditText box = main.findViewById(R.id.ed_comment);
        View commentView = main.findViewById(R.id.view_comment);
        // Each pass opens the comment box from the row, tries an empty send, and then sends the
        // message; the box hides once the comment is accepted.
        for (String message : new String[]{"Tasty!", "Again"}) {
            click(feeds.getChildAt(0).findViewById(R.id.img_comments));
            assertEquals(View.VISIBLE, commentView.getVisibility());
            box.setText("");
            // an empty comment sends nothing and keeps the box open
            click(main.findViewById(R.id.btn_comment));
            box.setText(message);
            click(main.findViewById(R.id.btn_comment));
            waitUntil(() -> commentView.getVisibility() == View.GONE);
        }
        // The list opened from the card is newest first, so "Again" is at child 0 with the
        // author's name.
        assertEquals("2", text(feeds.getChildAt(0), R.id.txt_comments));
        click(feeds.getChildAt(0).findViewById(R.id.card_feed));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_comments).getVisibility());
        RecyclerView comments = main.findViewById(R.id.rv_comments);
        waitUntil(() -> comments.getChildCount() == 2);
        assertEquals("Again Alex Sample", text(comments.getChildAt(0), R.id.txt_comment) + " "
                + text(comments.getChildAt(0), R.id.txt_user));
        click(main.findViewById(R.id.cardCloseComments));

        // public again right after private, on the same screen, is sent as well
        click(main.findViewById(R.id.rd_private));
        // The counter is taken after the first click, and the test expects it to reach 1 and then
        // 2, one reply for each change.
        AtomicInteger changes = replies("feed:update:visibility");
        waitUntil(() -> changes.get() == 1);
        click(main.findViewById(R.id.rd_public));
        waitUntil(() -> changes.get() == 2);

        // the visibility is kept by the server and shown again on the next load
        RadioButton isPrivate = main.findViewById(R.id.rd_private);
        // Each pass clicks one control, notes the resulting private state, and reloads. It then
        // sets both radios to the opposite of that state, so that only the reloaded value from the
        // server can make the wait succeed.
        for (int button : new int[]{R.id.rd_private, R.id.rd_public, R.id.view_private}) {
            click(main.findViewById(button));
            boolean expected = isPrivate.isChecked();
            for (int i = 0; i < 10; i++) waitUntil(() -> true);
            controller.pause().resume();
            ((RadioButton) main.findViewById(R.id.rd_public)).setChecked(expected);
            isPrivate.setChecked(!expected);
            waitUntil(() -> isPrivate.isChecked() == expected && feeds.getChildCount() == 2);
        }
        // The like and comment counts survive the reloads as 1 and 2.
        assertEquals("1 2", text(feeds.getChildAt(0), R.id.txt_likes) + " " + text(feeds.getChildAt(0), R.id.txt_comments));

        // a row bound again to an entry that is neither a purchase nor a transfer keeps no old text
        FeedAdapter adapter = (FeedAdapter) feeds.getAdapter();
        // A Feed with only an empty comments list is bound into the row that showed the purchase
        // text. The description must come back as an empty string, not the purchase text left in
        // the row.
        Feed other = new Feed();
        other.comments = new ArrayList<>();
        adapter.setDataSource(Collections.singletonList(other));
        adapter.onBindViewHolder((FeedAdapter.ViewHolder) feeds.getChildViewHolder(feeds.getChildAt(0)), 0);
        assertEquals("", text(feeds.getChildAt(0), R.id.txt_description));
    }
}
