/*
 * Contract between views and presenters: a presenter is an RxJava Consumer of view events, bound
 * to one view at a time, and EvenChangeData is the typed result callback a view registers.
 */
package com.solvevex.baseLibrary.mvp;

import com.solvevex.baseLibrary.mvp.even.EvenInterface;

import io.reactivex.functions.Consumer;

/**
 * presenter 接口：accept 接收视图事件，结果经视图注册的 EvenChangeData 返回视图。
 */
public interface PresenterInterface<E extends EvenInterface> extends Consumer<E> {

    void bindView(MvpViewInterface view);

    MvpViewInterface getView();

    void unBindView();

    void onDestroy();

    interface EvenChangeData<T> {
        void setValue(T value);
    }
}
