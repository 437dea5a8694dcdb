/*
 * Base presenter holding a view reference and the Rx subscriptions it starts; detachView clears
 * both.
 */
package com.mellerel.commonslibrary.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends MvpView>{
    protected V view;
    private CompositeDisposable disposables;

    public BasePresenter(V view){
        this.view = view;
    }

    public void detachView(){
        this.view = null;
        disposeAll();
    }

    public boolean canLoadData(){
        // Also calls checkNetwork, so a BaseFragment view shows its no-network toast when this
        // returns false.
        return view != null && view.isActive() && view.checkNetwork();
    }

    public boolean isViewAttached(){
        return view != null && view.isActive();
    }

    /**
     * Created lazily; after detachView, the disposed container disposes any later addition at
     * once.
     */
    protected void addDisposable(Disposable d){
        if (disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    private void disposeAll(){
        if (disposables != null){
            disposables.dispose();
        }
    }
}
