/*
 * Carries a point operation request, made of an operation type and a player id, as a Parcelable
 * for passing between Android components. It has no protobuf mapping. Instances come from the
 * no-arg constructor, the nested Builder, or CREATOR, which rebuilds one through the protected
 * Parcel constructor.
 */
package com.talvilin.buddy.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PointOperateReqEntity implements Parcelable {
    public int operateType;
    public long playerId;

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
    public String toString() {
        return "PointOperateReqEntity{" +
                "operateType=" + operateType +
                ", playerId=" + playerId +
                '}';
    }

    /**
     * The builder has a public constructor and public fields; both values build as 0 when not set.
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

        public PointOperateReqEntity build() {
            PointOperateReqEntity pointOperateReqEntity = new PointOperateReqEntity();
            pointOperateReqEntity.setOperateType(operateType);
            pointOperateReqEntity.setPlayerId(playerId);
            return pointOperateReqEntity;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as int then long, and the Parcel constructor reads them back in that same
        // order; changing one side alone would misread the data.
        dest.writeInt(this.operateType);
        dest.writeLong(this.playerId);
    }


    public PointOperateReqEntity() {
    }

    protected PointOperateReqEntity(Parcel in) {
        this.operateType = in.readInt();
        this.playerId = in.readLong();
    }

    /**
     * newArray only allocates the array; its elements start as null.
     */
    public static final Parcelable.Creator<PointOperateReqEntity> CREATOR = new Parcelable.Creator<PointOperateReqEntity>() {
        @Override
        public PointOperateReqEntity createFromParcel(Parcel source) {
            return new PointOperateReqEntity(source);
        }

        @Override
        public PointOperateReqEntity[] newArray(int size) {
            return new PointOperateReqEntity[size];
        }
    };
}
