/*
 * Base fragment whose visibility comes through setUserVisibleHint; it delays lazyLoad until both
 * the view exists and the page is visible. onViewInitialized and setUserVisibleHint each set one
 * flag and call lazyLoadIfReady, so whichever happens second starts the load. A tap on the error
 * panel retries with loadData, while showNetworkUnavailable and handleSuccess both end loading and
 * call refreshData.
 */
package com.yj.czd.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yj.czd.R;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.view.MSGView;

public abstract class LazyLoadFragment<P extends Presenter> extends BaseFragment<P> {
    protected MSGView errorView;
    /**
     * Set once the view has been created and cleared after lazyLoad runs; it does not track
     * whether data arrived.
     */
    protected boolean isDataLoaded;
    protected boolean isVisible;

    public abstract void loadData();

    public abstract void refreshData();

    public LazyLoadFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initErrorView(view);
        onViewInitialized(savedInstanceState);
    }

    public void onViewInitialized(Bundle savedInstanceState) {
        isDataLoaded = true;
        lazyLoadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before the view exists; then isVisible waits true until
        // onViewInitialized completes the pair.
        if (getUserVisibleHint()) {
            isVisible = true;
            onBecameVisible();
        } else {
            isVisible = false;
        }
    }

    protected void onBecameVisible() {
        lazyLoadIfReady();
    }

    // loads once the view is created and the page is visible, then resets both flags
    protected void lazyLoadIfReady() {
        if (isDataLoaded && isVisible) {
            lazyLoad();
            // After the reset, becoming visible again does not load a second time, because
            // isDataLoaded stays false until the view is created again.
            isDataLoaded = false;
            isVisible = false;
        }
    }

    /**
     * Empty by default; subclasses override it with their first load.
     */
    protected void lazyLoad() {
    }

    private void initErrorView(View view) {
        errorView = (MSGView) view.findViewById(R.id.msg_view);
        if (errorView != null) {
            errorView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.hide();
                    loadData();
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * The panel shows the offline state, then loading ends and refreshData runs just as it does on
     * success.
     */
    @Override
    protected void showNetworkUnavailable() {
        if (errorView != null) {
            errorView.showNoNetwork();
        }
        hideLoading();
        refreshData();
    }

    public void handleSuccess() {
        if (errorView != null) {
            errorView.hide();
        }
        hideLoading();
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
