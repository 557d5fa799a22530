/*
 * Room entity for table data_group_info that stores a group's ids, name, channel, icon and frame
 * values, leave status and member player ids, with the member list passed through
 * ListLongToJsonConverters. Two static methods convert between this row and GroupInfoEntity. Going
 * in, members are reduced to their player ids; coming out, each id is looked up again in the chat
 * player table through ChatDataBaseManager. The nested Builder collects every field and passes
 * itself to the private constructor, while Room uses the public no-argument constructor.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库 群组属性表
 */
@Entity(tableName = "data_group_info", indices = {@Index(value = "group_id")})
@TypeConverters(ListLongToJsonConverters.class)
public class DataGroupInfo {


    @PrimaryKey
    @ColumnInfo(name = "group_id")
    public long groupId;

    @ColumnInfo(name = "game_group_id")
    public long gameGroupId;

    @ColumnInfo(name = "group_admin")
    public long groupAdmin;

    @ColumnInfo(name = "group_name")
    public String groupName;

    @ColumnInfo(name = "channel_id")
    public int channelId;

    // Holds only player ids; full player details live in the chat player table and are joined back
    // in dataGroupInfoToGroupInfoEntity.
    @ColumnInfo(name = "members")
    public List<Long> members;


    @ColumnInfo(name = "group_icon")
    public int groupIcon;


    @ColumnInfo(name = "group_frame")
    public int groupFrame;


    // Carries the status value of GroupInfoEntity under a different name, in both conversion
    // directions.
    @ColumnInfo(name = "leave_type")
    public int leaveType;

    private DataGroupInfo(Builder builder) {
        groupId = builder.groupId;
        gameGroupId = builder.gameGroupId;
        groupAdmin = builder.groupAdmin;
        groupName = builder.groupName;
        channelId = builder.channelId;
        members = builder.members;
        groupIcon = builder.groupIcon;
        groupFrame = builder.groupFrame;
        leaveType=builder.leaveType;
        groupIconUrl = builder.groupIconUrl;
        groupFrameUrl = builder.groupFrameUrl;
    }

    // Builds a row from a group entity and keeps only each member's player id, in list order, so
    // members with ids 7 and 9 become members [7, 9]. groupIconUrl and groupFrameUrl are not set,
    // so they stay null in the result.
    public static DataGroupInfo groupInfoEntityToDataGroupInfo(GroupInfoEntity groupInfo) {
        List<Long> members = new ArrayList<>();
        for (PlayerInfoEntity player : groupInfo.getMemberInfo()) {
            members.add(player.getPlayerId());
        }
        return new DataGroupInfo.Builder()
                .groupAdmin(groupInfo.getGroupAdmin())
                .groupId(groupInfo.getGroupId())
                .groupName(groupInfo.getGroupName())
                .gameGroupId(groupInfo.getGameGroupId())
                .channelId(groupInfo.getChannelId())
                .members(members)
                .groupIcon(groupInfo.getGroupIcon())
                .groupFrame(groupInfo.getGroupFrame())
                .leaveType(groupInfo.getStatus())
                .build();
    }


    // Rebuilds a group entity by running one synchronous DAO lookup per stored member id on the
    // calling thread; a null member list yields an empty member list.
    public static GroupInfoEntity dataGroupInfoToGroupInfoEntity(DataGroupInfo dataGroupInfo) {
        List<PlayerInfoEntity> memberInfo = new ArrayList<>();
        if (dataGroupInfo.members != null) {
            for (Long playerId : dataGroupInfo.members) {
                DataPlayerInfo dataPlayer = ChatDataBaseManager.getInstance().chatPlayerInfoDao().getChatPlayerInfo(playerId);
                // Ids with no stored player are dropped silently, so members [1, 2, 3] with only 1
                // and 3 in the player table give two members.
                if (dataPlayer != null) {
                    memberInfo.add(DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(dataPlayer));
                }
            }
        }

        // The icon and frame URL columns are not copied into the entity.
        return new GroupInfoEntity.Builder()
                .groupName(dataGroupInfo.groupName)
                .groupAdmin(dataGroupInfo.groupAdmin)
                .groupId(dataGroupInfo.groupId)
                .channelId(dataGroupInfo.channelId)
                .gameGroupId(dataGroupInfo.gameGroupId)
                .groupIcon(dataGroupInfo.groupIcon)
                .groupFrame(dataGroupInfo.groupFrame)
                .memberInfo(memberInfo)
                .status(dataGroupInfo.leaveType)
                .build();
    }


    // Prints only the id, admin, name, channel and member fields; the other columns are left out.
    @Override
    public String toString() {
        return "DataGroupInfo{" +
                "groupId=" + groupId +
                ", groupAdmin=" + groupAdmin +
                ", groupName='" + groupName + '\'' +
                ", channelId=" + channelId +
                ", members=" + members +
                '}';
    }


    public static final class Builder {
        private long groupId;
        private long gameGroupId;
        private long groupAdmin;
        private String groupName;
        private int channelId;
        private List<Long> members;
        private int groupIcon;
        private int groupFrame;
        private int leaveType;

        public Builder() {
        }

        /**
         * These setters are the only way to give the URL columns a value when building, since
         * neither conversion method calls them.
         */
        public Builder groupIconUrl(String val) {
            groupIconUrl = val;
            return this;
        }

        public Builder groupFrameUrl(String val) {
            groupFrameUrl = val;
            return this;
        }

        public Builder groupIcon(int val) {
            groupIcon = val;
            return this;
        }

        public Builder groupFrame(int val) {
            groupFrame = val;
            return this;
        }

        public Builder groupId(long val) {
            groupId = val;
            return this;
        }

        public Builder gameGroupId(long val) {
            gameGroupId = val;
            return this;
        }

        public Builder groupAdmin(long val) {
            groupAdmin = val;
            return this;
        }

        public Builder groupName(String val) {
            groupName = val;
            return this;
        }

        public Builder channelId(int val) {
            channelId = val;
            return this;
        }

        public Builder members(List<Long> val) {
            members = val;
            return this;
        }

        public Builder leaveType(int val) {
            leaveType = val;
            return this;
        }

        public DataGroupInfo build() {
            return new DataGroupInfo(this);
        }

        public String groupIconUrl;
        public String groupFrameUrl;
    }

    @ColumnInfo(name = "group_icon_url")
    public String groupIconUrl;
    @ColumnInfo(name = "group_frame_url")
    public String groupFrameUrl;

    // Room uses this constructor when reading rows; it leaves every field at its default, and Room
    // then assigns the public fields.
    public DataGroupInfo() {

    }
}
