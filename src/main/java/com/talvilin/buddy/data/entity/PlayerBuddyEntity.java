/*
 * Wraps a friend's extended player info together with canGive and canReceive flags. It is built
 * from a PlayerInfoProto.PlayerInfo and can be sorted by online status and login or logout time.
 * pbToEntity converts the message to a PlayerInfoEntity and then to a PlayerInfoExtendEntity, and
 * sets both flags to true; the setters can clear them afterwards. compareTo reads status, loginOn
 * and logoutOn from the wrapped info, so every sorted instance must have it set.
 */
package com.talvilin.buddy.data.entity;

import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

public class PlayerBuddyEntity implements Comparable<PlayerBuddyEntity>, EntityProtobufRelated<PlayerBuddyEntity,PlayerInfoProto.PlayerInfo> {

    private PlayerInfoExtendEntity friendExtendEntity;
    /**
     * Both flags start false on a plain new instance or an untouched Builder, while pbToEntity
     * starts them true, so the initial value depends on how the entity was created.
     */
    private boolean canGive;
    private boolean canReceive;

    public boolean isCanGive() {
        return canGive;
    }

    public void setCanGive(boolean canGive) {
        this.canGive = canGive;
    }

    public boolean isCanReceive() {
        return canReceive;
    }

    public void setCanReceive(boolean canReceive) {
        this.canReceive = canReceive;
    }

    public PlayerInfoExtendEntity getFriendExtendEntity() {
        return friendExtendEntity;
    }

    public void setFriendExtendEntity(PlayerInfoExtendEntity friendExtendEntity) {
        this.friendExtendEntity = friendExtendEntity;


    }

    @Override
    public String toString() {
        // Only the two flags are printed; the wrapped friend info is left out of the string.
        return "PlayerBuddyEntity{" +
                ", canGive=" + canGive +
                ", canReceive=" + canReceive +
                '}';
    }

    /**
     * Needs friendExtendEntity set on both sides, or it throws NullPointerException. When both
     * statuses are above 0, it sorts by loginOn ascending. Otherwise, including when only one side
     * is above 0, it sorts by logoutOn descending. Example: logoutOn 200 against 100 gives a
     * negative result, so the later logout comes first.
     */
    @Override
    public int compareTo(PlayerBuddyEntity o) {
        // Example: statuses 1 and 2 with loginOn 100 against 300 give a negative result, so the
        // earlier login sorts first.
        if (getFriendExtendEntity().getStatus() > 0 && o.getFriendExtendEntity().getStatus() > 0) {
            return Long.compare(getFriendExtendEntity().getLoginOn(), o.getFriendExtendEntity().getLoginOn());
        }

        // The arguments are in the reverse order from the branch above, which is what produces the
        // descending logoutOn order.
        return Long.compare(o.getFriendExtendEntity().getLogoutOn(), getFriendExtendEntity().getLogoutOn());
    }


    public static final class Builder {
        private PlayerInfoExtendEntity friendExtendEntity;
        private boolean canGive;
        private boolean canReceive;

        public Builder friendExtendEntity(PlayerInfoExtendEntity friendExtendEntity) {
            this.friendExtendEntity = friendExtendEntity;

            return this;
        }

        public Builder canGive(boolean canGive) {
            this.canGive = canGive;

            return this;
        }

        public Builder canReceive(boolean canReceive) {
            this.canReceive = canReceive;

            return this;
        }

        /**
         * Fields never set on the Builder build as null and false.
         */
        public PlayerBuddyEntity build() {
            PlayerBuddyEntity playerBuddyEntity = new PlayerBuddyEntity();
            playerBuddyEntity.setFriendExtendEntity(friendExtendEntity);
            playerBuddyEntity.setCanGive(canGive);
            playerBuddyEntity.setCanReceive(canReceive);
            return playerBuddyEntity;
        }
    }

    @Override
    public PlayerBuddyEntity pbToEntity(PlayerInfoProto.PlayerInfo p) {
        PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity().pbToEntity(p);
        PlayerInfoExtendEntity friendExtendEntity = new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfoEntity);
        return new Builder()
                .friendExtendEntity(friendExtendEntity)
                .canGive(true)
                .canReceive(true)
                .build();
    }

    @Override
    public PlayerInfoProto.PlayerInfo entityToPb(PlayerBuddyEntity e) {
        return null;
    }
}
