/*
 * Drives the token screens end to end under Robolectric. Each test signs in, opens the tokens menu
 * from Main and then the buy or transfer screen. It fills fields one keystroke at a time, then
 * checks either the text of the error dialog or the balance in Main's title bar. The field main
 * holds the Main controller of the latest sign-in, so signInBalance must run before openFromMain
 * or balanceOnMain. Balances are read only after the loading dialog has closed.
 */
package com.teltenix.ui.tokens;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.ui.MainActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The token icon on Main opens the tokens menu; buying a package and sending tokens to a
 * member or a phone go through the stand-in, and Main then shows the new balance.
 */
public class TokensJobsTest extends AppTestCase {

    /**
     * Main controller of the latest signInBalance; a second sign-in replaces it, so later helpers
     * act on that account's Main.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void buyTokensRaisesTheBalanceOnMain() throws Exception {
        // Kept to check the purchase: a balance of 100 should read 2600 after the 2500 package.
        int before = signInBalance("100-000-000-001", "alex123");
        BuyTokensActivity buy = openFromMain(R.id.btn_buy_tokens, BuyTokensActivity.class);
        // The buy screen's bar shows the same balance as Main.
        assertEquals(String.valueOf(before), text(buy, R.id.tv_bar_tokens));
        click(buy.findViewById(R.id.tv_2500_tokens));
        fillCard(buy, "Alex Sample", "4111111111111111", "1230");
        // Typed one digit at a time, the number is regrouped into fours and "1230" becomes
        // "12/30".
        assertEquals("4111 1111 1111 1111", text(buy, R.id.ed_card_number));
        assertEquals("12/30", text(buy, R.id.ed_expiration_date));
        click(buy.findViewById(R.id.btn_confirm));
        next(ConfirmSuccessActivity.class);
        assertEquals(before + 2500, balanceOnMain());
    }

    @Test
    public void buyFormKeepsOnePackageAndRefusesBadCards() throws Exception {
        signInBalance("100-000-000-001", "alex123");
        BuyTokensActivity buy = openFromMain(R.id.btn_buy_tokens, BuyTokensActivity.class);
        click(buy.findViewById(R.id.tv_1000_tokens));
        // Flags follow the order 500, 1000, 2500; tapping a label checks its radio button and
        // clears the other two.
        assertChecked(buy, false, true, false);
        click(buy.findViewById(R.id.rd_2500_tokens));
        assertChecked(buy, false, false, true);
        click(buy.findViewById(R.id.tv_500_tokens));
        assertChecked(buy, true, false, false);

        // A single-word name is refused even with a good card.
        fillCard(buy, "Alex", "4111111111111111", "1230");
        assertEquals("Please enter a valid card name (first and last name).", errorAfter(buy.findViewById(R.id.btn_confirm)));
        fillCard(buy, "Alex Sample", "", "1230");
        assertEquals("Card number is not valid. Please input correct card number.", errorAfter(buy.findViewById(R.id.btn_confirm)));
        for (String expiry : new String[]{"0120", "1399", "12"}) {
            fillCard(buy, "Alex Sample", "4111111111111111", expiry);
            // Each of the three expiries gets the expired message; the expiry is passed as the
            // assertion message, so a failure names which one.
            assertEquals(expiry, "Card has expired. Please enter a valid expiration date.", errorAfter(buy.findViewById(R.id.btn_confirm)));
        }

        // A number starting 34 or 37 is grouped 4-6-5, and the grouping goes back to fours.
        fillCard(buy, "Alex Sample", "343456789012345", "1230");
        assertEquals("3434 567890 12345", text(buy, R.id.ed_card_number));
        EditText number = buy.findViewById(R.id.ed_card_number);
        // Retyping a number that starts with 4 after the 4-6-5 one regroups it as fours:
        // "41111111" gives "4111 1111".
        type(number, "41111111");
        assertEquals("4111 1111", text(buy, R.id.ed_card_number));
        // Non-digits are dropped and only four digits are kept: "1/2a345" keeps 1, 2, 3, 4 and
        // gives "12/34".
        type((EditText) buy.findViewById(R.id.ed_expiration_date), "1/2a345");
        assertEquals("12/34", text(buy, R.id.ed_expiration_date));
    }

    @Test
    public void transferToAMemberAndToAPhone() throws Exception {
        // Bea's balance is read through her own sign-in first; the next sign-in switches main to
        // Alex.
        int bea = signInBalance("100-000-000-002", "bea123");
        int before = signInBalance("100-000-000-001", "alex123");
        TransferTokensActivity transfer = openFromMain(R.id.btn_transfer_tokens, TransferTokensActivity.class);
        final android.widget.AutoCompleteTextView user = transfer.findViewById(R.id.ed_user);
        // The member list arrives later, so the test waits for the adapter before reading its
        // names.
        waitUntil(() -> user.getAdapter() != null);
        assertTrue(names(user.getAdapter()).contains("Bea Moreno"));
        type(user, "Bea Moreno");
        type((EditText) transfer.findViewById(R.id.ed_tokens), "30");
        type((EditText) transfer.findViewById(R.id.ed_comment), "lunch");
        click(transfer.findViewById(R.id.btn_send));
        next(ConfirmSuccessActivity.class);
        assertEquals(before - 30, balanceOnMain());

        transfer = openFromMain(R.id.btn_transfer_tokens, TransferTokensActivity.class);
        type((EditText) transfer.findViewById(R.id.ed_phone), "5105550112");
        type((EditText) transfer.findViewById(R.id.ed_tokens), "20");
        click(transfer.findViewById(R.id.btn_send));
        next(ConfirmSuccessActivity.class);
        // The 20 sent by phone adds to the earlier 30, so the balance is before - 50.
        assertEquals(before - 50, balanceOnMain());

        // Signing in as Bea again replaces main; she received both transfers, 30 + 20.
        assertEquals(bea + 50, signInBalance("100-000-000-002", "bea123"));
    }

    @Test
    public void transferRefusesBadAmountsAndClearsTheOtherField() throws Exception {
        int before = signInBalance("100-000-000-001", "alex123");
        TransferTokensActivity transfer = openFromMain(R.id.btn_transfer_tokens, TransferTokensActivity.class);
        EditText user = transfer.findViewById(R.id.ed_user);
        EditText phone = transfer.findViewById(R.id.ed_phone);
        EditText tokens = transfer.findViewById(R.id.ed_tokens);
        type(user, "Bea");
        type(phone, "510");
        // Typing a phone number clears the member field, and typing a member name clears the phone
        // field.
        assertEquals("", user.getText().toString());
        type(user, "B");
        assertEquals("", phone.getText().toString());

        type(phone, "5105550112");
        // "", "0" and "00" all count as no amount.
        for (String amount : new String[]{"", "0", "00"}) {
            tokens.setText(amount);
            assertEquals("Please enter a token amount.", errorAfter(transfer.findViewById(R.id.btn_send)));
        }
        // One more than the balance, e.g. 101 against 100, is refused.
        tokens.setText(String.valueOf(before + 1));
        assertEquals("You do not have enough in your ledger to pay.", errorAfter(transfer.findViewById(R.id.btn_send)));
        // The screen stays open after a refused send.
        assertFalse(transfer.isFinishing());
    }

    // ---- helpers

    /** Signs in through the sign-in screen and returns the balance Main shows. */
    private int signInBalance(String hid, String password) throws Exception {
        main = signIn(hid, password);
        return awaitBalance();
    }

    /** Main asks user:info on each resume; returns the balance its title then shows. */
    private int balanceOnMain() throws Exception {
        main.pause().resume();
        return awaitBalance();
    }

    private int awaitBalance() throws Exception {
        // Waits for the latest dialog to close before reading, so the balance comes from the
        // refreshed bar.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The bar must hold a plain integer; any other text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(text(main.get(), R.id.tv_bar_tokens));
    }

    private <T extends android.app.Activity> T openFromMain(int button, Class<T> type) throws Exception {
        // The token icon opens TokensActivity, and choosing a button there finishes that menu
        // before the next screen starts.
        click(main.get().findViewById(R.id.li_token));
        TokensActivity tokens = next(TokensActivity.class);
        click(tokens.findViewById(button));
        assertTrue(tokens.isFinishing());
        return next(type);
    }

    private static void fillCard(android.app.Activity a, String name, String number, String expiry) {
        ((EditText) a.findViewById(R.id.ed_card_holder_name)).setText(name);
        type((EditText) a.findViewById(R.id.ed_card_number), number);
        type((EditText) a.findViewById(R.id.ed_expiration_date), expiry);
        ((EditText) a.findViewById(R.id.ed_cvc)).setText("123");
        ((EditText) a.findViewById(R.id.ed_postal_code)).setText("94704");
    }

    private void assertChecked(BuyTokensActivity buy, boolean... checked) {
        // The ids follow the order of the checked flags; fewer than three flags throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.rd_500_tokens, R.id.rd_1000_tokens, R.id.rd_2500_tokens};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(checked[i], ((RadioButton) buy.findViewById(ids[i])).isChecked());
        }
    }

    private static java.util.List<String> names(ListAdapter adapter) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Each item is turned into text with String.valueOf, so the names come from the items'
        // toString.
        for (int i = 0; i < adapter.getCount(); i++) out.add(String.valueOf(adapter.getItem(i)));
        return out;
    }

    /** Clears the field, then types one character at a time, as a keyboard does. */
    private static void type(EditText field, String text) {
        field.setText("");
        // Appending one character at a time lets the field's watchers reformat after each one,
        // which the grouping checks rely on.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and returns the text of the error dialog that follows. */
    private static String errorAfter(View button) throws Exception {
        // The dialog from before the click is kept so that an earlier error dialog is not read
        // again; the loops click several times in a row, and each click needs a new dialog.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(button);
        // Other dialog types are skipped; only a new SweetAlertDialog counts as the error.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }
}
