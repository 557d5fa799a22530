/*
 * Callbacks a submodule initialiser implements: init outcome, creation and visibility of its view,
 * and reactions to socket disconnect and account login events.
 */
package com.solvevex.commonLibrary.init;

import com.solvevex.commonLibrary.event.CommonEventData;

/**
 * 子模块（聊天、好友）初始化的基类。
 */
public abstract class BaseInit {

    protected abstract void onInitModuleSuccess();

    protected abstract void onInitModuleError();

    public abstract void createView();

    public abstract void showView();

    public abstract void hideView();

    protected abstract void onScoketDisconnected(CommonEventData eventData);

    protected abstract void onAccoutLogin(CommonEventData eventData);
}
