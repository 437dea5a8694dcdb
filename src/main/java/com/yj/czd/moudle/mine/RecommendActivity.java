/*
 * Recommend-to-friends card. The presenter loads recommendation info when initViews runs, and
 * showRecommendInfo fills in the name, day count, content, author and background image. Tapping
 * the background image or the page frame captures the screen and opens a share popup, anchored at
 * the bottom, holding that bitmap. initIntent sets the layout and binds views, so it must run
 * before anything touches a bound view.
 */
package com.yj.czd.moudle.mine;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.entity.response.RecomendInfoResponsBean;
import com.yj.czd.moudle.mine.presenter.RecommendContract;
import com.yj.czd.moudle.mine.presenter.RecommendPresenter;
import com.yj.czd.moudle.mine.view.RecommendView;
import com.yj.czd.share2.ScreenShotUtils;
import com.yj.czd.view.popup.SharePopupWindow;
import com.mellerel.commonslibrary.base.Presenter;

public class RecommendActivity extends TrackedPresenterActivity implements RecommendView {


    @BindView(R.id.sdv_sign_share_bg_image)
    SimpleDraweeView sdv_sign_share_bg_image;
    @BindView(R.id.fl_page_parent)
    FrameLayout fl_page_parent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_day)
    TextView tv_Day;
    @BindView(R.id.tv_sign_share_content)
    TextView tvSignShareContent;
    @BindView(R.id.tv_sign_share_title)
    TextView tvSignShareTitle;

    @Override
    public Presenter createPresenter() {
        return createRecommendPresenter();
    }

    @OnClick(R.id.fl_page_parent)
    void clickPage() {
        // The screenshot is taken before the popup is created, so the popup never appears in the
        // shared image.
        ScreenShotUtils shotUtil = new ScreenShotUtils();
        Bitmap shot = shotUtil.captureScreen(this);
        SharePopupWindow popupWindow = new SharePopupWindow(this);
        popupWindow.setShareBitmap(shot);
        popupWindow.initContent();
        // The popup is anchored to the tapped frame at the bottom edge, with no offset.
        popupWindow.showAtLocation(fl_page_parent, Gravity.BOTTOM, 0, 0);
    }

    public RecommendContract createRecommendPresenter() {
        // The presenter receives this activity as its RecommendView and returns results through
        // showRecommendInfo.
        RecommendContract mPresenter = new RecommendPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((RecommendContract) getPresenter()).loadRecommendInfo();
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_share_to_friends);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
    }
    @OnClick(R.id.sdv_sign_share_bg_image)
    void clickShareBg() {
        // Same capture-and-share sequence as clickPage, anchored to the background image instead.
        ScreenShotUtils shotUtil = new ScreenShotUtils();
        Bitmap shot = shotUtil.captureScreen(this);
        SharePopupWindow popupWindow = new SharePopupWindow(this);
        popupWindow.setShareBitmap(shot);
        popupWindow.initContent();
        popupWindow.showAtLocation(sdv_sign_share_bg_image, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showRecommendInfo(RecomendInfoResponsBean recomendInfo) {
        tvName.setText(recomendInfo.getNickName());
        // String.valueOf turns the day count into text; for example, 7 shows "7" instead of being
        // read as string resource id 7.
        tv_Day.setText(String.valueOf(recomendInfo.getDays()));
        tvSignShareContent.setText(recomendInfo.getContent());
        tvSignShareTitle.setText(recomendInfo.getAuthorName());
        // The background image is loaded by SimpleDraweeView straight from the returned URL
        // string.
        sdv_sign_share_bg_image.setImageURI(recomendInfo.getImgUrl());
    }
}
