/*
 * Base for screens with text input that closes the soft keyboard when the user touches outside the
 * input views a subclass lists through getFields. Every touch passes through dispatchTouchEvent,
 * which tests the raw screen coordinates against each field's on-screen rectangle and hides the
 * keyboard if none contains the point. It then always forwards the event so normal touch handling
 * still runs.
 */
package com.teltenix.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teltenix.ui.BaseActivity;

import java.util.ArrayList;

public abstract class InputActivity extends BaseActivity {
    public abstract ArrayList<View> getFields();

    private boolean isPointInsideView(float x, float y, View view) {
        int location[] = new int[2];
        // Bounds are exclusive: for a view at screen (100, 200) sized 50 by 30, a touch at x 100
        // or x 150 counts as outside, and only x strictly between 100 and 150 with y strictly
        // between 200 and 230 counts as inside.
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        return ((x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight())));
    }

    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null){
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }catch (Exception e){}
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ArrayList<View> fields = getFields();
        // A null or empty list protects no field, so any touch hides the keyboard.
        if (fields != null && fields.size() > 0){
            boolean touchOutsideView = true;
            for (View view : fields) {
                if (isPointInsideView(event.getRawX(), event.getRawY(), view)) {
                    touchOutsideView = false;
                    break;
                }
            }

            if (touchOutsideView) {
                hideSoftKeyboard(InputActivity.this);
            }
        }else {
            hideSoftKeyboard(InputActivity.this);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
