/*
 * Binds the views of a DiscoveryFragment's layout to that fragment's fields, and later clears
 * them. The constructor looks up each id in the given source view with ButterKnife's
 * Utils.findRequiredViewAsType, checks the view's class and assigns it to the matching field of
 * the target. unbind() sets those same fields back to null and drops the target reference. The
 * constructor must run first, and unbind() may be called only once per binding.
 */
package com.yj.czd.moudle.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.widget.player.VidsTingPlayer;
import com.mellerel.commonslibrary.view.MSGView;

/**
 * Generic over T, so a subclass of DiscoveryFragment can be bound by the same code. The stored
 * target tells unbind() which instance to clear.
 */
public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public DiscoveryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: if an id is absent from source, or its view is not of the stated
    // class, findRequiredViewAsType throws with the quoted field description. The layout must
    // therefore contain all of these ids.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layoutParentSign = Utils.findRequiredViewAsType(source, R.id.layout_parent_sign_in, "field 'layoutParentSign'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.layoutYiyuanting = Utils.findRequiredViewAsType(source, R.id.layout_yiyuanting, "field 'layoutYiyuanting'", LinearLayout.class);
    target.layoutJifenmall = Utils.findRequiredViewAsType(source, R.id.layout_jifen_mall, "field 'layoutJifenmall'", LinearLayout.class);
    target.mMSGView = Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'mMSGView'", MSGView.class);
    target.layoutSignIn = Utils.findRequiredViewAsType(source, R.id.layout_sign_in, "field 'layoutSignIn'", FrameLayout.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    // The seven status image views each have their own id and field, numbered 1 to 7, rather than
    // being bound as a collection.
    target.ivSignInStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_status1, "field 'ivSignInStatus1'", ImageView.class);
    target.ivSignInStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_status2, "field 'ivSignInStatus2'", ImageView.class);
    target.ivSignInStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_status3, "field 'ivSignInStatus3'", ImageView.class);
    target.ivSignInStatus4 = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_status4, "field 'ivSignInStatus4'", ImageView.class);
    target.ivSignInStatus5 = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_status5, "field 'ivSignInStatus5'", ImageView.class);
    target.ivSignInStatus6 = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_status6, "field 'ivSignInStatus6'", ImageView.class);
    target.ivSignInStatus7 = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_status7, "field 'ivSignInStatus7'", ImageView.class);
    target.tvYiyuantingMore = Utils.findRequiredViewAsType(source, R.id.tv_yiyuanting_more, "field 'tvYiyuantingMore'", TextView.class);
    target.mRvYiyuanting = Utils.findRequiredViewAsType(source, R.id.rv_yiyuanting_main, "field 'mRvYiyuanting'", RecyclerView.class);
    // Custom view classes are bound the same way as platform widgets, so the layout entry must be
    // a VidsTingPlayer or a subclass of it.
    target.mVidsTingPlayer = Utils.findRequiredViewAsType(source, R.id.ali_video_ting, "field 'mVidsTingPlayer'", VidsTingPlayer.class);
    target.tvJifenMore = Utils.findRequiredViewAsType(source, R.id.tv_jifen_more, "field 'tvJifenMore'", TextView.class);
    target.mRvJifenmall = Utils.findRequiredViewAsType(source, R.id.rv_jifen_mall_main, "field 'mRvJifenmall'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so that the check and every assignment below use one
    // reference.
    T target = this.target;
    // A second call, or any call after bindings are cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is nulled here, in the same order. A field added
    // there must be added here too, or the fragment keeps holding that view after unbinding.
    target.mToolBar = null;
    target.mSwipeRefreshLayout = null;
    target.scrollView = null;
    target.layoutParentSign = null;
    target.tvUserName = null;
    target.layoutYiyuanting = null;
    target.layoutJifenmall = null;
    target.mMSGView = null;
    target.layoutSignIn = null;
    target.btnSignIn = null;
    target.ivSignInStatus1 = null;
    target.ivSignInStatus2 = null;
    target.ivSignInStatus3 = null;
    target.ivSignInStatus4 = null;
    target.ivSignInStatus5 = null;
    target.ivSignInStatus6 = null;
    target.ivSignInStatus7 = null;
    target.tvYiyuantingMore = null;
    target.mRvYiyuanting = null;
    target.mVidsTingPlayer = null;
    target.tvJifenMore = null;
    target.mRvJifenmall = null;

    // Cleared last, so that any later unbind() call trips the null check above.
    this.target = null;
  }
}
