/*
 * Request holding the one player id to add to the blacklist. It is built through Builder or
 * rebuilt from a Parcel through CREATOR, and writeToParcel and the Parcel constructor must stay in
 * step.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatBlackAddReqEntity implements Parcelable {

    /**
     * 添加目标id
     */
    private long playerId;

    /**
     * Private, so outside this class an instance comes only from Builder or from a Parcel.
     */
    private ChatBlackAddReqEntity(Builder builder) {
        setPlayerId(builder.playerId);
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }


    @Override
    public String toString() {
        return "ChatBlackAddReqEntity{" +
                "playerId=" + playerId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, so the Parcel constructor must read exactly one long.
        dest.writeLong(this.playerId);
    }

    protected ChatBlackAddReqEntity(Parcel in) {
        this.playerId = in.readLong();
    }

    /**
     * Parcelable requires this static field, and Android uses it to rebuild instances from a
     * Parcel or to allocate arrays of them.
     */
    public static final Creator<ChatBlackAddReqEntity> CREATOR = new Creator<ChatBlackAddReqEntity>() {
        @Override
        public ChatBlackAddReqEntity createFromParcel(Parcel source) {
            return new ChatBlackAddReqEntity(source);
        }

        @Override
        public ChatBlackAddReqEntity[] newArray(int size) {
            return new ChatBlackAddReqEntity[size];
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
         * A Builder whose playerId was never set builds a request with playerId 0.
         */
        public ChatBlackAddReqEntity build() {
            return new ChatBlackAddReqEntity(this);
        }
    }
}
