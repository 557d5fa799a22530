/*
 * Lets a payload be read either as a typed object of the caller's chosen type or as raw bytes.
 */
package com.solvevex.baseLibrary.event;

/**
 * RxBus 事件携带的数据
 */
public interface EventData {
    <T> T toData();

    byte[] toByte();
}
