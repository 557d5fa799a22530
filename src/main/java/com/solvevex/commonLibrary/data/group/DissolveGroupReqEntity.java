/*
 * Wraps the group id of a dissolve-group request and turns it into a GroupProto.DissolveGroupReq
 * message through entityToPb. The nested Builder stages the id, and build() applies it through
 * setGroupId.
 */
package com.solvevex.commonLibrary.data.group;

import com.evvevia.entity.GroupProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class DissolveGroupReqEntity implements EntityProtobufRelated<DissolveGroupReqEntity, GroupProto.DissolveGroupReq> {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return "DissolveGroupReqEntity{" +
                "groupId=" + groupId +
                '}';
    }

    /**
     * Takes the id from the argument rather than from this. An id that was never set goes out as
     * 0, the default for a long field.
     */
    @Override
    public GroupProto.DissolveGroupReq entityToPb(DissolveGroupReqEntity entity) {
        return GroupProto.DissolveGroupReq.newBuilder()
                .setGroupId(entity.getGroupId()).build();
    }

    @Override
    public DissolveGroupReqEntity pbToEntity(GroupProto.DissolveGroupReq dissolveGroupReq) {
        return null;
    }

    public static final class Builder {
        private long groupId;

        public static Builder aDissolveGroupReqEntity() {
            return new Builder();
        }

        public Builder withGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Each call returns a new entity with the staged id, so one builder can produce many
         * requests.
         */
        public DissolveGroupReqEntity build() {
            DissolveGroupReqEntity dissolveGroupReqEntity = new DissolveGroupReqEntity();
            dissolveGroupReqEntity.setGroupId(groupId);
            return dissolveGroupReqEntity;
        }
    }
}
