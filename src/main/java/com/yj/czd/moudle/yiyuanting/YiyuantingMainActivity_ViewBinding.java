package com.yj.czd.moudle.yiyuanting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.a.b_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;
import com.yj.czd.widget.player.VidsTingPlayer;

/**
 * Fills the activity's four bound views from source by id.
 */
public class YiyuantingMainActivity_ViewBinding<T extends YiyuantingMainActivity> extends CommonToolbarActivity_ViewBinding<T> {

  @UiThread
  public YiyuantingMainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSmartRefreshLayout = b_2.a(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.llParent = b_2.a(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.mRecyclerView = b_2.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mVidsTingPlayer = b_2.a(source, R.id.ali_video_ting, "field 'mVidsTingPlayer'", VidsTingPlayer.class);
  }

  /**
   * Nulls the same four fields after the base unbind, so later code must check them for null.
   */
  @Override
  public void unbind() {
    YiyuantingMainActivity target = (YiyuantingMainActivity) this.target;
    super.unbind();
    target.mSmartRefreshLayout = null;
    target.llParent = null;
    target.mRecyclerView = null;
    target.mVidsTingPlayer = null;
  }
}
