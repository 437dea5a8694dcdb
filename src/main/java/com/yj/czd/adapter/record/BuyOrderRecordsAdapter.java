package com.yj.czd.adapter.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.entity.response.OrderRecordBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.order.OrderDetailActivity;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.util.TimeUtils;

import java.util.List;

public class BuyOrderRecordsAdapter extends BaseQuickAdapter<OrderRecordBean, BaseViewHolder> {
    public BuyOrderRecordsAdapter(@Nullable List<OrderRecordBean> data) {
        super(R.layout.rv_item_order_buy_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderRecordBean bean) {
        bindOrder(holder, bean);
    }

    /**
     * Binds one purchase record: rounded product image, name, purchase date, and price followed by
     * "元".
     */
    protected void bindOrder(BaseViewHolder holder, final OrderRecordBean bean) {
        SimpleDraweeView view = holder.getView(R.id.iv_order_icon);
        // The 5dp corner radius is converted to pixels for this device's density before the
        // hierarchy is built.
        view.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(new RoundingParams().setCornersRadius(DensityUtil.dp2px(mContext, 5.0f)))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build());
        view.setImageURI(bean.getImgUrl());
        holder.setText(R.id.tv_order_content_name, bean.getProductName());
        // createTime is a numeric string. An empty value shows a blank date, while a non-numeric
        // value makes Long.valueOf throw NumberFormatException.
        holder.setText(R.id.tv_order_time, StringUtils.isEmpty(bean.getCreateTime()) ? ""
                : TimeUtils.formatDate(Long.valueOf(bean.getCreateTime())));
        holder.setText(R.id.tv_learn_status, bean.getBuyPrice()+"元");
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view1) {
                // Taps that isRapidClick reports as too quick are ignored, so one burst of taps
                // opens one detail screen.
                if (!isRapidClick()) {
                    Bundle bundle = new Bundle();
                    // The order number goes under this full key string, and the detail screen must
                    // read the same key.
                    bundle.putString("com.yj.czd.config.Key.order_number", bean.getOrderNo());
                    IntentLauncher.startActivityWithExtras(mContext, OrderDetailActivity.class, bundle);
                }
            }
        });
    }

}
