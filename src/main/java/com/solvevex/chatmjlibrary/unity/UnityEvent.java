/*
 * Pairs one type string with one tag string for each of the five request kinds, and a sender and
 * its receiver must use the same pair. The two strings of a pair differ only in their _TYPE or
 * _TAG suffix.
 */
package com.solvevex.chatmjlibrary.unity;

/**
 * RxBus 键：UnityHelp 把游戏发来的聊天请求转发给 ChatHomeViewPtr。
 */
public class UnityEvent {

    public interface EventType {
        String G2S_CHANGE_CHANEL = "chat_G2S_CHANGE_CHANEL_UNITY_EVENT_TYPE";
        String G2S_GET_ALL_CHANNEL = "chat_G2S_GET_ALL_CHANNEL_UNITY_EVENT_TYPE";
        String G2S_GET_PREVIEW_MSG = "chat_G2S_GET_PREVIEW_MSG_UNITY_EVENT_TYPE";
        String G2S_REQ_REPORT = "chat_G2S_REQ_REPORT_UNITY_EVENT_TYPE";
        String PRIVATE_CHAT = "chat_PRIVATE_CHAT_UNITY_EVENT_TYPE";
    }

    /**
     * Each tag key here has the same constant name as its type key in EventType.
     */
    public interface EventTag {
        String G2S_CHANGE_CHANEL = "chat_G2S_CHANGE_CHANEL_UNITY_EVENT_TAG";
        String G2S_GET_ALL_CHANNEL = "chat_G2S_GET_ALL_CHANNEL_UNITY_EVENT_TAG";
        String G2S_GET_PREVIEW_MSG = "chat_G2S_GET_PREVIEW_MSG_UNITY_EVENT_TAG";
        String G2S_REQ_REPORT = "chat_G2S_REQ_REPORT_UNITY_EVENT_TAG";
        String PRIVATE_CHAT = "chat_PRIVATE_CHAT_UNITY_EVENT_TAG";
    }
}
