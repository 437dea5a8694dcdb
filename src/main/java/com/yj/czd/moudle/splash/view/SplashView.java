/*
 * View side of the splash screen, which gets each countdown number to display.
 */
package com.yj.czd.moudle.splash.view;

import com.mellerel.commonslibrary.base.MvpView;

public interface SplashView extends MvpView
{
	/**显示出啦数字*/
	void showCountdown(int count);
}
