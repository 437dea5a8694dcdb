/*
 * Edits the nickname for the profile passed in under the extra "nickNameBean". initScreen binds
 * the views and reads that request. The confirm button writes the typed text into it and sends the
 * whole request through ManagerCenterContract. On success a toast is shown,
 * UserManagerCenterActivity is started so it reloads, and this screen finishes.
 */
package com.yj.czd.moudle.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.request.ManagerCenterRequest;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.mine.presenter.ManagerCenterContract;
import com.yj.czd.moudle.mine.presenter.ManagerCenterPresenter;
import com.yj.czd.moudle.mine.view.NickNameView;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.ToastUtils;

public class UserNickNameActivity extends CommonToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, NickNameView {


    @BindView(R.id.et_nick_name)
    EditText et_nick_name;
    @BindView(R.id.btn_nick_name_sure)
    Button btn_nick_name_sure;

    /**
     * Null until initScreen reads it from the intent. clickNickName depends on that having
     * happened.
     */
    ManagerCenterRequest request;

    @OnClick(R.id.btn_nick_name_sure)
    void clickNickName(){
        // The text is sent as typed, without trimming or an empty check.
        String s = et_nick_name.getText().toString();
        request.setNickName(s);
        ((ManagerCenterContract) getPresenter()).requestManagerCenter(request);
    }


    @Override
    public String getPageTitle() {
        return "昵称";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_user_nick_name, null);
    }

    @Override
    protected void initScreen() {
        ButterKnife.bind(this);
        Bundle extras = this.getIntent().getExtras();
        // Expects the extras to exist and hold a ManagerCenterRequest under "nickNameBean", as
        // clickNickName in UserManagerCenterActivity supplies.
        request = (ManagerCenterRequest) extras.getSerializable("nickNameBean");
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onModifySuccess() {
        ToastUtils.showToastText(this,"修改成功");
        // Starting the profile screen delivers a new intent that makes it reload, so the new
        // nickname is shown. finish then removes this editor.
        Intent intent = new Intent(this,UserManagerCenterActivity.class);
        startActivity(intent);
        finish();
    }

    public ManagerCenterContract createNickNamePresenter() {
        return new ManagerCenterPresenter(this);
    }

    @Override
    public Presenter createPresenter() {
        return createNickNamePresenter();
    }

}
