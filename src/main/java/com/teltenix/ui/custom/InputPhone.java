package com.teltenix.ui.custom;

import android.widget.EditText;

/**
 * Keeps a phone field in the form 555-123-4567 while typing: only digits are kept, with a dash
 * after the third and sixth digit; any further digits stay in the last group. The country code is
 * chosen apart, so no "+" is kept.
 */
public class InputPhone extends DigitsTextWatcher {

    public InputPhone(EditText editText) {
        super(editText);
    }

    @Override
    protected String format(String digits) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // No dash is left at the end, so deleting a digit also drops the dash before it.
            if (i == 3 || i == 6) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
