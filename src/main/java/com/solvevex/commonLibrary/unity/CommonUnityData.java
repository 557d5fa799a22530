/*
 * Plain data types for messages between the Unity game and the native side. Where Gson reads them,
 * JSON keys match field names, so renaming a field changes which key it reads. BaseUnityData holds
 * the numeric type code, a result code and a module code; each message class extends it and adds
 * its payload. CommonDataType maps codes 1000 to 1007 onto named kinds, so a receiver can parse a
 * message once as BaseUnityData, look up its kind, then parse it again as the matching subclass.
 * UpdateUserInfo, UnityPlayerInfo, Toast and Response are built through nested builders whose
 * build() copies each builder field into the object via its setters.
 */
package com.solvevex.commonLibrary.unity;

import java.util.List;

/**
 * 游戏内交互，数据类
 */
public class CommonUnityData {
    /**
     * Message carrying one player's data; the native side parses it for the UpdatePlayerInfo type
     * and stores it as a player entity.
     */
    public static class UpdateUserInfo extends BaseUnityData {
        private UnityPlayerInfo playerInfo;

        public UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public void setPlayerInfo(UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }

        @Override
        public String toString() {
            // The label printed is "userInfo" although the field is playerInfo; only the log text
            // differs, the JSON key is still playerInfo.
            return "UpdateUserInfo{" +
                    "userInfo=" + playerInfo +
                    '}';
        }

        /**
         * Only the nested Builder reaches this constructor in code, so type and player info are
         * set exactly as the builder held them; a builder that never had type() called gives type
         * 0, which CommonDataType.valueOf maps to null.
         */
        private UpdateUserInfo(Builder builder) {
            setType(builder.type);
            setPlayerInfo(builder.unityPlayerInfo);
        }

        /**
         * Builder is reusable: each build() makes a new message, but all messages from one builder
         * share the same UnityPlayerInfo reference, so changing that object later changes every
         * message built from it.
         */
        public static final class Builder {
            private UnityPlayerInfo unityPlayerInfo;
            private int type;

            public Builder() {
            }

            public Builder type(int val) {
                type = val;
                return this;
            }

            /**
             * Despite its spelling, this sets the player info that build() passes to
             * setPlayerInfo.
             */
            public Builder payerInfo(UnityPlayerInfo val) {
                unityPlayerInfo = val;
                return this;
            }

            public UpdateUserInfo build() {
                return new UpdateUserInfo(this);
            }
        }
    }

    /**
     * Player profile shared by several messages and by the start-up payload. Its builder names
     * headIcon and headIconFrame fill the headIconUrl and headIconFrameUrl fields.
     */
    public static class UnityPlayerInfo {
        private long userId;
        private long serviceId;
        private long playerId;
        private String name;
        private int level;
        private long power;
        private int heroId;
        private String headIconUrl;//头像
        private String headIconFrameUrl;//头像框
        private int headIconID;
        private int headIconFrameID;
        /**
         * unionName and online are public yet also have accessors, so code may touch them either
         * way; both routes hit the same field.
         */
        public String unionName;
        public boolean online;


        /**
         * Copies every builder field through the setters; fields not set on the builder arrive as
         * 0, false or null. headIcon goes to headIconUrl and headIconFrame to headIconFrameUrl.
         */
        private UnityPlayerInfo(Builder builder) {
            setUserId(builder.userId);
            setPlayerId(builder.playerId);
            setName(builder.name);
            setHeadIcon(builder.headIcon);
            setHeadIconFrame(builder.headIconFrame);
            setHeadIconID(builder.headIconID);
            setHeadIconFrameID(builder.headIconFrameID);
            setLevel(builder.level);
            setPower(builder.power);
            setHeroId(builder.heroId);
            setUnionName(builder.unionName);
            setOnline(builder.online);
            setServiceId(builder.serviceId);
        }

        @Override
        public String toString() {
            return "UnityPlayerInfo{" +
                    "userId=" + userId +
                    ", playerId=" + playerId +
                    ", name='" + name + '\'' +
                    ", level=" + level +
                    ", power=" + power +
                    ", heroId=" + heroId +
                    ", headIconUrl='" + headIconUrl + '\'' +
                    ", headIconFrameUrl='" + headIconFrameUrl + '\'' +
                    ", headIconID=" + headIconID +
                    ", headIconFrameID=" + headIconFrameID +
                    ", unionName='" + unionName + '\'' +
                    ", online=" + online +
                    '}';
        }

        public long getServiceId() {
            return serviceId;
        }

        public void setServiceId(long serviceId) {
            this.serviceId = serviceId;
        }

        /**
         * getHeadIconUrl and getHeadIcon read the same field, as do their setters, so a write
         * through one name is seen through the other.
         */
        public String getHeadIconUrl() {
            return headIconUrl;
        }

        public void setHeadIconUrl(String headIconUrl) {
            this.headIconUrl = headIconUrl;
        }

        /**
         * Same field as getHeadIconFrame and setHeadIconFrame below.
         */
        public String getHeadIconFrameUrl() {
            return headIconFrameUrl;
        }

        public void setHeadIconFrameUrl(String headIconFrameUrl) {
            this.headIconFrameUrl = headIconFrameUrl;
        }

        public String getUnionName() {
            return unionName;
        }

        public void setUnionName(String unionName) {
            this.unionName = unionName;
        }

        public int getHeadIconFrameID() {
            return headIconFrameID;
        }

        public void setHeadIconFrameID(int headIconFrameID) {
            this.headIconFrameID = headIconFrameID;
        }

        public int getHeadIconID() {
            return headIconID;
        }

        public void setHeadIconID(int headIconID) {
            this.headIconID = headIconID;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public long getPower() {
            return power;
        }

        public void setPower(long power) {
            this.power = power;
        }

        public int getHeroId() {
            return heroId;
        }

        public void setHeroId(int heroId) {
            this.heroId = heroId;
        }

        /**
         * Alias of getHeadIconFrameUrl; the native update path reads the frame URL through this
         * name.
         */
        public String getHeadIconFrame() {
            return headIconFrameUrl;
        }

        public void setHeadIconFrame(String headIconFrameUrl) {
            this.headIconFrameUrl = headIconFrameUrl;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getPlayerId() {
            return playerId;
        }

        public void setPlayerId(long playerId) {
            this.playerId = playerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Alias of getHeadIconUrl; the native update path reads the head URL through this name.
         */
        public String getHeadIcon() {
            return headIconUrl;
        }

        public void setHeadIcon(String headIconUrl) {
            this.headIconUrl = headIconUrl;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        /**
         * Collects values in any order and any subset; nothing is validated, and a value set twice
         * keeps the last call.
         */
        public static final class Builder {
            private String headIconFrame;
            private String headIcon;
            private long userId;
            private long playerId;
            private String name;
            private int level;
            private long power;
            private String unionName;
            private int headIconFrameID;
            private int headIconID;
            /**
             * Public, unlike the other builder fields, so callers can also set it without the
             * online() method.
             */
            public boolean online;
            private int heroId;
            private long serviceId;

            public Builder() {
            }

            public Builder headIconID(int val) {
                headIconID = val;
                return this;
            }

            public Builder headIconFrameID(int val) {
                headIconFrameID = val;
                return this;
            }

            public Builder userId(long val) {
                userId = val;
                return this;
            }

            public Builder serviceId(long val) {
                serviceId = val;
                return this;
            }

            public Builder playerId(long val) {
                playerId = val;
                return this;
            }

            public Builder name(String val) {
                name = val;
                return this;
            }

            public Builder headIconFrame(String val) {
                headIconFrame = val;
                return this;
            }

            public Builder level(int val) {
                level = val;
                return this;
            }

            public Builder heroId(int val) {
                heroId = val;
                return this;
            }

            public Builder power(long val) {
                power = val;
                return this;
            }

            public Builder headIcon(String val) {
                headIcon = val;
                return this;
            }

            public Builder unionName(String val) {
                unionName = val;
                return this;
            }

            public Builder online(boolean val) {
                online = val;
                return this;
            }

            public UnityPlayerInfo build() {
                return new UnityPlayerInfo(this);
            }
        }
    }

    /**
     * Start-up payload parsed from the game's init JSON; its server id, network list and player
     * info are handed to the SDK setup in that order.
     */
    public static class CommonInit {
        private List<MiddlePlatformNetworkInfo> mpNetworkInfos;
        private UnityPlayerInfo playerInfo;
        /**
         * Passed to the SDK as the game service id; not the same field as
         * UnityPlayerInfo.serviceId.
         */
        private int serverId;

        public List<MiddlePlatformNetworkInfo> getMpNetworkInfos() {
            return mpNetworkInfos;
        }

        public void setMpNetworkInfos(List<MiddlePlatformNetworkInfo> mpNetworkInfos) {
            this.mpNetworkInfos = mpNetworkInfos;
        }

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public void setPlayerInfo(UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }
    }

    /**
     * One host and port entry of the middle-platform network list.
     */
    public static class MiddlePlatformNetworkInfo {
        private String middlePlatformIP;//IP
        private int middlePlatformPort;//端口


        /**
         * Gson uses a no-argument constructor when one exists, so an entry whose JSON lacks these
         * keys keeps a non-null IP and port 0 instead of null.
         */
        public MiddlePlatformNetworkInfo() {
            middlePlatformIP = "";
            middlePlatformPort = 0;
        }


        public String getMiddlePlatformIP() {
            return middlePlatformIP;
        }

        public void setMiddlePlatformIP(String middlePlatformIP) {
            this.middlePlatformIP = middlePlatformIP;
        }


        public int getMiddlePlatformPort() {
            return middlePlatformPort;
        }

        public void setMiddlePlatformPort(int middlePlatformPort) {
            this.middlePlatformPort = middlePlatformPort;
        }
    }

    /**
     * Jump message; unlike the other classes its setters return this so calls can be chained.
     */
    public static class CommonJumpInfo extends BaseUnityData {
        private UnityPlayerInfo playerInfo;
        private int ex_id;
        private String viewDesc;
        private String info;

        public UnityPlayerInfo getPlayerInfo() {
            return playerInfo;
        }

        public CommonJumpInfo setPlayerInfo(UnityPlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
            return this;
        }

        public int getEx_id() {
            return ex_id;
        }

        public CommonJumpInfo setEx_id(int ex_id) {
            this.ex_id = ex_id;
            return this;
        }

        public String getViewDesc() {
            return viewDesc;
        }

        public CommonJumpInfo setViewDesc(String viewDesc) {
            this.viewDesc = viewDesc;
            return this;
        }

        public String getInfo() {
            return info;
        }

        public CommonJumpInfo setInfo(String info) {
            this.info = info;
            return this;
        }
    }

    /**
     * Image data sent from the game; parsed for the SendImage type and handed to the image helper
     * for saving.
     */
    public static class SendImageData extends BaseUnityData {
        /**
         * args and msgId are carried as given; nothing here checks their length or range.
         */
        private List<Integer> args;
        private long msgId;
        private int funcType;
        private String image;

        /**
         * Image kind codes 1 to 10; as interface fields they are implicitly public, static and
         * final.
         */
        public interface ImageType {
            int PlayerHead = 1;//头像
            int PlayerHeadFrame = 2;//头像框
            int AllianceFlag = 3;//联盟旗帜
            int AllianceFlagStyle = 4;//联盟旗帜边框
            int ItemIcon = 5;//道具图标
            int ItemIconFrame = 6;//道具边框
            int ItemBG = 7;//道具背景
            int EquipIconFrame = 8;//装备图标边框
            int StageIcon = 9;//关卡图标
            int EquipBG = 10;//装备背景
        }

        public List<Integer> getArgs() {
            return args;
        }

        public void setArgs(List<Integer> args) {
            this.args = args;
        }

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }


        public int getFuncType() {
            return funcType;
        }

        public void setFuncType(int funcType) {
            this.funcType = funcType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Same fields as SendImageData without the image string.
     */
    public static class GetImageData extends BaseUnityData {
        private List<Integer> args;
        private long msgId;
        private int funcType;


        public List<Integer> getArgs() {
            return args;
        }

        public void setArgs(List<Integer> args) {
            this.args = args;
        }

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }


        public int getFuncType() {
            return funcType;
        }

        public void setFuncType(int funcType) {
            this.funcType = funcType;
        }
    }


    /**
     * Short message whose tip is shown to the user as a toast after name-colour formatting.
     */
    public static class Toast extends BaseUnityData {
        //提示内容
        private String tip;

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        @Override
        public String toString() {
            return "Toast{" +
                    "tip='" + tip + '\'' +
                    '}';
        }

        /**
         * Reached only through Builder; the type comes from the builder, mainType is left at its
         * default.
         */
        private Toast(Builder builder) {
            setType(builder.type);
            setTip(builder.tip);
        }

        public static final class Builder {
            private String tip;

            private int type;

            public Builder() {
            }


            public Builder type(int val) {
                type = val;
                return this;
            }

            public Builder tip(String val) {
                tip = val;
                return this;
            }

            public Toast build() {
                return new Toast(this);
            }
        }
    }

    /**
     * Reply message; code follows the Code constants and respType names the request being
     * answered.
     */
    public static class Response extends BaseUnityData {
        private int code;
        private int respType;

        public int getRespType() {
            return respType;
        }

        public void setRespType(int respType) {
            this.respType = respType;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }


        /**
         * Only OK (0) is defined; other codes are not named here.
         */
        public interface Code {
            int OK = 0;//成功

        }

        /**
         * mainType is always forced to ModuleType.COMMON here, whatever the caller intended, so
         * every built Response belongs to the common module.
         */
        private Response(Builder builder) {


            setCode(builder.code);
            setRespType(builder.respType);
            setMainType(BaseUnityData.ModuleType.COMMON);
        }

        public static final class Builder {
            private int code;
            /**
             * Protected rather than private; within this file it is set only through respType().
             */
            protected int respType;

            public Builder() {
            }


            public Builder respType(int val) {
                respType = val;
                return this;
            }

            public Builder code(int val) {
                code = val;
                return this;
            }

            public Response build() {
                return new Response(this);
            }
        }
    }


    /**
     * Base of every message: a parser first reads JSON into this class just to get type, then
     * picks the concrete subclass from CommonDataType.
     */
    public static class BaseUnityData {

        //纯数字键值
        protected int type;
        /**
         * Result code inherited by all messages; nothing in this file sets it besides its setter.
         */
        protected int resCode;
        /**
         * Public and also exposed by accessors; holds one of the ModuleType codes.
         */
        public int mainType;

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getResCode() {
            return resCode;
        }

        public void setResCode(int resCode) {
            this.resCode = resCode;
        }

        public int getType() {
            return type;
        }


        /**
         * Module codes 0 to 2 for mainType; COMMON equals the int default, so an unset mainType
         * already reads as COMMON.
         */
        public interface ModuleType {
            int COMMON = 0;
            int CHAT = 1;
            int BUDDY = 2;
        }
    }


    /**
     * Named message kinds for the type field; the code for each is passed in its constructor.
     */
    public enum CommonDataType {
        UpdatePlayerInfo(1000),//更新用户信息
        Jump(1001),//跳转
        Toast(1002),//提示
        Response(1003),//响应
        Close(1004),//关闭
        SendImage(1005),
        GetImage(1006),//获取图片
        ShowSDKResponse(1007),//返回 SDK显示状态
        ;
        /**
         * The wire value, e.g. Toast holds 1002.
         */
        private final int typeCode;

        public int getTypeCode() {
            return typeCode;
        }

        CommonDataType(int typeCode) {
            this.typeCode = typeCode;
        }

        /**
         * Overloads the built-in valueOf(String). It maps an int code back to its constant, for
         * example 1005 gives SendImage. Any code without a case, such as 0 or 1008, returns null
         * rather than throwing, so callers must check for null. A new constant needs its own case
         * here too, or its code will map to null.
         */
        public static CommonDataType valueOf(int type) {
            switch (type) {
                case 1000:
                    return CommonDataType.UpdatePlayerInfo;
                case 1001:
                    return CommonDataType.Jump;
                case 1002:
                    return CommonDataType.Toast;
                case 1003:
                    return CommonDataType.Response;
                case 1004:
                    return CommonDataType.Close;
                case 1005:
                    return CommonDataType.SendImage;
                case 1006:
                    return CommonDataType.GetImage;
                case 1007:
                    return CommonDataType.ShowSDKResponse;

            }

            return null;
        }
    }

    /**
     * Sdk的显示状态
     */
    public static class ShowSDKResponse extends BaseUnityData {
        /**
         * The field and JSON key are isShow while the setter is named setShow; Gson reads the
         * field directly.
         */
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }


}
