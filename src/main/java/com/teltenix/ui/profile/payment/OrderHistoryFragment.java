/*
 * Shows the user's payment history as a scrolling list, loaded from user:get_payment_history in
 * pages of 50. setRecyclerView gives the adapter the shared historyInfos list, adds an
 * endless-scroll listener and requests page 1. Each response is appended to that list, and the
 * adapter is then refreshed. Tapping a row opens the delivery status screen when the entry has
 * pickup information, otherwise the customer status screen for its booking.
 */
package com.teltenix.ui.profile.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.PaymentHistory;
import com.teltenix.api.models.Service;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.UserGetPaymentHistoryRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.UserGetPaymentHistoryResponse;
import com.teltenix.helper.IntentHelper;
import com.teltenix.ui.BaseFragment;
import com.teltenix.ui.book.CustomerStatusActivity;
import com.teltenix.ui.book.DeliveryStatusActivity;
import com.teltenix.ui.custom.EndlessRecyclerOnScrollListener;
import com.teltenix.ui.custom.IRecyclerClickListener;
import com.teltenix.ui.profile.payment.adapter.OrderHistoryAdapter;

import java.util.ArrayList;

import org.json.JSONException;

public class OrderHistoryFragment extends BaseFragment implements IRecyclerClickListener{

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private OrderHistoryAdapter adapter;
    /**
     * Shared with the adapter. Pages are appended to it; it is emptied when the view is built again
     * (back from the back stack), as page 1 is then loaded again.
     */
    private ArrayList<PaymentHistory> historyInfos = new ArrayList<>();

    /**
     * Runs each time the view is built, which also reloads the history from page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_history, container, false);
        ButterKnife.bind(this, v);

        setRecyclerView();
        return v;
    }


    private void setRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderHistoryAdapter(getContext(), historyInfos,this);
        recyclerView.setAdapter(adapter);
        // The scroll listener calls onLoadMore with a page number as the list is scrolled; each
        // such page is appended to what is already shown.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        });
        // The list outlives the view, so it is cleared before page 1 to avoid showing rows twice
        // when the view is rebuilt.
        historyInfos.clear();
        loadPage(1);
    }

    private void loadPage(int page) {
        try {
            // Only the first page shows a progress dialog; later pages load while the list stays
            // usable.
            if (page == 1) {
                showProgressDialog();
            }
            requestHistory(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestHistory(int page) throws JSONException {
        UserGetPaymentHistoryRequest request = new UserGetPaymentHistoryRequest();
        request.token = ToolowApp.getToken();
        request.page_index = page;
        // Fixed page size; page_index comes from the caller, 1 at start and the scroll listener's
        // count afterwards.
        request.page_size = 50;

        ApiClient.instance.emitOnce(
                "user:get_payment_history",
                RequestModel.of(request),
                UserGetPaymentHistoryResponse.class,
                new ApiClient.ResponseListener<UserGetPaymentHistoryResponse>() {
                    @Override
                    public void onCompleted(@Nullable String errorMessage,
                                            ResponseModel<UserGetPaymentHistoryResponse> response) {
                        // Hidden on every response, also for later pages where no dialog was
                        // shown.
                        hideProgressDialog();

                        if (errorMessage != null) {
                            showError(errorMessage);
                        } else if (response != null && response.data != null) {
                            // Appended rather than replaced, so pages add up in the order their
                            // responses arrive.
                            historyInfos.addAll(response.data.history_list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRecyclerItemClick(Object item, Object extra) {
        // item carries the tapped row's position as a boxed Integer and indexes historyInfos, the
        // same list the adapter shows.
        int position = (int)item;
        PaymentHistory info = historyInfos.get(position);

        // Entries with pickup information open DeliveryStatusActivity, which gets the whole entry
        // and a marker saying it came from order history.
        if (info.pickup_information != null) {
            Intent intent = new Intent(getContext(), DeliveryStatusActivity.class);
            intent.putExtra(DeliveryStatusActivity.EXTRA_KEY_FROM, DeliveryStatusActivity.EXTRA_VALUE_FROM_ORDER_HISTORY);
            IntentHelper.putObjectToIntent(intent, DeliveryStatusActivity.EXTRA_KEY_ORDER_HISTORY, info, PaymentHistory.class);

            startActivity(intent);
        } else {
            // Otherwise a one-item service list is built from the entry's service_hid and name,
            // and is passed with the booking id.
            ArrayList<Service> services = new ArrayList<>();
            Service service = new Service();
            service.service_id = info.service_hid;
            service.name = info.service_name;
            services.add(service);

            Intent i = new Intent(getContext(), CustomerStatusActivity.class);
            // CLEAR_TOP closes the activities above an existing CustomerStatusActivity in the task
            // instead of stacking another copy on top.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putParcelableArrayListExtra(CustomerStatusActivity.EXTRA_KEY_SERVICE, services);
            i.putExtra(CustomerStatusActivity.EXTRA_KEY_BOOKING_ID, info.booking_id);
            startActivity(i);

        }
    }
}
