/*
 * Keeps app configuration in a lazily created singleton: init stores a Context and the build
 * config, and setMainClass and hasAd write or read shared preferences through that stored Context.
 * init must run first, because until then context is null and both preference calls receive null.
 */
package com.yj.czd.config;

import android.content.Context;

import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.mellerel.commonslibrary.entity.AppBuildConfig;

public class AppConfigManager {

    private static final String TAG = AppConfigManager.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AppConfigManager instance = null;
    private Context context;
    public AppBuildConfig buildConfig;

    /**
     * 双重检查加锁的懒汉单例
     */
    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context,AppBuildConfig buildConfig){
        this.context = context;
        this.buildConfig = buildConfig;
    }

    public void setMainClass(String mainClassName){
        SharedPrefsUtil.putString(context,"MAIN_CLASS",mainClassName);
    }

    public boolean hasAd(){
        return SharedPrefsUtil.getBoolean(context,"KEY_HAVE_AD");
    }

}
