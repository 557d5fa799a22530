/*
 * Room DAO with a list insert that overwrites rows sharing a key, delete and update matched by
 * primary key, clearing every row and reading all rows.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talvilin.buddy.data.database.buddy.DataFriendGiveIds;

import java.util.List;

/**
 * 已赠送友情点的好友 data_friend_give_ids
 */
@Dao
public interface FriendGiveIdsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DataFriendGiveIds> playerInfo);

    @Delete
    void delete(DataFriendGiveIds playerInfo);

    @Update
    void update(DataFriendGiveIds playerInfo);

    @Query("DELETE FROM data_friend_give_ids")
    void deleteAll();

    /**
     * Returns every row; an empty table gives an empty list.
     */
    @Query("SELECT * FROM data_friend_give_ids")
    List<DataFriendGiveIds> getAllGiveIds();
}
