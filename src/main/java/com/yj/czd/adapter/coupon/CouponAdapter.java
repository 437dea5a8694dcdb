/*
 * Binds each coupon row, choosing the background from the coupon type and status. Type "1" is a
 * money-off coupon that shows the amount and the spending threshold. Type "2" is a free coupon
 * with those fields blanked and the currency label hidden. Name and end date are shown for any
 * non-empty status, and a row with an empty status has its texts cleared.
 */
package com.yj.czd.adapter.coupon;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.CouponInfoBean;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponInfoBean, BaseViewHolder> {

    public CouponAdapter(@Nullable List<CouponInfoBean> data) {
        super(R.layout.rv_item_coupon_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfoBean item) {
        bindCoupon(helper, item);
    }

    protected void bindCoupon(BaseViewHolder helper, CouponInfoBean item) {
        final CouponInfoBean itemData = item;
        // The status decides only the background; a status other than "0", "1" or "-1" leaves
        // whatever background the reused row had before.
        String couponStatus = itemData.getCouponStatus();
        // A coupon whose status is empty leaves the row blank.
        if (StringUtils.isNotEmpty(couponStatus)) {
            String couponType = item.getCouponType();
            //优惠券
            if ("1".equals(couponType)) {
                //-1优惠券已经过期，1优惠券已经使用，0优惠券还在有效期
                if ("0".equals(couponStatus)) {
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_useful);
                } else if ("1".equals(couponStatus)) {
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_had_used);
                } else if ("-1".equals(couponStatus)) {
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_useless);
                }
                //金额
                helper.setText(R.id.tv_coupon_money, "" + itemData.getReduceFee());
                // For example, a threshold of 100 gives "满100元可以使用", and the amount is shown
                // beside the currency label made visible below.
                String useAroundDes = "满" + itemData.getCanUseFee() + "元可以使用";
                helper.setText(R.id.tv_coupon_use_around, useAroundDes);
                helper.setVisible(R.id.tv_yuan, true);

            } else if ("2".equals(couponType)) {
                //免费券
                if ("0".equals(couponStatus)) {
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_free_of_charge);
                } else if ("1".equals(couponStatus)) {
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_free_of_used);
                } else if ("-1".equals(couponStatus)) {
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_coupon_free_of_useless);
                }
                // Free coupons clear the amount and the threshold so that a reused row does not
                // show a previous coupon's values.
                helper.setText(R.id.tv_coupon_money, "");
                helper.setText(R.id.tv_coupon_use_around, "");
                helper.setVisible(R.id.tv_yuan, false);
            }

            //优惠券名称
            helper.setText(R.id.tv_coupon_name, "" + itemData.getCouponName());

            //有效截至日期
            String effectiveDate = "期限：至" + itemData.getEndUseTime();
            helper.setText(R.id.tv_coupon_effective_time, effectiveDate);
        } else {
            // Only these four texts are cleared; the background and the currency label keep their
            // previous state.
            helper.setText(R.id.tv_coupon_name, "");
            helper.setText(R.id.tv_coupon_effective_time, "");
            helper.setText(R.id.tv_coupon_money, "");
            helper.setText(R.id.tv_coupon_use_around, "");
        }
    }
}
