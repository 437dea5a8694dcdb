/*
 * On construction, binds UserPasswordActivity's two password inputs and its confirm button to the
 * activity's fields and sends button clicks to submit. unbind clears those fields and removes the
 * click listener.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class UserPasswordActivity_ViewBinding<T extends UserPasswordActivity> extends CommonToolbarActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the listener set in the constructor.
   */
  private View submitView;

  @UiThread
  public UserPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with the quoted field description when the view is missing or
    // of the wrong type.
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_change, "field 'btn_confirm_change' and method 'submit'");
    target.btn_confirm_change = Utils.castView(view, R.id.btn_confirm_change, "field 'btn_confirm_change'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.et_old_password = null;
    target.et_new_password = null;
    target.btn_confirm_change = null;

    // Removing the listener stops clicks from reaching an activity whose fields are now null.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
