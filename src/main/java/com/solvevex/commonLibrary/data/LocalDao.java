/*
 * Room generates the SQL for these methods against local_data. The cache_key and cache_type
 * columns together select a group of entries, cache_tag picks one entry within a group, and the
 * time column orders them. Inserts replace rows with a conflicting primary key, while update
 * changes only rows that already exist.
 */
package com.solvevex.commonLibrary.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 本地缓存 local_data：按 key / type / tag 存取。
 */
@Dao
public interface LocalDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(LocalDataEntity... user);

    @Update
    void update(LocalDataEntity... entity);

    @Query("DELETE FROM local_data WHERE cache_key =:key AND cache_type =:type")
    void deleteData(String key, String type);

    @Query("SELECT * FROM local_data WHERE cache_key =:key")
    List<LocalDataEntity> getKeyAll(String key);

    @Query("SELECT * FROM local_data WHERE cache_type =:type")
    List<LocalDataEntity> getLocalDataFromType(String type);

    @Query("SELECT * FROM local_data WHERE cache_key=:key AND  cache_type=:type")
    List<LocalDataEntity> getLocalData(String key, String type);

    /**
     * Returns a single row; if several rows share the same key, type and tag, Room returns the
     * first row the query yields, or null when none match.
     */
    @Query("SELECT * FROM local_data WHERE cache_key=:key AND  cache_type=:type AND cache_tag=:tag")
    LocalDataEntity getLocalData(String key, String type, String tag);

    /**
     * Gives the newest entry of the group by time, or null when the group is empty.
     */
    @Query("SELECT *  FROM local_data WHERE cache_key=:key AND cache_type=:type ORDER BY time DESC LIMIT 1")
    LocalDataEntity getLocalDataLast(String key, String type);
}
