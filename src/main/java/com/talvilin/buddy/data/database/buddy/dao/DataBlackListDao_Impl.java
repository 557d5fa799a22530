/*
 * Implements DataBlackListDao over a RoomDatabase. The constructor builds three statement adapters
 * once for insert, delete and update, and two queries read rows back into DataBlackList objects.
 * Each write method checks it is not inside a suspending transaction, opens a transaction, runs
 * its adapter over all arguments, and only then marks success, so a failure on any element rolls
 * back the whole batch. Each read acquires a pooled query, copies each cursor row into a new
 * object, and closes and releases both in a finally block. Deletes and updates match rows by id
 * alone.
 */
package com.talvilin.buddy.data.database.buddy.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvilin.buddy.data.database.buddy.DataBlackList;

import java.util.ArrayList;
import java.util.List;

public final class DataBlackListDao_Impl implements DataBlackListDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DataBlackList> __insertionAdapterOfDataBlackList;

    private final EntityDeletionOrUpdateAdapter<DataBlackList> __deletionAdapterOfDataBlackList;

    private final EntityDeletionOrUpdateAdapter<DataBlackList> __updateAdapterOfDataBlackList;

    public DataBlackListDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataBlackList = new EntityInsertionAdapter<DataBlackList>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so SQLite assigns a new id; a row read back
                // with id 5 is written with id 5 and, under OR REPLACE, replaces stored row 5.
                return "INSERT OR REPLACE INTO `data_black_list` (`id`,`player_id`,`from_player_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataBlackList value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.playerId);
                stmt.bindLong(3, value.fromPlayerId);
            }
        };
        this.__deletionAdapterOfDataBlackList = new EntityDeletionOrUpdateAdapter<DataBlackList>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `data_black_list` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataBlackList value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfDataBlackList = new EntityDeletionOrUpdateAdapter<DataBlackList>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice, as the new value and in WHERE, so the key never changes.
                // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful
                // and rolls back the batch.
                return "UPDATE OR ABORT `data_black_list` SET `id` = ?,`player_id` = ?,`from_player_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataBlackList value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.playerId);
                stmt.bindLong(3, value.fromPlayerId);
                stmt.bindLong(4, value.id);
            }
        };
    }

    /**
     * Returns row ids in argument order; for an object with id 0 the entry is the newly assigned
     * id, which is not written back into the object.
     */
    @Override
    public long[] insert(final DataBlackList... dataBlackLists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfDataBlackList.insertAndReturnIdsArray(dataBlackLists);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DataBlackList... dataBlackLists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDataBlackList.handleMultiple(dataBlackLists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DataBlackList... dataBlackLists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDataBlackList.handleMultiple(dataBlackLists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DataBlackList> getBlackListAll() {
        final String _sql = "SELECT * from data_black_list";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor without an in-memory copy, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name, and the lookup throws if the table lacks
            // a column, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            final int _cursorIndexOfFromPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_player_id");
            // Sized to the row count; an empty table yields an empty list, never null.
            final List<DataBlackList> _result = new ArrayList<DataBlackList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataBlackList _item;
                _item = new DataBlackList();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final long _tmpPlayerId;
                _tmpPlayerId = _cursor.getLong(_cursorIndexOfPlayerId);
                _item.setPlayerId(_tmpPlayerId);
                final long _tmpFromPlayerId;
                _tmpFromPlayerId = _cursor.getLong(_cursorIndexOfFromPlayerId);
                _item.setFromPlayerId(_tmpFromPlayerId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on exception, so the cursor is always closed and the pooled
            // query returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DataBlackList findBlackListByPlayerId(long playerId, long fromPlayerId) {
        final String _sql = "SELECT * from data_black_list WHERE player_id=? AND from_player_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Bind positions follow the placeholder order: 1 is player_id and 2 is from_player_id.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromPlayerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            final int _cursorIndexOfFromPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_player_id");
            final DataBlackList _result;
            if(_cursor.moveToFirst()) {
                _result = new DataBlackList();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
                final long _tmpPlayerId;
                _tmpPlayerId = _cursor.getLong(_cursorIndexOfPlayerId);
                _result.setPlayerId(_tmpPlayerId);
                final long _tmpFromPlayerId;
                _tmpFromPlayerId = _cursor.getLong(_cursorIndexOfFromPlayerId);
                _result.setFromPlayerId(_tmpFromPlayerId);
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
