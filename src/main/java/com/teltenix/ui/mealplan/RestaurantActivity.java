/*
 * Shows the restaurants for one meal plan and leads on to payment for that plan. onCreate reads
 * the plan key from the intent and asks the server for the restaurant list, filling the list view
 * when it arrives. The subscribe button opens PaymentActivity for a result with the same plan key.
 * A RESULT_OK from it is passed back to this screen's own caller before this screen closes.
 */
package com.teltenix.ui.mealplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.RestaurantsByMealPlanRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.RestaurantData;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.eat.adapter.RestaurantAdapter;

import java.util.List;

public class RestaurantActivity extends BaseActivity {
    private static String TAG = "RestaurantActivity";
    /**
     * Matched in onActivityResult to recognise the payment screen's result.
     */
    private static final int PAYMENT_REQUEST_CODE = getUniqueRequestCode();
    public static final String EXTRA_KEY_MEAL_PLAN = "meal_plan";
    @BindView(R.id.lv_restaurants)
    ListView lvRestaurants;
    private String plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_restaurants);
        plan = getIntent().getStringExtra(EXTRA_KEY_MEAL_PLAN);
        getRestaurantList(plan);
    }

    /**
     * A new adapter is built on each call, replacing whatever list was shown before.
     */
    private void setRestaurantData(List<RestaurantData> restaurants) {
        RestaurantAdapter adapter = new RestaurantAdapter(this, restaurants);
        lvRestaurants.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back_restaurants)
    public void closeActivity(ImageView btn) {
        finish();
    }

    @OnClick(R.id.btn_get_toolow_meal_plan)
    public void initPayment(Button btn) {
        Intent intent = new Intent(this, PaymentActivity.class);
        // The plan is forwarded unchanged, so a null or empty plan stays so in PaymentActivity
        // even though the list request used "mini" for it.
        intent.putExtra(PaymentActivity.EXTRA_KEY_MEAL_PLAN, plan);
        startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled payment or a result for another request leaves this
        // screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == PAYMENT_REQUEST_CODE) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }

    private void getRestaurantList(String plan) {
        showProgressDialog();
        // A null or empty plan requests the "mini" list; the parameterized type lets ApiClient
        // parse data as a List of RestaurantData.
        ApiClient.instance.emitOnce("restaurants:by:meal:plan",
                RequestModel.of(new RestaurantsByMealPlanRequest(TextUtils.isEmpty(plan) ? "mini" : plan)),
                TypeToken.getParameterized(List.class, RestaurantData.class).getType(),
                new ApiClient.ResponseListener<List<RestaurantData>>() {
                    @Override
                    public void onCompleted(@Nullable String error, ResponseModel<List<RestaurantData>> responseModel) {
                        hideProgressDialog();
                        if (error != null) {
                            showError(error);
                        } else {
                            // responseModel.data goes straight to the adapter once error is null.
                            setRestaurantData(responseModel.data);
                        }
                    }
                });
    }
}
