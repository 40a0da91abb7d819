/*
 * Formats a general card number as the user types: it keeps only digits, puts a space after every
 * four, and allows at most four groups, so a full entry is 16 digits plus 3 spaces, the 19
 * characters isCreditCardValid checks. afterTextChanged compares the new text with mPreviousText
 * to spot deletions and edits the Editable in place. It sets mIsChangedInside whenever it edits,
 * so the nested call those edits cause is not taken for a user delete.
 */
package com.teltenix.ui.custom.textwatchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class OtherCardTextWatcher extends CreditCardBaseTextWatcher implements TextWatcher {

    public OtherCardTextWatcher(EditText editText) {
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

        boolean isDeleteEvent = !mIsCopyPasted && mPreviousText.length() > s.length();

        if (isDeleteEvent && !mIsChangedInside) {
            // A delete that leaves a separator at the end also drops that space, e.g. "1234 5" to
            // "1234 " ends as "1234".
            if (s.length() > 0 && s.length() % 5 == 0 && ' ' == s.charAt(s.length() - 1)) {
                mIsChangedInside = true;
                s.delete(s.length() - 1, s.length());
            }

            String[] spaceInsertedStrings = TextUtils.split(s.toString(), String.valueOf(' '));
            for (int i = 0; i < spaceInsertedStrings.length; i++) {
                String spaceInsertedString = spaceInsertedStrings[i];
                // A group longer than four digits means a separator was erased, so the digit
                // before it goes too: "1234 5678" with its space removed is "12345678", becomes
                // "1235678", and the loop below respaces it to "1235 678".
                if (spaceInsertedString.length() > 4) {
                    mIsChangedInside = true;
                    s.delete(3 + i * 5, 4 + i * 5);
                }
            }
        } else {
            mIsChangedInside = false;
        }

        for (int i = 0; i < s.length(); i++) {
            char cc = s.charAt(i);

            if ((i + 1) % 5 == 0) {
                // The space is only added before a digit and while there are fewer than four
                // groups, which caps the input at four groups.
                boolean canAddSpace = Character.isDigit(cc) && TextUtils.split(s.toString(), String.valueOf(' ')).length < 4;
                if (canAddSpace) {
                    mIsChangedInside = true;
                    s.insert(i, String.valueOf(' '));
                }
            } else if (!Character.isDigit(cc)) {
                mIsChangedInside = true;
                s.delete(i, i + 1);
            }
        }

        mPreviousText = s.toString();
    }

    @Override
    public boolean isCreditCardValid() {
        return mEditText.getText().toString().length() == 19;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
