/*
 * Shows the signed-in user's profile and saves each edit as soon as it is made. On creation, and
 * again when an existing instance gets a new intent, the presenter loads the profile, and
 * showMineData copies every field into both its text view and the shared request object. Each row
 * handler (avatar, sex, birthday, education, industry, appointment) updates one text view and one
 * request field, then sends the whole request through requestManagerCenter, so every save carries
 * all fields as last loaded or chosen. Nickname editing hands the request to UserNickNameActivity,
 * and password editing opens its own screen. Avatar picking moves through AvatarPicker and
 * onActivityResult to a crop step and then an upload, whose callback saves the new image URL.
 */
package com.yj.czd.moudle.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.bugly.beta.Beta;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.request.ManagerCenterRequest;
import com.yj.czd.entity.response.AuthorImageResponseBean;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.mine.presenter.MineCenterContract;
import com.yj.czd.moudle.mine.presenter.MineCenterPresenter;
import com.yj.czd.moudle.mine.view.MineDataView;
import com.yj.czd.order.TraceOrderActivity;
import com.yj.czd.share2.AvatarPicker;
import com.yj.czd.view.DatePickerDialog;
import com.yj.czd.view.popup.OptionPickerDialog;
import com.jalbeno.czduserlibrary.UserManager;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.AppUtils;
import com.mellerel.commonslibrary.utils.DateUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * <p>
 * 用户设置
 */

public class UserManagerCenterActivity extends CommonToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, MineDataView {

    private static final String TAG = UserManagerCenterActivity.class.getName();

    /**
     * Built from the identity hash of a Class object, so the value is not a fixed number and may
     * differ from one process launch to the next.
     */
    public static final int REQUEST_CODE = TraceOrderActivity.class.hashCode() + 201;
    public static String imagePath = "";


    @BindView(R.id.rl_user_head_image)
    RelativeLayout rl_user_head_image;
    @BindView(R.id.rl_user_phone)
    RelativeLayout rlUserPhone;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.rl_app_version)
    RelativeLayout layoutAppVersion;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @BindView(R.id.rl_user_birthday)
    RelativeLayout rl_user_birthday;
    @BindView(R.id.tv_user_birthday)
    TextView tv_user_birthday;
    @BindView(R.id.rl_education)
    RelativeLayout rl_education;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.rl_industry)
    RelativeLayout rl_industry;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.rl_appointment)
    RelativeLayout rl_appointment;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.rl_password)
    RelativeLayout rl_password;
    @BindView(R.id.sdv_user_head_image)
    SimpleDraweeView sdv_user_head_image;

    /**
     * The one profile snapshot that every edit handler mutates and sends. showMineData fills it,
     * and fields it has not filled yet go out with ManagerCenterRequest's own defaults.
     */
    ManagerCenterRequest request = new ManagerCenterRequest();
    /**
     * Created with the field initialisers, before onCreate runs, and kept for the activity's
     * lifetime so onActivityResult can continue the crop and upload it started.
     */
    AvatarPicker photoPicker = new AvatarPicker(this);
    private String pendingText = null;

    @OnClick(R.id.rl_user_head_image)
    void clickHeadImg() {

        // The callback is replaced on each tap. On success the uploaded URL is stored, the full
        // request is saved, and the new image is shown.
        photoPicker.setCallback(new AvatarPicker.AvatarCallback() {
            @Override
            public void onSuccess(AuthorImageResponseBean bean) {
                String ingUrl = bean.getIngUrl();
                request.setHeadImgUrl(ingUrl);
                ((MineCenterContract) getPresenter()).requestManagerCenter(request);
                sdv_user_head_image.setImageURI(ingUrl);
            }

            @Override
            public void onFailure() {
                ToastUtils.showToastText(UserManagerCenterActivity.this, "fail");
            }
        });
        photoPicker.setAvatarView(sdv_user_head_image);
        photoPicker.showPickDialog();
    }

    @OnClick(R.id.rl_nickname)
    void clickNickName() {
        Intent intent = new Intent(this, UserNickNameActivity.class);
        Bundle bundle = new Bundle();
        // The extras are marshalled across to the new activity, so the nickname screen edits its
        // own copy. This screen's request only learns the new nickname when requestMineData runs
        // again.
        bundle.putSerializable("nickNameBean", request);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.btn_logout)
    void clickLogout() {
        // Log out before finish so the session is gone before the login screen opens. finish only
        // marks this activity to close, so it can still start the login screen.
        UserManager.getInstance().logout();
        finish();
        com.yj.czd.helper.auth.UserManager.gotoLogin(this);
    }

    @OnClick(R.id.rl_sex)
    void clickSex() {
        // Options come from the R.array.sex resource and are copied into an ArrayList because the
        // dialog takes a list.
        String[] citys = this.getResources().getStringArray(R.array.sex);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(citys));
        OptionPickerDialog dialog = new OptionPickerDialog(this, list);
        dialog.setCallback(new OptionPickerDialog.OptionPickCallback() {
            @Override
            public void onSelected(String option) {
                tv_sex.setText(option);
                request.setGender(option);
                ((MineCenterContract) getPresenter()).requestManagerCenter(request);
            }
        });
        dialog.show();
        // Preselects the value already shown. Empty text, for example before the profile has
        // loaded, leaves the dialog's default selection.
        String sexString = tv_sex.getText().toString();
        if (!TextUtils.isEmpty(sexString))
            dialog.setSelected(sexString);
        dialog.showAtLocation(rl_sex, Gravity.BOTTOM, 0, 0);

    }

    @OnClick(R.id.rl_user_birthday)
    void clickSecurity() {
        // Selectable range is fixed by these two strings. The callback keeps only the text before
        // the first space, so "1990-5-3 00:00" becomes "1990-5-3", and a value with no space is
        // kept whole. A null result changes nothing.
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                new DatePickerDialog.DatePickCallback() {
                    @Override
                    public void onSelected(String birthday) {

                        if (birthday != null) {
                            tv_user_birthday.setText(birthday.split(" ")[0]);
                            request.setBirthday(birthday.split(" ")[0]);
                            ((MineCenterContract) getPresenter()).requestManagerCenter(request);
                        }

                    }
                },
                "1950-1-1 17:34", "2020-1-1 15:20");

        // The type is set after construction and before show, so the dialog opens in
        // year-month-day mode.
        dialog.setType(DatePickerDialog.DatePickType.YMD);
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Nothing is refreshed here, so returning from another screen does not reload the profile.
        // Reloads happen only in onCreate and onNewIntent.
        super.onResume();
    }

    @OnClick(R.id.rl_education)
    void clickEducation() {
        // Same flow as clickSex, using R.array.education, and the choice is saved as
        // educationBackground.
        String[] citys = this.getResources().getStringArray(R.array.education);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(citys));
        OptionPickerDialog dialog = new OptionPickerDialog(this, list);
        dialog.setCallback(new OptionPickerDialog.OptionPickCallback() {
            @Override
            public void onSelected(String option) {
                tv_education.setText(option);
                request.setEducationBackground(option);
                ((MineCenterContract) getPresenter()).requestManagerCenter(request);
            }
        });
        dialog.show();
        String educationString = tv_education.getText().toString();
        if (!TextUtils.isEmpty(educationString))
            dialog.setSelected(educationString);
        dialog.showAtLocation(rl_education, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_industry)
    void clickIndustry() {
        // Same picker flow; the industry choice is stored as vocation in the request.
        String[] citys = this.getResources().getStringArray(R.array.industry);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(citys));
        OptionPickerDialog dialog = new OptionPickerDialog(this, list);
        dialog.setCallback(new OptionPickerDialog.OptionPickCallback() {
            @Override
            public void onSelected(String option) {
                tv_industry.setText(option);
                request.setVocation(option);
                ((MineCenterContract) getPresenter()).requestManagerCenter(request);
            }
        });
        dialog.show();
        String industryString = tv_industry.getText().toString();
        if (!TextUtils.isEmpty(industryString))
            dialog.setSelected(industryString);
        dialog.showAtLocation(rl_industry, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_appointment)
    void clickAppointment() {
        // Same picker flow; the appointment choice is stored as position in the request.
        String[] citys = this.getResources().getStringArray(R.array.appointment);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(citys));
        OptionPickerDialog dialog = new OptionPickerDialog(this, list);
        dialog.setCallback(new OptionPickerDialog.OptionPickCallback() {
            @Override
            public void onSelected(String option) {
                tv_appointment.setText(option);
                request.setPosition(option);
                ((MineCenterContract) getPresenter()).requestManagerCenter(request);
            }
        });
        dialog.show();
        String appointmentString = tv_appointment.getText().toString();
        if (!TextUtils.isEmpty(appointmentString))
            dialog.setSelected(appointmentString);
        dialog.showAtLocation(rl_appointment, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_password)
    void clickPassWord() {
        Intent intent = new Intent(this,UserPasswordActivity.class);
        startActivity(intent);
    }


    @Override
    public String getPageTitle() {
        return "个人信息";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_user_info_manage, null);
    }

    public MineCenterContract createUserInfoPresenter() {
        // The casts to MineCenterContract throughout this class depend on the presenter coming
        // from here.
        return new MineCenterPresenter(this);
    }

    @Override
    public Presenter createPresenter() {
        return createUserInfoPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MineCenterContract) getPresenter()).requestMineData();
    }

    @Override
    protected void initScreen() {
        // Shows this app's version name in the version row.
        tvAppVersion.setText(AppUtils.getVersionName(this));
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                // The debounce check drops a second tap that arrives too soon after the first, so
                // finish runs once.
                if (isRapidClick()) return;
                finish();
            }
        });
        layoutAppVersion.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (isRapidClick()) return;

                // Bugly's upgrade check, started by tapping the version row.
                Beta.checkUpgrade();
            }
        });

    }

    /**
     * Present only to satisfy RequestLoadMoreListener; the screen has no paging.
     */
    @Override
    public void onLoadMoreRequested() {

    }


    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is examined.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 0 crops the URI carried in the returned intent.
            case 0:
                photoPicker.startCrop(data.getData());
                break;
            // Code 1 ignores the returned intent and crops a URI held by the picker, preferring
            // getImageUri over getCropUri. If both are null, nothing happens.
            case 1:
                if (photoPicker.getImageUri() != null) {
                    photoPicker.startCrop(photoPicker.getImageUri());
                } else if (photoPicker.getCropUri() != null) {
                    photoPicker.startCrop(photoPicker.getCropUri());
                }
                break;
            // Code 2 uploads only when a result intent came back. Upload success reaches the
            // callback set in clickHeadImg. Any other request code is ignored.
            case 2:
                if (data != null) {
                    photoPicker.uploadAvatar();
                }
                break;
        }
    }

    @Override
    public void onProfileSaved() {

    }

    @Override
    public void showMineData(MineDataBean mineDataBean) {
        // Each field is written to the request and to its view together, so the next save resends
        // what is on screen.
        request.setHeadImgUrl(mineDataBean.getUserRequest().getHeadImgUrl());
        sdv_user_head_image.setImageURI(mineDataBean.getUserRequest().getHeadImgUrl());
        request.setNickName(mineDataBean.getUserRequest().getNickName());
        tv_nickname.setText(mineDataBean.getUserRequest().getNickName());
        request.setGender(mineDataBean.getUserRequest().getGender());
        tv_sex.setText(mineDataBean.getUserRequest().getGender());

        // Birthday arrives as a numeric string that is parsed to a long and formatted. An empty
        // value leaves the previous birthday in both the request and the view.
        if (StringUtils.isNotEmpty(mineDataBean.getUserRequest().getBirthday())) {
            String s = DateUtils.formatDate(Long.parseLong(mineDataBean.getUserRequest().getBirthday()));
            request.setBirthday(s);
            tv_user_birthday.setText(s);
        }
        request.setEducationBackground(mineDataBean.getUserRequest().getEducationBackground());
        tv_education.setText(mineDataBean.getUserRequest().getEducationBackground());
        request.setPosition(mineDataBean.getUserRequest().getPosition());
        tv_appointment.setText(mineDataBean.getUserRequest().getPosition());
        request.setVocation(mineDataBean.getUserRequest().getVocation());
        tv_industry.setText(mineDataBean.getUserRequest().getVocation());

        // The phone number comes from the auth helper's cached user, not from mineDataBean. It
        // keeps the first 3 and last 4 characters, so "13812345678" shows as "138****5678".
        String mobile = com.yj.czd.helper.auth.UserManager.getUserInfo().getMobile();
        String replace = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
        tvUserPhone.setText(replace);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 当打开一个存在的个人中心界面时,重新加载个人信息
        ((MineCenterContract) getPresenter()).requestMineData();
    }
}
