/*
 * Carries one JSON string. setUnityData returns this for chaining, and toData hands the string
 * back cast to the caller's type.
 */
package com.solvevex.commonLibrary.event;

import com.solvevex.baseLibrary.event.EventData;

/**
 * 调试窗口模式下，本应发给 Unity 的 json 改由 RxBus 发出。
 */
public class DebugUnityEvenData implements EventData {
    private String unityData;

    public DebugUnityEvenData setUnityData(String unityData) {
        this.unityData = unityData;
        return this;
    }

    @Override
    public <T> T toData() {
        return (T) unityData;
    }

    @Override
    public byte[] toByte() {
        return new byte[0];
    }
}
