/*
 * Background task that fetches the thumbnail at the bean's thumbUrl and falls back to the bundled
 * app icon when that yields null. On the main thread it then passes the bitmap with the share URL,
 * title, description and scene to ShareHelper.shareBitmap. The execute params are ignored; all
 * input comes from the constructor.
 */
package com.yj.czd.share2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.yj.czd.R;
import com.yj.czd.share.ShareHelper;
import com.mellerel.commonslibrary.util.BitmapDownloadUtils;
import com.mellerel.commonslibrary.entity.WebInfoBean;

public class ShareImageTask extends AsyncTask<String, Integer, Bitmap> {

    private int scene;
    private WebInfoBean info;
    private Context context;

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = loadThumbnail(params);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        shareBitmap(result);
    }

    public ShareImageTask(Context context, int scene, WebInfoBean info) {
        this.context = context;
        this.scene = scene;
        this.info = info;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Bitmap loadThumbnail(String... params) {
        // Called from doInBackground, so this runs off the main thread.
        Bitmap bitmap = BitmapDownloadUtils.getBitmapFromUrl(info.getThumbUrl());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_czd_icon);
        }
        return bitmap;
    }

    protected void shareBitmap(Bitmap bitmap) {
        // Calls AsyncTask's default onPostExecute, which does nothing, before sharing.
        super.onPostExecute(bitmap);
        ShareHelper.shareBitmap(bitmap, info.getShareUrl(),info.getTitle(), info.getDescription(), scene);
    }

}
