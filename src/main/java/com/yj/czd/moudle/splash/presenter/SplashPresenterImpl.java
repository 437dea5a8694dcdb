/*
 * Runs the splash countdown: a stream that ticks once a second is turned into the numbers 5 down
 * to 0, and each number is passed to the view. The subscription goes to addDisposable, which lets
 * the base presenter hold it.
 */
package com.yj.czd.moudle.splash.presenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.yj.czd.moudle.splash.contract.SplashPresenter;
import com.yj.czd.moudle.splash.view.SplashView;
import com.yj.czd.share2.RxSchedulers;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.concurrent.TimeUnit;

public class SplashPresenterImpl extends BasePresenter<SplashView> implements SplashPresenter
{
	public SplashPresenterImpl(SplashView view){super(view);}

	@Override
	public void startCountdown(){
		// Example: ticks 0, 1, 2, 3, 4 and 5 map to 5, 4, 3, 2, 1 and 0. take(6) then completes
		// the stream, so the view gets exactly six calls.
		Long startValue = 5L;
		addDisposable(Observable.interval(0,1, TimeUnit.SECONDS)
				.map(new Function<Long, Long>() {
					@Override
					public Long apply(Long aLong) throws Exception {
						return startValue - aLong;
					}
				})
				.take((startValue + 1)) //+1表示最后会回调一个0
				.compose(RxSchedulers.applySchedulers())
				.subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								//aLong表示倒计时的时间
								view.showCountdown(aLong.intValue());
							}
						}
				)
		);
	}

	@Override
	public void disposeAll(){ }
}
