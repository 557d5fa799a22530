/*
 * Serves as an MVP view in a LinearLayout. It obtains a presenter through initPtr and forwards
 * events to it with sendEven. It also keeps a key-to-callback map that the presenter reads through
 * getViewEven to send results back. onClean releases the subscriptions collected by addDisposable.
 * It unbinds the presenter only if the presenter is still bound to this view, then empties the
 * callback map.
 */
package com.solvevex.baseLibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.even.EvenInterface;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * LinearLayout 形式的 MVP 视图。构造函数不调用 init：子类在 super(..) 之后保存好自己的字段，
 * 再自行调用 init，init 里创建 presenter。onClean 由子类最后调用 super.onClean() 完成释放。
 */
public abstract class MvpLinearLayout<P extends PresenterInterface<E>, E extends EvenInterface> extends LinearLayout implements MvpViewInterface {
    protected String TAG = getClass().getSimpleName();
    private P mPresenter;
    private final Map<String, PresenterInterface.EvenChangeData<?>> viewEvenMap = new HashMap<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MvpLinearLayout(Context context) {
        super(context);
    }

    protected void init(Context context) {
        // Until init runs, mPresenter stays null, so sendEven drops every event.
        mPresenter = initPtr();
    }

    protected abstract P initPtr();

    protected PtrFactory getPtrFactory() {
        return PtrFactory.getInstance();
    }

    public void sendEven(E even) {
        if (mPresenter == null) return;
        // A presenter exception is logged and swallowed, so one failing event does not reach the
        // caller.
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
        // Unchecked cast: the caller's T must match the type registered under the key, or a
        // ClassCastException appears where the callback is used; an unknown key gives null.
        return (PresenterInterface.EvenChangeData<T>) viewEvenMap.get(key);
    }

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Only an Activity context can start an activity for a result; with any other context the
        // request is ignored.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
        }
    }

    public void onClean() {
        compositeDisposable.clear();
        // PtrFactory may already have rebound the shared presenter to a newer view, and unbinding
        // it then would detach that view.
        if (mPresenter != null && mPresenter.getView() == this) {
            mPresenter.unBindView();
        }
        viewEvenMap.clear();
    }
}
