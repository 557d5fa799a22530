/*
 * Carries one request from the buddy screen to its handler: tag names the action as a string, and
 * data holds any parameters under string keys or stays null when a request needs none, as with
 * BLACKLIST_REQ.
 */
package com.talvilin.buddy.module.buddy;

import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.mvp.even.EvenInterface;

/**
 * 好友界面发给 BuddyViewPtr 的事件：tag 选择处理，data 按 key 携带参数
 */
public class BuddyEvent implements EvenInterface {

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
