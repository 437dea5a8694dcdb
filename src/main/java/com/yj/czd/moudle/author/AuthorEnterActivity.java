package com.yj.czd.moudle.author;

import android.view.LayoutInflater;
import android.view.View;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * 入驻状态页面：申请已提交，审核中
 */
public class AuthorEnterActivity extends CommonToolbarActivity {

    @Override
    public String registerReceivers() {
        return "审核中";
    }

    @Override
    protected View unregisterNetworkReceiver() {
        return LayoutInflater.from(this).inflate(R.layout.activity_author_enter, null);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        DebouncedClickListener back = new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        layoutLeft.setOnClickListener(back);
        findViewById(R.id.btn_return).setOnClickListener(back);
    }
}
