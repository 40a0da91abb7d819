package com.teltenix.ui.custom.textwatchers;

import android.widget.EditText;

import com.teltenix.ui.custom.DigitsTextWatcher;

/**
 * Keeps a card expiry field as MM/YY while typing: only digits are kept, at most four, with a
 * slash after the month once a year digit follows. No slash is left at the end, so deleting the
 * first year digit also drops the slash.
 */
public class TwoDigitsCardTextWatcher extends DigitsTextWatcher {

    public TwoDigitsCardTextWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected String format(String digits) {
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        return digits.length() > 2
                ? digits.substring(0, 2) + "/" + digits.substring(2)
                : digits;
    }
}
