package com.teltenix.ui.custom;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps a Human ID field in the form 000-000-000-000 while typing: only digits are kept, at most
 * 12, with a dash before each new group of three. A dash is never left at the end, so deleting a
 * digit also drops the dash before it.
 */
public class InputHumanID extends OnAfterTextChangedListener {

    private static final int MAX_DIGITS = 12;

    private EditText editText;
    // Set while this watcher rewrites the text, so the change it causes is not handled again.
    private boolean isFormatting;

    public InputHumanID(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }

        String digits = s.toString().replaceAll("\\D", "");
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

        if (!formatted.toString().equals(s.toString())) {
            isFormatting = true;
            s.replace(0, s.length(), formatted);
            isFormatting = false;
            editText.setSelection(s.length());
        }
    }
}
