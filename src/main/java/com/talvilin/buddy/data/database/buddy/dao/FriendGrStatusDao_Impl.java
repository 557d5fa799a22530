/*
 * Persists and loads rows of data_friend_gr_status, each pairing a player_id with a boolean
 * gr_status, through Room. The statement holders built in the constructor are reused by the write
 * methods. Each write runs in its own transaction, so a failing statement rolls the whole call
 * back. SQLite stores grStatus as the integer 1 or 0, and reads treat any nonzero value as true: a
 * stored 0 gives false, and a stored 1 or 5 gives true.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvilin.buddy.data.database.buddy.DataFriendGrStatus;

import java.util.ArrayList;
import java.util.List;

public final class FriendGrStatusDao_Impl implements FriendGrStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataFriendGrStatus> __insertionAdapterOfDataFriendGrStatus;

  private final EntityDeletionOrUpdateAdapter<DataFriendGrStatus> __deletionAdapterOfDataFriendGrStatus;

  private final EntityDeletionOrUpdateAdapter<DataFriendGrStatus> __updateAdapterOfDataFriendGrStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FriendGrStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataFriendGrStatus = new EntityInsertionAdapter<DataFriendGrStatus>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes the latest row for a player_id win. For example, inserting (7,
        // true) and then (7, false) leaves one row with gr_status 0.
        return "INSERT OR REPLACE INTO `data_friend_gr_status` (`player_id`,`gr_status`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataFriendGrStatus value) {
        stmt.bindLong(1, value.playerId);
        final int _tmp;
        // Maps true to 1 and false to 0 for the integer column.
        _tmp = value.grStatus ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfDataFriendGrStatus = new EntityDeletionOrUpdateAdapter<DataFriendGrStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_friend_gr_status` WHERE `player_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataFriendGrStatus value) {
        stmt.bindLong(1, value.playerId);
      }
    };
    this.__updateAdapterOfDataFriendGrStatus = new EntityDeletionOrUpdateAdapter<DataFriendGrStatus>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint conflict aborts the statement and throws, and
        // update's transaction then rolls back.
        return "UPDATE OR ABORT `data_friend_gr_status` SET `player_id` = ?,`gr_status` = ? WHERE `player_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataFriendGrStatus value) {
        stmt.bindLong(1, value.playerId);
        final int _tmp;
        _tmp = value.grStatus ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // The third placeholder feeds the WHERE clause, so the row is matched by playerId and only
        // gr_status really changes. If no row matches, nothing is updated.
        stmt.bindLong(3, value.playerId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM data_friend_gr_status";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final List<DataFriendGrStatus> playerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per list entry, in list order.
      long[] _result = __insertionAdapterOfDataFriendGrStatus.insertAndReturnIdsArray(playerInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataFriendGrStatus playerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by playerId alone, so the grStatus of the argument plays no part in the
      // delete.
      __deletionAdapterOfDataFriendGrStatus.handle(playerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataFriendGrStatus playerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataFriendGrStatus.handle(playerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DataFriendGrStatus> getAllGrStatus() {
    final String _sql = "SELECT * FROM data_friend_gr_status";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Queries the database directly, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      // Both column indexes are resolved once before the loop, and either lookup throws if its
      // column is missing.
      final int _cursorIndexOfGrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gr_status");
      final List<DataFriendGrStatus> _result = new ArrayList<DataFriendGrStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataFriendGrStatus _item;
        _item = new DataFriendGrStatus();
        final long _tmpPlayerId;
        _tmpPlayerId = _cursor.getLong(_cursorIndexOfPlayerId);
        _item.playerId = _tmpPlayerId;
        final boolean _tmpGrStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGrStatus);
        // Any nonzero stored value becomes true, which mirrors the 1 or 0 the adapters write.
        _tmpGrStatus = _tmp != 0;
        _item.grStatus = _tmpGrStatus;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always releases the cursor and the pooled query, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
