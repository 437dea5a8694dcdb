/*
 * Reports a page view to the server. trackPageView maps a page name to a page code and fills a
 * JumpPageRequest with that code plus the device gid and terminal. It then enqueues the jumpPage
 * call through ApiClient. The outcome is only logged, so callers get no result and a failed report
 * is not retried.
 */
package com.yj.czd.share2;

import android.content.Context;

import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.JumpPageRequest;
import com.mellerel.apilibrary.RequestDispatcher.ResultCallback;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.commonslibrary.utils.DeviceUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.util.PageCodeUtils;

/**
 * 向服务器发送埋点动作的相关类
 *
 */
public class AnalyticsTracker {

    private static final String TAG = AnalyticsTracker.class.getSimpleName();

    /**
     * 向服务器上报页面埋点
     */
    public static void trackPageView(Context context, String pageName) {
        LogUtils.info(TAG, "开始埋点。。。。。");
        JumpPageRequest m = new JumpPageRequest();
        // Whatever getPageCode returns is sent unchecked.
        String pageCode = PageCodeUtils.getPageCode(pageName);
        LogUtils.info(TAG, "pageCode = " + pageCode);
        m.setPageCode(pageCode);
        m.setGid(DeviceUtils.getGid(context));
        m.setTerminal(DeviceUtils.getTerminal());
        ApiClient.enqueue(ApiClient.getService().jumpPage(m), new ResultCallback<ResultInfo>() {

            @Override
            public void onSuccess(ResultInfo resultInfo) {
                LogUtils.info(TAG, "埋点成功。。。。。");
            }

            @Override
            public void onError(int status, String msg) {
                LogUtils.info(TAG, "埋点失败。。。。。" + "status = " + status + ", msg = " + msg);
            }
        });

    }

}
