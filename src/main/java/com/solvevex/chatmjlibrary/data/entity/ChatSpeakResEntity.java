/*
 * Represents the answer about a player's speaking state: a noSpeak flag, an opt map and an
 * endDate, plus the affected player and chat group as full local objects. The incoming
 * ChatSpeakProto.ChatSpeakRes carries only a player id and a group id. pbToEntity therefore looks
 * both up in the local chat database; when no row is found it logs an error and leaves that object
 * null. entityToPb reduces the two objects back to ids. The Parcel form writes the map as a count
 * followed by key and value pairs, then writes both objects as nested Parcelables.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatSpeakProto;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatGroup;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>用户被禁言时返回的结果</p>
 *
 */
public class ChatSpeakResEntity implements EntityProtobufRelated<ChatSpeakResEntity,ChatSpeakProto.ChatSpeakRes>, Parcelable {

    private boolean noSpeak;

    private Map<Integer, Integer> opt;

    private long endDate;

    private PlayerInfoEntity playerInfoEntity;

    private ChatGroupEntity groupEntity;

    private ChatSpeakResEntity(Builder builder) {
        setNoSpeak(builder.noSpeak);
        setOpt(builder.opt);
        setEndDate(builder.endDate);
        setPlayerInfoEntity(builder.playerInfoEntity);
        setGroupEntity(builder.groupEntity);
    }

    @Override
    public String toString() {
        return "ChatSpeakResEntity{" +
                "noSpeak=" + noSpeak +
                ", opt=" + opt +
                ", endDate=" + endDate +
                '}';
    }

    public PlayerInfoEntity getPlayerInfoEntity() {
        return playerInfoEntity;
    }

    public void setPlayerInfoEntity(PlayerInfoEntity playerInfoEntity) {
        this.playerInfoEntity = playerInfoEntity;
    }

    public ChatGroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(ChatGroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }

    public boolean isNoSpeak() {
        return noSpeak;
    }

    public void setNoSpeak(boolean noSpeak) {
        this.noSpeak = noSpeak;
    }

    public Map<Integer, Integer> getOpt() {
        return opt;
    }

    public void setOpt(Map<Integer, Integer> opt) {
        this.opt = opt;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    @Override
    public ChatSpeakResEntity pbToEntity(ChatSpeakProto.ChatSpeakRes pb) {
        // Copies endDate and noSpeak from the message. The builder stores the map exactly as
        // getOptMap returns it.
        Builder builder = new Builder().endDate(pb.getEndDate()).noSpeak(pb.getNoSpeak())
                .opt(pb.getOptMap());

        // Looks the player up in the local chat database by the message's player id. A miss only
        // logs an error and leaves playerInfoEntity null, so callers of getPlayerInfoEntity must
        // handle null.
        DataPlayerInfo chatPlayerInfo = ChatDataBaseManager.getInstance().chatPlayerInfoDao()
                .getChatPlayerInfo(pb.getPlayerId());
        if(chatPlayerInfo!=null){
            builder.playerInfoEntity(DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(chatPlayerInfo));
        }else {
            AppLog.e(getClass().getCanonicalName(),"没有找到玩家数据");
        }

        // Group rows are looked up by both the group id and the local user's player id, so local
        // user data must already be available here. If several rows match, only the first is used.
        // If none match, groupEntity stays null.
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        List<DataChatGroup> groupByGroupId = ChatDataBaseManager.getInstance().chatGroupDao()
                .getGroupByGroupId(pb.getGroupId(), localUserData.getPlayerId());
        if(groupByGroupId.size()>0){
            builder.groupEntity(DataChatGroup.dataChatGroupToChatGroupEntity (groupByGroupId.get(0)));
        }else {
            AppLog.e(getClass().getCanonicalName(),"没有找到聊天组数据数据");
        }
        return builder.build();
    }

    @Override
    public ChatSpeakProto.ChatSpeakRes entityToPb(ChatSpeakResEntity entity) {

        // 聊天组
        ChatGroupEntity groupEntity = entity.getGroupEntity();

        // 对方玩家信息
        PlayerInfoEntity playerInfoEntity = entity.getPlayerInfoEntity();
        // Reads only from the argument. Channel id and group id come from the group entity, and
        // player id from the player entity. Each id is set only when its source object is present;
        // a missing object leaves the protobuf default of 0.
        ChatSpeakProto.ChatSpeakRes.Builder builder = ChatSpeakProto.ChatSpeakRes.newBuilder()
                .setEndDate(entity.getEndDate()).setNoSpeak(entity.isNoSpeak()).putAllOpt(entity.getOpt());

        if(groupEntity!=null){
            builder.setChannelId(groupEntity.getChannelId());
            GroupInfoEntity groupInfoEntity = groupEntity.getGroupInfoEntity();
            if(groupInfoEntity!=null){
                builder.setGroupId(groupInfoEntity.getGroupId());
            }
        }

        if(playerInfoEntity!=null){
            builder.setPlayerId(playerInfoEntity.getPlayerId());
        }

        return builder.build();
    }

    public ChatSpeakResEntity(){}

    public static final Creator<ChatSpeakResEntity> CREATOR = new Creator<ChatSpeakResEntity>() {
        @Override
        public ChatSpeakResEntity createFromParcel(Parcel in) {
            return new ChatSpeakResEntity(in);
        }

        @Override
        public ChatSpeakResEntity[] newArray(int size) {
            return new ChatSpeakResEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.noSpeak ? (byte) 1 : (byte) 0);
        // Writes the map as its size, then key, value, key, value. The Parcel constructor relies
        // on that count to know how many pairs to read.
        dest.writeInt(this.opt.size());
        for (Map.Entry<Integer, Integer> entry : this.opt.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeLong(this.endDate);
        // Player and group are written after the map and the date. writeParcelable also records a
        // null object, so a missing player or group comes back as null.
        dest.writeParcelable(this.playerInfoEntity, flags);
        dest.writeParcelable(this.groupEntity, flags);
    }

    protected ChatSpeakResEntity(Parcel in) {
        this.noSpeak = in.readByte() != 0;
        int opt1Size = in.readInt();
        // Sized with the count read just before. Each key and each value comes back as a boxed
        // Integer through readValue.
        this.opt = new HashMap<Integer, Integer>(opt1Size);
        for (int i = 0; i < opt1Size; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Integer value = (Integer) in.readValue(Integer.class.getClassLoader());
            this.opt.put(key, value);
        }
        this.endDate = in.readLong();
        // The class loaders of the two types are passed so the nested Parcelables can be
        // recreated. These reads follow the write order exactly.
        this.playerInfoEntity = in.readParcelable(PlayerInfoEntity.class.getClassLoader());
        this.groupEntity = in.readParcelable(ChatGroupEntity.class.getClassLoader());
    }

    /**
     * Collects values for the private constructor. If opt is never set, it stays null.
     */
    public final static class Builder {
        private boolean noSpeak;
        private Map<Integer, Integer> opt;
        private long endDate;
        private PlayerInfoEntity playerInfoEntity;
        private ChatGroupEntity groupEntity;

        public Builder noSpeak(boolean noSpeak) {
            this.noSpeak = noSpeak;
            return this;
        }

        public Builder opt(Map<Integer, Integer> opt) {
            this.opt = opt;
            return this;
        }

        public Builder endDate(long endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder playerInfoEntity(PlayerInfoEntity playerInfoEntity) {
            this.playerInfoEntity = playerInfoEntity;
            return this;
        }

        public Builder groupEntity(ChatGroupEntity groupEntity) {
            this.groupEntity = groupEntity;
            return this;
        }

        public ChatSpeakResEntity build() {
            return new ChatSpeakResEntity(this);
        }
    }
}
