/*
 * Shows the stored user's name, id, email and avatar, and sends the five profile entries to their
 * screens. onCreateView inflates the layout, keeps the four views that onResume fills, and
 * registers the fragment as the click listener of all five entries. onClick then tells the entries
 * apart by view id. The view fields are shared by onCreateView and onResume, so onResume relies on
 * the view having been created first, which the fragment lifecycle does.
 */
package com.teltenix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.R;
import com.teltenix.api.models.Profile;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.BaseFragment;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.profile.payment.OrderHistoryFragment;
import com.teltenix.ui.profile.payment.PaymentMethodActivity;

/**
 * The Profile tab of MainActivity: the stored user, and the entries to the profile screens. Order
 * history opens as a fragment of MainActivity; the others are activities.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and filled on each resume; they always point at the views of the current
     * layout.
     */
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvHumanId;
    private TextView tvEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ivAvatar = view.findViewById(R.id.iv_profile_avatar);
        tvName = view.findViewById(R.id.tv_profile_name);
        tvHumanId = view.findViewById(R.id.tv_profile_hid);
        tvEmail = view.findViewById(R.id.tv_profile_email);

        // One listener serves all five entries, so a new entry needs a registration here and a
        // matching case in onClick.
        view.findViewById(R.id.tv_profile_edit).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_change_pass).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_payment).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_history).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_help).setOnClickListener(this);
        return view;
    }

    /**
     * Filled on every resume, so the profile stored while another screen was open shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        Profile profile = LocalStorage.getProfile();
        tvName.setText(profile.getFullName());
        tvHumanId.setText(profile.hid);
        tvEmail.setText(profile.email);
        // ImageLoader.DEFAULT_AVATAR is passed for both trailing arguments, so the same built-in
        // avatar is used whichever of them applies.
        ImageLoader.load(ivAvatar, profile.getDefaultAvatar(), ImageLoader.DEFAULT_AVATAR, ImageLoader.DEFAULT_AVATAR);
    }

    @Override
    public void onClick(View v) {
        // An id with no case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.tv_profile_edit:
                startActivity(new Intent(getContext(), EditProfileActivity.class));
                break;
            case R.id.tv_profile_change_pass:
                startActivity(new Intent(getContext(), ChangePassActivity.class));
                break;
            case R.id.tv_profile_payment:
                startActivity(new Intent(getContext(), PaymentMethodActivity.class));
                break;
            // Order history goes onto MainActivity's own fragment stack instead of starting an
            // activity, so the host must be MainActivity or the cast throws ClassCastException.
            case R.id.tv_profile_history:
                ((MainActivity) getActivity()).addFragment(new OrderHistoryFragment());
                break;
            case R.id.tv_profile_help:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;
        }
    }
}
