/*
 * Implements DataFriendListDao on a RoomDatabase: writes go through adapters and a shared
 * statement built once in the constructor, and reads build a pooled query, map each cursor row
 * onto a DataFriendList and release cursor and query in finally. Each write runs in its own
 * transaction that commits only when setTransactionSuccessful is reached, so an exception rolls it
 * back. Both columns are nullable Longs, so every bind and read checks for null.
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

import com.talvilin.buddy.data.database.buddy.DataFriendList;

import java.util.ArrayList;
import java.util.List;

public final class DataFriendListDao_Impl implements DataFriendListDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DataFriendList> __insertionAdapterOfDataFriendList;

    private final EntityDeletionOrUpdateAdapter<DataFriendList> __deletionAdapterOfDataFriendList;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DataFriendListDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once and reused; binds player_id then local_user, in the order of the INSERT
        // column list.
        this.__insertionAdapterOfDataFriendList = new EntityInsertionAdapter<DataFriendList>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `data_friend_list` (`player_id`,`local_user`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataFriendList value) {
                // A null Long is bound as SQL NULL; unboxing it for bindLong would throw.
                if (value.playerId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.playerId);
                }
                if (value.localUser == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.localUser);
                }
            }
        };
        this.__deletionAdapterOfDataFriendList = new EntityDeletionOrUpdateAdapter<DataFriendList>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `data_friend_list` WHERE `player_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataFriendList value) {
                // A null key binds NULL, and player_id = NULL is never true in SQL, so such an
                // entity deletes nothing.
                if (value.playerId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.playerId);
                }
            }
        };
        // Compiled once and handed out by acquire; deleteAll must release it so later calls can
        // reuse it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM data_friend_list";
                return _query;
            }
        };
    }

    @Override
    public long[] insert(final List<DataFriendList> dataFriendLists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts the list in order; with INSERT OR REPLACE a row with an existing player_id
            // is replaced, and the array holds one row ID per element, so an empty list gives an
            // empty array.
            long[] _result = __insertionAdapterOfDataFriendList.insertAndReturnIdsArray(dataFriendLists);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and failure; without setTransactionSuccessful the transaction is
            // rolled back.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DataFriendList dataFriendList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by player_id only; local_user plays no part in the match.
            __deletionAdapterOfDataFriendList.handle(dataFriendList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, in finally, so the shared
        // statement is returned even when the delete throws.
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
    public List<DataFriendList> getAllFriends() {
        final String _sql = "SELECT * FROM data_friend_list";
        // Pooled query with zero arguments; released in finally together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            final int _cursorIndexOfLocalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user");
            // Sized from the row count; an empty table yields an empty list, never null.
            final List<DataFriendList> _result = new ArrayList<DataFriendList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataFriendList _item;
                _item = new DataFriendList();
                // isNull is checked first so a NULL column stays null in the Long field rather
                // than being read through getLong.
                if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                    _item.playerId = null;
                } else {
                    _item.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
                }
                if (_cursor.isNull(_cursorIndexOfLocalUser)) {
                    _item.localUser = null;
                } else {
                    _item.localUser = _cursor.getLong(_cursorIndexOfLocalUser);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DataFriendList findFriendDataByPlayerId(long playerId) {
        final String _sql = "SELECT * FROM data_friend_list WHERE player_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            final int _cursorIndexOfLocalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user");
            final DataFriendList _result;
            // Only the first row is mapped; player_id is the delete key, so at most one row
            // matches, and no row returns null.
            if(_cursor.moveToFirst()) {
                _result = new DataFriendList();
                if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                    _result.playerId = null;
                } else {
                    _result.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
                }
                if (_cursor.isNull(_cursorIndexOfLocalUser)) {
                    _result.localUser = null;
                } else {
                    _result.localUser = _cursor.getLong(_cursorIndexOfLocalUser);
                }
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
