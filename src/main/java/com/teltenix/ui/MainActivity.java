/*
 * Hosts the main screen: four bottom navigation tabs swap fragments into one container, and header
 * actions open the tray checkout and the tokens screen. addFragment keys each fragment by its
 * class name in both the fragment tag and the back stack entry name; getCurrentFragment reads that
 * name from the top entry, and onBackPressed uses it to re-sync the selected tab. On creation the
 * server is asked whether an upgrade is forced, and on every resume the user's profile is reloaded
 * into LocalStorage before the token count is refreshed.
 */
package com.teltenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.ServiceCheckAppUpdateRequest;
import com.teltenix.api.models.request.UserInfoRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.ServiceCheckAppUpdateResponse;
import com.teltenix.api.models.response.UserInfoOwnerResponse;
import com.teltenix.constant.Constants;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.book.CheckOutActivity;
import com.teltenix.ui.eat.EatFragment;
import com.teltenix.ui.feed.FeedFragment;
import com.teltenix.ui.mealplan.MealPlanDetailFragment;
import com.teltenix.ui.mealplan.MealPlanFragment;
import com.teltenix.ui.profile.ProfileFragment;
import com.teltenix.ui.tokens.TokensActivity;

public class MainActivity extends BaseTitledActivity {
    /**
     * Kept as a field so getCurrentFragment can move the highlighted tab after a back press.
     */
    private BottomNavigationView navigation;
    private FragmentManager fragmentManager;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    setTitle(R.string.eat);
                    // Re-tapping the active tab keeps the current fragment instead of pushing a
                    // duplicate.
                    if (getCurrentFragment(false) instanceof EatFragment)
                        return true;
                    addFragment(new EatFragment());
                    return true;
                case R.id.navigation_dashboard:
                    setTitle(R.string.meal_plan);
                    // Subscribers (flag equal to 1) get the detail screen, others the plain meal
                    // plan; with no same-type check, each selection pushes a new instance.
                    if (LocalStorage.getProfile().subscriber == 1)
                        addFragment(new MealPlanDetailFragment());
                    else
                        addFragment(new MealPlanFragment());
                    return true;
                case R.id.navigation_notifications:
                    setTitle(R.string.profile);
                    if (getCurrentFragment(false) instanceof ProfileFragment)
                        return true;
                    addFragment(new ProfileFragment());
                    return true;
                case R.id.navigation_feed:
                    setTitle("MY ACTIVITY");
                    if (getCurrentFragment(false) instanceof FeedFragment)
                        return true;
                    addFragment(new FeedFragment());
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        navigation = findViewById(R.id.navigation);
        // The listener must be attached before setSelectedItemId, because selecting home here is
        // what runs it and loads the first EatFragment.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setSelectedItemId(R.id.navigation_home);
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // Sends the current app version once; the reply only matters when it demands an upgrade.
        ApiClient.instance.emitOnce("service:check:app:update", RequestModel.of(new ServiceCheckAppUpdateRequest(Constants.APP_VERSION)), ServiceCheckAppUpdateResponse.class, new ApiClient.ResponseListener<ServiceCheckAppUpdateResponse>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<ServiceCheckAppUpdateResponse> response) {
                hideProgressDialog();
                // Any error, missing data or false flag keeps the user here; finishing stops back
                // from returning to this screen.
                if (error == null && response != null && response.data != null && response.data.force_upgrade) {
                    Intent intent = new Intent(MainActivity.this, UpdateAppActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made on other screens show up here.
        updateTrayCount();
        showProgressDialog();
        ApiClient.instance.emitOnce("user:info", RequestModel.of(UserInfoRequest.ofMe(ToolowApp.getToken())), UserInfoOwnerResponse.class, new ApiClient.ResponseListener<UserInfoOwnerResponse>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<UserInfoOwnerResponse> response) {
                hideProgressDialog();
                if (error != null)
                    showError(error);
                else if (response.data != null) {
                    // Saving must come first because updateTokensTitle reads available_tokens from
                    // the stored profile.
                    LocalStorage.saveUserInfo(response.data);

                    updateTokensTitle();
                }
            }
        });
    }

    public void addFragment(Fragment fragment) {
        // Using the class name as the tag keeps one entry per fragment class among those added
        // through this method.
        String tag = fragment.getClass().getName();

        // If that class is already present, the stack is popped through its entry: stack Eat,
        // Profile, Feed plus a new EatFragment ends as just Eat.
        if (fragmentManager.findFragmentByTag(tag) != null)
            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_main, fragment, tag);
        // The entry name equals the tag, which getCurrentFragment uses to find the visible
        // fragment.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void updateTrayCount() {
        setMealsTitle(LocalStorage.getTrayItems().size());
    }

    @OnClick(R.id.iv_book_meal)
    void bookMeal() {
        if (LocalStorage.getTrayItems().isEmpty())
            Toast.makeText(this, "Tray is empty", Toast.LENGTH_SHORT).show();
        else {
            Intent intent = new Intent(this, CheckOutActivity.class);
            // If checkout is already in the task, the activities above it are cleared rather than
            // a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @OnClick({R.id.li_token, R.id.iv_point})
    public void onClickTokens() {
        Intent intent = new Intent(this, TokensActivity.class);
        startActivity(intent);
    }

    private void updateTokensTitle() {
        setTokensTitle(LocalStorage.getProfile().available_tokens);
    }

    @Override
    public void onBackPressed() {
        // With only the first fragment left, popping would leave the container empty, so the
        // activity closes instead.
        if (fragmentManager.getBackStackEntryCount() == 1)
            finish();
        else {
            super.onBackPressed();
            // After the pop, the new top entry decides which tab is highlighted.
            getCurrentFragment(true);
        }
    }

    public Fragment getCurrentFragment(boolean updateNavigation) {
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0)
            return null;

        // The top entry's name is the tag addFragment gave it, so the lookup finds the fragment on
        // screen.
        String fragmentTag = fragmentManager.getBackStackEntryAt(count - 1).getName();
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentTag);

        if (updateNavigation) {
            // setSelectedItemId re-runs the item listener; for home, profile and feed it returns
            // early because the matching fragment is already on top.
            if (currentFragment instanceof EatFragment)
                navigation.setSelectedItemId(R.id.navigation_home);
            else if (currentFragment instanceof MealPlanFragment || currentFragment instanceof MealPlanDetailFragment)
                navigation.setSelectedItemId(R.id.navigation_dashboard);
            else if (currentFragment instanceof ProfileFragment)
                navigation.setSelectedItemId(R.id.navigation_notifications);
            else if (currentFragment instanceof FeedFragment)
                navigation.setSelectedItemId(R.id.navigation_feed);
        }

        return currentFragment;
    }
}
