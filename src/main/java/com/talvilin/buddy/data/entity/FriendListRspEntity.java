/*
 * Holds a friend-list response: the current friend count, the friend limit, a friendApply flag and
 * the friends as PlayerBuddyEntity objects. The fields are public, so values can be written
 * directly, through the setters, or through the nested Builder, which copies them in via the
 * setters.
 */
package com.talvilin.buddy.data.entity;

import com.evvevia.entity.FriendProto;

import java.util.List;

public class FriendListRspEntity implements EntityProtobufRelated<FriendListRspEntity, FriendProto.FriendListRsp> {
    public int friendNum;//当前好友数量
    public int friendLimitNums;//好友上限
    /**
     * A plain boolean, so it reads false until something sets it.
     */
    public boolean friendApply;
    /**
     * Null on an instance made with new, until it is set directly, through the setter or by the
     * builder.
     */
    public List<PlayerBuddyEntity> playerBuddyEntities;

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getFriendLimitNums() {
        return friendLimitNums;
    }

    public void setFriendLimitNums(int friendLimitNums) {
        this.friendLimitNums = friendLimitNums;
    }

    public boolean isFriendApply() {
        return friendApply;
    }

    public void setFriendApply(boolean friendApply) {
        this.friendApply = friendApply;
    }

    public List<PlayerBuddyEntity> getPlayerBuddyEntities() {
        return playerBuddyEntities;
    }

    public void setPlayerBuddyEntities(List<PlayerBuddyEntity> playerBuddyEntities) {
        this.playerBuddyEntities = playerBuddyEntities;
    }

    @Override
    public String toString() {
        return "FriendListRspEntity{" +
                "friendNum=" + friendNum +
                ", friendLimitNums=" + friendLimitNums +
                ", friendApply=" + friendApply +
                ", playerBuddyEntities=" + playerBuddyEntities +
                '}';
    }

    @Override
    public FriendProto.FriendListRsp entityToPb(FriendListRspEntity friendListRspEntity) {
        return null;
    }

    @Override
    public FriendListRspEntity pbToEntity(FriendProto.FriendListRsp friendListRsp) {
        return null;
    }

    /**
     * Unset ints default to 0, friendApply to false and the list to null, and the built entity
     * carries these defaults.
     */
    public static final class Builder {
        private int friendNum;//当前好友数量
        private int friendLimitNums;//好友上限
        boolean friendApply;
        List<PlayerBuddyEntity> playerBuddyEntities;

        public Builder() {
        }

        public Builder friendNum(int val) {
            friendNum = val;
            return this;
        }

        public Builder friendLimitNums(int val) {
            friendLimitNums = val;
            return this;
        }

        public Builder friendApply(boolean val) {
            friendApply = val;
            return this;
        }

        public Builder playerBuddyEntities(List<PlayerBuddyEntity> playerBuddyEntities) {
            this.playerBuddyEntities = playerBuddyEntities;
            return this;
        }

        /**
         * Creates a new entity on each call. The list is passed by reference, so the entity and
         * the caller that supplied the list share it.
         */
        public FriendListRspEntity build() {
            FriendListRspEntity friendListRspEntity = new FriendListRspEntity();
            friendListRspEntity.setFriendNum(friendNum);
            friendListRspEntity.setFriendLimitNums(friendLimitNums);
            friendListRspEntity.setFriendApply(friendApply);
            friendListRspEntity.setPlayerBuddyEntities(playerBuddyEntities);
            return friendListRspEntity;
        }
    }
}
