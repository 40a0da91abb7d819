/*
 * Lets the user send a token amount with a comment, either to a group member chosen by full name
 * or to a phone number. On creation it loads the group's members into users and offers their full
 * names as drop-down suggestions in the name field. Typing in either the name or the phone field
 * empties the other. onSend validates the amount, then finds the typed name in users and calls
 * sendUser, or falls back to sendReferral with the phone. Both send paths show a progress dialog,
 * store the sender's remaining token count in the stored profile when the reply carries it, and
 * then move to a success screen.
 */
package com.teltenix.ui.tokens;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Human;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceSearchHumansFromGroupRequest;
import com.teltenix.api.models.request.ServiceTokensSendingRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.ServiceSearchHumansFromGroupResponse;
import com.teltenix.api.models.response.ServiceTokensSendingResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.BaseTitledActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class TransferTokensActivity extends BaseTitledActivity {
    private static final String TAG = "TransferTokensActivity";

    @BindView(R.id.ed_user)
    AppCompatAutoCompleteTextView edUser;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_tokens)
    EditText edTokens;
    @BindView(R.id.ed_comment)
    EditText edComment;

    /**
     * Members from the latest successful load. updateUserAdapter builds the suggestions from it
     * and onSend searches it by full name, so it is empty until the first reply arrives.
     */
    List<Human> users = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_tokens);
        setTitle("Transfer Tokens");
        // The member load starts as soon as the layout is set, so suggestions appear only after
        // the server replies.
        getAllUsers();
    }

    @OnTextChanged(R.id.ed_user)
    void onUserTextChanged() {
        // Only non-empty text clears the other field. Clearing the phone here fires
        // onPhoneTextChanged with empty text, which then does nothing, so the two handlers don't
        // keep clearing each other.
        if (!edUser.getText().toString().isEmpty()) {
            edPhone.setText("");
        }
    }

    @OnTextChanged(R.id.ed_phone)
    void onPhoneTextChanged() {
        // This mirrors onUserTextChanged, and the empty check likewise stops the clear of edUser
        // from triggering a clear here.
        if (!edPhone.getText().toString().isEmpty()) {
            edUser.setText("");
        }
    }

    @OnClick(R.id.btn_send)
    void onSend() {
        String tokens = edTokens.getText().toString().trim();
        String userName = edUser.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        // Unlike the other fields, the comment is not trimmed and may be empty.
        String comment = edComment.getText().toString();

        // Rejects an empty amount, an amount of zero, such as "0" or "00", and one too large for an
        // int (read as 0), before any recipient check.
        if (tokens.isEmpty() || NumberUtils.toInt(tokens) == 0) {
            showError(getString(R.string.select_token_amount));
            return;
        }

        // A typed name takes precedence over the phone. If both are empty, nothing is sent and no
        // message shows. A non-numeric amount such as "abc" also reads as 0 above, so the parseInt
        // calls below only get strings that toInt already parsed.
        if (!userName.isEmpty()) {
            Human selectedHuman = null;
            for (Human h : users) {
                // The match is exact and case-sensitive, and with several members of the same name
                // the first one is taken.
                if (h.getFullName().equals(userName)) {
                    selectedHuman = h;
                    break;
                }
            }
            // A name not found in users, such as free text never picked from the suggestions, ends
            // the send without any message.
            if (selectedHuman == null) return;

            sendUser(selectedHuman, Integer.parseInt(tokens), comment);
            return;
        }

        if (!phone.isEmpty()) {
            sendReferral(phone, Integer.parseInt(tokens), comment);
            return;
        }
    }

    private void showSuccess() {
        Intent intent = new Intent(this, ConfirmSuccessActivity.class);
        startActivity(intent);
        // Finishing closes the form, so leaving the success screen does not return to it.
        finish();
    }

    /**
     * Sends to a known member by their hid under the "service:tokens:sending:user" event.
     */
    private void sendUser(Human receiver, int tokens, String comment) {
        ServiceTokensSendingRequest req = new ServiceTokensSendingRequest();
        req.token = ToolowApp.getToken();
        req.recipient = receiver.hid;
        req.tokens = tokens;
        req.message = comment;

        showProgressDialog();
        ApiClient.instance.emitOnce("service:tokens:sending:user", RequestModel.of(req),
                ServiceTokensSendingResponse.class, new ApiClient.ResponseListener<ServiceTokensSendingResponse>() {
                    @Override
                    public void onCompleted(@Nullable String error,
                                            ResponseModel<ServiceTokensSendingResponse> response) {
                        hideProgressDialog();

                        if (error != null) {
                            showError(error);
                            return;
                        }

                        // A reply without available_tokens leaves the user on the form with
                        // nothing shown. With it, the sender's new balance is written to the
                        // stored profile before leaving.
                        if (response.data.available_tokens != null) {
                            LocalStorage.getProfile().available_tokens = response.data.available_tokens.sender;
                            showSuccess();
                        }
                    }
                });
    }

    /**
     * Same flow as sendUser, but the recipient is given by phone rather than hid, under the
     * "service:tokens:sending:referral" event.
     */
    private void sendReferral(String phone, int tokens, String comment) {
        ServiceTokensSendingRequest req = new ServiceTokensSendingRequest();
        req.token = ToolowApp.getToken();
        req.phone = phone;
        req.tokens = tokens;
        req.message = comment;

        showProgressDialog();
        ApiClient.instance.emitOnce("service:tokens:sending:referral", RequestModel.of(req),
                ServiceTokensSendingResponse.class, new ApiClient.ResponseListener<ServiceTokensSendingResponse>() {
                    @Override
                    public void onCompleted(@Nullable String error,
                                            ResponseModel<ServiceTokensSendingResponse> response) {
                        hideProgressDialog();

                        if (error != null) {
                            showError(error);
                            return;
                        }

                        if (response.data.available_tokens != null) {
                            LocalStorage.getProfile().available_tokens = response.data.available_tokens.sender;
                            showSuccess();
                        }
                    }
                });
    }

    private void getAllUsers() {
        ServiceSearchHumansFromGroupRequest req = new ServiceSearchHumansFromGroupRequest();
        // An empty keyword is sent, so no name filter is applied by this code; the server's reply
        // decides the list.
        req.keyword = "";

        showProgressDialog();
        ApiClient.instance.emitOnce("service:search_humans_from_group", RequestModel.of(req),
                ServiceSearchHumansFromGroupResponse.class,
                new ApiClient.ResponseListener<ServiceSearchHumansFromGroupResponse>() {
                    @Override
                    public void onCompleted(@Nullable String error,
                                            ResponseModel<ServiceSearchHumansFromGroupResponse> response) {
                        hideProgressDialog();

                        // A failed load shows its error and keeps the previous list, so name lookup
                        // may find nothing.
                        if (error != null) {
                            showError(error);
                            return;
                        }

                        // The list is replaced, not appended to. A reply with null humans keeps
                        // the old list and adapter.
                        if (response.data.humans != null) {
                            users.clear();
                            users.addAll(response.data.humans);
                            updateUserAdapter();
                        }
                    }
                });
    }

    private void updateUserAdapter() {
        List<String> names = new ArrayList<>();
        for (Human hm : users) {
            names.add(hm.getFullName());
        }
        // A fresh adapter is built on each load from users in order, so the suggestion text equals
        // what onSend compares against getFullName.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, names);
        edUser.setAdapter(adapter);
    }


}
