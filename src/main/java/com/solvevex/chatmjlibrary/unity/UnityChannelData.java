package com.solvevex.chatmjlibrary.unity;

import com.solvevex.commonLibrary.unity.CommonUnityData;

/**
 * 游戏自定义消息的目标频道。Gson reads the same JSON keys as COEMsgData: channelType is the
 * channel id (1 world, 2 group, 4 private, 5 server) and channelID the private peer.
 */
public class UnityChannelData extends CommonUnityData.BaseUnityData {
    private int channelType;
    private long channelID;

    public int getChannelType() {
        return channelType;
    }

    public long getChannelID() {
        return channelID;
    }
}
