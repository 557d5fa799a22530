/*
 * Wraps a ChatSpeakReqEntity together with an optId into a single request, and converts it to and
 * from ChatSpeakProto.ChatStopSpeakReq. Conversion hands the nested request to
 * ChatSpeakReqEntity's own pbToEntity and entityToPb, then adds optId around the result. The
 * Parcel form writes the nested entity as a Parcelable, followed by optId, and reads them back in
 * that order.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatSpeakProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

/**
 * <p>踢下线，禁言，封号等请求<p>
 *
 */
public class ChatStopSpeakReqEntity implements EntityProtobufRelated<ChatStopSpeakReqEntity,ChatSpeakProto.ChatStopSpeakReq>, Parcelable {

    private ChatSpeakReqEntity chatSpeakReqEntity;
    // 封号，禁言，踢下线
    private int optId;

    /**
     * Private. Builder.build() fills both fields through the setters.
     */
    private ChatStopSpeakReqEntity(Builder builder) {
        setChatSpeakReqEntity(builder.chatSpeakReqEntity);
        setOptId(builder.optId);
    }

    public ChatSpeakReqEntity getChatSpeakReqEntity() {
        return chatSpeakReqEntity;
    }

    public void setChatSpeakReqEntity(ChatSpeakReqEntity chatSpeakReqEntity) {
        this.chatSpeakReqEntity = chatSpeakReqEntity;
    }

    public int getOptId() {
        return optId;
    }

    public void setOptId(int optId) {
        this.optId = optId;
    }

    @Override
    public String toString() {
        return "ChatStopSpeakReqEntity{" +
                "chatSpeakReqEntity=" + chatSpeakReqEntity +
                ", optId=" + optId +
                '}';
    }

    @Override
    public ChatStopSpeakReqEntity pbToEntity(ChatSpeakProto.ChatStopSpeakReq pb) {
        // An empty ChatSpeakReqEntity is built only to reach its instance method pbToEntity. That
        // method reads nothing from the empty instance and returns a separate entity filled from
        // the nested speak message.
        ChatSpeakReqEntity chatSpeakReqEntity = new ChatSpeakReqEntity.Builder().build().pbToEntity(pb.getSpeak());
        return new Builder().chatSpeakReqEntity(chatSpeakReqEntity).optId(pb.getOptId()).build();
    }

    @Override
    public ChatSpeakProto.ChatStopSpeakReq entityToPb(ChatStopSpeakReqEntity entity) {
        // The nested entity converts itself, and the result goes into the speak field next to
        // optId. The nested request must be set before this method is called.
        ChatSpeakReqEntity chatSpeakReqEntity = entity.getChatSpeakReqEntity();
        ChatSpeakProto.ChatSpeakReq speakReq = chatSpeakReqEntity.entityToPb(chatSpeakReqEntity);
        return ChatSpeakProto.ChatStopSpeakReq.newBuilder()
                .setOptId(entity.getOptId())
                .setSpeak(speakReq).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.chatSpeakReqEntity, flags);
        dest.writeInt(this.optId);
    }

    /**
     * Leaves the nested request null and optId at 0.
     */
    public ChatStopSpeakReqEntity() {
    }

    /**
     * Reads the nested request first, then optId, matching writeToParcel. Passing
     * ChatSpeakReqEntity's class loader lets the Parcel find that type's CREATOR.
     */
    protected ChatStopSpeakReqEntity(Parcel in) {
        this.chatSpeakReqEntity = in.readParcelable(ChatSpeakReqEntity.class.getClassLoader());
        this.optId = in.readInt();
    }

    public static final Creator<ChatStopSpeakReqEntity> CREATOR = new Creator<ChatStopSpeakReqEntity>() {
        @Override
        public ChatStopSpeakReqEntity createFromParcel(Parcel source) {
            return new ChatStopSpeakReqEntity(source);
        }

        @Override
        public ChatStopSpeakReqEntity[] newArray(int size) {
            return new ChatStopSpeakReqEntity[size];
        }
    };

    public final static class Builder {
        private ChatSpeakReqEntity chatSpeakReqEntity;
        private int optId;

        public Builder chatSpeakReqEntity(ChatSpeakReqEntity chatSpeakReqEntity) {
            this.chatSpeakReqEntity = chatSpeakReqEntity;
            return this;
        }

        public Builder optId(int optId) {
            this.optId = optId;
            return this;
        }

        public ChatStopSpeakReqEntity build() {
            return new ChatStopSpeakReqEntity(this);
        }
    }
}
