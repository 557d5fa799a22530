/*
 * Owns a model and RxJava subscriptions and holds at most one bound view. Results go back through
 * callbacks that the view registered by key. getBindViewEven yields null whenever no view is
 * bound, so a subclass must check for null before calling setValue. onDestroy tears the instance
 * down fully, unlike unBindView, which only drops the view.
 */
package com.solvevex.baseLibrary.mvp;

import androidx.lifecycle.LiveData;

import com.solvevex.baseLibrary.mvp.even.EvenInterface;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * presenter 基类。由 PtrFactory 创建并在各个界面之间复用：init 只运行一次（先 bindModel），
 * 界面关闭时只 unBindView，订阅和 model 保留，直到 onDestroy。
 */
public abstract class MvpPresenter<E extends EvenInterface, M extends MvpModel> implements PresenterInterface<E> {
    protected String TAG = getClass().getSimpleName();
    protected M mModel;
    private MvpViewInterface mView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected abstract M bindModel();

    protected Map<String, LiveData> addLiveData() {
        return new HashMap<>();
    }

    /**
     * 子类先调用 super.init()，之后即可使用 mModel
     */
    protected void init() {
        mModel = bindModel();
    }

    @Override
    public void bindView(MvpViewInterface view) {
        mView = view;
    }

    @Override
    public MvpViewInterface getView() {
        return mView;
    }

    /**
     * 取视图用该 key 注册的结果回调；没有绑定视图或视图未注册该 key 时返回 null
     */
    protected <T> PresenterInterface.EvenChangeData<T> getBindViewEven(String key) {
        // The explicit type witness carries the caller's T into the view's unchecked lookup.
        return mView == null ? null : mView.<T>getViewEven(key);
    }

    protected void addSubscribe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void unBindView() {
        mView = null;
    }

    @Override
    public void onDestroy() {
        // Removing the instance from the factory first makes later newPtr calls for this class
        // build a fresh presenter instead of reusing this one.
        PtrFactory.getInstance().remove(this);
        mView = null;
        compositeDisposable.clear();
        if (mModel != null) {
            // mModel is null if init never ran, hence the check.
            mModel.onCleared();
        }
    }
}
