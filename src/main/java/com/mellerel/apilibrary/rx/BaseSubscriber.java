/*
 * Base RxJava observer that passes each emitted value to onSuccess and sorts errors by type. An
 * ApiException goes to onServerError with its code and message. A timeout, an HTTP error or any
 * other throwable goes to onFailure with a fixed message. Subclasses supply the three abstract
 * callbacks, and the stream calls onNext for each item and then onComplete or onError.
 */
package com.mellerel.apilibrary.rx;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import com.mellerel.apilibrary.exception.ApiException;
import com.mellerel.apilibrary.utils.ApiLogger;

public abstract class BaseSubscriber<T> extends io.reactivex.observers.DisposableObserver<T> {

  @Override protected void onStart() {
  }

  @Override public void onNext(T model) {
    // An exception thrown by onSuccess is logged here and swallowed, so it never reaches onError.
    try {
      ApiLogger.logError("BaseSubscriber.class", "onNext");
      onSuccess(model);
    } catch (Exception e) {
      ApiLogger.logError("BaseSubscriber.class", "BaseSubscriber-ERROR:" + e.toString());
    }
  }

  @Override public void onError(Throwable e) {
    if (e instanceof ApiException) {//服务器站点返回的自定义错误信息异常
      onServerError(((ApiException) e).getCode(), e.getMessage());
    } else if (e instanceof SocketTimeoutException) {//服务器执行超时异常
      onFailure("\u670d\u52a1\u5668\u54cd\u5e94\u8d85\u65f6");
    } else if (e instanceof HttpException) {//服务器返回HTTP错误
      onFailure("\u6570\u636e\u52a0\u8f7d\u5931\u8d25");
    } else {
      onFailure("\u672a\u77e5\u9519\u8bef");
      // Only this catch-all branch logs the throwable itself.
      ApiLogger.logError("BaseSubscriber.class", "BaseSubscriber-ERROR:" + e.toString());
    }
  }

  @Override public void onComplete() {
    ApiLogger.logError("BaseSubscriber.class", "BaseSubscriber\u5b8c\u6210");
  }

  public abstract void onServerError(int errCode, String errMsg);

  public abstract void onSuccess(T model);

  public abstract void onFailure(String error);
}
