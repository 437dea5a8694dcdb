/*
 * Receives WeChat Pay's result. WeChatHelper.handleIntent parses the intent and calls onResp,
 * which switches on errCode. Success opens ProductBuySuccessActivity with the order number read
 * from preferences. A user cancel asks the server to cancel that same order. Every branch finishes
 * the activity. The order number is only read here, so whatever was last stored under that
 * preference key is the order affected.
 */
package com.yj.czd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yj.czd.moudle.pay.ProductBuySuccessActivity;
import com.yj.czd.api.ApiClient;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.wxlibrary.WeChatHelper;

import java.util.HashMap;

/**
 * 微信支付回调类
 *
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("WXPayResult", "start WXPayEntryActivity");
        WeChatHelper.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Passes the new intent straight in; the setIntent call above also keeps getIntent
        // current.
        WeChatHelper.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.info("WXPayResult", "request weixin pay");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Gson serialises the whole response object, so every field WeChat returned appears in the
        // log.
        LogUtils.info("WXPayResult", "response weixin pay------>" + new Gson().toJson(baseResp));
        switch (baseResp.errCode) {
            case 0:
                ToastUtils.showToastText(this, "支付成功");
                Bundle bundle = new Bundle();
                // The order number is copied into the extras under the same key it is read from.
                bundle.putString("com.yj.czd.config.Key.order_number", SharedPrefsUtil.get(this, "com.yj.czd.config.Key.order_number"));
                IntentLauncher.startActivityWithExtras(this, ProductBuySuccessActivity.class, bundle);
                finish();
                break;
            // -1 only logs errStr; no order is cancelled in this case.
            case -1:
                LogUtils.info("WXPayResult", baseResp.errStr);
                finish();
                break;
            case -2:
                finish();
                // Runs after finish(), which only schedules the close, so the request is still
                // sent; its result is only logged.
                cancelOrder();
                LogUtils.info("WXPayResult", "用户取消支付, " + baseResp.errStr);
                break;
            default:
                finish();
                LogUtils.info("WXPayResult", "微信支付返回未知errCode...");
                break;
        }
    }


    /**
     * 用户取消支付后，主动取消订单
     */
    private void cancelOrder() {
        HashMap<String, Object> param = new HashMap<>();
        // Reads the same preference key as the success path, so the cancel targets the order that
        // success would have shown.
        param.put("orderNo", SharedPrefsUtil.get(this, "com.yj.czd.config.Key.order_number"));
        // The status is sent as the string "-2", not as a number.
        param.put("orderStatus", "-2");
        // All three callbacks only log, so the user sees no feedback whether the cancel works or
        // fails.
        ApiClient.execute(ApiClient.getService().cancelOrder(param), new BaseSubscriber<Object>() {
            @Override
            public void onSuccess(Object resultInfo) {
                LogUtils.info("WXPayResult", "取消订单成功onSuccess:" + new Gson().toJson(resultInfo));

            }

            @Override
            public void onServerError(int httpStatus, String httpErrorMsg) {
                LogUtils.info("WXPayResult", "取消订单订单失败onError:" + httpStatus + "," + httpErrorMsg);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.info("WXPayResult", "取消订单订单失败onError:" + msg);
            }
        });
    }
}
