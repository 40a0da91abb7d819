package com.teltenix.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. The dialogs are the hosting BaseActivity's; once the fragment has
 * left its activity (a late reply), the calls do nothing.
 */
public class BaseFragment extends Fragment {

    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public void showError(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showError(message);
        }
    }
}
