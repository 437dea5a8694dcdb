package com.mellerel.apilibrary.rx;

import c.a.d.g;
import c.a.l;
import c.a.n;
import c.a.o;
import c.a.q_2;
import c.a.r;

import com.mellerel.apilibrary.exception.ApiException;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.entity.http.HttpResponse;

public class RxUtils {

  /**
   * Used by RxBus.subscribeEvent so every subscription gets the same scheduler pair.
   */
  public static <T> r<T, T> schedulersTransformer() {
    return new r<T, T>() {
      @Override
      public q_2<T> a(l<T> upstream) {
        return upstream.subscribeOn(c.a.i.a_2.b()).observeOn(c.a.a.b.a_2.a());
      }
    };
  }

  /**
   * 预处理观察者泛型
   *
   * @param data 观察类型
   * @return 返回指定类型
   */
  public static <T> l<T> fromData(final T data) {
    // An exception thrown by either emitter call is logged, then handed to emitter.a(e).
    return l.create(new o<T>() {
      @Override public void a(n<T> emitter) throws Exception {
        try {
          emitter.a(data);
          emitter.a();
        } catch (Exception e) {
          ApiLogger.logError("RxUtils.class", "onNext---Exception " + e.toString());
          emitter.a(e);
        }
      }
    });
  }

  /**
   * 预发布统一的服务器返回数据为中间实体里面的可用包含类型
   *
   * @return 可用的业务模型
   */
  public static <T> r<HttpResponse<T>, T> handleResponse() {
    return new r<HttpResponse<T>, T>() {
      @Override
      public q_2<T> a(l<HttpResponse<T>> upstream) {

        return upstream.flatMap(new g<HttpResponse<T>, l<T>>() {
          @Override
          public l<T> a(HttpResponse<T> tHttpResponse) throws Exception {

            // Status 0 with non-null data continues the stream. Status 0 with null data fails with
            // code 0, because the message-only ApiException leaves code unset. Any other status
            // fails with that status as the code.
            if (tHttpResponse.getStatus() == 0) {
              if (tHttpResponse.getData() != null) {
                return fromData(tHttpResponse.getData());
              } else {
                return l.error(new ApiException(tHttpResponse.getMsg()));
              }
            } else {
              return l.error(new ApiException(tHttpResponse.getStatus(), tHttpResponse.getMsg()));
            }
          }
        });
      }
    };
  }
}
