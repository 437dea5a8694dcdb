/*
 * A web screen built on WebActivity2 that returns null for both its presenter and its content
 * fragment. JavaScript bridge calls with non-empty content are parsed from JSON into a
 * BridgeDataBean, and empty content is skipped.
 */
package com.jalbeno.czduserlibrary.module.web;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.packet.ailibrary.http.JsonUtils;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.base.WebActivity2;
import com.mellerel.commonslibrary.entity.BridgeDataBean;

public class WebActivity extends WebActivity2 {

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public BaseFragment createContentFragment() {
        return null;
    }

    @Override
    protected void handleJsCall(String content, CallBackFunction function) {
       if( !StringUtils.isEmpty(content) ){
           BridgeDataBean bridgeDataBean = JsonUtils.fromJson(content, BridgeDataBean.class);

       }
    }
}
