/*
 * Review-failed page under a common toolbar. The left toolbar area goes back. The apply-again
 * button opens AuthorInfoActivity in update mode and closes this page.
 */
package com.yj.czd.moudle.author;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * 审核失败页面：重新申请时打开已保存的资料
 */
public class AuthorFailureActivity extends CommonToolbarActivity {

    @Override
    public String getPageTitle() {
        return "审核失败";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_author_failure, null);
    }

    /**
     * No presenter is needed, because the page only navigates and loads no data.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        // layoutLeft comes from CommonToolbarActivity and is set up as a plain back action here.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_apply_again).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // checkStatus 1: AuthorInfoActivity loads the saved application and updates it.
                startActivity(new Intent(AuthorFailureActivity.this, AuthorInfoActivity.class).putExtra("checkStatus", 1));
                // Finishing removes this page from the back stack, so going back from the form
                // does not return to the failure notice.
                finish();
            }
        });
    }
}
