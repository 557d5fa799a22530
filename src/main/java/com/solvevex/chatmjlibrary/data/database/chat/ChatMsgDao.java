/*
 * Room data-access object for the data_chat_msg table, with insert, update and delete plus queries
 * that select messages by message id, chat group, channel type, service id or player id. Room
 * generates the code for these abstract methods. The sorted queries return the newest messages
 * first by time_stamp, and the paging ones take a start offset and a page size.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class ChatMsgDao {

    /**
     * REPLACE makes an insert whose primary key already exists overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public void insert(DataChatMsg... twos);

    @Update
    abstract public void update(DataChatMsg... twos);

    @Delete
    abstract public void delete(DataChatMsg... twos);

    @Query("select * from data_chat_msg")
    abstract public List<DataChatMsg> getAllMessage();


    /**
     * Blanks trans_text on every row of the table at once; no rows are removed.
     */
    @Query("update data_chat_msg set trans_text = ''")
    abstract public void deleteTransText();
    /**
     * Returns one entity rather than a list; Room gives null when no row has this msg_id.
     */
    @Query("select * from data_chat_msg  WHERE msg_id=:msg_id ")
    abstract public DataChatMsg getMessageFromMsgId(long msg_id);

    /**
     * 群组
     */
    @Query("select * from data_chat_msg  WHERE chat_group_id=:chatGroupId")
    abstract public List<DataChatMsg> getMessageFromChatGroupIdAll(long chatGroupId);

    /**
     * time is an inclusive lower bound on time_stamp.
     */
    @Query("select  * from data_chat_msg  WHERE chat_group_id=:chatGroupId and time_stamp >= :time ORDER BY time_stamp DESC")
    abstract public List<DataChatMsg> getMessageFromChatGroupIdInTime(long chatGroupId, long time);

    @Query("select * from data_chat_msg  WHERE chat_group_id=:chatGroupId AND unread = 1 ORDER BY time_stamp DESC")
    abstract public List<DataChatMsg> getUnreadMessageFromChatGroupId(long chatGroupId);

    /**
     * The list holds at most one message, the newest in the group, and is empty when the group has
     * none.
     */
    @Query("select * from data_chat_msg  WHERE chat_group_id=:chatGroupId ORDER BY time_stamp DESC LIMIT 1")
    abstract public List<DataChatMsg> getMessageFomeChatGroupIdLast(long chatGroupId);





    /**
     * SQLite reads LIMIT a,b as offset then count, so startIndex 20 with num 20 returns the 21st
     * to 40th newest messages.
     */
    @Query("select * from data_chat_msg  WHERE chat_group_id=:chatGroupId ORDER BY time_stamp DESC  LIMIT :startIndex,:num")
    abstract public List<DataChatMsg> getMessageFomeChatGroupIdPage(long chatGroupId, int startIndex, int num);

    @Query("select * from data_chat_msg  WHERE channel_type=:channelType ORDER BY time_stamp DESC LIMIT 1")
    abstract public List<DataChatMsg> getMessageFomeChatChannelTypeLast(int channelType);

    @Query("select * from data_chat_msg  WHERE channel_type=:channelType  ORDER BY time_stamp DESC LIMIT :startIndex,:num")
    abstract public List<DataChatMsg> getMessageFromChannelTypePage(int channelType,int startIndex, int num);

    @Query("select * from data_chat_msg  WHERE channel_type=:channelType AND service_id=:serviceId ORDER BY time_stamp DESC LIMIT :startIndex,:num")
    abstract public List<DataChatMsg> getMessageFromChannelTypeAddServiceIdPage(int channelType, long serviceId, int startIndex, int num);

    @Query("select * from data_chat_msg  WHERE channel_type=:channelType  AND unread = 1 ORDER BY time_stamp DESC")
    abstract public List<DataChatMsg> getUnreadMessageFromChannelType(int channelType);

    /**
     * Returns every message whose player_id equals playerId, unsorted.
     */
    @Query("select * from data_chat_msg  WHERE player_id=:playerId")
    abstract public List<DataChatMsg> getPlayerId(int playerId);

}
