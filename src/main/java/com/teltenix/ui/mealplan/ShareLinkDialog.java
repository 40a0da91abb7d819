/*
 * Shows a dialog with the user's share link and copies that link to the clipboard on request.
 * onCreateView inflates the layout, binds its views with ButterKnife and sets the link button's
 * text from the stored profile. The copy button puts that same text on the clipboard, shows a
 * short toast and closes the dialog.
 */
package com.teltenix.ui.mealplan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.constant.LocalStorage;

public class ShareLinkDialog extends DialogFragment {


    @BindView(R.id.btn_link)
    Button btnLink;

    /**
     * The arguments bundle is set but left empty; nothing in the dialog reads it.
     */
    public static ShareLinkDialog newInstance() {
        Bundle args = new Bundle();
        ShareLinkDialog fragment = new ShareLinkDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style and app theme are set in onCreate, before the dialog itself is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog returns null when the fragment is not shown as a dialog, so this line needs
        // the fragment to be shown as one.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        View rootView = inflater.inflate(R.layout.dialog_share_link, container, false);
        ButterKnife.bind(this, rootView);
        // The link text is built from the stored profile's hid; copy later reads it back from this
        // button.
        btnLink.setText("sharelink.example/" + LocalStorage.getProfile().hid);
        return rootView;
    }

    @OnClick(R.id.btn_copy)
    void copy(Button btnCopy) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The button's current text is what gets copied, so the clipboard matches what the user
        // sees.
        ClipData clip = ClipData.newPlainText("link", btnLink.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), "Link Copied", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
