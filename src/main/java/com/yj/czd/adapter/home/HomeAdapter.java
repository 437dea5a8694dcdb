/*
 * Builds the home feed as a list of sections, each a ColumnAndCourseBean shown with the layout
 * registered for its item type. Type 2 gets a horizontal strip of TypeAdapter entries from
 * getModels. Type 3 gets a vertical SpecialColumnAdapter list from getColumns, and type 4 gets a
 * vertical SpecialCourseAdapter list from getMedias. Each of those two lists has a "more" link
 * that reports its section type to the registered listener. Type 33 uses the no-more layout and
 * binds nothing.
 */
package com.yj.czd.adapter.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.ColumnAndCourseBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.apilibrary.utils.ApiLogger;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter {
  private static final String TAG = HomeAdapter.class.getName();

  /**
   * The item type a bean reports selects one of the layouts registered here, so any new section
   * type needs a matching addItemType call.
   */
  public HomeAdapter(List data) {
    super(data);
    addItemType(2, R.layout.item_layout_home_type);
    addItemType(3, R.layout.item_layout_special_column);
    addItemType(4, R.layout.item_layout_special_course);
    addItemType(33, R.layout.item_layout_no_more);
  }

  protected void bindItem(BaseViewHolder holder, ColumnAndCourseBean item) {
    // Each bind creates a fresh layout manager and nested adapter for the section, so the inner
    // list shows the bean's current data. Type 33 and any unlisted type fall through with nothing
    // bound.
    switch (holder.getItemViewType()) {
      case 2:
        ApiLogger.logDebug(TAG, "我是item——---" + "TYPE_HOME_TYPE》");
        RecyclerView rvRecycler = (RecyclerView) holder.getView(R.id.rv_home_type_recycler);
        rvRecycler.setHasFixedSize(true);
        rvRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        TypeAdapter typeAdapter = new TypeAdapter(item.getModels());
        rvRecycler.setAdapter(typeAdapter);
        break;
      case 3:
        // 专辑
        ApiLogger.logDebug(TAG, "我是item——---" + "TYPE_SPECIAL_COLUMN》");
        holder.setVisible(R.id.tv_more, true);
        holder.getView(R.id.tv_more).setOnClickListener(new DebouncedClickListener() {
          @Override public void onClick(View v) {
            if (!isRapidClick()) {
              if (onMoreClickListener != null) {
                // The section type is passed back (3 here, 4 for courses) so that one listener can
                // tell which "more" link was tapped.
                onMoreClickListener.onMoreClick(3);
              }
            }
          }
        });
        RecyclerView rvZhuanji = (RecyclerView) holder.getView(R.id.rv_home_special_column);
        rvZhuanji.setHasFixedSize(true);
        // Nested scrolling is disabled so the inner vertical list does not take part in scrolling
        // on its own inside the outer feed.
        rvZhuanji.setNestedScrollingEnabled(false);
        rvZhuanji.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        SpecialColumnAdapter specialColumnAdapter = new SpecialColumnAdapter(item.getColumns());
        rvZhuanji.setAdapter(specialColumnAdapter);
        break;
      case 4:
        // 课程
        ApiLogger.logDebug(TAG, "我是item——---" + "TYPE_SPECIAL_COURSE》");
        holder.setVisible(R.id.tv_more, true);
        holder.getView(R.id.tv_more).setOnClickListener(new DebouncedClickListener() {
          @Override public void onClick(View v) {
            if (!isRapidClick()) {
              if (onMoreClickListener != null) {
                onMoreClickListener.onMoreClick(4);
              }
            }
          }
        });
        RecyclerView rvKecheng = (RecyclerView) holder.getView(R.id.rv_home_special_course);
        rvKecheng.setHasFixedSize(true);
        rvKecheng.setNestedScrollingEnabled(false);
        rvKecheng.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        SpecialCourseAdapter specialCourseAdapter = new SpecialCourseAdapter(item.getMedias());
        rvKecheng.setAdapter(specialCourseAdapter);
        break;
    }
  }

  /**
   * Read at tap time; while it is null, "more" taps are ignored.
   */
  OnMoreClickListener onMoreClickListener;

  public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
    this.onMoreClickListener = onMoreClickListener;
  }

  public interface OnMoreClickListener {
    void onMoreClick(int type);
  }

  @Override protected void convert(BaseViewHolder helper, Object item) {
    bindItem(helper, (ColumnAndCourseBean) item);
  }
}
