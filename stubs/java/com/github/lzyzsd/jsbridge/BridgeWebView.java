// Stand-in for JsBridge's BridgeWebView: a WebView with named Java handlers for the page's messages, and send() for messages to the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page gets window.WebViewJavascriptBridge with callHandler(name, data, callback) and
 * send(data, callback) (to the handler registered under name, or to the default handler), and
 * init(handler) for the messages of send(String). Messages are JSON texts through the interface
 * "AndroidJsBridge"; a message sent before the page has the bridge waits for it.
 */
public class BridgeWebView extends WebView {

    private static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var seq=0,cbs={},dh=null;"
            + "function post(m,cb){if(cb){m.callbackId='cb_'+(++seq);cbs[m.callbackId]=cb;}"
            + "AndroidJsBridge.post(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={init:function(f){dh=f;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "_receive:function(s){var m=JSON.parse(s);if(m.responseId){var f=cbs[m.responseId];"
            + "delete cbs[m.responseId];if(f)f(m.responseData);}else if(dh){dh(m.data,function(){});}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts null and changes only through setDefaultHandler, so a message that names no handler
     * is dropped until one is set; the library's BridgeWebView starts with a DefaultHandler here.
     */
    private BridgeHandler defaultHandler;
    private List<String> held = new ArrayList<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Page messages come in through this JavaScript interface, while the library's bridge
        // passes them through a custom URL scheme loaded in an iframe.
        addJavascriptInterface(new JsInterface(), "AndroidJsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Public, so that the page can reach its method. */
    public final class JsInterface {
        @JavascriptInterface
        public void post(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receive(message);
                }
            });
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void send(String data) {
        try {
            deliver(new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void pageStarted() {
        if (held == null) {
            held = new ArrayList<>();
        }
    }

    void pageFinished() {
        // The bridge script is injected from the string above, where the library loads its bridge
        // script from an asset file.
        evaluateJavascript(SCRIPT, null);
        List<String> messages = held;
        held = null;
        if (messages != null) {
            for (String message : messages) {
                deliver(message);
            }
        }
    }

    private void deliver(String message) {
        if (held != null) {
            held.add(message);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._receive(" + JSONObject.quote(message) + ");", null);
        }
    }

    private void receive(String message) {
        try {
            JSONObject json = new JSONObject(message);
            final String callbackId = json.optString("callbackId", null);
            BridgeHandler handler = json.has("handlerName") ? handlers.get(json.getString("handlerName")) : defaultHandler;
            if (handler == null) {
                return;
            }
            handler.handler(json.optString("data", null), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        deliver(new JSONObject().put("responseId", callbackId).put("responseData", data).toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
