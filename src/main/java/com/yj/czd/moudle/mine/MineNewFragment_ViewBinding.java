/*
 * Connects MineNewFragment's view fields to its layout. The constructor looks up each id in the
 * inflated view and assigns the typed view; unbind sets the fields back to null. ButterKnife.bind
 * in onViewCreated produces this object, and the fragment keeps it as the Unbinder it calls from
 * onDestroy. Every lookup is required, so a layout that lacks one of these ids, or has the wrong
 * view type, fails at bind time instead of leaving a null field.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;

public class MineNewFragment_ViewBinding<T extends MineNewFragment> implements Unbinder {
  /**
   * Used only so unbind can clear the fields; null marks a binding that has already been unbound.
   */
  protected T target;

  @UiThread
  public MineNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing or the view's
    // type does not match.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.layoutMyCoupons = Utils.findRequiredViewAsType(source, R.id.ll_my_coupons, "field 'layoutMyCoupons'", LinearLayout.class);
    target.layoutLearnRecord = Utils.findRequiredViewAsType(source, R.id.ll_learn_record, "field 'layoutLearnRecord'", LinearLayout.class);
    target.layoutBuyRecord = Utils.findRequiredViewAsType(source, R.id.ll_buy_record, "field 'layoutBuyRecord'", LinearLayout.class);
    target.layoutLifeAccount = Utils.findRequiredViewAsType(source, R.id.rl_life_account, "field 'layoutLifeAccount'", RelativeLayout.class);
    target.tvLifeAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_life_account_money, "field 'tvLifeAccountMoney'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'layoutAddress'", RelativeLayout.class);
    target.layoutTeacherApply = Utils.findRequiredViewAsType(source, R.id.rl_teacher_apply, "field 'layoutTeacherApply'", RelativeLayout.class);
    target.layoutRecommendation = Utils.findRequiredViewAsType(source, R.id.rl_recommendation, "field 'layoutRecommendation'", RelativeLayout.class);
    target.layoutHelperCenter = Utils.findRequiredViewAsType(source, R.id.rl_help_center, "field 'layoutHelperCenter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call even if nulling the
    // fields were interrupted.
    this.target = null;

    target.mToolBar = null;
    target.mSmartRefreshLayout = null;
    target.ivUserAvatar = null;
    target.tvNickName = null;
    target.ivMessage = null;
    target.layoutMyCoupons = null;
    target.layoutLearnRecord = null;
    target.layoutBuyRecord = null;
    target.layoutLifeAccount = null;
    target.tvLifeAccountMoney = null;
    target.layoutAddress = null;
    target.layoutTeacherApply = null;
    target.layoutRecommendation = null;
    target.layoutHelperCenter = null;
  }
}
