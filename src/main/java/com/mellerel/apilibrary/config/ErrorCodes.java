/*
 * Local negative error codes for failures that have no HTTP or server code.
 */
package com.mellerel.apilibrary.config;

public final class ErrorCodes {
    public static final class ErrorCode {
        public static int SERVER_UNREACHABLE = -101;// 访问不到服务器
        public static int NETWORK_FAILURE = -102;// 网络故障
    }
}
