/*
 * Contract for a presenter that starts a countdown and stops its timers.
 */
package com.yj.czd.moudle.splash.contract;

import com.mellerel.commonslibrary.base.Presenter;

public interface SplashPresenter extends Presenter
{
	/**开始计时*/
	void startCountdown();

	/**关闭所有的定时器，eg：计时器*/
	void disposeAll();
}
