/*
 * Room data access for the data_player_info table, mapping DataPlayerInfo rows by player_id. The
 * constructor prepares three statement adapters over one shared RoomDatabase: an insert that
 * replaces on conflict, a delete keyed by player_id and an update keyed by player_id. insert,
 * delete and update each run their adapter inside a database transaction. getChatPlayerInfo runs a
 * pooled one-argument query and rebuilds at most one entity from the cursor by column name.
 */
package com.solvevex.commonLibrary.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerInfoDao_Impl extends PlayerInfoDao {
  private final RoomDatabase __db;

  // Binds all eight columns in the order of the column list; OR REPLACE makes a conflicting row be
  // replaced instead of failing the insert.
  private final EntityInsertionAdapter<DataPlayerInfo> __insertionAdapterOfDataPlayerInfo;

  private final EntityDeletionOrUpdateAdapter<DataPlayerInfo> __deletionAdapterOfDataPlayerInfo;

  // Sets every column from the entity and matches the target row by player_id; OR ABORT fails the
  // statement on a constraint conflict.
  private final EntityDeletionOrUpdateAdapter<DataPlayerInfo> __updateAdapterOfDataPlayerInfo;

  public PlayerInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataPlayerInfo = new EntityInsertionAdapter<DataPlayerInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `data_player_info` (`player_id`,`name`,`level`,`head_url`,`head_frame_url`,`head_id`,`head_frame_id`,`name_extra`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPlayerInfo value) {
        stmt.bindLong(1, value.playerId);
        // Nullable string fields go through bindNull because bindString does not accept null;
        // numeric fields are bound with bindLong without a null check.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.level);
        if (value.headUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.headUrl);
        }
        if (value.headFrameUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.headFrameUrl);
        }
        stmt.bindLong(6, value.headId);
        stmt.bindLong(7, value.headFrameId);
        if (value.nameExtra == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.nameExtra);
        }
      }
    };
    this.__deletionAdapterOfDataPlayerInfo = new EntityDeletionOrUpdateAdapter<DataPlayerInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_player_info` WHERE `player_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPlayerInfo value) {
        stmt.bindLong(1, value.playerId);
      }
    };
    this.__updateAdapterOfDataPlayerInfo = new EntityDeletionOrUpdateAdapter<DataPlayerInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `data_player_info` SET `player_id` = ?,`name` = ?,`level` = ?,`head_url` = ?,`head_frame_url` = ?,`head_id` = ?,`head_frame_id` = ?,`name_extra` = ? WHERE `player_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPlayerInfo value) {
        // Parameter 1 is the player_id in SET and parameter 9 is the same value in WHERE, so an
        // update never moves a row to another id; bind indexes must follow the column order in
        // createQuery.
        stmt.bindLong(1, value.playerId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.level);
        if (value.headUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.headUrl);
        }
        if (value.headFrameUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.headFrameUrl);
        }
        stmt.bindLong(6, value.headId);
        stmt.bindLong(7, value.headFrameId);
        if (value.nameExtra == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.nameExtra);
        }
        stmt.bindLong(9, value.playerId);
      }
    };
  }

  @Override
  public void insert(DataPlayerInfo... playerInfo) {
    // Fails fast when this blocking call runs inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given entities go into one transaction; if any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls the whole batch back. An empty array commits nothing.
      __insertionAdapterOfDataPlayerInfo.insert(playerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataPlayerInfo... playerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity, using only its playerId; an entity with no
      // matching row changes nothing and raises no error.
      __deletionAdapterOfDataPlayerInfo.handleMultiple(playerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataPlayerInfo... playerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert; each entity rewrites the row whose player_id equals
      // its own, and no row is created when that row is missing.
      __updateAdapterOfDataPlayerInfo.handleMultiple(playerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataPlayerInfo getChatPlayerInfo(long playerId) {
    final String _sql = "select * from data_player_info WHERE player_id=?";
    // The query object comes from Room's pool, so it must be released in the finally block after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of select * does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_frame_url");
      final int _cursorIndexOfHeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "head_id");
      final int _cursorIndexOfHeadFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "head_frame_id");
      final int _cursorIndexOfNameExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "name_extra");
      final DataPlayerInfo _result;
      // Only the first row is read; with no matching player_id the result is null, which callers
      // must handle.
      if(_cursor.moveToFirst()) {
        _result = new DataPlayerInfo();
        _result.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.level = _cursor.getInt(_cursorIndexOfLevel);
        _result.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _result.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        _result.headId = _cursor.getInt(_cursorIndexOfHeadId);
        _result.headFrameId = _cursor.getInt(_cursorIndexOfHeadFrameId);
        _result.nameExtra = _cursor.getString(_cursorIndexOfNameExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
