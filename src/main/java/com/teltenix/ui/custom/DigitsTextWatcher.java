package com.teltenix.ui.custom;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps a field in a fixed form while typing: only the digits of the text are kept and handed to
 * format, whose result replaces the text with the cursor at its end.
 */
public abstract class DigitsTextWatcher extends OnAfterTextChangedListener {

    private EditText editText;
    // Set while this watcher rewrites the text, so the change it causes is not handled again.
    private boolean isFormatting;

    protected DigitsTextWatcher(EditText editText) {
        this.editText = editText;
    }

    protected abstract String format(String digits);

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }

        String formatted = format(s.toString().replaceAll("\\D", ""));
        if (!formatted.equals(s.toString())) {
            isFormatting = true;
            s.replace(0, s.length(), formatted);
            isFormatting = false;
            editText.setSelection(s.length());
        }
    }
}
