/*
 * Base fragment that owns a presenter, a loading dialog, a message handler and one broadcast
 * receiver for the fragment's life. onAttach requires the host to be a BaseActivity. onCreate then
 * builds the handler, registers the receiver on that activity and creates the presenter once.
 * onDestroy undoes these while activity is still set, since onDetach clears it afterwards.
 * Connectivity, logout, login and subclass-added broadcasts are routed to empty hooks that
 * subclasses override, and the public show methods let the fragment serve as the view a presenter
 * drives.
 */
package com.mellerel.commonslibrary.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.mellerel.commonslibrary.R;
import com.mellerel.commonslibrary.utils.DialogUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.packet.ailibrary.http.NetworkUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 描述：Fragment基类
 */
public abstract class BaseFragment<P extends Presenter> extends RxFragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Created in onCreate, bound weakly to this fragment, and emptied of all pending work in
     * onDestroy.
     */
    protected Handler handler;
    /**
     * Host activity, set in onAttach; receiver registration, dialogs and toasts all go through it,
     * and it is null after onDetach.
     */
    protected BaseActivity activity;
    private NetworkReceiver receiver;
    private MaterialDialog loadingDialog;
    private int loadingMessageResId;
    /**
     * Starts true so the first connectivity broadcast, which Android delivers right after
     * registration, fires neither onNetworkConnected nor onNetworkDisconnected.
     */
    private boolean isFirstConnectivityEvent = true;


    /**
     * 获取根布局
     */
    public abstract int getLayoutId();

    public abstract P createPresenter();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Rejects any host that does not extend BaseActivity before the cast below.
        if (!(context instanceof BaseActivity)) {
            throw new ClassCastException("你需要继承BaseActivity");
        }
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        handler = new MessageHandler(this);
        setHasOptionsMenu(true);
        // Must come after activity is set, because the receiver is registered on the activity.
        registerNetworkReceiver();

        // The presenter is created only once per instance; a repeated onCreate on the same
        // instance keeps the existing one.
        if (presenter == null){
            presenter = createPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view;
        // initView runs first so subclasses can look up children there.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and cancels any toast so neither outlives the view.
        dismissLoadingDialog();
        ToastUtils.cancelToast();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered while activity is still non-null, then the presenter drops
        // its view and subscriptions, and a null token removes every queued handler message.
        unregisterNetworkReceiver();
        if (presenter != null){
            presenter.detachView();
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }


    private void registerNetworkReceiver() {
        if (receiver == null) {
            receiver = new NetworkReceiver();
        }
        // Covers connectivity plus the logout and login-success actions; subclasses add more
        // through addIntentActions and receive them in onOtherBroadcast.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.mellerel.commonslibrary.config.Action.LOGOUT");
        intentFilter.addAction("com.mellerel.commonslibrary.config.Action.LOGIN_SUCCESSFUL");
        addIntentActions(intentFilter);
        activity.registerReceiver(receiver, intentFilter);
    }

    private void unregisterNetworkReceiver() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    protected void showNetworkUnavailable() {
        ToastUtils.showToast(activity.getApplicationContext(), R.string.prompt_network_unavailable);
    }

    protected void showLoadingDialog(int messageResId) {
        // Does nothing while the fragment is not visible.
        if (isVisible()) {
            // One dialog is cached per message: showing A twice reuses the first dialog, and then
            // showing B dismisses it and builds a new one for B.
            if (loadingDialog == null || loadingMessageResId != messageResId) {
                dismissLoadingDialog();
                loadingDialog = DialogUtils.createLoadingDialog(activity, messageResId);
                loadingMessageResId = messageResId;
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 网络断开
     */
    protected void onNetworkDisconnected() {
    }

    /**
     * 网络连接
     */
    protected void onNetworkConnected() {
    }

    /**
     * 添加需要监听的IntentActions
     */
    protected void addIntentActions(IntentFilter intentFilter) {
    }

    /**
     * 退出登录
     */
    protected void onLogout() {
    }

    /**
     * 登录成功
     */
    protected void onLoginSuccess() {
    }

    /**
     * Receives every matched broadcast whose action is not connectivity, logout or login success.
     */
    protected void onOtherBroadcast(Context context, Intent intent) {
    }

    /**
     * Called by MessageHandler for each message posted to handler while this fragment is still
     * reachable.
     */
    protected void onHandleMessage(Message msg) {
    }


    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment in memory;
     * once it is collected, messages fall through to the default Handler behavior.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<? extends Fragment> fragmentRef;

        MessageHandler(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = (BaseFragment) this.fragmentRef.get();
            if (fragment != null) {
                fragment.onHandleMessage(msg);
            } else {
                super.handleMessage(msg);
            }

        }
    }

    /*------------------------------  show method start -------------------------------------*/

    private P presenter;

    /**
     * Throws instead of returning null, so use before onCreate, or after createPresenter returned
     * null, fails at once.
     */
    protected P getPresenter() {
        if (this.presenter == null) {
            throw new NullPointerException("mPresenter 不能为空");
        }
        return this.presenter;
    }

    public void showLoading(int messageResId) {
        showLoadingDialog(messageResId);
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showToast(String msg) {
        ToastUtils.showToastText(activity, msg);
    }

    /**
     * When no connection is reported, shows the network-unavailable toast as a side effect before
     * returning false.
     */
    public boolean checkNetwork() {
        boolean hasNetwork = NetworkUtils.isConnected(getContext());
        if (!hasNetwork) {
            showNetworkUnavailable();
        }
        return hasNetwork;
    }

    /**
     * True only while the fragment is added to an activity; presenters use this to skip updates
     * after the view is gone.
     */
    public boolean isActive() {
        return isAdded();
    }

    protected Context getAppContext(){
        return activity != null ? activity.getApplicationContext() : null;
    }

    /*------------------------------ show method end -------------------------------------*/

    /*----------------------------- 权限请求 Start ---------------------------------------*/

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i : grantResults) {
            LogUtils.log(TAG, "获取权限结果：" + i);
        }
        // Only a full grant calls onPermissionsGranted with the request code; otherwise a toast is
        // shown and onPermissionsDenied runs without the code.
        if (allPermissionsGranted(grantResults)) {
            onPermissionsGranted(requestCode);
        } else {
            ToastUtils.showToast(getAppContext(), R.string.no_permissions);
            onPermissionsDenied();
        }
    }

    private boolean allPermissionsGranted(@NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int i : grantResults) {
            // A single denial fails the whole request.
            if (i == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    protected void onPermissionsGranted(int requestCode) {
    }

    protected void onPermissionsDenied() {
    }

    /*----------------------------- 权限请求 End -------------------------------------*/

    /*----------------------------- 子类需要实现的方法 Start -------------------------------------*/

    public abstract void initView(View view);

    public abstract String getPageName();

    /*----------------------------- 子类需要实现的方法 End -------------------------------------*/


    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Each connectivity broadcast re-checks the live connection state rather than
                // reading the intent, then clears the first-event flag.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    if (NetworkUtils.isConnected(context)) {
                        if (!isFirstConnectivityEvent) {
                            LogUtils.log(TAG, "网络已连接");
                            onNetworkConnected();
                        }
                    } else {
                        if (!isFirstConnectivityEvent) {
                            LogUtils.log(TAG, "网络已断开");
                            onNetworkDisconnected();
                        }
                    }
                    isFirstConnectivityEvent = false;
                } else if ("com.mellerel.commonslibrary.config.Action.LOGOUT".equals(intent.getAction())) {
                    onLogout();
                } else if ("com.mellerel.commonslibrary.config.Action.LOGIN_SUCCESSFUL".equals(intent.getAction())) {
                    onLoginSuccess();
                } else {
                    onOtherBroadcast(context, intent);
                }
            }
        }
    }
}
