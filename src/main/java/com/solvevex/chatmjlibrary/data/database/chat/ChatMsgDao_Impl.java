/*
 * Implements the chat-message DAO over Room. It maps a DataChatMsg, with its at-list and its
 * optional custom, mixed, gif, voice and picture parts, onto one flat data_chat_msg row of 35
 * columns and back. The constructor builds three entity adapters (insert, delete, update) and one
 * shared statement that blanks the translated text of every row. Each write method runs its work
 * inside a transaction that commits only if every row succeeds. Every read binds its arguments
 * into a pooled RoomSQLiteQuery and turns each cursor row into a DataChatMsg through
 * __entityCursorConverter. It then closes the cursor and releases the query in a finally block,
 * whether the read succeeded or threw.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMsgDao_Impl extends ChatMsgDao {
  // Database every statement and transaction in this class runs against. It is set once in the
  // constructor.
  private final RoomDatabase __db;

  // Writes whole messages with INSERT OR REPLACE. A row that collides on a key or unique
  // constraint is removed and the new one written, so a later insert of the same message
  // overwrites every column.
  private final EntityInsertionAdapter<DataChatMsg> __insertionAdapterOfDataChatMsg;

  // Deletes by primary key only. The other fields of the passed message play no part in which row
  // goes.
  private final EntityDeletionOrUpdateAdapter<DataChatMsg> __deletionAdapterOfDataChatMsg;

  // Rewrites all 35 columns of the row whose message_id equals the message's messageId.
  private final EntityDeletionOrUpdateAdapter<DataChatMsg> __updateAdapterOfDataChatMsg;

  // Compiled once and reused between calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTransText;

  // The ats list is stored as one JSON string column.
  private final ListLongToJsonConverters __listLongToJsonConverters = new ListLongToJsonConverters();

  public ChatMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif turns a messageId of 0 into NULL, so a message never stored gets a new row id. The
    // embedded custom, mixed, gif, voice and picture data share the row.
    this.__insertionAdapterOfDataChatMsg = new EntityInsertionAdapter<DataChatMsg>(__db) {
      // Column order in this list fixes the parameter indexes used in bind below. A new column
      // must be added to both, at matching positions.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `data_chat_msg` (`message_id`,`msg_id`,`chat_group_id`,`time_stamp`,`unread`,`channel_type`,`channel_id`,`content_type`,`system_msg_type`,`sender`,`receiver`,`player_id`,`service_id`,`text`,`trans_text`,`ats`,`custom_id`,`custom_content`,`mixed_id`,`mixed_content`,`gif_id`,`gif_name`,`voice_size`,`voice_remote_url`,`voice_local_path`,`voice_duration`,`voice_is_local`,`voice_is_read`,`picture_size`,`picture_thumbnail_size`,`picture_image_remote_url`,`picture_humbnail_remote_url`,`picture_local_path`,`picture_is_local`,`picture_is_upload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 35 placeholders in column order: indexes 1 to 13 take the numeric fields, 14 to
      // 16 take the text fields, and 17 to 35 take the five embedded parts.
      @Override
      public void bind(SupportSQLiteStatement stmt, DataChatMsg value) {
        // Goes into nullif(?, 0). A messageId of 0 lets SQLite assign the row id, while any other
        // value targets that exact row and replaces it if it exists.
        stmt.bindLong(1, value.messageId);
        stmt.bindLong(2, value.msgID);
        stmt.bindLong(3, value.chatGroupId);
        stmt.bindLong(4, value.timeStamp);
        stmt.bindLong(5, value.unreadMark);
        stmt.bindLong(6, value.channelType);
        stmt.bindLong(7, value.channelId);
        stmt.bindLong(8, value.contentType);
        stmt.bindLong(9, value.systemMsgType);
        stmt.bindLong(10, value.sender);
        stmt.bindLong(11, value.receiver);
        stmt.bindLong(12, value.playerId);
        stmt.bindLong(13, value.serviceId);
        // A null text is stored as SQL NULL, not as an empty string. The reader then gets null
        // back.
        if (value.text == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.text);
        }
        if (value.transText == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.transText);
        }
        final String _tmp;
        // The converter's string for the list is stored as given. A null result becomes SQL NULL
        // in the ats column.
        _tmp = __listLongToJsonConverters.listToString(value.ats);
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        // An absent part sets all its columns to NULL. The reader rebuilds a part only when at
        // least one of its columns is non-NULL, so a non-null part with a null customContent still
        // comes back, because customId is always bound as a number.
        final DataCustom _tmpDataCustom = value.dataCustom;
        if(_tmpDataCustom != null) {
          stmt.bindLong(17, _tmpDataCustom.customId);
          if (_tmpDataCustom.customContent == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpDataCustom.customContent);
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        final DataMixed _tmpDataMixed = value.dataMixed;
        if(_tmpDataMixed != null) {
          stmt.bindLong(19, _tmpDataMixed.mixedId);
          if (_tmpDataMixed.mixedContent == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDataMixed.mixedContent);
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        final DataGif _tmpDataGif = value.dataGif;
        if(_tmpDataGif != null) {
          stmt.bindLong(21, _tmpDataGif.gifId);
          if (_tmpDataGif.gifName == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDataGif.gifName);
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // Voice fills columns 23 to 28. Size and duration go in as integers and the two flags as 1
        // or 0, so a stored voice part always has non-NULL numeric columns.
        final DataVoice _tmpDataVoice = value.dataVoice;
        if(_tmpDataVoice != null) {
          stmt.bindLong(23, _tmpDataVoice.size);
          if (_tmpDataVoice.remoteUrl == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpDataVoice.remoteUrl);
          }
          if (_tmpDataVoice.localPath == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpDataVoice.localPath);
          }
          stmt.bindLong(26, _tmpDataVoice.duration);
          final int _tmp_1;
          // Booleans are stored as 1 for true and 0 for false. The reader treats any non-zero
          // value as true.
          _tmp_1 = _tmpDataVoice.isLocal ? 1 : 0;
          stmt.bindLong(27, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpDataVoice.isRead ? 1 : 0;
          stmt.bindLong(28, _tmp_2);
        } else {
          // All six voice columns must be NULL for the reader to return dataVoice as null.
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // Picture fills the last seven columns, 29 to 35, in the same column order as the INSERT
        // list.
        final DataPicture _tmpDataPicture = value.dataPicture;
        if(_tmpDataPicture != null) {
          stmt.bindLong(29, _tmpDataPicture.size);
          stmt.bindLong(30, _tmpDataPicture.thumbnailSize);
          if (_tmpDataPicture.imageRemoteUrl == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpDataPicture.imageRemoteUrl);
          }
          if (_tmpDataPicture.humbnailRemoteUrl == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpDataPicture.humbnailRemoteUrl);
          }
          if (_tmpDataPicture.localPath == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpDataPicture.localPath);
          }
          final int _tmp_3;
          _tmp_3 = _tmpDataPicture.isLocal ? 1 : 0;
          stmt.bindLong(34, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpDataPicture.isUpload ? 1 : 0;
          stmt.bindLong(35, _tmp_4);
        } else {
          // All seven picture columns are NULLed together, which the reader turns back into a null
          // dataPicture.
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    // Rows are matched by message_id only.
    this.__deletionAdapterOfDataChatMsg = new EntityDeletionOrUpdateAdapter<DataChatMsg>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_chat_msg` WHERE `message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataChatMsg value) {
        // Only messageId is read. Two objects with the same messageId delete the same row, and an
        // id with no row deletes nothing.
        stmt.bindLong(1, value.messageId);
      }
    };
    this.__updateAdapterOfDataChatMsg = new EntityDeletionOrUpdateAdapter<DataChatMsg>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The caller's transaction then never reaches
        // setTransactionSuccessful, so updates already made in the same batch are rolled back.
        return "UPDATE OR ABORT `data_chat_msg` SET `message_id` = ?,`msg_id` = ?,`chat_group_id` = ?,`time_stamp` = ?,`unread` = ?,`channel_type` = ?,`channel_id` = ?,`content_type` = ?,`system_msg_type` = ?,`sender` = ?,`receiver` = ?,`player_id` = ?,`service_id` = ?,`text` = ?,`trans_text` = ?,`ats` = ?,`custom_id` = ?,`custom_content` = ?,`mixed_id` = ?,`mixed_content` = ?,`gif_id` = ?,`gif_name` = ?,`voice_size` = ?,`voice_remote_url` = ?,`voice_local_path` = ?,`voice_duration` = ?,`voice_is_local` = ?,`voice_is_read` = ?,`picture_size` = ?,`picture_thumbnail_size` = ?,`picture_image_remote_url` = ?,`picture_humbnail_remote_url` = ?,`picture_local_path` = ?,`picture_is_local` = ?,`picture_is_upload` = ? WHERE `message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataChatMsg value) {
        // Indexes 1 to 35 mirror the insert binding exactly, without nullif. message_id is set to
        // its own value here, so the key never changes.
        stmt.bindLong(1, value.messageId);
        stmt.bindLong(2, value.msgID);
        stmt.bindLong(3, value.chatGroupId);
        stmt.bindLong(4, value.timeStamp);
        stmt.bindLong(5, value.unreadMark);
        stmt.bindLong(6, value.channelType);
        stmt.bindLong(7, value.channelId);
        stmt.bindLong(8, value.contentType);
        stmt.bindLong(9, value.systemMsgType);
        stmt.bindLong(10, value.sender);
        stmt.bindLong(11, value.receiver);
        stmt.bindLong(12, value.playerId);
        stmt.bindLong(13, value.serviceId);
        if (value.text == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.text);
        }
        if (value.transText == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.transText);
        }
        final String _tmp;
        _tmp = __listLongToJsonConverters.listToString(value.ats);
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        final DataCustom _tmpDataCustom = value.dataCustom;
        if(_tmpDataCustom != null) {
          stmt.bindLong(17, _tmpDataCustom.customId);
          if (_tmpDataCustom.customContent == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpDataCustom.customContent);
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        final DataMixed _tmpDataMixed = value.dataMixed;
        if(_tmpDataMixed != null) {
          stmt.bindLong(19, _tmpDataMixed.mixedId);
          if (_tmpDataMixed.mixedContent == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDataMixed.mixedContent);
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        final DataGif _tmpDataGif = value.dataGif;
        if(_tmpDataGif != null) {
          stmt.bindLong(21, _tmpDataGif.gifId);
          if (_tmpDataGif.gifName == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDataGif.gifName);
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        final DataVoice _tmpDataVoice = value.dataVoice;
        if(_tmpDataVoice != null) {
          stmt.bindLong(23, _tmpDataVoice.size);
          if (_tmpDataVoice.remoteUrl == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpDataVoice.remoteUrl);
          }
          if (_tmpDataVoice.localPath == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpDataVoice.localPath);
          }
          stmt.bindLong(26, _tmpDataVoice.duration);
          final int _tmp_1;
          _tmp_1 = _tmpDataVoice.isLocal ? 1 : 0;
          stmt.bindLong(27, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpDataVoice.isRead ? 1 : 0;
          stmt.bindLong(28, _tmp_2);
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        final DataPicture _tmpDataPicture = value.dataPicture;
        if(_tmpDataPicture != null) {
          stmt.bindLong(29, _tmpDataPicture.size);
          stmt.bindLong(30, _tmpDataPicture.thumbnailSize);
          if (_tmpDataPicture.imageRemoteUrl == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpDataPicture.imageRemoteUrl);
          }
          if (_tmpDataPicture.humbnailRemoteUrl == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpDataPicture.humbnailRemoteUrl);
          }
          if (_tmpDataPicture.localPath == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpDataPicture.localPath);
          }
          final int _tmp_3;
          _tmp_3 = _tmpDataPicture.isLocal ? 1 : 0;
          stmt.bindLong(34, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpDataPicture.isUpload ? 1 : 0;
          stmt.bindLong(35, _tmp_4);
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // The 36th placeholder is the WHERE key. A messageId with no matching row updates nothing
        // and raises no error.
        stmt.bindLong(36, value.messageId);
      }
    };
    this.__preparedStmtOfDeleteTransText = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every message's trans_text becomes an empty string, not
        // NULL. Rows read afterwards return "" rather than null for transText.
        final String _query = "update data_chat_msg set trans_text = ''";
        return _query;
      }
    };
  }

  @Override
  public void insert(DataChatMsg... twos) {
    // Room check that this blocking call is not made from inside a suspending transaction. The
    // same guard runs first in every method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the messages one after another inside the single open transaction. With REPLACE, a
      // later duplicate in the same array overwrites the earlier one.
      __insertionAdapterOfDataChatMsg.insert(twos);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when an insert throws. Without setTransactionSuccessful having run, ending the
      // transaction rolls back every row of this call.
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataChatMsg... twos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per message. The total count of changed rows that this returns is not
      // kept, so callers cannot tell whether any row matched.
      __updateAdapterOfDataChatMsg.handleMultiple(twos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataChatMsg... twos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each message's row by messageId. The whole batch commits together or not at all.
      __deletionAdapterOfDataChatMsg.handleMultiple(twos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTransText() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be released below, or the next call compiles a
    // fresh one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransText.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement goes back for reuse even if the
      // update threw.
      __preparedStmtOfDeleteTransText.release(_stmt);
    }
  }

  @Override
  public List<DataChatMsg> getAllMessage() {
    final String _sql = "select * from data_chat_msg";
    // Takes a pooled query object sized for zero arguments. The finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list to the number of rows before the loop fills it.
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query happen even when the row conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataChatMsg getMessageFromMsgId(long msg_id) {
    final String _sql = "select * from data_chat_msg  WHERE msg_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msg_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DataChatMsg _result;
      // moveToFirst is false for an empty result, which leads to the null return.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getMessageFromChatGroupIdAll(long chatGroupId) {
    final String _sql = "select * from data_chat_msg  WHERE chat_group_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatGroupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getMessageFromChatGroupIdInTime(long chatGroupId, long time) {
    final String _sql = "select  * from data_chat_msg  WHERE chat_group_id=? and time_stamp >= ? ORDER BY time_stamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatGroupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getUnreadMessageFromChatGroupId(long chatGroupId) {
    final String _sql = "select * from data_chat_msg  WHERE chat_group_id=? AND unread = 1 ORDER BY time_stamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatGroupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getMessageFomeChatGroupIdLast(long chatGroupId) {
    final String _sql = "select * from data_chat_msg  WHERE chat_group_id=? ORDER BY time_stamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatGroupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getMessageFomeChatGroupIdPage(long chatGroupId, int startIndex, int num) {
    final String _sql = "select * from data_chat_msg  WHERE chat_group_id=? ORDER BY time_stamp DESC  LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatGroupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, num);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getMessageFomeChatChannelTypeLast(int channelType) {
    final String _sql = "select * from data_chat_msg  WHERE channel_type=? ORDER BY time_stamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getMessageFromChannelTypePage(int channelType, int startIndex, int num) {
    final String _sql = "select * from data_chat_msg  WHERE channel_type=?  ORDER BY time_stamp DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, num);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getMessageFromChannelTypeAddServiceIdPage(int channelType, long serviceId, int startIndex, int num) {
    final String _sql = "select * from data_chat_msg  WHERE channel_type=? AND service_id=? ORDER BY time_stamp DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, serviceId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, num);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getUnreadMessageFromChannelType(int channelType) {
    final String _sql = "select * from data_chat_msg  WHERE channel_type=?  AND unread = 1 ORDER BY time_stamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataChatMsg> getPlayerId(int playerId) {
    final String _sql = "select * from data_chat_msg  WHERE player_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatMsg> _result = new ArrayList<DataChatMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatMsg _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the row the cursor stands on. Columns are found by name, so the column order of
  // select * does not matter.
  private DataChatMsg __entityCursorConverter(Cursor _cursor) {
    // Each lookup throws if the cursor lacks that column. A query that does not return all 35
    // columns fails here.
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
    final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
    final int _cursorIndexOfChatGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_group_id");
    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
    final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
    final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
    final int _cursorIndexOfSystemMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "system_msg_type");
    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
    final int _cursorIndexOfReceiver = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
    final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
    final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfTransText = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_text");
    final int _cursorIndexOfAts = CursorUtil.getColumnIndexOrThrow(_cursor, "ats");
    final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_id");
    final int _cursorIndexOfCustomContent = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_content");
    final int _cursorIndexOfMixedId = CursorUtil.getColumnIndexOrThrow(_cursor, "mixed_id");
    final int _cursorIndexOfMixedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mixed_content");
    final int _cursorIndexOfGifId = CursorUtil.getColumnIndexOrThrow(_cursor, "gif_id");
    final int _cursorIndexOfGifName = CursorUtil.getColumnIndexOrThrow(_cursor, "gif_name");
    final int _cursorIndexOfVoiceSize = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_size");
    final int _cursorIndexOfVoiceRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_remote_url");
    final int _cursorIndexOfVoiceLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_local_path");
    final int _cursorIndexOfVoiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_duration");
    final int _cursorIndexOfVoiceIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_is_local");
    final int _cursorIndexOfVoiceIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_is_read");
    final int _cursorIndexOfPictureSize = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_size");
    final int _cursorIndexOfPictureThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_thumbnail_size");
    final int _cursorIndexOfPictureImageRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_image_remote_url");
    final int _cursorIndexOfPictureHumbnailRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_humbnail_remote_url");
    final int _cursorIndexOfPictureLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_local_path");
    final int _cursorIndexOfPictureIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_is_local");
    final int _cursorIndexOfPictureIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_is_upload");
    final DataChatMsg _entity;
    _entity = new DataChatMsg();
    // Plain fields are copied straight across. getInt reads the unread, channel and type columns
    // into int fields, while the ids and timestamp use getLong.
    _entity.messageId = _cursor.getLong(_cursorIndexOfMessageId);
    _entity.msgID = _cursor.getLong(_cursorIndexOfMsgId);
    _entity.chatGroupId = _cursor.getLong(_cursorIndexOfChatGroupId);
    _entity.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
    _entity.unreadMark = _cursor.getInt(_cursorIndexOfUnread);
    _entity.channelType = _cursor.getInt(_cursorIndexOfChannelType);
    _entity.channelId = _cursor.getInt(_cursorIndexOfChannelId);
    _entity.contentType = _cursor.getInt(_cursorIndexOfContentType);
    _entity.systemMsgType = _cursor.getInt(_cursorIndexOfSystemMsgType);
    _entity.sender = _cursor.getLong(_cursorIndexOfSender);
    _entity.receiver = _cursor.getLong(_cursorIndexOfReceiver);
    _entity.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
    _entity.serviceId = _cursor.getLong(_cursorIndexOfServiceId);
    _entity.text = _cursor.getString(_cursorIndexOfText);
    _entity.transText = _cursor.getString(_cursorIndexOfTransText);
    final String _tmp;
    // The stored string goes back through the same converter used when writing. A NULL column
    // passes null to it.
    _tmp = _cursor.getString(_cursorIndexOfAts);
    _entity.ats = __listLongToJsonConverters.stringToList(_tmp);
    final DataCustom _tmpDataCustom;
    // A part is rebuilt unless every one of its columns is NULL. With custom_id set and
    // custom_content NULL, the result is a DataCustom whose customContent is null.
    if (! (_cursor.isNull(_cursorIndexOfCustomId) && _cursor.isNull(_cursorIndexOfCustomContent))) {
      _tmpDataCustom = new DataCustom();
      _tmpDataCustom.customId = _cursor.getLong(_cursorIndexOfCustomId);
      _tmpDataCustom.customContent = _cursor.getString(_cursorIndexOfCustomContent);
    }  else  {
      _tmpDataCustom = null;
    }
    final DataMixed _tmpDataMixed;
    if (! (_cursor.isNull(_cursorIndexOfMixedId) && _cursor.isNull(_cursorIndexOfMixedContent))) {
      _tmpDataMixed = new DataMixed();
      _tmpDataMixed.mixedId = _cursor.getLong(_cursorIndexOfMixedId);
      _tmpDataMixed.mixedContent = _cursor.getString(_cursorIndexOfMixedContent);
    }  else  {
      _tmpDataMixed = null;
    }
    final DataGif _tmpDataGif;
    if (! (_cursor.isNull(_cursorIndexOfGifId) && _cursor.isNull(_cursorIndexOfGifName))) {
      _tmpDataGif = new DataGif();
      _tmpDataGif.gifId = _cursor.getLong(_cursorIndexOfGifId);
      _tmpDataGif.gifName = _cursor.getString(_cursorIndexOfGifName);
    }  else  {
      _tmpDataGif = null;
    }
    final DataVoice _tmpDataVoice;
    // All six voice columns must be NULL for dataVoice to stay null. Rows written with a non-null
    // voice always have non-NULL size, duration and flag columns.
    if (! (_cursor.isNull(_cursorIndexOfVoiceSize) && _cursor.isNull(_cursorIndexOfVoiceRemoteUrl) && _cursor.isNull(_cursorIndexOfVoiceLocalPath) && _cursor.isNull(_cursorIndexOfVoiceDuration) && _cursor.isNull(_cursorIndexOfVoiceIsLocal) && _cursor.isNull(_cursorIndexOfVoiceIsRead))) {
      _tmpDataVoice = new DataVoice();
      _tmpDataVoice.size = _cursor.getInt(_cursorIndexOfVoiceSize);
      _tmpDataVoice.remoteUrl = _cursor.getString(_cursorIndexOfVoiceRemoteUrl);
      _tmpDataVoice.localPath = _cursor.getString(_cursorIndexOfVoiceLocalPath);
      _tmpDataVoice.duration = _cursor.getInt(_cursorIndexOfVoiceDuration);
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfVoiceIsLocal);
      // Any non-zero stored flag reads as true. The writer only stores 1 or 0.
      _tmpDataVoice.isLocal = _tmp_1 != 0;
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfVoiceIsRead);
      _tmpDataVoice.isRead = _tmp_2 != 0;
    }  else  {
      _tmpDataVoice = null;
    }
    final DataPicture _tmpDataPicture;
    // The same rule holds for the picture: a single non-NULL picture column among the seven is
    // enough to produce a DataPicture.
    if (! (_cursor.isNull(_cursorIndexOfPictureSize) && _cursor.isNull(_cursorIndexOfPictureThumbnailSize) && _cursor.isNull(_cursorIndexOfPictureImageRemoteUrl) && _cursor.isNull(_cursorIndexOfPictureHumbnailRemoteUrl) && _cursor.isNull(_cursorIndexOfPictureLocalPath) && _cursor.isNull(_cursorIndexOfPictureIsLocal) && _cursor.isNull(_cursorIndexOfPictureIsUpload))) {
      _tmpDataPicture = new DataPicture();
      _tmpDataPicture.size = _cursor.getInt(_cursorIndexOfPictureSize);
      _tmpDataPicture.thumbnailSize = _cursor.getInt(_cursorIndexOfPictureThumbnailSize);
      _tmpDataPicture.imageRemoteUrl = _cursor.getString(_cursorIndexOfPictureImageRemoteUrl);
      _tmpDataPicture.humbnailRemoteUrl = _cursor.getString(_cursorIndexOfPictureHumbnailRemoteUrl);
      _tmpDataPicture.localPath = _cursor.getString(_cursorIndexOfPictureLocalPath);
      final int _tmp_3;
      _tmp_3 = _cursor.getInt(_cursorIndexOfPictureIsLocal);
      _tmpDataPicture.isLocal = _tmp_3 != 0;
      final int _tmp_4;
      _tmp_4 = _cursor.getInt(_cursorIndexOfPictureIsUpload);
      _tmpDataPicture.isUpload = _tmp_4 != 0;
    }  else  {
      _tmpDataPicture = null;
    }
    // The parts are attached only after all columns are read, and a null here means that part was
    // fully NULL in the row.
    _entity.dataCustom = _tmpDataCustom;
    _entity.dataMixed = _tmpDataMixed;
    _entity.dataGif = _tmpDataGif;
    _entity.dataVoice = _tmpDataVoice;
    _entity.dataPicture = _tmpDataPicture;
    return _entity;
  }
}
