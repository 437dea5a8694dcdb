/*
 * Base activity that places a subclass's content under a shared toolbar. initIntent inflates the
 * wrapper layout, adds the view from createContentView to its container at full size, binds the
 * toolbar views and styles the status bar with ImmersionBar. onCreate then makes the toolbar the
 * action bar, shows getPageTitle in the center when it is not empty, and runs the initScreen and
 * initListeners hooks. The class also collects RxJava disposables to dispose on destroy, and it
 * reports page start and page end to Umeng analytics under the runtime class's simple name.
 */
package com.yj.czd.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yj.czd.R;
import com.mellerel.commonslibrary.base.BaseActivity;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

public abstract class CommonToolbarActivity<P extends Presenter> extends BaseActivity<P> {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.layout_left_icon)
    public LinearLayout layoutLeft;
    @BindView(R.id.tv_left_title)
    public TextView tvLeftTitle;
    @BindView(R.id.tv_center_title)
    public TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    public TextView tvRightTitle;
    @BindView(R.id.layout_right_icon)
    public LinearLayout layoutRight;
    @BindView(R.id.iv_right_icon)
    public ImageView ivRightIcon;
    @BindView(R.id.tool_bar_view_divider)
    public View viewDivider;
    protected ImmersionBar immersionBar;
    /**
     * Set at construction from the runtime class, so each subclass reports under its own name.
     */
    private String pageName = getClass().getSimpleName();
    /**
     * Created lazily by addDisposable; it is null until the first add.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置 toolbar 取代 actionbar
        setSupportActionBar(mToolbar);
        // getPageTitle is called twice here, so it should return the same title each time
        // without side effects.
        if (StringUtils.isNotEmpty(getPageTitle()))
            setCenterTitle(getPageTitle());
        initScreen();
        initListeners();
    }

    protected void initScreen() {

    }

    @Override
    public void initIntent() {
        View layout = LayoutInflater.from(this).inflate(R.layout.common_tool_bar_activity, null);

        FrameLayout parent = ((FrameLayout) layout.findViewById(R.id.container));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        View view = createContentView();
        // A null content view leaves the container empty.
        if (view != null)
            parent.addView(view, lp);

        setContentView(layout);
        ButterKnife.bind(this);


        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(mToolbar,false).transparentStatusBar().statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void initLayout() {

    }

    protected void initListeners() {

    }


    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the superclass teardown. The composite stays disposed,
        // so any later addDisposable call disposes its argument at once.
        disposeAll();
        super.onDestroy();
        if(immersionBar != null) {
            immersionBar.destroy();
        }
    }

    public void setCenterTitle(String title) {
        tvCenterTitle.setText(title);
    }

    // 页面标题，非空时显示在中间
    public abstract String getPageTitle();

    // 放入容器中的页面内容，可为空
    protected abstract View createContentView();

    public void onRetry() {

    }

    /**
     * Shows the screen's empty state, the rl_empty block of its layout, with its picture and text.
     */
    public void showEmptyView() {
        ((ImageView) findViewById(R.id.iv_empty_bg)).setImageResource(R.drawable.ic_no_learn_record);
        ((TextView) findViewById(R.id.tv_empty_desc)).setText(R.string.empty_no_data);
        // The content must contain iv_empty_bg, tv_empty_desc and rl_empty, since findViewById
        // returns null otherwise.
        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if(disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void disposeAll() {
        if(disposables !=null){
            disposables.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page start here is paired with a page end in onPause under the same name.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
