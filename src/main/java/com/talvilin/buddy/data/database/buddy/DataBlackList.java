/*
 * Room row for the data_black_list table that pairs a player id with a from-player id, with a
 * builder and a converter. Rows get their id from the database. toEntity turns a stored row into a
 * BuddyBlackEntity. It looks up the player's info in the common database and the player's extra
 * data in the buddy database, and returns null when no player info is found.
 */
package com.talvilin.buddy.data.database.buddy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.talvilin.buddy.data.database.BuddyDatabase;
import com.talvilin.buddy.data.entity.BuddyBlackEntity;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

@Entity(tableName = "data_black_list")
public class DataBlackList {

    /**
     * Left at 0 before insert; the insert statement turns 0 into NULL, so the database assigns the
     * next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "player_id")
    public long playerId;

    @ColumnInfo(name = "from_player_id")
    public long fromPlayerId;

    public long getFromPlayerId() {
        return fromPlayerId;
    }

    public void setFromPlayerId(long fromPlayerId) {
        this.fromPlayerId = fromPlayerId;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    /**
     * Runs both lookups synchronously on the calling thread. When no extend row exists, a bare
     * builder supplies an empty PlayerInfoExtendEntity, so the result still carries player info
     * with default extra fields.
     */
    public static BuddyBlackEntity toEntity(DataBlackList data){
        if(data == null){
            return null;
        }
        DataPlayerInfo chatPlayerInfo = CommonDataBase.getDataBase().playerInfoDao().getChatPlayerInfo(data.playerId);
        if(chatPlayerInfo == null){
            return null;
        }
        PlayerInfoEntity playerInfoEntity = DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(chatPlayerInfo);
        DataPlayerExtend extend = BuddyDatabase.getDatabase().dataPlayerExtendDao().getPlayerExtendById(data.playerId);
        PlayerInfoExtendEntity extendEntity;
        if(extend == null){
            extendEntity = new PlayerInfoExtendEntity.Builder().build();
        }else{
            extendEntity = DataPlayerExtend.dataPlayerExtendToFriendExtendEntity(extend);
        }
        // The extend conversion copies no player id, so the player info attached here gives the
        // entity its identity.
        extendEntity.setPlayerInfoEntity(playerInfoEntity);

        return new BuddyBlackEntity.Builder()
                .palyerId(data.playerId)
                .playerInfoEntity(extendEntity)
                .build();
    }

    public static final class DataBlackListBuilder {
        public long playerId;
        public long fromPlayerId;

        private DataBlackListBuilder() {
        }

        public static DataBlackListBuilder aDataBlackList() {
            return new DataBlackListBuilder();
        }

        public DataBlackListBuilder withPlayerId(long playerId) {
            this.playerId = playerId;
            return this;
        }

        public DataBlackListBuilder withFromPlayerId(long fromPlayerId) {
            this.fromPlayerId = fromPlayerId;
            return this;
        }

        /**
         * id is never set here, so built rows have id 0 and get a fresh id on insert; building the
         * same pair twice and inserting both gives two rows.
         */
        public DataBlackList build() {
            DataBlackList dataBlackList = new DataBlackList();
            dataBlackList.setPlayerId(playerId);
            dataBlackList.setFromPlayerId(fromPlayerId);
            return dataBlackList;
        }
    }
}
