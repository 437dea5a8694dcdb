package com.mellerel.commonslibrary.entity;

/**
 * JS bridge 消息（invokeApp 的数据）
 */
public class BridgeDataBean {
}
