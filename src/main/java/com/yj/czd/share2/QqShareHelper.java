/*
 * Wraps the Tencent QQ SDK to share either a web page described by a WebInfoBean or a local image.
 * login must run first: it creates the Tencent instance and the listeners, and both share methods
 * use that instance and shareListener, so calling them earlier fails on null. shareWebPage copies
 * the bean's title, description, share URL and thumbnail URL into a Bundle, turning nulls into
 * empty strings. shareImage first writes the bitmap to a JPEG file and passes its path. Only a
 * completed share is reported to the user, as a toast.
 */
package com.yj.czd.share2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.entity.WebInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QqShareHelper {

    private Tencent tencent;
    private IUiListener completeListener;
    private IUiListener loginListener;
    private IUiListener shareListener;

    private static String appId = "YOUR_QQ_APP_ID";
    private static String scope = "all";
    private Activity activity;
    /**
     * Only the two-argument constructor sets this, and shareWebPage dereferences it, while
     * shareImage does not.
     */
    private WebInfoBean info;

    /******************************
     * ctor
     *********************************/
    public QqShareHelper(Activity activity) {
        this.activity = activity;
    }

    public QqShareHelper(Activity activity, WebInfoBean info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * 初始化QQ实例及回调
     */
    public void login() {
        tencent = Tencent.createInstance(appId, activity);
        loginListener = new IUiListener() {


            @Override
            public void onComplete(Object response) {
                // The cast expects a JSONObject. A missing openid, access_token or expires_in key
                // throws before either setter runs, so no partial credentials are stored.
                JSONObject jo = (JSONObject) response;
                try {
                    String openID = jo.getString("openid");
                    String accessToken = jo.getString("access_token");
                    String expires = jo.getString("expires_in");
                    // Stored on the same tencent instance that the share methods later use.
                    tencent.setOpenId(openID);
                    tencent.setAccessToken(accessToken, expires);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(UiError e) {
                Log.e("LoginError:", e.toString());
            }

        };
        completeListener = new IUiListener() {

            @Override
            public void onComplete(Object response) {
                JSONObject jo = (JSONObject) response;
                Log.e("COMPLETE:", jo.toString());
                try {
                    JSONObject jo2 = (JSONObject) response;
                    Log.e("JO:", jo.toString());
                    String nickName = jo2.getString("nickname");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError e) {

            }
        };
        shareListener = new IUiListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError error) {

            }

            @Override
            public void onComplete(Object o) {
                // Only success gives feedback; cancel and error stay silent.
                ToastUtils.showToastText(activity, "分享成功！");
            }
        };
    }

    /**
     * 分享网页
     */
    public void shareWebPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        // Each text field falls back to an empty string, so the Bundle never holds null for these
        // keys.
        if (info.getTitle() == null) {
            bundle.putString("title", "");
        } else {
            bundle.putString("title", info.getTitle());
        }
        if (info.getDescription() == null) {
            bundle.putString("summary", "");
        } else {
            bundle.putString("summary", info.getDescription());
        }
        if (info.getShareUrl() == null) {
            bundle.putString("targetUrl", "");
        } else {
            bundle.putString("targetUrl", info.getShareUrl());
        }
        if (info.getThumbUrl() == null) {
            bundle.putString("imageUrl", "");
        } else {
            bundle.putString("imageUrl", info.getThumbUrl());
        }
        bundle.putString("appName", "示例应用");
        tencent.shareToQQ(activity, bundle, shareListener);
    }

    /**
     * 分享图片
     */
    public void shareImage(final Bitmap bitmap) {
        // imgPath is null when saving failed, and it goes into the Bundle as is.
        String imgPath = saveBitmapToFile(activity, bitmap);
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", imgPath);
        bundle.putString("appName", "示例应用");
        bundle.putInt("cflag", 1);
        tencent.shareToQQ(activity, bundle, shareListener);
    }

    /**
     * A random UUID gives every saved image a new file, so repeated shares never overwrite each
     * other, and nothing here deletes the old ones.
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        String filePath;
        // Mounted external storage gets a fixed /sdcard path; otherwise the app's private files
        // directory is used. Both end in dskqxt/pic/.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = "/sdcard/dskqxt/pic/";
        } else {
            filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/dskqxt/pic/";
        }
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(filePath + generateFileName() + ".jpg");
            // With a UUID name the file is new each time, so this branch normally runs and creates
            // missing parent directories.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // Written at full JPEG quality, which drops any transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the stream is closed and null is returned. Other exceptions, such as
            // a null bitmap, propagate to the caller.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        // Absolute path of the written JPEG, which shareImage passes to the SDK.
        return file.getAbsolutePath();
    }

}
