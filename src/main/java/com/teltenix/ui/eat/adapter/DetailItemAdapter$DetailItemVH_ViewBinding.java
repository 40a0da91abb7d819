/*
 * Binds the ten view fields of a DetailItemAdapter row holder to views found by ID in a row
 * layout, and later clears them. The constructor runs once per holder with the inflated row as
 * source. unbind reverses the binding and may be called only once, since a second call finds the
 * target already cleared and throws.
 */
package com.teltenix.ui.eat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

public class DetailItemAdapter$DetailItemVH_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private DetailItemAdapter.DetailItemVH target;

    @UiThread
    public DetailItemAdapter$DetailItemVH_ViewBinding(DetailItemAdapter.DetailItemVH target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the ID is absent from the source or the view is
        // not of the given class. A layout missing any of these IDs therefore stops holder
        // creation instead of leaving a null field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.rePriceCross = Utils.findRequiredViewAsType(source, R.id.re_price_cross, "field 'rePriceCross'", RelativeLayout.class);
        target.tvCrossedPrice = Utils.findRequiredViewAsType(source, R.id.tv_crossed_price, "field 'tvCrossedPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.liToken = Utils.findRequiredViewAsType(source, R.id.li_token, "field 'liToken'", LinearLayout.class);
        target.tvToken = Utils.findRequiredViewAsType(source, R.id.tv_token, "field 'tvToken'", TextView.class);
        target.tvAllSold = Utils.findRequiredViewAsType(source, R.id.tv_all_sold, "field 'tvAllSold'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailItemAdapter.DetailItemVH target = this.target;
        // Checked before anything is cleared, so a second unbind fails loudly instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the row's views be released even while the holder object
        // itself is still held.
        target.imageView = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.rePriceCross = null;
        target.tvCrossedPrice = null;
        target.tvPrice = null;
        target.liToken = null;
        target.tvToken = null;
        target.tvAllSold = null;
    }
}
