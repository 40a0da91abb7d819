/*
 * Wraps SweetAlertDialog to show error, success, confirm and custom-view dialogs, each built and
 * shown at once on the given Context. Every overload without a title forwards to its titled form
 * with a null title. Only the confirm dialog takes a callback, which runs before the dialog
 * dismisses itself. The Cancel button gets no listener in this code.
 */
package com.teltenix.helper;

import android.content.Context;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogHelper {
    public static void showErrorDialog(String message, Context context) {
        // Passes a null title, so only the message text is set.
        showErrorDialog(null, message, context);
    }

    public static void showErrorDialog(String title, String message, Context context) {
        // The dialog is not returned, so callers cannot dismiss or update it later. The Context
        // must be able to host a dialog.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    public static void showSuccessDialog(String message, Context context) {
        showSuccessDialog(null, message, context);
    }

    public static void showSuccessDialog(String title, String message, Context context) {
        // Built like the error dialog; only the dialog type differs.
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    public static void showConfirmDialog(String message, final DialogHelper.OnDialogButtonClickListener confirmButtonClickListener, Context context) {
        showConfirmDialog(null, message, confirmButtonClickListener, context);
    }

    public static void showConfirmDialog(String title, String message, final DialogHelper.OnDialogButtonClickListener confirmButtonClickListener, Context context) {
        // NORMAL_TYPE with both Cancel and OK texts set, but only OK gets a listener here.
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setCancelText("Cancel")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // A null listener is allowed, in which case OK only dismisses the dialog.
                        if (confirmButtonClickListener != null) {
                            confirmButtonClickListener.onClick();
                        }

                        // The dismissal comes after the callback, so the callback runs while the
                        // dialog is still on screen.
                        dialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    public static void showCustomViewDialog(View customView, Context context) {
        // No button texts or listeners are set, so any way to close it must come from the custom
        // view.
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setCustomView(customView)
                .show();
    }

    /**
     * Callback with no arguments, invoked when the confirm button is pressed.
     */
    public interface OnDialogButtonClickListener {
        void onClick();
    }
}
