/*
 * Holds a no-disturb request: a chat kind, a target id and a request kind, all stored as raw
 * numbers. The Builder sets the three values, entityToPb turns them into a
 * ChatNoDisturbProto.ChatNoDisturbReq, and the Parcel methods carry them between Android
 * components in a fixed order.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatNoDisturbProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class ChatNoDisturbEntity implements EntityProtobufRelated<ChatNoDisturbEntity, ChatNoDisturbProto.ChatNoDisturbReq>, Parcelable {

    /**
     *  聊天種類
     */
    private int chatType;
    /**
     * 聊天目標ID
     */
    private long chatId;
    /**
     * 請求種類
     */
    private int reqType;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    @Override
    public ChatNoDisturbProto.ChatNoDisturbReq entityToPb(ChatNoDisturbEntity entity) {
        // Reads only the argument, not this. chatType and reqType go through the protobuf Value
        // setters, so the stored ints are sent unchanged with no enum lookup on this side.
        return ChatNoDisturbProto.ChatNoDisturbReq.newBuilder()
                .setIdTypeValue(entity.chatType)
                .setId(entity.chatId)
                .setReqTypeValue(entity.reqType)
                .build();
    }


    @Override
    public ChatNoDisturbEntity pbToEntity(ChatNoDisturbProto.ChatNoDisturbReq chatMsg) {
        return null;
    }

    public ChatNoDisturbEntity() {
    }

    /**
     * Fields never set stay 0 in the built entity.
     */
    public static final class Builder {
        private int chatType;
        private long chatId;
        private int reqType;

        /**
         * Static entry point that starts a fresh builder.
         */
        public static Builder aChatNoDisturbEntity() {
            return new Builder();
        }

        public Builder chatType(int chatType) {
            this.chatType = chatType;
            return this;
        }

        public Builder chatId(long chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder reqType(int reqType) {
            this.reqType = reqType;
            return this;
        }

        public ChatNoDisturbEntity build() {
            ChatNoDisturbEntity chatNoDisturbEntity = new ChatNoDisturbEntity();
            chatNoDisturbEntity.setChatType(chatType);
            chatNoDisturbEntity.setChatId(chatId);
            chatNoDisturbEntity.setReqType(reqType);
            return chatNoDisturbEntity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below: int, long, int.
        dest.writeInt(this.chatType);
        dest.writeLong(this.chatId);
        dest.writeInt(this.reqType);
    }

    protected ChatNoDisturbEntity(Parcel in) {
        this.chatType = in.readInt();
        this.chatId = in.readLong();
        this.reqType = in.readInt();
    }

    public static final Creator<ChatNoDisturbEntity> CREATOR = new Creator<ChatNoDisturbEntity>() {
        @Override
        public ChatNoDisturbEntity createFromParcel(Parcel source) {
            return new ChatNoDisturbEntity(source);
        }

        @Override
        public ChatNoDisturbEntity[] newArray(int size) {
            return new ChatNoDisturbEntity[size];
        }
    };
}
