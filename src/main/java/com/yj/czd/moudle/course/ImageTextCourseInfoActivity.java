/*
 * Shows an image-and-text course in an activity backed by the shared course presenter. initIntent
 * sets the layout, binds the views and sets up the immersive status bar. initViews reads the media
 * id and visitor flag from the launch extras and asks the presenter for the course. The presenter
 * hands the result to showCourseInfo, which keeps it and fills in the headline, read count,
 * description and cover. initData wires the back button and the subscribe button, which opens
 * PayActivity for the loaded course. The remaining CourseView callbacks do nothing here.
 */
package com.yj.czd.moudle.course;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.yj.czd.R;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.course.contract.CourseView;
import com.yj.czd.moudle.course.presenter.CoursePresenterImpl;
import com.yj.czd.moudle.course.presenter.ICoursePresenter;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.share2.IntentLauncher;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.List;

/**
 * 描述    图文课程详情
 */
public class ImageTextCourseInfoActivity extends TrackedPresenterActivity implements CourseView {

    private static final String TAG = ImageTextCourseInfoActivity.class.getName();
    /**
     * Kept so onDestroy can destroy the status bar setup.
     */
    protected ImmersionBar immersionBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_left_icon)
    LinearLayout layoutLeft;
    @BindView(R.id.tv_content_headline)
    TextView tvContentHeadline;
    @BindView(R.id.tv_read_times)
    TextView tvReadTimes;
    @BindView(R.id.tv_course_content_part1)
    TextView tvCourseContentPart1;
    @BindView(R.id.tv_course_content_part2)
    TextView tvCourseContentPart2;
    @BindView(R.id.iv_course_cover)
    SimpleDraweeView ivCourseCover;
    @BindView(R.id.layout_subscribe)
    RelativeLayout mLayoutSubscribe;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.tv_subscribe_money)
    TextView tvSubscribeMoney;
    @BindView(R.id.tv_original_money)
    TextView tvOriginalMoney;
    /**
     * Stays null if the activity was started without extras.
     */
    private String mediaId;
    /**
     * getBoolean returns false when the extra is absent.
     */
    private boolean isVisitor;
    private CourseInfoBean courseInfo;// 课程详情数据

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initIntent() {
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // content that setContentView installed.
        setContentView(R.layout.activity_image_text_course_info);
        ButterKnife.bind(this);
        // 状态栏沉浸
        immersionBar = ImmersionBar.with(this);
        // Places the toolbar under a transparent status bar and uses dark status bar icons.
        immersionBar.titleBar(toolbar, false).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

    }

    @Override
    protected void initViews() {
        readIntentExtras();
    }


    /**
     * 接受课程item的参数
     */
    private void readIntentExtras() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            mediaId = intent.getString("com.yj.czd.config.Key.media_id");
            isVisitor = intent.getBoolean("com.yj.czd.config.Key.is_visitor");
        }
        ApiLogger.info(TAG, "课程item:---->mMediaId:" + mediaId + ",mIsVisitor:" + isVisitor);
        // The course is requested only after the extras have been read, so the request carries the
        // media id and visitor flag.
        loadCourseInfo();
    }

    @Override
    protected void initData() {
        // 返回
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that follows the previous one too quickly is ignored.
                if (isRapidClick()) {
                    return;
                }
                ImageTextCourseInfoActivity.this.finish();
            }
        });
        // 订阅
        mLayoutSubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                // courseInfo is set by showCourseInfo. A tap before the course has loaded does
                // nothing.
                if (courseInfo == null) {
                    return;
                }
                Bundle extra = new Bundle();
                // The product id passed to the payment screen is the loaded course's id.
                extra.putString("com.yj.czd.config.Key.product_id", courseInfo.getId());
                extra.putString("com.yj.czd.config.Key.product_type", "L");

                // PayActivity receives the course id and the product type "L" as extras.
                IntentLauncher.startActivityWithExtras(ImageTextCourseInfoActivity.this, PayActivity.class, extra);
            }
        });

    }

    private void loadCourseInfo() {
        ((ICoursePresenter) getPresenter()).getCourseInfo(mediaId, isVisitor);
    }

    @Override
    public void onDestroy() {
        // The status bar setup is destroyed after the base class has run its own teardown.
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }


    public ICoursePresenter newPresenter() {
        return new CoursePresenterImpl(this);
    }


    @Override
    public void initLayout() {
        super.initLayout();
    }

    /**
     * 接受数据
     */
    @Override
    public void showCourseInfo(CourseInfoBean courseInfo) {
        ApiLogger.info(TAG, "接收课程详情--->" + new Gson().toJson(courseInfo));
        // The field is set before the null check, so a null result clears the course, and later
        // subscribe taps do nothing.
        this.courseInfo = courseInfo;
        if (courseInfo == null) return;
        tvContentHeadline.setText(courseInfo.getMediaName());
        tvReadTimes.setText(courseInfo.getVisitCount());
        tvCourseContentPart1.setText(courseInfo.getDescription());
        // The cover image is loaded from the course's media image URI.
        ivCourseCover.setImageURI(courseInfo.getMediaImg());
    }

    @Override
    public void showCourseItems(List<CourseItemBean> list) {

    }

    @Override
    public void showPlayAuth(AliyunPlayAuthBean playAuthBean) {

    }

    @Override
    public void showCatalog(List<CourseItemBean> list) {

    }

    @Override
    public void showComments(List<CommentInfoBean> list) {

    }

    @Override
    public void onCommentAdded() {
    }

    @Override
    public void showH5Config(H5ConfigUrlBean configUrl) {
    }

}
