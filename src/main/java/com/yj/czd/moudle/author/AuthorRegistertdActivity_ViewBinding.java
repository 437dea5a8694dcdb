/*
 * Binds the return button of AuthorRegistertdActivity on top of the toolbar bindings from
 * CommonToolbarActivity_ViewBinding. The constructor finds the view by R.id.btn_return, stores it
 * in target.button and sends its debounced clicks to target.tofailure(). unbind clears that field
 * and removes the click listener.
 */
package com.yj.czd.moudle.author;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class AuthorRegistertdActivity_ViewBinding<T extends AuthorRegistertdActivity> extends CommonToolbarActivity_ViewBinding<T> {
  private View returnButtonView;

  @UiThread
  public AuthorRegistertdActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View returnButton =
        Utils.findRequiredView(source, R.id.btn_return, "field 'button' and method 'tofailure'");
    target.button = Utils.castView(returnButton, R.id.btn_return, "field 'button'", Button.class);
    // Kept here so that unbind can still remove the listener after target.button has been set to
    // null.
    this.returnButtonView = returnButton;

    returnButton.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tofailure();
      }
    });


  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the clears below do not depend on this.target
    // after super.unbind() has run.
    T target = this.target;

    super.unbind();

    target.button = null;
    returnButtonView.setOnClickListener(null);

    this.returnButtonView = null;
  }
}
