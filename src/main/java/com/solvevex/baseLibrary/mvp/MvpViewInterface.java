package com.solvevex.baseLibrary.mvp;

/**
 * presenter 所绑定的视图：按 key 提供视图用 bindViewEven 注册的结果回调
 */
public interface MvpViewInterface {
    <T> PresenterInterface.EvenChangeData<T> getViewEven(String key);
}
