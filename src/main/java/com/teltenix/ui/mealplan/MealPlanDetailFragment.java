/*
 * Shows the signed-in subscriber's current meal plan and lets them cancel it or share a referral
 * link. onCreateView reads the subscriber info from the stored profile once and fills the fee,
 * service, date range and referral views from it; nothing refreshes these views afterwards.
 * Cancelling first asks for confirmation, then sends a close request over ApiClient. A progress
 * dialog stays up until the reply comes back.
 */
package com.teltenix.ui.mealplan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceSubscriptionCloseRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.DialogHelper;
import com.teltenix.ui.BaseFragment;

public class MealPlanDetailFragment extends BaseFragment {
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.tv_plan_status)
    TextView tvPlanStatus;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;

    @BindView(R.id.tv_refferel_text)
    TextView tvReferralText;
    @BindView(R.id.tv_refferel_count)
    TextView tvReferralCount;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal_plan_detail, container, false);
        ButterKnife.bind(this, view);
        // The profile and its subscriber_info are used without a null check, so both must be
        // present when this view is created.
        Profile.SubscriberInfo subscriberInfo = LocalStorage.getProfile().subscriber_info;
        String type = subscriberInfo.type;
        long start = subscriberInfo.start;
        long finsh = subscriberInfo.finsh;
        int referralCount = subscriberInfo.referralCount;
        String fee = "";
        String service = "";
        // Only the three plan types picked in MealPlanFragment ("mini", "pickup", "homecooked")
        // set a fee and a service. An empty or unknown type leaves both as empty strings.
        if (!TextUtils.isEmpty(type)) {
            if(type.equals("mini")) {
                fee = getString(R.string.mini_35);
                service = getString(R.string.meal_plan_mini);
            } else if (type.equals("pickup")) {
                fee = getString(R.string.pickup_219);
                service = getString(R.string.meal_plan_pickup);
            } else if (type.equals("homecooked")) {
                fee = getString(R.string.delivery_299);
                service = getString(R.string.meal_plan_delivery);
            }
        }
        tvPlan.setText(fee);
        tvServices.setText(service);
        // Start and finish are each formatted as year-month-day and joined with " - " into one
        // range.
        tvStartDate.setText(DateHelper.format(start, "yyyy-MM-dd") + " - " + DateHelper.format(finsh, "yyyy-MM-dd"));
        tvReferralCount.setText(getString(R.string.refferel_count, String.valueOf(referralCount)));
        // The number passed to the referral text is 3 minus referralCount. A count of 1 gives "2",
        // and a count above 3 gives a negative number.
        tvReferralText.setText(getString(R.string.refrel_text, String.valueOf(3 - referralCount)));
        // The bar takes the raw referral count as its progress value.
        progressBar.setProgress(referralCount);
        return view;
    }

    @OnClick(R.id.btn_cancel_meal_plan)
    void onCancelMealPlan() {
        DialogHelper.showConfirmDialog("Are you sure you would like to cancel your meal plan?", new DialogHelper.OnDialogButtonClickListener() {
            @Override
            public void onClick() {
                ServiceSubscriptionCloseRequest request = new ServiceSubscriptionCloseRequest();
                request.token = ToolowApp.getToken();
                // The request carries the app's current token and close set to 1.
                request.close = 1;
                MealPlanDetailFragment.this.showProgressDialog();
                ApiClient.instance.emitOnce("service:subscription:close", RequestModel.of(request), Object.class, new ApiClient.ResponseListener<Object>() {
                    @Override
                    public void onCompleted(@Nullable String errorMessage, ResponseModel<Object> responseModel) {
                        // The progress dialog is hidden before any branch, so it closes on error
                        // and on success alike.
                        MealPlanDetailFragment.this.hideProgressDialog();
                        if (errorMessage != null) {
                            MealPlanDetailFragment.this.showError(errorMessage);
                            return;
                        }
                        // When there is no error message, a null response or a false success ends
                        // silently, with no dialog.
                        if (responseModel != null && responseModel.success) {
                            DialogHelper.showSuccessDialog("Your Meal Plan has been successfully set for cancellation after this cycle!", MealPlanDetailFragment.this.getContext());
                        }
                    }
                });
            }
        }, getContext());
    }

    @OnClick(R.id.re_share)
    void showShareLink() {
        ShareLinkDialog.newInstance().show(getFragmentManager(), "share_link");
    }
}
