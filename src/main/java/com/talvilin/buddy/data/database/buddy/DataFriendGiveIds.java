/*
 * Room row for data_friend_give_ids that holds only a player id, which is also the primary key, so
 * a player id appears at most once in the table; the builder copies that single value.
 */
package com.talvilin.buddy.data.database.buddy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "data_friend_give_ids")
public class DataFriendGiveIds {

    @PrimaryKey
    @ColumnInfo(name = "player_id")
    public long playerId;

    @Override
    public String toString() {
        return "DataFriendGiveIds{" +
                "playerId=" + playerId +
                '}';
    }

    public static final class Builder{
        public long playerId;

        public Builder playerId(long val){
            this.playerId = val;
            return this;
        }


        public DataFriendGiveIds build(){
            DataFriendGiveIds giveIds = new DataFriendGiveIds();
            giveIds.playerId = this.playerId;
            return giveIds;
        }
    }
}
