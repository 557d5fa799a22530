/*
 * Request holding the one player id to remove from the blacklist. It is built through Builder or
 * rebuilt from a Parcel through CREATOR, and its single long must be written and read in step.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 移除黑名单
 */
public class ChatBlackRemoveReqEntity implements Parcelable {
    /**
     * 移除目标id
     */
    private long playerId;

    /**
     * Private, so callers must use Builder or a Parcel to get an instance.
     */
    private ChatBlackRemoveReqEntity(Builder builder) {
        setPlayerId(builder.playerId);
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
    public String toString() {
        return "ChatBlackRemoveReqEntity{" +
                "playerId=" + playerId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only playerId; the Parcel constructor reads it back with readLong, so any field
        // added later must be handled at the same point on both sides.
        dest.writeLong(this.playerId);
    }

    protected ChatBlackRemoveReqEntity(Parcel in) {
        this.playerId = in.readLong();
    }

    /**
     * Parcelable requires this static field, and Android uses it to rebuild instances or allocate
     * arrays.
     */
    public static final Creator<ChatBlackRemoveReqEntity> CREATOR = new Creator<ChatBlackRemoveReqEntity>() {
        @Override
        public ChatBlackRemoveReqEntity createFromParcel(Parcel source) {
            return new ChatBlackRemoveReqEntity(source);
        }

        @Override
        public ChatBlackRemoveReqEntity[] newArray(int size) {
            return new ChatBlackRemoveReqEntity[size];
        }
    };

    public static final class Builder {
        private long playerId;

        public Builder() {
        }

        public Builder playerId(long val) {
            playerId = val;
            return this;
        }

        /**
         * If playerId() was never called, the request carries playerId 0.
         */
        public ChatBlackRemoveReqEntity build() {
            return new ChatBlackRemoveReqEntity(this);
        }
    }
}
