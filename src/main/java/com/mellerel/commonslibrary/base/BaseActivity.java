/*
 * Base screen class built on RxAppCompatActivity that gives every screen the same plumbing. It
 * holds a presenter from createPresenter, a main-thread Handler with a weak reference, a loading
 * dialog, a full-screen loading mask, routing for permission results and two broadcast receivers.
 * onCreate runs initIntent, pushes the activity onto ActivityStack and then runs initLayout, so
 * intent data is ready before views are built, and onDestroy undoes those steps. One receiver
 * turns network, logout and login broadcasts into hooks that subclasses can override. The other
 * marks the screen off in AppContext, which onRestart checks to decide whether to send the user
 * through gesture login.
 */
package com.mellerel.commonslibrary.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.mellerel.commonslibrary.AppContext;
import com.mellerel.commonslibrary.R;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.DialogUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.packet.ailibrary.http.NetworkUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.view.LoadingView;

import java.lang.ref.WeakReference;

/**
 * Des:基类activity
 */
public abstract class BaseActivity<P extends Presenter>
    extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {

  /**
   * Kept between calls, so repeated showLoading calls with the same msgId reuse one dialog.
   */
  private com.afollestad.materialdialogs.MaterialDialog loadingDialog;
  /**
   * Text resource of the current loadingDialog, compared on each show to spot a change of message.
   */
  private int loadingMessageId;
  private P presenter;
  protected Handler handler;
  /**
   * 记录第一次网络监听情况
   */
  private boolean firstNetworkCheck = true;
  /**
   * Set to this in onCreate; the mask methods find the page layout through it.
   */
  protected Activity currentActivity;
  /**
   * 网络状态broadcast
   */
  NetworkReceiver networkReceiver;
  /**
   * 添加Fragment的管理器
   */
  protected FragmentManager fragmentManager;

  /**
   * Created by the first addMaskView call and reused after that.
   */
  protected LoadingView maskView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initIntent runs before initLayout, so the layout code can use values read from the intent.
    initIntent();
    ActivityStack.getInstance().push(this);
    currentActivity = this;
    initLayout();
    fragmentManager = getSupportFragmentManager();
    // handler (处理由其他线程 post 到主线程的消息)
    handler = new MessageHandler(this);
    // 注册广播接收者
    registerReceivers();
    // Both receivers registered here are unregistered in onDestroy, where the handler's queue is
    // also cleared.
    registerScreenReceiver();
    // Runs after the layout and receivers exist; getPresenter throws later if createPresenter
    // returned null.
    if (presenter == null) {
      presenter = createPresenter();
    }
  }

  @Override protected void onRestart() {
    super.onRestart();
    LogUtils.i("BaseActivity", "onRestart()");
    LogUtils.i("BaseActivity", "isEntered:" + String.valueOf(AppContext.getInstance().isEntered()));
    // Gesture login is offered only when the app has entered, the screen has gone off since then,
    // the user has turned the lock on and a saved pattern exists. screenOn is reset first, so only
    // the first activity restarted after a screen-off sees it.
    if (AppContext.getInstance().isEntered()) {
      LogUtils.i("BaseActivity", "isScreenOn:" + String.valueOf(AppContext.getInstance().isScreenOn()));
      if (!AppContext.getInstance().isScreenOn()) {
        AppContext.getInstance().setScreenOn(true);
        LogUtils.i("BaseActivity", "isGestureOn:" + String.valueOf(AppContext.getInstance().isGestureOn()));
        if (AppContext.getInstance().isGestureOn()) {
          LogUtils.i("BaseActivity",
              "isPatternExists:" + String.valueOf(AppContext.getInstance().isPatternExists()));
          if (AppContext.getInstance().isPatternExists()) {
            AppContext.getInstance().startGestureLogin(this);
          }
        }
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    LogUtils.i("BaseActivity", "onPause()");
  }

  @Override protected void onStop() {
    super.onStop();
    LogUtils.i("BaseActivity", "onStop()");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Set before anything else is torn down, so later showLoadingDialog calls are dropped through
    // isActive.
    destroyed = true;
    dismissLoadingDialog();
    ActivityStack.getInstance().remove(this);
    ToastUtils.cancelToast();
    unregisterNetworkReceiver();
    // Pairs with the unconditional registration in onCreate.
    unregisterReceiver(screenReceiver);
    // A null token removes every pending message and callback, so none reach onMessage after
    // destruction.
    handler.removeCallbacksAndMessages(null);
    if (presenter != null) {
      presenter.detachView();
    }
  }

  /**
   * 处理发送到handler的消息
   */
  protected void onMessage(Message msg) {
  }

  /**
   * 网络断开提示框
   */
  protected void onNetworkDisconnected() {
    showNetworkError();
  }

  /**
   * 网络已连接
   */
  protected void onNetworkConnected() {
  }

  /**
   * 注册一些广播
   */
  protected void registerActions(IntentFilter filter) {
  }

  /**
   * 其他广播的处理
   */
  protected void onOtherBroadcast(Context context, Intent intent) {
  }

  /**
   * 登出广播的处理
   */
  protected void onLogout() {
  }

  protected void onLoginSuccess() {
  }

  private boolean destroyed;

  /**
   * True from construction until onDestroy sets destroyed.
   */
  public boolean isActive() {
    return !destroyed;
  }

  public void showLoading(int msgId) {
    showLoadingDialog(msgId);
  }

  public void hideLoading() {
    dismissLoadingDialog();
  }

  public void showToast(String message) {
    ToastUtils.showToastText(this, message);
  }

  /**
   * When offline it also shows the network-unavailable toast before returning false.
   */
  public boolean checkNetwork() {
    boolean connect = NetworkUtils.isConnected(this);
    if (!connect) {
      showNetworkError();
    }
    return connect;
  }

  /**
   * 展示Loading提示框
   *
   * @param msgId 描述文字
   */
  protected void showLoadingDialog(int msgId) {
    // Skipped after onDestroy, so no dialog is shown on a finished activity.
    if (!isActive()) return;

    // Built again when msgId differs from the one the dialog shows.
    if (loadingDialog == null || loadingMessageId != msgId) {
      // The old dialog is dismissed before it is replaced, so it does not stay on screen.
      dismissLoadingDialog();
      loadingDialog = DialogUtils.createLoadingDialog(this, msgId);
      loadingMessageId = msgId;
    }
    // Repeated calls with the same msgId keep a single visible dialog.
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * 隐藏Loading提示框
   */
  protected void dismissLoadingDialog() {
    // Does nothing when no dialog was created or it is already hidden.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * 网络不可用
   */
  protected void showNetworkError() {
    ToastUtils.showToast(getApplicationContext(), R.string.prompt_network_unavailable);
  }

  /**
   * {@inheritDoc}
   *
   * Callback for the result from requesting permissions. This method is
   * invoked for every call on {@link #requestPermissionsCompat(int,String...)}
   * .
   * <p>
   * <strong>Note:</strong> It is possible that the permissions request interaction
   * with the user is interrupted. In this case you will receive empty permissions
   * and results arrays which should be treated as a cancellation.
   * </p>
   *
   * @param requestCode Request code for the requested permissions, which will be used to
   * check request
   * @param permissions The requested permissions. Never null.
   * @param grantResults The grant results for the corresponding permissions
   * which is either {@link PackageManager#PERMISSION_GRANTED}
   * or {@link PackageManager#PERMISSION_DENIED}. Never null.
   *
   * @see #requestPermissionsCompat(int,String...)
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    // An empty grantResults array, which an interrupted request produces, is
    // treated as not granted, so onPermissionsDenied runs.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 打印每项权限结果
    for (int g : grantResults) {
      LogUtils.i("BaseActivity", "\u83b7\u53d6\u6743\u9650\u7ed3\u679c\uff1a" + g);
    }
    // 分支选择对应的操作方法
    if (allPermissionsGranted(grantResults)) {
      onPermissionsGranted(requestCode);
    } else {
      ToastUtils.showToast(getApplicationContext(), R.string.no_permissions);
      onPermissionsDenied();
    }
  }

  /**
   * An empty array or a PERMISSION_DENIED fails the check; any other value counts as granted.
   */
  private boolean allPermissionsGranted(@NonNull int[] grantResults) {
    if (grantResults.length == 0) {
      return false;
    }
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_DENIED) {
        return false;
      }
    }
    return true;
  }

  /**
   * 权限申请通过后的回调函数
   *
   * @param requestCode 权限请求接口编码
   */
  protected void onPermissionsGranted(int requestCode) {
  }

  /**
   * 权限申请被拒绝接口
   */
  protected void onPermissionsDenied() {
  }

  /**
   * Requests permissions through {@code ActivityCompat.requestPermissions()}.
   *
   * @param requestCode Requesting permission code {@link BaseActivity#onRequestPermissionsResult(
   * int, String[], int[])}
   * @param permissions Requesting permissions.
   */
  protected void requestPermissionsCompat(int requestCode, String... permissions) {
    // The answer comes back through onRequestPermissionsResult with this requestCode, which is
    // passed on to onPermissionsGranted.
    ActivityCompat.requestPermissions(this, permissions, requestCode);
  }

  /**
   * 获取presenter
   */
  protected P getPresenter() {
    // Throws when createPresenter returned null; subclasses expect the presenter to exist after
    // onCreate.
    if (presenter == null) {
      throw new NullPointerException("mPresenter \u4e0d\u80fd\u4e3a\u7a7a");
    }
    return presenter;
  }

  protected Handler getHandler() {
    // handler is set in onCreate, so this throws only before that point.
    if (handler == null) {
      throw new NullPointerException("mHandler \u4e0d\u80fd\u4e3a\u7a7a");
    }
    return handler;
  }

  /**
   * 注册标准广播，包括（网络变化、登出、登录成功）
   */
  private void registerReceivers() {
    if (networkReceiver == null) {
      networkReceiver = new NetworkReceiver();
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    filter.addAction("com.mellerel.commonslibrary.config.Action.LOGOUT");
    filter.addAction("com.mellerel.commonslibrary.config.Action.LOGIN_SUCCESSFUL");
    // Subclasses add their own actions here, and those broadcasts reach onOtherBroadcast.
    registerActions(filter);
    // Registered from onCreate until onDestroy, not only while the screen is visible, so the hooks
    // can fire while the activity is in the background.
    registerReceiver(networkReceiver, filter);
  }

  /**
   * 取消注册网络广播
   */
  private void unregisterNetworkReceiver() {
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
  }

  /**
   * handle message
   */
  private static class MessageHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep a destroyed activity in memory.
     */
    private WeakReference<? extends AppCompatActivity> activityRef;

    MessageHandler(AppCompatActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      // The cast holds because the handler is only ever built with this activity in onCreate.
      BaseActivity activity = (BaseActivity) activityRef.get();
      if (activity != null) {
        activity.onMessage(msg);
      } else {
        // Once the activity has been collected, messages fall through to Handler's default, which
        // does nothing with them.
        super.handleMessage(msg);
      }
    }
  }

  /**
   * 网络广播
   */
  private class NetworkReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null) return;
      if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
        if (NetworkUtils.isConnected(context)) {
          // The first connectivity broadcast only clears firstNetworkCheck, with no hook called.
          // For example, broadcasts reporting disconnected and then connected give no hook and
          // then onNetworkConnected.
          if (!firstNetworkCheck) {
            LogUtils.i("BaseActivity", "\u7f51\u7edc\u5df2\u8fde\u63a5");
            onNetworkConnected();
          }
        } else {
          if (!firstNetworkCheck) {
            LogUtils.i("BaseActivity", "\u7f51\u7edc\u5df2\u65ad\u5f00");
            onNetworkDisconnected();
          }
        }
        firstNetworkCheck = false;
      } else if ("com.mellerel.commonslibrary.config.Action.LOGOUT".equals(intent.getAction())) {
        onLogout();
      } else if ("com.mellerel.commonslibrary.config.Action.LOGIN_SUCCESSFUL".equals(intent.getAction())) {
        onLoginSuccess();
      } else {
        onOtherBroadcast(context, intent);
      }
    }
  }

  /**
   * 获取数据等准备工作
   */
  public abstract void initIntent();

  /**
   * 初始化布局
   */
  public abstract void initLayout();

  /**
   * 被子类实现,完成presenter的绑定,及中间操作
   *
   * @return Presenter
   */
  public abstract P createPresenter();


  /**
   * Only screen-off changes state, setting AppContext screenOn to false for onRestart to check;
   * the other actions are only logged.
   */
  BroadcastReceiver screenReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      LogUtils.d("BaseActivity", "onReceive");
      String action = intent.getAction();
      if (Intent.ACTION_SCREEN_ON.equals(action)) {
        LogUtils.d("BaseActivity", "screen on");
      } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        AppContext.getInstance().setScreenOn(false);
        LogUtils.d("BaseActivity", "screen off");
      } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
        LogUtils.d("BaseActivity", "screen unlock");
      } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
        LogUtils.e("BaseActivity", " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
      }
    }
  };


  /**
   * 注册广播
   */
  private void registerScreenReceiver() {
    IntentFilter mScreenOnFilter = new IntentFilter();
    mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
    mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
    // 注册用户已解锁的广播
    mScreenOnFilter.addAction(Intent.ACTION_USER_PRESENT);
    mScreenOnFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    Log.d("BaseActivity", "register Bat Receiver");
    registerReceiver(screenReceiver, mScreenOnFilter);
  }

  /**
   * 添加遮罩
   */
  public void addMaskView() {
    // The mask goes into the FrameLayout that holds the view with id page_parent. Nothing happens
    // if that view is missing or its parent is not a FrameLayout.
    if (currentActivity != null) {
      View pageParent = currentActivity.getWindow().getDecorView().findViewById(R.id.page_parent);
      if (pageParent == null) return;
      ViewParent p = pageParent.getParent();
      if (p instanceof FrameLayout) {
        FrameLayout frameLayout = (FrameLayout) p;
        // Sized to the full screen in pixels from DensityUtil rather than matched to the parent.
        FrameLayout.LayoutParams lp =
            new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(currentActivity),
                DensityUtil.getScreenHeight(currentActivity));
        if (maskView == null) {
          maskView = new LoadingView(this);
          // setOnClickListener makes the view clickable even with a null listener, so the mask
          // takes taps meant for the page beneath it.
          maskView.setOnClickListener(null);
        }
        maskView.setLayoutParams(lp);
        // A visible mask is stopped and removed before being added again, so repeated calls leave
        // one mask.
        if (maskView.isShown()) {
          maskView.stopLoading();
          frameLayout.removeView(maskView);
        }
        ViewParent pp = maskView.getParent();
        // addView throws if the view already has a parent, so any earlier parent, including a
        // hidden one, drops it first.
        if (pp != null && pp instanceof ViewGroup) {
          ((ViewGroup) pp).removeView(maskView);
        }
        frameLayout.addView(maskView);
        maskView.startLoading();
      }
    }
  }

  /**
   * 去掉遮罩
   */
  public void removeMaskView() {
    if (currentActivity != null) {
      View pageParent = currentActivity.getWindow().getDecorView().findViewById(R.id.page_parent);
      if (pageParent == null) return;
      ViewParent p = pageParent.getParent();
      // Without a mask made by addMaskView there is nothing to remove.
      if (p instanceof FrameLayout && maskView != null) {
        FrameLayout frameLayout = (FrameLayout) p;
        maskView.stopLoading();
        frameLayout.removeView(maskView);
      }
    }
  }
}
