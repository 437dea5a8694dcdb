/*
 * Shows a static approval-result page from the activity_registe layout; its return button and the
 * toolbar back arrow both call onBackPressed. It does no loading, so it creates no presenter.
 */
package com.yj.czd.moudle.author;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.base.Presenter;

public class AuthorRegistertdActivity extends CommonToolbarActivity {
    
    @BindView(R.id.btn_return)
    Button button;
    
    @Override
    public String getPageTitle() {
        return "审核成功";
    }

    @OnClick
    void tofailure(){
        onBackPressed();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_registe, null);
    }

    @Override
    public Presenter createPresenter() {
        // No presenter, since the screen makes no requests.
        return null;
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the form screen, back clicks here are not filtered for rapid repeats.
                onBackPressed();
            }
        });
    }
}
