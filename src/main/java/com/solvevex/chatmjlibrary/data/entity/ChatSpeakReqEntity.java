/*
 * Holds a speak request identified by player, channel and group, and converts it to and from
 * ChatSpeakProto.ChatSpeakReq. Instances come from the nested Builder, the public no-argument
 * constructor, or a Parcel. pbToEntity and entityToPb use only their argument, so
 * ChatStopSpeakReqEntity can call them on any instance when it nests this request inside its own
 * message. writeToParcel and the Parcel constructor share the order playerId, channelId, groupId.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatSpeakProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

/**
 * <p>用户被禁言时产生的请求</p>
 *
 */
public class ChatSpeakReqEntity implements EntityProtobufRelated<ChatSpeakReqEntity, ChatSpeakProto.ChatSpeakReq>, Parcelable {

    // 玩家id
    private long playerId;

    // 聊天频道id
    private int channelId ;

    // 聊天组Id(俱乐部id，帮派，队伍id)
    private long groupId;

    /**
     * Private. Builder.build() is its only caller, and it copies the three values in through the
     * setters.
     */
    private ChatSpeakReqEntity(Builder builder) {
        setPlayerId(builder.playerId);
        setChannelId(builder.channelId);
        setGroupId(builder.groupId);
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return "ChatSpeakReqEntity{" +
                "playerId=" + playerId +
                ", channelId=" + channelId +
                ", groupId=" + groupId +
                '}';
    }

    @Override
    public ChatSpeakReqEntity pbToEntity(ChatSpeakProto.ChatSpeakReq pb) {

        // Returns a new entity. The builder calls come in a different order from the fields, but
        // each call is named, so the order does not matter.
        return new Builder().channelId(pb.getChannelId()).groupId(pb.getGroupId()).playerId(pb.getPlayerId()).build();
    }

    @Override
    public ChatSpeakProto.ChatSpeakReq entityToPb(ChatSpeakReqEntity entity) {
        // Reads only from the argument. The ids are copied unchanged: long for player and group,
        // int for channel.
        return ChatSpeakProto.ChatSpeakReq.newBuilder()
                .setPlayerId(entity.getPlayerId())
                .setChannelId(entity.getChannelId())
                .setGroupId(entity.getGroupId()).build();
    }

    /**
     * Leaves all three ids at 0, for callers that set them later through the setters.
     */
    public ChatSpeakReqEntity(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(playerId);
        dest.writeInt(channelId);
        dest.writeLong(groupId);
    }

    public static final Creator<ChatSpeakReqEntity> CREATOR = new Creator<ChatSpeakReqEntity>() {
        @Override
        public ChatSpeakReqEntity createFromParcel(Parcel in) {
            return new ChatSpeakReqEntity(in);
        }

        @Override
        public ChatSpeakReqEntity[] newArray(int size) {
            return new ChatSpeakReqEntity[size];
        }
    };


    /**
     * Must read long, int, long, the order writeToParcel wrote them in. Reading channelId as a
     * long would shift every later value.
     */
    protected ChatSpeakReqEntity(Parcel in) {
        playerId = in.readLong();
        channelId = in.readInt();
        groupId = in.readLong();
    }

    public final static class Builder {
        private long playerId;
        private int channelId;
        private long groupId;

        public Builder playerId(long playerId) {
            this.playerId = playerId;
            return this;
        }

        public Builder channelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder groupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public ChatSpeakReqEntity build() {
            return new ChatSpeakReqEntity(this);
        }
    }
}
