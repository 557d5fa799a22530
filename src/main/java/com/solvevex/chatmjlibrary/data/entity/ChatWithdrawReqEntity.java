/*
 * Holds a request to withdraw a chat message (message id, timestamp, channel type and receiver id)
 * and moves it between the ChatWithdrawReq protobuf and Android Parcels. Instances come from the
 * Builder, from pbToEntity, or from CREATOR reading a Parcel. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them. The receiver is a plain long here but is
 * wrapped in an Int64Value on the protobuf side.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatWithdrawProto;
import com.google.protobuf.Int64Value;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class ChatWithdrawReqEntity implements Parcelable, EntityProtobufRelated<ChatWithdrawReqEntity, ChatWithdrawProto.ChatWithdrawReq> {

    private long msgId;
    private long timeStamp;
    private ChatMsgProto.ChatMsg.ChannelType channelType;
    private long receiver;


    /**
     * Public, so any Builder can be passed in directly; each of the four builder values goes
     * through its setter, and any value not set on the builder arrives as 0 or null.
     */
    public ChatWithdrawReqEntity(Builder builder) {
        setMsgId(builder.msgId);
        setTimeStamp(builder.timeStamp);
        setChannelType(builder.channelType);
        setReceiver(builder.receiver);
    }


    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public ChatMsgProto.ChatMsg.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(ChatMsgProto.ChatMsg.ChannelType channelType) {
        this.channelType = channelType;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    @Override
    public ChatWithdrawReqEntity pbToEntity(ChatWithdrawProto.ChatWithdrawReq pbEntity) {
        return new Builder()
                .msgId(pbEntity.getMsgId())
                .timeStamp(pbEntity.getTimeStamp())
                .channelType(pbEntity.getChannelType())
                .receiver(pbEntity.getReceiver().getValue())
                .build();
    }

    @Override
    public ChatWithdrawProto.ChatWithdrawReq entityToPb(ChatWithdrawReqEntity entity) {
        return ChatWithdrawProto.ChatWithdrawReq.newBuilder()
                .setMsgId(entity.getMsgId())
                .setTimeStamp(entity.getTimeStamp())
                .setChannelType(entity.getChannelType())
                .setReceiver(Int64Value.newBuilder().setValue(entity.getReceiver()))
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.msgId);
        dest.writeLong(this.timeStamp);
        // The enum is stored as its ordinal, with -1 for null. For example, ordinal 2 is written
        // as 2 and read back as values()[2], so both sides rely on the same declaration order of
        // ChannelType.
        dest.writeInt(this.channelType == null ? -1 : this.channelType.ordinal());
        dest.writeLong(this.receiver);
    }

    protected ChatWithdrawReqEntity(Parcel in) {
        this.msgId = in.readLong();
        this.timeStamp = in.readLong();
        int tmpChannelType = in.readInt();
        // -1 maps back to null; any other value indexes values(), so an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        this.channelType = tmpChannelType == -1 ? null : ChatMsgProto.ChatMsg.ChannelType.values()[tmpChannelType];
        this.receiver = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR so that Parcels can rebuild the entity through the
     * protected Parcel constructor.
     */
    public static final Creator<ChatWithdrawReqEntity> CREATOR = new Creator<ChatWithdrawReqEntity>() {
        @Override
        public ChatWithdrawReqEntity createFromParcel(Parcel source) {
            return new ChatWithdrawReqEntity(source);
        }

        @Override
        public ChatWithdrawReqEntity[] newArray(int size) {
            return new ChatWithdrawReqEntity[size];
        }
    };

    public static final class Builder {
        private long msgId;
        private long timeStamp;
        private ChatMsgProto.ChatMsg.ChannelType channelType;
        private long receiver;

        public Builder() {
        }

        public Builder msgId(long val) {
            msgId = val;
            return this;
        }

        public Builder channelType(ChatMsgProto.ChatMsg.ChannelType val) {
            channelType = val;
            return this;
        }

        public Builder receiver(long val) {
            receiver = val;
            return this;
        }

        public Builder timeStamp(long val) {
            timeStamp = val;
            return this;
        }

        public ChatWithdrawReqEntity build() {
            return new ChatWithdrawReqEntity(this);
        }
    }
}
