/*
 * Attaches UserManagerCenterActivity's views to its fields and routes taps on eight rows and the
 * logout button to that activity's click methods. The constructor first lets the base binding
 * handle the toolbar. It then looks up each id in the inflated layout, casts it to the field's
 * type, and keeps each clickable view in a private field. unbind reverses all of this: it clears
 * the target's view fields and detaches every listener, so the views no longer point back at the
 * activity.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class UserManagerCenterActivity_ViewBinding<T extends UserManagerCenterActivity> extends CommonToolbarActivity_ViewBinding<T> {
  /**
   * Kept separately from the target's fields so unbind can still detach the listener after those
   * fields are nulled.
   */
  private View viewHeadImage;

  private View viewNickname;

  private View viewSex;

  private View viewLogout;

  private View viewBirthday;

  private View viewEducation;

  private View viewIndustry;

  private View viewAppointment;

  private View viewPassword;

  @UiThread
  public UserManagerCenterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // ButterKnife fails here with an error that names this description if the layout lacks the id.
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.rl_user_head_image, "field 'rl_user_head_image' and method 'clickHeadImg'");
    target.rl_user_head_image = Utils.castView(view, R.id.rl_user_head_image, "field 'rl_user_head_image'", RelativeLayout.class);
    viewHeadImage = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadImg();
      }
    });
    // Views that need no click handler are looked up and cast in one step.
    target.rlUserPhone = Utils.findRequiredViewAsType(source, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rl_nickname' and method 'clickNickName'");
    target.rl_nickname = Utils.castView(view, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'clickSex'");
    target.rl_sex = Utils.castView(view, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSex();
      }
    });
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'clickLogout'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
    // No listener is set on the version row here; initListeners in the activity sets it.
    target.layoutAppVersion = Utils.findRequiredViewAsType(source, R.id.rl_app_version, "field 'layoutAppVersion'", RelativeLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    // The birthday row is wired to clickSecurity.
    view = Utils.findRequiredView(source, R.id.rl_user_birthday, "field 'rl_user_birthday' and method 'clickSecurity'");
    target.rl_user_birthday = Utils.castView(view, R.id.rl_user_birthday, "field 'rl_user_birthday'", RelativeLayout.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSecurity();
      }
    });
    target.tv_user_birthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tv_user_birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_education, "field 'rl_education' and method 'clickEducation'");
    target.rl_education = Utils.castView(view, R.id.rl_education, "field 'rl_education'", RelativeLayout.class);
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEducation();
      }
    });
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_industry, "field 'rl_industry' and method 'clickIndustry'");
    target.rl_industry = Utils.castView(view, R.id.rl_industry, "field 'rl_industry'", RelativeLayout.class);
    viewIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIndustry();
      }
    });
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_appointment, "field 'rl_appointment' and method 'clickAppointment'");
    target.rl_appointment = Utils.castView(view, R.id.rl_appointment, "field 'rl_appointment'", RelativeLayout.class);
    viewAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppointment();
      }
    });
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'rl_password' and method 'clickPassWord'");
    target.rl_password = Utils.castView(view, R.id.rl_password, "field 'rl_password'", RelativeLayout.class);
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPassWord();
      }
    });
    target.sdv_user_head_image = Utils.findRequiredViewAsType(source, R.id.sdv_user_head_image, "field 'sdv_user_head_image'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind so the fields below can still be cleared
    // through it.
    T target = this.target;
    super.unbind();



    target.rl_user_head_image = null;

    target.rlUserPhone = null;
    target.tvUserPhone = null;
    target.rl_nickname = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.tv_nickname = null;
    target.btn_logout = null;
    target.layoutAppVersion = null;
    target.tvAppVersion = null;
    target.rl_user_birthday = null;
    target.tv_user_birthday = null;
    target.rl_education = null;
    target.tv_education = null;
    target.rl_industry = null;
    target.tv_industry = null;
    target.rl_appointment = null;
    target.tv_appointment = null;
    target.rl_password = null;

    target.sdv_user_head_image = null;

    // Removing each listener drops the anonymous listener's reference to the target activity.
    viewHeadImage.setOnClickListener(null);
    viewHeadImage = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
    viewIndustry.setOnClickListener(null);
    viewIndustry = null;
    viewAppointment.setOnClickListener(null);
    viewAppointment = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
  }
}
