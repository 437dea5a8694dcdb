/*
 * Builds the "mine" tab. It shows the balance, the nickname or a masked phone number, the avatar
 * and an unread-message icon from data the presenter delivers, and its header rows open other
 * screens. Views are bound in onViewCreated. Each onResume rebuilds the refresh listener and the
 * list adapter with its balance header, then asks the presenter for data, which showMineData
 * writes into the views. The pull offset from the refresh layout and the list scroll distance are
 * kept in the shared fields offset and scrollY and drive the parallax image and toolbar fading.
 * The hosting context must implement Marker.
 */
package com.yj.czd.moudle.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yj.czd.R;
import com.yj.czd.adapter.mine.MineAdapter;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.base.ErrorViewFragment;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.listener.Marker;
import com.yj.czd.moudle.author.AuthorEnterActivity;
import com.yj.czd.moudle.mine.decoration.ListDividerDecoration;
import com.yj.czd.moudle.mine.presenter.MineDataContract;
import com.yj.czd.moudle.mine.presenter.MineDataPresenter;
import com.yj.czd.moudle.mine.view.MineBalanceView;
import com.yj.czd.moudle.mine.view.MineInfoView;
import com.yj.czd.share2.AnalyticsTracker;
import com.jalbeno.czduserlibrary.module.web.WebActivity;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.util.StatusBarUtils;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.view.recyclerview.GRecyclerView;

public class MineFragment extends ErrorViewFragment implements MineInfoView {

    private static final String TAG = MineFragment.class.getSimpleName();

    Unbinder unbinder;

    @BindView(R.id.iv_mine_parallax)
    ImageView m_ivParallax;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout m_refreshLayout;

    @BindView(R.id.rv_mine)
    GRecyclerView m_rvMine;

    @BindView(R.id.toolbar)
    Toolbar m_toolbar;

    @BindView(R.id.iv_mail)
    ImageView iv_mail;

    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout m_buttonBarLayout;

    @BindView(R.id.iv_sdw_head_img)
    SimpleDraweeView iv_sdw_head_img;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;


    /**
     * Last data passed to showMineData.
     */
    MineDataBean mineData;
    MineBalanceView balanceView;
    /**
     * Found inside the balance header, so it exists only after addBalanceHeader has run;
     * showMineData writes to it.
     */
    TextView accountMoneyView;
    MineAdapter adapter;
    /**
     * Set from the host in onAttach and cleared in onDetach.
     */
    Marker toggleListener;

    /**
     * Latest pull-down offset reported by the refresh header. Together with scrollY it gives the
     * parallax image translation, offset − scrollY.
     */
    private int offset = 0;
    /**
     * Latest scroll distance, clamped to the toolbar height by the scroll listener.
     */
    private int scrollY = 0;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @OnClick(R.id.iv_mail)
    void toMsgCenter() {
        startActivity(new Intent(getActivity(), MsgCenterActivity.class));
    }

    @OnClick(R.id.iv_sdw_head_img)
    void clickMinePhoto() {
        startActivity(new Intent(getActivity(), UserManagerCenterActivity.class));
    }


    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before the list view is used on the next line.
        unbinder = ButterKnife.bind(this, view);
        m_rvMine.addItemDecoration(new ListDividerDecoration(activity));
        StatusBarUtils.setStatusBar(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters: initRecyclerView creates a new adapter and adds the balance header, which
        // sets accountMoneyView, before loadMineData can lead to showMineData writing to it. This
        // runs on every resume, so each resume gets a fresh adapter and header.
        initRefreshLayout();
        initRecyclerView();

        ((MineDataContract) getPresenter()).loadMineData();
    }

    @Override
    public void reloadPage() {
    }

    @Override
    public void unregisterNetworkReceiver() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a context that is not a Marker fails immediately with a RuntimeException.
        if (!(context instanceof Marker)) {
            throw new RuntimeException(context.toString() +
                    " must implement OnToggleBottomNaviListener");
        }

        toggleListener = (Marker) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        toggleListener = null;
    }

    private void addBalanceHeader() {
        // Inflated against the list for its layout parameters but not attached to it, because the
        // adapter adds it as a header view.
        balanceView = (MineBalanceView) LayoutInflater.from(activity)
                .inflate(R.layout.view_mine_balance, m_rvMine, false);

        // 账户余额
        accountMoneyView = (TextView) balanceView.findViewById(R.id.tv_mine_account_money);

        // 生活账户
        RelativeLayout rlLivingAccount = (RelativeLayout) balanceView.findViewById(R.id.rl_living_account);

        rlLivingAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LivingAccountActivity.class);
                startActivity(intent);

            }
        });

        // 成为达人
        RelativeLayout rlGreatMen = (RelativeLayout) balanceView.findViewById(R.id.rl_apply);

        rlGreatMen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AuthorEnterActivity.class);
                startActivity(intent);
            }
        });

        // 帮助中心
        RelativeLayout rlHelpCenter = (RelativeLayout) balanceView.findViewById(R.id.rl_help_center);

        rlHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page in WebActivity with a title, the page address, the toolbar
                // shown and its share action hidden.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_title", "帮助中心");
                intent.putExtra("web_url", "https://testm.example/views/help/index.html#/");
                intent.putExtra("show_web_toolbar", true);
                intent.putExtra("show_web_toolbar_share", false);
                startActivity(intent);
            }
        });

        // 通讯地址
        RelativeLayout rlAddress = (RelativeLayout) balanceView.findViewById(R.id.rl_address);

        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DeliveryAddressActivity.class);
                startActivity(intent);
            }
        });

        // 推荐
        RelativeLayout rlRecommendation = (RelativeLayout) balanceView.findViewById(R.id.rl_recommendation);

        rlRecommendation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecommendActivity.class));
            }
        });

        // Adds the header to the adapter that initRecyclerView has just created.
        adapter.addHeaderView(balanceView);
    }

    private void initRecyclerView() {
        adapter = new MineAdapter();
        m_rvMine.setLayoutManager(new LinearLayoutManager(activity));
        m_rvMine.setAdapter(adapter);
        m_rvMine.setGScrollListener(new GRecyclerView.ScrollListener() {

            private int lastDistance = 0;
            // Scroll distance over which the toolbar goes from transparent to opaque.
            private int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.view_mine_information_height);
            // The colour's alpha byte is masked off so a scroll-dependent alpha can be OR'd in.
            private int toolbarColor = ContextCompat.getColor(getAppContext(), R.color.colorAccent) & 0xFFFFFF;

            @Override
            public void onHide() {
                LogUtils.debug(TAG, "toggleBottomNavigation -- onScrollUp");
            }

            @Override
            public void onShow() {
                LogUtils.debug(TAG, "toggleBottomNavigation -- onScrollDown");
            }

            @Override
            public void onScrolled2(int dx, int distanceY) {
                LogUtils.debug(TAG, "distanceY = " + distanceY);
                // Updates run only while the previous distance was below the toolbar height. The
                // first event that crosses it is still applied, clamped, so the toolbar reaches
                // full opacity; after that, further scrolling leaves the toolbar and image
                // unchanged.
                if (lastDistance < toolbarHeight) {
                    scrollY = Math.min(toolbarHeight, distanceY);
                    int alpha = scrollY > toolbarHeight ? toolbarHeight : scrollY;
                    // The expression reads as ((alpha × 255 / toolbarHeight) << 24) |
                    // toolbarColor. With toolbarHeight 200 and distance 100, alpha is 25500 / 200
                    // = 127 (0x7F), giving a half-transparent toolbar colour.
                    m_toolbar.setBackgroundColor(alpha * 255 / toolbarHeight << 24 | toolbarColor);

                    // Pull offset minus scroll. Pulled 40 with no scroll moves the image down 40;
                    // scrolled 100 with no pull moves it up 100.
                    m_ivParallax.setTranslationY(offset - scrollY);
                }

                lastDistance = distanceY;
            }
        });

        addBalanceHeader();
    }

    private void initRefreshLayout() {

        m_refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderPulling(RefreshHeader refreshLayout, float flPercent, int offset, int headerHeight, int extendHeight) {
                // Stored in the fragment field so the scroll listener uses the same pull offset
                // when it recomputes the image translation.
                MineFragment.this.offset = offset;
                LogUtils.debug(TAG, "mOffset = " + MineFragment.this.offset + ", mScrollY = " + scrollY);

                m_ivParallax.setTranslationY(MineFragment.this.offset - scrollY);
                // The toolbar fades out while pulling. At a percent of 0.5 it is half transparent,
                // and past a full pull (percent above 1) it stays invisible.
                m_toolbar.setAlpha(1 - Math.min(flPercent, 1));
            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshLayout, float flPercent, int offset, int headerHeight, int extendHeight) {
                MineFragment.this.offset = offset;
                m_ivParallax.setTranslationY(MineFragment.this.offset - scrollY);
                m_toolbar.setAlpha(1 - Math.min(flPercent, 1));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
    }


    public MineDataContract newPresenter() {
        return new MineDataPresenter(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void hideLoading() {
        // Ends the refresh layout's refresh animation once loading has finished.
        m_refreshLayout.finishRefresh();
    }

    @Override
    protected void onNetworkConnected() {
        ((MineDataContract) getPresenter()).loadMineData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.debug(TAG, "MineFragment onHiddenChanged -- " + hidden);
        if (!hidden) {
            // Each time the tab becomes visible it runs the login check, records a page view and
            // reapplies the status bar style.
            UserManager.checkLogin(activity);
            AnalyticsTracker.trackPageView(activity, "app_mine_page");
            StatusBarUtils.setStatusBar(activity);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMineData(MineDataBean mineData) {
        this.mineData = mineData;
        // Relies on the balance header having been added in onResume before the data arrived.
        accountMoneyView.setText(mineData.getBuyPrice());
        // An empty or missing nickname falls back to the logged-in user's mobile number.
        if(mineData.getUserRequest().getNickName() != null && !"".equals(mineData.getUserRequest().getNickName())){
            tv_nickname.setText(mineData.getUserRequest().getNickName());
        }else{
            String mobile = UserManager.getUserInfo().getMobile();
            // Keeps the first three and last four digits, so "12345678901" becomes "123****8901".
            String phone = mobile.substring(0, 3) + "****"+ mobile.substring(mobile.length()-4, mobile.length());
            tv_nickname.setText(phone);
        }
        iv_sdw_head_img.setImageURI(mineData.getUserRequest().getHeadImgUrl());

        // Picks the red mail icon when there are unread messages and the plain one otherwise.
        if(mineData.isHaveNewMsg()){
            iv_mail.setImageDrawable(getResources().getDrawable(R.drawable.news_red));
        }else{
            iv_mail.setImageDrawable(getResources().getDrawable(R.drawable.news));
        }
    }
}
