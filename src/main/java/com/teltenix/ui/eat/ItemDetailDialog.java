/*
 * Shows one Service item as a full-screen dialog with a translucent backdrop. The caller passes
 * the item as a JSON string through newInstance, and onCreateView parses it back with Gson before
 * filling in the views. Adding to the tray keeps every item in the stored tray from one supplier.
 * It then saves the tray, refreshes the host's tray count, closes the dialog and opens checkout.
 */
package com.teltenix.ui.eat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltenix.R;
import com.teltenix.api.models.Service;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.book.CheckOutActivity;

import java.util.List;

public class ItemDetailDialog extends DialogFragment {

    @BindView(R.id.iv_image)
    ImageView imageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    private Service item;

    public static ItemDetailDialog newInstance(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);

        ItemDetailDialog dialog = new ItemDetailDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Sets a translucent black backdrop so the screen behind stays partly visible around the
        // dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        View view = inflater.inflate(R.layout.dialog_item_detail, container, false);
        ButterKnife.bind(this, view);
        // The JSON comes from the "data" argument set in newInstance.
        item = new Gson().fromJson(getArguments().getString("data"), Service.class);
        setData();
        return view;
    }

    /**
     * If the parsed item is null, the views keep their layout defaults.
     */
    private void setData() {
        if (item != null) {
            tvName.setText(item.name);
            // For example, a distance of 0.4 and a walking time of 8 give "0.4 mi, 8 min away".
            tvDistance.setText(item.distance + " mi, " + item.time_walking + " min away");
            tvAddress.setText(item.supplier_name);
            tvDescription.setText(item.description);
            ImageLoader.load(imageView, item.image);
        }
    }


    @OnClick(R.id.tv_close)
    void clickDismiss() {
        dismiss();
    }

    @OnClick(R.id.tv_add_to_tray)
    void addToTray() {
        List<Service> trayItems = LocalStorage.getTrayItems();
        // The tray holds items from one supplier only: a new item whose supplier_name differs from
        // the first stored item's is refused with a toast, and nothing is saved.
        if (!trayItems.isEmpty() && !trayItems.get(0).supplier_name.equals(item.supplier_name)) {
            Toast.makeText(getContext(), "You cannot add items from different restaurants in one order", Toast.LENGTH_SHORT).show();
            return;
        }
        trayItems.add(item);
        LocalStorage.saveTrayItems(trayItems);

        // The tray count is refreshed only when the host is MainActivity, since other hosts have
        // no such method.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateTrayCount();
        }

        dismiss();
        Intent intent = new Intent(getContext(), CheckOutActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing CheckOutActivity in the back stack to the
        // front and closes the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The handler does nothing, but setting a click listener makes the view clickable, so it takes
     * taps on itself instead of passing them to the views behind it.
     */
    @OnClick(R.id.cv_outside)
    public void cardClick() {
    }
}
