/*
 * Declares the typed payloads and the message-code table used by this chat library. DataType gives
 * each message kind a fixed integer code, and valueOf(int) maps a code back to its constant. Most
 * payload classes extend CommonUnityData.BaseUnityData, and many are created through a nested
 * Builder. The builder collects values, and build() passes the builder to a constructor that
 * copies the fields, sets mainType and usually sets the type code. Builders hold no shared state:
 * each build() makes a new object from the builder's current values, so fields never set stay 0,
 * false or null.
 */
package com.solvevex.chatmjlibrary.unity;

import com.solvevex.commonLibrary.unity.CommonUnityData;

import java.util.List;

/**
 * Pure namespace: it has no fields or methods of its own, and every member is a nested type that
 * callers reach as UnityData.X, for example UnityData.MsgData or UnityData.DataType.
 */
public class UnityData {
    /**
     * Each constant carries the integer code sent as a payload's type. The declaration order does
     * not follow the codes, so ordinal() cannot stand in for getTypeCode(). For example, GetChips
     * is the third constant but has code 12. All twenty-six codes are distinct, which is what lets
     * valueOf(int) map each code back to exactly one constant.
     */
    public enum DataType{
        ChatMSg(1),
        AddTeam(2),
        GetChips(12),
        SyncPrayInfo(16),
        HaveUnreadMsg(18),
        OptionPlayer(14),
        DoInViteTeam(10),
        S2G_SyncTeamInfo(20),
        S2G_TowerChatMsg(23),
        S2G_PauseBGM(25),
        S2G_SendCoeLocation(30),
        S2G_GetAllChannel(34),
        TeamStatus(11),
        ShareProp(3),
        InviteTeam(4),
        PrayMssage(9),
        CurrentChips(13),
        PrayStatus(15),
        PrivateChat(17),
        G2S_ChangeChanel(19),
        G2S_SyncTeamInfo(21),
        G2S_ReqReport(22),
        G2S_SendCoeLocation(31),
        G2S_SendCoeRecord(32),
        G2S_GetAllChannel(33),
        G2S_GetPreviewMsg(35)
        ;
        /**
         * Fixed per constant by the private enum constructor. This is the number payloads carry as
         * their type; for example, CSTowerChatMsg_S2G stores S2G_TowerChatMsg's 23.
         */
        private final int typeCode;

        public int getTypeCode() {
            return typeCode;
        }

        DataType(int typeCode) {
            this.typeCode = typeCode;
        }

        /**
         * Reverse lookup from code to constant. It overloads the enum's built-in valueOf(String)
         * and does not replace it. The switch is written out by hand and never reads typeCode, so
         * a new constant also needs a matching case here. Codes with no constant fall through and
         * return null instead of throwing: 5 to 8, 24, 26 to 29, and anything below 1 or above 35.
         * For example, valueOf(16) gives SyncPrayInfo, while valueOf(24) gives null, so callers
         * must null-check the result.
         */
        public static DataType valueOf(int code){
            switch (code){
                case 1:
                    return DataType.ChatMSg;
                case 2:
                    return DataType.AddTeam;
                case 3:
                    return DataType.ShareProp;
                case 4:
                    return DataType.InviteTeam;
                case 9:
                    return DataType.PrayMssage;
                case 10:
                    return DataType.DoInViteTeam;
                case 11:
                    return DataType.TeamStatus;
                case 12:
                    return DataType.GetChips;
                case 13:
                    return DataType.CurrentChips;
                case 14:
                    return DataType.OptionPlayer;
                case 15:
                    return DataType.PrayStatus;
                case 16:
                    return DataType.SyncPrayInfo;
                case 17:
                    return DataType.PrivateChat;
                case 18:
                    return DataType.HaveUnreadMsg;
                case 19:
                    return DataType.G2S_ChangeChanel;
                case 20:
                    return DataType.S2G_SyncTeamInfo;
                case 21:
                    return DataType.G2S_SyncTeamInfo;
                case 22:
                    return DataType.G2S_ReqReport;
                case 23:
                    return DataType.S2G_TowerChatMsg;
                case 25:
                    return DataType.S2G_PauseBGM;
                case 30:
                    return DataType.S2G_SendCoeLocation;
                case 31:
                    return DataType.G2S_SendCoeLocation;
                case 32:
                    return DataType.G2S_SendCoeRecord;
                case 33:
                    return DataType.G2S_GetAllChannel;
                case 34:
                    return DataType.S2G_GetAllChannel;
                case 35:
                    return DataType.G2S_GetPreviewMsg;

            }
            return null;
        }
    }

    /**
     * Jump payload. Unlike the message payloads below, it sets mainType to 0 and is created with a
     * plain no-argument constructor instead of a builder. Its other state lives in
     * CommonUnityData.CommonJumpInfo.
     */
    public static class JumpInfo extends CommonUnityData.CommonJumpInfo{
        public JumpInfo(){
            setMainType(0);
        }
        /**
         * Narrows the return type to JumpInfo so that chained calls such as new
         * JumpInfo().setViewDesc(name) keep the subtype. The value itself is stored by the
         * parent's setter, and this override only returns this.
         */
        @Override
        public JumpInfo setViewDesc(String viewDesc) {
            super.setViewDesc(viewDesc);
            return this;
        }

        /**
         * String view keys grouped under JumpInfo for callers to pass around. Interface fields are
         * implicitly public static final, so every one is a compile-time constant.
         */
        public static interface JumpName{
            public static final String SHARE_CHOOSE_VIEW="shareChooseView";
            public static final String EQUIP_VIEW="equipView";
            public static final String PLAYER_INFO_DETAIL="playerInfoDetail";
            public static final String SCRAPS_VIEW="scraps";
            public static final String INVITE_VIEW="inviteView";
        }
    }


    /**
     * Holds a single player-info reference and nothing else. There is no constructor or builder,
     * so type and mainType stay at whatever the base class leaves until the caller sets them.
     */
    public static class ReqReport extends CommonUnityData.BaseUnityData{
        private CommonUnityData.UnityPlayerInfo playerInfo;

        public CommonUnityData.UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public void setPlayerInfo(CommonUnityData.UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }
    }

    /**
     * Admin change for a group. Because the constructor is private, instances come only from
     * Builder.build(). The constructor copies admin and groupId and sets mainType to 1, but it
     * never calls setType, so any type code has to be set on the result afterwards.
     */
    public static class UpdateGroupAdmin extends CommonUnityData.BaseUnityData {

        private long admin;
        private long groupId;

        private UpdateGroupAdmin(Builder builder) {
            setAdmin(builder.admin);
            setGroupId(builder.groupId);
            setMainType(1);
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public long getAdmin() {
            return admin;
        }

        public void setAdmin(long admin) {
            this.admin = admin;
        }


        /**
         * Fluent builder. Each setter returns the same builder so calls can be chained. Values not
         * given stay 0, and build() may be called more than once to get separate objects.
         */
        public static final class Builder {
            private long admin;
            private long groupId;

            public Builder() {
            }

            public Builder admin(long val) {
                admin = val;
                return this;
            }
            public Builder groupId(long val) {
                groupId = val;
                return this;
            }

            public UpdateGroupAdmin build() {
                return new UpdateGroupAdmin(this);
            }
        }
    }

    /**
     * Same shape as ReqReport: one player-info reference, no constructor, so type and mainType
     * must be set by the caller.
     */
    public static class PrivateChat extends CommonUnityData.BaseUnityData{
        private CommonUnityData.UnityPlayerInfo playerInfo;

        public CommonUnityData.UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public void setPlayerInfo(CommonUnityData.UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }
    }

    /**
     * Unread-message notice. The boolean and the count are independent fields; nothing here keeps
     * haveUnreadMsg true when count is above 0, so the sender sets both.
     */
    public static class HaveUnreadMsg extends CommonUnityData.BaseUnityData{
        private boolean haveUnreadMsg;
        private int count;
        public boolean isHaveUnreadMsg() {
            return haveUnreadMsg;
        }

        public void setHaveUnreadMsg(boolean haveUnreadMsg) {
            this.haveUnreadMsg = haveUnreadMsg;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Chat message: sender info, text, extra info string, message id and channel type. The
     * constructor is private, so instances come only from MsgData.Builder.
     */
    public static class MsgData extends CommonUnityData.BaseUnityData{
        private CommonUnityData.UnityPlayerInfo playerInfo;
        private String msg;
        private String exInfo;
        private long msgId;

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        /**
         * Declared after its accessors. Field position has no effect on Java access, and the
         * constructor fills it from the builder like the other fields.
         */
        private int channelType;

        /**
         * Copies every builder field except dataType, then sets mainType to 1. The type code comes
         * only from Builder.type(int). A builder given just dataType(DataType.ChatMSg) therefore
         * yields type 0; calling type(DataType.ChatMSg.getTypeCode()) yields 1.
         */
        private MsgData(Builder builder) {
            setExInfo(builder.exInfo);
            setMsgId(builder.msgId);
            setChannelType(builder.channelType);
            setType(builder.type);
            setPlayerInfo(builder.unityPlayerInfo);
            setMsg(builder.msg);
            setMainType(1);
        }

        public CommonUnityData.UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public void setPlayerInfo(CommonUnityData.UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getExInfo() {
            return exInfo;
        }

        public void setExInfo(String exInfo) {
            this.exInfo = exInfo;
        }

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        /**
         * Prints playerInfo, msg, exInfo and msgId only. channelType and the inherited type are
         * not part of this string, so a log line does not show which channel the message belongs
         * to.
         */
        @Override
        public String toString() {
            return "MsgData{" +
                    "playerInfo=" + playerInfo +
                    ", msg='" + msg + '\'' +
                    ", exInfo='" + exInfo + '\'' +
                    ", msgId=" + msgId +
                    '}';
        }

        /**
         * Builder for MsgData. Each setter returns this for chaining, and build() hands the whole
         * builder to the private constructor, which reads its fields directly.
         */
        public static final class Builder {
            private DataType dataType;
            private int type;
            private CommonUnityData.UnityPlayerInfo unityPlayerInfo;
            private String msg;
            private String exInfo;
            private long msgId;
            private int channelType;
            public Builder() {
            }


            /**
             * Held only inside the builder. The MsgData constructor does not read it, so it does
             * not affect the built message's type.
             */
            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }

            /**
             * Fills unityPlayerInfo, which the constructor copies into the message's playerInfo.
             */
            public Builder payerInfo(CommonUnityData.UnityPlayerInfo val) {
                unityPlayerInfo = val;
                return this;
            }

            public Builder msg(String val) {
                msg = val;
                return this;
            }

            public Builder exInfo(String val) {
                exInfo = val;
                return this;
            }

            public Builder msgId(long val) {
                msgId = val;
                return this;
            }

            public Builder channelType(int val) {
                channelType = val;
                return this;
            }

            public MsgData build() {
                return new MsgData(this);
            }
        }
    }

    /**
     * Pray message carrying chip progress and display assets. The fields hold chip id, sender,
     * totals (sum, curNum, haveNum), chip icon, background and frame strings, pray id, quality and
     * channel. The constructor is public and takes a Builder, so it can be called with a builder
     * directly as well as through build().
     */
    public static class PrayMssage extends CommonUnityData.BaseUnityData{
        private int chipId;

        private CommonUnityData.UnityPlayerInfo playerInfo;

        private int sum;
        private int curNum;
        private int haveNum;
        private String chipIcon;
        private String chipBg;
        private String chipFrame;
        private long prayId;
        /**
         * Read through isSyn() and written through setSyn(). The builder has no such field, so it
         * stays false unless set after construction.
         */
        private boolean isSyn;
        private int quality;

        /**
         * Neither prayStatus nor channel's neighbour isSyn comes from the builder path for status:
         * prayStatus is only written by setPrayStatus, so a freshly built message has 0 here.
         */
        private int prayStatus;
        private int channel;
        public boolean isSyn() {
            return isSyn;
        }

        public void setSyn(boolean syn) {
            isSyn = syn;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getPrayStatus() {
            return prayStatus;
        }

        public void setPrayStatus(int prayStatus) {
            this.prayStatus = prayStatus;
        }

        public long getPrayId() {
            return prayId;
        }

        public void setPrayId(long prayId) {
            this.prayId = prayId;
        }

        public int getChipId() {
            return chipId;
        }

        public void setChipId(int chipId) {
            this.chipId = chipId;
        }


        public CommonUnityData.UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public void setPlayerInfo(CommonUnityData.UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getCurNum() {
            return curNum;
        }

        public void setCurNum(int curNum) {
            this.curNum = curNum;
        }

        public int getHaveNum() {
            return haveNum;
        }

        public void setHaveNum(int haveNum) {
            this.haveNum = haveNum;
        }

        public String getChipIcon() {
            return chipIcon;
        }
        public void setChipIcon(String chipIcon) {
            this.chipIcon = chipIcon;
        }
        public String getChipBg() {
            return chipBg;
        }
        public void setChipBg(String chipBg) {
            this.chipBg = chipBg;
        }
        public String getChipFrame() {
            return chipFrame;
        }
        public void setChipFrame(String chipFrame) {
            this.chipFrame = chipFrame;
        }

        /**
         * Prints chip, pray, quality, player, counts, assets, prayStatus and channel; isSyn is
         * left out of the string.
         */
        @Override
        public String toString() {
            return "PrayMssage{" +
                    "chipId=" + chipId +
                    ", prayId=" + prayId +
                    ", quality=" + quality +

                    ", playerInfo=" + playerInfo +
                    ", sum=" + sum +
                    ", curNum=" + curNum +
                    ", haveNum=" + haveNum +
                    ", chipIcon='" + chipIcon + '\'' +
                    ", chipBg='" + chipBg + '\'' +
                    ", chipFrame='" + chipFrame + '\'' +
                    ", prayStatus=" + prayStatus +
                    ", channel=" + channel +
                    '}';
        }

        /**
         * Copies the builder's values field by field, then sets mainType to 1. Only builder.type
         * reaches the payload, and builder.dataType is not read here. chipBg is assigned twice, at
         * the start and again after chipIcon, with the same builder value, so the order has no
         * effect on the result.
         */
        public PrayMssage(Builder builder) {
            setChipBg(builder.chipBg);
            setPlayerInfo(builder.playerInfo);
            setSum(builder.sum);
            setCurNum(builder.curNum);
            setHaveNum(builder.haveNum);
            setChipIcon(builder.chipIcon);
            setChipBg(builder.chipBg);
            setType(builder.type);
            setChipId(builder.chipId);
            setPrayId(builder.prayId);
            setChannel(builder.channel);
            setChipFrame(builder.chipFrame);
            setQuality(builder.quality);
            setMainType(1);
        }

        /**
         * Builder for PrayMssage. Unlike the other builders in this file, its type and dataType
         * setters keep the two fields in step with each other.
         */
        public static final class Builder {
            private int chipId;
            private CommonUnityData.UnityPlayerInfo playerInfo;
            private int sum;
            private int curNum;
            private int haveNum;
            private String chipIcon;
            private String chipBg;
            private String chipFrame;
            private int channel;
            private long prayId;
            private int quality;
            private int type;
            private DataType dataType;
            public Builder() {
            }

            public Builder playerInfo(CommonUnityData.UnityPlayerInfo val) {
                playerInfo = val;
                return this;
            }
            public Builder chipId(int val) {
                chipId = val;
                return this;
            }

            public Builder channel(int val) {
                channel = val;
                return this;
            }
            public Builder prayId(long val) {
                prayId = val;
                return this;
            }
            /**
             * Sets both fields at once: for example, dataType(DataType.PrayMssage) also sets type
             * to 9. Passing null throws a NullPointerException at getTypeCode() before type
             * changes.
             */
            public Builder dataType(DataType val) {
                dataType = val;
                type = this.dataType.getTypeCode();
                return this;
            }
            /**
             * Reverse of dataType(...). type(16) sets dataType to SyncPrayInfo, while a code with
             * no constant, such as 24, leaves dataType null without failing. Whichever of the two
             * calls comes last decides both values, and only type is copied into the payload.
             */
            public Builder type(int val) {
                type = val;
                dataType = DataType.valueOf(type);
                return this;
            }
            public Builder sum(int val) {
                sum = val;
                return this;
            }
            public Builder curNum(int val) {
                curNum = val;
                return this;
            }
            public Builder haveNum(int val) {
                haveNum = val;
                return this;
            }
            public Builder chipIcon(String val) {
                chipIcon = val;
                return this;
            }
            public Builder chipBg(String val) {
                chipBg = val;
                return this;
            }
            public Builder chipFrame(String val) {
                chipFrame = val;
                return this;
            }

            public PrayMssage build() {
                return new PrayMssage(this);
            }
        }
    }
    /**
     * Team-join payload: one player-info reference and a team id. The constructor is private, so
     * instances come only from the builder. The constructor copies type, player info and team id,
     * then sets mainType to 1.
     */
    public static class AddTeam extends CommonUnityData.BaseUnityData{
        private CommonUnityData.UnityPlayerInfo unityPlayerInfo;
        private long teamId;

        private AddTeam(Builder builder) {
            setType(builder.type);
            setUnityPlayerInfo(builder.unityPlayerInfo);
            setTeamId(builder.teamId);
            setMainType(1);
        }

        public long getTeamId() {
            return teamId;
        }

        public void setTeamId(long teamId) {
            this.teamId = teamId;
        }

        public CommonUnityData.UnityPlayerInfo getUnityPlayerInfo() {
            return unityPlayerInfo;
        }

        public void setUnityPlayerInfo(CommonUnityData.UnityPlayerInfo unityPlayerInfo) {
            this.unityPlayerInfo = unityPlayerInfo;
        }

        @Override
        public String toString() {
            return "AddTeam{" +
                    "unityPlayerInfo=" + unityPlayerInfo +
                    ", teamId=" + teamId +
                    '}';
        }

        /**
         * As with MsgData.Builder, dataType(...) is stored but not read by build(). The type code
         * must come from type(int); for example, type(DataType.AddTeam.getTypeCode()) gives 2.
         */
        public static final class Builder {
            private DataType dataType;
            private int type;
            private CommonUnityData.UnityPlayerInfo unityPlayerInfo;
            private long teamId;
            public Builder() {
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder teamId(long val) {
                teamId = val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }

            /**
             * Fills unityPlayerInfo, which the constructor copies into the payload's field of the
             * same name.
             */
            public Builder payerInfo(CommonUnityData.UnityPlayerInfo val) {
                unityPlayerInfo = val;
                return this;
            }

            public AddTeam build() {
                return new AddTeam(this);
            }
        }
    }
    /**
     * Shared equipment or prop card. It holds display assets (icon, frame and background strings),
     * rarity, quality, stars, score, gem slots and level indices. The constructor is private, so
     * instances come only from ShareProp.Builder.
     */
    public static class ShareProp extends CommonUnityData.BaseUnityData{
        private String propIcon;
        private String propFrame;
        private String propBg;
        private int rareType;
        private int quality;
        private int equipId;
        /**
         * Held as a String rather than a number, so any numeric level has to be formatted by the
         * sender before it is stored.
         */
        private String level;
        private String name;
        private String equipInfo;
        /**
         * Colour value kept as a long. It is copied through unchanged, with no parsing or range
         * check here.
         */
        private long textColor;
        private long propId;

        private long score;
        private int displayStarNum;
        private int starNewIndex;

        private int displayMaxStarNum;

        private int channel;

        /**
         * Set independently of equipGemSlots. Nothing here checks that the list size matches this
         * count, so the sender keeps the two consistent.
         */
        private int totalGemCnt;
        private List<GemSlots> equipGemSlots;
        public int getStarNewIndex() {
            return starNewIndex;
        }

        public void setStarNewIndex(int starNewIndex) {
            this.starNewIndex = starNewIndex;
        }

        public int getEquipId() {
            return equipId;
        }

        public void setEquipId(int equipId) {
            this.equipId = equipId;
        }


        public int getRareType() {
            return rareType;
        }

        public void setRareType(int rareType) {
            this.rareType = rareType;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public String getPropBg() {
            return propBg;
        }

        public void setPropBg(String propBg) {
            this.propBg = propBg;
        }

        public String getEquipInfo() {
            return equipInfo;
        }

        public void setEquipInfo(String equipInfo) {
            this.equipInfo = equipInfo;
        }

        public String getPropIcon() {
            return propIcon;
        }

        public void setPropIcon(String propIcon) {
            this.propIcon = propIcon;
        }

        public String getPropFrame() {
            return propFrame;
        }

        public void setPropFrame(String propFrame) {
            this.propFrame = propFrame;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public long getTextColor() {
            return textColor;
        }

        public void setTextColor(long textColor) {
            this.textColor = textColor;
        }


        public long getPropId() {
            return propId;
        }

        public void setPropId(long propId) {
            this.propId = propId;
        }

        public int getDisplayStarNum() {
            return displayStarNum;
        }

        public void setDisplayStarNum(int displayStarNum) {
            this.displayStarNum = displayStarNum;
        }

        public int getDisplayMaxStarNum() {
            return displayMaxStarNum;
        }

        public void setDisplayMaxStarNum(int displayMaxStarNum) {
            this.displayMaxStarNum = displayMaxStarNum;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getTotalGemCnt() {
            return totalGemCnt;
        }

        public void setTotalGemCnt(int totalGemCnt) {
            this.totalGemCnt = totalGemCnt;
        }

        public List<GemSlots> getEquipGemSlots() {
            return equipGemSlots;
        }

        public void setEquipGemSlots(List<GemSlots> equipGemSlots) {
            this.equipGemSlots = equipGemSlots;
        }

        private int stageNewIndex; //妖塔层数
        private int bkNewIndex; // 获取地宫层数
        public int getStageNewIndex() {
            return stageNewIndex;
        }

        public void setStageNewIndex(int stageNewIndex) {
            this.stageNewIndex = stageNewIndex;
        }

        public int getBkNewIndex() {
            return bkNewIndex;
        }

        public void setBkNewIndex(int bkNewIndex) {
            this.bkNewIndex = bkNewIndex;
        }

        /**
         * Copies twenty-one builder fields, every one except dataType, then sets mainType to 1.
         * The builder's gemSlotsList lands in equipGemSlots, and the three index fields are copied
         * last.
         */
        private ShareProp(Builder builder) {
            setType(builder.type);
            setTextColor(builder.textColor);
            setPropId(builder.propId);
            setPropIcon(builder.propIcon);
            setPropFrame(builder.propFrame);
            setLevel(builder.level);
            setName(builder.name);
            setScore(builder.score);
            setEquipInfo(builder.equipInfo);
            setPropBg(builder.propBg);
            setQuality(builder.quality);
            setRareType(builder.rareType);
            setEquipId(builder.equipId);
            setChannel(builder.channel);
            setDisplayStarNum(builder.displayStarNum);
            setDisplayMaxStarNum(builder.displayMaxStarNum);
            setTotalGemCnt(builder.totalGemCnt);
            // Stores the builder's list reference, not a copy. Later changes to that list, or to
            // the list returned by getEquipGemSlots(), show up in this payload.
            setEquipGemSlots(builder.gemSlotsList);
            setBkNewIndex(builder.bkNewIndex);
            setStageNewIndex(builder.stageNewIndex);
            setStarNewIndex(builder.starNewIndex);
            setMainType(1);
        }

        /**
         * The string covers the display fields, gem count and slots. stageNewIndex and bkNewIndex
         * are not printed, and neither are the inherited type and mainType.
         */
        @Override
        public String toString() {
            return "ShareProp{" +
                    "propIcon='" + propIcon + '\'' +
                    ", propFrame='" + propFrame + '\'' +
                    ", propBg='" + propBg + '\'' +
                    ", rareType=" + rareType +
                    ", quality=" + quality +
                    ", equipId=" + equipId +
                    ", level='" + level + '\'' +
                    ", name='" + name + '\'' +
                    ", equipInfo='" + equipInfo + '\'' +
                    ", textColor=" + textColor +
                    ", propId=" + propId +
                    ", score=" + score +
                    ", displayStarNum=" + displayStarNum +
                    ", starNewIndex=" + starNewIndex +
                    ", displayMaxStarNum=" + displayMaxStarNum +
                    ", channel=" + channel +
                    ", totalGemCnt=" + totalGemCnt +
                    ", equipGemSlots=" + equipGemSlots +
                    '}';
        }

        /**
         * Builder for ShareProp. dataType is held here but, as in the other builders, it is not
         * copied; type(int) sets the code.
         */
        public static final class Builder {
            private DataType dataType;
            private int type;
            private String propIcon;
            private String propFrame;
            private String propBg;
            private int rareType;
            private int quality;
            private int equipId;
            private String level;
            private String name;
            private String equipInfo;
            private long textColor;
            private long propId;
            private long score;
            private int displayStarNum;
            private int displayMaxStarNum;
            private int channel;
            private int totalGemCnt;
            private List<GemSlots> gemSlotsList;
            private int bkNewIndex;
            private int stageNewIndex;
            private int starNewIndex;
            public Builder() {
            }

            public Builder totalGemCnt(int val) {
                totalGemCnt = val;
                return this;
            }

            public Builder starNewIndex(int val) {
                starNewIndex = val;
                return this;
            }


            /**
             * Named gemSlotsList here but equipGemSlots on the payload; the constructor maps one
             * to the other.
             */
            public Builder gemSlotsList(List<GemSlots> val) {
                gemSlotsList = val;
                return this;
            }
            public Builder channel(int val) {
                channel = val;
                return this;
            }
            public Builder stageNewIndex(int val) {
                stageNewIndex = val;
                return this;
            }
            public Builder bkNewIndex(int val) {
                bkNewIndex = val;
                return this;
            }
            public Builder displayStarNum(int val) {
                displayStarNum = val;
                return this;
            }

            public Builder displayMaxStarNum(int val) {
                displayMaxStarNum = val;
                return this;
            }

            public Builder equipId(int val) {
                equipId = val;
                return this;
            }

            public Builder quality(int val) {
                quality = val;
                return this;
            }

            public Builder rareType(int val) {
                rareType = val;
                return this;
            }

            public Builder equipInfo(String val) {
                equipInfo = val;
                return this;
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }

            public Builder propBg(String val) {
                propBg = val;
                return this;
            }

            public Builder propIcon(String val) {
                propIcon = val;
                return this;
            }

            public Builder propFrame(String val) {
                propFrame = val;
                return this;
            }

            public Builder level(String val) {
                level = val;
                return this;
            }

            public Builder name(String val) {
                name = val;
                return this;
            }

            public Builder textColor(long val) {
                textColor = val;
                return this;
            }


            public Builder propId(long val) {
                propId = val;
                return this;
            }

            public Builder score(long val) {
                score = val;
                return this;
            }

            public ShareProp build() {
                return new ShareProp(this);
            }
        }
    }

    /**
     * Team invitation: description, level, member limit and current count, room id and channel.
     * The constructor is private, so instances come only from InviteTeam.Builder.
     */
    public static class InviteTeam extends CommonUnityData.BaseUnityData{
        private String desc;
        private int currentLevel;
        private int limitNum;
        private int curNum;
        private long roomId;
        /**
         * Not part of the builder. Both isInTeam and teamStatus stay false or 0 after build()
         * until their setters are called.
         */
        private boolean isInTeam;
        private int channel;
        private int teamStatus;


        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getTeamStatus() {
            return teamStatus;
        }

        public void setTeamStatus(int teamStatus) {
            this.teamStatus = teamStatus;
        }

        /**
         * Copies type, desc, limitNum, curNum, roomId, channel and currentLevel, then sets
         * mainType to 1. isInTeam and teamStatus are left untouched.
         */
        private InviteTeam(Builder builder) {
            setType(builder.type);
            setDesc(builder.desc);
            setLimitNum(builder.limitNum);
            setCurNum(builder.curNum);
            setRoomId(builder.roomId);
            setChannel(builder.channel);
            setCurrentLevel(builder.currentLevel);
            setMainType(1);
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        public int getCurNum() {
            return curNum;
        }

        public void setCurNum(int curNum) {
            this.curNum = curNum;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public boolean isInTeam() {
            return isInTeam;
        }

        public void setInTeam(boolean inTeam) {
            isInTeam = inTeam;
        }

        public int getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(int currentLevel) {
            this.currentLevel = currentLevel;
        }

        /**
         * Reads the inherited type field directly, as GetPreviewMsg does, so that field is visible
         * to subclasses. roomId is printed under the label teamId, and the string begins with a
         * comma before type.
         */
        @Override
        public String toString() {
            return "InviteTeam{" +
                    ", type="+type+
                    ", desc='" + desc + '\'' +
                    ", limitNum=" + limitNum +
                    ", curNum=" + curNum +
                    ", teamId=" + roomId +
                    '}';
        }



        /**
         * Builder for InviteTeam. It has no setters for isInTeam or teamStatus, so those are set
         * on the built object.
         */
        public static final class Builder {
            private DataType dataType;
            private int type;
            private String desc;
            private int currentLevel;
            private int limitNum;
            private int curNum;
            private long roomId;
            private int channel;
            public Builder() {
            }

            public Builder channel(int val) {
                channel = val;
                return this;
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }

            public Builder desc(String val) {
                desc = val;
                return this;
            }

            public Builder limitNum(int val) {
                limitNum = val;
                return this;
            }

            public Builder curNum(int val) {
                curNum = val;
                return this;
            }

            public Builder currentLevel(int val) {
                currentLevel = val;
                return this;
            }

            public Builder roomId(long val) {
                roomId = val;
                return this;
            }


            public InviteTeam build() {
                return new InviteTeam(this);
            }
        }
    }
    /**
     * Preview request carrying a channel type and a count. It has no constructor, so mainType and
     * type keep the base class values until set.
     */
    public static class GetPreviewMsg extends CommonUnityData.BaseUnityData{
        private int channelType;
        private int count;

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Prints its own two fields plus the inherited type, resCode and mainType, which are read
         * as fields rather than through getters.
         */
        @Override
        public String toString() {
            return "GetPreviewMsg{" +
                    "channelType=" + channelType +
                    ", count=" + count +
                    ", type=" + type +
                    ", resCode=" + resCode +
                    ", mainType=" + mainType +
                    '}';
        }
    }

    /**
     * Chip request holding a single long id. Its constructor is public and takes the builder,
     * copies type and chipId, and sets mainType to 1.
     */
    public static class GetChips extends CommonUnityData.BaseUnityData{
        private long chipId;

        public GetChips(Builder builder) {
            setType(builder.type);
            setChipId(builder.chipId);
            setMainType(1);
        }

        public long getChipId() {
            return chipId;
        }

        public void setChipId(long chipId) {
            this.chipId = chipId;
        }

        /**
         * Builder for GetChips. The type code has to be passed with type(int); dataType(...) alone
         * leaves it 0.
         */
        public static final class Builder {
            private DataType dataType;
            private int type;
            private long chipId;
            public Builder() {
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder chipId(long val) {
                chipId = val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }


            public GetChips build() {
                return new GetChips(this);
            }
        }
    }

    /**
     * Player option payload carrying only a pray id. Its constructor is public, copies type and
     * prayId from the builder, and sets mainType to 1.
     */
    public static class OptionPlayer extends CommonUnityData.BaseUnityData{
        private long prayId;

        public OptionPlayer(Builder builder) {
            setType(builder.type);
            setPrayId(builder.prayId);
            setMainType(1);
        }

        public long getPrayId() {
            return prayId;
        }

        public void setPrayId(long prayId) {
            this.prayId = prayId;
        }

        public static final class Builder {

            private long prayId;
            private int type;
            private DataType dataType;
            public Builder() {
            }


            public Builder prayId(long val) {
                prayId = val;
                return this;
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }


            public OptionPlayer build() {
                return new OptionPlayer(this);
            }
        }
    }

    /**
     * Team sync payload. The no-argument constructor sets mainType to 1 but leaves type to the
     * caller, unlike S2G_PauseBGM and CSAllChannelData, which also fix their type codes.
     */
    public static class SyncTeamInfoS2G extends CommonUnityData.BaseUnityData{
        private long roomId;
        private int channelType;
        
        public SyncTeamInfoS2G(){
            setMainType(1);
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }
    }
    /**
     * Channel change payload. Its fields are public as well as having accessors, so direct access
     * and the getters reach the same values. It has no constructor, so mainType and type are left
     * to the caller.
     */
    public static class CSChangeChannel extends CommonUnityData.BaseUnityData{
        public int channelType;
        public long unionId;

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public long getUnionId() {
            return unionId;
        }

        public void setUnionId(long unionId) {
            this.unionId = unionId;
        }
    }

    /**
     * Pray-sync payload carrying only a pray id. It is built the same way as OptionPlayer: the
     * public constructor copies type and prayId and sets mainType to 1.
     */
    public static class SyncPrayInfo extends CommonUnityData.BaseUnityData{
        private long prayId;

        public SyncPrayInfo(Builder builder) {
            setType(builder.type);
            setPrayId(builder.prayId);
            setMainType(1);
        }

        public long getPrayId() {
            return prayId;
        }

        public void setPrayId(long prayId) {
            this.prayId = prayId;
        }

        public static final class Builder {

            private long prayId;
            private int type;
            private DataType dataType;
            public Builder() {
            }


            public Builder prayId(long val) {
                prayId = val;
                return this;
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }


            public SyncPrayInfo build() {
                return new SyncPrayInfo(this);
            }
        }
    }

    /**
     * Chip progress snapshot. chipId is a long here, while PrayMssage holds chipId as an int, so
     * copying from this class to that one needs a narrowing cast. The exist flag is carried
     * alongside the counts.
     */
    public static class CurrentChips extends CommonUnityData.BaseUnityData{
        private long chipId;
        private long prayId;
        private int sum;
        private int currentNum;
        private int haveNum;
        private int channelType;
        private boolean exist;

        /**
         * Copies every builder field except dataType, then sets mainType to 1. A builder that
         * never calls exist(true) produces exist false.
         */
        public CurrentChips(Builder builder) {
            setType(builder.type);
            setChipId(builder.chipId);
            setSum(builder.sum);
            setPrayId(builder.prayId);
            setCurrentNum(builder.currentNum);
            setHaveNum(builder.haveNum);
            setChannelType(builder.channelType);
            setExist(builder.exist);
            setMainType(1);
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
        }

        public int getHaveNum() {
            return haveNum;
        }

        public void setHaveNum(int haveNum) {
            this.haveNum = haveNum;
        }

        public long getPrayId() {
            return prayId;
        }

        public void setPrayId(long prayId) {
            this.prayId = prayId;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public long getChipId() {
            return chipId;
        }

        public void setChipId(long chipId) {
            this.chipId = chipId;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        @Override
        public String toString() {
            return "CurrentChips{" +
                    "chipId=" + chipId +
                    ", prayId=" + prayId +
                    ", sum=" + sum +
                    ", currentNum=" + currentNum +
                    ", haveNum=" + haveNum +
                    ", channelType=" + channelType +
                    ", exist=" + exist +
                    '}';
        }

        /**
         * Builder for CurrentChips. Unset counts stay 0, and type must be given through type(int)
         * for the payload to carry a code.
         */
        public static final class Builder {
            private DataType dataType;
            private int type;
            private int sum;
            private long chipId;
            private int currentNum;
            private long prayId;
            private int haveNum;
            private int channelType;
            private boolean exist;
            public Builder() {
            }

            public Builder haveNum(int val) {
                haveNum = val;
                return this;
            }
            public Builder currentNum(int val) {
                currentNum = val;
                return this;
            }

            public Builder prayId(long val) {
                prayId = val;
                return this;
            }
            public Builder chipId(long val) {
                chipId = val;
                return this;
            }
            public Builder sum(int val) {
                sum = val;
                return this;
            }
            public Builder channelType(int val) {
                channelType = val;
                return this;
            }
            public Builder exist(boolean val) {
                exist = val;
                return this;
            }



            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }


            public CurrentChips build() {
                return new CurrentChips(this);
            }
        }
    }
    /**
     * Team status payload: room id, status code, channel and join count. The public constructor
     * copies these plus type from the builder and sets mainType to 1.
     */
    public static class TeamStatus extends CommonUnityData.BaseUnityData{
        /**
         * Status codes 1 to 4. status is a plain int, and nothing here checks it against these
         * values. A builder with no status(...) call leaves status 0, which matches none of them.
         */
        public interface TeamStatusType{
            public static final int CAN_JOIN=1;
            public static final int TEAM_FULL=2;
            public static final int INVALID=3;
            public static final int JOINED=4;
        }

        private long roomId;
        private int  status;
        private int channel;
        private int joinNum;
        public TeamStatus(Builder builder) {
            setType(builder.type);
            setRoomId(builder.roomId);
            setStatus(builder.status);
            setChannel(builder.channel);
            setJoinNum(builder.joinNum);
            setMainType(1);
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Builder for TeamStatus. status(...) takes one of the TeamStatusType codes, for example
         * TeamStatusType.TEAM_FULL for 2.
         */
        public static final class Builder {

            private long roomId;
            private int status;
            private int type;
            private DataType dataType;
            private int channel;
            private int joinNum;
            public Builder() {
            }

            public Builder joinNum(int val) {
                joinNum = val;
                return this;
            }

            public Builder roomId(long val) {
                roomId = val;
                return this;
            }

            public Builder channel(int val) {
                channel = val;
                return this;
            }

            public Builder status(int val) {
                status = val;
                return this;
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }


            public TeamStatus build() {
                return new TeamStatus(this);
            }
        }
    }
    /**
     * Pray status payload: pray id plus a status code. The public constructor copies them with
     * type from the builder and sets mainType to 1.
     */
    public static class PrayStatus extends CommonUnityData.BaseUnityData{
        private long prayId;
        private int status;

        public PrayStatus(Builder builder) {
            setType(builder.type);
            setPrayId(builder.prayId);
            setStatus(builder.status);
            setMainType(1);
        }

        public long getPrayId() {
            return prayId;
        }

        public void setPrayId(long prayId) {
            this.prayId = prayId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static final class Builder {
            private int type;
            private long prayId;
            private int status;
            private DataType dataType;
            public Builder() {
            }

            public Builder status(int val) {
                status = val;
                return this;
            }

            public Builder prayId(long val) {
                prayId = val;
                return this;
            }

            public Builder dataType(DataType val) {
                dataType= val;
                return this;
            }

            public Builder type(int val) {
                type = val;
                return this;
            }


            public PrayStatus build() {
                return new PrayStatus(this);
            }
        }


        /**
         * Status codes 0 to 2. VALID equals the default of an unset int, so a builder that never
         * calls status(...) produces a payload reading as VALID.
         */
        public interface PrayStatusType{
            public static final int VALID=0;
            public static final int PRAY_FULL=1;
            public static final int INVALID=2;
        }


    }
    /**
     * Team sync payload as a plain bean with no constructor. All fields start at 0 or false, and
     * mainType and type are left to the caller.
     */
    public static class SyncTeamInfoG2S extends CommonUnityData.BaseUnityData{
        private boolean  isInTeam;
        private long ownerId;
        private int currentLevel;
        private int playerCount;
        private int channelType;
        private long roomId;
        private boolean isExist;

        public boolean isExist() {
            return isExist;
        }

        public void setExist(boolean exist) {
            isExist = exist;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(long ownerId) {
            this.ownerId = ownerId;
        }

        public int getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(int currentLevel) {
            this.currentLevel = currentLevel;
        }


        public int getPlayerCount() {
            return playerCount;
        }

        public void setPlayerCount(int playerCount) {
            this.playerCount = playerCount;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public boolean isInTeam() {
            return isInTeam;
        }

        public void setInTeam(boolean inTeam) {
            isInTeam = inTeam;
        }
    }
    /**
     * Element type of ShareProp's equipGemSlots list. It extends BaseUnityData, so it also carries
     * type and mainType, though nothing here sets them.
     */
    public static class GemSlots extends CommonUnityData.BaseUnityData{
        /**
         * Slot codes 0 to 3. An unset slotStatus is 0, which reads as NO_SLOT.
         */
        public interface SlotStatus{
            public static final int NO_SLOT=0;
            public static final int LOCKED=1;
            public static final int NO_GEM=2;
            public static final int GEM=3;
        }

        private int slotStatus;
        private int GemId;

        public int getSlotStatus() {
            return slotStatus;
        }

        public void setSlotStatus(int slotStatus) {
            this.slotStatus = slotStatus;
        }

        public int getGemId() {
            return GemId;
        }

        public void setGemId(int gemId) {
            GemId = gemId;
        }
    }

    /**
     * Tower chat message. Its constructor fixes the type to S2G_TowerChatMsg's code 23 and
     * mainType to 1, so its builder needs no type or dataType setter.
     */
    public static class CSTowerChatMsg_S2G extends CommonUnityData.BaseUnityData{
        private CommonUnityData.UnityPlayerInfo playerInfo;
        private String msg;

        /**
         * Sets mainType and type before copying the builder's player info and text. The type code
         * is always 23, whatever the builder holds.
         */
        public CSTowerChatMsg_S2G(Builder builder) {
            setMainType(1);
            setType(DataType.S2G_TowerChatMsg.getTypeCode());
            setPlayerInfo(builder.playerInfo);
            setMsg(builder.msg);
        }

        public CommonUnityData.UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public void setPlayerInfo(CommonUnityData.UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public static final class Builder {
            private CommonUnityData.UnityPlayerInfo playerInfo;
            private String msg;
            public Builder() {
            }

            public Builder playerInfo(CommonUnityData.UnityPlayerInfo val) {
                playerInfo = val;
                return this;
            }

            public Builder msg(String val) {
                msg = val;
                return this;
            }

            public CSTowerChatMsg_S2G build() {
                return new CSTowerChatMsg_S2G(this);
            }
        }
    }

    /**
     * Background-music toggle. playBGM starts false until setPlayBGM is called. The constructor
     * fixes mainType 1 and type 25, taken from S2G_PauseBGM's code.
     */
    public static class S2G_PauseBGM extends CommonUnityData.BaseUnityData{
        private boolean playBGM;

        public boolean isPlayBGM() {
            return playBGM;
        }

        public void setPlayBGM(boolean playBGM) {
            this.playBGM = playBGM;
        }

        public S2G_PauseBGM() {
            setMainType(1);
            setType(DataType.S2G_PauseBGM.getTypeCode());
        }
    }

    /**
     * Channel list reply. The constructor fixes mainType 1 and type 34 from S2G_GetAllChannel. The
     * list stays null until the setter is called, and it is stored by reference.
     */
    public static class CSAllChannelData extends CommonUnityData.BaseUnityData{
        private List<CSChannelData> cSChannelDatas;

        public CSAllChannelData(){
            setMainType(1);
            setType(DataType.S2G_GetAllChannel.getTypeCode());
        }

        public List<CSChannelData> getcSChannelDatas() {
            return cSChannelDatas;
        }

        public void setcSChannelDatas(List<CSChannelData> cSChannelDatas) {
            this.cSChannelDatas = cSChannelDatas;
        }
    }
    /**
     * List entry for CSAllChannelData. It does not extend BaseUnityData, so it carries no type or
     * mainType of its own.
     */
    public static class CSChannelData{
        private int channelType;
        private long unionId;
        private String name;
        private int headIconId;
        private int headIconFrameId;

        /**
         * Public constructor copying all five builder fields. The assignment order has no effect,
         * since each setter writes a separate field.
         */
        public CSChannelData(Builder builder){
            setChannelType(builder.channelType);
            setHeadIconFrameId(builder.headIconFrameId);
            setHeadIconId(builder.headIconId);
            setName(builder.name);
            setUnionId(builder.unionId);
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public long getUnionId() {
            return unionId;
        }

        public void setUnionId(long unionId) {
            this.unionId = unionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHeadIconId() {
            return headIconId;
        }

        public void setHeadIconId(int headIconId) {
            this.headIconId = headIconId;
        }

        public int getHeadIconFrameId() {
            return headIconFrameId;
        }

        public void setHeadIconFrameId(int headIconFrameId) {
            this.headIconFrameId = headIconFrameId;
        }

        /**
         * Prints all five fields of the entry, so one channel in a list can be read in full from a
         * log.
         */
        @Override
        public String toString() {
            return "CSChannelData{" +
                    "channelType=" + channelType +
                    ", unionId=" + unionId +
                    ", name='" + name + '\'' +
                    ", headIconId=" + headIconId +
                    ", headIconFrameId=" + headIconFrameId +
                    '}';
        }

        /**
         * Builder for CSChannelData. Fields not given stay 0 or null, and each build() returns a
         * new entry.
         */
        public static final class Builder {
            private int channelType;
            private long unionId;
            private String name;
            private int headIconId;
            private int headIconFrameId;
            public Builder() {
            }

            public Builder channelType(int val) {
                channelType = val;
                return this;
            }

            public Builder unionId(long val) {
                unionId = val;
                return this;
            }

            public Builder name(String val) {
                name = val;
                return this;
            }

            public Builder headIconId(int val) {
                headIconId = val;
                return this;
            }

            public Builder headIconFrameId(int val) {
                headIconFrameId = val;
                return this;
            }

            public CSChannelData build() {
                return new CSChannelData(this);
            }
        }
    }


}
