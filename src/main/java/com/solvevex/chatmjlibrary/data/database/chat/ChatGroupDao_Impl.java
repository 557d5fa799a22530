/*
 * Implements ChatGroupDao on the shared RoomDatabase. Three statement adapters, built once in the
 * constructor, bind a DataChatGroup's fields for insert, update and delete, and each write call
 * runs inside its own transaction. Each read acquires a pooled query, binds its arguments in
 * placeholder order, turns rows into objects through __entityCursorConverter, then closes the
 * cursor and releases the query. Booleans are stored as 1 and 0 and read back as nonzero tests.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatGroupDao_Impl extends ChatGroupDao {
  // The database every statement runs on. Its transactions and invalidation tracker are shared
  // with the other DAOs of ChatDataBase_Impl.
  private final RoomDatabase __db;

  // Built once and reused for every insert; Room caches its compiled statement between calls.
  private final EntityInsertionAdapter<DataChatGroup> __insertionAdapterOfDataChatGroup;

  private final EntityDeletionOrUpdateAdapter<DataChatGroup> __deletionAdapterOfDataChatGroup;

  // Separate from the deletion adapter because it binds all 20 placeholders, not just the id.
  private final EntityDeletionOrUpdateAdapter<DataChatGroup> __updateAdapterOfDataChatGroup;

  public ChatGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A plain insert aborts on a key conflict. nullif turns an idChatGroup of 0 into NULL, so a
    // new conversation gets a fresh row id, which insert returns.
    this.__insertionAdapterOfDataChatGroup = new EntityInsertionAdapter<DataChatGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `data_chat_group` (`id_chat_group`,`channel_type`,`channel_id`,`group_id`,`player_id`,`name`,`remark_name`,`icon_id`,`icon_frame_id`,`icon_path`,`icon_frame_path`,`group_weights`,`is_top`,`unread`,`form_player_id`,`create_user_id`,`is_no_disturb`,`time`,`service_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions follow the column list of createQuery, from 1 for idChatGroup to 19 for
      // serviceId. Null strings go through bindNull, because bindString does not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, DataChatGroup value) {
        stmt.bindLong(1, value.idChatGroup);
        stmt.bindLong(2, value.channelType);
        stmt.bindLong(3, value.channelId);
        stmt.bindLong(4, value.groupId);
        stmt.bindLong(5, value.playerId);
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.remarkName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.remarkName);
        }
        stmt.bindLong(8, value.iconId);
        stmt.bindLong(9, value.iconFrameId);
        if (value.iconPath == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.iconPath);
        }
        if (value.iconFramePath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.iconFramePath);
        }
        stmt.bindLong(12, value.groupWeights);
        final int _tmp;
        // is_top is an INTEGER column, so true binds as 1 and false as 0.
        _tmp = value.isTop ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.unread);
        stmt.bindLong(15, value.formPlayerId);
        stmt.bindLong(16, value.createUserId);
        final int _tmp_1;
        _tmp_1 = value.isNoDisturb ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        stmt.bindLong(18, value.time);
        stmt.bindLong(19, value.serviceId);
      }
    };
    // Matches on id_chat_group only. An id with no row deletes nothing.
    this.__deletionAdapterOfDataChatGroup = new EntityDeletionOrUpdateAdapter<DataChatGroup>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_chat_group` WHERE `id_chat_group` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataChatGroup value) {
        stmt.bindLong(1, value.idChatGroup);
      }
    };
    // Rewrites every column of the row whose id_chat_group equals the object's id, so fields left
    // at their defaults in the object overwrite stored values.
    this.__updateAdapterOfDataChatGroup = new EntityDeletionOrUpdateAdapter<DataChatGroup>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `data_chat_group` SET `id_chat_group` = ?,`channel_type` = ?,`channel_id` = ?,`group_id` = ?,`player_id` = ?,`name` = ?,`remark_name` = ?,`icon_id` = ?,`icon_frame_id` = ?,`icon_path` = ?,`icon_frame_path` = ?,`group_weights` = ?,`is_top` = ?,`unread` = ?,`form_player_id` = ?,`create_user_id` = ?,`is_no_disturb` = ?,`time` = ?,`service_id` = ? WHERE `id_chat_group` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataChatGroup value) {
        stmt.bindLong(1, value.idChatGroup);
        stmt.bindLong(2, value.channelType);
        stmt.bindLong(3, value.channelId);
        stmt.bindLong(4, value.groupId);
        stmt.bindLong(5, value.playerId);
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.remarkName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.remarkName);
        }
        stmt.bindLong(8, value.iconId);
        stmt.bindLong(9, value.iconFrameId);
        if (value.iconPath == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.iconPath);
        }
        if (value.iconFramePath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.iconFramePath);
        }
        stmt.bindLong(12, value.groupWeights);
        final int _tmp;
        _tmp = value.isTop ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.unread);
        stmt.bindLong(15, value.formPlayerId);
        stmt.bindLong(16, value.createUserId);
        final int _tmp_1;
        _tmp_1 = value.isNoDisturb ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        stmt.bindLong(18, value.time);
        stmt.bindLong(19, value.serviceId);
        // Position 20 fills the WHERE clause with the same id that position 1 sets, so the key of
        // the row never changes.
        stmt.bindLong(20, value.idChatGroup);
      }
    };
  }

  // All given groups go in one transaction. If any insert aborts, endTransaction runs without
  // setTransactionSuccessful, so the rows inserted earlier in the same call are rolled back too.
  @Override
  public long[] insert(DataChatGroup... groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per argument, in order. For example, two new groups inserted into a table that has
      // never held rows come back as [1, 2].
      long[] _result = __insertionAdapterOfDataChatGroup.insertAndReturnIdsArray(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All updates run in one transaction. handleMultiple's count of changed rows is discarded, so a
  // caller cannot tell whether any id matched.
  @Override
  public void update(DataChatGroup... groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataChatGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction for the whole batch, as in insert.
  @Override
  public void delete(DataChatGroup... groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataChatGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up a row by its own key, across all accounts. Returns null if there is none.
  @Override
  public DataChatGroup getGroupByChatGroupId(long idChatGroup) {
    final String _sql = "select * from data_chat_group WHERE id_chat_group=?";
    // A pooled query with one argument slot. It is released in finally, after the cursor closes,
    // so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idChatGroup);
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is not copied into memory and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DataChatGroup _result;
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

  // ORDER BY with LIMIT 1 yields this account's largest weight, and null when the account has no
  // rows. Among equal weights any one row may come back; for example, weights 3, 7 and 7 return a
  // row with 7, from which the pin weight 8 follows.
  @Override
  public DataChatGroup getGroupAllMax(long formPlayerId) {
    final String _sql = "select * from data_chat_group WHERE form_player_id=? ORDER BY group_weights DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, formPlayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DataChatGroup _result;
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
  public List<DataChatGroup> getGroupByChannelType(int channelType, long formPlayerId) {
    final String _sql = "select * from data_chat_group WHERE channel_type=? AND form_player_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, formPlayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count. No matching rows give an empty list, never null.
      final List<DataChatGroup> _result = new ArrayList<DataChatGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatGroup _item;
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
  public List<DataChatGroup> getGroupByGroupIdOrPlayerId(long groupId, long playerId, long formPlayerId) {
    // In SQL, AND binds tighter than OR. Without the parentheses, a player_id match from another
    // account would also be returned.
    final String _sql = "select * from data_chat_group WHERE (group_id=? OR player_id=?) AND form_player_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, playerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, formPlayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatGroup> _result = new ArrayList<DataChatGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatGroup _item;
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
  public List<DataChatGroup> getGroupByPlayerId(long playerId, long formPlayerId) {
    final String _sql = "select * from data_chat_group WHERE player_id=? AND form_player_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, formPlayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatGroup> _result = new ArrayList<DataChatGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatGroup _item;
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
  public List<DataChatGroup> getGroupByGroupId(long groupId, long formPlayerId) {
    final String _sql = "select * from data_chat_group WHERE group_id=? AND form_player_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, formPlayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatGroup> _result = new ArrayList<DataChatGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatGroup _item;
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
  public List<DataChatGroup> getAllSortWeights(long formPlayerId) {
    // Rows with equal group_weights come back in no fixed order.
    final String _sql = "select * from data_chat_group WHERE form_player_id=? ORDER BY group_weights DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, formPlayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatGroup> _result = new ArrayList<DataChatGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatGroup _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // channelId is an int but is bound as a long, which suits the INTEGER column.
  @Override
  public List<DataChatGroup> getGroupByChannelId(int channelId, long formPlayerId) {
    final String _sql = "select * from data_chat_group WHERE channel_id=? AND form_player_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, formPlayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataChatGroup> _result = new ArrayList<DataChatGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataChatGroup _item;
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
  private DataChatGroup __entityCursorConverter(Cursor _cursor) {
    // Indices are looked up by name for each row read. getColumnIndexOrThrow throws rather than
    // returning -1 if the cursor lacks a column.
    final int _cursorIndexOfIdChatGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "id_chat_group");
    final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
    final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remark_name");
    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_id");
    final int _cursorIndexOfIconFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_frame_id");
    final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_path");
    final int _cursorIndexOfIconFramePath = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_frame_path");
    final int _cursorIndexOfGroupWeights = CursorUtil.getColumnIndexOrThrow(_cursor, "group_weights");
    final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
    final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
    final int _cursorIndexOfFormPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_player_id");
    final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "create_user_id");
    final int _cursorIndexOfIsNoDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_no_disturb");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
    final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
    final DataChatGroup _entity;
    _entity = new DataChatGroup();
    _entity.idChatGroup = _cursor.getLong(_cursorIndexOfIdChatGroup);
    _entity.channelType = _cursor.getInt(_cursorIndexOfChannelType);
    _entity.channelId = _cursor.getInt(_cursorIndexOfChannelId);
    _entity.groupId = _cursor.getLong(_cursorIndexOfGroupId);
    _entity.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
    // getString returns null for a NULL column, so a null written through bindNull reads back as
    // null.
    _entity.name = _cursor.getString(_cursorIndexOfName);
    _entity.remarkName = _cursor.getString(_cursorIndexOfRemarkName);
    _entity.iconId = _cursor.getInt(_cursorIndexOfIconId);
    _entity.iconFrameId = _cursor.getInt(_cursorIndexOfIconFrameId);
    _entity.iconPath = _cursor.getString(_cursorIndexOfIconPath);
    _entity.iconFramePath = _cursor.getString(_cursorIndexOfIconFramePath);
    _entity.groupWeights = _cursor.getInt(_cursorIndexOfGroupWeights);
    final int _tmp;
    _tmp = _cursor.getInt(_cursorIndexOfIsTop);
    // Any nonzero stored value reads as true, not just 1.
    _entity.isTop = _tmp != 0;
    _entity.unread = _cursor.getInt(_cursorIndexOfUnread);
    _entity.formPlayerId = _cursor.getLong(_cursorIndexOfFormPlayerId);
    _entity.createUserId = _cursor.getLong(_cursorIndexOfCreateUserId);
    final int _tmp_1;
    _tmp_1 = _cursor.getInt(_cursorIndexOfIsNoDisturb);
    _entity.isNoDisturb = _tmp_1 != 0;
    _entity.time = _cursor.getLong(_cursorIndexOfTime);
    _entity.serviceId = _cursor.getLong(_cursorIndexOfServiceId);
    return _entity;
  }
}
