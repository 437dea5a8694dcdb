/*
 * Binds SignInShareActivity's five views by id and wires the background image to clickShareBg
 * through a debouncing click listener. The background view is kept so that unbind can remove that
 * listener after clearing the fields. Calling unbind on a binding that is already cleared throws
 * IllegalStateException.
 */
package com.yj.czd.moudle.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;

public class SignInShareActivity_ViewBinding<T extends SignInShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View shareBgView;

  @UiThread
  public SignInShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up as a plain View first, so one instance serves both the field cast and
    // the listener, and the error message names both uses.
    view = Utils.findRequiredView(source, R.id.sdv_sign_share_bg_image, "field 'sdv_sign_share_bg_image' and method 'clickShareBg'");
    target.sdv_sign_share_bg_image = Utils.castView(view, R.id.sdv_sign_share_bg_image, "field 'sdv_sign_share_bg_image'", SimpleDraweeView.class);
    shareBgView = view;
    // The debouncing listener drops a tap that comes right after an accepted one before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareBg();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdv_sign_share_bg_image = null;
    target.tv_content = null;
    target.tv_month = null;
    target.tv_day = null;
    target.tv_author = null;

    // Removing the listener stops a later tap from calling clickShareBg on a target whose fields
    // are now null.
    shareBgView.setOnClickListener(null);
    shareBgView = null;

    this.target = null;
  }
}
