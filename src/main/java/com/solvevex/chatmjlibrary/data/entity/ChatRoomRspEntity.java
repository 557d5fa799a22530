/*
 * Carries a chat room response: a cooling flag, remain, roomId and a room count. It converts to
 * and from the generated ChatRoomProto.ChatRoomRsp message. pbToEntity and entityToPb map each
 * field in turn through the nested Builder and the protobuf builder. Neither method reads the
 * receiving entity's own fields, so any instance can act as the converter. The room count is named
 * roomNumbs here and RoomNums on the message side.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatRoomProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

/**
 * <p>聊天房间返回的实体</p>
 *
 */
public class ChatRoomRspEntity implements Parcelable, EntityProtobufRelated<ChatRoomRspEntity, ChatRoomProto.ChatRoomRsp> {

    private boolean cooling;
    private int remain;
    private int roomId;
    private int roomNumbs;

    /**
     * Private, so instances come only from Builder.build(), which pbToEntity uses. Values are
     * copied in through the setters.
     */
    private ChatRoomRspEntity(Builder builder) {
        setCooling(builder.cooling);
        setRemain(builder.remain);
        setRoomId(builder.roomId);
        setRoomNumbs(builder.roomNumbs);
    }

    public boolean isCooling() {
        return cooling;
    }

    public void setCooling(boolean cooling) {
        this.cooling = cooling;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomNumbs() {
        return roomNumbs;
    }

    public void setRoomNumbs(int roomNumbs) {
        this.roomNumbs = roomNumbs;
    }

    public static final Creator<ChatRoomRspEntity> CREATOR = new Creator<ChatRoomRspEntity>() {
        @Override
        public ChatRoomRspEntity createFromParcel(Parcel in) {
            return new ChatRoomRspEntity(in);
        }

        @Override
        public ChatRoomRspEntity[] newArray(int size) {
            return new ChatRoomRspEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected ChatRoomRspEntity(Parcel in) {

    }

    /**
     * Builds a new entity from the message rather than filling this one. Message fields that were
     * never set arrive as the protobuf defaults, false or 0.
     */
    @Override
    public ChatRoomRspEntity pbToEntity(ChatRoomProto.ChatRoomRsp pb) {
        return new Builder().cooling(pb.getCooling())
                .remain(pb.getRemain())
                .roomId(pb.getRoomId())
                .roomNumbs(pb.getRoomNums()).build();
    }

    /**
     * Reads only from the argument, not from this. Each entity value goes into the matching
     * message field, with roomNumbs going into RoomNums.
     */
    @Override
    public ChatRoomProto.ChatRoomRsp entityToPb(ChatRoomRspEntity entity) {
        return ChatRoomProto.ChatRoomRsp.newBuilder()
                .setCooling(entity.isCooling())
                .setRemain(entity.getRemain())
                .setRoomId(entity.getRoomId())
                .setRoomNums(entity.getRoomNumbs()).build();
    }

    @Override
    public String toString() {
        return "ChatRoomRspEntity{" +
                "cooling=" + cooling +
                ", remain=" + remain +
                ", roomId=" + roomId +
                ", roomNumbs=" + roomNumbs +
                '}';
    }

    /**
     * Collects the four values for the private constructor. A value that is never set stays false
     * or 0.
     */
    public final static class Builder {
        private boolean cooling;
        private int remain;
        private int roomId;
        private int roomNumbs;

        public Builder cooling(boolean cooling) {
            this.cooling = cooling;
            return this;
        }

        public Builder remain(int remain) {
            this.remain = remain;
            return this;
        }

        public Builder roomId(int roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder roomNumbs(int roomNumbs) {
            this.roomNumbs = roomNumbs;
            return this;
        }

        public ChatRoomRspEntity build() {
            return new ChatRoomRspEntity(this);
        }
    }
}
