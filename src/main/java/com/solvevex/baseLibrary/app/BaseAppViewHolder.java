package com.solvevex.baseLibrary.app;

import android.view.View;

/**
 * 界面局部的 holder 基类：子类决定在哪里查找 View，freed 时释放自己持有的资源。
 */
public abstract class BaseAppViewHolder {

    protected abstract <V extends View> V findViewById(int id);

    public abstract void freed();
}
