/*
 * One-method callback delivering a boolean result plus id, orDefault and error strings.
 */
package com.yj.czd.listener;

public interface ActionCallback {
    void onResult(boolean result, String id, String orDefault, String error);

}
