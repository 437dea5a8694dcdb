/*
 * Concrete subclass whose onJsCall ignores the data and never invokes the callback it receives.
 */
package com.yj.czd.base;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 普通的webapp，包含返回等基础功能，不适合与JS交互的操作
 * 增加JS调用接口 , 使用时，需要继承此类，并重写 onJsCall(data,callback)方法
 */
public class BaseWebviewActivity extends CommonWebviewActivity {

    @Override
    protected void onJsCall(final String data, CallBackFunction callback) {
    }
}
