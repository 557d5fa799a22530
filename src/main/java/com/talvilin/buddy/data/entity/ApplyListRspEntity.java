/*
 * Holds the friend-application list response: friend and application counts and limits, plus the
 * applying players in extended form. pbToEntity first turns each protobuf PlayerInfo into a
 * PlayerInfoEntity and then into a PlayerInfoExtendEntity. It copies the counters from the
 * response and assembles everything through the nested Builder. The result is a fresh object, and
 * the instance pbToEntity is called on stays unchanged.
 */
package com.talvilin.buddy.data.entity;

import com.evvevia.entity.FriendProto;
import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请信息实体类
 */
public class ApplyListRspEntity implements EntityProtobufRelated<ApplyListRspEntity, FriendProto.ApplyListRsp> {
    private int friendNum;//當前好友数量
    private int applyNum;//好友申请列表里面的数量
    private int friendLimitNum;//好友position，小于这个数都可以发送申请
    private int applyLimitNum;//申请最大上限
    /**
     * Holds the applying players in the order the response lists them. Only the setter and
     * Builder.build fill it, so it is null on an instance created with new.
     */
    List<PlayerInfoExtendEntity> playerInfoFriendExtendEntities;

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getFriendLimitNum() {
        return friendLimitNum;
    }

    public void setFriendLimitNum(int friendLimitNum) {
        this.friendLimitNum = friendLimitNum;
    }

    public int getApplyLimitNum() {
        return applyLimitNum;
    }

    public void setApplyLimitNum(int applyLimitNum) {
        this.applyLimitNum = applyLimitNum;
    }

    public List<PlayerInfoExtendEntity> getPlayerInfoFriendExtendEntities() {
        return playerInfoFriendExtendEntities;
    }

    public void setPlayerInfoFriendExtendEntities(List<PlayerInfoExtendEntity> playerInfoFriendExtendEntities) {
        this.playerInfoFriendExtendEntities = playerInfoFriendExtendEntities;
    }

    @Override
    public String toString() {
        return "ApplyListRspEntity{" +
                "friendNum=" + friendNum +
                ", applyNun=" + applyNum +
                ", friendLimitNum=" + friendLimitNum +
                ", applyLimitNum=" + applyLimitNum +
                ", playerInfoFriendExtendEntities=" + playerInfoFriendExtendEntities +
                '}';
    }

    @Override
    public ApplyListRspEntity pbToEntity(FriendProto.ApplyListRsp applyListRsp) {
        // Starts empty, so a response with no players yields an empty list rather than null.
        List<PlayerInfoExtendEntity> list = new ArrayList<>();
        for (PlayerInfoProto.PlayerInfo playerInfo : applyListRsp.getPlayerListList()
        ) {
            // Each player takes two steps: protobuf to PlayerInfoEntity, then that entity to its
            // extended form.
            PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity().pbToEntity(playerInfo);
            list.add(new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfoEntity));
        }
        // The four counters are copied from the response without checks, so friendNum 3 and
        // friendLimitNum 50 arrive as 3 and 50.
        return new ApplyListRspEntity.Builder()
                .playerInfoFriendExtendEntities(list)
                .friendNum(applyListRsp.getFriendNum())
                .applyNum(applyListRsp.getApplyNum())
                .friendLimitNum(applyListRsp.getFriendLimitNum())
                .applyLimitNum(applyListRsp.getApplyLimitNum())
                .build();
    }

    @Override
    public FriendProto.ApplyListRsp entityToPb(ApplyListRspEntity applyListRspEntity) {
        return null;
    }

    /**
     * Setters can be called in any order. Ints left unset stay 0, and an unset list stays null.
     */
    public static final class Builder {
        private int friendNum;//當前好友数量
        private int applyNum;//好友申请列表里面的数量
        private int friendLimitNum;//好友position，小于这个数都可以发送申请
        private int applyLimitNum;//申请最大上限
        List<PlayerInfoExtendEntity> playerInfoFriendExtendEntities;


        public Builder() {
        }

        public Builder friendNum(int val) {
            friendNum = val;
            return this;
        }

        public Builder applyNum(int val) {
            applyNum = val;
            return this;
        }

        public Builder friendLimitNum(int val) {
            friendLimitNum = val;
            return this;
        }

        public Builder applyLimitNum(int val) {
            applyLimitNum = val;
            return this;
        }

        public Builder playerInfoFriendExtendEntities(List<PlayerInfoExtendEntity> playerInfoFriendExtendEntities) {
            this.playerInfoFriendExtendEntities = playerInfoFriendExtendEntities;
            return this;
        }

        /**
         * Each call returns a new instance. The list is stored by reference, so later changes to
         * the supplied list show through the built entity.
         */
        public ApplyListRspEntity build() {
            ApplyListRspEntity applyListRspEntity = new ApplyListRspEntity();
            applyListRspEntity.friendLimitNum = friendLimitNum;
            applyListRspEntity.friendNum = friendNum;
            applyListRspEntity.playerInfoFriendExtendEntities = playerInfoFriendExtendEntities;
            applyListRspEntity.applyLimitNum = applyLimitNum;
            applyListRspEntity.applyNum = applyNum;
            return applyListRspEntity;
        }
    }
}
