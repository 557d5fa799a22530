/*
 * Defines the payloads exchanged with the unity friend service and the DataType codes that tag
 * them. DataType maps each constant to a numeric code and back, and three payload constructors
 * stamp their own S2G code through the inherited setType. Most payloads extend FSData, whose
 * constructor sets main type 2 on the inherited base before any subclass field is set.
 * FSIsFriendResult and JumpInfo extend other bases, and FriendPointOperationInfo is a plain entry
 * held in FSFriendPointInfo's list. Setters mostly return this for chaining, and list setters keep
 * the caller's list reference rather than copying it.
 */
package com.talvilin.buddy.unity;

import com.solvevex.commonLibrary.unity.CommonUnityData;

import java.util.List;

/**
 * unity 一些好友操作返回的数据类
 */
public class UnityData {

    /**
     * Codes in the 1xx range are the G2S constants, the 2xx range the S2G constants, and 1005/1006
     * the friend-check pair; 105 to 107 have no constant, so valueOf returns null for them.
     */
    public enum DataType {

        // ------------------ G <--> S ------------------

        G2S_AddFriend(101),
        G2S_RemoveFriend(102),
        G2S_AddToBlackList(103),
        G2S_RemoveFromBlackList(104),
        G2S_GiveFriendPoint(108),
        G2S_GainFriendPoint(109),
        G2S_OneKeyGiveAndGainFriendPoint(110),
        G2S_SyncFriendPointInfo(111),
        G2S_GetFriendInfo(112),
        G2S_GetAllFriend(113),

        S2G_AllFriend(201),
        S2G_AllBlacklist(202),
        S2G_AddFriend(203),
        S2G_RemoveFriend(204),
        S2G_AddToBlackList(205),
        S2G_RemoveFromBlackList(206),
        S2G_GiveFriendPoint(207),
        S2G_GainFriendPoint(208),
        S2G_OneKeyGiveAndGainFriendPoint(209),
        S2G_NewFriendReq(210),
        S2G_ReqOtherList(211),
        S2G_ReqOther(212),
        S2G_ReqFriendInfo(213),

        IsMyFriend(1005),
        IsFriendResult(1006),

        ;

        /**
         * Numeric code passed to setType by the payload constructors below; every constant's value
         * is distinct, so the reverse lookup in valueOf maps back to exactly one constant.
         */
        private final int typeCode;

        public int getTypeCode() {
            return typeCode;
        }

        DataType(int typeCode) {
            this.typeCode = typeCode;
        }

        /**
         * Reverse lookup from a numeric code to its constant, overloading the compiler-generated
         * valueOf(String); for example valueOf(209) returns S2G_OneKeyGiveAndGainFriendPoint. The
         * switch is written out by hand rather than looping over values(), so a new constant also
         * needs a matching case here.
         */
        public static DataType valueOf(int typeCode) {
            switch (typeCode) {
                case 101:
                    return G2S_AddFriend;
                case 102:
                    return G2S_RemoveFriend;
                case 103:
                    return G2S_AddToBlackList;
                case 104:
                    return G2S_RemoveFromBlackList;
                case 108:
                    return G2S_GiveFriendPoint;
                case 109:
                    return G2S_GainFriendPoint;
                case 110:
                    return G2S_OneKeyGiveAndGainFriendPoint;
                case 111:
                    return G2S_SyncFriendPointInfo;
                case 112:
                    return G2S_GetFriendInfo;
                case 113:
                    return G2S_GetAllFriend;
                case 201:
                    return S2G_AllFriend;
                case 202:
                    return S2G_AllBlacklist;
                case 203:
                    return S2G_AddFriend;
                case 204:
                    return S2G_RemoveFriend;
                case 205:
                    return S2G_AddToBlackList;
                case 206:
                    return S2G_RemoveFromBlackList;
                case 207:
                    return S2G_GiveFriendPoint;
                case 208:
                    return S2G_GainFriendPoint;
                case 209:
                    return S2G_OneKeyGiveAndGainFriendPoint;
                case 210:
                    return S2G_NewFriendReq;
                case 211:
                    return S2G_ReqOtherList;
                case 212:
                    return S2G_ReqOther;
                case 213:
                    return S2G_ReqFriendInfo;
                case 1005:
                    return IsMyFriend;
                case 1006:
                    return IsFriendResult;
            }
            // Any code with no case, such as 105 or 0, falls through to null rather than throwing,
            // so callers must null-check before switching on the result.
            return null;
        }

    }

    /**
     * Common parent for friend-service payloads; the constructor tags every subclass instance with
     * main type 2 on the inherited base, so subclasses need not set it themselves.
     */
    public static class FSData extends CommonUnityData.BaseUnityData{
        public FSData() {
            setMainType(2);
        }
    }

    /**
     * Carries a single player id; the setter returns this so it can be chained straight after
     * construction.
     */
    public static class FSFriendIdData extends FSData {

        public long playerId;   // 好朋友cid

        public long getPlayerId() {
            return playerId;
        }

        public FSFriendIdData setPlayerId(long playerId) {
            this.playerId = playerId;
            return this;
        }
    }

    /**
     * Extends the base directly rather than FSData, so its constructor does not set main type 2;
     * whoever builds it must set main type and type. isFriend is a plain int whose values are not
     * interpreted here.
     */
    public static class FSIsFriendResult extends CommonUnityData.BaseUnityData {

        private int isFriend;

        public int getIsFriend() {
            return isFriend;
        }

        public FSIsFriendResult setIsFriend(int isFriend) {
            this.isFriend = isFriend;
            return this;
        }

    }

    /**
     * Jump descriptor built on the common jump type; its constructor sets main type 0, unlike the
     * FSData payloads, which get 2.
     */
    public static class JumpInfo extends CommonUnityData.CommonJumpInfo {

        public JumpInfo() {
            setMainType(0);
        }

        /**
         * Names of jump targets kept as interface constants, which are implicitly public static
         * final.
         */
        public interface JumpName {
            /**
             * 跳转 显示玩家详 情
             */
            String PLAYER_INFO_DETAIL = "playerInfoDetail";

        }

        /**
         * Overrides only to narrow the return type to JumpInfo, so chained calls keep this
         * subclass type; the value itself is stored by the parent.
         */
        @Override
        public JumpInfo setViewDesc(String viewDesc) {
            super.setViewDesc(viewDesc);
            return this;
        }

    }

    /**
     * 基本好友 请求 数据
     */
    public static class FSFriendOpBase extends FSData {
        public long cid;

        public long getCid() {
            return cid;
        }

        public FSFriendOpBase setCid(long cid) {
            this.cid = cid;
            return this;
        }

        /**
         * Prints cid and the inherited mainType only; the inherited type and resCode are left out.
         */
        @Override
        public java.lang.String toString() {
            return "FSFriendOpBase{" +
                    "cid=" + cid +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * 是否有 新的 好友申请
     *  有新的好友请求时 发送
     */
    public static class FSHaveNewFriendReq extends FSData {

        public boolean haveNew;

        /**
         * Sets type 210 (S2G_NewFriendReq) after FSData has already set main type 2, so a new
         * instance is fully tagged and only haveNew needs filling.
         */
        public FSHaveNewFriendReq() {
            setType(DataType.S2G_NewFriendReq.getTypeCode());
        }

        public boolean isHaveNew() {
            return haveNew;
        }

        public FSHaveNewFriendReq setHaveNew(boolean haveNew) {
            this.haveNew = haveNew;
            return this;
        }

        /**
         * Unlike most payloads here, this one also prints the inherited type and resCode.
         */
        @Override
        public java.lang.String toString() {
            return "FSHaveNewFriendReq{" +
                    "haveNew=" + haveNew +
                    ", type=" + type +
                    ", resCode=" + resCode +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * unity 服务返回 所有的 好友信息
     */
    public static class FSAllFriend extends FSData {

        /**
         * Friend ids as Long; the setter keeps the caller's list reference without a copy or null
         * check, so later changes to that list show through here.
         */
        public List<Long> allFriend;

        public List<Long> getAllFriend() {
            return allFriend;
        }

        public FSAllFriend setAllFriend(List<Long> allFriend) {
            this.allFriend = allFriend;
            return this;
        }

        @Override
        public java.lang.String toString() {
            return "FSAllFriend{" +
                    "allFriend=" + allFriend +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * unity 服务返回 所有的 黑名单信息
     */
    public static class FSAllBlacklist extends FSData {

        public List<Long> allBlacklist;

        public List<Long> getAllBlacklist() {
            return allBlacklist;
        }

        /**
         * Stores the given list into allBlacklist and returns this for chaining; the list is kept
         * by reference like the other list setters.
         */
        public FSAllBlacklist setAllFriend(List<Long> allBlacklist) {
            this.allBlacklist = allBlacklist;
            return this;
        }

        @Override
        public java.lang.String toString() {
            return "FSAllBlacklist{" +
                    "allBlacklist=" + allBlacklist +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * 赠送 友情点 数据
     */
    public static class FSGiveFriendPoint extends FSData {
        /**
         * Friend id and number of points given; both are private, so code outside this class
         * reaches them through the accessors.
         */
        private long cid;
        private int giveNum;

        public long getCid() {
            return cid;
        }

        public FSGiveFriendPoint setCid(long cid) {
            this.cid = cid;
            return this;
        }

        public int getGiveNum() {
            return giveNum;
        }

        public FSGiveFriendPoint setGiveNum(int giveNum) {
            this.giveNum = giveNum;
            return this;
        }

        @Override
        public java.lang.String toString() {
            return "FSGiveFriendPoint{" +
                    "cid=" + cid +
                    ", giveNum=" + giveNum +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * 领取 友情点 数据
     */
    public static class FSGainFriendPoint extends FSData {

        private long cid;
        private int gainNum;

        public long getCid() {
            return cid;
        }

        public FSGainFriendPoint setCid(long cid) {
            this.cid = cid;
            return this;
        }

        /**
         * This accessor pair is named getGiveNum/setGiveNum but reads and writes gainNum, and
         * toString below labels the same field giveNum.
         */
        public int getGiveNum() {
            return gainNum;
        }

        public FSGainFriendPoint setGiveNum(int giveNum) {
            this.gainNum = giveNum;
            return this;
        }

        @Override
        public java.lang.String toString() {
            return "FSGainFriendPoint{" +
                    "cid=" + cid +
                    ", giveNum=" + gainNum +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * 一键赠送领取 友情点 数据
     */
    public static class FSOneKeyGiveAndGainFriendPoint extends FSData {

        /**
         * Two independent id lists, one for friends to give points to and one for friends to
         * receive from; each stays null until its setter is called.
         */
        public List<Long> giveCidList;
        public List<Long> receiveCidList;

        public List<Long> getGiveCidList() {
            return giveCidList;
        }

        public FSOneKeyGiveAndGainFriendPoint setGiveCidList(List<Long> giveCidList) {
            this.giveCidList = giveCidList;
            return this;
        }

        public List<Long> getReceiveCidList() {
            return receiveCidList;
        }

        public FSOneKeyGiveAndGainFriendPoint setReceiveCidList(List<Long> receiveCidList) {
            this.receiveCidList = receiveCidList;
            return this;
        }

        @Override
        public java.lang.String toString() {
            return "FSOneKeyGiveAndGainFriendPoint{" +
                    "giveCidList=" + giveCidList +
                    ", receiveCidList=" + receiveCidList +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * unity 好友服务 显示申请列表
     * 用于 好友 申请 的 发送
     */
    public static class FSReqOtherList extends FSData {

        public List<Long> reqOtherList;

        /**
         * Sets type 211 (S2G_ReqOtherList) at construction; the toString below prints only the
         * list, not the inherited mainType or type.
         */
        public FSReqOtherList() {
            setType(DataType.S2G_ReqOtherList.getTypeCode());
        }

        public List<Long> getReqOtherList() {
            return reqOtherList;
        }

        public FSReqOtherList setReqOtherList(List<Long> reqOtherList) {
            this.reqOtherList = reqOtherList;
            return this;
        }

        public java.lang.String toString() {
            return "FSReqOtherList{" +
                    "reqOtherList=" + reqOtherList +
                    '}';
        }
    }

    /**
     * unity 好友服务 好友申请 操作 数据
     */
    public static class FSReqOtherOperation extends FSData {

        public long cid;
        /**
         * Plain int operation code stored and returned unchanged; no values are checked in this
         * class.
         */
        public int operate;

        /**
         * Sets type 212 (S2G_ReqOther) so the instance is tagged before cid and operate are
         * filled.
         */
        public FSReqOtherOperation() {
            setType(DataType.S2G_ReqOther.getTypeCode());
        }

        public int getOperate() {
            return operate;
        }

        public FSReqOtherOperation setOperate(int operate) {
            this.operate = operate;
            return this;
        }

        public long getCid() {
            return cid;
        }

        public FSReqOtherOperation setCid(long cid) {
            this.cid = cid;
            return this;
        }

        public java.lang.String toString() {
            return "FSReqOtherOperation{" +
                    "operate=" + operate +
                    ", cid=" + cid +
                    '}';
        }
    }

    /**
     * Friend-point summary holding sum, gainLimit and sendLimit beside the counts already given
     * and gained, plus per-friend entries; its setters return void, so unlike the other payloads
     * they cannot be chained.
     */
    public static class FSFriendPointInfo extends FSData{

        public int sum;

        public int gainLimit;

        public int sendLimit;

        public int giveNum;//已赠送好友点
        public int gainNum;//已领取的好友点
        public List<FriendPointOperationInfo> friendPoints; //好友点信息

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getGainLimit() {
            return gainLimit;
        }

        public void setGainLimit(int gainLimit) {
            this.gainLimit = gainLimit;
        }

        public int getSendLimit() {
            return sendLimit;
        }

        public void setSendLimit(int sendLimit) {
            this.sendLimit = sendLimit;
        }

        public int getGiveNum() {
            return giveNum;
        }

        public void setGiveNum(int giveNum) {
            this.giveNum = giveNum;
        }

        public int getGainNum() {
            return gainNum;
        }

        public void setGainNum(int gainNum) {
            this.gainNum = gainNum;
        }

        public List<FriendPointOperationInfo> getFriendPoints() {
            return friendPoints;
        }

        public void setFriendPoints(List<FriendPointOperationInfo> friendPoints) {
            this.friendPoints = friendPoints;
        }

        /**
         * Prints giveNum, gainNum, the entry list and mainType; sum and both limits are left out.
         */
        @Override
        public java.lang.String toString() {
            return "FSFriendPointInfo{" +
                    "giveNum=" + giveNum +
                    ", gainNum=" + gainNum +
                    ", friendPoints=" + friendPoints +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * Per-friend entry held in FSFriendPointInfo.friendPoints; it has no base class, so it carries
     * no main type or type of its own.
     */
    public static class FriendPointOperationInfo {

        public long cid;            // id

        public boolean gived;       //是否赠送

        /**
         * An int rather than a boolean like gived; its values are not interpreted in this class.
         */
        public int receiveStatus;

        public long getCid() {
            return cid;
        }

        public FriendPointOperationInfo setCid(long cid) {
            this.cid = cid;
            return this;
        }

        public boolean isGived() {
            return gived;
        }

        public FriendPointOperationInfo setGived(boolean gived) {
            this.gived = gived;
            return this;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public FriendPointOperationInfo setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
            return this;
        }

        @Override
        public java.lang.String toString() {
            return "FriendPointOperationInfo{" +
                    "cid=" + cid +
                    ", gived=" + gived +
                    ", receiveStatus=" + receiveStatus +
                    '}';
        }
    }


}
