/*
 * Shows the "mine" tab: it binds the header, the shortcut rows and a pull-to-refresh layout, then
 * loads the user's summary through the presenter and the help-center page config through
 * ApiClient. The presenter's results arrive in showMineData, which fills in the balance, nickname,
 * avatar and message icon, and hideLoading stops the refresh spinner. loadHelpCenterConfig is the
 * one reload entry point. It is reached from pull-to-refresh, from onResume while needRefresh is
 * set, from the fragment becoming visible again, and from network reconnection. Each row opens
 * another screen through IntentLauncher; the teacher-apply and help-center rows depend on data
 * stored by earlier loads.
 */
package com.yj.czd.moudle.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.czd.R;
import com.yj.czd.base.ErrorViewFragment;
import com.yj.czd.api.ApiClient;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.entity.response.MineDetailBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.author.AuthorEnterActivity;
import com.yj.czd.moudle.author.AuthorFailureActivity;
import com.yj.czd.moudle.author.AuthorInfoActivity;
import com.yj.czd.moudle.author.AuthorRegistertdActivity;
import com.yj.czd.moudle.coupon.CouponActivity;
import com.yj.czd.moudle.learnrecord.LearnRecordActivity;
import com.yj.czd.moudle.mine.presenter.MineDataContract;
import com.yj.czd.moudle.mine.presenter.MineDataPresenter;
import com.yj.czd.moudle.mine.view.MineInfoView;
import com.yj.czd.moudle.order.OrderRecordActivity;
import com.yj.czd.share2.ImageLoader2;
import com.yj.czd.share2.IntentLauncher;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

public class MineNewFragment extends ErrorViewFragment implements MineInfoView {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.iv_message)
    ImageView ivMessage;

    @BindView(R.id.ll_my_coupons)
    LinearLayout layoutMyCoupons;
    @BindView(R.id.ll_learn_record)
    LinearLayout layoutLearnRecord;
    @BindView(R.id.ll_buy_record)
    LinearLayout layoutBuyRecord;

    @BindView(R.id.rl_life_account)
    RelativeLayout layoutLifeAccount;
    @BindView(R.id.tv_life_account_money)
    TextView tvLifeAccountMoney;
    @BindView(R.id.rl_address)
    RelativeLayout layoutAddress;

    @BindView(R.id.rl_teacher_apply)
    RelativeLayout layoutTeacherApply;
    @BindView(R.id.rl_recommendation)
    RelativeLayout layoutRecommendation;
    @BindView(R.id.rl_help_center)
    RelativeLayout layoutHelperCenter;

    /**
     * Starts true so the first onResume loads data. onHiddenChanged clears it while the fragment
     * is hidden, so onResume skips the reload, and sets it again when the fragment is shown.
     */
    private boolean needRefresh = true;
    private ImmersionBar immersionBar;

    private Unbinder unbinder;

    /**
     * Last summary handed to showMineData. The teacher-apply row reads its check status, so taps
     * on that row before the first load do nothing.
     */
    private MineDataBean mineData;
    /**
     * Once a request succeeds, this stays set for the fragment's life and is never requested
     * again; the help-center row ignores taps while it is null.
     */
    private H5ConfigUrlBean helpCenterConfig;

    @Override
    public Presenter createPresenter() {
        // loadHelpCenterConfig casts this presenter to MineDataContract, so createMinePresenter
        // must keep returning that type.
        return createMinePresenter();
    }

    public static MineNewFragment newInstance(String param1, String param2) {
        MineNewFragment fragment = new MineNewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before initStatusBar and initListeners, because both touch bound
        // views; the Unbinder is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this, view);

        initStatusBar();

        initListeners();
    }

    private void initListeners() {
        // Pull-to-refresh runs the same reload as onResume; the spinner is only finished in
        // hideLoading.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadHelpCenterConfig();
            }
        });

        ivUserAvatar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // When isRapidClick reports a repeat, the click is dropped, so a quick double tap
                // does not open the screen twice.
                if (isRapidClick()) {
                    return;
                }
                IntentLauncher.startActivity(activity, UserManagerCenterActivity.class);
            }

        });

        ivMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                IntentLauncher.startActivity(activity, MsgCenterActivity.class);
            }
        });

        layoutMyCoupons.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }

                IntentLauncher.startActivity(activity, CouponActivity.class);
            }
        });

        layoutLearnRecord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                IntentLauncher.startActivity(activity, LearnRecordActivity.class);
            }
        });

        layoutBuyRecord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                IntentLauncher.startActivity(activity, OrderRecordActivity.class);
            }
        });

        layoutLifeAccount.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                IntentLauncher.startActivity(activity, LivingAccountActivity.class);
            }
        });

        layoutAddress.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                IntentLauncher.startActivity(activity, DeliveryAddressActivity.class);
            }
        });

        layoutTeacherApply.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }

                // Nothing happens until showMineData has stored data. Check status values 0 to 3
                // each open one author screen (for example, 2 opens AuthorEnterActivity); any
                // other value does nothing.
                if (mineData != null) {
                    Integer checkStatus = mineData.getCheckStatus();
                    if (checkStatus == 0) {
                        IntentLauncher.startActivity(activity, AuthorInfoActivity.class);
                    } else if (checkStatus == 1) {
                        IntentLauncher.startActivity(activity, AuthorRegistertdActivity.class);
                    } else if (checkStatus == 2) {
                        IntentLauncher.startActivity(activity, AuthorEnterActivity.class);
                    } else if (checkStatus == 3) {
                        IntentLauncher.startActivity(activity, AuthorFailureActivity.class);
                    }
                }
            }
        });

        layoutRecommendation.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                IntentLauncher.startActivity(activity, RecommendActivity.class);
            }
        });

        layoutHelperCenter.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the help-center config request in loadHelpCenterConfig
                // has succeeded.
                if (isRapidClick() || helpCenterConfig == null) return;
                IntentLauncher.openBaseWebPage(activity, helpCenterConfig.getUrl(), helpCenterConfig.getTitle());
            }
        });
    }

    /**
     * 加载帮助中心的Config
     */
    private void loadHelpCenterConfig() {
        ((MineDataContract) getPresenter()).loadMineData();

        // User data is reloaded on every call, but the config is requested only while it is still
        // null. Failures and server errors leave it null, so the next call tries again.
        if (helpCenterConfig == null) {
            ApiClient.execute(
                    ApiClient.getService().getH5ConfigUrl("helpCenter")
                    , new BaseSubscriber<H5ConfigUrlBean>() {
                        @Override
                        public void onSuccess(H5ConfigUrlBean h5ConfigUrlBean) {
                            helpCenterConfig = h5ConfigUrlBean;
                        }

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onServerError(int code, String errorMessage) {

                        }
                    });
        }
    }

    @Override
    public void initView(View view) {

    }

    public MineDataContract createMinePresenter() {
        return new MineDataPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is hidden, because onHiddenChanged has set the flag false.
        if (needRefresh) {
            loadHelpCenterConfig();
        }
    }

    @Override
    public void showMineData(MineDataBean mineDataBean) {

        // Assigned before the null check, so a null result also clears the data the teacher-apply
        // row depends on.
        this.mineData = mineDataBean;

        if (mineData == null)
            return;

        //设置余额
        tvLifeAccountMoney.setText("¥ " + mineDataBean.getBuyPrice());

        // An empty nickname falls back to the logged-in user's mobile number, passed through
        // StringUtils.formatMobile. When userRequest is null, the nickname and avatar keep
        // whatever they showed before.
        final MineDetailBean userRequest = mineData.getUserRequest();
        if (userRequest != null) {
            if (StringUtils.isNotEmpty(userRequest.getNickName())) {
                tvNickName.setText(userRequest.getNickName());
            } else {
                String mobile = UserManager.getUserInfo().getMobile();
                tvNickName.setText(StringUtils.formatMobile(mobile));
            }
        }

        if (userRequest != null) {
            ImageLoader2.loadCircleImage(activity,
                    mineDataBean.getUserRequest().getHeadImgUrl(),
                    R.drawable.ic_default_avatar,
                    ivUserAvatar,
                    true);
        }
        // 判断是否有新消息
        if (mineDataBean.isHaveNewMsg()) {
            // The red icon marks unread messages; the plain icon replaces it once isHaveNewMsg
            // turns false.
            ivMessage.setImageDrawable(getResources().getDrawable(R.drawable.news_red));
        } else {
            ivMessage.setImageDrawable(getResources().getDrawable(R.drawable.news));
        }
    }

    @Override
    public void hideLoading() {
        // The null check covers calls that arrive after unbind has cleared the views.
        // finishRefresh runs only during a pull, so loads started from onResume leave the layout
        // untouched.
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show/hide switch does not trigger onResume, so the reload for becoming visible happens
        // here.
        if (!hidden) {
            needRefresh = true;
            loadHelpCenterConfig();
        } else {
            needRefresh = false;
        }
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void unregisterNetworkReceiver() {

    }

    @Override
    protected void onNetworkConnected() {
        // Reconnecting to the network reloads both the user data and, if it is still missing, the
        // help-center config.
        loadHelpCenterConfig();
    }

    /**
     * 设置状态栏
     */
    private void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        // titleBar keeps the toolbar clear of the status bar, and the font setting gives dark
        // status-bar icons on this light header.
        immersionBar.titleBar(mToolBar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects can be null if the view was never created. The binding's unbind throws if
        // it is called twice, so it is called only here.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
