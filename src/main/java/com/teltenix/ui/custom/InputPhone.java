package com.teltenix.ui.custom;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps a phone field in the form 555-123-4567 while typing: only digits are kept, with a dash
 * after the third and sixth digit; any further digits stay in the last group. The country code is
 * chosen apart, so no "+" is kept.
 */
public class InputPhone extends OnAfterTextChangedListener {

    private EditText editText;
    // Set while this watcher rewrites the text, so the change it causes is not handled again.
    private boolean isFormatting;

    public InputPhone(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }

        String digits = s.toString().replaceAll("\\D", "");

        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // No dash is left at the end, so deleting a digit also drops the dash before it.
            if (i == 3 || i == 6) {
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
