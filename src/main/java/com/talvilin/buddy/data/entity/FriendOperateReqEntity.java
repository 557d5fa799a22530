/*
 * Carries a friend operation request, made of an operation type and a player id, that can move
 * between Android components as a Parcelable and be converted into a FriendProto.FriendOperateReq.
 * Instances come from the no-arg constructor, the nested Builder, or CREATOR when unparcelling.
 * entityToPb maps playerId onto the message's sender field and operateType onto its raw enum
 * value.
 */
package com.talvilin.buddy.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.FriendProto;

public class FriendOperateReqEntity implements Parcelable, EntityProtobufRelated<FriendOperateReqEntity, FriendProto.FriendOperateReq> {
    public int operateType;
    public long playerId;

    @Override
    public String toString() {
        return "FriendOperateReqEntity{" +
                "operateType=" + operateType +
                ", playerId=" + playerId +
                '}';
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads the int first and then
        // the long; swapping either side alone would misread the data.
        dest.writeInt(this.operateType);
        dest.writeLong(this.playerId);
    }


    public FriendOperateReqEntity() {
    }

    /**
     * Called by CREATOR below; it reads the fields back in exactly the order writeToParcel wrote
     * them.
     */
    protected FriendOperateReqEntity(Parcel in) {
        this.operateType = in.readInt();
        this.playerId = in.readLong();
    }

    public static final Parcelable.Creator<FriendOperateReqEntity> CREATOR = new Parcelable.Creator<FriendOperateReqEntity>() {
        @Override
        public FriendOperateReqEntity createFromParcel(Parcel source) {
            return new FriendOperateReqEntity(source);
        }

        @Override
        public FriendOperateReqEntity[] newArray(int size) {
            return new FriendOperateReqEntity[size];
        }
    };

    @Override
    public FriendOperateReqEntity pbToEntity(FriendProto.FriendOperateReq p) {
        return null;
    }

    @Override
    public FriendProto.FriendOperateReq entityToPb(FriendOperateReqEntity e) {
        // Reads from the argument e rather than this, so any instance can act as the converter.
        // For example, playerId 42 with operateType 2 produces a message with sender 42 and
        // operate type number 2.
        return FriendProto.FriendOperateReq.newBuilder()
                .setSender(e.getPlayerId())
                .setOperateTypeValue(e.getOperateType())
                .build();
    }

    /**
     * Both fields default to 0 if build is called without setting them.
     */
    public static final class Builder {
        public int operateType;
        public long playerId;

        public Builder() {
        }

        public Builder operateType(int operateType) {
            this.operateType = operateType;

            return this;
        }

        public Builder playerId(long playerId) {
            this.playerId = playerId;

            return this;
        }

        public FriendOperateReqEntity build() {
            FriendOperateReqEntity friendOperateReqEntity = new FriendOperateReqEntity();
            friendOperateReqEntity.setOperateType(operateType);
            friendOperateReqEntity.setPlayerId(playerId);
            return friendOperateReqEntity;
        }
    }
}
