package com.yj.czd.moudle.mine.view;

import com.mellerel.commonslibrary.base.MvpView;

/**
 * Signals network errors only; no data passes through it.
 */
public interface NetworkRetryView extends MvpView {

    void showNetworkError();

}
