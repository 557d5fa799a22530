/*
 * Activity counterpart of MvpLinearLayout with the same event forwarding, callback map and
 * subscription handling, tied to the Activity lifecycle. A result the presenter sends before the
 * matching bindViewEven call finds no callback, so callbacks need registering before the events
 * whose results they receive.
 */
package com.solvevex.baseLibrary.mvp;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.even.EvenInterface;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity 端的 MVP 基类：onCreate 里通过 initPtr 取得 presenter，sendEven 把事件交给 presenter，
 * bindViewEven 注册结果回调。onDestroy 只解绑 presenter（presenter 由 PtrFactory 保留），
 * 不调用 onClean，onClean 由子类自己在 onDestroy 中调用。
 */
public abstract class MvpViewBaseActivity<P extends PresenterInterface<E>, E extends EvenInterface> extends Activity implements MvpViewInterface {
    /**
     * Fixed tag, unlike MvpLinearLayout's per-subclass TAG, so every subclass logs under the same
     * name.
     */
    private static final String TAG = "MvpViewBaseActivity";
    private P mPresenter;
    private final Map<String, PresenterInterface.EvenChangeData<?>> viewEvenMap = new HashMap<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate returns, so a sendEven call made before this point is
        // dropped.
        mPresenter = initPtr();
    }

    protected abstract P initPtr();

    protected PtrFactory getPtrFactory() {
        return PtrFactory.getInstance();
    }

    /**
     * 在调用线程上同步交给 presenter；presenter 抛出的异常在这里记录，不影响之后的事件
     */
    public void sendEven(E even) {
        if (mPresenter == null) return;
        try {
            mPresenter.accept(even);
        } catch (Exception e) {
            AppLog.e(TAG, "---sendEven--->", e);
        }
    }

    protected <T> void bindViewEven(String key, PresenterInterface.EvenChangeData<T> evenChangeData) {
        // Registering the same key again replaces the earlier callback.
        viewEvenMap.put(key, evenChangeData);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> PresenterInterface.EvenChangeData<T> getViewEven(String key) {
        // Unchecked cast: T must match the type registered under the key; an unknown key gives
        // null.
        return (PresenterInterface.EvenChangeData<T>) viewEvenMap.get(key);
    }

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void onClean() {
    }

    @Override
    protected void onDestroy() {
        // Disposing this activity's subscriptions first stops them before the callback map they
        // may use is emptied.
        compositeDisposable.clear();
        // 只有 presenter 仍绑定在本界面时才解绑，新打开的界面可能已经接管了它
        if (mPresenter != null && mPresenter.getView() == this) {
            mPresenter.unBindView();
        }
        viewEvenMap.clear();
        super.onDestroy();
    }
}
