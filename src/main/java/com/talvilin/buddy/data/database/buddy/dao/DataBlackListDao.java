/*
 * Room DAO with a varargs insert that overwrites rows sharing a key, delete and update matched by
 * primary key, a full read, and a lookup on two id columns.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talvilin.buddy.data.database.buddy.DataBlackList;

import java.util.List;

/**
 * 黑名单 data_black_list
 */
@Dao
public interface DataBlackListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(DataBlackList... dataBlackLists);

    @Delete
    void delete(DataBlackList... dataBlackLists);

    @Update
    void update(DataBlackList... dataBlackLists);

    @Query("SELECT * from data_black_list")
    List<DataBlackList> getBlackListAll();

    /**
     * Both columns must match; Room returns null when no row does.
     */
    @Query("SELECT * from data_black_list WHERE player_id=:playerId AND from_player_id=:fromPlayerId")
    DataBlackList findBlackListByPlayerId(long playerId, long fromPlayerId);
}
