/*
 * Runs the form for registering as a teacher: it collects name, ID number, up to three credential
 * images, a head photo, a main project from a spinner, email, introduction, phone with an SMS
 * code, and agreement consent. Every image slot follows one path: the click records the slot in
 * currentImageView, the source dialog starts the gallery (request 0) or camera (request 1), both
 * results go to cropImage (request 2), and onCropResult uploads the cropped file; onImageUploaded
 * then stores the returned URL for the slot held in uploadingImageView. submit only validates and
 * asks the presenter to check the SMS code; the request itself is built in the view callback
 * submitAddRequest from fields that submit filled in. checkStatus, read from the launching intent,
 * picks a blank form (phone prefilled) or loading saved data through fillAuthorInfo, and later
 * picks submit or update.
 */
package com.yj.czd.moudle.author;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.entity.request.AuthorCheckPhoneCodeReqeust;
import com.yj.czd.entity.request.AuthorInfoAddReqeust;
import com.yj.czd.entity.request.AuthorSendPhoneCodeReqeust;
import com.yj.czd.entity.response.AuthorImageResponseBean;
import com.yj.czd.entity.response.AuthorInfoResponsBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.author.presenter.AuthorPresenter;
import com.yj.czd.moudle.author.presenter.AuthorPresenterImpl;
import com.yj.czd.moudle.author.view.AuthorInfoView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.jalbeno.czduserlibrary.module.web.WebActivity;
import com.jalbeno.czduserlibrary.provider.PhotosProvider;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.permissionschecker.PermissionsChecker;
import com.mellerel.commonslibrary.utils.ActivityRouter;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * description ： 入驻老师
 */

public class AuthorInfoActivity extends CommonToolbarActivity implements AuthorInfoView {

    /**
     * Log tag for every LogUtils call here; it holds the fully qualified class name.
     */
    private static final String TAG = AuthorInfoActivity.class.getName();

    @BindView(R.id.iv_self_photo)
    SimpleDraweeView iv_self_photo;

    @BindView(R.id.et_author_name)
    EditText et_author_name;

    @BindView(R.id.et_author_id_card_num)
    EditText et_author_id_card_num;

    @BindView(R.id.iv_upload_author_file_01)
    SimpleDraweeView iv_upload_author_file_01;

    @BindView(R.id.iv_upload_author_file_02)
    SimpleDraweeView iv_upload_author_file_02;

    @BindView(R.id.iv_upload_author_file_03)
    SimpleDraweeView iv_upload_author_file_03;

    @BindView(R.id.sp_main_project)
    Spinner sp_main_project;

    @BindView(R.id.et_email_address)
    EditText et_email_address;

    @BindView(R.id.et_author_self_introduce)
    EditText et_author_self_introduce;

    @BindView(R.id.et_author_phone)
    EditText et_author_phone;

    @BindView(R.id.tv_send_code)
    TextView tv_send_code;//发送验证码

    @BindView(R.id.et_check_code)
    EditText et_check_code;

    @BindView(R.id.tv_adminssion_agreement)
    TextView tv_adminssion_agreement;//协议按钮

    @BindView(R.id.cb_check)
    CheckBox checkBox;

    @BindView(R.id.btn_author_info_submit)
    Button btn_author_info_submit;//认证按钮

    /**
     * Holds the camera output URI set in takePhoto, but cropImage overwrites it with whatever URI
     * it was given to crop, gallery URIs included.
     */
    protected Uri cameraUri;
    /**
     * Fixed file in the external files directory where the cropper writes its result; it stays at
     * its previous value (null at first) when that directory is unavailable, and onCropResult
     * returns early on null.
     */
    protected Uri cropUri;

    /**
     * Checked before the camera option opens the camera; if it is lacking, permission is requested
     * with request code 1.
     */
    static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Built on first use in showPicDialog and reused for every later pick.
     */
    MaterialDialog picSourceDialog;

    // 发验证码倒计时
    CountDownTimer sendCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59 400 ms remaining shows "59秒后发送"; the
            // timer runs 60 s with 1 s ticks.
            tv_send_code.setText(millisUntilFinished / 1000 + "秒后发送");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that clickSendCode disabled, so a new code can only be
            // requested after the full countdown.
            tv_send_code.setText("重新发送");
            tv_send_code.setEnabled(true);
        }
    };

    private String[] projectNames = new String[]{};
    /**
     * Filled from the main_run_project array resource; fillAuthorInfo looks up indexes in the same
     * list.
     */
    ArrayAdapter<String> projectAdapter;

    private String spareValue1 = null;
    private String spareValue2 = null;

    /**
     * Read from the "checkStatus" intent extra in onCreate; any value other than 0 or 1 neither
     * loads saved data nor sends a request from submitAddRequest.
     */
    private int checkStatus = 0; //0：新提交；1：加载已有资料后重新提交

    /**
     * Each credential URL stays null until its slot is uploaded or fillAuthorInfo restores it;
     * only credentialUrl1 is required by submit, and submitAddRequest sizes the array from which
     * of 2 and 3 are set.
     */
    private String credentialUrl1 = null;
    private String credentialUrl2 = null;
    private String credentialUrl3 = null;
    /**
     * Comes from the upload response or from saved data; submit rejects null or empty.
     */
    private String headImgUrl = null;//头像
    /**
     * idCardNum and the fields below are captured by submit during validation and read later by
     * submitAddRequest, so they hold the values from the last submit attempt.
     */
    String idCardNum;//身份证号
    /*
    *个人简介
     * */
    String introduction;

    /*
    *姓名*/
    String realName;
    /*
    *电话*/
    String phone;
    /*
    *邮箱
    * */
    String email;

    /**
     * Records which of the four image slots the next pick fills. onCropResult copies it to
     * uploadingImageView, which onImageUploaded reads when the response arrives.
     */
    private SimpleDraweeView currentImageView; // 当前选择的照片view

    /**
     * Assigned in onCropResult just before the upload call; only onImageUploaded reads it.
     */
    private SimpleDraweeView uploadingImageView; // slot whose image is being uploaded

    @Override
    public Presenter createPresenter() {
        // Each presenter call in this class casts getPresenter() to AuthorPresenter, which holds
        // because the presenter comes from here.
        return newPresenter();
    }

    @OnClick
            /*
            *点击上传第一张资格证书
            *
             * */
    void uploadImage() {
        // The four pick handlers differ only in the slot they record; everything after the dialog
        // is shared.
        currentImageView = iv_upload_author_file_01;
        openImageSource();
    }

    @OnClick
    void uploadImage2() {//上传资格证
        currentImageView = iv_upload_author_file_02;
        openImageSource();
    }

    @OnClick
    void uploadImage3() {//上传第三张
        currentImageView = iv_upload_author_file_03;
        openImageSource();
    }

    @OnClick
    void uploadPhoto() {//头像
        currentImageView = iv_self_photo;
        openImageSource();
    }

    @OnClick
    void clickSendCode() {//发送验证码
        // The empty check trims, but the length check uses the raw text, so "1380013800" (10
        // characters) is rejected while anything of 11 or more characters passes.
        if (et_author_phone.getText().toString().trim().isEmpty()) {
            ToastUtils.showToastText(this, "手机号不能为空");
        } else if (et_author_phone.length() < 11) {
            ToastUtils.showToastText(this, "请输入11位手机号");
        } else {
            // Disabled before the countdown starts so repeated taps cannot request more codes
            // until onFinish re-enables it.
            tv_send_code.setEnabled(false);
            sendCodeTimer.start();//启动倒计时
            AuthorSendPhoneCodeReqeust authorSendPhoneCodeReqeust = new AuthorSendPhoneCodeReqeust();
            // The trimmed number is sent here, while submit later checks the code against the
            // untrimmed text.
            authorSendPhoneCodeReqeust.setMobile(et_author_phone.getText().toString().trim());
            ((AuthorPresenter) getPresenter()).sendPhoneCode(authorSendPhoneCodeReqeust);
        }

    }

    @OnClick
    void submit() {//提交
        // Checks run in a fixed order (name, ID, first credential, photo, project, email,
        // introduction, phone, code, agreement) and stop at the first failure with a toast.
        realName = et_author_name.getText().toString().trim();
        if (realName.isEmpty()) {
            ToastUtils.showToastText(this, "请输入姓名");
            return;
        }
        idCardNum = et_author_id_card_num.getText().toString().trim();
        if (idCardNum.isEmpty()) {
            ToastUtils.showToastText(this, "请输入老师身份证号");
            return;
        } else if (credentialUrl1 == null) {
            ToastUtils.showToastText(this, "请上传老师资格证书");
            return;
        } else if (headImgUrl == null || headImgUrl.equals("")) {
            ToastUtils.showToastText(this, "请上传您的真实照片");
            return;
        } else if (sp_main_project.getSelectedItem().toString() == null || "".equals(sp_main_project.getSelectedItem().toString())) {
            ToastUtils.showToastText(this, "请选择主营项目");
            return;
        } else {
            // Email, introduction and phone are stored untrimmed; isBlank only trims for the
            // emptiness test.
            email = et_email_address.getText().toString();
            if (isBlank(email)) {
                ToastUtils.showToastText(this, "请输入邮箱地址");
                return;
            } else {
                introduction = et_author_self_introduce.getText().toString();
                if (isBlank(introduction)) {
                    ToastUtils.showToastText(this, "请输入个人简介");
                    return;
                } else {
                    phone = et_author_phone.getText().toString();
                    if (isBlank(phone)) {
                        ToastUtils.showToastText(this, "请输入联系电话");
                        return;
                    } else if (et_check_code.getText().toString().trim().isEmpty()) {
                        ToastUtils.showToastText(this, "请输入验证码");
                        return;
                    } else {
                        // An unchecked box aborts with a toast; a checked box falls through to the
                        // code check.
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            ToastUtils.showToastText(this, "请勾选协议");
                            return;
                        } else {
                            checkBox.setChecked(true);
                        }
                        AuthorCheckPhoneCodeReqeust reqeust = new AuthorCheckPhoneCodeReqeust();
                        // The code and mobile are sent as typed, without trimming.
                        reqeust.setCore(et_check_code.getText().toString());
                        reqeust.setMobile(et_author_phone.getText().toString());
                        ((AuthorPresenter) getPresenter()).checkPhoneCode(reqeust);


                    }

                }

            }

        }

    }

    private boolean isBlank(String str) {
        // True for null, empty and whitespace-only text, e.g. "  " is blank.
        if (str == null || str.trim().toString().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    private void initProjectSpinner() {
        // Must run before fillAuthorInfo can select a saved project, which is why onCreate calls
        // it before loading data.
        projectAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, loadProjectNames());
        sp_main_project.setAdapter(projectAdapter);

    }

    private ArrayList<String> loadProjectNames() {
        // Builds a new list on each call from the same resource, so indexes match the spinner's
        // adapter.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_run_project)));
    }

    @Override
    public String getPageTitle() {
        return "入驻老师";
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow closes the screen; clicks that isRapidClick flags as too close
                // together are dropped.
                if (isRapidClick()) {
                    return;
                }
                finish();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.log(TAG, "onActivityResult-- requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Cancelled or failed picks, camera shots and crops end here without touching any slot.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                // The gallery returns the picked image's URI in data; the camera returns none
                // because its output path was fixed by EXTRA_OUTPUT, so cameraUri is used.
                cropImage(data.getData());
                break;
            case 1:
                cropImage(cameraUri);
                break;
            case 2:
                // The cropped image is read from cropUri, not from data; data only has to be
                // non-null for the result to be handled.
                if (data != null) {
                    onCropResult();
                }
                break;
            default:
                break;
        }
    }

    protected void onCropResult() {
        if (cropUri == null) {
            return;
        }
        // An empty path skips both the preview and the upload.
        String path = UriUtils.getPath(getApplicationContext(), cropUri);
        LogUtils.log(TAG, "获取裁剪后的图片保存路径：" + path);

        if (!StringUtils.isEmpty(path)) {
            LogUtils.log(TAG, "删除缓存 begin........");
            // Every crop writes to the same avatar_crop.jpg URI, so without evicting it Fresco
            // could show the previous crop from memory.
            Fresco.getImagePipeline().evictFromMemoryCache(cropUri);
            LogUtils.log(TAG, "删除缓存 end........");
            currentImageView.setImageURI(cropUri);
            File file = new File(path);
            // Captured here because currentImageView changes as soon as another slot is clicked.
            uploadingImageView = currentImageView;
            ((AuthorPresenter) getPresenter()).uploadImage(file);
        }
    }

    protected void cropImage(Uri uri) {
        if (uri == null) {
            LogUtils.log(TAG, "The uri is not exist.");
            return;
        }
        // Overwrites the camera URI with the image being cropped.
        cameraUri = uri;
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the cropping app read provider or gallery URIs it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 1:1 crop box with a 600 by 600 output image.
        intent.putExtra("aspectX", 1);   // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);   // 输出图片大小
        intent.putExtra("outputY", 600);

        intent.putExtra("scale", true);
        // The result is written to the output URI instead of being returned as a bitmap in the
        // intent.
        intent.putExtra("return-data", false);

        intent.putExtra("noFaceDetection", true);
        // 裁剪后的图片另存为新文件，避免直接复写掉原始文件
        if (getExternalFilesDir("") != null) {
            // The same file name is reused for every crop, so each new crop replaces the last.
            cropUri = Uri.parse("file://" + getExternalFilesDir("") + "/avatar_crop.jpg");
        }
        LogUtils.log(TAG, "设置裁剪后的图片保存Uri：" + cropUri);
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 2 routes the result to onCropResult.
        startActivityForResult(intent, 2);

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_author_info, null);
    }

    public AuthorPresenter newPresenter() {
        return new AuthorPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window uses pan mode from the start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() == null) {
            checkStatus = 0;
        } else {
            checkStatus = (getIntent().getExtras().getInt("checkStatus", 0));
        }
        // Runs before loadAuthorInfo so the spinner already has items when fillAuthorInfo sets its
        // selection.
        initProjectSpinner();
        if (checkStatus == 0) {
            // A new submission prefills the phone from the signed-in user, if there is one.
            if (UserManager.getUserInfo() != null) {
                et_author_phone.setText(UserManager.getUserInfo().getMobile());
            }
        } else if (checkStatus == 1) {
            ((AuthorPresenter) getPresenter()).loadAuthorInfo();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void fillAuthorInfo(AuthorInfoResponsBean authorInfoResponsBean) {
        et_author_name.setText(authorInfoResponsBean.getRealName());
        et_author_id_card_num.setText(authorInfoResponsBean.getCid());
        et_author_phone.setText(authorInfoResponsBean.getPhone());
        et_author_self_introduce.setText(authorInfoResponsBean.getIntro());
        et_email_address.setText(authorInfoResponsBean.getEmail());
        headImgUrl = authorInfoResponsBean.getHeadImgUrl();
        iv_self_photo.setImageURI(headImgUrl);
        // Lengths 1 to 3 fill that many slots in order; 0 or more than 3 fills none and leaves the
        // stored credential URLs untouched.
        int lengths = authorInfoResponsBean.getCredentialUrl().length;
        if (lengths == 1) {
            iv_upload_author_file_01.setImageURI(authorInfoResponsBean.getCredentialUrl()[0]);
        } else if (lengths == 2) {
            iv_upload_author_file_01.setImageURI(authorInfoResponsBean.getCredentialUrl()[0]);
            iv_upload_author_file_02.setImageURI(authorInfoResponsBean.getCredentialUrl()[1]);
        } else if (lengths == 3) {
            iv_upload_author_file_01.setImageURI(authorInfoResponsBean.getCredentialUrl()[0]);
            iv_upload_author_file_02.setImageURI(authorInfoResponsBean.getCredentialUrl()[1]);
            iv_upload_author_file_03.setImageURI(authorInfoResponsBean.getCredentialUrl()[2]);
        }
        // The saved URLs stand until a slot is uploaded again, and the slots after them show, as
        // after an upload.
        if (lengths >= 1 && lengths <= 3) {
            credentialUrl1 = authorInfoResponsBean.getCredentialUrl()[0];
            credentialUrl2 = lengths > 1 ? authorInfoResponsBean.getCredentialUrl()[1] : null;
            credentialUrl3 = lengths > 2 ? authorInfoResponsBean.getCredentialUrl()[2] : null;
            iv_upload_author_file_02.setVisibility(View.VISIBLE);
            // Slot 2 always shows after restored data; slot 3 shows only when at least two URLs
            // came back, e.g. one URL leaves slot 3 gone.
            iv_upload_author_file_03.setVisibility(lengths > 1 ? View.VISIBLE : View.GONE);
        }

        String selectProject = authorInfoResponsBean.getMainContent();
        // Looks up the saved project's index in the same resource list that fills the spinner.
        int position = loadProjectNames().indexOf(selectProject);
        sp_main_project.setSelection(position);
    }

    @Override
    public void goToAuthorEnter() {
        //入驻状态页面
        finish();
        // Closes this form and opens the registration status page.
        ActivityRouter.start(this, AuthorEnterActivity.class);
    }

    @Override
    public void onAuthorInfoFailed() {

    }

    @Override
    public void onAuthorInfoPending() {

    }

    @Override
    public void onImageUploaded(AuthorImageResponseBean authorImageResponseBean) {
        // Slots are matched by reference against uploadingImageView, not by request. Only one slot
        // takes each uploaded URL.
        if (iv_upload_author_file_01 == uploadingImageView) {
            credentialUrl1 = authorImageResponseBean.getIngUrl();
            iv_upload_author_file_01.setImageURI(credentialUrl1);
            // Uploading slot 1 reveals slot 2 while slot 2 is empty; uploading slot 2 reveals slot
            // 3 in the same way.
            if (credentialUrl2 == null) {
                iv_upload_author_file_02.setVisibility(View.VISIBLE);
            }
        }

        if (iv_upload_author_file_02 == uploadingImageView) {
            credentialUrl2 = authorImageResponseBean.getIngUrl();
            iv_upload_author_file_02.setImageURI(credentialUrl2);
            if (credentialUrl3 == null) {
                iv_upload_author_file_03.setVisibility(View.VISIBLE);
            }
        }

        if (iv_upload_author_file_03 == uploadingImageView) {
            credentialUrl3 = authorImageResponseBean.getIngUrl();
            iv_upload_author_file_03.setImageURI(credentialUrl3);
        }

        if (iv_self_photo == uploadingImageView) {
            headImgUrl = authorImageResponseBean.getIngUrl();
            iv_self_photo.setImageURI(headImgUrl);
        }
    }

    @Override
    public void onAuthorInfoSubmitted() {

    }

    @Override
    public void submitAddRequest() {
        AuthorInfoAddReqeust addReqeust = new AuthorInfoAddReqeust();
        addReqeust.setCid(idCardNum);
        addReqeust.setEmail(email);
        // Both extra slots set gives 3 URLs; only slot 2 gives 2; neither gives just
        // credentialUrl1.
        if (credentialUrl2 != null && credentialUrl3 != null) {
            addReqeust.setCredentialUrl(new String[]{credentialUrl1, credentialUrl2, credentialUrl3});
        } else if (credentialUrl2 != null && credentialUrl3 == null) {
            addReqeust.setCredentialUrl(new String[]{credentialUrl1, credentialUrl2});
        } else {
            if (credentialUrl2 == null && credentialUrl3 == null) {
                addReqeust.setCredentialUrl(new String[]{credentialUrl1});
            }
        }
        addReqeust.setHeadImgUrl(headImgUrl);
        addReqeust.setIntro(introduction);
        // The main project is the spinner's current item text.
        addReqeust.setMainContent((String) sp_main_project.getSelectedItem().toString());
        addReqeust.setPhone(phone);
        addReqeust.setRealName(realName);
        // 0 creates a new application, 1 updates the saved one.
        if (checkStatus == 0) {
            ((AuthorPresenter) getPresenter()).submitAuthorInfo(addReqeust);
        } else if (checkStatus == 1) {
            ((AuthorPresenter) getPresenter()).updateAuthorInfo(addReqeust);
        }
    }


    @Override
    public void onVerifyCodeFailed() {
        ToastUtils.showToastText(this, "验证码校验失败");
    }

    @Override
    public void openWebPage(H5ConfigUrlBean h5ConfigUrlBean) {
        // Opens the page the presenter passes in, with the toolbar shown and its share button
        // hidden.
        Intent mIntent = new Intent(this, WebActivity.class);
        mIntent.putExtra("web_title", h5ConfigUrlBean.getTitle());
        mIntent.putExtra("web_url", h5ConfigUrlBean.getUrl());
        mIntent.putExtra("show_web_toolbar", true);
        mIntent.putExtra("show_web_toolbar_share", false);
        startActivity(mIntent);

    }

    @Override
    public void onCodeSent() {
        ToastUtils.showToastText(this, "验证码已发送，请注意查收");
    }

    /**
     * 展示照片来源选择（图库/拍照）对话框
     */
    private void showPicDialog() {
        // Built once; later calls only show the cached dialog.
        if (picSourceDialog == null) {
            picSourceDialog = new MaterialDialog.Builder(this)
                    .title(R.string.title_set_avatar)
                    .items(R.array.items_pic_source)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // The which index follows the order of items_pic_source: 0 is the
                            // gallery, 1 the camera.
                            switch (which) {
                                case 0: // 图库
                                    pickFromGallery();
                                    break;
                                case 1: // 拍照
                                    // Without camera permission this only requests it (request
                                    // code 1) and does not open the camera here.
                                    if (PermissionsChecker.lacksPermissions(AuthorInfoActivity.this, CAMERA_PERMISSIONS)) {
                                        AuthorInfoActivity.this.requestPermissionsCompat(1, CAMERA_PERMISSIONS);
                                    } else {
                                        requestCameraPermission();
                                    }
                                    break;
                            }
                        }

                    }).negativeText(R.string.text_cancel).build();

        }

        picSourceDialog.show();

    }

    private void pickFromGallery() {
        // Request code 0 routes the picked image to cropImage.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * 拍照
     */
    private void requestCameraPermission() {
        // Opens the camera directly; the dialog calls it only once permission is held.
        takePhoto();
    }

    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing happens and no result arrives.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 保存照相文件的uri到cameraUri
            cameraUri = PhotosProvider.getUriForFile(this, "com.yj.czd.provider",
                    new File(getExternalFilesDir(""), "avatar_original.jpg"));
            LogUtils.log(TAG, "拍照后的图片保存路径, Uri：" + cameraUri);
            // The grants let the camera app write the photo into this app's provider URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Request code 1 sends cameraUri to cropImage.
            startActivityForResult(cameraIntent, 1);
        }
    }


    public void openImageSource() {
        showPicDialog();
    }


    /**
     * 协议
     */
    @OnClick
    void clickAgreement() {
        ((AuthorPresenter) getPresenter()).loadAuthorDeals();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so pending ticks stop touching the views after destroy; the null check covers
        // the field having been cleared.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
    }
}
