/*
 * Base presenter that collects the subscriptions added through addDisposable into one
 * CompositeDisposable.
 */
package com.solvevex.commonLibrary.ptrFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 项目子模块（COE / POI）的 presenter，由 ChildModuleFactory 按类名创建。
 * 创建时即调用 init()，子类在 init() 里注册自己的事件。
 */
public abstract class ChildPresenter {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public ChildPresenter() {
        // Runs before subclass field initialisers and constructor bodies, so any field a subclass
        // sets there is still default inside init.
        init();
    }

    public abstract void init();

    public abstract void setDataIndex(int index);

    public abstract String getExInfo(String data);

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
