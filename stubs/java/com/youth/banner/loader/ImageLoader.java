// Stand-in for the banner widget's (youth banner 1.x) ImageLoader: the app's way of loading one page's image into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);
}
