/*
 * Lists free or paid media items with a cover, a title and a price, tracks which row is playing,
 * and sends taps on unpurchased items to the payment screen. Play state lives in two places: the
 * adapter's playingPosition and isPaused fields, and each bean's isPlaying flag, which playAt and
 * stopPlaying rewrite across the whole list. bindItem reads both to pick the start or stop icon.
 * The play button's click updates them, tells the listener and calls notifyDataSetChanged so every
 * visible row redraws its icon. pauseAt lets callers pause from outside.
 */
package com.yj.czd.adapter.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class YiyuantingAdapter extends BaseQuickAdapter {
	public YiyuantingAdapter(@Nullable List data) {
		super(R.layout.rv_item_yiuan_detail, data);
	}

	protected void bindItem(final BaseViewHolder holder, final YiyuantingBean bean) {
		SimpleDraweeView ivCard = (SimpleDraweeView) holder.getView(R.id.iv_cardbg);
		// A new hierarchy with 1dp rounded corners and fit-center scaling is built on every bind
		// and replaces whatever the recycled view held.
		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
				.setRoundingParams(new RoundingParams().setCornersRadius(DensityUtil.dip2px(mContext, 1))
				).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
		ivCard.setHierarchy(hierarchy);
		ivCard.setImageURI(bean.getMediaImg());
		holder.setText(R.id.tv_title, bean.getName());

		TextView btnUnpurchasedPrice = (TextView) holder.getView(R.id.btn_unpurchased_price);
		// The price text is set on every row, but the branch below hides it for items that are
		// free or bought.
		btnUnpurchasedPrice.setText("¥ " + MathUtils.format(bean.getPrice().doubleValue(), 2));

		ImageView btnPurchasedPlay = (ImageView) holder.getView(R.id.iv_purchased_player);
		// An item counts as playable if it is free or bought. Only rows that are neither show the
		// price, and those rows get the start icon.
		if (!bean.getIsFree() && !bean.getIsBought()) {
			// 未购买
			btnPurchasedPlay.setImageResource(R.drawable.ic_player_center_start);
			btnUnpurchasedPrice.setVisibility(View.VISIBLE);
		} else {
			// 已购买
			btnUnpurchasedPrice.setVisibility(View.GONE);
			btnPurchasedPlay.setVisibility(View.VISIBLE);
			// The stop icon appears only when three things agree: this row is playingPosition,
			// isPaused is false and the bean's isPlaying is true. Any mismatch falls back to the
			// start icon.
			if (holder.getAdapterPosition() == playingPosition) {
				if (isPaused) {
					btnPurchasedPlay.setImageResource(R.drawable.ic_player_center_start);
				} else {
					if (bean.getIsPlaying()) {
						btnPurchasedPlay.setImageResource(R.drawable.ic_player_center_stop);
					} else {
						btnPurchasedPlay.setImageResource(R.drawable.ic_player_center_start);
					}
				}
			} else {
				btnPurchasedPlay.setImageResource(R.drawable.ic_player_center_start);
			}
		}

		btnPurchasedPlay.setOnClickListener(new DebouncedClickListener() {
			@Override public void onClick(View v) {
				if (!isRapidClick()) {
					if (bean.getIsBought() || bean.getIsFree()) {
						// Before toggling, this row becomes playingPosition and the pause is
						// cleared. Tapping a playing row stops every row, and tapping any other
						// row makes it the only playing one.
						playingPosition = holder.getAdapterPosition();
						isPaused = false;
						if (bean.getIsPlaying()) {
							stopPlaying();
						} else {
							playAt(playingPosition);
						}

						// The listener runs after the beans are updated, so it sees this row's new
						// isPlaying value.
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(bean, holder.getAdapterPosition());
						}
						// A full refresh is needed because playAt and stopPlaying change the flags
						// on other rows, whose icons must change too.
						notifyDataSetChanged();

					} else {
						// 购买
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

		holder.itemView.setOnClickListener(new DebouncedClickListener() {
			@Override public void onClick(View v) {
				if (!isRapidClick()) {
					// For playable items a row tap does nothing; only the play button controls
					// playback.
					if (bean.getIsBought() || bean.getIsFree()) {
					} else {
						//未购买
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
	}


	/**
	 * -1 matches no adapter position, so no row shows the stop icon until one is played.
	 */
	private int playingPosition = -1;
	private boolean isAutoPlay = false;
	private boolean isPaused = false;

	/**
	 * Acts only on the playing row. isPaused makes that row show the start icon on its next bind,
	 * and stopPlaying clears every bean. Views are not refreshed here.
	 */
	public void pauseAt(int position) {
		if (position == playingPosition) {
			isPaused = true;
			stopPlaying();
		}
	}

	/**
	 * Leaves exactly one bean playing. Position 2 in a list of 4 leaves only index 2 true, and an
	 * out-of-range position clears them all. Views are not refreshed here.
	 */
	public void playAt(int position) {
		for (int i = 0; i < mData.size(); i++) {
			if (i == position) {
				((YiyuantingBean) mData.get(position)).setIsPlaying(true);
			} else {
				((YiyuantingBean) mData.get(i)).setIsPlaying(false);
			}
		}
	}

	/**
	 * Clears the playing flag on every bean without refreshing the views.
	 */
	public void stopPlaying() {
		for (int i = 0; i < mData.size(); i++) {
			((YiyuantingBean) mData.get(i)).setIsPlaying(false);
		}
	}

	OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(YiyuantingBean itemBean, int position);
	}

	@Override protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (YiyuantingBean) item);
	}
}
