/*
 * Holds a Room row for a cached player, plus converters to and from PlayerInfoEntity and a
 * builder. Room uses the public no-argument constructor and the public fields, while code builds
 * rows through Builder, whose private constructor copies all eight fields. equals and hashCode
 * cover the same eight columns, so two rows are equal only when every stored value matches.
 */
package com.solvevex.commonLibrary.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Description: <玩家信息缓存>
 */
@Entity(
        tableName = "data_player_info"
        , indices = {@Index(value = "player_id")}
)
public class DataPlayerInfo {

    // player_id is the primary key, so a REPLACE insert in PlayerInfoDao overwrites the earlier
    // row for the same player.
    @PrimaryKey
    @ColumnInfo(name = "player_id")
    public long playerId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "level")
    public int level;

    @ColumnInfo(name = "head_url")
    public String headUrl;

    @ColumnInfo(name = "head_frame_url")
    public String headFrameUrl;

    @ColumnInfo(name = "head_id")
    public int headId;

    @ColumnInfo(name = "head_frame_id")
    public int headFrameId;

    @ColumnInfo(name = "name_extra")
    public String nameExtra;

    // Room calls this when reading rows; the fields keep their defaults until Room fills them.
    public DataPlayerInfo() {
    }

    private DataPlayerInfo(Builder builder) {
        playerId = builder.playerId;
        name = builder.name;
        level = builder.level;
        headUrl = builder.headUrl;
        headFrameUrl = builder.headFrameUrl;
        headId = builder.headId;
        headFrameId = builder.headFrameId;
        nameExtra = builder.nameExtra;
    }

    /**
     * playerId 与 level 为空时按 0 存。
     */
    public static DataPlayerInfo playerInfoEntityToDataPlayerInfo(PlayerInfoEntity entity) {
        // A null entity gives null rather than an empty row, so a lookup result can be passed
        // straight through.
        if (entity == null) {
            return null;
        }
        // The boxed id and level fall back to 0. For example, an entity with getPlayerId() null
        // and getLevel() 7 gives playerId 0 and level 7. The strings are copied as references,
        // nulls included.
        return new Builder()
                .playerId(entity.getPlayerId() == null ? 0 : entity.getPlayerId())
                .name(entity.getName())
                .level(entity.getLevel() == null ? 0 : entity.getLevel())
                .headUrl(entity.getHeadUrl())
                .headFrameUrl(entity.getHeadFrameUrl())
                .headId(entity.getHeadId())
                .headFrameId(entity.getHeadFrameId())
                .nameExtra(entity.getNameExtra())
                .build();
    }

    /**
     * 未缓存的玩家（null）返回 null。
     */
    public static PlayerInfoEntity dataPlayerInfoToPlayerInfoEntity(DataPlayerInfo data) {
        if (data == null) {
            return null;
        }
        // All eight columns are copied unchanged; a playerId or level that was never set arrives
        // as 0.
        return new PlayerInfoEntity.Builder()
                .playerId(data.playerId)
                .name(data.name)
                .level(data.level)
                .headUrl(data.headUrl)
                .headFrameUrl(data.headFrameUrl)
                .headId(data.headId)
                .headFrameId(data.headFrameId)
                .nameExtra(data.nameExtra)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain
        // DataPlayerInfo.
        if (o == null || getClass() != o.getClass()) return false;
        DataPlayerInfo that = (DataPlayerInfo) o;
        return playerId == that.playerId &&
                level == that.level &&
                headId == that.headId &&
                headFrameId == that.headFrameId &&
                Objects.equals(name, that.name) &&
                Objects.equals(headUrl, that.headUrl) &&
                Objects.equals(headFrameUrl, that.headFrameUrl) &&
                Objects.equals(nameExtra, that.nameExtra);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal rows always get equal hash
        // codes.
        return Objects.hash(playerId, name, level, headUrl, headFrameUrl, headId, headFrameId, nameExtra);
    }

    // Unset builder fields default to 0 or null, and build copies them without any checks, so a
    // row with playerId 0 can be built.
    public static final class Builder {
        private long playerId;
        private String name;
        private int level;
        private String headUrl;
        private String headFrameUrl;
        private int headId;
        private int headFrameId;
        private String nameExtra;

        public Builder playerId(long val) {
            playerId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder level(int val) {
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

        public Builder nameExtra(String val) {
            nameExtra = val;
            return this;
        }

        public DataPlayerInfo build() {
            return new DataPlayerInfo(this);
        }
    }
}
