/*
 * Shows the signed-in user's saved credit cards in a list, and lets the user add a new card or
 * open an existing one. Each time the screen resumes, it requests the user's info over the API
 * with the stored token and shows a progress dialog until the reply arrives. On success it saves
 * that info locally and builds a new adapter from the profile's cards. When the choose-card extra
 * is true, the add button is hidden and the adapter runs in choose mode.
 */
package com.teltenix.ui.profile.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.UserInfoRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.UserInfoOwnerResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.profile.payment.adapter.PaymentMethodAdapter;

public class PaymentMethodActivity extends BaseActivity {

    /**
     * Boolean intent extra that marks the screen as a card picker rather than a card manager; when
     * it is absent it reads as false.
     */
    public static final String EXTRA_KEY_CHOOSE_CARD = "choose_card";
    @BindView(R.id.cardList)
    ListView cardList;
    @BindView(R.id.btn_add_card)
    Button btn_add_card;

    private PaymentMethodAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        finish();
    }

    /**
     * Opens the detail screen for a new, unedited card; the list picks the new card up in onResume
     * when the user returns.
     */
    @OnClick(R.id.btn_add_card)
    public void onAddCard() {
        Intent intent = new Intent(this, CardDetailActivity.class);
        intent.putExtra(CardDetailActivity.EXTRA_KEY_IS_EDIT, false);
        intent.putExtra(CardDetailActivity.EXTRA_KEY_IS_NEW, true);
        startActivity(intent);
    }

    /**
     * Loading here rather than in onCreate means cards added or changed in the detail screen
     * appear each time the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showProgressDialog();
        ApiClient.instance.emitOnce("user:info",
                RequestModel.of(UserInfoRequest.ofMe(ToolowApp.getToken())),
                UserInfoOwnerResponse.class,
                new ApiClient.ResponseListener<UserInfoOwnerResponse>() {
                    @Override
                    public void onCompleted(@Nullable String err, ResponseModel<UserInfoOwnerResponse> response) {
                        hideProgressDialog();

                        if (err != null) {
                            // On error the list and the add button are left as they were, so the
                            // list may still show the cards from an earlier load.
                            showError(err);
                        } else {
                            // Stored, so a card opened from this list is found when it is deleted.
                            LocalStorage.saveUserInfo(response.data);

                            boolean isChooseCard = getIntent().getBooleanExtra(EXTRA_KEY_CHOOSE_CARD, false);
                            btn_add_card.setVisibility(isChooseCard ? View.GONE : View.VISIBLE);

                            // A new adapter replaces any previous one on every successful load,
                            // rather than updating the old adapter's list.
                            mAdapter = new PaymentMethodAdapter(PaymentMethodActivity.this, response.data.profile.credit_cards, isChooseCard);
                            cardList.setAdapter(mAdapter);
                        }
                    }
                });
    }

}
