package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;

/**
 * 语音消息数据，嵌入 data_chat_msg。isLocal: the file is on the device; isRead: the player has
 * played it.
 */
public class DataVoice {

    @ColumnInfo(name = "voice_size")
    public int size;

    @ColumnInfo(name = "voice_remote_url")
    public String remoteUrl;

    @ColumnInfo(name = "voice_local_path")
    public String localPath;

    @ColumnInfo(name = "voice_duration")
    public int duration;

    @ColumnInfo(name = "voice_is_local")
    public boolean isLocal;

    @ColumnInfo(name = "voice_is_read")
    public boolean isRead;

    public DataVoice() {

    }
}
