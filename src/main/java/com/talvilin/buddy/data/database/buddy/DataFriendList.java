/*
 * Room row for data_friend_list, keyed by player id and holding a localUser value, filled through
 * the nested builder.
 */
package com.talvilin.buddy.data.database.buddy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "data_friend_list")
public class DataFriendList {

    /**
     * A boxed Long rather than long, as localUser is too, so a builder whose playerId or localUser
     * setter is never called leaves the field null instead of 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "player_id")
    public Long playerId;

    @ColumnInfo(name = "local_user")
    public Long localUser;

    @Override
    public String toString() {
        return "DataFriendList{" +
                "playerId=" + playerId +
                ", localUser=" + localUser +
                '}';
    }

    public static final class Builder{
        public Long playerId;
        public Long localUser;

        public Builder playerId(Long val){
            this.playerId = val;
            return this;
        }

        public Builder localUser(Long val){
            this.localUser = val;
            return this;
        }


        /**
         * Copies both boxed references as they are, null included.
         */
        public DataFriendList build(){
            DataFriendList friendList = new DataFriendList();
            friendList.playerId = this.playerId;
            friendList.localUser = this.localUser;
            return friendList;
        }
    }
}
