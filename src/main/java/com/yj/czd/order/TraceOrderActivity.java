package com.yj.czd.order;

import android.support.v7.app.AppCompatActivity;

/**
 * 订单跟踪页；个人信息页的请求码由它派生
 */
public class TraceOrderActivity extends AppCompatActivity {
}
