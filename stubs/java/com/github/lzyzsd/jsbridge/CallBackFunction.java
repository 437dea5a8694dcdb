// Stand-in for JsBridge's CallBackFunction: the answer to a message from the page, handed back to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
