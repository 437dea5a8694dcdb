/*
 * Base for background tasks bound to a BaseView. canExecute requires the view to be non-null,
 * active and connected, and the network check may show a toast. isViewAttached skips the network
 * check and only tests that the view still exists and is active.
 */
package com.mellerel.packet.ailibrary.base;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<IView extends BaseView, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected IView view;

    public BaseAsyncTask(IView view) {
        this.view = view;
    }

    protected boolean canExecute() {
        return this.view != null && this.view.isActive() && this.view.checkNetwork();
    }

    protected boolean isViewAttached() {
        return this.view != null && this.view.isActive();
    }
}
