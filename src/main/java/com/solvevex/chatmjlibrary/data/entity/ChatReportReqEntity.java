/*
 * Holds a report against a player: the reported id, a reason, an optional attachment string and an
 * optional reported chat message. Callers fill it through ChatReportReqEntityBuilder. entityToPb
 * builds a ChatReportProto.ChatReportReq, handing the embedded message to
 * ChatMsgEntity.entityToPb. The Parcel methods carry the embedded message as a nested parcelable,
 * so it is restored through ChatMsgEntity's own CREATOR.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evvevia.entity.ChatReportProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class ChatReportReqEntity implements EntityProtobufRelated<ChatReportReqEntity, ChatReportProto.ChatReportReq>, Parcelable {

    private long reportedPlayerId;
    private String reason;
    private String attach;
    /**
     * Optional reported message. When present it is converted with all of ChatMsgEntity's protobuf
     * rules.
     */
    private ChatMsgEntity chatMsgEntity;

    public long getReportedPlayerId() {
        return reportedPlayerId;
    }

    public void setReportedPlayerId(long reportedPlayerId) {
        this.reportedPlayerId = reportedPlayerId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public ChatMsgEntity getChatMsgEntity() {
        return chatMsgEntity;
    }

    public void setChatMsgEntity(ChatMsgEntity chatMsgEntity) {
        this.chatMsgEntity = chatMsgEntity;
    }

    @Override
    public ChatReportProto.ChatReportReq entityToPb(ChatReportReqEntity entity) {
        // Reads only the argument. The reason goes straight to the protobuf string setter, which
        // throws NullPointerException on null, so the reason must be set before conversion.
        ChatReportProto.ChatReportReq.Builder builder = ChatReportProto.ChatReportReq.newBuilder()
                .setReportedPlayerId(entity.getReportedPlayerId())
                .setReason(entity.getReason());
        // TextUtils.isEmpty is true for both null and "", so the attach field is left out of the
        // request in either case.
        if (!TextUtils.isEmpty(entity.getAttach()))
            builder.setAttach(entity.getAttach());

        // The embedded message must have its channel and content types set, because
        // ChatMsgEntity.entityToPb passes them to enum setters that reject null.
        if (entity.getChatMsgEntity() != null) {
            final ChatMsgEntity chatMsg = entity.getChatMsgEntity();
            builder.setMsg(chatMsg.entityToPb(chatMsg));
        }
        return builder.build();
    }


    @Override
    public ChatReportReqEntity pbToEntity(ChatReportProto.ChatReportReq chatMsg) {
        return null;
    }

    public static final class ChatReportReqEntityBuilder {
        private long reportedPlayerId;
        private String reason;
        private String attach;
        private ChatMsgEntity chatMsgEntity;

        /**
         * The constructor is private, so aChatReportReqEntity is the only way to obtain a builder.
         */
        private ChatReportReqEntityBuilder() {
        }

        public static ChatReportReqEntityBuilder aChatReportReqEntity() {
            return new ChatReportReqEntityBuilder();
        }

        public ChatReportReqEntityBuilder withReportedPlayerId(long reportedPlayerId) {
            this.reportedPlayerId = reportedPlayerId;
            return this;
        }

        public ChatReportReqEntityBuilder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public ChatReportReqEntityBuilder withAttach(String attach) {
            this.attach = attach;
            return this;
        }

        public ChatReportReqEntityBuilder withChatMsgEntity(ChatMsgEntity chatMsgEntity) {
            this.chatMsgEntity = chatMsgEntity;
            return this;
        }

        /**
         * Values never supplied stay 0 or null in the built entity.
         */
        public ChatReportReqEntity build() {
            ChatReportReqEntity chatReportReqEntity = new ChatReportReqEntity();
            chatReportReqEntity.setReportedPlayerId(reportedPlayerId);
            chatReportReqEntity.setReason(reason);
            chatReportReqEntity.setAttach(attach);
            chatReportReqEntity.setChatMsgEntity(chatMsgEntity);
            return chatReportReqEntity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.reportedPlayerId);
        dest.writeString(this.reason);
        dest.writeString(this.attach);
        // The nested message is written with its class recorded and may be null. The Parcel
        // constructor below reads the fields in the same order and loads the message with
        // ChatMsgEntity's class loader.
        dest.writeParcelable(this.chatMsgEntity, flags);
    }

    public ChatReportReqEntity() {
    }

    protected ChatReportReqEntity(Parcel in) {
        this.reportedPlayerId = in.readLong();
        this.reason = in.readString();
        this.attach = in.readString();
        this.chatMsgEntity = in.readParcelable(ChatMsgEntity.class.getClassLoader());
    }

    public static final Creator<ChatReportReqEntity> CREATOR = new Creator<ChatReportReqEntity>() {
        @Override
        public ChatReportReqEntity createFromParcel(Parcel source) {
            return new ChatReportReqEntity(source);
        }

        @Override
        public ChatReportReqEntity[] newArray(int size) {
            return new ChatReportReqEntity[size];
        }
    };
}
