/*
 * Callback through which a home-banner presenter hands the loaded banner bean to the screen.
 */
package com.yj.czd.moudle.signin.view;

import com.yj.czd.entity.response.CommonBannerBean;
import com.mellerel.commonslibrary.base.MvpView;

public interface HomeBannerView extends MvpView {

    void showHomeBanner(CommonBannerBean bean);
}
