/*
 * Shows a list of food services and opens a detail dialog for the one tapped. onCreateView binds
 * the views and registers a tab listener, then setRecyclerView builds the adapter over
 * shownServices and calls getBundleData, which starts one request chosen by the "type" argument.
 * Cuisine results go through showCuisineData into serviceCategories, one tab per category, and
 * each selected tab copies its category's services into shownServices. Supplier results replace
 * shownServices directly and hide the tabs. The adapter reads shownServices, so each change to
 * that list is followed by notifyDataSetChanged.
 */
package com.teltenix.ui.eat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Profile;
import com.teltenix.api.models.Service;
import com.teltenix.api.models.request.CuisineSearchRequest;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.SupplierDetailRequest;
import com.teltenix.api.models.response.CuisineSearchResponse;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.SupplierDetailResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.BaseFragment;
import com.teltenix.ui.custom.IRecyclerClickListener;
import com.teltenix.ui.eat.adapter.DetailItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows either cuisine search results split into category tabs (type 0) or the flat service list
 * of one supplier (type 1, meal-plan restaurants, or type 2, all restaurants), chosen by the
 * fragment arguments.
 */
public class ItemDetailFragment extends BaseFragment implements IRecyclerClickListener {

    /**
     * Argument keys read by getBundleData. The value under EXTRA_TAG is sent as the tag filter in
     * cuisine searches and as the supplier id for types 1 and 2.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TAG = "TAG";
    @BindView(R.id.iv_image)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private int type;
    private String tag;
    /**
     * This exact list object is given to the adapter. It is only cleared and refilled, never
     * replaced, so the adapter always sees the current contents.
     */
    private ArrayList<Service> shownServices = new ArrayList<>();
    private DetailItemAdapter adapter;
    /**
     * Categories from the latest cuisine response. Tab i shows element i, because setTabs adds the
     * tabs in list order.
     */
    private List<CuisineSearchResponse.Category> serviceCategories = new ArrayList<>();

    public ItemDetailFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_item_detail, container, false);
        ButterKnife.bind(this, view);

        // Choosing a tab rebuilds the list from the category at the same index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setRecyclerViewData(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must run after ButterKnife.bind, because it uses the bound views and ends by setting the
        // title and starting the first request.
        setRecyclerView();
        return view;
    }

    /**
     * Arguments must be set before the view is created. getInt returns 0 when "type" is absent, so
     * a missing type means cuisine search. Any value other than 0, 1 or 2 loads nothing.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        tag = bundle.getString(EXTRA_TAG);

        tvTitle.setText(bundle.getString(EXTRA_TITLE));
        type = bundle.getInt(EXTRA_TYPE);
        if (type == 0) {
            getCuisineData("");
        } else if (type == 1 || type == 2) {
            getSupplierDetail(tag);
        }
    }

    private void setRecyclerView() {
        Profile profile = LocalStorage.getProfile();
        // Example: subscriber 0 with 2 tokens gives access, and subscriber 0 with 0 tokens does
        // not. The value is worked out once, when the view is created.
        boolean hasAccess = (profile.subscriber == 1) || profile.available_tokens > 0;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps shownServices, which is the same list the click handler indexes.
        adapter = new DetailItemAdapter(getContext(), this, shownServices, hasAccess);
        recyclerView.setAdapter(adapter);
        getBundleData();
    }

    @OnTextChanged(R.id.et_search)
    void onSearch(CharSequence s, int start, int before, int count) {
        // Every text change sends a new request. The supplier view (types 1 and 2) ignores the
        // search box.
        if (type == 0) {
            getCuisineData(s.toString());
        }
    }

    /*
     * get data from server
     * */
    private void getCuisineData(String search) {
        progressBar.setVisibility(View.VISIBLE);
        CuisineSearchRequest request = new CuisineSearchRequest();
        request.token = ToolowApp.getToken();
        request.search = search;
        request.tag = tag;
        request.location = LocalStorage.getLocation();
        // Both timestamps use the device's default time zone, and its zone ID is sent with them so
        // the two stay consistent.
        request.date = DateHelper.format("yyyy-MM-dd");
        request.current_time = DateHelper.format("yyyy-MM-dd HH:mm:ss");
        request.duration = "60";
        request.time_zone = TimeZone.getDefault().getID();

        // A successful response is applied to the views inside runOnUiThread, in showCuisineData.
        ApiClient.instance.emitOnce("cuisine:get_sub", RequestModel.of(request), CuisineSearchResponse.class, new ApiClient.ResponseListener<CuisineSearchResponse>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<CuisineSearchResponse> res) {
                hideProgressDialog();
                // On error the list keeps what it showed before, and no message appears.
                if (error != null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                if (res.data != null) {
                    showCuisineData(res.data);
                }
            }
        });
    }

    private void showCuisineData(final CuisineSearchResponse cuisineSubData) {
        // A null activity means the fragment is no longer attached, so the response is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                ImageLoader.load(imageView, cuisineSubData.image);

                // The categories are replaced rather than added to, so each new search shows only
                // its own categories.
                serviceCategories.clear();

                serviceCategories.addAll(cuisineSubData.categories);
                setTabs();
            }
        });
    }

    /*
     * remove existing data from list
     * */
    private void clearData() {
        shownServices.clear();
        // Notifying straight after the clear keeps the adapter from showing positions that no
        // longer exist in the list.
        adapter.notifyDataSetChanged();
    }

    /*
     *
     * add dynamic tabs
     * */
    private void setTabs() {
        // Removing the old tabs first stops each search response from adding a second set of tabs.
        tabLayout.removeAllTabs();
        for (int i = 0; i < serviceCategories.size(); i++) {
            String categoryTitle = serviceCategories.get(i).name;
            tabLayout.addTab(tabLayout.newTab().setText(categoryTitle));
        }
        // Each new response starts on the first category.
        setRecyclerViewData(0);
    }

    /*
     *populate data acc to tab position
     * */
    private void setRecyclerViewData(int position) {
        // Example: with three categories, choosing tab 2 shows the services of the third category.
        // If there are no categories the list stays empty. The position must be smaller than the
        // number of categories.
        clearData();
        if (!serviceCategories.isEmpty()) {
            CuisineSearchResponse.Category category = serviceCategories.get(position);
            List<Service> services = category.services;
            shownServices.addAll(services);
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * Get data for supplier(restaurant)
     * */
    private void getSupplierDetail(String supplierId) {

        progressBar.setVisibility(View.VISIBLE);
        SupplierDetailRequest request = new SupplierDetailRequest();
        // For this path the tag argument is the supplier id.
        request.supplier_id = supplierId;
        ApiClient.instance.emitOnce("supplier:detail", RequestModel.of(request), SupplierDetailResponse.class, new ApiClient.ResponseListener<SupplierDetailResponse>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<SupplierDetailResponse> res) {
                hideProgressDialog();
                if (error != null) {
                    progressBar.setVisibility(View.GONE);
                    showError(error);
                } else if (res.data != null) {
                    // Only the supplier's own services are shown, and the list is flat with no
                    // categories.
                    setRestaurantData(res.data.supplier.services);
                }
            }
        });
    }

    private void setRestaurantData(final List<Service> services) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                clearData();
                shownServices.addAll(services);
                adapter.notifyDataSetChanged();
                // Hiding the tabs leaves one flat list, and the search box does nothing in this
                // mode.
                tabLayout.setVisibility(View.GONE);
            }
        });
    }

    /*
     * on item click
     *serialise the clicked data and pass to dialog
     * */
    @Override
    public void onRecyclerItemClick(Object item, Object extra) {
        // item is the clicked adapter position as an Integer, and extra is ignored. The position
        // indexes shownServices, so the list must match what the adapter shows.
        int position = (int) item;
        // A position outside shownServices throws IndexOutOfBoundsException.
        Service service = shownServices.get(position);

        Gson gson = new Gson();
        // The service is converted to a JSON string so it can be passed to the dialog through
        // newInstance.
        String jsonString = gson.toJson(service);
        ItemDetailDialog itemDetailDialog = ItemDetailDialog.newInstance(jsonString);
        // "item_detail" is the fragment tag the dialog is shown under.
        itemDetailDialog.show(getFragmentManager(), "item_detail");

    }
}
