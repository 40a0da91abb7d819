package com.teltenix.ui.profile.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ui.BaseActivity;

/**
 * Picks a card expiry. Select answers RESULT_OK with the int extras "month" (1-12) and "year"
 * (four digits); the spacer above the panel and the close control cancel.
 */
public class DatePickerActivity extends BaseActivity {
    @BindView(R.id.datePicker)
    DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);
    }

    @OnClick(R.id.spacer)
    void exitSpaceClick() {
        finish();
    }

    @OnClick(R.id.close)
    void tvCloseClick() {
        finish();
    }

    @OnClick(R.id.btnSelect)
    void onSelect() {
        Intent data = new Intent();
        // DatePicker months are 0-based.
        data.putExtra("month", datePicker.getMonth() + 1);
        data.putExtra("year", datePicker.getYear());
        setResult(RESULT_OK, data);
        finish();
    }
}
