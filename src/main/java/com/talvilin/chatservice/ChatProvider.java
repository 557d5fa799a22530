/*
 * Declares the chat module's service contract, which other modules obtain through ARouter; each of
 * its four operations takes one RequestChatApiData and returns nothing.
 */
package com.talvilin.chatservice;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 聊天模块对外服务（ARouter 路径 "/Chat/Service"）。
 */
public interface ChatProvider extends IProvider {

    void updateBuddyRemark(RequestChatApiData chatApiData);

    void groupMemberPush(RequestChatApiData chatApiData);

    void viewAllGroupInfo(RequestChatApiData chatApiData);

    void deleteFriendPush(RequestChatApiData chatApiData);
}
