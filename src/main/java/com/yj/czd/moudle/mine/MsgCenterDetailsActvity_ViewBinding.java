/*
 * Adds the three message text views to the toolbar activity's binding, which binds its own views
 * first.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class MsgCenterDetailsActvity_ViewBinding<T extends MsgCenterDetailsActvity> extends CommonToolbarActivity_ViewBinding<T> {

  @UiThread
  public MsgCenterDetailsActvity_ViewBinding(T actvity, View source) {
    super(actvity, source);

    actvity.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
    actvity.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
    actvity.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which may clear this.target, so the three fields can still be
    // nulled.
    T target = this.target;

    super.unbind();

    target.tv_msg_title = null;
    target.tv_msg_time = null;
    target.tv_content = null;
  }
}
