/*
 * Implements DataRequestDao on a RoomDatabase: the table's only column, the nullable player_id, is
 * written through an insertion adapter, a deletion adapter and a shared DELETE-all statement built
 * once in the constructor. Each write runs in its own transaction that commits only when
 * setTransactionSuccessful is reached. Reads take a pooled query, map each row to a
 * DataRequestList and release cursor and query in finally.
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

import com.talvilin.buddy.data.database.buddy.DataRequestList;

import java.util.ArrayList;
import java.util.List;

public final class DataRequestDao_Impl implements DataRequestDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DataRequestList> __insertionAdapterOfDataRequestList;

    private final EntityDeletionOrUpdateAdapter<DataRequestList> __deletionAdapterOfDataRequestList;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DataRequestDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataRequestList = new EntityInsertionAdapter<DataRequestList>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `data_request_list` (`player_id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataRequestList value) {
                // A null Long binds SQL NULL instead of being unboxed for bindLong.
                if (value.playerId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.playerId);
                }
            }
        };
        this.__deletionAdapterOfDataRequestList = new EntityDeletionOrUpdateAdapter<DataRequestList>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `data_request_list` WHERE `player_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataRequestList value) {
                // A null key binds NULL; player_id = NULL is never true in SQL, so nothing is
                // deleted.
                if (value.playerId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.playerId);
                }
            }
        };
        // Compiled once; deleteAll acquires it and must release it afterwards so it can be reused.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM data_request_list";
                return _query;
            }
        };
    }

    @Override
    public long[] insert(final List<DataRequestList> dataRequestLists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With OR REPLACE a player_id already present is overwritten, so inserting the same id
            // twice keeps one row; one row ID is returned per element.
            long[] _result = __insertionAdapterOfDataRequestList.insertAndReturnIdsArray(dataRequestLists);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path; an exception before setTransactionSuccessful
            // rolls the whole batch back, so no element of the list is kept.
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final DataRequestList dataRequestList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Single-row insert with the same REPLACE behaviour, returning one row ID.
            long _result = __insertionAdapterOfDataRequestList.insertAndReturnId(dataRequestList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DataRequestList dataRequestList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches on player_id; a missing row is not an error.
            __deletionAdapterOfDataRequestList.handle(dataRequestList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in finally after endTransaction, so the
        // shared statement returns even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful ran; otherwise the delete is rolled back.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<DataRequestList> getAllRequest() {
        final String _sql = "SELECT * FROM data_request_list";
        // Zero-argument pooled query; released in finally with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looked up by name; throws if the column is absent from the result.
            final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            // Capacity from the row count; an empty table gives an empty list, not null.
            final List<DataRequestList> _result = new ArrayList<DataRequestList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataRequestList _item;
                _item = new DataRequestList();
                // NULL stays null in the Long field instead of being read through getLong.
                if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                    _item.playerId = null;
                } else {
                    _item.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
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
    public DataRequestList findRequestDataByPlayerId(long playerId) {
        final String _sql = "SELECT * FROM data_request_list WHERE player_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            final DataRequestList _result;
            // Only the first row is mapped; player_id is the delete key, so at most one matches,
            // and no match returns null.
            if(_cursor.moveToFirst()) {
                _result = new DataRequestList();
                if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                    _result.playerId = null;
                } else {
                    _result.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
