/*
 * Holds a fixed set of build values: the constructor takes all eight at once and stores them in
 * public final fields, which callers read directly and which cannot change afterwards.
 */
package com.mellerel.commonslibrary.entity;

/**
 * App编译配置属性类
 */

public class AppBuildConfig {
    public final boolean DEBUG;
    public final String APPLICATION_ID;
    public final String BUILD_TYPE;
    public final String FLAVOR;
    public final int VERSION_CODE;
    public final String VERSION_NAME;
    public final String TINKER_ID;
    public final String PATCH_VERSION;

    /**
     * Parameters are positional and several are Strings, so callers must pass them in field order
     * or values land in the wrong fields.
     */
    public AppBuildConfig(boolean DEBUG, String APPLICATION_ID, String BUILD_TYPE, String FLAVOR,
                          int VERSION_CODE, String VERSION_NAME, String TINKER_ID, String PATCH_VERSION) {
        this.DEBUG = DEBUG;
        this.APPLICATION_ID = APPLICATION_ID;
        this.BUILD_TYPE = BUILD_TYPE;
        this.FLAVOR = FLAVOR;
        this.VERSION_CODE = VERSION_CODE;
        this.VERSION_NAME = VERSION_NAME;
        this.TINKER_ID = TINKER_ID;
        this.PATCH_VERSION = PATCH_VERSION;
    }
}
