/*
 * Connects PayActivity's annotated view fields to the inflated layout and releases them again. The
 * constructor lets the base binding run first, then looks up each id in source and stores the
 * view, checked against the expected class, in the matching field of target. unbind reverses this:
 * it lets the base class unbind, then sets each of the same fields to null. The field list, ids
 * and types must stay in step with the @BindView declarations in PayActivity.
 */
package com.yj.czd.moudle.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class PayActivity_ViewBinding<T extends PayActivity> extends CommonToolbarActivity_ViewBinding<T> {
    @UiThread
    public PayActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so inherited fields are set before this class's own fields.
        super(target, source);

        // Each lookup fails with an error naming the quoted field if the id is missing from source
        // or the view has another class, so a mismatch between layout and fields shows up at bind
        // time.
        target.mParent = Utils.findRequiredViewAsType(source, R.id.page_parent, "field 'mParent'", LinearLayout.class);
        target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", SimpleDraweeView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsAuthor = Utils.findRequiredViewAsType(source, R.id.tv_goods_author, "field 'tvGoodsAuthor'", TextView.class);
        target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.llCouponChoose = Utils.findRequiredViewAsType(source, R.id.ll_coupon_choose, "field 'llCouponChoose'", LinearLayout.class);
        target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
        target.llBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.ll_balance_deduction, "field 'llBalanceDeduction'", LinearLayout.class);
        target.cbxBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.cbx_balance_deduction, "field 'cbxBalanceDeduction'", CheckBox.class);
        target.tvUserBalance = Utils.findRequiredViewAsType(source, R.id.tv_user_balance, "field 'tvUserBalance'", TextView.class);
        target.rlPayTypeChoose = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_choose, "field 'rlPayTypeChoose'", RelativeLayout.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pay, "field 'llPay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the fields below can still be
        // cleared afterwards.
        T target = this.target;
        super.unbind();

        // Clearing the fields releases the views; code that touches them after unbinding gets
        // null.
        target.mParent = null;
        target.ivGoodsPic = null;
        target.tvGoodsName = null;
        target.tvGoodsAuthor = null;
        target.tvGoodsDesc = null;
        target.tvGoodsPrice = null;
        target.llCouponChoose = null;
        target.tvCouponInfo = null;
        target.llBalanceDeduction = null;
        target.cbxBalanceDeduction = null;
        target.tvUserBalance = null;
        target.rlPayTypeChoose = null;
        target.llPay = null;
    }
}
