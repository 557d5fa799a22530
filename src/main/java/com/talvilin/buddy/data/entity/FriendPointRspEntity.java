/*
 * Plain holder for a friend-point response: friendPoint, givePoint and receivePoint counts, a list
 * of ids for giving and one for receiving, and an operate code. It has no conversion or validation
 * logic of its own. Values are set directly through the setters or gathered in the nested Builder,
 * whose build copies all six fields onto a new instance through those setters.
 */
package com.talvilin.buddy.data.entity;

import java.util.List;

public class FriendPointRspEntity {

    private int friendPoint;
    private int givePoint;
    private int receivePoint;
    /**
     * The two id lists have package access and are stored by reference. A list that is never set
     * stays null, so callers of getGiveIds or getRcvIds must allow for null.
     */
    List<Long> giveIds;
    List<Long> rcvIds;
    /**
     * operate is kept exactly as given; nothing here checks its range, and it is 0 when unset.
     */
    private int operate;

    public int getFriendPoint() {
        return friendPoint;
    }

    public void setFriendPoint(int friendPoint) {
        this.friendPoint = friendPoint;
    }

    public int getGivePoint() {
        return givePoint;
    }

    public void setGivePoint(int givePoint) {
        this.givePoint = givePoint;
    }

    public int getReceivePoint() {
        return receivePoint;
    }

    public void setReceivePoint(int receivePoint) {
        this.receivePoint = receivePoint;
    }

    public List<Long> getGiveIds() {
        return giveIds;
    }

    public void setGiveIds(List<Long> giveIds) {
        this.giveIds = giveIds;
    }

    public List<Long> getRcvIds() {
        return rcvIds;
    }

    public void setRcvIds(List<Long> rcvIds) {
        this.rcvIds = rcvIds;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }


    /**
     * Lists print through their own toString, so an unset list shows as null in the output.
     */
    @Override
    public String toString() {
        return "FriendPointRspEntity{" +
                "friendPoint=" + friendPoint +
                ", givePoint=" + givePoint +
                ", receivePoint=" + receivePoint +
                ", giveIds=" + giveIds +
                ", rcvIds=" + rcvIds +
                ", operate=" + operate +
                '}';
    }


    /**
     * Builder fields default to 0 and null, so build on an untouched Builder gives zero points,
     * null id lists and operate 0. Lists pass through without copying.
     */
    public static final class Builder {
        private int friendPoint;
        private int givePoint;
        private int receivePoint;
        List<Long> giveIds;
        List<Long> rcvIds;
        private int operate;

        public Builder friendPoint(int friendPoint) {
            this.friendPoint = friendPoint;

            return this;
        }

        public Builder givePoint(int givePoint) {
            this.givePoint = givePoint;

            return this;
        }

        public Builder receivePoint(int receivePoint) {
            this.receivePoint = receivePoint;

            return this;
        }

        public Builder giveIds(List<Long> giveIds) {
            this.giveIds = giveIds;

            return this;
        }

        public Builder rcvIds(List<Long> rcvIds) {
            this.rcvIds = rcvIds;

            return this;
        }

        public Builder operate(int operate) {
            this.operate = operate;

            return this;
        }

        public FriendPointRspEntity build() {
            FriendPointRspEntity friendPointRspEntity = new FriendPointRspEntity();
            friendPointRspEntity.setFriendPoint(friendPoint);
            friendPointRspEntity.setGivePoint(givePoint);
            friendPointRspEntity.setReceivePoint(receivePoint);
            friendPointRspEntity.setGiveIds(giveIds);
            friendPointRspEntity.setRcvIds(rcvIds);
            friendPointRspEntity.setOperate(operate);
            return friendPointRspEntity;
        }
    }
}
