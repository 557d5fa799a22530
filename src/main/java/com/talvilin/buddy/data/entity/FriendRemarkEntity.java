/*
 * Holds a friend id and a remark string, mapped both ways to FriendProto.UpdateFriendRemarkReq and
 * also Parcelable so it can be passed between Android components. pbToEntity and entityToPb both
 * work on their argument rather than this, copying friendId and remark field for field. The Parcel
 * constructor and writeToParcel must keep the same long-then-string order.
 */
package com.talvilin.buddy.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.FriendProto;

public class FriendRemarkEntity implements EntityProtobufRelated<FriendRemarkEntity, FriendProto.UpdateFriendRemarkReq>,Parcelable {
    private long friendId;
    private String remark;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "FriendRemarkReqEntity{" +
                "friendId=" + friendId +
                ", remark='" + remark + '\'' +
                '}';
    }

    public static final class Builder {
        private long friendId;
        private String remark;

        public Builder friendId(long friendId) {
            this.friendId = friendId;

            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public FriendRemarkEntity build() {
            FriendRemarkEntity friendRemarkReqEntity = new FriendRemarkEntity();
            friendRemarkReqEntity.setFriendId(friendId);
            friendRemarkReqEntity.setRemark(remark);
            return friendRemarkReqEntity;
        }
    }

    /**
     * Protobuf string getters return an empty string for an unset field, so a remark built from a
     * message is never null.
     */
    @Override
    public FriendRemarkEntity pbToEntity(FriendProto.UpdateFriendRemarkReq  p) {
        return new FriendRemarkEntity.Builder()
                .friendId(p.getFriendId())
                .remark(p.getRemark())
                .build();
    }

    /**
     * Protobuf builders throw NullPointerException when setRemark gets null, so the entity's
     * remark must be set before it is converted.
     */
    @Override
    public FriendProto.UpdateFriendRemarkReq entityToPb(FriendRemarkEntity e) {
        return FriendProto.UpdateFriendRemarkReq
                .newBuilder()
                .setFriendId(e.friendId)
                .setRemark(e.remark)
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a remark that was never set comes back as null after
        // unparcelling.
        dest.writeLong(this.friendId);
        dest.writeString(this.remark);
    }

    public FriendRemarkEntity() {
    }

    protected FriendRemarkEntity(Parcel in) {
        this.friendId = in.readLong();
        this.remark = in.readString();
    }

    public static final Creator<FriendRemarkEntity> CREATOR = new Creator<FriendRemarkEntity>() {
        @Override
        public FriendRemarkEntity createFromParcel(Parcel source) {
            return new FriendRemarkEntity(source);
        }

        @Override
        public FriendRemarkEntity[] newArray(int size) {
            return new FriendRemarkEntity[size];
        }
    };
}
