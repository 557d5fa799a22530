/*
 * Request to switch the chat to another room, holding only the target room id. It converts to and
 * from the ChatSwitchRoomReq protobuf message, and it can be written to and rebuilt from a Parcel.
 * The protobuf methods work only on their argument and build new objects.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.evvevia.entity.ChatRoomProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

/**
 * 切换聊天的房间
 */
public class ChatChannelSwitchEntity implements Parcelable, EntityProtobufRelated<ChatChannelSwitchEntity, ChatRoomProto.ChatSwitchRoomReq> {

    /**
     * 要切换到的房间id
     */
    private int roomId;

    /**
     * Public, unlike the private Builder-taking constructors of the other request entities.
     */
    public ChatChannelSwitchEntity(Builder builder) {
        setRoomId(builder.roomId);
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @NonNull
    @Override
    public String toString() {
        // The text label says ChatChannelChangeEntity rather than the class name, which matters to
        // anything that searches logs for it.
        return "ChatChannelChangeEntity{" +
                "roomId=" + roomId +
                '}';
    }

    @Override
    public ChatChannelSwitchEntity pbToEntity(ChatRoomProto.ChatSwitchRoomReq pb) {
        return new Builder()
                .roomId(pb.getRoomId())
                .build();
    }

    @Override
    public ChatRoomProto.ChatSwitchRoomReq entityToPb(ChatChannelSwitchEntity entity) {
        return ChatRoomProto.ChatSwitchRoomReq.newBuilder()
                .setRoomId(entity.getRoomId())
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, so the Parcel constructor reads back exactly one int.
        dest.writeInt(this.roomId);
    }

    protected ChatChannelSwitchEntity(Parcel in) {
        this.roomId = in.readInt();
    }

    /**
     * Parcelable requires this static field, and Android uses it to rebuild instances from a
     * Parcel or to create typed arrays.
     */
    public static final Creator<ChatChannelSwitchEntity> CREATOR = new Creator<ChatChannelSwitchEntity>() {
        @Override
        public ChatChannelSwitchEntity createFromParcel(Parcel source) {
            return new ChatChannelSwitchEntity(source);
        }

        @Override
        public ChatChannelSwitchEntity[] newArray(int size) {
            return new ChatChannelSwitchEntity[size];
        }
    };

    public static final class Builder {
        private int roomId;

        public Builder() {
        }

        public Builder roomId(int val) {
            roomId = val;
            return this;
        }

        /**
         * A Builder with no roomId() call produces roomId 0.
         */
        public ChatChannelSwitchEntity build() {
            return new ChatChannelSwitchEntity(this);
        }
    }
}
