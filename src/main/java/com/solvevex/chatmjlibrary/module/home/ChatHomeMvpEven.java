/*
 * Plain mutable holder with no checks: both fields start null and the sender sets them before
 * handing the event to ChatActivity.sendEven, as the expression panel does.
 */
package com.solvevex.chatmjlibrary.module.home;

import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.mvp.even.EvenInterface;

/**
 * 聊天界面发往 ChatHomeViewPtr 的请求事件：tag 选择处理方法，data 中以 tag 为键携带参数。
 */
public class ChatHomeMvpEven implements EvenInterface {
    private String tag;
    private BaseData data;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BaseData getData() {
        return data;
    }

    public void setData(BaseData data) {
        this.data = data;
    }
}
