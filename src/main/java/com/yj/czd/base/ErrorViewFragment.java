/*
 * Base fragment that gives subclasses an error panel whose tap retries through reloadPage, plus a
 * CompositeDisposable for RxJava subscriptions that is disposed in onDestroy. When the base
 * reports no network, the panel shows its offline state, loading stops and the subclass
 * unregisters its network receiver.
 */
package com.yj.czd.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.yj.czd.R;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.view.MSGView;

public abstract class ErrorViewFragment<P extends Presenter> extends BaseFragment<P> {
    protected MSGView errorView;

    public ErrorViewFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one
        // replaces it when the view is created again.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        initErrorView(view);
    }

    private void initErrorView(View view) {
        // A layout without msg_view simply gets no error panel or retry.
        errorView = (MSGView) view.findViewById(R.id.msg_view);
        if (errorView != null) {
            errorView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.hide();
                    reloadPage();
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void showNetworkUnavailable() {
        if (errorView != null) {
            errorView.showNoNetwork();
        }
        hideLoading();
        unregisterNetworkReceiver();
    }

    public CompositeDisposable disposables;

    public void clearSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
    }

    public void addSubscription(Disposable disposable) {
        // Created on first use in case a subscription is added before onViewCreated.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public abstract void reloadPage();
    public abstract void unregisterNetworkReceiver();
}
