/*
 * Room DAO with varargs insert, delete and update, a statement that clears every row, and a read
 * of all rows.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talvilin.buddy.data.database.buddy.DataBuddyInfo;

import java.util.List;

/**
 * 好友数量信息 data_buddy_info
 */
@Dao
public interface DataBuddyInfoDao {

    /**
     * REPLACE overwrites a row with the same key; the array holds one row ID per argument.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(DataBuddyInfo... dataBuddyInfos);

    @Delete
    void delete(DataBuddyInfo... dataBuddyInfos);

    @Update
    void update(DataBuddyInfo... dataBuddyInfos);

    @Query("DELETE FROM data_buddy_info")
    void deleteAll();

    @Query("SELECT * from data_buddy_info")
    List<DataBuddyInfo> getBuddyInfo();
}
