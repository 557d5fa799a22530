/*
 * Carries a group id and a new name for a rename request, and entityToPb converts them into a
 * GroupProto.UpdateGroupNameReq message. Values arrive through the setters or through the nested
 * Builder, whose build() copies both staged values onto a fresh instance through those setters.
 */
package com.solvevex.commonLibrary.data.group;

import com.evvevia.entity.GroupProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class UpdateGroupNameReqEntity implements EntityProtobufRelated<UpdateGroupNameReqEntity, GroupProto.UpdateGroupNameReq> {
    private long groupId;

    private String newGroupName;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getNewGroupName() {
        return newGroupName;
    }

    public void setNewGroupName(String newGroupName) {
        this.newGroupName = newGroupName;
    }

    @Override
    public String toString() {
        return "UpdateGroupNameReqEntity{" +
                "groupId=" + groupId +
                ", newGroupName='" + newGroupName + '\'' +
                '}';
    }

    /**
     * Takes both values from the argument, not from this, and passes them through unchanged.
     * Nothing checks the name here, so an empty string is sent exactly as given.
     */
    @Override
    public GroupProto.UpdateGroupNameReq entityToPb(UpdateGroupNameReqEntity entity) {
        return GroupProto.UpdateGroupNameReq.newBuilder()
                .setGroupId(entity.getGroupId())
                .setNewGroupName(entity.getNewGroupName())
                .build();
    }

    @Override
    public UpdateGroupNameReqEntity pbToEntity(GroupProto.UpdateGroupNameReq updateGroupNameReq) {
        return null;
    }

    /**
     * anUpdateGroupNameReqEntity only returns new Builder(). An id that was never set stays 0 and
     * a name that was never set stays null when build() runs.
     */
    public static final class Builder {
        private long groupId;
        private String newGroupName;

        public static Builder anUpdateGroupNameReqEntity() {
            return new Builder();
        }

        public Builder withGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder withNewGroupName(String newGroupName) {
            this.newGroupName = newGroupName;
            return this;
        }

        public UpdateGroupNameReqEntity build() {
            UpdateGroupNameReqEntity updateGroupNameReqEntity = new UpdateGroupNameReqEntity();
            updateGroupNameReqEntity.setGroupId(groupId);
            updateGroupNameReqEntity.setNewGroupName(newGroupName);
            return updateGroupNameReqEntity;
        }
    }
}
