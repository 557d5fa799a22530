/*
 * Models one group on the client: its ids, name, icon and frame ids and URLs, channel, game group,
 * status and members as PlayerInfoEntity objects. An instance moves between three forms. The
 * nested Builder feeds the private constructor. pbToEntity and entityToPb convert to and from the
 * GroupProto.GroupInfo message. writeToParcel, the Parcel constructor and CREATOR let Android pass
 * it between components. equals and hashCode rest on four ids only. The builder, the setters and
 * the getter pass the member list by reference.
 */
package com.solvevex.commonLibrary.data.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *群组信息类
 */
public class GroupInfoEntity implements Parcelable, EntityProtobufRelated<GroupInfoEntity, GroupProto.GroupInfo> {

    /**
     * 服务器唯一标识群组的id
     */
    private long groupId;

    /**
     * 群主id
     */
    private long groupAdmin;

    /**
     * 群组名
     */
    private String groupName;

    /**
     * 群组头像id
     */
    private int groupIcon;

    /**
     * 群组头像框id
     */
    private int groupFrame;

    /**
     * 群组头像url
     */
    private String groupIconUrl;

    /**
     * 群组头像框url
     */
    private String groupFrameUrl;

    /**
     * 渠道id
     */
    private int channelId;

    /**
     * 游戏组id
     */
    private long gameGroupId;

    /**
     * 成员信息列表
     */
    private List<PlayerInfoEntity> memberInfo;

    /**
     * 群组状态
     */
    private int status;

    /**
     * The only route from a Builder. Each staged value goes through its setter, and fields the
     * builder never set stay 0 or null.
     */
    private GroupInfoEntity(Builder builder) {
        setGroupId(builder.groupId);
        setGroupAdmin(builder.groupAdmin);
        setGroupName(builder.groupName);
        setChannelId(builder.channelId);
        setGameGroupId(builder.gameGroupId);
        setMemberInfo(builder.memberInfo);
        setGroupIcon(builder.groupIcon);
        setGroupFrame(builder.groupFrame);
        setGroupIconUrl(builder.groupIconUrl);
        setGroupFrameUrl(builder.groupFrameUrl);
        setStatus(builder.status);
    }

    @Override
    public String toString() {
        return "GroupInfoEntity{" +
                "groupId=" + groupId +
                ", groupAdmin=" + groupAdmin +
                ", groupName='" + groupName + '\'' +
                ", groupIcon=" + groupIcon +
                ", groupFrame=" + groupFrame +
                ", groupIconUrl='" + groupIconUrl + '\'' +
                ", groupFrameUrl='" + groupFrameUrl + '\'' +
                ", channelId=" + channelId +
                ", gameGroupId=" + gameGroupId +
                ", memberInfo=" + memberInfo +
                ", status=" + status +
                '}';
    }

    public int getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(int groupIcon) {
        this.groupIcon = groupIcon;
    }

    public int getGroupFrame() {
        return groupFrame;
    }

    public void setGroupFrame(int groupFrame) {
        this.groupFrame = groupFrame;
    }

    public String getGroupIconUrl() {
        return groupIconUrl;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        this.groupIconUrl = groupIconUrl;
    }

    public String getGroupFrameUrl() {
        return groupFrameUrl;
    }

    public void setGroupFrameUrl(String groupFrameUrl) {
        this.groupFrameUrl = groupFrameUrl;
    }

    public long getGameGroupId() {
        return gameGroupId;
    }

    public void setGameGroupId(long gameGroupId) {
        this.gameGroupId = gameGroupId;
    }

    /**
     * Returns the live list, so changes made through it show up in later entityToPb and
     * writeToParcel calls.
     */
    public List<PlayerInfoEntity> getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(List<PlayerInfoEntity> memberInfo) {
        this.memberInfo = memberInfo;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupAdmin(long groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     * createFromParcel hands off to the protected Parcel constructor, and newArray gives an array
     * of the requested size with every slot null.
     */
    public static final Parcelable.Creator<GroupInfoEntity> CREATOR = new Parcelable.Creator<GroupInfoEntity>() {
        @Override
        public GroupInfoEntity createFromParcel(Parcel in) {
            return new GroupInfoEntity(in);
        }

        @Override
        public GroupInfoEntity[] newArray(int size) {
            return new GroupInfoEntity[size];
        }
    };

    /**
     * Zero means the parcel written for this object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the parcel layout and must match GroupInfoEntity(Parcel) field for
     * field. Every field is written. A null member list is written as a -1 count and reads back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(groupId);
        parcel.writeLong(groupAdmin);
        parcel.writeString(groupName);
        parcel.writeInt(channelId);
        parcel.writeLong(gameGroupId);
        parcel.writeTypedList(memberInfo);
        parcel.writeInt(groupIcon);
        parcel.writeInt(groupFrame);
        parcel.writeString(groupIconUrl);
        parcel.writeString(groupFrameUrl);
        parcel.writeInt(status);
    }

    /**
     * Reads the types in this order: long, long, string, int, long, typed list, int, int, string,
     * string, int. Reading an int where a long was written would shift every field after it. The
     * member list is rebuilt through PlayerInfoEntity.CREATOR, so the result holds a new list
     * rather than the writer's list.
     */
    protected GroupInfoEntity(Parcel in) {
        groupId = in.readLong();
        groupAdmin = in.readLong();
        groupName = in.readString();
        channelId = in.readInt();
        gameGroupId = in.readLong();
        memberInfo = in.createTypedArrayList(PlayerInfoEntity.CREATOR);
        groupIcon = in.readInt();
        groupFrame = in.readInt();
        groupIconUrl = in.readString();
        groupFrameUrl = in.readString();
        status = in.readInt();
    }

    /**
     * Reads from the message argument, not from this. Each proto PlayerInfo is converted through a
     * new PlayerInfoEntity that serves only as a converter, and member order is kept. An empty
     * repeated field gives an empty ArrayList, never null, so the result can go straight into
     * entityToPb.
     */
    @Override
    public GroupInfoEntity pbToEntity(GroupProto.GroupInfo groupInfo) {

        List<PlayerInfoProto.PlayerInfo> playerInfoList = groupInfo.getMemberInfoList();
        List<PlayerInfoEntity> playerInfos = new ArrayList<>();
        for (PlayerInfoProto.PlayerInfo playerInfo : playerInfoList) {
            playerInfos.add(new PlayerInfoEntity().pbToEntity(playerInfo));
        }

        // Only eight fields are copied from the message. groupIconUrl, groupFrameUrl and status
        // are never read, so the result holds null for both URLs and 0 for status.
        return new Builder()
                .groupId(groupInfo.getGroupId())
                .groupAdmin(groupInfo.getGroupAdmin())
                .groupName(groupInfo.getGroupName())
                .memberInfo(playerInfos)
                .gameGroupId(groupInfo.getGameGroupId())
                .groupIcon(groupInfo.getGroupIcon())
                .groupFrame(groupInfo.getGroupFrame())
                .channelId(groupInfo.getChannelId())
                .build();
    }

    /**
     * Takes all values from the entity argument. The seven scalar fields are set on the builder
     * first, and the members are appended after them.
     */
    @Override
    public GroupProto.GroupInfo entityToPb(GroupInfoEntity entity) {
        GroupProto.GroupInfo.Builder builder = GroupProto.GroupInfo.newBuilder()
                .setGroupId(entity.getGroupId())
                .setGroupAdmin(entity.getGroupAdmin())
                .setGroupName(entity.getGroupName())
                .setGameGroupId(entity.getGameGroupId())
                .setGroupIcon(entity.getGroupIcon())
                .setGroupFrame(entity.getGroupFrame())
                .setChannelId(entity.getChannelId());

        if (!TextUtils.isEmpty(entity.getGroupFrameUrl())) {

        }
        if (!TextUtils.isEmpty(entity.getGroupIconUrl())) {

        }

        // The loop calls size() on this list, so memberInfo must not be null here. An entity built
        // without memberInfo, or read back from a parcel whose list was null, throws a
        // NullPointerException at this point.
        List<PlayerInfoEntity> playerInfoEntities = entity.getMemberInfo();
        for (int i = 0; i < playerInfoEntities.size(); i++) {
            PlayerInfoEntity playerInfoEntity = playerInfoEntities.get(i);
            // Each member converts itself by passing itself as the argument of its own entityToPb,
            // and the members are added in list order.
            builder.addMemberInfo(playerInfoEntity.entityToPb(playerInfoEntity));
        }
        return builder.build();
    }

    /**
     * Requires the exact same class, so a subclass instance never compares equal. Only groupId,
     * groupAdmin, channelId and gameGroupId are compared. Two copies that differ in name, icons,
     * URLs, status or members are still equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupInfoEntity that = (GroupInfoEntity) o;
        return groupId == that.groupId &&
                groupAdmin == that.groupAdmin &&
                channelId == that.channelId &&
                gameGroupId == that.gameGroupId;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR-ing its high and low 32 bits, then combines the same
        // four fields as equals with a multiplier of 31, so equal objects get equal hashes.
        // Example: groupId 5, groupAdmin 7, channelId 1 and gameGroupId 0 give 5, then 31*5+7=162,
        // then 31*162+1=5023, then 31*5023+0=155713.
        int result = (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + (int) (groupAdmin ^ (groupAdmin >>> 32));
        result = 31 * result + channelId;
        result = 31 * result + (int) (gameGroupId ^ (gameGroupId >>> 32));
        return result;
    }

    /**
     * Created with a plain new Builder(). Every method returns the builder so calls can be
     * chained, and the staged values default to 0 or null.
     */
    public static final class Builder {
        private long groupId;
        private long groupAdmin;
        private String groupName;
        private int groupIcon;
        private int groupFrame;
        private String groupIconUrl;
        private String groupFrameUrl;
        private int channelId;
        private int status;
        private long gameGroupId;
        private List<PlayerInfoEntity> memberInfo;

        public Builder groupIcon(int groupIcon) {
            this.groupIcon = groupIcon;
            return this;
        }

        public Builder groupFrame(int groupFrame) {
            this.groupFrame = groupFrame;
            return this;
        }

        public Builder groupIconUrl(String groupIconUrl) {
            this.groupIconUrl = groupIconUrl;
            return this;
        }

        public Builder groupFrameUrl(String groupFrameUrl) {
            this.groupFrameUrl = groupFrameUrl;
            return this;
        }

        public Builder groupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder groupAdmin(long groupAdmin) {
            this.groupAdmin = groupAdmin;
            return this;
        }

        public Builder groupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public Builder channelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder gameGroupId(long gameGroupId) {
            this.gameGroupId = gameGroupId;
            return this;
        }

        public Builder memberInfo(List<PlayerInfoEntity> memberInfo) {
            this.memberInfo = memberInfo;
            return this;
        }

        /**
         * Each call makes a new entity. The member list is handed over by reference, so entities
         * built from one builder share it.
         */
        public GroupInfoEntity build() {
            return new GroupInfoEntity(this);
        }
    }
}
