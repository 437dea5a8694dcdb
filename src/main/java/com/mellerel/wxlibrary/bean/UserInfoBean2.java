package com.mellerel.wxlibrary.bean;

/**
 * 微信 userinfo 接口的结果（交给 UserInfoCallback）
 */
public class UserInfoBean2 {
}
