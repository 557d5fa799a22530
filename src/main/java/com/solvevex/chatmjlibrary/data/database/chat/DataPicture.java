/*
 * Holds a chat message's picture fields as columns embedded in the message row. Each column is
 * prefixed with picture_ so it does not collide with the other columns of that row.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;

/**
 * 图片消息数据，嵌入 data_chat_msg，so a stored picture message can be shown again.
 */
public class DataPicture {

    @ColumnInfo(name = "picture_size")
    public int size;

    @ColumnInfo(name = "picture_thumbnail_size")
    public int thumbnailSize;

    @ColumnInfo(name = "picture_image_remote_url")
    public String imageRemoteUrl;

    @ColumnInfo(name = "picture_humbnail_remote_url")
    public String humbnailRemoteUrl;

    @ColumnInfo(name = "picture_local_path")
    public String localPath;

    @ColumnInfo(name = "picture_is_local")
    public boolean isLocal;

    @ColumnInfo(name = "picture_is_upload")
    public boolean isUpload;

    /**
     * Public no-argument constructor that lets DataChatMsg create it eagerly and lets Room make it
     * when reading rows.
     */
    public DataPicture() {

    }
}
