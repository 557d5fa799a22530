/*
 * Describes a change to a group's membership: the group id, the acting user stored as admin, a
 * numeric operation type and the ids of the members it applies to. entityToPb turns these into a
 * GroupProto.UpdateMemberReq message. Callers fill the entity through the setters or through the
 * nested Builder, whose build() copies each staged value through the setters, and then convert it
 * for sending.
 */
package com.solvevex.commonLibrary.data.group;

import com.evvevia.entity.GroupProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

import java.util.List;

public class UpdateMemberReqEntity implements EntityProtobufRelated<UpdateMemberReqEntity, GroupProto.UpdateMemberReq> {
    /**
     * 群id
     */
    private long groupId;

    /**
     * 执行人
     */
    private long admin;
    /**
     * 操作类型
     */
    private int memberOperateType;

    /**
     * 成员列表
     */
    private List<Long> members;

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

    public int getMemberOperateType() {
        return memberOperateType;
    }

    public void setMemberOperateType(int memberOperateType) {
        this.memberOperateType = memberOperateType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller reach the next entityToPb
     * call.
     */
    public List<Long> getMembers() {
        return members;
    }

    public void setMembers(List<Long> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        return "UpdateMemberReqEntity{" +
                "groupId=" + groupId +
                ", admin=" + admin +
                ", memberOperateType=" + memberOperateType +
                ", members=" + members +
                '}';
    }

    /**
     * Reads from the argument, not from this. The operation type goes through
     * setMemberOperateTypeValue, the protobuf setter that takes an enum's raw number, so the int
     * is carried as given without first being matched to an enum constant. For example, 2 is sent
     * as 2. Members are appended in list order.
     */
    @Override
    public GroupProto.UpdateMemberReq entityToPb(UpdateMemberReqEntity entity) {
        return GroupProto.UpdateMemberReq.newBuilder()
                .setGroupId(entity.getGroupId())
                .setAdmin(entity.getAdmin())
                .setMemberOperateTypeValue(entity.getMemberOperateType())
                .addAllMembers(entity.getMembers())
                .build();
    }

    @Override
    public UpdateMemberReqEntity pbToEntity(GroupProto.UpdateMemberReq updateMemberReq) {
        return null;
    }

    /**
     * Staged values default to 0 or null. withMembers keeps the caller's list by reference.
     */
    public static final class Builder {
        private long groupId;
        private long admin;
        private int memberOperateType;
        private List<Long> members;

        public static Builder anUpdateMemberReqEntity() {
            return new Builder();
        }

        public Builder withGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder withAdmin(long admin) {
            this.admin = admin;
            return this;
        }

        public Builder withMemberOperateType(int memberOperateType) {
            this.memberOperateType = memberOperateType;
            return this;
        }

        public Builder withMembers(List<Long> members) {
            this.members = members;
            return this;
        }

        /**
         * Each call makes a new entity through the setters, and every entity built from one
         * builder shares the same members list.
         */
        public UpdateMemberReqEntity build() {
            UpdateMemberReqEntity updateMemberReqEntity = new UpdateMemberReqEntity();
            updateMemberReqEntity.setGroupId(groupId);
            updateMemberReqEntity.setAdmin(admin);
            updateMemberReqEntity.setMemberOperateType(memberOperateType);
            updateMemberReqEntity.setMembers(members);
            return updateMemberReqEntity;
        }
    }
}
