/*
 * Converts between the Room row for one chat conversation and the ChatGroupEntity that the rest of
 * the chat code uses, in both directions. When a row is read, its channel type decides whether
 * cached group info or cached player info is looked up through ChatDataBaseManager, and that info
 * is attached to the entity. When an entity is written, the attached info objects are reduced back
 * to the groupId and playerId columns. A Builder is an alternative to filling the public fields
 * one at a time.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;

import java.util.ArrayList;

/**
 * 数据库 聊天组表：一行是本地账号 formPlayerId 的一个会话（世界、本服、群聊或私聊）。
 * Group rows carry groupId, private rows the other player's playerId.
 */
@Entity(tableName = "data_chat_group")
public class DataChatGroup {

    /**
     * Room assigns the id when a row is inserted with 0 here. The conversion from an entity copies
     * the entity's id, so a conversation that is already stored keeps its row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id_chat_group")
    public long idChatGroup;

    /**
     * Holds the proto number of the ChatMsg ChannelType. It decides which of groupId and playerId
     * is meaningful, and which cache is read when the row becomes an entity.
     */
    @ColumnInfo(name = "channel_type")
    public int channelType;

    @ColumnInfo(name = "channel_id")
    public int channelId;

    @ColumnInfo(name = "group_id")
    public long groupId;

    /** 私聊对方玩家id */
    @ColumnInfo(name = "player_id")
    public long playerId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "remark_name")
    public String remarkName;

    @ColumnInfo(name = "icon_id")
    public int iconId;

    @ColumnInfo(name = "icon_frame_id")
    public int iconFrameId;

    @ColumnInfo(name = "icon_path")
    public String iconPath;

    @ColumnInfo(name = "icon_frame_path")
    public String iconFramePath;

    @ColumnInfo(name = "group_weights")
    public int groupWeights;

    @ColumnInfo(name = "is_top")
    public boolean isTop;

    @ColumnInfo(name = "unread")
    public int unread;

    /** 本地账号玩家id */
    @ColumnInfo(name = "form_player_id")
    public long formPlayerId;

    @ColumnInfo(name = "create_user_id")
    public long createUserId;

    @ColumnInfo(name = "is_no_disturb")
    public boolean isNoDisturb;

    @ColumnInfo(name = "time")
    public long time;

    @ColumnInfo(name = "service_id")
    public long serviceId;

    /**
     * Room uses this no-argument constructor when it reads rows. The entity conversion also starts
     * from it and then sets the public fields directly.
     */
    public DataChatGroup() {

    }

    /**
     * Copies every builder value into the row. The builder holds no isTop or isNoDisturb, so rows
     * made this way start with both false until those public fields are set.
     */
    private DataChatGroup(Builder builder) {
        idChatGroup = builder.idChatGroup;
        channelType = builder.channelType;
        channelId = builder.channelId;
        groupId = builder.groupId;
        playerId = builder.playerId;
        name = builder.name;
        remarkName = builder.remarkName;
        iconId = builder.iconId;
        iconFrameId = builder.iconFrameId;
        iconPath = builder.iconPath;
        iconFramePath = builder.iconFramePath;
        groupWeights = builder.groupWeights;
        unread = builder.unread;
        formPlayerId = builder.formPlayerId;
        createUserId = builder.createUserId;
        time = builder.time;
        serviceId = builder.serviceId;
    }

    /**
     * Group rows get their cached group info and private rows the cached player, read from the
     * database here. A group that is not cached yet gets group info holding the row's group id and
     * no members, and a private peer that is not cached yet gets a player built from the row.
     */
    public static ChatGroupEntity dataChatGroupToChatGroupEntity(DataChatGroup data) {
        // forNumber returns null for a number that the proto enum does not know. In that case
        // neither branch below runs, and the entity gets neither group info nor player info.
        ChatMsgProto.ChatMsg.ChannelType channelType = ChatMsgProto.ChatMsg.ChannelType.forNumber(data.channelType);
        GroupInfoEntity groupInfoEntity = null;
        PlayerInfoEntity playerInfoEntity = null;
        if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
            // Reads the group's cached info by groupId each time a row is converted, so converting
            // many rows means one query per group row.
            DataGroupInfo dataGroupInfo = ChatDataBaseManager.getInstance().chatGroupInfoDao().getChatGroupInfo(data.groupId);
            if (dataGroupInfo != null) {
                groupInfoEntity = DataGroupInfo.dataGroupInfoToGroupInfoEntity(dataGroupInfo);
            } else {
                groupInfoEntity = new GroupInfoEntity.Builder().groupId(data.groupId).memberInfo(new ArrayList<>()).build();
            }
        } else if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
            DataPlayerInfo dataPlayerInfo = ChatDataBaseManager.getInstance().chatPlayerInfoDao().getChatPlayerInfo(data.playerId);
            if (dataPlayerInfo != null) {
                playerInfoEntity = DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(dataPlayerInfo);
            } else {
                // The fallback builds the peer from the name and icon columns that this row keeps,
                // with iconPath used as the head URL. iconFramePath has no place in this player
                // object.
                playerInfoEntity = new PlayerInfoEntity.Builder().playerId(data.playerId).name(data.name)
                        .headId(data.iconId).headFrameId(data.iconFrameId).headUrl(data.iconPath).build();
            }
            // Runs on both paths, so the remark stored on this conversation replaces any remark
            // that the cached player info carried.
            playerInfoEntity.setRemark(data.remarkName);
        }
        // Every scalar column is copied straight across except formPlayerId, groupId and playerId.
        // The two ids reach the entity only through the attached group or player info.
        return new ChatGroupEntity.Builder()
                .chatGroupId(data.idChatGroup)
                .channelType(channelType)
                .channelId(data.channelId)
                .name(data.name)
                .remarkName(data.remarkName)
                .iconID(data.iconId)
                .iconFrameID(data.iconFrameId)
                .iconPath(data.iconPath)
                .iconFramePath(data.iconFramePath)
                .groupWeights(data.groupWeights)
                .isTop(data.isTop)
                .unread(data.unread)
                .createUserId(data.createUserId)
                .isNotDisturb(data.isNoDisturb)
                .time(data.time)
                .serviceId(data.serviceId)
                .groupInfoEntity(groupInfoEntity)
                .playerInfoEntity(playerInfoEntity)
                .build();
    }

    /**
     * Callers set formPlayerId themselves. The group id comes from the group info and the private
     * peer from the player info, when present.
     */
    public static DataChatGroup chatGroupEntityToChatGroupEntity(ChatGroupEntity entity) {
        // Starts from the no-argument constructor, so groupId and playerId stay 0 when the entity
        // carries no group or player info.
        DataChatGroup data = new DataChatGroup();
        data.idChatGroup = entity.getChatGroupId();
        // The entity must carry a set and recognized channel type. getNumber is called with no
        // null check, and protobuf throws for UNRECOGNIZED.
        data.channelType = entity.getChannelType().getNumber();
        data.channelId = entity.getChannelId();
        if (entity.getGroupInfoEntity() != null) {
            data.groupId = entity.getGroupInfoEntity().getGroupId();
        }
        if (entity.getPlayerInfoEntity() != null) {
            data.playerId = entity.getPlayerInfoEntity().getPlayerId();
        }
        data.name = entity.getName();
        data.remarkName = entity.getRemarkName();
        data.iconId = entity.getIconID();
        data.iconFrameId = entity.getIconFrameID();
        data.iconPath = entity.getIconPath();
        data.iconFramePath = entity.getIconFramePath();
        data.groupWeights = entity.getGroupWeights();
        data.isTop = entity.isTop();
        data.unread = entity.getUnread();
        data.createUserId = entity.getCreateUserId();
        data.isNoDisturb = entity.isNotDisturb();
        data.time = entity.getTime();
        data.serviceId = entity.getServiceId();
        return data;
    }

    /**
     * Each call stores one value and returns the same builder, so calls chain. build() copies the
     * current values into a new row each time, so one builder can produce several independent
     * rows.
     */
    public static final class Builder {
        private long idChatGroup;
        private int channelType;
        private int channelId;
        private long groupId;
        private long playerId;
        private String name;
        private String remarkName;
        private int iconId;
        private int iconFrameId;
        private String iconPath;
        private String iconFramePath;
        private int groupWeights;
        private int unread;
        private long formPlayerId;
        private long createUserId;
        private long time;
        private long serviceId;

        public Builder idChatGroup(long val) {
            idChatGroup = val;
            return this;
        }

        public Builder channelType(int val) {
            channelType = val;
            return this;
        }

        public Builder channelId(int val) {
            channelId = val;
            return this;
        }

        public Builder groupId(long val) {
            groupId = val;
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

        public Builder remarkName(String val) {
            remarkName = val;
            return this;
        }

        public Builder iconId(int val) {
            iconId = val;
            return this;
        }

        public Builder iconFrameId(int val) {
            iconFrameId = val;
            return this;
        }

        public Builder iconPath(String val) {
            iconPath = val;
            return this;
        }

        public Builder iconFramePath(String val) {
            iconFramePath = val;
            return this;
        }

        public Builder groupWeights(int val) {
            groupWeights = val;
            return this;
        }

        public Builder unread(int val) {
            unread = val;
            return this;
        }

        public Builder formPlayerId(long val) {
            formPlayerId = val;
            return this;
        }

        public Builder createUserId(long val) {
            createUserId = val;
            return this;
        }

        public Builder time(long val) {
            time = val;
            return this;
        }

        public Builder serviceId(long val) {
            serviceId = val;
            return this;
        }

        public DataChatGroup build() {
            return new DataChatGroup(this);
        }
    }

    /**
     * Prints only the identifying fields and counters. Remark, icons, flags, time, createUserId
     * and serviceId are left out.
     */
    @Override
    public String toString() {
        return "DataChatGroup{" +
                "idChatGroup=" + idChatGroup +
                ", channelType=" + channelType +
                ", channelId=" + channelId +
                ", groupId=" + groupId +
                ", playerId=" + playerId +
                ", name='" + name + '\'' +
                ", groupWeights=" + groupWeights +
                ", unread=" + unread +
                ", formPlayerId=" + formPlayerId +
                '}';
    }
}
