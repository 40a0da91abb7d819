/*
 * Butter Knife binding for EditProfileActivity. The constructor looks up fourteen view fields by
 * id under the source view and assigns them to the activity. It also wires three click handlers
 * through debouncing listeners: the address label to onClickAddress, back to onBackClick and save
 * to onSaveClick. unbind nulls every field and detaches the listeners, and throws if called a
 * second time. The gender and birthday handlers are not wired here.
 */
package com.teltenix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.teltenix.R;
import com.teltenix.ui.custom.UserInfoView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private EditProfileActivity target;

  /**
   * These three view references exist so unbind can detach their listeners; btnBack and btnSave
   * have no field in the activity.
   */
  private View txtAddressView;

  private View btnBackView;

  private View btnSaveView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", EditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", EditText.class);
    target.textBirthDay = Utils.findRequiredViewAsType(source, R.id.textBirthDay, "field 'textBirthDay'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", TextView.class);
    // txtAddress is both a field and a click target, so one lookup serves both and castView checks
    // its type.
    view = Utils.findRequiredView(source, R.id.txtAddress, "field 'txtAddress' and method 'onClickAddress'");
    target.txtAddress = Utils.castView(view, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    txtAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddress();
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", EditText.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // The field edtApt is bound from the id signup2_edtApt, as its @BindView in the activity
    // declares.
    target.edtApt = Utils.findRequiredViewAsType(source, R.id.signup2_edtApt, "field 'edtApt'", EditText.class);
    // Requires the view to be a UserInfoView; a missing or differently typed view throws while
    // binding.
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.userInfo, "field 'userInfo'", UserInfoView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.country_picker = Utils.findRequiredViewAsType(source, R.id.country_picker, "field 'country_picker'", CountryCodePicker.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, matching the handler's View parameter.
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFirstName = null;
    target.edtLastName = null;
    target.textBirthDay = null;
    target.txtGender = null;
    target.txtAddress = null;
    target.city = null;
    target.state = null;
    target.zip = null;
    target.avatar = null;
    target.edtApt = null;
    target.userInfo = null;
    target.phone = null;
    target.email = null;
    target.country_picker = null;

    // Listeners are cleared after the fields so the detached views no longer hold the activity
    // through them.
    txtAddressView.setOnClickListener(null);
    txtAddressView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
