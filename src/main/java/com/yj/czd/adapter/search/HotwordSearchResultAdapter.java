/*
 * Binds hot-word search hits to three row layouts: a column card, a course card and a
 * one-yuan-listen card, chosen by the view type the quick-adapter library reads from each item.
 * convert routes every row through bindHotwordItem. That method fills texts and a Fresco image
 * from the item's product fields and installs a click listener that opens the matching screen.
 * Each listener checks isRapidClick first, then builds extras from the product id and from whether
 * UserManager reports a logged-in user.
 */
package com.yj.czd.adapter.search;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.entity.response.HotwordSearchRespBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.ColumnMainActivity;
import com.yj.czd.moudle.course.CourseInfoActivity;
import com.yj.czd.moudle.course.ImageTextCourseInfoActivity;
import com.yj.czd.moudle.course.VoiceCourseInfoActivity;
import com.yj.czd.moudle.yiyuanting.YiyuantingMainActivity;
import com.yj.czd.share2.CommonUtils;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

/**
 * 热词搜索结果适配器
 */

public class HotwordSearchResultAdapter extends BaseMultiItemQuickAdapter<HotwordSearchRespBean.HotwordDetailBean, BaseViewHolder> {

    /**
     * Registers view types 1 to 3 against their layouts; these numbers must match the item types
     * HotwordDetailBean reports, since the switch in bindHotwordItem uses the same values.
     */
    public HotwordSearchResultAdapter(List<HotwordSearchRespBean.HotwordDetailBean> data) {
        super(data);
        addItemType(1, R.layout.rv_item_special_column);
        addItemType(2, R.layout.rv_item_special_course);
        addItemType(3, R.layout.rv_item_yiyuanting_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotwordSearchRespBean.HotwordDetailBean item) {
        bindHotwordItem(helper, item);
    }

    protected void bindHotwordItem(BaseViewHolder holder, final HotwordSearchRespBean.HotwordDetailBean item) {
        // A view type outside 1 to 3 matches no case, and nothing is bound for it.
        switch (holder.getItemViewType()) {
            case 1: // 专栏
                holder.setTypeface(R.id.tv_column_name, Typeface.defaultFromStyle(Typeface.BOLD));
                holder.setText(R.id.tv_column_name, item.getProductName());
                holder.setText(R.id.tv_column_author, item.getAuthorName());
                // The author intro and description go through nullToEmpty, so a missing value
                // becomes blank text.
                holder.setText(R.id.tv_column_author_info, StringUtils.nullToEmpty(item.getAuthorIntro()));
                holder.setText(R.id.tv_column_short_info, StringUtils.nullToEmpty(item.getDescription()));
                final SimpleDraweeView mIvVideoPreview = holder.getView(R.id.iv_video_preview);
                // A new hierarchy is built on every bind: corners are rounded by 5 dp converted to
                // pixels, and FIT_CENTER fits the whole image inside the view.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setRoundingParams(new RoundingParams()
                                .setCornersRadius(DensityUtil.dip2px(mContext, 5.0F)))
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build();

                mIvVideoPreview.setHierarchy(hierarchy);
                mIvVideoPreview.setImageURI(item.getImgUrl());
                // The lesson label is built from the newest volume, so a value of 12 reads
                // 更新至第12课; the purchase status text is fixed, and the count gets the 人 suffix.
                holder.setText(R.id.tv_update_periods, "更新至第" + item.getNewestVolume() + "课");
                holder.setText(R.id.tv_buy_status, "已购买");
                holder.setText(R.id.tv_buy_numbers, item.getCount() + "人");
                // Setting a listener on each bind replaces the one left by the row's previous
                // item, so a recycled view opens the product it now shows.
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps flagged by isRapidClick are dropped, so the page opens only
                        // once.
                        if (!isRapidClick()) {
                            Intent intent = new Intent(mContext, ColumnMainActivity.class);
                            Bundle bundle = new Bundle();
                            // The product id is sent as a String, so an id of 42 travels as "42"
                            // under the column_id key.
                            bundle.putString("com.yj.czd.config.Key.column_id", String.valueOf(item.getProductId())); // 专栏id
                            // is_visitor is true exactly when UserManager reports no logged-in
                            // user.
                            bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn()); // 游客
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 2: // 课程
                holder.setTypeface(R.id.tv_course_name, Typeface.defaultFromStyle(Typeface.BOLD));
                holder.setText(R.id.tv_course_name, item.getProductName());
                holder.setText(R.id.tv_course_author, item.getAuthorName());
                // 视频
                SimpleDraweeView mSdvVideoPreview = holder.getView(R.id.iv_video_preview);
                // This is the same rounded, FIT_CENTER hierarchy as the column card, rebuilt for
                // the course preview.
                GenericDraweeHierarchy hierarchy2 = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setRoundingParams(new RoundingParams()
                                .setCornersRadius(DensityUtil.dip2px(mContext, 5.0F)))
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build();

                mSdvVideoPreview.setHierarchy(hierarchy2); // 设置图片属性
                mSdvVideoPreview.setImageURI(item.getImgUrl());
                // Duration text is written only when totalTime is non-empty. It is parsed with
                // Long.valueOf, so it must hold a whole number, and the result is formatted by
                // CommonUtils.formatDurationCn.
                if(StringUtils.isNotEmpty(item.getTotalTime())){
                    holder.setText(R.id.tv_watch_total_time, CommonUtils.formatDurationCn(Long.valueOf(item.getTotalTime())));
                }
                // Here count is shown as a view count with the 次 suffix, so 300 becomes 300次.
                holder.setText(R.id.tv_watch_times, item.getCount() + "次");
                holder.setText(R.id.tv_watch_desc, "已观看");
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isRapidClick()){
                            Bundle bundle = new Bundle();
                            bundle.putString("com.yj.czd.config.Key.media_id", String.valueOf(item.getProductId()));
                            bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());
                            // Comparing against the literal first lets a null mediaType fall
                            // through every branch; any value other than V, A or T opens nothing.
                            String mediaType = item.getMediaType();
                            if("V".equals(mediaType)){ // 视频
                                IntentLauncher.startActivityWithExtras(mContext, CourseInfoActivity.class, bundle);
                            }else if("A".equals(mediaType)){ // 语音
                                IntentLauncher.startActivityWithExtras(mContext, VoiceCourseInfoActivity.class, bundle);
                            }else if("T".equals(mediaType)){ // 图文
                                IntentLauncher.startActivityWithExtras(mContext, ImageTextCourseInfoActivity.class, bundle);
                            }
                        }
                    }
                });
                break;
            case 3: // 一元听
                // The one-yuan-listen card shows only a title, a listen count with the 人听过 suffix
                // and an icon; no rounding hierarchy is set here.
                holder.setText(R.id.tv_ting_title, item.getProductName());
                holder.setText(R.id.tv_ting_total_listen_times, item.getCount() + "人听过");
                final SimpleDraweeView mIvYiyuantingIcon = holder.getView(R.id.iv_ting_icon_bg);
                mIvYiyuantingIcon.setImageURI(item.getImgUrl());
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isRapidClick()) {
                            // Opens the one-yuan-listen main screen without extras, so the tapped
                            // item's id is not passed on.
                            IntentLauncher.startActivity(mContext, YiyuantingMainActivity.class);
                        }
                    }
                });
                break;
        }
    }
}
