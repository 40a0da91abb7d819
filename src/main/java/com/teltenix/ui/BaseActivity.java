package com.teltenix.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.teltenix.helper.DialogHelper;
import com.teltenix.service.SocketService;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: binds the views of the layout, shows the progress and error dialogs, and
 * receives the socket status while the screen is started.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request codes stay below 0xffff, as fragments only accept 16-bit request codes.
     */
    private static int nextRequestCode = 1000;

    private ProgressDialog progressDialog;

    /**
     * Each call gives a new code, so screens that share a host never mix up their results.
     */
    public static int getUniqueRequestCode() {
        return nextRequestCode++;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump apply the fonts set up in ToolowApp to every inflated view.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The views are bound as soon as the layout is set, so subclasses can use their bound fields
     * right after this call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // A status posted before this screen registered is handed over now, unless the screen has
        // already moved on. Status events are posted on the main thread, so none can slip in
        // between the registration and this check.
        SocketService.StatusEvent lastStatus = EventBus.getDefault().getStickyEvent(SocketService.StatusEvent.class);
        if (lastStatus != null && !isFinishing()) {
            onSocketStatusEvent(lastStatus);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Does nothing here; screens that wait for the connection override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketStatusEvent(SocketService.StatusEvent event) {
    }

    public void showProgressDialog() {
        showProgressDialog("Loading...");
    }

    /**
     * One dialog per screen; calling this again while it shows only changes the message.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was shown.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showError(String message) {
        DialogHelper.showErrorDialog(message, this);
    }

    public void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
