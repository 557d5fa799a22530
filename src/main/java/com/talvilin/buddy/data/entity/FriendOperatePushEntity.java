/*
 * Holds a forwarded friend operation: a friend's extended player info plus an integer operation
 * type, filled from a FriendProto.FriendOperateFwd message. pbToEntity turns the embedded player
 * message into a PlayerInfoEntity and then into a PlayerInfoExtendEntity. It assembles the result
 * through the nested Builder, whose build copies both fields onto a new instance through the
 * setters.
 */
package com.talvilin.buddy.data.entity;

import com.evvevia.entity.FriendProto;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

public class FriendOperatePushEntity implements EntityProtobufRelated<FriendOperatePushEntity, FriendProto.FriendOperateFwd> {
    PlayerInfoExtendEntity friendExtendEntity;
    int operateType;

    public PlayerInfoExtendEntity getFriendExtendEntity() {
        return friendExtendEntity;
    }

    public void setFriendExtendEntity(PlayerInfoExtendEntity friendExtendEntity) {
        this.friendExtendEntity = friendExtendEntity;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    @Override
    public String toString() {
        return "FriendOperatePushEntity{" +
                "friendExtendEntity=" + friendExtendEntity +
                ", operateType=" + operateType +
                '}';
    }

    @Override
    public FriendOperatePushEntity pbToEntity(FriendProto.FriendOperateFwd p) {
        // Conversion takes two steps because playerInfoToExtendInfo takes a PlayerInfoEntity, not
        // the raw message. The receiving instance is left untouched and a separate entity is
        // returned.
        PlayerInfoEntity playerInfo = new PlayerInfoEntity().pbToEntity(p.getPlayer());
        // getOperateTypeValue yields the raw enum number, so an operation value the generated enum
        // does not recognise still comes through as a plain int.
        return Builder.aFriendOperatePushEntity()
                .friendExtendEntity(new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfo))
                .operateType(p.getOperateTypeValue())
                .build();
    }

    @Override
    public FriendProto.FriendOperateFwd entityToPb(FriendOperatePushEntity e) {
        return null;
    }

    /**
     * The private constructor means the builder is obtained only through aFriendOperatePushEntity.
     * An operateType never set builds as 0 and an unset friend info builds as null.
     */
    public static final class Builder {
        PlayerInfoExtendEntity friendExtendEntity;
        int operateType;


        private Builder() {
        }

        public static Builder aFriendOperatePushEntity() {
            return new Builder();
        }

        public Builder friendExtendEntity(PlayerInfoExtendEntity friendExtendEntity) {
            this.friendExtendEntity = friendExtendEntity;

            return this;
        }

        public Builder operateType(int operateType) {
            this.operateType = operateType;

            return this;
        }

        public FriendOperatePushEntity build() {
            FriendOperatePushEntity friendOperatePushEntity = new FriendOperatePushEntity();
            friendOperatePushEntity.setFriendExtendEntity(friendExtendEntity);
            friendOperatePushEntity.setOperateType(operateType);
            return friendOperatePushEntity;
        }
    }
}
