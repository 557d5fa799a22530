/*
 * Holds one player's profile (id, name, level, avatar and frame data, blacklist flag, remark and a
 * string map of extra attributes) and converts it to and from the PlayerInfoProto.PlayerInfo
 * protobuf message. pbToEntity builds a new entity through the nested Builder and then fills
 * nameExtra, headUrl and headFrameUrl from keyed entries of the extend map; entityToPb goes the
 * other way and rebuilds extend from the URL fields when no map is set. Instances are also
 * Parcelable, writing a fixed subset of fields in an order the Parcel constructor reads back.
 * equals and hashCode rest on id, name and level.
 */
package com.solvevex.commonLibrary.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evvevia.entity.PlayerInfoProto;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PlayerInfoEntity implements EntityProtobufRelated<PlayerInfoEntity, PlayerInfoProto.PlayerInfo> , Parcelable {

    private Long playerId;/*玩家id*/
    private String name;/*玩家名称*/
    private Integer level;/*等级 */
    private String headUrl;/*玩家头像*/
    private String headFrameUrl;/*玩家边框*/
    private int headId;/*玩家头像索引id*/
    private int headFrameId;
    private boolean isBlack;/*是否是黑名单*/

    private String remark;
    private String nameExtra;

    /**
     * Free-form key/value attributes from the protobuf message; the public key constants below
     * name the entries this class and PlayerInfoExtendEntity look up.
     */
    private Map<String, String> extend;


    /**
     * Keys into extend; they are public and not final, so reassigning one changes every lookup
     * that uses it, while entityToPb writes the literal strings head_url and head_frame_url.
     */
    public static String HEAD_URL="head_url";
    public static String HEAD_FRAME_URL="head_frame_url";

    public static String PLAYER_POWER="power";
    public static String US_TYPE_ID="usTypeID";
    public static String GAME_SVR_ID="serverID";


    public static String LEFT_EXTEND="leftExtend";
    public static String LOGIN_ON="loginOn";
    public static String LOGOUT_ON="logoutOn";


    public PlayerInfoEntity() {
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public Long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public int getHeadFrameId() {
        return headFrameId;
    }

    public void setHeadFrameId(int headFrameId) {
        this.headFrameId = headFrameId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public String getNameExtra() {
        return nameExtra;
    }

    public void setNameExtra(String nameExtra) {
        this.nameExtra = nameExtra;
    }

    @Override
    public String toString() {
        return "PlayerInfoEntity{" +
                "playerId=" + playerId +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", headUrl='" + headUrl + '\'' +
                ", headFrameUrl='" + headFrameUrl + '\'' +
                ", headId=" + headId +
                ", headFrameId=" + headFrameId +
                ", isBlack=" + isBlack +
                ", remark='" + remark + '\'' +
                ", extend=" + extend +
                ", nameExtra='" + nameExtra + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayerInfoEntity that = (PlayerInfoEntity) o;
        return Objects.equals(playerId, that.playerId) &&
                Objects.equals(name, that.name)  &&
                Objects.equals(level, that.level);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals so equal entities hash alike; a null field
        // contributes 0. Example: playerId 1, name null and level 2 give 31*(31*1+0)+2 = 963.
        int result = playerId != null ? playerId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        return result;
    }


    /**
     * Copies profile fields from another entity of the same player and returns true; returns false
     * without changes when that is null or has a different playerId. remark and the blacklist flag
     * keep this object's values, and extend ends up as the same map object, not a copy.
     */
    public boolean updateData(PlayerInfoEntity that){
        if(that==null||!this.getPlayerId().equals(that.getPlayerId())){
            return false;
        }
        this.setExtend(that.getExtend());
        this.setLevel(that.getLevel());
        this.setHeadId(that.getHeadId());
        this.setHeadFrameId(that.getHeadFrameId());
        this.setHeadFrameUrl(that.getHeadFrameUrl());
        this.setHeadUrl(that.getHeadUrl());
        this.setName(that.getName());
        this.setNameExtra(that.getNameExtra());
        return true;

    }



    @Override
    public PlayerInfoEntity pbToEntity(PlayerInfoProto.PlayerInfo playerInfo) {
        Map<String, String> extend = playerInfo.getExtendMap();
        PlayerInfoEntity build = new Builder()
                .level(playerInfo.getLevel())
                .headId(playerInfo.getHeadId())
                .headFrameId(playerInfo.getHeadFrameId())
                .name(playerInfo.getName())
                .playerId(playerInfo.getPlayerId())
                .extend(extend)
                .build();

        // nameExtra takes the leftExtend entry or becomes an empty string, never null, while the
        // URLs are set only for non-empty entries and otherwise stay null from the Builder.
        // Example: extend {head_url: a.png} gives headUrl a.png, headFrameUrl null and nameExtra
        // empty.
        if (!TextUtils.isEmpty(extend.get(LEFT_EXTEND))) {
            String nameExtra = extend.get(LEFT_EXTEND);
            build.setNameExtra(nameExtra);
        }else {
            build.setNameExtra("");
        }
        if (!TextUtils.isEmpty(extend.get(HEAD_URL))) {
            String headUrl = extend.get(HEAD_URL);
            build.setHeadUrl(headUrl);
        }

        if (!TextUtils.isEmpty(extend.get(HEAD_FRAME_URL))) {
            String headFrameUrl = extend.get(HEAD_FRAME_URL);
            build.setHeadFrameUrl(headFrameUrl);
        }

        return build;
    }

    @Override
    public PlayerInfoProto.PlayerInfo entityToPb(PlayerInfoEntity entity) {
        PlayerInfoProto.PlayerInfo.Builder builder = PlayerInfoProto.PlayerInfo.newBuilder();
        builder.setPlayerId(entity.getPlayerId())
                .setName(entity.getName())
                .setLevel(entity.getLevel())
                .setHeadId(entity.getHeadId())
                .setHeadFrameId(entity.getHeadFrameId());
        //设置扩展信息
        Map<String, String> extend = entity.getExtend();
        // A non-null extend map is copied as is and the URL fields are not consulted, so URLs
        // reach the message only if already in that map.
        if (extend != null) {
            builder.putAllExtend(extend);
        } else {
            // headFrameNoEmpty and headNoEmpty are true when the URL is empty; only non-empty URLs
            // are added, and no extend entry is written when both are empty.
            boolean headFrameNoEmpty = TextUtils.isEmpty(entity.getHeadFrameUrl());
            boolean headNoEmpty = TextUtils.isEmpty(entity.getHeadUrl());
            if (!headFrameNoEmpty || !headNoEmpty) {
                Map<String, String> map = new HashMap<>();
                if (!headFrameNoEmpty) {
                    map.put("head_frame_url", entity.getHeadFrameUrl());
                }
                if (!headNoEmpty) {
                    map.put("head_url", entity.getHeadUrl());
                }
                builder.putAllExtend(map);
            }
        }
        return builder.build();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the protected Parcel constructor; playerId and
        // level use writeValue so a null survives the round trip. remark, nameExtra and extend are
        // not written, so an unparcelled copy has them null.
        dest.writeValue(this.playerId);
        dest.writeString(this.name);
        dest.writeValue(this.level);
        dest.writeString(this.headUrl);
        dest.writeString(this.headFrameUrl);
        dest.writeInt(this.headId);
        dest.writeInt(this.headFrameId);
        dest.writeByte(this.isBlack ? (byte) 1 : (byte) 0);
    }

    protected PlayerInfoEntity(Parcel in) {
        // Reads fields in the order writeToParcel writes them; the class loader lets readValue
        // restore the boxed Long and Integer, including null.
        this.playerId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.level = (Integer) in.readValue(Integer.class.getClassLoader());
        this.headUrl = in.readString();
        this.headFrameUrl = in.readString();
        this.headId = in.readInt();
        this.headFrameId = in.readInt();
        this.isBlack = in.readByte() != 0;
    }

    /**
     * Used by the Android framework to rebuild single entities and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PlayerInfoEntity> CREATOR = new Parcelable.Creator<PlayerInfoEntity>() {
        @Override
        public PlayerInfoEntity createFromParcel(Parcel source) {
            return new PlayerInfoEntity(source);
        }

        @Override
        public PlayerInfoEntity[] newArray(int size) {
            return new PlayerInfoEntity[size];
        }
    };

    /**
     * Collects values and copies them into a fresh entity on build; unset object fields stay null,
     * unset ints stay 0 and the flag stays false. Calling build twice gives two entities that
     * share the same extend map.
     */
    public static final class Builder {
        private Long playerId;
        private String name;
        private Integer level;
        private String headUrl;
        private String headFrameUrl;
        private int headId;
        private int headFrameId;
        private boolean isBlack;

        private String remark;
        private Map<String, String> extend;
        private String nameExtra;

        public Builder() {
        }

        public Builder playerId(Long val) {
            playerId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder level(Integer val) {
            level = val;
            return this;
        }

        public Builder headUrl(String val) {
            headUrl = val;
            return this;
        }

        public Builder headFrameUrl(String val) {
            headFrameUrl = val;
            return this;
        }

        public Builder headId(int val) {
            headId = val;
            return this;
        }

        public Builder headFrameId(int val) {
            headFrameId = val;
            return this;
        }
        public Builder isBlack(boolean val) {
            isBlack = val;
            return this;
        }

        public Builder remark(String val) {
            remark = val;
            return this;
        }
        public Builder nameExtra(String val) {
            nameExtra = val;
            return this;
        }
        public Builder extend(Map<String, String> val) {
            extend = val;
            return this;
        }

        public PlayerInfoEntity build() {
            PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity();
            playerInfoEntity.setPlayerId(playerId);
            playerInfoEntity.setName(name);
            playerInfoEntity.setLevel(level);
            playerInfoEntity.setHeadUrl(headUrl);
            playerInfoEntity.setHeadFrameUrl(headFrameUrl);
            playerInfoEntity.setHeadId(headId);
            playerInfoEntity.setHeadFrameId(headFrameId);
            playerInfoEntity.setRemark(remark);
            // Assigned directly because the entity's setter for this flag is named setBlack.
            playerInfoEntity.isBlack=isBlack;
            playerInfoEntity.setExtend(extend);
            playerInfoEntity.setNameExtra(nameExtra);
            return playerInfoEntity;
        }
    }
}
