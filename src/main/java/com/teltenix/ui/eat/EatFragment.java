/*
 * Shows three tabs of eating options in a two-column grid: cuisines at position 0, meal-plan
 * restaurants at 1, and restaurants at 2. Choosing a tab clears the search box and the grid, then
 * sends the request for that tab through ApiClient. Each reply first checks that its tab is still
 * selected before it shows an error or refills the shared items list. Typing in the search box
 * re-queries tabs 0 and 2 only. Tapping a grid item opens ItemDetailFragment with that item's tag,
 * name and the current tab position.
 */
package com.teltenix.ui.eat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.gson.reflect.TypeToken;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.IEatItem;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.request.CuisineSearchRequest;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.RestaurantsByMealPlanRequest;
import com.teltenix.api.models.response.CuisineSearchResponse;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.RestaurantData;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.DateHelper;
import com.teltenix.ui.BaseFragment;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.custom.IRecyclerClickListener;
import com.teltenix.ui.eat.adapter.HomeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EatFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, IRecyclerClickListener {

    private static final String TAG = "EatFragment";
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private HomeAdapter adapter;
    /**
     * The adapter is built on this same list, so loaders refill it in place and never replace it.
     */
    private ArrayList<IEatItem> items = new ArrayList<>();
    private static String EVENT = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_eat, container, false);
        // Views must be bound before the tab listener and the grid setup below use them.
        ButterKnife.bind(this, view);
        tabLayout.addOnTabSelectedListener(this);
        setRecyclerView();
        return view;
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new HomeAdapter(getContext(), items, this);
        recyclerView.setAdapter(adapter);
        // Tab 0 is loaded at creation, because the listener only reacts to later tab changes.
        loadTab(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Clearing the text also fires onSearch through the bound text watcher, so tabs 0 and 2
        // get a search for an empty string besides the plain load below.
        if (!TextUtils.isEmpty(etSearch.getText())) {
            etSearch.setText("");
        }
        clearData();
        loadTab(tab.getPosition());
    }

    private void loadTab(int position) {
        if (position == 1)
            getRestaurantsByMealPlan();
        else if (position == 0)
            getCuisine(null);
        else if (position == 2)
            getRestaurants(null);
    }

    private void getRestaurantsByMealPlan() {
        // Only this loader shows the progress bar; its reply hides it.
        progressBar.setVisibility(View.VISIBLE);
        Profile profile = LocalStorage.getProfile();
        String planType = null;
        // subscriber_info may be null, and an empty or missing type falls back to the "mini" plan.
        if (profile.subscriber_info != null) {
            planType = profile.subscriber_info.type;
        }

        planType = TextUtils.isEmpty(planType) ? "mini" : planType;

        RestaurantsByMealPlanRequest request = new RestaurantsByMealPlanRequest(planType);

        // Gson's TypeToken keeps the generic List<RestaurantData> type at runtime, which a plain
        // class literal would lose.
        Type type = TypeToken.getParameterized(List.class, RestaurantData.class).getType();

        ApiClient.instance.emitOnce("restaurants:by:meal:plan", RequestModel.of(request), type, new ApiClient.ResponseListener<List<RestaurantData>>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<List<RestaurantData>> response) {
                progressBar.setVisibility(View.GONE);
                // A reply that comes after another tab was chosen is dropped.
                if (tabLayout.getSelectedTabPosition() != 1) return;
                if (error != null) {
                    showError(error);
                } else if (response.data != null) {
                    setRecyclerViewData(new ArrayList<IEatItem>(response.data));
                }
            }
        });
    }

    private void getCuisine(String search) {
        CuisineSearchRequest searchRequest = new CuisineSearchRequest();
        searchRequest.token = ToolowApp.getToken();
        searchRequest.search = search;
        searchRequest.location = LocalStorage.getLocation();
        searchRequest.date = DateHelper.format("yyyy-MM-dd");
        searchRequest.current_time = DateHelper.format("yyyy-MM-dd HH:mm:ss");

        Type type = TypeToken.getParameterized(List.class, CuisineSearchResponse.class).getType();

        ApiClient.instance.emitOnce("cuisines:get_all", RequestModel.of(searchRequest), type, new ApiClient.ResponseListener<List<CuisineSearchResponse>>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<List<CuisineSearchResponse>> response) {
                // As with the meal-plan reply, a reply that comes after the user left tab 0 is
                // ignored.
                if (tabLayout.getSelectedTabPosition() != 0) return;
                if (error != null) {
                    showError(error);
                } else if (response.data != null) {
                    setRecyclerViewData(new ArrayList<IEatItem>(response.data));
                }
            }
        });
    }

    private void getRestaurants(String search) {
        CuisineSearchRequest searchRequest = new CuisineSearchRequest();
        searchRequest.token = ToolowApp.getToken();
        searchRequest.search = search;
        searchRequest.location = LocalStorage.getLocation();
        searchRequest.date = DateHelper.format("yyyy-MM-dd");
        searchRequest.current_time = DateHelper.format("yyyy-MM-dd HH:mm:ss");

        Type type = TypeToken.getParameterized(List.class, RestaurantData.class).getType();

        ApiClient.instance.emitOnce("restaurants:get_all", RequestModel.of(searchRequest), type, new ApiClient.ResponseListener<List<RestaurantData>>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<List<RestaurantData>> response) {
                // A reply that comes after the user left tab 2 is ignored.
                if (tabLayout.getSelectedTabPosition() != 2) return;
                if (error != null) {
                    showError(error);
                } else if (response.data != null) {
                    setRecyclerViewData(new ArrayList<IEatItem>(response.data));
                }
            }
        });
    }

    @OnTextChanged(R.id.et_search)
    void onSearch(CharSequence s, int start, int before, int count) {
        // Searches the current tab; the meal-plan request carries no search text.
        int position = tabLayout.getSelectedTabPosition();
        if (position == 0)
            getCuisine(s.toString());
        else if (position == 2)
            getRestaurants(s.toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Copies into the adapter's own list, then redraws the grid and hides the progress bar shown
     * by the meal-plan loader.
     */
    private void setRecyclerViewData(List<IEatItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    private void clearData() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerItemClick(Object position, Object extra) {
        // The click passes the adapter position as an Object, which is unboxed here to index into
        // items.
        showSubCategory((int) position);
    }

    private void showSubCategory(int position) {
        ItemDetailFragment fragment = new ItemDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", items.get(position).getTag());
        bundle.putString("title", items.get(position).getName());
        // The receiving fragment gets the tab position, 0, 1 or 2, to tell which kind of item it
        // shows.
        bundle.putInt("type", tabLayout.getSelectedTabPosition());
        fragment.setArguments(bundle);
        ((MainActivity) getActivity()).addFragment(fragment);
    }
}
