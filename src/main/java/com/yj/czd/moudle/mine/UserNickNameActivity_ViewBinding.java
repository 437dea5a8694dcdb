/*
 * Binds the nickname field and confirm button of UserNickNameActivity and routes taps on the
 * button to clickNickName. unbind clears both fields and detaches the listener so the button no
 * longer references the activity.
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

public class UserNickNameActivity_ViewBinding<T extends UserNickNameActivity> extends CommonToolbarActivity_ViewBinding<T> {
  private View viewNickNameSure;

  @UiThread
  public UserNickNameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.et_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'et_nick_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_nick_name_sure, "field 'btn_nick_name_sure' and method 'clickNickName'");
    target.btn_nick_name_sure = Utils.castView(view, R.id.btn_nick_name_sure, "field 'btn_nick_name_sure'", Button.class);
    // Held here so unbind can remove the listener after the target's field is cleared.
    viewNickNameSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNickName();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.et_nick_name = null;
    target.btn_nick_name_sure = null;

    viewNickNameSure.setOnClickListener(null);
    viewNickNameSure = null;
  }
}
