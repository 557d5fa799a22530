/*
 * Room row for data_friend_gr_status that maps a player id, the primary key, to one boolean
 * grStatus flag, so each player has at most one status row; the builder defaults to player 0 and
 * false.
 */
package com.talvilin.buddy.data.database.buddy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "data_friend_gr_status")
public class DataFriendGrStatus {

    @PrimaryKey
    @ColumnInfo(name = "player_id")
    public long playerId;

    /**
     * Room stores this boolean as an integer column.
     */
    @ColumnInfo(name = "gr_status")
    public boolean grStatus;

    @Override
    public String toString() {
        return "DataFriendGrStatus{" +
                "playerId=" + playerId +
                ", grStatus=" + grStatus +
                '}';
    }

    public static final class Builder{
        public long playerId;
        public boolean grStatus;

        public Builder playerId(long val){
            this.playerId = val;
            return this;
        }

        public Builder grStatus(boolean grStatus) {
            this.grStatus = grStatus;
            return this;
        }


        public DataFriendGrStatus build(){
            DataFriendGrStatus status = new DataFriendGrStatus();
            status.playerId = this.playerId;
            status.grStatus = this.grStatus;
            return status;
        }
    }
}
