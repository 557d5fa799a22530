/*
 * Reads and writes rows of the data_friend_give_ids table, which holds a single player_id column,
 * through Room. The constructor builds the insert, delete, update and delete-all statement holders
 * once, and they are bound to the given database. Each write method reuses one of them inside its
 * own transaction, so a call either commits as a whole or rolls back when its statement throws.
 * getAllGiveIds maps every row into a new DataFriendGiveIds by copying player_id into playerId.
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

import com.talvilin.buddy.data.database.buddy.DataFriendGiveIds;

import java.util.ArrayList;
import java.util.List;

public final class FriendGiveIdsDao_Impl implements FriendGiveIdsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataFriendGiveIds> __insertionAdapterOfDataFriendGiveIds;

  private final EntityDeletionOrUpdateAdapter<DataFriendGiveIds> __deletionAdapterOfDataFriendGiveIds;

  private final EntityDeletionOrUpdateAdapter<DataFriendGiveIds> __updateAdapterOfDataFriendGiveIds;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FriendGiveIdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataFriendGiveIds = new EntityInsertionAdapter<DataFriendGiveIds>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an insert with a player_id that already exists replaces that row
        // instead of failing, so inserting id 7 twice leaves one row.
        return "INSERT OR REPLACE INTO `data_friend_give_ids` (`player_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataFriendGiveIds value) {
        stmt.bindLong(1, value.playerId);
      }
    };
    this.__deletionAdapterOfDataFriendGiveIds = new EntityDeletionOrUpdateAdapter<DataFriendGiveIds>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_friend_give_ids` WHERE `player_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataFriendGiveIds value) {
        stmt.bindLong(1, value.playerId);
      }
    };
    this.__updateAdapterOfDataFriendGiveIds = new EntityDeletionOrUpdateAdapter<DataFriendGiveIds>(__db) {
      @Override
      public String createQuery() {
        // Both placeholders get the same id, so the row is found by player_id and its key is
        // written back unchanged; when nothing matches, no row is touched.
        return "UPDATE OR ABORT `data_friend_give_ids` SET `player_id` = ? WHERE `player_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataFriendGiveIds value) {
        stmt.bindLong(1, value.playerId);
        stmt.bindLong(2, value.playerId);
      }
    };
    // Kept so the unconditional DELETE is compiled once and reused across deleteAll calls through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM data_friend_give_ids";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final List<DataFriendGiveIds> playerInfo) {
    // Rejects the call when a suspending transaction is active on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per list entry, in list order, so an empty list gives an empty array.
      long[] _result = __insertionAdapterOfDataFriendGiveIds.insertAndReturnIdsArray(playerInfo);
      // Marking success before endTransaction is what commits. If the insert throws, this line is
      // skipped and endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataFriendGiveIds playerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataFriendGiveIds.handle(playerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataFriendGiveIds playerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataFriendGiveIds.handle(playerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared holder even when the delete throws.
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
  public List<DataFriendGiveIds> getAllGiveIds() {
    final String _sql = "SELECT * FROM data_friend_give_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result has no player_id column instead of reading a wrong index.
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
      // Sized from the row count so the list never regrows. An empty table gives an empty list,
      // not null.
      final List<DataFriendGiveIds> _result = new ArrayList<DataFriendGiveIds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataFriendGiveIds _item;
        _item = new DataFriendGiveIds();
        final long _tmpPlayerId;
        _tmpPlayerId = _cursor.getLong(_cursorIndexOfPlayerId);
        _item.playerId = _tmpPlayerId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object whether or not the mapping
      // succeeded.
      _cursor.close();
      _statement.release();
    }
  }
}
