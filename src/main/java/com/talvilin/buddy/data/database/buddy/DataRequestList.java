package com.talvilin.buddy.data.database.buddy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per player id, holding only the key. The key is a boxed Long, so the builder can leave
 * it null.
 */
@Entity(tableName = "data_request_list")
public class DataRequestList {

    @PrimaryKey
    @ColumnInfo(name = "player_id")
    public Long playerId;

    @Override
    public String toString() {
        return "DataRequestList{" +
                "playerId=" + playerId +
                '}';
    }

    /**
     * An untouched builder produces a null playerId.
     */
    public static final class Builder{
        public Long playerId;

        public Builder playerId(Long val){
            this.playerId = val;
            return this;
        }


        public DataRequestList build(){
            DataRequestList requestList = new DataRequestList();
            requestList.playerId = this.playerId;
            return requestList;
        }
    }
}
