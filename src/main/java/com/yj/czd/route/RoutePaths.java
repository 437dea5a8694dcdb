/*
 * Holds public mutable static path strings: hash-style page routes and two API paths.
 */
package com.yj.czd.route;

public class RoutePaths {
    public static String homeIndex ="/home/#/index";
    public static String walletOut ="/remain/#/wlout";
    public static String walletIn ="/remain/#/wlin";
    public static String walletIndex ="/remain/#/index";
    public static String find ="/find";
    public static String paySuccess ="/pages/#/pay_suc";
    public static String myOrders ="/myOrders/#/index";
    public static String addBank ="/account/#/addBank";
    public static String agreement="/pages/#/agmt";
    public  static String collectUrl="/api/czd-core-service/v1/core/home/collect";

    public static String dataItemsUrl="api/v1/data/items";

    /**
     * Prepends on every call. With prefix P the value becomes P followed by the old path, and a
     * second call adds another P in front.
     */
    public static void prefixCollectUrl(String prefixCollectUrl) {
        collectUrl= prefixCollectUrl+ collectUrl;
    }
}
