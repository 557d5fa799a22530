/*
 * Collects RxJava subscriptions and disposes all of them in onCleared, which
 * MvpPresenter.onDestroy calls.
 */
package com.solvevex.baseLibrary.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * model 基类：收集订阅，onCleared 时统一释放
 */
public class MvpModel {
    protected String TAG = getClass().getSimpleName();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void onCleared() {
        // clear, unlike dispose, leaves the container usable, so later addDisposable calls still
        // take effect.
        compositeDisposable.clear();
    }
}
