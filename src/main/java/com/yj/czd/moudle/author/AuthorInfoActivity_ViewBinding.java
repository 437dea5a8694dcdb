/*
 * Binds AuthorInfoActivity's view fields by resource id and sends clicks on seven views to the
 * activity's handlers. Each clickable view is found once, cast into its field and kept in a
 * private field, so unbind can later detach its listener. unbind clears every field it set on the
 * target and then drops its own view references.
 */
package com.yj.czd.moudle.author;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class AuthorInfoActivity_ViewBinding<T extends AuthorInfoActivity> extends CommonToolbarActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove each click listener.
     */
    private View uploadFile01View;
    private View uploadFile02View;
    private View uploadFile03View;
    private View selfPhotoView;
    private View sendCodeView;
    private View agreementView;
    private View submitView;

    @UiThread
    public AuthorInfoActivity_ViewBinding(final T target, View source) {
        // The base binding handles whatever CommonToolbarActivity binds before the fields below
        // are set.
        super(target, source);
        target.et_author_name = Utils.findRequiredViewAsType(source, R.id.et_author_name, "field 'et_author_name'", EditText.class);
        target.et_author_id_card_num = Utils.findRequiredViewAsType(source, R.id.et_author_id_card_num, "field 'et_author_id_card_num'", EditText.class);
        View view;
        // Fails with the given field and method text if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_upload_author_file_01, "field 'iv_upload_author_file_01' and method 'uploadImage'");
        target.iv_upload_author_file_01 = Utils.castView(view, R.id.iv_upload_author_file_01, "field 'iv_upload_author_file_01'", SimpleDraweeView.class);
        uploadFile01View = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive before the first
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadImage();
            }
        });
        // The other clickable views follow the same find, cast, store and listen steps, each
        // calling its own handler.
        view = Utils.findRequiredView(source, R.id.iv_upload_author_file_02, "field 'iv_upload_author_file_02' and method 'uploadImage2'");
        target.iv_upload_author_file_02 = Utils.castView(view, R.id.iv_upload_author_file_02, "field 'iv_upload_author_file_02'", SimpleDraweeView.class);
        uploadFile02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadImage2();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upload_author_file_03, "field 'iv_upload_author_file_03' and method 'uploadImage3'");
        target.iv_upload_author_file_03 = Utils.castView(view, R.id.iv_upload_author_file_03, "field 'iv_upload_author_file_03'", SimpleDraweeView.class);
        uploadFile03View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadImage3();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_self_photo, "field 'iv_self_photo' and method 'uploadPhoto'");
        target.iv_self_photo = Utils.castView(view, R.id.iv_self_photo, "field 'iv_self_photo'", SimpleDraweeView.class);
        selfPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadPhoto();
            }
        });
        target.sp_main_project = Utils.findRequiredViewAsType(source, R.id.sp_main_project, "field 'sp_main_project'", Spinner.class);
        target.et_email_address = Utils.findRequiredViewAsType(source, R.id.et_email_address, "field 'et_email_address'", EditText.class);
        target.et_author_self_introduce = Utils.findRequiredViewAsType(source, R.id.et_author_self_introduce, "field 'et_author_self_introduce'", EditText.class);
        target.et_author_phone = Utils.findRequiredViewAsType(source, R.id.et_author_phone, "field 'et_author_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'clickSendCode'");
        target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSendCode();
            }
        });
        target.et_check_code = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'et_check_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_adminssion_agreement, "field 'tv_adminssion_agreement' and method 'clickAgreement'");
        target.tv_adminssion_agreement = Utils.castView(view, R.id.tv_adminssion_agreement, "field 'tv_adminssion_agreement'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAgreement();
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_author_info_submit, "field 'btn_author_info_submit' and method 'submit'");
        target.btn_author_info_submit = Utils.castView(view, R.id.btn_author_info_submit, "field 'btn_author_info_submit'", Button.class);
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
        // Taken into a local before super.unbind runs, so the clearing below acts on the same
        // target.
        T target = this.target;

        super.unbind();

        target.et_author_name = null;
        target.et_author_id_card_num = null;
        target.iv_upload_author_file_01 = null;
        target.iv_upload_author_file_02 = null;
        target.iv_upload_author_file_03 = null;
        target.iv_self_photo = null;
        target.sp_main_project = null;
        target.et_email_address = null;
        target.et_author_self_introduce = null;
        target.et_author_phone = null;
        target.tv_send_code = null;
        target.et_check_code = null;
        target.tv_adminssion_agreement = null;
        target.checkBox = null;
        target.btn_author_info_submit = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        uploadFile01View.setOnClickListener(null);
        uploadFile01View = null;
        uploadFile02View.setOnClickListener(null);
        uploadFile02View = null;
        uploadFile03View.setOnClickListener(null);
        uploadFile03View = null;
        selfPhotoView.setOnClickListener(null);
        selfPhotoView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
