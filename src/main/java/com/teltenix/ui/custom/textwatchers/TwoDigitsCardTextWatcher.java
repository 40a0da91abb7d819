package com.teltenix.ui.custom.textwatchers;

import android.text.Editable;
import android.widget.EditText;

import com.teltenix.ui.custom.OnAfterTextChangedListener;

/**
 * Keeps a card expiry field as MM/YY while typing: only digits are kept, at most four, with a
 * slash after the month once a year digit follows. No slash is left at the end, so deleting the
 * first year digit also drops the slash.
 */
public class TwoDigitsCardTextWatcher extends OnAfterTextChangedListener {

    private EditText editText;
    // Set while this watcher rewrites the text, so the change it causes is not handled again.
    private boolean isFormatting;

    public TwoDigitsCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }

        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        String formatted = digits.length() > 2
                ? digits.substring(0, 2) + "/" + digits.substring(2)
                : digits;

        if (!formatted.equals(s.toString())) {
            isFormatting = true;
            s.replace(0, s.length(), formatted);
            isFormatting = false;
            editText.setSelection(s.length());
        }
    }
}
