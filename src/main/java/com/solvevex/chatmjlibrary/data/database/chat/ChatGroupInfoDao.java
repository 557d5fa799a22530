/*
 * Declares the Room operations on the data_group_info table. Writes take any number of
 * DataGroupInfo entities, and reads look a group up by group_id, by game_group_id or by
 * channel_id.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 群组属性缓存
 */
@Dao
public abstract class ChatGroupInfoDao {

    /**
     * REPLACE deletes any stored row that collides on a key or unique constraint and then writes
     * the new one, so inserting a group again overwrites the cached copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public void insert(DataGroupInfo... dataGroupInfos);

    @Delete
    abstract public void delete(DataGroupInfo... dataGroupInfos);

    @Update
    abstract public void update(DataGroupInfo... dataGroupInfos);

    /**
     * Returns null when no row has this group_id.
     */
    @Query("select * from data_group_info WHERE group_id=:groupId")
    abstract public DataGroupInfo getChatGroupInfo(long groupId);

    @Query("select * from data_group_info WHERE game_group_id=:gameGroupId")
    abstract public DataGroupInfo getChatGroupInfoByGameGroupId(long gameGroupId);

    @Query("SELECT * FROM data_group_info WHERE channel_id=:channelId")
    abstract public List<DataGroupInfo> getDataGroupByChannelId(int channelId);
}
