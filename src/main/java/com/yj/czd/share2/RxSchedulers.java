package com.yj.czd.share2;

import c.a.l;
import c.a.q_2;
import c.a.r;

public class RxSchedulers {
    /**
     * Returns a transformer that applies subscribeOn and observeOn to the upstream and otherwise
     * leaves it unchanged.
     */
    public static <T> r<T, T> applySchedulers() {
        return new r<T, T>() {
            @Override
            public q_2 a(l upstream) {
                return upstream.subscribeOn(c.a.i.a_2.b())
                        .observeOn(c.a.a.b.a_2.a());
            }
        };
    }

}
