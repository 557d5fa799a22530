/*
 * Holds the fields of a create-group request and turns them into a GroupProto.CreateGroupReq
 * protobuf message. Callers fill an instance through its setters or through the nested Builder,
 * then call entityToPb to get the message to send. The builder stages values in its own fields,
 * and build() copies them onto a fresh instance through the same setters, so both routes end in
 * the same state.
 */
package com.solvevex.commonLibrary.data.group;

import com.evvevia.entity.GroupProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

import java.util.List;

public class CreateGroupReqEntity implements EntityProtobufRelated<CreateGroupReqEntity, GroupProto.CreateGroupReq> {
    /**
     * 群渠道
     */
    private int channelId;

    /**
     * 群主
     */
    private long admin;

    /**
     * 群名称
     */
    private String name;

    /**
     * 头像id
     */
    private int iconId;

    /**
     * 头像框id
     */
    private int frameId;

    /**
     * 群成员列表
     */
    private List<Long> members;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getAdmin() {
        return admin;
    }

    public void setAdmin(long admin) {
        this.admin = admin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes what a
     * later entityToPb call sends.
     */
    public List<Long> getMembers() {
        return members;
    }

    public void setMembers(List<Long> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        return "CreateGroupReqEntity{" +
                "channelId=" + channelId +
                ", admin=" + admin +
                ", name='" + name + '\'' +
                ", iconId=" + iconId +
                ", frameId=" + frameId +
                ", members=" + members +
                '}';
    }

    /**
     * Reads every value from the entity argument, not from this, so any instance can convert any
     * other; passing the instance itself is the usual call. The five scalar fields map one to one
     * onto the message setters, and members are appended with addAllMembers in list order,
     * duplicates included.
     */
    @Override
    public GroupProto.CreateGroupReq entityToPb(CreateGroupReqEntity entity) {
        return GroupProto.CreateGroupReq.newBuilder()
                .setChannelId(entity.getChannelId())
                .setAdmin(entity.getAdmin())
                .setName(entity.getName())
                .setIconId(entity.getIconId())
                .setFrameId(entity.getFrameId())
                .addAllMembers(entity.getMembers())
                .build();
    }

    @Override
    public CreateGroupReqEntity pbToEntity(GroupProto.CreateGroupReq createGroupReq) {
        return null;
    }

    /**
     * Staged values start at 0 for the numbers and null for the name and the list, so anything
     * never set with a with-method reaches the entity as that default.
     */
    public static final class Builder {
        private int channelId;
        private long admin;
        private String name;
        private int iconId;
        private int frameId;
        private List<Long> members;

        /**
         * Only a named way to call new Builder(); it keeps no shared state, so each call starts
         * from the defaults.
         */
        public static Builder aCreateGroupReqEntity() {
            return new Builder();
        }

        public Builder withChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder withAdmin(long admin) {
            this.admin = admin;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder withFrameId(int frameId) {
            this.frameId = frameId;
            return this;
        }

        public Builder withMembers(List<Long> members) {
            this.members = members;
            return this;
        }

        /**
         * May be called more than once, and each call makes a new entity. The members list is
         * passed by reference, so every entity built from one builder shares the same list object.
         */
        public CreateGroupReqEntity build() {
            CreateGroupReqEntity createGroupReqEntity = new CreateGroupReqEntity();
            createGroupReqEntity.setChannelId(channelId);
            createGroupReqEntity.setAdmin(admin);
            createGroupReqEntity.setName(name);
            createGroupReqEntity.setIconId(iconId);
            createGroupReqEntity.setFrameId(frameId);
            createGroupReqEntity.setMembers(members);
            return createGroupReqEntity;
        }
    }
}
