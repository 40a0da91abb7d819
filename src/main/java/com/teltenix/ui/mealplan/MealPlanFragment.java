/*
 * Offers three meal plans, each reachable from both a card and a button, and opens
 * RestaurantActivity for the chosen plan type. The type string is passed as an intent extra. The
 * screen is started for a result under one request code shared by all three plans.
 */
package com.teltenix.ui.mealplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.BaseFragment;

public class MealPlanFragment extends BaseFragment {
    /**
     * Obtained once when the class loads, so every instance of this fragment uses the same code.
     */
    private static final int RESTAURANT_LIST_REQUEST_CODE = BaseActivity.getUniqueRequestCode();
    @BindView(R.id.btn_no_plan)
    Button btnNoPlan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal_plan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    private void openRestaurants(String planType)
    {
        Intent intent = new Intent(getContext(), RestaurantActivity.class);
        intent.putExtra(RestaurantActivity.EXTRA_KEY_MEAL_PLAN, planType);
        startActivityForResult(intent, RESTAURANT_LIST_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESTAURANT_LIST_REQUEST_CODE) {
            return;
        }
    }

    @OnClick({R.id.card_mini_plan, R.id.btn_mini})
    void miniPlan() {
        openRestaurants("mini");
    }

    @OnClick({R.id.card_pickup_plan, R.id.btn_pickup})
    void pickupPlan() {
        openRestaurants("pickup");
    }

    /**
     * The delivery plan is sent as "homecooked", the value MealPlanDetailFragment maps to the
     * delivery fee and service.
     */
    @OnClick({R.id.card_delivery_plan, R.id.btn_delivery})
    void deliveryPlan() {
        openRestaurants("homecooked");
    }
}
