/*
 * Turns a group member-update push from protobuf into an entity that holds the group id, the
 * numeric operation type, the affected members' player ids and the operator id. pbToEntity
 * flattens the protobuf member info into plain ids and fills the entity through the Builder. The
 * Builder creates the entity with the implicit no-arg constructor and then fills it with setters.
 */
package com.solvevex.chatmjlibrary.data.entity;

import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

import java.util.ArrayList;
import java.util.List;

public class MemberUpdatePushEntity implements EntityProtobufRelated<MemberUpdatePushEntity, GroupProto.MemberUpdatePush> {

    private long groupId;

    /**
     * 操作类型
     */
    private int operateType;

    /**
     * 操作的成员
     */
    private List<Long> members;

    /**
     * 操作者
     */
    private long operatorId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public List<Long> getMembers() {
        return members;
    }

    public void setMembers(List<Long> members) {
        this.members = members;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public String toString() {
        return "MemberUpdatePushEntity{" +
                "groupId=" + groupId +
                ", operateType=" + operateType +
                ", members=" + members +
                ", operatorId=" + operatorId +
                '}';
    }

    @Override
    public MemberUpdatePushEntity pbToEntity(GroupProto.MemberUpdatePush pbEntity) {
        // Each PlayerInfo in member info is reduced to its player id in the same order; an empty
        // list gives an empty members list, not null.
        List<Long> memberIds = new ArrayList<>();
        List<PlayerInfoProto.PlayerInfo> infos = pbEntity.getMemberInfoList();
        for (PlayerInfoProto.PlayerInfo item : infos) {
            memberIds.add(item.getPlayerId());
        }
        return MemberUpdatePushEntity.Builder.aMemberUpdatePushEntity()
                .withGroupId(pbEntity.getGroupId())
                .withMembers(memberIds)
                .withOperateType(pbEntity.getOperateTypeValue())
                .withOperatorId(pbEntity.getOperatorId())
                .build();
    }

    @Override
    public GroupProto.MemberUpdatePush entityToPb(MemberUpdatePushEntity entity) {
        return null;
    }

    public static final class Builder {
        private long groupId;
        private int operateType;
        private List<Long> members;
        private long operatorId;

        public Builder() {
        }

        /**
         * Static factory that does the same as new Builder().
         */
        public static Builder aMemberUpdatePushEntity() {
            return new Builder();
        }

        public Builder withGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder withOperateType(int operateType) {
            this.operateType = operateType;
            return this;
        }

        public Builder withMembers(List<Long> members) {
            this.members = members;
            return this;
        }

        public Builder withOperatorId(long operatorId) {
            this.operatorId = operatorId;
            return this;
        }

        /**
         * Each call makes a new entity, but every entity built from one builder shares that
         * builder's members list reference.
         */
        public MemberUpdatePushEntity build() {
            MemberUpdatePushEntity memberUpdatePushEntity = new MemberUpdatePushEntity();
            memberUpdatePushEntity.setGroupId(groupId);
            memberUpdatePushEntity.setOperateType(operateType);
            memberUpdatePushEntity.setMembers(members);
            memberUpdatePushEntity.setOperatorId(operatorId);
            return memberUpdatePushEntity;
        }
    }
}
