/*
 * Describes a request to translate one chat message, holding the message id, the text, the target
 * language and a player id. It converts to and from ChatTransProto.ChatTransReq through pbToEntity
 * and entityToPb. In that mapping, the entity's transText corresponds to the message's text field.
 * Instances come from the nested Builder, whose build() passes itself to the public constructor,
 * or are rebuilt from a Parcel through CREATOR.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatTransProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

/**
 * <p>请求翻译实体</p>
 */
public class ChatTransReqEntity implements Parcelable, EntityProtobufRelated<ChatTransReqEntity, ChatTransProto.ChatTransReq> {

    private long msgId;
    private String transText;
    private String targetLanguage;
    private long playerId;

    /**
     * Copies all four builder values through the setters. Strings never set in the builder arrive
     * as null.
     */
    public ChatTransReqEntity(Builder builder) {
        setMsgId(builder.msgId);
        setTransText(builder.transText);
        setTargetLanguage(builder.targetLanguage);
        setPlayerId(builder.playerId);
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getTransText() {
        return transText;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    @Override
    public String toString() {
        return "ChatTransReqEntity{" +
                "msgId=" + msgId +
                ", transText='" + transText + '\'' +
                ", targetLanguage='" + targetLanguage + '\'' +
                ", playerId=" + playerId +
                '}';
    }

    @Override
    public ChatTransReqEntity pbToEntity(ChatTransProto.ChatTransReq pb) {

        // Returns a new entity and never reads this one. String fields that were unset in the
        // message come back as the protobuf default.
        return new ChatTransReqEntity.Builder().msgId(pb.getMsgId()).transText(pb.getText())
                .targetLanguage(pb.getTargetLanguage()).playerId(pb.getPlayerId())
                .build();
    }

    @Override
    public ChatTransProto.ChatTransReq entityToPb(ChatTransReqEntity entity) {
        // Reads only from the argument. Generated protobuf setters reject null, so transText and
        // targetLanguage must have values before this is called.
        return ChatTransProto.ChatTransReq.newBuilder().setMsgId(entity.getMsgId())
                .setText(entity.getTransText())
                .setTargetLanguage(entity.getTargetLanguage())
                .setPlayerId(entity.getPlayerId()).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, string, string, long must match the Parcel constructor. writeString
        // accepts null, so null strings come back as null after a Parcel round trip.
        dest.writeLong(msgId);
        dest.writeString(transText);
        dest.writeString(targetLanguage);
        dest.writeLong(playerId);
    }

    public static final Creator<ChatTransReqEntity> CREATOR = new Creator<ChatTransReqEntity>() {
        @Override
        public ChatTransReqEntity createFromParcel(Parcel in) {
            return new ChatTransReqEntity(in);
        }

        @Override
        public ChatTransReqEntity[] newArray(int size) {
            return new ChatTransReqEntity[size];
        }
    };

    /**
     * Reads in the same order the fields were written. Swapping the two readString calls would
     * swap text and language with no error raised.
     */
    protected ChatTransReqEntity(Parcel in) {
        msgId = in.readLong();
        transText = in.readString();
        targetLanguage = in.readString();
        playerId = in.readLong();
    }

    public final static class Builder {
        private long msgId;
        private String transText;
        private String targetLanguage;
        private long playerId;

        public Builder msgId(long msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder transText(String transText) {
            this.transText = transText;
            return this;
        }

        public Builder targetLanguage(String targetLanguage) {
            this.targetLanguage = targetLanguage;
            return this;
        }

        public Builder playerId(long playerId) {
            this.playerId = playerId;
            return this;
        }

        public ChatTransReqEntity build() {
            return new ChatTransReqEntity(this);
        }
    }
}
