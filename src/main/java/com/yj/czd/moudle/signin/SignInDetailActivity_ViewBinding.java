/*
 * Links SignInDetailActivity's ten view fields to the views under a given root, looked up by id,
 * and clears them again. The constructor checks each view's type and fails with a message naming
 * the field when a view is missing or of the wrong type. unbind sets every field to null and then
 * releases the target, so calling unbind a second time throws IllegalStateException.
 */
package com.yj.czd.moudle.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.czd.R;

public class SignInDetailActivity_ViewBinding<T extends SignInDetailActivity> implements Unbinder {
  /**
   * Held until unbind, and a null value marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public SignInDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not the
    // given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'ivLeftIcon'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.mRvJifenmall = Utils.findRequiredViewAsType(source, R.id.rv_jifen_mall_main, "field 'mRvJifenmall'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_jifen_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.ivLeftIcon = null;
    target.ivShare = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvJifen = null;
    target.tvContent = null;
    target.tvAuthor = null;
    target.mRvJifenmall = null;
    target.tvMore = null;

    // Dropping the target lets the activity be released and arms the guard above.
    this.target = null;
  }
}
