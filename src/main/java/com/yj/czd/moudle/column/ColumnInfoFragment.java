/*
 * Shows the details of a column from a ColumnInfoBean passed in the fragment arguments.
 * newInstance stores the bean as a Serializable. onViewCreated reads it back before the superclass
 * code runs, and lazyLoad later renders it through showColumnInfo. ButterKnife binds the view
 * fields in initView, and they are unbound in onDestroy. A ColumnPresenter is created, but the
 * list and H5 callbacks of ColumnView are left empty, and loadData and refreshData do nothing.
 */
package com.yj.czd.moudle.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.entity.response.ColumnInfoBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.presenter.ColumnPresenter;
import com.yj.czd.moudle.column.presenter.ColumnContract;
import com.yj.czd.moudle.column.view.ColumnView;
import com.yj.czd.moudle.common.BigImagePagerActivity;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoFragment extends LazyLoadFragment implements ColumnView {

    @BindView(R.id.tv_column_name)
    TextView tvColumnName;
    @BindView(R.id.tv_column_buy_numbers)
    TextView tvBuyNumbers;
    @BindView(R.id.tv_column_short_desc)
    TextView tvColumnShortDesc;
    @BindView(R.id.iv_column_outline)
    SimpleDraweeView ivColumnOutline;
    @BindView(R.id.tv_column_suit_crowd_desc)
    TextView tvColumnSuitCrowdDesc;
    @BindView(R.id.tv_column_subscribe_desc)
    TextView tvColumnSubscribeDesc;
    private Unbinder unbinder;
    private static final String TAG2 = ColumnInfoFragment.class.getName();
    /**
     * Set in onViewCreated from the arguments, and stays null if the fragment has no arguments.
     */
    private ColumnInfoBean columnInfo;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * 实例化fragment
     */
    public static ColumnInfoFragment newInstance(ColumnInfoBean info) {

        Bundle args = new Bundle();
        // The same key string is read back in onViewCreated, so the two must stay identical.
        args.putSerializable("com.yj.czd.config.Key.bean_column_info", info);
        ColumnInfoFragment fragment = new ColumnInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            columnInfo = (ColumnInfoBean) getArguments().getSerializable("com.yj.czd.config.Key.bean_column_info");
            ApiLogger.logDebug(TAG2, "专栏info:" + new Gson().toJson(columnInfo));
        }

        // The arguments are read before super.onViewCreated runs, so columnInfo is already set for
        // any call the superclass makes from there.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_column_info_detail;
    }

    @Override
    public void initView(View baseView) {
        unbinder = ButterKnife.bind(this, baseView);
    }

    /**
     * Builds a ColumnPresenter with this fragment as its ColumnView. createPresenter delegates
     * here.
     */
    public ColumnContract newPresenter() {
        return new ColumnPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        showColumnInfo(columnInfo);
    }

    @Override
    public void showColumnInfo(final ColumnInfoBean bean) {
        ApiLogger.logDebug(TAG2, "接收专栏详情--->" + new Gson().toJson(bean));
        // Returns before any view is touched when the fragment is not attached to an activity,
        // because the code below needs both activity and the bound fields.
        if (!isAdded()) return;

        tvColumnName.setText(bean.getColumnName());
        // String concatenation turns the buy count into text before it is shown.
        tvBuyNumbers.setText(bean.getBuyCount() + "");
        tvColumnShortDesc.setText(StringUtils.formatText(bean.getColumnIntro()));
        tvColumnSuitCrowdDesc.setText(StringUtils.formatText(bean.getCommendedUser()));
        tvColumnSubscribeDesc.setText(StringUtils.formatText(bean.getSubscribeInformation()));
        // Applies rounded corners of 5 dp, converted to pixels for this screen by
        // DensityUtil.dip2px, and FOCUS_CROP scaling before the image URI is set.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setRoundingParams(new RoundingParams().setCornersRadius((float) DensityUtil.dip2px(activity, 5.0F)))
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP).build();
        ivColumnOutline.setHierarchy(hierarchy);
        ivColumnOutline.setImageURI(bean.getColumnContent());
        // The tap-to-enlarge listener is attached only when there is an image URL. Without one,
        // the image view gets no click handler from this method.
        if (StringUtils.isNotEmpty(bean.getColumnContent()))
            ivColumnOutline.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onClick(View view) {
                    // isRapidClick drops quick repeat taps, so the viewer is not opened twice.
                    if (!isRapidClick()) {
                        showBigImage(bean.getColumnContent());
                    }
                }
            });
    }

    private void showBigImage(String imageUrl) {
        List<String> list = new ArrayList<>();
        list.add(imageUrl);
        // Opens the full-screen viewer on a one-item list, starting at index 0.
        BigImagePagerActivity.start(activity, list, 0, "1");
    }

    @Override
    public void showColumnItems(List<ColumnItemBean> columnItemsList) {

    }

    @Override
    public void showH5Config(H5ConfigUrlBean bean) {

    }

    @Override
    public void showCourseItems(List<CourseItemBean> courseItemsList) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder is null if initView never ran, so the check skips unbinding in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
