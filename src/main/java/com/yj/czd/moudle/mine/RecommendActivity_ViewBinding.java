/*
 * Binds RecommendActivity's views and its two click methods. The image and the frame are found as
 * plain views, cast to their types, and given debouncing listeners that call clickShareBg and
 * clickPage; the text views are bound by type. The two clickable views are also kept in fields so
 * unbind can remove their listeners after nulling the target's fields.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners, which capture the activity.
   */
  private View shareBgView;
  private View pageParentView;

  @UiThread
  public RecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the click method, since this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.sdv_sign_share_bg_image, "field 'sdv_sign_share_bg_image' and method 'clickShareBg'");
    target.sdv_sign_share_bg_image = Utils.castView(view, R.id.sdv_sign_share_bg_image, "field 'sdv_sign_share_bg_image'", SimpleDraweeView.class);
    shareBgView = view;
    // DebouncingOnClickListener routes clicks to doClick and filters out repeated clicks, so a
    // double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_page_parent, "field 'fl_page_parent' and method 'clickPage'");
    target.fl_page_parent = Utils.castView(view, R.id.fl_page_parent, "field 'fl_page_parent'", FrameLayout.class);
    pageParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPage();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_Day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_Day'", TextView.class);
    target.tvSignShareContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_share_content, "field 'tvSignShareContent'", TextView.class);
    target.tvSignShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_share_title, "field 'tvSignShareTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_sign_share_bg_image = null;
    target.fl_page_parent = null;
    target.tvName = null;
    target.tv_Day = null;
    target.tvSignShareContent = null;
    target.tvSignShareTitle = null;

    // Removing the listeners drops their reference to the activity, so a view that outlives the
    // activity does not keep it alive.
    shareBgView.setOnClickListener(null);
    shareBgView = null;
    pageParentView.setOnClickListener(null);
    pageParentView = null;
  }
}
