/*
 * Holds one blacklist record: the target player's id, the time it was added, that player's data,
 * and an int type. Instances come from Builder or from a Parcel through CREATOR. writeToParcel and
 * the Parcel constructor handle the four fields in the same order, which keeps the two sides
 * compatible.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvevex.commonLibrary.data.PlayerInfoEntity;

/**
 * 黑名单
 */
public class ChatBlackEntity implements Parcelable {

    /**
     * ADD and REMOVE are defined here, but type accepts any int; nothing in this class checks the
     * value or reads these constants.
     */
    public static final int ADD = 1;
    public static final int REMOVE = 2;

    /**
     * 添加目标id
     */
    private long palyerId;
    /**
     * 添加时间
     */
    private long time;
    /**
     * 添加用户数据
     */
    private PlayerInfoEntity playerInfoEntity;
    private int type;

    /**
     * Copies every Builder field through the setters; fields left unset on the Builder stay 0 or
     * null.
     */
    private ChatBlackEntity(Builder builder) {
        setPalyerId(builder.palyerId);
        setTime(builder.time);
        setPlayerInfoEntity(builder.playerInfoEntity);
        setType(builder.type);
    }

    public long getPalyerId() {
        return palyerId;
    }

    public void setPalyerId(long palyerId) {
        this.palyerId = palyerId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public PlayerInfoEntity getPlayerInfoEntity() {
        return playerInfoEntity;
    }

    public void setPlayerInfoEntity(PlayerInfoEntity playerInfoEntity) {
        this.playerInfoEntity = playerInfoEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, long, Parcelable, int; the Parcel constructor must read in this
        // same order, or every later field gets the wrong bytes.
        dest.writeLong(this.palyerId);
        dest.writeLong(this.time);
        // A null playerInfoEntity is written as a null marker and read back as null.
        dest.writeParcelable(this.playerInfoEntity, flags);
        dest.writeInt(this.type);
    }

    protected ChatBlackEntity(Parcel in) {
        this.palyerId = in.readLong();
        this.time = in.readLong();
        // The PlayerInfoEntity class loader is passed so the nested Parcelable can be found and
        // rebuilt.
        this.playerInfoEntity = in.readParcelable(PlayerInfoEntity.class.getClassLoader());
        this.type = in.readInt();
    }

    /**
     * Parcelable requires this static field, and Android uses it to rebuild a ChatBlackEntity from
     * a Parcel or to create a typed array.
     */
    public static final Creator<ChatBlackEntity> CREATOR = new Creator<ChatBlackEntity>() {
        @Override
        public ChatBlackEntity createFromParcel(Parcel source) {
            return new ChatBlackEntity(source);
        }

        @Override
        public ChatBlackEntity[] newArray(int size) {
            return new ChatBlackEntity[size];
        }
    };

    /**
     * Every setter returns this, so calls can be chained before build().
     */
    public static final class Builder {
        private long palyerId;
        private long time;
        private PlayerInfoEntity playerInfoEntity;
        private int type;

        public Builder() {
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder palyerId(long val) {
            palyerId = val;
            return this;
        }

        public Builder time(long val) {
            time = val;
            return this;
        }

        public Builder playerInfoEntity(PlayerInfoEntity val) {
            playerInfoEntity = val;
            return this;
        }

        public ChatBlackEntity build() {
            return new ChatBlackEntity(this);
        }
    }
}
