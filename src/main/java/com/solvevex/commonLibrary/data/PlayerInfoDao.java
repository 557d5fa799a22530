/*
 * Room implements these abstract methods. insert replaces an existing row with the same player_id,
 * and update and delete match rows by that key.
 */
package com.solvevex.commonLibrary.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

/**
 * 玩家信息缓存 data_player_info。
 */
@Dao
public abstract class PlayerInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(DataPlayerInfo... playerInfo);

    @Delete
    public abstract void delete(DataPlayerInfo... playerInfo);

    @Update
    public abstract void update(DataPlayerInfo... playerInfo);

    /**
     * Returns null when the player has no cached row.
     */
    @Query("select * from data_player_info WHERE player_id=:playerId")
    public abstract DataPlayerInfo getChatPlayerInfo(long playerId);
}
