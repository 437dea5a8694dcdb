/*
 * Binds OrderDetailActivity's view fields. The constructor first lets the CommonToolbarActivity
 * binding bind the toolbar fields, then finds each view by id in source, checks its type and
 * assigns it to the target. unbind runs the base unbind and then sets every one of these fields to
 * null, so the activity no longer refers to its views.
 */
package com.yj.czd.moudle.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> extends CommonToolbarActivity_ViewBinding<T> {
    @UiThread
    public OrderDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field description names the field in that error.
        target.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
        target.ivGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodPic'", SimpleDraweeView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsAuthor = Utils.findRequiredViewAsType(source, R.id.tv_goods_author, "field 'tvGoodsAuthor'", TextView.class);
        target.tvGoodsAuthorDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_author_desc, "field 'tvGoodsAuthorDesc'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon_choose, "field 'layoutCoupon'", LinearLayout.class);
        target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
        target.layoutBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.ll_balance_deduction, "field 'layoutBalanceDeduction'", LinearLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.layoutActualPay = Utils.findRequiredViewAsType(source, R.id.ll_actual_pay, "field 'layoutActualPay'", LinearLayout.class);
        target.tvActualPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay_noney, "field 'tvActualPayMoney'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields can still be
        // cleared whatever the base unbind does to its stored target.
        OrderDetailActivity target = (OrderDetailActivity) this.target;
        super.unbind();

        target.svParent = null;
        target.ivGoodPic = null;
        target.tvGoodsName = null;
        target.tvGoodsAuthor = null;
        target.tvGoodsAuthorDesc = null;
        target.tvGoodsPrice = null;
        target.layoutCoupon = null;
        target.tvCouponInfo = null;
        target.layoutBalanceDeduction = null;
        target.tvBalance = null;
        target.layoutActualPay = null;
        target.tvActualPayMoney = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.tvPayType = null;
    }
}
