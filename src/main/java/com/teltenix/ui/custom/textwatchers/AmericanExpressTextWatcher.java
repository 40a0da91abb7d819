package com.teltenix.ui.custom.textwatchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats an American Express number as digit groups of 4, 6 and 5 with spaces at indices 4 and
 * 11, e.g. "1234 567890 12345".
 */
public class AmericanExpressTextWatcher extends CreditCardBaseTextWatcher implements TextWatcher {

    public AmericanExpressTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mEditText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!checkIsCorrectTextWatcher(s, this)) {
            return;
        }

        // Check if this was a delete event or not mIsCopyPasted flag takes priority over
        // erasing check
        boolean isDeleteEvent = !mIsCopyPasted && mPreviousText.length() > s.length();

        // Skipped when the shorter text came from this watcher's own edits, so one user delete is
        // not handled twice.
        if (isDeleteEvent && !mIsChangedInside) { // delete event originally
            // Drop a trailing separator space left after deleting a digit
            if ((s.length() == 5 || s.length() == 12) && ' ' == s.charAt(s.length() - 1)) {
                mIsChangedInside = true;
                s.delete(s.length() - 1, s.length());
            }

            String[] spaceInsertedStrings = TextUtils.split(s.toString(), String.valueOf(' '));
            for (int i = 0; i < spaceInsertedStrings.length; i++) {
                String spaceInsertedString = spaceInsertedStrings[i];
                if (i == 0) {
                    if (spaceInsertedString.length() > 4) {
                        mIsChangedInside = true;
                        // A first group longer than 4 means the space at index 4 was deleted, so
                        // the digit before it goes too.
                        s.delete(3, 4);
                    }
                } else if (i == 1) {
                    if (spaceInsertedString.length() > 6) {
                        mIsChangedInside = true;
                        // Same rule for the second group and the space at index 11.
                        s.delete(10, 11);
                    }
                }
            }

        } else {// modified originally
            mIsChangedInside = false;
        }

        // Insert the separator spaces and strip non-digit characters
        for (int i = 0; i < s.length(); i++) {
            char cc = s.charAt(i);

            if (i == 4) { // Checking special case for first space
                insertSpace(s, i, cc);
            } else if (i == 11) { // Checking special case for second space
                insertSpace(s, i, cc);
            } else if (!Character.isDigit(cc)) {
                mIsChangedInside = true;
                s.delete(i, i + 1);
            }
        }

        // Keep the previous text up to date
        mPreviousText = s.toString();
    }

    @Override
    public boolean isCreditCardValid() {
        // 15 digits plus 2 spaces gives 17; only the length is checked.
        return mEditText.getText().toString().length() == 17;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
