/*
 * Lists learning records with cover image, author details, description and a progress label, and
 * routes taps by product type. convert passes each row to bindRecord, which fills the views and
 * sets a status text chosen by productType. It also installs a debounced click handler that opens
 * a column or course screen with the product id and a visitor flag taken from UserManager's login
 * state.
 */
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
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.entity.response.LearnRecordBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.ColumnMainActivity;
import com.yj.czd.moudle.course.CourseInfoActivity;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class LearnRecordAdapter extends BaseQuickAdapter<LearnRecordBean, BaseViewHolder> {
    public LearnRecordAdapter(@Nullable List<LearnRecordBean> data) {
        super(R.layout.rv_item_learn_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final LearnRecordBean bean) {
        bindRecord(holder, bean);
    }

    /**
     * Status text and tap target depend on productType. "C" opens ColumnMainActivity, "M" opens
     * CourseInfoActivity, and "L" shows an empty status and does nothing on tap.
     */
    protected void bindRecord(BaseViewHolder holder, final LearnRecordBean bean) {
        // The cover view gets a fresh hierarchy with 5dp rounded corners and fit-center scaling on
        // every bind.
        SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.iv_learn_content_intro);
        view.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(new RoundingParams().setCornersRadius(DensityUtil.dp2px(mContext, 5.0f)))
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build());
        view.setImageURI(bean.getImgUrl());
        holder.setText(R.id.tv_learn_content_name, bean.getProductName());
        holder.setText(R.id.tv_learn_content_author_name, bean.getAuthorName());
        holder.setText(R.id.tv_learn_content_author_position, bean.getAuthorDescribe());
        // Only the description passes through StringUtils.safeText; the name and author fields are
        // set as returned.
        holder.setText(R.id.tv_learn_content_desc, StringUtils.safeText(bean.getDescribe()));
        // Captured as final so the click handler below branches on the same value the status text
        // used.
        final String productType = bean.getProductType();
        // Clearing first keeps a reused row from showing the previous record's status when no
        // branch sets one.
        holder.setText(R.id.tv_learn_status, "");
        if ("C".equals(productType)) {
            // For columns, timePoint is the period reached, e.g. 3 shows "已学到第3期".
            holder.setText(R.id.tv_learn_status, "已学到第" + bean.getTimePoint() + "期");
        } else if ("M".equals(productType)) {
            // The check is on timePoint, but the text shown is schedulePercent, e.g. 45 gives "45
            // %". When timePoint is empty the status is left blank.
            if (StringUtils.isNotEmpty(bean.getTimePoint())) {
                holder.setText(R.id.tv_learn_status, bean.getSchedulePercent() + " %");
            }
        } else if ("L".equals(productType)) {

        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view1) {
                // Rapid repeat taps are ignored; only accepted taps build the Bundle and launch a
                // screen.
                if (!isRapidClick()) {
                    Bundle bundle = new Bundle();
                    if ("C".equals(productType)) {
                        bundle.putString("com.yj.czd.config.Key.column_id", bean.getProductId());
                        // is_visitor is true when UserManager reports no login, so the column
                        // screen receives the guest state.
                        bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());
                        IntentLauncher.startActivityWithExtras(mContext, ColumnMainActivity.class, bundle);
                    } else if ("M".equals(productType)) {
                        bundle.putString("com.yj.czd.config.Key.media_id", bean.getProductId());
                        bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());
                        IntentLauncher.startActivityWithExtras(mContext, CourseInfoActivity.class, bundle);
                    } else if ("L".equals(productType)) {

                    }
                }
            }
        });
    }

}
