package com.teltenix.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.teltenix.R;
import com.teltenix.api.models.UserInfo;
import com.teltenix.constant.LocalStorage;

/**
 * The user's Human ID under its label. By default it shows the stored user's Human ID and cannot
 * be edited; on the sign-in screen it is an empty field that formats the typed Human ID as
 * 000-000-000-000.
 */
public class UserInfoView extends LinearLayout {

    private EditText edHumanId;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_user_info, this, true);
        edHumanId = findViewById(R.id.ed_human_id);
        edHumanId.addTextChangedListener(new InputHumanID(edHumanId));
        setInLoginScreen(false);
    }

    public void setInLoginScreen(boolean inLoginScreen) {
        edHumanId.setEnabled(inLoginScreen);
        if (inLoginScreen) {
            edHumanId.setText("");
        } else {
            // No user is stored before the first sign-in, so the field is left empty then.
            UserInfo userInfo = LocalStorage.getUserInfo();
            edHumanId.setText(userInfo != null && userInfo.profile != null ? userInfo.profile.hid : "");
        }
    }

    /**
     * The Human ID as shown, dashes included, e.g. "000-000-000-100".
     */
    public String getHumanId() {
        return edHumanId.getText().toString();
    }
}
