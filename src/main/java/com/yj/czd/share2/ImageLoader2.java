/*
 * Static helpers that load an image URL into an ImageView with Glide. Every other method funnels
 * into loadImageCore, which picks one of three request chains: circular with a placeholder and no
 * animation, plain with a placeholder, or plain without one. A null or empty URL does nothing, so
 * the view keeps what it showed before.
 */
package com.yj.czd.share2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yj.czd.widget.CircleTransform;

public class ImageLoader2 {

    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        // -1 means no placeholder, and loadImageCore checks for that value.
        loadImageWithPlaceholder(context, imgUrl, -1, imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String imgUrl, int placeholderId, ImageView imageView) {
        loadImageCore(context, imgUrl, placeholderId, imageView, false);
    }

    public static void loadPlaceholderImage(Context context, String imgUrl, int placeholderId, ImageView imageView) {
        loadImageWithPlaceholder(context, imgUrl, placeholderId, imageView);
    }

    public static void loadCircleImage(Context context, String imgUrl, int placeholderId, ImageView imageView, boolean isNeedRoundCorner) {
        loadImageCore(context, imgUrl, placeholderId, imageView, true);
    }

    /**
     * 设置图片
     */
    public static void loadImageCore(Context context, String imgUrl, int placeholderId, ImageView imageView, boolean isCircle) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (isCircle) {
                Glide.with(context)
                        .load(imgUrl)
                        .dontAnimate()
                        .placeholder(placeholderId)
                        .transform(new CircleTransform(context))
                        .into(imageView);
            } else {
                // A real resource id is set as the placeholder; the -1 coming from loadImage skips
                // it.
                if (placeholderId != -1) {
                    Glide.with(context)
                            .load(imgUrl)
                            .placeholder(placeholderId)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(imgUrl)
                            .into(imageView);
                }
            }
        }
    }

}
