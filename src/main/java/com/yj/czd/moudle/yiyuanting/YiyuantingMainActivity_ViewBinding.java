/*
 * Binds four views of the activity from its layout by id, and clears them again on unbind. The
 * constructor lets the base binding run first and then looks up each view with
 * findRequiredViewAsType. That call fails with an error naming the field when the id is missing or
 * the view has the wrong type.
 */
package com.yj.czd.moudle.yiyuanting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;
import com.yj.czd.widget.player.VidsTingPlayer;

public class YiyuantingMainActivity_ViewBinding<T extends YiyuantingMainActivity> extends CommonToolbarActivity_ViewBinding<T> {

  @UiThread
  public YiyuantingMainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mVidsTingPlayer = Utils.findRequiredViewAsType(source, R.id.ali_video_ting, "field 'mVidsTingPlayer'", VidsTingPlayer.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, so its fields can still be nulled after the base
    // binding finishes.
    YiyuantingMainActivity target = (YiyuantingMainActivity) this.target;
    super.unbind();
    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.mSmartRefreshLayout = null;
    target.llParent = null;
    target.mRecyclerView = null;
    target.mVidsTingPlayer = null;
  }
}
