/*
 * Shows a swipeable full-screen gallery of images with a row of indicator dots. start() packs the
 * URL list, the first page and an isNet flag into the launching intent, and initViews() reads them
 * back. initViews() then feeds the adapter and builds one dot per URL. The page-change listener
 * and the dot list share guideViews, so exactly one dot is selected for the visible page. Each
 * page loads its image with Glide behind a spinner, and tapping the photo closes the screen with a
 * fade.
 */
package com.yj.czd.moudle.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.yj.czd.R;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.widget.ViewPagerFixed;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImagePagerActivity extends TrackedPresenterActivity {
    /**
     * Receives one dot view per image, added in URL order.
     */
    private LinearLayout guideGroup;//引导圆点容器 用来盛放引导圆点
    /**
     * Indexed like the pager's pages, so index i is the dot for page i; onPageSelected relies on
     * this.
     */
    private List<View> guideViews = new ArrayList<View>();//存放引导圆点的View

    @Override
    public void initIntent() {
        // The layout is set here rather than in initViews(), so the pager and dot container exist
        // by the time initViews() looks them up.
        setContentView(R.layout.activity_big_image_pager);
    }

    @Override
    public Presenter createPresenter() {
        // This screen has no presenter; everything it shows comes from the intent.
        return null;
    }

    public void initViews() {
        ViewPagerFixed mPager = (ViewPagerFixed) findViewById(R.id.pager);
        guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
        // Falls back to the first page when no position was passed.
        int pagerPosition = getIntent().getIntExtra("position", 0);
        // May be null, in which case the adapter keeps its empty list, shows zero pages and no
        // dots are built.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("imgurls");
        String isNet = getIntent().getStringExtra("isNet");
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(this);
        mAdapter.setImageUrls(urls);
        mAdapter.setIsNet(isNet);
        mPager.setAdapter(mAdapter);
        //对ViewPager设置页面改变的监听接口，每当页面改变时，就更改引导图片的状态
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //遍历guideviews集合，根据下标改变滑动到的位置的没圈的状态
                for (int i = 0; i < guideViews.size(); i++) {
                    //当前引导圖片被选中
                    guideViews.get(i).setSelected(i == position);
                }
            }

        });
        // The listener is already attached here, but guideViews is still empty. Any onPageSelected
        // this triggers selects nothing, which is why addGuideViews marks the start dot itself.
        mPager.setCurrentItem(pagerPosition);
        //添加引导图片
        addGuideViews(guideGroup, pagerPosition, urls, isNet);
    }

    //添加引导图片
    private void addGuideViews(LinearLayout guideGroup, int index, ArrayList<String> urls, String isNet) {
        // A null or empty URL list adds no dots at all.
        if (urls != null && urls.size() > 0) {
            guideViews.clear();//Cleaning
            for (int i = 0; i < urls.size(); i++) {
                View mView = new View(this);
                mView.setBackgroundResource(R.drawable.selector_guide_bg);
                // For example, with three URLs and index 1, only the middle dot starts selected.
                mView.setSelected(i == index);//当前位置的引导圆点为选中状态
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.gudieview_width),
                        getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
                // A fixed 10 px left margin in raw pixels, not dp, spaces each dot from the
                // previous one.
                mLayoutParams.setMargins(10, 0, 0, 0);
                guideGroup.addView(mView, mLayoutParams);
                guideViews.add(mView);
            }
        }
    }

    /**
     * Builds one page view per URL on demand and removes it when the pager discards it. The page
     * view itself is the key object the pager tracks.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls = new ArrayList<String>();
        /**
         * Compared against "1" and "0" when a page loads. It stays empty unless setIsNet receives
         * a non-empty value.
         */
        private String isNet = "";
        private LayoutInflater inflater;
        private Context context;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setImageUrls(List<String> imageUrls) {
            if (imageUrls != null) {
                // A null list is ignored, so imageUrls is never null through this setter and
                // getCount() returns 0 rather than failing.
                this.imageUrls = imageUrls;
            }
        }

        public void setIsNet(String isNet) {
            if (StringUtils.isNotEmpty(isNet)) {
                this.isNet = isNet;
            }
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, so it can be added to the pager at the end of this
            // method.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            if (imageLayout != null) {
                PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        // Tapping the image ends the activity and plays the centre fade-out.
                        finish();
                        overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
                    }
                });
                final ProgressBar progressBar = new ProgressBar(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(progressBar);

                String imgUrl = imageUrls.get(position);
                progressBar.setVisibility(View.VISIBLE);

                // The "1" and "0" branches build the same request. Disk caching is off, a 10%
                // scale thumbnail shows first, and ic_empty_picture replaces a failed load.
                if ("1".equals(isNet)) {
                    Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.ic_empty_picture).thumbnail(0.1f)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide still place the error drawable
                                    // into the PhotoView after the spinner is hidden.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide go on to set the loaded image
                                    // into the PhotoView itself.
                                    return false;
                                }
                            })
                            .into(photoView);
                } else if ("0".equals(isNet)) {
                    Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.ic_empty_picture).thumbnail(0.1f)

                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(photoView);
                }
                // Index 0 puts the page behind any children the pager already holds.
                view.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view instantiateItem returned, since that view is also the
            // page's key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved; after recreation the activity rebuilds everything from its
            // intent.
            return null;
        }

    }

    /**
     * @param activity   启动的activity
     * @param imagesURLs 要展示的图片URL集合
     * @param position   图片位置
     * @param isNet      是否网络图片
     */
    public static void start(Activity activity, List<String> imagesURLs, int position, String isNet) {
        // imagesURLs must not be null, because it is copied into a new ArrayList as the extra
        // requires that type.
        Intent intent = new Intent(activity, BigImagePagerActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList<String>(imagesURLs));
        intent.putExtra("position", position);
        intent.putExtra("isNet", isNet);
        activity.startActivity(intent);
        // The fade pair runs as this screen opens over the caller.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
