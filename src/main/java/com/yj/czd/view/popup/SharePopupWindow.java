/*
 * Bottom share menu whose content initContent inflates from popup_share. Each tap dismisses the
 * menu and builds a fresh WeChatShareHelper from the current shareInfo, so the setters can be
 * called any time before a tap. A set bitmap takes precedence over the web page on every channel.
 */
package com.yj.czd.view.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mellerel.commonslibrary.entity.WebInfoBean;
import com.yj.czd.R;
import com.yj.czd.share2.WeChatShareHelper;

/**
 * 底部分享菜单：微信好友、朋友圈、QQ。有截图时分享图片，否则分享网页（标题、描述、链接、缩略图）
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private WebInfoBean shareInfo;
    private Bitmap shareBitmap;

    public SharePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setShareInfo(WebInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    /**
     * Must run before the popup is shown, because the constructor sets no content or size.
     */
    public void initContent() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_share_moments).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background lets a tap outside or
        // the back key dismiss the popup. The transparent drawable supplies that background
        // without drawing anything.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // Runs for every item, so the cancel item only closes the menu and its helper is never
        // used.
        dismiss();
        WeChatShareHelper helper = new WeChatShareHelper(activity, shareInfo);
        int id = v.getId();
        // Only the three share ids act; any other id, such as cancel, falls through.
        if (id == R.id.tv_share_wechat) {
            if (shareBitmap != null) helper.shareImageToSession(shareBitmap);
            else helper.shareWebPageToSession();
        } else if (id == R.id.tv_share_moments) {
            if (shareBitmap != null) helper.shareImageToTimeline(shareBitmap);
            else helper.shareWebPageToTimeline();
        } else if (id == R.id.tv_share_qq) {
            if (shareBitmap != null) helper.shareImageToQq(shareBitmap);
            else helper.shareWebPageToQq();
        }
    }
}
