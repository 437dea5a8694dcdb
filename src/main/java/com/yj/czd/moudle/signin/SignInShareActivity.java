/*
 * Renders a shareable quote card. The author and quote text arrive as intent extras from the
 * sign-in detail screen, today's day and month are added, and a presenter loads a banner whose
 * first image becomes the background. Tapping the background captures the screen as a bitmap and
 * shows a share popup at the bottom of the screen holding that image.
 */
package com.yj.czd.moudle.signin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.entity.response.CommonBannerBean;
import com.yj.czd.moudle.signin.presenter.HomeBannerPresenter;
import com.yj.czd.moudle.signin.presenter.impl.HomeBannerPresenterImpl;
import com.yj.czd.moudle.signin.view.HomeBannerView;
import com.yj.czd.share2.ScreenShotUtils;
import com.yj.czd.view.popup.SharePopupWindow;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.DateUtils;

import java.util.Date;

public class SignInShareActivity extends TrackedPresenterActivity implements HomeBannerView {

    @BindView(R.id.sdv_sign_share_bg_image)
    SimpleDraweeView sdv_sign_share_bg_image;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_author)
    TextView tv_author;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @OnClick({R.id.sdv_sign_share_bg_image})
    void clickShareBg() {
        // The screen is captured at tap time, so the image contains whatever background and text
        // have loaded by then.
        Bitmap bit = new ScreenShotUtils().captureScreen(this);
        SharePopupWindow menuWindow = new SharePopupWindow(this);
        menuWindow.setShareBitmap(bit);
        menuWindow.initContent();
        menuWindow.showAtLocation(sdv_sign_share_bg_image,
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_sign_in_share);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, none of the texts are set, including the date.
        if (bundle != null) {
            // The "title" extra holds the author line sent by SignInDetailActivity.
            tv_author.setText(bundle.getString("title"));
            tv_content.setText(bundle.getString("content"));
            tv_day.setText(DateUtils.getDay(new Date()) + "");
            tv_month.setText(" /" + DateUtils.getMonth(new Date()));
        }
    }

    /**
     * The banner request answers through showHomeBanner.
     */
    @Override
    protected void initViews() {
        //获取分享背景图片
        ((HomeBannerPresenter) getPresenter()).loadBanner();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public HomeBannerPresenter newPresenter() {
        return new HomeBannerPresenterImpl(this);
    }

    @Override
    public void showHomeBanner(CommonBannerBean bean) {
        // A null bean or a missing or empty banner list leaves the background as the layout
        // defines it.
        if (bean != null && bean.getCommonBannerDTOList() != null && !bean.getCommonBannerDTOList().isEmpty()) {
            // Only the first banner is used, even when more are returned.
            CommonBannerBean.BannerDetail bannerDetail = bean.getCommonBannerDTOList().get(0);
            sdv_sign_share_bg_image.setImageURI(bannerDetail.getImgUrl());
        }
    }
}
