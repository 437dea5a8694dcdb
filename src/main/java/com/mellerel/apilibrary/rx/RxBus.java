/*
 * Process-wide event bus. post pushes any object into one serialized PublishSubject, so it can be
 * called from several threads. subscribeEvent delivers only objects of the given class, with work
 * on the io scheduler and callbacks on the Android main thread. Events posted before a
 * subscription are not replayed.
 */
package com.mellerel.apilibrary.rx;

import io.reactivex.functions.Consumer;

public class RxBus {

  private static volatile RxBus instance;
  private final io.reactivex.subjects.Subject<Object> subject = io.reactivex.subjects.PublishSubject.create().toSerialized();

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
  public <T> io.reactivex.disposables.Disposable subscribeEvent(Class<T> clz, Consumer<T> callBack) {

    // Each call makes a separate subscription, which keeps receiving events until the returned
    // Disposable is disposed.
    return subject.ofType(clz).compose(RxUtils.<T>schedulersTransformer()).subscribe(callBack);
  }
}
