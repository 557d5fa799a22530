/*
 * Room DAO with list and single inserts that overwrite rows by key, single delete, clearing the
 * table, a full read and a lookup by player_id.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talvilin.buddy.data.database.buddy.DataRequestList;

import java.util.List;

/**
 * 已发出好友申请的玩家 data_request_list
 */
@Dao
public interface DataRequestDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DataRequestList> dataRequestLists);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DataRequestList dataRequestList);

    @Delete
    void delete(DataRequestList dataRequestList);

    @Query("DELETE FROM data_request_list")
    void deleteAll();

    @Query("SELECT * FROM data_request_list")
    List<DataRequestList> getAllRequest();

    /**
     * Returns null when no row holds that player id.
     */
    @Query("SELECT * FROM data_request_list WHERE player_id = :playerId")
    DataRequestList findRequestDataByPlayerId(long playerId);
}
