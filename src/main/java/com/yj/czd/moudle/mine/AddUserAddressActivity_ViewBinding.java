/*
 * Connects the views in AddUserAddressActivity's layout to its fields and routes taps on three of
 * them to its handlers. The constructor looks up each id under source, casts it to the field type,
 * and keeps the three clickable views so unbind can detach their listeners. unbind then clears
 * each field it set and each listener, after the superclass has unbound its own part.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class AddUserAddressActivity_ViewBinding<T extends AddUserAddressActivity> extends CommonToolbarActivity_ViewBinding<T> {
  private View viewSaveAddress;

  private View viewProvincePicker;

  private View viewSelectIcon;

  @UiThread
  public AddUserAddressActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a renamed id in activity_add_address surfaces here.
    view = Utils.findRequiredView(source, R.id.btn_save_address, "field 'btn_save_address' and method 'onClickSaveAddress'");
    target.btn_save_address = Utils.castView(view, R.id.btn_save_address, "field 'btn_save_address'", Button.class);
    viewSaveAddress = view;
    // Taps go through a DebouncingOnClickListener, which filters rapid repeat taps before
    // onClickSaveAddress runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSaveAddress();
      }
    });
    // Fields without click handling are looked up and cast in a single call.
    target.et_deliver_name = Utils.findRequiredViewAsType(source, R.id.et_deliver_name, "field 'et_deliver_name'", EditText.class);
    target.et_deliver_phone = Utils.findRequiredViewAsType(source, R.id.et_deliver_phone, "field 'et_deliver_phone'", EditText.class);
    target.et_deliver_area = Utils.findRequiredViewAsType(source, R.id.et_deliver_area, "field 'et_deliver_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_province_picker, "field 'll_province_picker' and method 'clickProvice'");
    target.ll_province_picker = Utils.castView(view, R.id.ll_province_picker, "field 'll_province_picker'", LinearLayout.class);
    viewProvincePicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProvice();
      }
    });
    target.et_detail_area = Utils.findRequiredViewAsType(source, R.id.et_detail_area, "field 'et_detail_area'", EditText.class);
    target.iv_has_choose = Utils.findRequiredViewAsType(source, R.id.iv_has_choose, "field 'iv_has_choose'", ImageView.class);
    target.iv_not_choose = Utils.findRequiredViewAsType(source, R.id.iv_not_choose, "field 'iv_not_choose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_icon, "field 'rl_select_icon' and method 'clickChoseIcon'");
    target.rl_select_icon = Utils.castView(view, R.id.rl_select_icon, "field 'rl_select_icon'", RelativeLayout.class);
    viewSelectIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChoseIcon();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the field clearing below still has
    // it whatever the superclass does with this.target.
    T target = this.target;
    super.unbind();

    target.btn_save_address = null;
    target.et_deliver_name = null;
    target.et_deliver_phone = null;
    target.et_deliver_area = null;
    target.ll_province_picker = null;
    target.et_detail_area = null;
    target.iv_has_choose = null;
    target.iv_not_choose = null;
    target.rl_select_icon = null;

    // Listeners are removed from the kept views before the references are dropped, so the views no
    // longer reach the activity through them.
    viewSaveAddress.setOnClickListener(null);
    viewSaveAddress = null;
    viewProvincePicker.setOnClickListener(null);
    viewProvincePicker = null;
    viewSelectIcon.setOnClickListener(null);
    viewSelectIcon = null;
  }
}
