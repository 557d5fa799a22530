/*
 * Describes one blacklist record: a player id, a time value, whether the player was added or
 * removed, and that player's extended info. Instances come only from the nested Builder, and the
 * private constructor copies its values over through the setters.
 */
package com.talvilin.buddy.data.entity;

import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

public class BuddyBlackEntity {
    /**
     * The two values the type field takes, ADD for 1 and REMOVE for 2.
     */
    public static final int ADD = 1;
    public static final int REMOVE = 2;
    private long palyerId;//id
    private long time;//时间
    private int type;//1:加入，2：移除
    private PlayerInfoExtendEntity playerInfoFriendExtendEntity;//人物信息

    /**
     * Because the constructor is private, Builder.build is the only way to create an instance, and
     * any value the builder never set stays 0 or null.
     */
    private BuddyBlackEntity(Builder builder) {
        setPalyerId(builder.palyerId);
        setTime(builder.time);
        setPlayerInfoFriendExtendEntity(builder.playerInfoEntity);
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

    public PlayerInfoExtendEntity getPlayerInfoFriendExtendEntity() {
        return playerInfoFriendExtendEntity;
    }

    public void setPlayerInfoFriendExtendEntity(PlayerInfoExtendEntity playerInfoFriendExtendEntity) {
        this.playerInfoFriendExtendEntity = playerInfoFriendExtendEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BuddyBlackEntity{" +
                "palyerId=" + palyerId +
                ", time=" + time +
                ", playerInfoFriendExtendEntity=" + playerInfoFriendExtendEntity +
                ", type=" + type +
                '}';
    }

    public static final class Builder {
        private long palyerId;
        private long time;
        /**
         * The constructor stores this value into playerInfoFriendExtendEntity.
         */
        private PlayerInfoExtendEntity playerInfoEntity;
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

        public Builder playerInfoEntity(PlayerInfoExtendEntity playerInfoEntity) {
            this.playerInfoEntity = playerInfoEntity;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values, so one builder can
         * produce several entities.
         */
        public BuddyBlackEntity build() {
            return new BuddyBlackEntity(this);
        }
    }
}
