/*
 * Binds coupons that can be applied and reports a tapped coupon to a registered listener. Unlike
 * CouponAdapter, the status does not pick the background: type "1" always gets the usable
 * money-off look and type "2" the usable free look. A row with a non-null status gets its texts
 * and a click handler. A null status blanks the texts and removes the handler.
 */
package com.yj.czd.adapter.coupon;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.listener.DebouncedClickListener;

import java.util.List;

/**
 * 购买产品界面中的使用优惠券的适配器
 */
public class ProductCouponAdapter extends BaseQuickAdapter<CouponInfoBean, BaseViewHolder> {
    /**
     * May stay null, in which case clicks are ignored; it is read at click time, so a listener set
     * after binding still receives clicks.
     */
    OnCouponClickListener listener;

    public ProductCouponAdapter(@Nullable List<CouponInfoBean> data) {
        super(R.layout.rv_item_coupon_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfoBean item) {
        bindCoupon(helper, item);
    }

    protected void bindCoupon(BaseViewHolder helper, CouponInfoBean item) {
        final CouponInfoBean itemData = item;
        String couponStatus = itemData.getCouponStatus();
        // Only a null status leaves the row blank here; an empty status is still bound.
        if (couponStatus != null) {
            String couponType = item.getCouponType();
            // A null or unknown type leaves the background, amount and currency label as the
            // reused row had them, but the name and date are still set.
            if (couponType != null) {
                //优惠券
                if ("1".equals(couponType)) {
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_useful);
                    helper.setVisible(R.id.tv_yuan, true);
                    //金额
                    helper.setText(R.id.tv_coupon_money, "" + itemData.getReduceFee());
                    String useAroundDes = "满" + itemData.getCanUseFee() + "元可以使用";
                    helper.setText(R.id.tv_coupon_use_around, useAroundDes);

                } else if ("2".equals(couponType)) {
                    //免费券
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_free_of_charge);
                    helper.setText(R.id.tv_coupon_money, "");
                    helper.setText(R.id.tv_coupon_use_around, "");
                    helper.setVisible(R.id.tv_yuan, false);
                }
            }
            //优惠券名称
            helper.setText(R.id.tv_coupon_name, "" + itemData.getCouponName());

            //有效截至日期
            String effectiveDate = "期限：至" + itemData.getEndUseTime();
            helper.setText(R.id.tv_coupon_effective_time, effectiveDate);

            // A new handler is set on every bind and captures this item, so a reused row reports
            // the coupon it now shows.
            helper.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCouponClick(itemData);
                    }
                }
            });
        } else {
            helper.setText(R.id.tv_coupon_name, "");
            helper.setText(R.id.tv_coupon_effective_time, "");
            helper.setText(R.id.tv_coupon_money, "");
            helper.setText(R.id.tv_coupon_use_around, "");
            // Clearing the handler stops a blank row from reporting the coupon it showed before.
            helper.itemView.setOnClickListener(null);
        }
    }

    public void setListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public interface OnCouponClickListener {
        void onCouponClick(CouponInfoBean minfo);
    }
}
