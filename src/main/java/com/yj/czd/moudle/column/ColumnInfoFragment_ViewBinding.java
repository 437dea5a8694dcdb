/*
 * Finds the six views of ColumnInfoFragment by id, assigns them to its fields, and clears them
 * again on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type, and
 * its error message names the field.
 */
package com.yj.czd.moudle.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;

public class ColumnInfoFragment_ViewBinding<T extends ColumnInfoFragment> implements Unbinder {
  /**
   * Holds the fragment so that unbind can reach it. Setting it to null afterwards marks the
   * binding as already cleared.
   */
  protected T target;

  @UiThread
  public ColumnInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'tvColumnName'", TextView.class);
    target.tvBuyNumbers = Utils.findRequiredViewAsType(source, R.id.tv_column_buy_numbers, "field 'tvBuyNumbers'", TextView.class);
    target.tvColumnShortDesc = Utils.findRequiredViewAsType(source, R.id.tv_column_short_desc, "field 'tvColumnShortDesc'", TextView.class);
    target.ivColumnOutline = Utils.findRequiredViewAsType(source, R.id.iv_column_outline, "field 'ivColumnOutline'", SimpleDraweeView.class);
    target.tvColumnSuitCrowdDesc = Utils.findRequiredViewAsType(source, R.id.tv_column_suit_crowd_desc, "field 'tvColumnSuitCrowdDesc'", TextView.class);
    target.tvColumnSubscribeDesc = Utils.findRequiredViewAsType(source, R.id.tv_column_subscribe_desc, "field 'tvColumnSubscribeDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvColumnName = null;
    target.tvBuyNumbers = null;
    target.tvColumnShortDesc = null;
    target.ivColumnOutline = null;
    target.tvColumnSuitCrowdDesc = null;
    target.tvColumnSubscribeDesc = null;

    this.target = null;
  }
}
