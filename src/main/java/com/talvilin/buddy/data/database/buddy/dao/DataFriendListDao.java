/*
 * Room DAO with a list insert that overwrites rows by key, single-row delete, clearing the table,
 * a full read and a lookup by player_id.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talvilin.buddy.data.database.buddy.DataFriendList;

import java.util.List;

/**
 * 好友列表 data_friend_list
 */
@Dao
public interface DataFriendListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DataFriendList> dataFriendLists);

    @Delete
    void delete(DataFriendList dataFriendList);

    @Query("DELETE FROM data_friend_list")
    void deleteAll();

    @Query("SELECT * FROM data_friend_list")
    List<DataFriendList> getAllFriends();

    /**
     * Returns null when the player has no row.
     */
    @Query("SELECT * FROM data_friend_list WHERE player_id = :playerId")
    DataFriendList findFriendDataByPlayerId(long playerId);
}
