package com.teltenix.ui.custom.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shared state of the card number watchers. The number decides the grouping: numbers starting
 * with 34 or 37 are American Express (4-6-5), all others use groups of four. The watcher that
 * does not fit the number hands the field over to the one that does.
 */
public abstract class CreditCardBaseTextWatcher implements TextWatcher {

    protected EditText mEditText;
    /**
     * The text after this watcher's last pass. A shorter text on the next pass means a delete.
     */
    protected String mPreviousText = "";
    /**
     * True while the text is handled as put in at once rather than typed, so a shorter text is not
     * taken as a delete.
     */
    protected boolean mIsCopyPasted;
    /**
     * True after this watcher changed the text itself, so the change that follows is not handled
     * as a delete by the user.
     */
    protected boolean mIsChangedInside;

    /**
     * Only the length of the formatted number is checked.
     */
    public abstract boolean isCreditCardValid();

    /**
     * Returns true when watcher formats this kind of number. Otherwise it swaps watcher for the
     * other kind on the field, lets that one format the text at once and returns false, and the
     * caller must then leave the text alone.
     */
    protected boolean checkIsCorrectTextWatcher(Editable s, TextWatcher watcher) {
        String number = s.toString();
        boolean isAmericanExpress = number.startsWith("34") || number.startsWith("37");
        if (isAmericanExpress == (watcher instanceof AmericanExpressTextWatcher)) {
            return true;
        }

        CreditCardBaseTextWatcher next = isAmericanExpress
                ? new AmericanExpressTextWatcher(mEditText)
                : new OtherCardTextWatcher(mEditText);
        mEditText.removeTextChangedListener(watcher);
        mEditText.addTextChangedListener(next);

        // The new watcher saw none of the typing, so it takes the whole text as pasted.
        next.mIsCopyPasted = true;
        next.afterTextChanged(s);
        next.mIsCopyPasted = false;
        return false;
    }

    /**
     * Makes the character at index a separator: a digit there is moved on by inserting a space
     * before it, any other character but a space is replaced by one.
     */
    protected void insertSpace(Editable s, int index, char c) {
        if (Character.isDigit(c)) {
            mIsChangedInside = true;
            s.insert(index, " ");
        } else if (c != ' ') {
            mIsChangedInside = true;
            s.replace(index, index + 1, " ");
        }
    }
}
