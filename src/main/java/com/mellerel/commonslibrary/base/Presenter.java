/*
 * Contract a host calls when its view is destroyed.
 */
package com.mellerel.commonslibrary.base;

public interface Presenter {
    void detachView();
}
