/*
 * Binds course items into rows of the shared course layout and passes row taps to a listener
 * supplied by the caller, instead of navigating itself. convert casts each element to
 * CourseItemBean for bindCourseItem, and the listener field is read when the tap happens, so it
 * can be set after the rows are bound.
 */
package com.yj.czd.adapter.course;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class CourseItemPageAdapter extends BaseQuickAdapter {
	public CourseItemPageAdapter(@Nullable List data) {
		super(R.layout.rv_course_item_info, data);
	}

	protected void bindCourseItem(BaseViewHolder holder, final CourseItemBean item) {
		holder.setText(R.id.tv_course_number,
				StringUtils.isNotEmpty(item.getWhichVolume()) ? "第" + item.getWhichVolume() + "课" : "");
		holder.setText(R.id.tv_course_name, item.getMediaName());
		holder.setText(R.id.tv_create_time, item.getCreateTime());
		holder.setText(R.id.tv_course_desc, item.getDescription());

		holder.itemView.setOnClickListener(new DebouncedClickListener() {
			@Override public void onClick(View v) {
				if (!isRapidClick()) {
					// If no listener is registered, the tap is dropped without any feedback.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(item);
					}
				}
			}
		});
	}

	/**
	 * Package-visible and unset by default; setOnItemClickListener replaces any earlier listener.
	 */
	OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Receives the same bean the row was bound with, captured by the click closure at bind time.
	 */
	public interface OnItemClickListener {
		void onItemClick(CourseItemBean itemBean);
	}

	@Override protected void convert(BaseViewHolder helper, Object item) {
		bindCourseItem(helper, (CourseItemBean) item);
	}
}
