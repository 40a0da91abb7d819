/*
 * Binds DeliveryStatusActivity's five views by id under a root view. Each is cast to its field's
 * type, and binding fails if one is missing. unbind clears the fields again. The superclass binds
 * first and unbinds last. There are no click handlers here, so unbind only nulls fields.
 */
package com.teltenix.ui.book;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.BaseTitledActivity_ViewBinding;

public class DeliveryStatusActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
  private DeliveryStatusActivity target;

  @UiThread
  public DeliveryStatusActivity_ViewBinding(DeliveryStatusActivity target) {
    // The root defaults to the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryStatusActivity_ViewBinding(DeliveryStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgService = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'imgService'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryStatusActivity target = this.target;
    // The first call nulls target, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgService = null;
    target.tvItemName = null;
    target.tvServiceName = null;
    target.tvDeliveryTime = null;
    target.tvDeliveryAddress = null;

    super.unbind();
  }
}
