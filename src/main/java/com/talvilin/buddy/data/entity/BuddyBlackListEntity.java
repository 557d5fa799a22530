/*
 * Turns a protobuf blacklist response into a blocked count, a limit and one BuddyBlackEntity per
 * blocked player. pbToEntity copies both counters into a BuddyBlackListEntityBuilder. For each
 * PlayerInfo it then converts the data through PlayerBuddyEntity and appends a record holding the
 * extended info and its player id. Only the id and the player info are filled per record, so time
 * and type stay 0.
 */
package com.talvilin.buddy.data.entity;

import com.evvevia.entity.FriendBlackProto;
import com.evvevia.entity.PlayerInfoProto;

import java.util.ArrayList;
import java.util.List;

/**
 * 被拉黑的玩家
 */
public class BuddyBlackListEntity implements EntityProtobufRelated<BuddyBlackListEntity, FriendBlackProto.FriendBlackListRsp> {
    private int blackNum;//当前拉黑的好友数量
    private int blackLimitNums;//黑名单上限
    /**
     * Null on an instance made with new, until build or the setter fills it.
     */
    private List<BuddyBlackEntity> buddyBlackEntities;

    public List<BuddyBlackEntity> getBuddyBlackEntities() {
        return buddyBlackEntities;
    }

    public void setBuddyBlackEntities(List<BuddyBlackEntity> buddyBlackEntities) {
        this.buddyBlackEntities = buddyBlackEntities;
    }

    public int getBlackNum() {
        return blackNum;
    }

    public void setBlackNum(int blackNum) {
        this.blackNum = blackNum;
    }

    public int getBlackLimitNums() {
        return blackLimitNums;
    }

    public void setBlackLimitNums(int blackLimitNums) {
        this.blackLimitNums = blackLimitNums;
    }

    @Override
    public BuddyBlackListEntity pbToEntity(FriendBlackProto.FriendBlackListRsp friendBlackListRsp) {
        BuddyBlackListEntity.BuddyBlackListEntityBuilder buddyBlackListEntityBuilder = BuddyBlackListEntity.BuddyBlackListEntityBuilder
                .aBuddyBlackListEntity()
                .withBlackLimitNums(friendBlackListRsp.getBlackLimitNums())
                .withBlackNum(friendBlackListRsp.getBlackNum());
        // An empty player list leaves the builder's list empty, so the result holds an empty list,
        // not null.
        for (PlayerInfoProto.PlayerInfo playerInfo : friendBlackListRsp.getPlayerListList()) {
            // The empty built instance only serves to reach pbToEntity; the converted data comes
            // from the object pbToEntity returns.
            PlayerBuddyEntity playerBuddyEntity = new PlayerBuddyEntity.Builder()
                    .build()
                    .pbToEntity(playerInfo);
            // The id is read from the nested PlayerInfoEntity of the same extended info, so the
            // record and its player info carry the same id.
            buddyBlackListEntityBuilder.addBuddyBlackEntity(new BuddyBlackEntity.Builder()
                    .palyerId(playerBuddyEntity.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId())
                    .playerInfoEntity(playerBuddyEntity.getFriendExtendEntity())
                    .build());
        }
        return buddyBlackListEntityBuilder.build();
    }

    @Override
    public FriendBlackProto.FriendBlackListRsp entityToPb(BuddyBlackListEntity buddyBlackListEntity) {
        return null;
    }

    public static final class BuddyBlackListEntityBuilder {
        //注意在接口参数对象中，看里面的实现类类型是否涉及数组，如果是数组，需要单独用一个List</实现类类型>buddyBlackEntities= new ArrayList<>来进行保存！！！这里的实现类类型指的是数组里面的实现类类型
        private List<BuddyBlackEntity> buddyBlackEntities = new ArrayList<>();
        private int blackNum;
        private int blackLimitNums;

        /**
         * Kept private, so instances are created through aBuddyBlackListEntity.
         */
        private BuddyBlackListEntityBuilder() {
        }

        public static BuddyBlackListEntity.BuddyBlackListEntityBuilder aBuddyBlackListEntity() {
            return new BuddyBlackListEntity.BuddyBlackListEntityBuilder();
        }

        public BuddyBlackListEntity.BuddyBlackListEntityBuilder addBuddyBlackEntity(BuddyBlackEntity val) {
            buddyBlackEntities.add(val);
            return this;
        }

        /**
         * Replaces the collected list with the caller's list, and later addBuddyBlackEntity calls
         * append to the caller's list.
         */
        public BuddyBlackListEntity.BuddyBlackListEntityBuilder withBuddyBlackEntities(List<BuddyBlackEntity> buddyBlackEntities) {
            this.buddyBlackEntities = buddyBlackEntities;
            return this;
        }

        public BuddyBlackListEntity.BuddyBlackListEntityBuilder withBlackNum(int blackNum) {
            this.blackNum = blackNum;
            return this;
        }

        public BuddyBlackListEntity.BuddyBlackListEntityBuilder withBlackLimitNums(int blackLimitNums) {
            this.blackLimitNums = blackLimitNums;
            return this;
        }

        /**
         * Hands over the builder's own list, so adding through the builder after build also
         * changes the built entity.
         */
        public BuddyBlackListEntity build() {
            BuddyBlackListEntity buddyBlackListEntity = new BuddyBlackListEntity();
            buddyBlackListEntity.setBlackNum(blackNum);
            buddyBlackListEntity.setBlackLimitNums(blackLimitNums);
            buddyBlackListEntity.setBuddyBlackEntities(buddyBlackEntities);
            return buddyBlackListEntity;
        }
    }
}
