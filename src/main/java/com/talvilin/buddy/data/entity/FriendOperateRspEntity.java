/*
 * Represents a friend operation response: a list of friends' extended player info plus the
 * operation type, read from a FriendProto.FriendOperateRsp. pbToEntity walks the message's player
 * list in order, converting each PlayerInfo to a PlayerInfoEntity and then to a
 * PlayerInfoExtendEntity. It passes the collected list and the raw operation type number to the
 * nested Builder, which sets both onto a new instance.
 */
package com.talvilin.buddy.data.entity;

import com.evvevia.entity.FriendProto;
import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

import java.util.ArrayList;
import java.util.List;

public class FriendOperateRspEntity implements EntityProtobufRelated<FriendOperateRspEntity, FriendProto.FriendOperateRsp> {
    private List<PlayerInfoExtendEntity> friendExtendEntities;
    private int operateType;

    public List<PlayerInfoExtendEntity> getFriendExtendEntities() {
        return friendExtendEntities;
    }

    public void setFriendExtendEntities(List<PlayerInfoExtendEntity> friendExtendEntities) {
        this.friendExtendEntities = friendExtendEntities;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    @Override
    public String toString() {
        return "FriendOperateRspEntity{" +
                "friendExtendEntities=" + friendExtendEntities +
                ", operateType=" + operateType +
                '}';
    }

    @Override
    public FriendOperateRspEntity pbToEntity(FriendProto.FriendOperateRsp p) {
        // A new list is created on every call, so a message with no players yields an empty list
        // rather than null.
        List<PlayerInfoExtendEntity> friendExtendEntities = new ArrayList<>();
        // Each element goes through the same two conversions and keeps its position; a response
        // listing three players yields three extended entities in the same order.
        for (PlayerInfoProto.PlayerInfo playerInfo : p.getPlayerListList()) {
            PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity().pbToEntity(playerInfo);
            PlayerInfoExtendEntity extendEntity = new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfoEntity);
            friendExtendEntities.add(extendEntity);
        }
        // getOperateTypeValue passes the raw enum number through, so values outside the generated
        // enum are kept as ints.
        return new Builder()
                .friendExtendEntities(friendExtendEntities)
                .operateType(p.getOperateTypeValue())
                .build();
    }

    @Override
    public FriendProto.FriendOperateRsp entityToPb(FriendOperateRspEntity e) {
        return null;
    }

    /**
     * The builder hands its list reference straight to the setter, so the built entity holds the
     * very list object the caller supplied, not a copy.
     */
    public static final class Builder {
        private List<PlayerInfoExtendEntity> friendExtendEntities;
        private int operateType;

        public Builder friendExtendEntities(List<PlayerInfoExtendEntity> friendExtendEntities) {
            this.friendExtendEntities = friendExtendEntities;

            return this;
        }

        public Builder operateType(int operateType) {
            this.operateType = operateType;

            return this;
        }

        public FriendOperateRspEntity build() {
            FriendOperateRspEntity friendOperateRspEntity = new FriendOperateRspEntity();
            friendOperateRspEntity.setFriendExtendEntities(friendExtendEntities);
            friendOperateRspEntity.setOperateType(operateType);
            return friendOperateRspEntity;
        }
    }
}
