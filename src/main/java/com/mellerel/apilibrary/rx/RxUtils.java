/*
 * Reusable RxJava pieces for network streams. One transformer runs upstream work on the io
 * scheduler and delivers results on the Android main thread. fromData emits one value and then
 * completes. handleResponse flat-maps each HttpResponse either to its data through fromData or to
 * an error holding an ApiException. BaseSubscriber.onError then sends that error to onServerError.
 */
package com.mellerel.apilibrary.rx;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import com.mellerel.apilibrary.exception.ApiException;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.entity.http.HttpResponse;

public class RxUtils {

  public static <T> ObservableTransformer<T, T> schedulersTransformer() {
    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn sets where the subscription work runs, and observeOn moves every downstream
        // callback to the main thread.
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      }
    };
  }

  /**
   * 预处理观察者泛型
   *
   * @param data 观察类型
   * @return 返回指定类型
   */
  public static <T> Observable<T> fromData(final T data) {
    // An exception thrown by either emitter call is logged, then handed to emitter.onError(e).
    return Observable.create(new ObservableOnSubscribe<T>() {
      @Override public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        try {
          emitter.onNext(data);
          emitter.onComplete();
        } catch (Exception e) {
          ApiLogger.logError("RxUtils.class", "onNext---Exception " + e.toString());
          emitter.onError(e);
        }
      }
    });
  }

  /**
   * 预发布统一的服务器返回数据为中间实体里面的可用包含类型
   *
   * @return 可用的业务模型
   */
  public static <T> ObservableTransformer<HttpResponse<T>, T> handleResponse() {
    return new ObservableTransformer<HttpResponse<T>, T>() {
      @Override
      public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {

        return upstream.flatMap(new Function<HttpResponse<T>, Observable<T>>() {
          @Override
          public Observable<T> apply(HttpResponse<T> tHttpResponse) throws Exception {

            // Status 0 with data emits the data. Status 0 with null data errors with a code-less
            // ApiException, whose code is 0. Any other status, e.g. -10000, errors with that code
            // and the reply's message.
            if (tHttpResponse.getStatus() == 0) {
              if (tHttpResponse.getData() != null) {
                return fromData(tHttpResponse.getData());
              } else {
                return Observable.error(new ApiException(tHttpResponse.getMsg()));
              }
            } else {
              return Observable.error(new ApiException(tHttpResponse.getStatus(), tHttpResponse.getMsg()));
            }
          }
        });
      }
    };
  }
}
