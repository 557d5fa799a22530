/*
 * Room DAO implementation for the data_group_info table. The constructor builds three statement
 * adapters once: insert-or-replace, delete by group_id, and update by group_id. Each write method
 * runs its adapter over all the given rows inside one transaction. The three queries map cursor
 * rows to DataGroupInfo objects. One shared ListLongToJsonConverters instance turns the members
 * list into a string column when writing and back into a list when reading.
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
public final class ChatGroupInfoDao_Impl extends ChatGroupInfoDao {
  private final RoomDatabase __db;

  // Each adapter holds its SQL and the code that binds an entity to it, and Room reuses the
  // compiled statement across calls.
  private final EntityInsertionAdapter<DataGroupInfo> __insertionAdapterOfDataGroupInfo;

  private final EntityDeletionOrUpdateAdapter<DataGroupInfo> __deletionAdapterOfDataGroupInfo;

  private final EntityDeletionOrUpdateAdapter<DataGroupInfo> __updateAdapterOfDataGroupInfo;

  // Shared by every bind and read path below, so members is stored and read with one format.
  private final ListLongToJsonConverters __listLongToJsonConverters = new ListLongToJsonConverters();

  public ChatGroupInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataGroupInfo = new EntityInsertionAdapter<DataGroupInfo>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique key, such as the same group_id, is replaced instead of
        // raising an error.
        return "INSERT OR REPLACE INTO `data_group_info` (`group_id`,`game_group_id`,`group_admin`,`group_name`,`group_icon`,`group_frame`,`group_icon_url`,`group_frame_url`,`channel_id`,`members`,`leave_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataGroupInfo value) {
        // Bind indexes are 1-based and follow the column order in the SQL above. Adding a column
        // means changing both the SQL and these binds.
        stmt.bindLong(1, value.groupId);
        stmt.bindLong(2, value.gameGroupId);
        stmt.bindLong(3, value.groupAdmin);
        // A null Java string is bound as SQL NULL. Calling bindString with null would fail.
        if (value.groupName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupName);
        }
        stmt.bindLong(5, value.groupIcon);
        stmt.bindLong(6, value.groupFrame);
        if (value.groupIconUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupIconUrl);
        }
        if (value.groupFrameUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.groupFrameUrl);
        }
        stmt.bindLong(9, value.channelId);
        final String _tmp;
        // The converter's output may be null, and that is stored as a NULL column.
        _tmp = __listLongToJsonConverters.listToString(value.members);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        stmt.bindLong(11, value.leaveType);
      }
    };
    this.__deletionAdapterOfDataGroupInfo = new EntityDeletionOrUpdateAdapter<DataGroupInfo>(__db) {
      @Override
      public String createQuery() {
        // Only group_id is used, so the other fields of the passed object have no effect on which
        // row is deleted.
        return "DELETE FROM `data_group_info` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataGroupInfo value) {
        stmt.bindLong(1, value.groupId);
      }
    };
    this.__updateAdapterOfDataGroupInfo = new EntityDeletionOrUpdateAdapter<DataGroupInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. If no row matches group_id,
        // nothing changes.
        return "UPDATE OR ABORT `data_group_info` SET `group_id` = ?,`game_group_id` = ?,`group_admin` = ?,`group_name` = ?,`group_icon` = ?,`group_frame` = ?,`group_icon_url` = ?,`group_frame_url` = ?,`channel_id` = ?,`members` = ?,`leave_type` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataGroupInfo value) {
        stmt.bindLong(1, value.groupId);
        stmt.bindLong(2, value.gameGroupId);
        stmt.bindLong(3, value.groupAdmin);
        if (value.groupName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupName);
        }
        stmt.bindLong(5, value.groupIcon);
        stmt.bindLong(6, value.groupFrame);
        if (value.groupIconUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupIconUrl);
        }
        if (value.groupFrameUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.groupFrameUrl);
        }
        stmt.bindLong(9, value.channelId);
        final String _tmp;
        _tmp = __listLongToJsonConverters.listToString(value.members);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        stmt.bindLong(11, value.leaveType);
        // The WHERE parameter is the same groupId bound to SET parameter 1, so an update never
        // moves a row to a different key.
        stmt.bindLong(12, value.groupId);
      }
    };
  }

  @Override
  public void insert(DataGroupInfo... dataGroupInfos) {
    // Room's guard, checked before any blocking database work.
    __db.assertNotSuspendingTransaction();
    // All rows are written in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped, endTransaction rolls back, and none of the rows are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataGroupInfo.insert(dataGroupInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataGroupInfo... dataGroupInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity in turn by its group_id; an entity with no matching row is simply
      // skipped.
      __deletionAdapterOfDataGroupInfo.handleMultiple(dataGroupInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataGroupInfo... dataGroupInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-entity, all-or-nothing transaction pattern as insert, this time using the update
      // statement.
      __updateAdapterOfDataGroupInfo.handleMultiple(dataGroupInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataGroupInfo getChatGroupInfo(long groupId) {
    final String _sql = "select * from data_group_info WHERE group_id=?";
    // Takes a pooled query with one argument slot. The release call in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and has no cancellation signal; it is closed in the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing from the result, which happens when the table schema and
      // this mapping disagree.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGameGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_group_id");
      final int _cursorIndexOfGroupAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "group_admin");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "group_icon");
      final int _cursorIndexOfGroupFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "group_frame");
      final int _cursorIndexOfGroupIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_icon_url");
      final int _cursorIndexOfGroupFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_frame_url");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfLeaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "leave_type");
      final DataGroupInfo _result;
      // Only the first row is mapped. When there is no match, the method returns null, so callers
      // must check for null.
      if(_cursor.moveToFirst()) {
        _result = new DataGroupInfo();
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.gameGroupId = _cursor.getLong(_cursorIndexOfGameGroupId);
        _result.groupAdmin = _cursor.getLong(_cursorIndexOfGroupAdmin);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.groupIcon = _cursor.getInt(_cursorIndexOfGroupIcon);
        _result.groupFrame = _cursor.getInt(_cursorIndexOfGroupFrame);
        _result.groupIconUrl = _cursor.getString(_cursorIndexOfGroupIconUrl);
        _result.groupFrameUrl = _cursor.getString(_cursorIndexOfGroupFrameUrl);
        _result.channelId = _cursor.getInt(_cursorIndexOfChannelId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMembers);
        // A NULL members column reaches stringToList as null, and what comes back depends on that
        // converter.
        _result.members = __listLongToJsonConverters.stringToList(_tmp);
        _result.leaveType = _cursor.getInt(_cursorIndexOfLeaveType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor and pooled statement are never leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataGroupInfo getChatGroupInfoByGameGroupId(long gameGroupId) {
    // game_group_id is not the delete or update key. If several rows share it, only the first row
    // the cursor returns is mapped below.
    final String _sql = "select * from data_group_info WHERE game_group_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gameGroupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGameGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_group_id");
      final int _cursorIndexOfGroupAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "group_admin");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "group_icon");
      final int _cursorIndexOfGroupFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "group_frame");
      final int _cursorIndexOfGroupIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_icon_url");
      final int _cursorIndexOfGroupFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_frame_url");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfLeaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "leave_type");
      final DataGroupInfo _result;
      // Same single-row mapping and null-on-miss rule as getChatGroupInfo.
      if(_cursor.moveToFirst()) {
        _result = new DataGroupInfo();
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.gameGroupId = _cursor.getLong(_cursorIndexOfGameGroupId);
        _result.groupAdmin = _cursor.getLong(_cursorIndexOfGroupAdmin);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.groupIcon = _cursor.getInt(_cursorIndexOfGroupIcon);
        _result.groupFrame = _cursor.getInt(_cursorIndexOfGroupFrame);
        _result.groupIconUrl = _cursor.getString(_cursorIndexOfGroupIconUrl);
        _result.groupFrameUrl = _cursor.getString(_cursorIndexOfGroupFrameUrl);
        _result.channelId = _cursor.getInt(_cursorIndexOfChannelId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMembers);
        _result.members = __listLongToJsonConverters.stringToList(_tmp);
        _result.leaveType = _cursor.getInt(_cursorIndexOfLeaveType);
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
  public List<DataGroupInfo> getDataGroupByChannelId(int channelId) {
    // Returns every row in the channel, in no stated order.
    final String _sql = "SELECT * FROM data_group_info WHERE channel_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGameGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_group_id");
      final int _cursorIndexOfGroupAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "group_admin");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "group_icon");
      final int _cursorIndexOfGroupFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "group_frame");
      final int _cursorIndexOfGroupIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_icon_url");
      final int _cursorIndexOfGroupFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_frame_url");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfLeaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "leave_type");
      // Sized to the row count. With no matches the method returns an empty list, never null.
      final List<DataGroupInfo> _result = new ArrayList<DataGroupInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while(_cursor.moveToNext()) {
        final DataGroupInfo _item;
        _item = new DataGroupInfo();
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.gameGroupId = _cursor.getLong(_cursorIndexOfGameGroupId);
        _item.groupAdmin = _cursor.getLong(_cursorIndexOfGroupAdmin);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.groupIcon = _cursor.getInt(_cursorIndexOfGroupIcon);
        _item.groupFrame = _cursor.getInt(_cursorIndexOfGroupFrame);
        _item.groupIconUrl = _cursor.getString(_cursorIndexOfGroupIconUrl);
        _item.groupFrameUrl = _cursor.getString(_cursorIndexOfGroupFrameUrl);
        _item.channelId = _cursor.getInt(_cursorIndexOfChannelId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMembers);
        _item.members = __listLongToJsonConverters.stringToList(_tmp);
        _item.leaveType = _cursor.getInt(_cursorIndexOfLeaveType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
