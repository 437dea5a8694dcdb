/*
 * Reuses AuthorRegistertdActivity as it is and overrides only the page title and the inflated
 * content layout, so all other behaviour comes from that class.
 */
package com.yj.czd.moudle.author;

import android.view.LayoutInflater;
import android.view.View;

import com.yj.czd.R;

/**
 * 入驻状态页面：申请已提交，审核中（返回按钮与审核成功页相同）
 */
public class AuthorEnterActivity extends AuthorRegistertdActivity {

    @Override
    public String getPageTitle() {
        return "审核中";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_author_enter, null);
    }
}
