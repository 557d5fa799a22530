/*
 * Room DAO with list and single inserts that overwrite rows by key, update and delete by primary
 * key, and a lookup by player_id.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talvilin.buddy.data.database.buddy.DataPlayerExtend;

import java.util.List;

/**
 * 玩家扩展信息（备注、战力、在线状态） data_player_extend
 */
@Dao
public interface DataPlayerExtendDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DataPlayerExtend> dataPlayerExtends);

    /**
     * Single-row form; returns the row ID of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DataPlayerExtend dataPlayerExtend);

    @Update
    void update(DataPlayerExtend dataPlayerExtend);

    @Delete
    void delete(DataPlayerExtend dataPlayerExtend);

    @Query("SELECT * FROM data_player_extend WHERE player_id = :playerId")
    DataPlayerExtend getPlayerExtendById(long playerId);
}
