/*
 * Room DAO that inserts a list with overwrite on key conflict, deletes or updates one row by
 * primary key, clears the table and reads all rows.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talvilin.buddy.data.database.buddy.DataFriendGrStatus;

import java.util.List;

/**
 * 好友友情点领取状态 data_friend_gr_status
 */
@Dao
public interface FriendGrStatusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<DataFriendGrStatus> playerInfo);

    @Delete
    void delete(DataFriendGrStatus playerInfo);

    @Update
    void update(DataFriendGrStatus playerInfo);

    /**
     * Removes every row in one statement; the table itself stays and can be refilled with insert.
     */
    @Query("DELETE FROM data_friend_gr_status")
    void deleteAll();

    @Query("SELECT * FROM data_friend_gr_status")
    List<DataFriendGrStatus> getAllGrStatus();
}
