package com.teltenix.ui.custom;

import android.widget.EditText;

/**
 * Keeps a Human ID field in the form 000-000-000-000 while typing: only digits are kept, at most
 * 12, with a dash before each new group of three. A dash is never left at the end, so deleting a
 * digit also drops the dash before it.
 */
public class InputHumanID extends DigitsTextWatcher {

    private static final int MAX_DIGITS = 12;

    public InputHumanID(EditText editText) {
        super(editText);
    }

    @Override
    protected String format(String digits) {
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }

        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 3 == 0) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
