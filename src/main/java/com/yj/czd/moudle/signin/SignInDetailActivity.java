/*
 * Shows the sign-in detail screen: today's day and month, the user's points, a daily quote with
 * its source, and a horizontal list of points-mall goods. initIntent sets the layout and binds the
 * views. initViews then fills in the date, builds the list and starts four loads: the nickname
 * directly through ApiClient, and three presenter requests whose results come back through the
 * SignInView callbacks. The nickname and the mall web URL arrive asynchronously and are kept in
 * fields that the click handlers read later. Tapping the points label, the "more" label or any
 * goods item opens that URL, and the share icon passes the quote text to SignInShareActivity.
 */
package com.yj.czd.moudle.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yj.czd.R;
import com.yj.czd.adapter.discover.JifenMallAdapter;
import com.yj.czd.api.ApiClient;
import com.yj.czd.base.BaseNotitleWebviewActivity;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.entity.response.SignInContinuousDayBean;
import com.yj.czd.entity.response.WisdomWordBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.signin.presenter.SignInPresenter;
import com.yj.czd.moudle.signin.presenter.impl.SignInPresenterImpl;
import com.yj.czd.moudle.signin.view.SignInView;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.utils.DateUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignInDetailActivity extends TrackedPresenterActivity implements SignInView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.rv_jifen_mall_main)
    RecyclerView mRvJifenmall;
    @BindView(R.id.tv_jifen_more)
    TextView tvMore;

    private JifenMallAdapter jifenMallAdapter;
    private List<YiyuantingBean> yiyuantingList = new ArrayList<>();
    /**
     * The adapter is built around this list, and showJifenMallRecommend appends to this same
     * instance.
     */
    private List<JifenRecommendRespBean.JifenGoodsBean> jifenGoodsList = new ArrayList<>();
    /**
     * 分享使用
     */
    private String nickName;
    /**
     * Stays null until showJifenMallRecommend runs, and openWebUrl does nothing while it is empty.
     */
    private String webUrl;

    @Override
    public Presenter createPresenter() {
        // Every getPresenter() cast to SignInPresenter below depends on this returning a
        // SignInPresenter.
        return newPresenter();
    }

    @Override
    public void initIntent() {
        // The bound view fields are filled here, so initViews and initData must only run after
        // this point.
        setContentView(R.layout.activity_sign_in_detail);
        ButterKnife.bind(this);
    }

    public SignInPresenter newPresenter() {
        return new SignInPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // Concatenating with an empty string makes sure setText receives text.
        tvDay.setText(DateUtils.getDay(new Date()) + "");
        tvMonth.setText(" /" + DateUtils.getMonth(new Date()));
        initRecyclerView();
        loadData();
    }

    /**
     * 初始化积分商城列表
     */
    private void initRecyclerView() {
        jifenMallAdapter = new JifenMallAdapter(jifenGoodsList);
        jifenMallAdapter.setOnItemClickListener(new JifenMallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JifenRecommendRespBean.JifenGoodsBean bean) {
                // Every item leads to the same mall page, and a tap does nothing until the URL has
                // been received.
                if (StringUtils.isNotEmpty(webUrl)) {
                    openWebUrl();
                }
            }
        });
        mRvJifenmall.setHasFixedSize(true);
        // Turns off nested scrolling, so the horizontal list does not join in the scrolling of a
        // parent container.
        mRvJifenmall.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvJifenmall.setLayoutManager(manager);
        mRvJifenmall.setAdapter(jifenMallAdapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Only this request bypasses the presenter, and its result is used only to set nickName
        // for sharing.
        loadUserInfo();
        //获取积分
        ((SignInPresenter) getPresenter()).loadSignInDays();
        ((SignInPresenter) getPresenter()).getEverydayWisdomWords();
        ((SignInPresenter) getPresenter()).getJifenMallRecommend();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Server errors and failures are ignored, so nickName stays null and the share screen gets
        // an empty string.
        ApiClient.execute(ApiClient.getService().getMineData(), new BaseSubscriber<MineDataBean>() {
            @Override
            public void onSuccess(MineDataBean data) {
                // A missing body or a missing user object leaves nickName unchanged.
                if (data != null && data.getUserRequest() != null) {
                    nickName = data.getUserRequest().getNickName();
                }
            }

            @Override
            public void onServerError(int code, String message) {
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    protected void initData() {
        ivLeftIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isRapidClick flags are dropped, so repeated taps finish the activity
                // only once.
                if (!isRapidClick()) {
                    finish();
                }
            }
        });
        ivShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    // The quote is read back from the views, so sharing before the quote loads
                    // sends whatever text the layout holds.
                    String content = tvContent.getText().toString();
                    String author = tvAuthor.getText().toString();
                    Intent intent = new Intent(SignInDetailActivity.this, SignInShareActivity.class);
                    intent.putExtra("title", author);
                    intent.putExtra("content", content);
                    // A null or empty nickname is sent as "".
                    intent.putExtra("nickName", (StringUtils.isEmpty(nickName) ? "" : nickName));
                    startActivity(intent);
                }
            }
        });
        tvJifen.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    openWebUrl();
                }
            }
        });
        tvMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    openWebUrl();
                }
            }
        });
    }

    @Override
    public void showSignInContinuousDay(SignInContinuousDayBean bean) {
        // For example, a point value of 120 is shown as "我的积分：120 >".
        tvJifen.setText("我的积分：" + bean.getPoint() + " >");
    }

    @Override
    public void showError() {
        // A dash placeholder replaces the points text when a request fails.
        tvJifen.setText("-----");
    }

    @Override
    public void showEverydayWisdomWords(WisdomWordBean bean) {
        tvContent.setText(bean.getContent());
        tvAuthor.setText(bean.getStemFrom());
    }

    @Override
    public void showJifenMallRecommend(List<JifenRecommendRespBean.JifenGoodsBean> beanList, String url) {
        webUrl = url;
        // The received goods are appended to the list backing the adapter, and that same list is
        // handed back to it.
        jifenGoodsList.addAll(beanList);
        jifenMallAdapter.setNewData(jifenGoodsList);
    }

    /**
     * 跳转至webview页面
     */
    private void openWebUrl() {
        // The URL is passed to the web page under the key "web_url".
        if (StringUtils.isNotEmpty(webUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", webUrl);
            IntentLauncher.startActivityWithExtras(this, BaseNotitleWebviewActivity.class, bundle);
        }
    }
}
