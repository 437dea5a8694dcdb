/*
 * Binds the activity's six layout views to its fields by id after the toolbar base class has done
 * its own binding. On unbind, it releases the base binding first and then nulls each field so the
 * activity no longer holds those views.
 */
package com.yj.czd.moudle.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class ProductBuySuccessActivity_ViewBinding<T extends ProductBuySuccessActivity> extends CommonToolbarActivity_ViewBinding<T> {
  @UiThread
  public ProductBuySuccessActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Butterknife's findRequiredViewAsType throws if the id is absent or the view has another
    // type; the string names the field in that error.
    target.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
    target.tvBuyResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_buy_result_desc, "field 'tvBuyResultDesc'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvPayType'", TextView.class);
    target.btnSureSuccess = Utils.findRequiredViewAsType(source, R.id.btn_sure_buy_success, "field 'btnSureSuccess'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after super.unbind().
    T target = this.target;

    super.unbind();

    target.svParent = null;
    target.tvBuyResultDesc = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.btnSureSuccess = null;
  }
}
