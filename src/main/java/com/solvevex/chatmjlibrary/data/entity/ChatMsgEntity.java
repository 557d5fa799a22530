/*
 * Holds one chat message (channel and content type, ids, sender, receiver, timestamp, text, a
 * payload object per rich content kind, sender details and mentions) and converts it to and from
 * the ChatMsgProto.ChatMsg protobuf message and an Android Parcel. Instances come from the nested
 * Builder, whose build() hands itself to the private constructor that copies every field through
 * the setters. pbToEntity fills that Builder from a protobuf message, and entityToPb fills the
 * protobuf builder from an entity. Both hand nested payloads to the payload's own pbToEntity or
 * entityToPb. Both conversion methods read only their argument, never this, so any instance can
 * act as the converter. Equality and hashing depend only on msgId and time_stamp, and the Parcel
 * writer and Parcel constructor must keep one field order.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.google.protobuf.Int64Value;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgEntity implements Parcelable, EntityProtobufRelated<ChatMsgEntity, ChatMsgProto.ChatMsg> {

    /**
     * 聊天频道类型
     */
    private ChatMsgProto.ChatMsg.ChannelType channel_type;

    /**
     *   文本、图片、语音、等的条目
     *   @see #pictureEntity
     *   @see #voiceEntity
     */
    private ChatMsgProto.ChatMsg.ContentType content_type;

    /**
     * Message id; together with time_stamp it alone decides equals and hashCode.
     */
    private long msgId;

    /**
     * 发送人uid
     */
    private long sender;

    /**
     *  接收人uid
     */
    private long receiver;

    /**
     * 发送时间时间戳
     */
    private long time_stamp;

    /**
     * Payload slots, one per rich content kind. pbToEntity fills only the slot that matches
     * content_type, and entityToPb sends only that slot, so the other slots stay null after a
     * protobuf round trip.
     */
    private PictureEntity pictureEntity;
    private VoiceEntity voiceEntity;
    private GifEntity gifEntity;
    private CustomEntity customEntity;
    private MixedEntity mixedEntity;

    /**
     * Sent to protobuf only when content_type is TEXT or BIAOQING, but always read back from it.
     */
    private String text;
    /**
     * Never read from or written to protobuf. It travels only through the Builder, the setter and
     * the Parcel.
     */
    private String transText;

    /**
     *  频道id
     */
    private int channelId;
    /**
     *  发送人詳情
     */
    private PlayerInfoEntity playerInfoEntity;
    /**
     * 未讀標記
     */
    private int unreadMark;

    /*
     * 伺服器id
     * */
    private long serviceId;
    /**
     * at
     */
    private List<Long> ats;

    /**
     * Like unreadMark and serviceId, it is carried by the Builder and the Parcel but set by
     * neither protobuf conversion, so it is 0 after pbToEntity.
     */
    private int systemMsgType;
    /**
     * Copies every Builder field, so fields left unset on the builder arrive as null or 0. The ats
     * list and nested entities are stored by reference, not copied, so the builder and every
     * entity it built share them.
     */
    private ChatMsgEntity (Builder builder) {
        setChannel_type(builder.channel_type);
        setContent_type(builder.content_type);
        setSender(builder.sender);
        setReceiver(builder.receiver);
        setTime_stamp(builder.time_stamp);
        setPictureEntity(builder.pictureEntity);
        setVoiceEntity(builder.voiceEntity);
        setGifEntity(builder.gifEntity);
        setCustomEntity(builder.customEntity);
        setMixedEntity(builder.mixedEntity);
        setText(builder.text);
        setChannelId(builder.channelId);
        setPlayerInfoEntity(builder.playerInfoEntity);
        setAts(builder.ats);
        setMsgId(builder.msgId);
        setUnreadMark(builder.unreadMark);
        setTransText(builder.transText);
        setSystemMsgType(builder.systemMsgType);
        setServiceId(builder.serviceId);
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public int getUnreadMark() {
        return unreadMark;
    }

    public void setUnreadMark(int unreadMark) {
        this.unreadMark = unreadMark;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public ChatMsgProto.ChatMsg.ChannelType getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(ChatMsgProto.ChatMsg.ChannelType channel_type) {
        this.channel_type = channel_type;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * msgId feeds hashCode, so changing it while the entity sits in a hash-based collection makes
     * that collection lose track of it.
     */
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public ChatMsgProto.ChatMsg.ContentType getContent_type() {
        return content_type;
    }

    public void setContent_type(ChatMsgProto.ChatMsg.ContentType content_type) {
        this.content_type = content_type;
    }

    public GifEntity getGifEntity() {
        return gifEntity;
    }

    public void setGifEntity(GifEntity gifEntity) {
        this.gifEntity = gifEntity;
    }

    public CustomEntity getCustomEntity() {
        return customEntity;
    }

    public void setCustomEntity(CustomEntity customEntity) {
        this.customEntity = customEntity;
    }

    public MixedEntity getMixedEntity() {
        return mixedEntity;
    }

    public void setMixedEntity(MixedEntity mixedEntity) {
        this.mixedEntity = mixedEntity;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    /**
     * time_stamp also feeds hashCode, so the same caution as for msgId applies.
     */
    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public PictureEntity getPictureEntity() {
        return pictureEntity;
    }

    public void setPictureEntity(PictureEntity pictureEntity) {
        this.pictureEntity = pictureEntity;
    }

    public VoiceEntity getVoiceEntity() {
        return voiceEntity;
    }

    public void setVoiceEntity(VoiceEntity voiceEntity) {
        this.voiceEntity = voiceEntity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTransText() {
        return transText;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public PlayerInfoEntity getPlayerInfoEntity() {
        return playerInfoEntity;
    }

    public void setPlayerInfoEntity(PlayerInfoEntity playerInfoEntity) {
        this.playerInfoEntity = playerInfoEntity;
    }

    /**
     * Returns the stored list itself. It is null if the builder never received one, and never null
     * after the Parcel constructor, which always creates a list that may be empty.
     */
    public List<Long> getAts() {
        return ats;
    }

    public void setAts(List<Long> ats) {
        this.ats = ats;
    }

    public int getSystemMsgType() {
        return systemMsgType;
    }

    public void setSystemMsgType(int systemMsgType) {
        this.systemMsgType = systemMsgType;
    }

    /**
     * Collects field values for the private constructor. Each setter returns the same builder for
     * chaining, and build() can be called more than once, giving separate entities that share the
     * same nested objects and list.
     */
    public static final class Builder {
        private ChatMsgProto.ChatMsg.ChannelType channel_type;
        private ChatMsgProto.ChatMsg.ContentType content_type;
        private long msgId;
        private long sender;
        private long receiver;
        private long time_stamp;
        private PictureEntity pictureEntity;
        private VoiceEntity voiceEntity;
        private GifEntity gifEntity;
        private CustomEntity customEntity;
        private MixedEntity mixedEntity;
        private String text;
        private String transText;
        private int unreadMark;
        private int channelId;
        private List<Long> ats;
        private PlayerInfoEntity playerInfoEntity;
        private long serviceId;
        private int systemMsgType;
        /**
         * 訊息類型
         * @param channel_type 對應 ChatMsgProto.ChatMsg.ChannelType
         * */
        public Builder channel_type(ChatMsgProto.ChatMsg.ChannelType channel_type) {
            this.channel_type = channel_type;
            return this;
        }

        /** 訊息ID
         * @param msgId 訊息id
         * */
        public Builder msgId(long msgId) {
            this.msgId = msgId;
            return this;
        }

        /** 伺服器id */
        public Builder serviceId(long serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        /** 未讀標記
         * @param unreadMark 未讀標記
         * */
        public Builder unreadMark(int unreadMark) {
            this.unreadMark = unreadMark;
            return this;
        }

        /**
         * 訊息內容
         * @param content_type 對應 ChatMsgProto.ChatMsg.ContentType
         */
        public Builder content_type(ChatMsgProto.ChatMsg.ContentType content_type) {
            this.content_type = content_type;
            return this;
        }

        /**
         * 發送人id
         * @param sender 發送人uid
         * */
        public Builder sender(long sender) {
            this.sender = sender;
            return this;
        }

        /**
         * 接收人id
         * @param receiver 接收人uid
         * */
        public Builder receiver(long receiver) {
            this.receiver = receiver;
            return this;
        }

        /**
         *  發送時間戳
         *  @param time_stamp 時間戳
         * */
        public Builder time_stamp(long time_stamp) {
            this.time_stamp = time_stamp;
            return this;
        }

        /** 消息类型为图片时对应的数据结构
         *  @see com.solvevex.chatmjlibrary.data.entity.PictureEntity
         */
        public Builder pictureEntity(PictureEntity pictureEntity) {
            this.pictureEntity = pictureEntity;
            return this;
        }

        /** 消息类型为语音时对应的数据结构
         * @see com.solvevex.chatmjlibrary.data.entity.VoiceEntity
         */
        public Builder voiceEntity(VoiceEntity voiceEntity) {
            this.voiceEntity = voiceEntity;
            return this;
        }

        public Builder gifEntity(GifEntity gifEntity) {
            this.gifEntity = gifEntity;
            return this;
        }

        public Builder customEntity(CustomEntity customEntity) {
            this.customEntity = customEntity;
            return this;
        }

        public Builder mixedEntity(MixedEntity mixedEntity) {
            this.mixedEntity = mixedEntity;
            return this;
        }

        /**
         * 文本内容
         * @param text 文本内容
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /*翻译文本*/
        public Builder transText(String transText) {
            this.transText = transText;
            return this;
        }

        /**
         * 频道id
         */
        public Builder channelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder playerInfoEntity(PlayerInfoEntity playerInfoEntity) {
            this.playerInfoEntity = playerInfoEntity;
            return this;
        }

        public Builder ats(List<Long> ats) {
            this.ats = ats;
            return this;
        }

        public Builder systemMsgType(int systemMsgType) {
            this.systemMsgType = systemMsgType;
            return this;
        }

        public ChatMsgEntity build() {
            return new ChatMsgEntity(this);
        }
    }

    /**
     * description:解析pb對象生成本地消息體
     * @param chatMsg chatMsg
     * @return ChatMsgEntity
     */
    @Override
    public ChatMsgEntity pbToEntity(ChatMsgProto.ChatMsg chatMsg) {
        // Builds a new entity from the given protobuf message; the state of this instance plays no
        // part.
        ChatMsgEntity.Builder builder = new Builder();

        chatMsg.getContentType();
        ChatMsgProto.ChatMsg.ContentType type = ChatMsgProto.ChatMsg.ContentType.TEXT;

        // The message's at list is handed to the builder as returned by protobuf, not copied into
        // a new list.
        if (chatMsg.getAtList() != null) {
            builder.ats(chatMsg.getAtList());
        }

        // Each payload is converted only when the content type names it. For example, a PICTURE
        // message also carrying a voice field still yields a null voiceEntity. An empty payload
        // entity is built only so its pbToEntity can do the conversion.
        if (chatMsg.getContentType() == ChatMsgProto.ChatMsg.ContentType.PICTURE && chatMsg.getPicture() != null) {
            builder.pictureEntity(new PictureEntity.Builder().build().pbToEntity(chatMsg.getPicture()));
        }

        if (chatMsg.getContentType() == ChatMsgProto.ChatMsg.ContentType.VOICE && chatMsg.getVoice() != null) {
            builder.voiceEntity(new VoiceEntity.Builder().build().pbToEntity(chatMsg.getVoice()));
        }

        if (chatMsg.getContentType() == ChatMsgProto.ChatMsg.ContentType.GIF && chatMsg.getGif() != null) {
            builder.gifEntity(new GifEntity.Builder().build().pbToEntity(chatMsg.getGif()));
        }

        if (chatMsg.getContentType() == ChatMsgProto.ChatMsg.ContentType.CUSTOM && chatMsg.getCustom() != null) {
            builder.customEntity(new CustomEntity.Builder().build().pbToEntity(chatMsg.getCustom()));
        }

        if (chatMsg.getContentType() == ChatMsgProto.ChatMsg.ContentType.MIXED && chatMsg.getMixed() != null) {
            builder.mixedEntity(new MixedEntity.Builder().build().pbToEntity(chatMsg.getMixed()));
        }

        // Sender details are converted for every content type, not only the rich ones.
        if (chatMsg.getPlayerInfo() != null) {
            builder.playerInfoEntity(new PlayerInfoEntity.Builder().build().pbToEntity(chatMsg.getPlayerInfo()));
        }

        // receiver is an Int64Value wrapper in the protobuf message, and getValue unwraps it,
        // giving 0 when the wrapper is unset. transText, unreadMark, serviceId and systemMsgType
        // are not set here and keep the Builder defaults.
        return builder
                .channel_type(chatMsg.getChannelType())
                .content_type(chatMsg.getContentType())
                .sender(chatMsg.getSender())
                .receiver(chatMsg.getReceiver().getValue())
                .time_stamp(chatMsg.getTimeStamp())
                .text(chatMsg.getText())
                .channelId(chatMsg.getChannelId())
                .msgId(chatMsg.getMsgId())
                .build();
    }

    /**
     * description: 封装消息到pb消息体
     * @param entity entity
     * @return ChatMsgProto.ChatMsg
     */
    @Override
    public ChatMsgProto.ChatMsg entityToPb(ChatMsgEntity entity) {
        // Builds a protobuf message from the given entity only; the state of this instance plays
        // no part.
        ChatMsgProto.ChatMsg.Builder builder = ChatMsgProto.ChatMsg.newBuilder();
        // Each content type adds only its own payload, and only when that payload is non-null. A
        // VOICE message with a null voiceEntity is still sent, with no voice field.
        if (entity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE) {
            VoiceEntity voiceEntity = entity.getVoiceEntity();
            if (voiceEntity != null) {
                builder.setVoice(voiceEntity.entityToPb(voiceEntity));
            }
        }

        if (entity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.PICTURE) {
            PictureEntity pictureEntity1 = entity.getPictureEntity();
            if (pictureEntity1 != null) {
                builder.setPicture(pictureEntity1.entityToPb(pictureEntity1));
            }
        }

        if (entity.getAts() != null) {
            builder.addAllAt(entity.getAts());
        }

        // TEXT and BIAOQING both send the text. Protobuf string setters throw NullPointerException
        // on null, so either type needs non-null text.
        if (entity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.TEXT) {
            builder.setText(entity.getText());
        }

        if (entity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.BIAOQING) {
            builder.setText(entity.getText());
        }

        // GIF, CUSTOM and MIXED follow the same pattern as VOICE and PICTURE.
        if (entity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.GIF) {
            GifEntity gifEntity = entity.getGifEntity();
            if (gifEntity != null) {
                builder.setGif(gifEntity.entityToPb(gifEntity));
            }
        }

        if (entity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.CUSTOM) {
            CustomEntity customEntity = entity.getCustomEntity();
            if (customEntity != null) {
                builder.setCustom(customEntity.entityToPb(customEntity));
            }
        }

        if (entity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.MIXED) {
            MixedEntity mixedEntity = entity.getMixedEntity();
            if (mixedEntity != null) {
                builder.setMixed(mixedEntity.entityToPb(mixedEntity));
            }
        }

        // Sender details are sent for any content type whenever present.
        if (entity.getPlayerInfoEntity() != null) {
            PlayerInfoEntity playerInfoEntity = entity.getPlayerInfoEntity();
            builder.setPlayerInfo(playerInfoEntity.entityToPb(playerInfoEntity));
        }

        // The enum setters throw NullPointerException on null, so channel_type and content_type
        // must be set before conversion. The receiver is always wrapped in an Int64Value, so even
        // 0 is sent as a present value. transText, unreadMark, serviceId and systemMsgType are not
        // sent.
        return builder.setChannelType(entity.getChannel_type())
                .setContentType(entity.getContent_type())
                .setSender(entity.getSender())
                .setReceiver(Int64Value.newBuilder().setValue(entity.getReceiver()))
                .setTimeStamp(entity.getTime_stamp())
                .setChannelId(entity.getChannelId())
                .setMsgId(entity.getMsgId())
                .build();
    }

    /**
     * description: 如果命中msgId和匹配时间戳相同视为相同消息
     * @param o o
     * @return boolean true表示同一对象
     */
    @Override
    public boolean equals(Object o) {
        // Matches on identity first, then requires the exact same class, so a subclass instance
        // never equals a ChatMsgEntity.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMsgEntity that = (ChatMsgEntity) o;
        // Content is ignored. For example, two entities with msgId 7 and time_stamp 1000 but
        // different text are equal, while the same msgId with time_stamp 1001 is not.
        return this.msgId == that.msgId && this.time_stamp == that.time_stamp;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR of its high and low halves, then combines them with
        // 31. For example, msgId 1 and time_stamp 2 give 31 * 1 + 2 = 33.
        int result = (int) (msgId ^ (msgId >>> 32));
        result = 31 * result + (int) (time_stamp ^ (time_stamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ChatMsgEntity{" +
                "channel_type=" + channel_type +
                ", content_type=" + content_type +
                ", msgId=" + msgId +
                ", sender=" + sender +
                ", receiver=" + receiver +
                ", time_stamp=" + time_stamp +
                ", pictureEntity=" + pictureEntity +
                ", voiceEntity=" + voiceEntity +
                ", gifEntity=" + gifEntity +
                ", customEntity=" + customEntity +
                ", mixedEntity=" + mixedEntity +
                ", text='" + text + '\'' +
                ", transText='" + transText + '\'' +
                ", channelId=" + channelId +
                ", playerInfoEntity=" + playerInfoEntity +
                ", unreadMark=" + unreadMark +
                ", ats=" + ats +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as their ordinal, with -1 marking null. The reader maps ordinals back
        // with values(), so both sides must use the same enum definition order.
        dest.writeInt(this.channel_type == null ? -1 : this.channel_type.ordinal());
        dest.writeInt(this.content_type == null ? -1 : this.content_type.ordinal());
        dest.writeLong(this.msgId);
        dest.writeLong(this.sender);
        dest.writeLong(this.receiver);
        dest.writeLong(this.time_stamp);
        // writeParcelable records the class of each nested entity and accepts null, so missing
        // payloads round-trip as null.
        dest.writeParcelable(this.pictureEntity, flags);
        dest.writeParcelable(this.voiceEntity, flags);
        dest.writeParcelable(this.gifEntity, flags);
        dest.writeParcelable(this.customEntity, flags);
        dest.writeParcelable(this.mixedEntity, flags);
        dest.writeString(this.text);
        dest.writeString(this.transText);
        dest.writeInt(this.channelId);
        dest.writeParcelable(this.playerInfoEntity, flags);
        dest.writeInt(this.unreadMark);
        // A null list is written as a negative length, which readList turns into an empty list on
        // the way back.
        dest.writeList(this.ats);
        dest.writeLong(this.serviceId);
        dest.writeInt(this.systemMsgType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any field added to one side must
     * be added at the same position on the other.
     */
    protected ChatMsgEntity(Parcel in) {
        int tmpChannel_type = in.readInt();
        // An ordinal outside the current enum range throws ArrayIndexOutOfBoundsException here.
        this.channel_type = tmpChannel_type == -1 ? null : ChatMsgProto.ChatMsg.ChannelType.values()[tmpChannel_type];
        int tmpContent_type = in.readInt();
        this.content_type = tmpContent_type == -1 ? null : ChatMsgProto.ChatMsg.ContentType.values()[tmpContent_type];
        this.msgId = in.readLong();
        this.sender = in.readLong();
        this.receiver = in.readLong();
        this.time_stamp = in.readLong();
        this.pictureEntity = in.readParcelable(PictureEntity.class.getClassLoader());
        this.voiceEntity = in.readParcelable(VoiceEntity.class.getClassLoader());
        this.gifEntity = in.readParcelable(GifEntity.class.getClassLoader());
        this.customEntity = in.readParcelable(CustomEntity.class.getClassLoader());
        this.mixedEntity = in.readParcelable(MixedEntity.class.getClassLoader());
        this.text = in.readString();
        this.transText = in.readString();
        this.channelId = in.readInt();
        this.playerInfoEntity = in.readParcelable(PlayerInfoEntity.class.getClassLoader());
        this.unreadMark = in.readInt();
        // A fresh list is always created before reading, so ats is never null after unparceling.
        this.ats = new ArrayList<>();
        in.readList(this.ats, Long.class.getClassLoader());
        this.serviceId = in.readLong();
        this.systemMsgType = in.readInt();
    }

    /**
     * Parcel reads use this public static field to rebuild instances, including when
     * ChatReportReqEntity reads its embedded message.
     */
    public static final Creator<ChatMsgEntity> CREATOR = new Creator<ChatMsgEntity>() {
        @Override
        public ChatMsgEntity createFromParcel(Parcel source) {
            return new ChatMsgEntity(source);
        }

        @Override
        public ChatMsgEntity[] newArray(int size) {
            return new ChatMsgEntity[size];
        }
    };
}
