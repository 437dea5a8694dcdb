package com.mellerel.apilibrary.rx;

import c.a.d.f;

public class RxBus {

  /**
   * volatile lets the double-checked lock in getInstance publish a fully built instance.
   */
  private static volatile RxBus instance;
  private final c.a.j.d_2<Object> subject = c.a.j.b_2.a().b();

  public static RxBus getInstance() {
    if (instance == null) {
      synchronized (RxBus.class) {
        if (instance == null) {
          instance = new RxBus();
        }
      }
    }
    return instance;
  }

  //发送一个新事件
  public void post(Object o) {
    subject.onNext(o);
  }

  //订阅指定类型(eventType)的事件
  public <T> c.a.b.b_2 subscribeEvent(Class<T> clz, f<T> callBack) {

    // Only events of type clz reach callBack, through schedulersTransformer.
    return subject.ofType(clz).compose(RxUtils.<T>schedulersTransformer()).subscribe(callBack);
  }
}
