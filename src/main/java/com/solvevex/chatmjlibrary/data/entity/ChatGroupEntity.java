/*
 * Holds the state of one conversation entry, either a group chat or a private chat as chosen by
 * channelType, together with its latest message, unread count, pin, mention and mute flags.
 * Instances come from the nested Builder, whose build() passes itself to a private constructor
 * that copies each value through the setters, or from the no-argument constructor followed by
 * setters. The entry moves between Android components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. toChatMsgEntityBuilder turns
 * the entry into the addressing part of a ChatMsgEntity.Builder, taking the receiver from
 * whichever info entity matches the channel type.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.baseLibrary.utils.PrintUtils;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;

import java.util.Objects;

public class ChatGroupEntity implements Parcelable {

    /**
     * 发布者用户id
     */
    private long createUserId;
    /**
     * 服务器群id
     */
    private long serviceId;
    /**
     * 群名称
     */
    private String name;
    /**
     * 群备注
     */
    private String remarkName;
    /**
     * 最新一条消息消息
     */
    private String newMessage;
    /**
     * 最新一条消息消息类型
     */
    private int newMsgType;
    /**
     * 头像
     */
    private String iconPath;
    /**
     * 头像框
     */
    private String iconFramePath;
    /**
     * 头像id
     */
    private int iconID;
    /**
     * 头像框id
     */
    private int iconFrameID;
    /**
     * 最新消息的时间
     */
    private long time;
    /**
     * 群主键id
     */
    private long chatGroupId;
    /**
     * 是否选中
     */
    private boolean isSelect;
    /**
     * 频道id
     */
    private int channelId;
    /**
     * 未读数
     */
    private int unread;
    /**
     * 是否have @	me
     */
    private boolean isAt;
    /**
     * 权重
     */
    private int groupWeights;
    /**
     * 是否置顶
     */
    private boolean isTop;

    /**
     * “@”消息的Id
     */
    private long atMsgId;
    /**
     * 被@人名字
     */
    private String atName;
    /**
     * 游戏房间号
     */
    private int roomId;
    /**
     * 本地是否存在以群消息
     */
    private boolean existLocal;
    /**
     * 是否是最新创建的
     */
    private boolean isNewCreate;
    /**
     * 是否是免打扰
     */
    private boolean isNotDisturb;
    /**
     * 频道类型
     */
    private ChatMsgProto.ChatMsg.ChannelType channelType;

    /**
     * Read by the CHANNEL_GROUP branch of toChatMsgEntityBuilder, which uses its group id as the
     * message receiver; if it is null, no receiver is set.
     */
    public GroupInfoEntity getGroupInfoEntity() {
        return groupInfoEntity;
    }

    public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
        this.groupInfoEntity = groupInfoEntity;
    }

    /**
     * Read by the CHANNEL_PRIVATE branch of toChatMsgEntityBuilder, which uses its player id as
     * the receiver; if it is null, the receiver stays unset.
     */
    public PlayerInfoEntity getPlayerInfoEntity() {
        return playerInfoEntity;
    }

    public void setPlayerInfoEntity(PlayerInfoEntity playerInfoEntity) {
        this.playerInfoEntity = playerInfoEntity;
    }

    /**
     * 群信息
     */
    private GroupInfoEntity groupInfoEntity;
    /**
     * 玩家信息
     */
    private PlayerInfoEntity playerInfoEntity;

    /**
     * Compares only nine fields: time, isSelect, name, newMessage, iconPath, iconFramePath,
     * channelType and the two nested info entities. Ids, unread, isTop, isAt, isNotDisturb and the
     * other flags are ignored. For example, two entries that differ only in unread (0 and 5) are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means a subclass instance is never equal to a
        // plain ChatGroupEntity.
        if (o == null || getClass() != o.getClass()) return false;
        com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity that = (com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity) o;
        // channelType is an enum, so == is enough for it; the nested entities are compared through
        // their own equals.
        return time == that.time &&
                isSelect == that.isSelect &&
                Objects.equals(name, that.name) &&
                Objects.equals(newMessage, that.newMessage) &&
                Objects.equals(iconPath, that.iconPath) &&
                Objects.equals(iconFramePath, that.iconFramePath) &&
                channelType == that.channelType &&
                Objects.equals(groupInfoEntity, that.groupInfoEntity) &&
                Objects.equals(playerInfoEntity, that.playerInfoEntity);

    }

    /**
     * Hashes exactly the fields that equals compares, so equal entries always share a hash code.
     * Changing one of these two methods without the other breaks lookups in HashMap and HashSet.
     */
    @Override
    public int hashCode() {
        return Objects.hash(time, isSelect, name, newMessage, iconPath, iconFramePath,
                channelType, groupInfoEntity, playerInfoEntity);
    }

    /**
     * Starts a ChatMsgEntity.Builder addressed to this conversation. For CHANNEL_GROUP the
     * receiver is groupInfoEntity.getGroupId(); for CHANNEL_PRIVATE it is
     * playerInfoEntity.getPlayerId(). receiver is never called when the channel type is null or
     * another value, or when the matching info entity is null. Example: a private entry with
     * player id 42 and channelId 3 yields channel_type CHANNEL_PRIVATE, receiver 42 and channelId
     * 3.
     */
    public ChatMsgEntity.Builder toChatMsgEntityBuilder() {
        ChatMsgEntity.Builder builder = new ChatMsgEntity.Builder()
                .channel_type(getChannelType());
        if (getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
            GroupInfoEntity  _groupInfoEntity = getGroupInfoEntity();
            if (_groupInfoEntity != null) {
                builder.receiver(_groupInfoEntity.getGroupId());
            }
        } else if (getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
            PlayerInfoEntity _playerInfoEntity = getPlayerInfoEntity();
            if (_playerInfoEntity != null) {
                builder.receiver(_playerInfoEntity.getPlayerId());
            }
        }
        // channelId is copied in every case, including when no receiver was set.
        builder.channelId(getChannelId());
        return builder;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getIconFrameID() {
        return iconFrameID;
    }

    public void setIconFrameID(int iconFrameID) {
        this.iconFrameID = iconFrameID;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public int getGroupWeights() {
        return groupWeights;
    }

    public void setGroupWeights(int groupWeights) {
        this.groupWeights = groupWeights;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public long getAtMsgId() {
        return atMsgId;
    }

    public void setAtMsgId(long atMsgId) {
        this.atMsgId = atMsgId;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public ChatMsgProto.ChatMsg.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(ChatMsgProto.ChatMsg.ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public long getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(long chatGroupServiceId) {
        this.chatGroupId = chatGroupServiceId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isAt() {
        return isAt;
    }

    public void setAt(boolean at) {
        isAt = at;
    }

    public String getAtName() {
        return atName;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public boolean isExistLocal() {
        return existLocal;
    }

    public void setExistLocal(boolean existLocal) {
        this.existLocal = existLocal;
    }

    public boolean isNewCreate() {
        return isNewCreate;
    }

    public void setNewCreate(boolean newCreate) {
        isNewCreate = newCreate;
    }

    public boolean isNotDisturb() {
        return isNotDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        isNotDisturb = notDisturb;
    }

    /**
     * Collects the same values as the entity's fields. Any value that is not set keeps its Java
     * default of 0, false or null. build() does not clear the builder, so a second call returns a
     * new entity with the same values.
     */
    public static final class Builder {
        private String name;
        private String remarkName;
        private String newMessage;
        private int newMsgType;
        private String iconPath;
        private String iconFramePath;
        private long time;
        private long chatGroupId;
        private boolean isSelect;
        private int channelId;
        private int unread;
        private boolean isAt;
        private String atName;
        private int roomId;
        private long serviceId;
        private long atMsgId;
        private int groupWeights;
        private boolean isTop;
        private long createUserId;
        private int iconID;
        private int iconFrameID;
        private ChatMsgProto.ChatMsg.ChannelType channelType;
        private GroupInfoEntity groupInfoEntity;
        private PlayerInfoEntity playerInfoEntity;
        private boolean existLocal;
        private boolean isNewCreate;
        private boolean isNotDisturb;

        public Builder createUserId(long val) {
            createUserId = val;
            return this;
        }

        public Builder iconID(int val) {
            iconID = val;
            return this;
        }

        public Builder iconFrameID(int val) {
            iconFrameID = val;
            return this;
        }

        public Builder groupWeights(int val) {
            groupWeights = val;
            return this;
        }

        public Builder isTop(boolean val) {
            isTop = val;
            return this;
        }

        public Builder serviceId(long val) {
            serviceId = val;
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

        public Builder newMessage(String val) {
            newMessage = val;
            return this;
        }

        public Builder newMsgType(int val) {
            newMsgType = val;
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

        public Builder time(long val) {
            time = val;
            return this;
        }

        public Builder chatGroupId(long val) {
            chatGroupId = val;
            return this;
        }

        public Builder isSelect(boolean val) {
            isSelect = val;
            return this;
        }

        public Builder channelId(int val) {
            channelId = val;
            return this;
        }

        public Builder unread(int val) {
            unread = val;
            return this;
        }

        public Builder isAt(boolean val) {
            isAt = val;
            return this;
        }

        public Builder atName(String val) {
            atName = val;
            return this;
        }

        public Builder roomId(int val) {
            roomId = val;
            return this;
        }

        public Builder atMsgId(long val) {
            atMsgId = val;
            return this;
        }

        public Builder channelType(ChatMsgProto.ChatMsg.ChannelType val) {
            channelType = val;
            return this;
        }

        public Builder groupInfoEntity(GroupInfoEntity val) {
            groupInfoEntity = val;
            return this;
        }

        public Builder playerInfoEntity(PlayerInfoEntity val) {
            playerInfoEntity = val;
            return this;
        }

        public Builder existLocal(boolean val) {
            existLocal = val;
            return this;
        }

        public Builder isNewCreate(boolean val) {
            isNewCreate = val;
            return this;
        }

        public Builder isNotDisturb(boolean val) {
            isNotDisturb = val;
            return this;
        }

        public com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity build() {
            return new com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity(this);
        }
    }

    /**
     * Copies every builder value through the setters, so setTime runs its zero check. A builder on
     * which time() was never called passes 0 and triggers the PrintUtils call. atMsgId is assigned
     * directly, which has the same effect as calling setAtMsgId, because that setter only assigns.
     */
    private ChatGroupEntity(Builder builder) {
        setServiceId(builder.serviceId);
        setName(builder.name);
        setRemarkName(builder.remarkName);
        setNewMessage(builder.newMessage);
        setNewMsgType(builder.newMsgType);
        setIconPath(builder.iconPath);
        setIconFramePath(builder.iconFramePath);
        setTime(builder.time);
        setChatGroupId(builder.chatGroupId);
        setSelect(builder.isSelect);
        setChannelId(builder.channelId);
        setUnread(builder.unread);
        setAt(builder.isAt);
        setAtName(builder.atName);
        setChannelType(builder.channelType);
        setGroupInfoEntity(builder.groupInfoEntity);
        setPlayerInfoEntity(builder.playerInfoEntity);
        atMsgId = builder.atMsgId;
        setRoomId(builder.roomId);
        setGroupWeights(builder.groupWeights);
        setTop(builder.isTop);
        setCreateUserId(builder.createUserId);
        setExistLocal(builder.existLocal);
        setIconID(builder.iconID);
        setIconFrameID(builder.iconFrameID);
        setNewCreate(builder.isNewCreate);
        setNotDisturb(builder.isNotDisturb);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public int getNewMsgType() {
        return newMsgType;
    }

    public void setNewMsgType(int newMsgType) {
        this.newMsgType = newMsgType;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIconFramePath() {
        return iconFramePath;
    }

    public void setIconFramePath(String iconFramePath) {
        this.iconFramePath = iconFramePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        // A time of 0 is not rejected. PrintUtils.printStackTrace is called with the class name,
        // and the 0 is still stored on the next line. The no-argument and Parcel constructors
        // never reach this check, because they do not call setTime.
        if (time == 0){
            PrintUtils.printStackTrace(getClass().getName());
        }
        this.time = time;
    }

    /**
     * Prints every field except serviceId; the nested group and player info appear through their
     * own toString.
     */
    @Override
    public String toString() {
        return "ChatGroupEntity{" +
                "name='" + name + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", newMessage='" + newMessage + '\'' +
                ", newMsgType=" + newMsgType +
                ", iconPath='" + iconPath + '\'' +
                ", iconFramePath='" + iconFramePath + '\'' +
                ", iconID=" + iconID +
                ", iconFrameID=" + iconFrameID +
                ", time=" + time +
                ", chatGroupId=" + chatGroupId +
                ", isSelect=" + isSelect +
                ", channelId=" + channelId +
                ", unread=" + unread +
                ", isAt=" + isAt +
                ", atMsgId=" + atMsgId +
                ", atName='" + atName + '\'' +
                ", roomId=" + roomId +
                ", isTop=" + isTop +
                ", groupWeights=" + groupWeights +
                ", createUserId=" + createUserId +
                ", existLocal=" + existLocal +
                ", isNewCreate=" + isNewCreate +
                ", isNotDisturb=" + isNotDisturb +
                ", channelType=" + channelType +
                ", groupInfoEntity=" + groupInfoEntity +
                ", playerInfoEntity=" + playerInfoEntity +
                '}';
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is a contract with the Parcel constructor. Each value is read back by position
     * only, so inserting, removing or reordering a write without the matching read shifts every
     * later field. Booleans are written as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.newMessage);
        dest.writeInt(this.newMsgType);
        dest.writeString(this.iconPath);
        dest.writeLong(this.time);
        dest.writeLong(this.chatGroupId);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.channelId);
        dest.writeInt(this.unread);
        dest.writeInt(this.roomId);
        // The enum is written as its ordinal, with -1 standing for null. The reader indexes
        // ChannelType.values() with this number, so both sides need the same constant order. For
        // example, a null channelType is written as -1 and read back as null.
        dest.writeInt(this.channelType == null ? -1 : this.channelType.ordinal());
        // writeParcelable records the nested object's class name as well as its data and accepts
        // null, which the reader returns as null.
        dest.writeParcelable(this.groupInfoEntity, flags);
        dest.writeParcelable(this.playerInfoEntity, flags);
        dest.writeLong(this.createUserId);
        dest.writeLong(this.serviceId);
        dest.writeString(this.remarkName);
        dest.writeString(this.iconFramePath);
        dest.writeInt(this.iconID);
        dest.writeInt(this.iconFrameID);
        dest.writeByte(this.isAt ? (byte) 1 : (byte) 0);
        dest.writeInt(this.groupWeights);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeLong(this.atMsgId);
        dest.writeString(this.atName);
        dest.writeByte(this.existLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewCreate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNotDisturb ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default; time stays 0 and setTime's zero check does not run.
     */
    public ChatGroupEntity() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; any byte other than 0
     * becomes true.
     */
    protected ChatGroupEntity(Parcel in) {
        this.name = in.readString();
        this.newMessage = in.readString();
        this.newMsgType = in.readInt();
        this.iconPath = in.readString();
        this.time = in.readLong();
        this.chatGroupId = in.readLong();
        this.isSelect = in.readByte() != 0;
        this.channelId = in.readInt();
        this.unread = in.readInt();
        this.roomId = in.readInt();
        // Holds the ordinal written by writeToParcel, or -1 when channelType was null.
        int tmpChannelType = in.readInt();
        this.channelType = tmpChannelType == -1 ? null : ChatMsgProto.ChatMsg.ChannelType.values()[tmpChannelType];
        // Passing the nested type's class loader lets readParcelable resolve the class named in
        // the stream.
        this.groupInfoEntity = in.readParcelable(GroupInfoEntity.class.getClassLoader());
        this.playerInfoEntity = in.readParcelable(PlayerInfoEntity.class.getClassLoader());
        this.createUserId = in.readLong();
        this.serviceId = in.readLong();
        this.remarkName = in.readString();
        this.iconFramePath = in.readString();
        this.iconID = in.readInt();
        this.iconFrameID = in.readInt();
        this.isAt = in.readByte() != 0;
        this.groupWeights = in.readInt();
        this.isTop = in.readByte() != 0;
        this.atMsgId = in.readLong();
        this.atName = in.readString();
        this.existLocal = in.readByte() != 0;
        this.isNewCreate = in.readByte() != 0;
        this.isNotDisturb = in.readByte() != 0;
    }

    /**
     * The Android Parcelable mechanism looks up this static CREATOR field to rebuild instances.
     * createFromParcel delegates to the protected Parcel constructor, and newArray supplies an
     * array of the requested size.
     */
    public static final Creator<com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity> CREATOR = new Creator<com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity>() {
        @Override
        public com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity createFromParcel(Parcel source) {
            return new com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity(source);
        }

        @Override
        public com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity[] newArray(int size) {
            return new com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity[size];
        }
    };
}
