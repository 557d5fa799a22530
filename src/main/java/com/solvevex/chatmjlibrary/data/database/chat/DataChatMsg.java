/*
 * Maps chat messages between ChatMsgEntity and a single Room row, with channel and content types
 * stored as proto enum numbers. On write, the scalar fields are copied, and each media entity that
 * is present has its fields copied into the matching embedded payload. On read, only the payload
 * whose type matches the stored content type is rebuilt. The sender's player info becomes just a
 * playerId on write and is not rebuilt on read. The embedded payload classes share one row, so
 * their column names must stay distinct for Room to build the table.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.CustomEntity;
import com.solvevex.chatmjlibrary.data.entity.GifEntity;
import com.solvevex.chatmjlibrary.data.entity.MixedEntity;
import com.solvevex.chatmjlibrary.data.entity.PictureEntity;
import com.solvevex.chatmjlibrary.data.entity.VoiceEntity;

import java.util.List;

/**
 * 数据库 聊天消息表
 * Channel and content types are stored as their proto numbers (channel 0 world, 1 group,
 * 2 private, 3 server). The media payloads are embedded in the same row; the sender's player
 * info lives in data_player_info under playerId.
 */
@Entity(tableName = "data_chat_msg")
@TypeConverters(ListLongToJsonConverters.class)
public class DataChatMsg {

    /**
     * Local key generated by Room, separate from the server id held in msgID.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "message_id")
    public long messageId;

    /** 服务器消息id */
    @ColumnInfo(name = "msg_id")
    public long msgID;

    /** 所属聊天组 data_chat_group.id_chat_group */
    @ColumnInfo(name = "chat_group_id")
    public long chatGroupId;

    @ColumnInfo(name = "time_stamp")
    public long timeStamp;

    /** 未读标记 1 未读 */
    @ColumnInfo(name = "unread")
    public int unreadMark;

    @ColumnInfo(name = "channel_type")
    public int channelType;

    @ColumnInfo(name = "channel_id")
    public int channelId;

    @ColumnInfo(name = "content_type")
    public int contentType;

    /** 1 = temporary local notice, shown once */
    @ColumnInfo(name = "system_msg_type")
    public int systemMsgType;

    @ColumnInfo(name = "sender")
    public long sender;

    @ColumnInfo(name = "receiver")
    public long receiver;

    /** 发送者玩家id */
    @ColumnInfo(name = "player_id")
    public long playerId;

    @ColumnInfo(name = "service_id")
    public long serviceId;

    @ColumnInfo(name = "text")
    public String text;

    @ColumnInfo(name = "trans_text")
    public String transText;

    /**
     * Stored through ListLongToJsonConverters, which is registered on the class, because Room
     * cannot store a List column by itself.
     */
    @ColumnInfo(name = "ats")
    public List<Long> ats;

    /**
     * Each embedded payload is created eagerly, so the write conversion can assign into it without
     * a null check. Every row has the columns of all five payloads, whatever its content type.
     */
    @Embedded
    public DataCustom dataCustom = new DataCustom();

    @Embedded
    public DataMixed dataMixed = new DataMixed();

    @Embedded
    public DataGif dataGif = new DataGif();

    @Embedded
    public DataVoice dataVoice = new DataVoice();

    @Embedded
    public DataPicture dataPicture = new DataPicture();

    public DataChatMsg() {

    }

    /**
     * The row id stays 0, so an insert gets a new one. Player info is not stored here.
     */
    public static DataChatMsg chatMsgEntityToDataChatMsg(ChatMsgEntity entity) {
        DataChatMsg data = new DataChatMsg();
        data.msgID = entity.getMsgId();
        // typeNumber stores -1 for a missing or unrecognized type. On read, forNumber(-1) returns
        // null, so such a message comes back with a null type.
        data.channelType = typeNumber(entity.getChannel_type());
        data.contentType = typeNumber(entity.getContent_type());
        data.channelId = entity.getChannelId();
        data.sender = entity.getSender();
        data.receiver = entity.getReceiver();
        // Without attached player info the sender id is used instead, so player_id is filled for
        // every converted message.
        data.playerId = entity.getPlayerInfoEntity() != null ? entity.getPlayerInfoEntity().getPlayerId() : entity.getSender();
        data.timeStamp = entity.getTime_stamp();
        data.unreadMark = entity.getUnreadMark();
        data.serviceId = entity.getServiceId();
        data.systemMsgType = entity.getSystemMsgType();
        data.text = entity.getText();
        data.transText = entity.getTransText();
        data.ats = entity.getAts();
        // A media block is copied only when its entity is present. Otherwise the embedded object
        // keeps the values its constructor left.
        CustomEntity customEntity = entity.getCustomEntity();
        if (customEntity != null) {
            data.dataCustom.customContent = customEntity.getContent();
        }
        MixedEntity mixedEntity = entity.getMixedEntity();
        if (mixedEntity != null) {
            data.dataMixed.mixedContent = mixedEntity.getContent();
        }
        GifEntity gifEntity = entity.getGifEntity();
        if (gifEntity != null) {
            data.dataGif.gifName = gifEntity.getName();
        }
        VoiceEntity voiceEntity = entity.getVoiceEntity();
        if (voiceEntity != null) {
            data.dataVoice.size = voiceEntity.getSize();
            data.dataVoice.remoteUrl = voiceEntity.getRemote_url();
            data.dataVoice.localPath = voiceEntity.getLocalPath();
            data.dataVoice.duration = voiceEntity.getDuration();
            data.dataVoice.isLocal = voiceEntity.isLocal();
            data.dataVoice.isRead = voiceEntity.isRead();
        }
        PictureEntity pictureEntity = entity.getPictureEntity();
        if (pictureEntity != null) {
            data.dataPicture.size = pictureEntity.getSize();
            data.dataPicture.thumbnailSize = pictureEntity.getThumbnail_size();
            data.dataPicture.imageRemoteUrl = pictureEntity.getImage_remote_url();
            data.dataPicture.humbnailRemoteUrl = pictureEntity.getHumbnail_remote_url();
            data.dataPicture.localPath = pictureEntity.getLocalPath();
            data.dataPicture.isLocal = pictureEntity.isLocal();
            data.dataPicture.isUpload = pictureEntity.isUpload();
        }
        return data;
    }

    /**
     * Only the payload of the row's content type is turned back into an entity. Player info is
     * left for the caller to fill.
     */
    public static ChatMsgEntity dataChatMsgToChatMsgEntity(DataChatMsg data) {
        // An unknown stored number makes forNumber return null. No branch below matches, and the
        // entity gets its scalar and text fields but no payload.
        ChatMsgProto.ChatMsg.ContentType contentType = ChatMsgProto.ChatMsg.ContentType.forNumber(data.contentType);
        ChatMsgEntity.Builder builder = new ChatMsgEntity.Builder()
                .msgId(data.msgID)
                .channel_type(ChatMsgProto.ChatMsg.ChannelType.forNumber(data.channelType))
                .content_type(contentType)
                .channelId(data.channelId)
                .sender(data.sender)
                .receiver(data.receiver)
                .time_stamp(data.timeStamp)
                .unreadMark(data.unreadMark)
                .serviceId(data.serviceId)
                .systemMsgType(data.systemMsgType)
                .text(data.text)
                .transText(data.transText)
                .ats(data.ats);
        if (contentType == ChatMsgProto.ChatMsg.ContentType.CUSTOM) {
            builder.customEntity(new CustomEntity.Builder().content(data.dataCustom.customContent).build());
        } else if (contentType == ChatMsgProto.ChatMsg.ContentType.MIXED) {
            builder.mixedEntity(new MixedEntity.Builder().content(data.dataMixed.mixedContent).build());
        } else if (contentType == ChatMsgProto.ChatMsg.ContentType.GIF) {
            builder.gifEntity(new GifEntity.Builder().name(data.dataGif.gifName).build());
        } else if (contentType == ChatMsgProto.ChatMsg.ContentType.VOICE) {
            // Carries isLocal and isRead along with the URLs, so local playback state survives a
            // round trip through the table.
            builder.voiceEntity(new VoiceEntity.Builder()
                    .size(data.dataVoice.size)
                    .remote_url(data.dataVoice.remoteUrl)
                    .localPath(data.dataVoice.localPath)
                    .duration(data.dataVoice.duration)
                    .isLocal(data.dataVoice.isLocal)
                    .isRead(data.dataVoice.isRead)
                    .build());
        } else if (contentType == ChatMsgProto.ChatMsg.ContentType.PICTURE) {
            // Rebuilds both the full image and the thumbnail URLs, plus the local and upload
            // flags, from the picture_ columns.
            builder.pictureEntity(new PictureEntity.Builder()
                    .size(data.dataPicture.size)
                    .thumbnail_size(data.dataPicture.thumbnailSize)
                    .image_remote_url(data.dataPicture.imageRemoteUrl)
                    .humbnail_remote_url(data.dataPicture.humbnailRemoteUrl)
                    .localPath(data.dataPicture.localPath)
                    .isLocal(data.dataPicture.isLocal)
                    .isUpload(data.dataPicture.isUpload)
                    .build());
        }
        return builder.build();
    }

    /**
     * Proto number of a type, -1 when it has none (null or UNRECOGNIZED).
     */
    private static int typeNumber(com.google.protobuf.ProtocolMessageEnum type) {
        // Both enum types are checked because this helper serves channel and content types. The
        // check must come before getNumber, which protobuf makes throw for UNRECOGNIZED.
        if (type == null || type == ChatMsgProto.ChatMsg.ContentType.UNRECOGNIZED
                || type == ChatMsgProto.ChatMsg.ChannelType.UNRECOGNIZED) {
            return -1;
        }
        return type.getNumber();
    }

    @Override
    public String toString() {
        // Leaves out playerId, serviceId and the embedded payloads.
        return "DataChatMsg{" +
                "messageId=" + messageId +
                ", msgID=" + msgID +
                ", chatGroupId=" + chatGroupId +
                ", timeStamp=" + timeStamp +
                ", unreadMark=" + unreadMark +
                ", channelType=" + channelType +
                ", channelId=" + channelId +
                ", contentType=" + contentType +
                ", systemMsgType=" + systemMsgType +
                ", sender=" + sender +
                ", receiver=" + receiver +
                ", text='" + text + '\'' +
                ", transText='" + transText + '\'' +
                ", ats=" + ats +
                '}';
    }
}
