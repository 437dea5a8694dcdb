/*
 * Binds each YiyuantingBean to a list row with its title, a "人听过" listen count, a rounded cover, a
 * play icon and, for items neither free nor bought, a price label. The fields playingPosition and
 * paused, together with each bean's isPlaying flag, decide whether a row shows the stop icon or
 * the start icon. Tapping the cover of a free or bought item toggles these flags, tells the
 * listener and redraws every row, while locked items open PayActivity instead. pausePlayback lets
 * callers report a pause from outside, but it does not redraw the list.
 */
package com.yj.czd.adapter.yiyuanting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.entity.response.YiyuantingBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.pay.PayActivity;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.MathUtils;

import java.util.List;

public class YiyuantingMainAdapter extends BaseQuickAdapter<YiyuantingBean, BaseViewHolder> {

    /**
     * Adapter position of the row last tapped for playback; -1 matches no row until the first tap.
     */
    private int playingPosition = -1;
    /**
     * While true, the tapped row shows the start icon even if its bean is marked playing; the next
     * cover tap clears it.
     */
    private boolean paused = false;
    private boolean isDirty = false;

    OnPlayClickListener clickListener;
    public interface OnPlayClickListener {
        void onPlayClick(YiyuantingBean node, int position,ImageView imageView);
    }


    @Override
    protected void convert(BaseViewHolder helper, YiyuantingBean item) {
        bindItem(helper, item);
    }

    public YiyuantingMainAdapter(@Nullable List<YiyuantingBean> data) {
        super(R.layout.rv_item_yiyuanting_main, data);
    }

    protected void bindItem(final BaseViewHolder baseViewHolder, final YiyuantingBean bean) {
        baseViewHolder.setText(R.id.tv_ting_title, bean.getName());
        baseViewHolder.setText(R.id.tv_ting_total_listen_times, bean.getBuyCount() + "人听过");

        // A new hierarchy with a 1dp corner radius and FIT_CENTER scaling is built on each bind
        // and set before the image URI.
        SimpleDraweeView iconBg = baseViewHolder.getView(R.id.iv_ting_icon_bg);
        //增加圆角
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(new RoundingParams().setCornersRadius(DensityUtil.dp2px(mContext, 1))).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
        iconBg.setHierarchy(hierarchy);
        iconBg.setImageURI(bean.getMediaImg());

        ImageView loadingProgress = baseViewHolder.getView(R.id.iv_loading_progress);
        final ImageView playerIcon = baseViewHolder.getView(R.id.iv_ting_player);
        if (bean.getIsFree() || bean.getIsBought()) {
            playerIcon.setVisibility(View.VISIBLE);
            // The stop icon appears only when the row is at playingPosition, paused is false and
            // the bean is playing. With playingPosition 2 and paused false, row 2 with a playing
            // bean shows stop, while rows 0 and 3 show start.
            if (baseViewHolder.getAdapterPosition() == playingPosition) {
                if (paused) {
                    playerIcon.setImageResource(R.drawable.ic_player_center_start);
                } else {
                    if (bean.getIsPlaying()) {
                        playerIcon.setImageResource(R.drawable.ic_player_center_stop);
                    } else {
                        playerIcon.setImageResource(R.drawable.ic_player_center_start);
                    }
                }
            } else {
                playerIcon.setImageResource(R.drawable.ic_player_center_start);
            }
            baseViewHolder.setVisible(R.id.tv_tingting_desc, false);
        } else {
            playerIcon.setVisibility(View.VISIBLE);
            playerIcon.setImageResource(R.drawable.ic_player_center_start);
            baseViewHolder.setVisible(R.id.tv_tingting_desc, true);
            // With a null price the label is cleared so a recycled view shows no stale text.
            if(bean.getPrice() != null) {
                baseViewHolder.setText(R.id.tv_tingting_desc, MathUtils.format(bean.getPrice().doubleValue(),2) + "元");
            } else {
                baseViewHolder.setText(R.id.tv_tingting_desc, "");
            }
        }

        iconBg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    if (bean.getIsBought() || bean.getIsFree()) {
                        // The position is recorded and paused is reset before the flags change, so
                        // tapping a paused row plays it again.
                        playingPosition = baseViewHolder.getAdapterPosition();
                        paused = false;

                        // startPlaying marks only this row, which also clears the flag on the row
                        // that played before.
                        if (bean.getIsPlaying()) {
                            stopPlaying();
                        } else {
                            startPlaying(playingPosition);
                        }
                        if (clickListener != null) {
                            // The listener gets the bean after its flag has changed, so
                            // getIsPlaying() there reports the new state.
                            clickListener.onPlayClick(bean,baseViewHolder.getAdapterPosition(), playerIcon);
                        }
                        // Redrawing every row is what resets the icon of the row that just lost
                        // playback.
                        notifyDataSetChanged();
                    } else {
                        // Locked items go to payment with the bean's id and the product type "L".
                        Intent intent = new Intent(mContext, PayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("com.yj.czd.config.Key.product_id", bean.getId());
                        bundle.putString("com.yj.czd.config.Key.product_type", "L");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        baseViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the cover, a tap does nothing for free or bought items and opens payment
                // for the rest.
                if (bean.getIsBought() || bean.getIsFree()) {
                } else {
                    Intent intent = new Intent(mContext, PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.yj.czd.config.Key.product_id", bean.getId());
                    bundle.putString("com.yj.czd.config.Key.product_type", "L");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public void pausePlayback(int pausedPosition) {
        // Other positions are ignored. A match clears every isPlaying flag, but the icons change
        // only after the caller refreshes the list.
        if (pausedPosition == playingPosition) {
            paused = true;
            stopPlaying();
        }
    }

    // update the playing status in data on playing start
    public void startPlaying(int position) {
        // A position inside the list leaves exactly that bean marked; a position outside it, such
        // as -1, clears them all.
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                mData.get(i).setIsPlaying(true);
            } else {
                mData.get(i).setIsPlaying(false);
            }
        }
    }
    // update the playing status in data on playing stop
    public void stopPlaying() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setIsPlaying(false);
        }
    }

    public void setClickListener(OnPlayClickListener listener) {
        this.clickListener = listener;
    }
}
