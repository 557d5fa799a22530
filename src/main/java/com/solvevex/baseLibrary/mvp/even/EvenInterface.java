package com.solvevex.baseLibrary.mvp.even;

/**
 * 视图发给 presenter 的事件（标记接口）
 */
public interface EvenInterface {
}
