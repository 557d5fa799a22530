/*
 * Declares the reads and writes on data_chat_group, one row per conversation in a local account's
 * list. Room binds each :name parameter to the argument of the same name and maps rows to
 * DataChatGroup. Single-row lookups return null when nothing matches; list lookups return an empty
 * list.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 聊天组（会话列表）。Every query but the one by row id is limited to the rows of the local
 * account, passed last as formPlayerId.
 */
@Dao
public abstract class ChatGroupDao {

    /**
     * Returns the new row ids in argument order.
     */
    @Insert
    abstract public long[] insert(DataChatGroup... groups);

    /**
     * Rows are found by idChatGroup. An object whose id has no stored row changes nothing and
     * raises no error.
     */
    @Update
    abstract public void update(DataChatGroup... groups);

    /**
     * Deletes by idChatGroup alone; the other fields of the passed objects are ignored.
     */
    @Delete
    abstract public void delete(DataChatGroup... groups);

    @Query("select * from data_chat_group WHERE id_chat_group=:idChatGroup")
    abstract public DataChatGroup getGroupByChatGroupId(long idChatGroup);

    /** 权重最大的一条，置顶时取其权重加一 */
    @Query("select * from data_chat_group WHERE form_player_id=:formPlayerId ORDER BY group_weights DESC LIMIT 1")
    abstract public DataChatGroup getGroupAllMax(long formPlayerId);

    @Query("select * from data_chat_group WHERE channel_type=:channelType AND form_player_id=:formPlayerId")
    abstract public List<DataChatGroup> getGroupByChannelType(int channelType, long formPlayerId);

    /**
     * The parentheses keep the formPlayerId filter on both alternatives. For example, groupId 5
     * and playerId 9 return only this account's rows that have group_id 5 or player_id 9.
     */
    @Query("select * from data_chat_group WHERE (group_id=:groupId OR player_id=:playerId) AND form_player_id=:formPlayerId")
    abstract public List<DataChatGroup> getGroupByGroupIdOrPlayerId(long groupId, long playerId, long formPlayerId);

    @Query("select * from data_chat_group WHERE player_id=:playerId AND form_player_id=:formPlayerId")
    abstract public List<DataChatGroup> getGroupByPlayerId(long playerId, long formPlayerId);

    @Query("select * from data_chat_group WHERE group_id=:groupId AND form_player_id=:formPlayerId")
    abstract public List<DataChatGroup> getGroupByGroupId(long groupId, long formPlayerId);

    /**
     * Highest weight first. A conversation given the weight from getGroupAllMax plus one therefore
     * moves to the head of the list.
     */
    @Query("select * from data_chat_group WHERE form_player_id=:formPlayerId ORDER BY group_weights DESC")
    abstract public List<DataChatGroup> getAllSortWeights(long formPlayerId);

    @Query("select * from data_chat_group WHERE channel_id=:channelId AND form_player_id=:formPlayerId")
    abstract public List<DataChatGroup> getGroupByChannelId(int channelId, long formPlayerId);
}
