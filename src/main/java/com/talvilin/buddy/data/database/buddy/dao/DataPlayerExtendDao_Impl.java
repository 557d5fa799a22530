/*
 * Implements DataPlayerExtendDao on a RoomDatabase with insert, update and delete adapters built
 * once in the constructor and a pooled query for the lookup. Every write runs in its own
 * transaction, committed only when setTransactionSuccessful is reached, so an exception rolls it
 * back. Only remark is null-checked; all other columns are bound and read as plain numbers.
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

import com.talvilin.buddy.data.database.buddy.DataPlayerExtend;

import java.util.List;

public final class DataPlayerExtendDao_Impl implements DataPlayerExtendDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DataPlayerExtend> __insertionAdapterOfDataPlayerExtend;

    private final EntityDeletionOrUpdateAdapter<DataPlayerExtend> __deletionAdapterOfDataPlayerExtend;

    /**
     * Same adapter type as the delete adapter; its createQuery decides that it runs an UPDATE.
     */
    private final EntityDeletionOrUpdateAdapter<DataPlayerExtend> __updateAdapterOfDataPlayerExtend;

    public DataPlayerExtendDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataPlayerExtend = new EntityInsertionAdapter<DataPlayerExtend>(__db) {
            @Override
            public String createQuery() {
                // REPLACE deletes any row whose player_id conflicts and inserts the new one, so
                // every column is rewritten, remark included.
                return "INSERT OR REPLACE INTO `data_player_extend` (`player_id`,`remark`,`power`,`server_id`,`status`,`login_on`,`logout_on`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataPlayerExtend value) {
                // Parameters follow the INSERT column list: 1 player_id, 2 remark, 3 power, 4
                // server_id, 5 status, 6 login_on, 7 logout_on.
                stmt.bindLong(1, value.playerId);
                // A null remark is bound as SQL NULL.
                if (value.remark == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.remark);
                }
                stmt.bindLong(3, value.power);
                stmt.bindLong(4, value.serverId);
                stmt.bindLong(5, value.status);
                stmt.bindLong(6, value.loginOn);
                stmt.bindLong(7, value.logoutOn);
            }
        };
        this.__deletionAdapterOfDataPlayerExtend = new EntityDeletionOrUpdateAdapter<DataPlayerExtend>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `data_player_extend` WHERE `player_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataPlayerExtend value) {
                stmt.bindLong(1, value.playerId);
            }
        };
        // UPDATE OR ABORT: a constraint violation fails the statement, and the exception leaves
        // the surrounding transaction uncommitted.
        this.__updateAdapterOfDataPlayerExtend = new EntityDeletionOrUpdateAdapter<DataPlayerExtend>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `data_player_extend` SET `player_id` = ?,`remark` = ?,`power` = ?,`server_id` = ?,`status` = ?,`login_on` = ?,`logout_on` = ? WHERE `player_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataPlayerExtend value) {
                stmt.bindLong(1, value.playerId);
                if (value.remark == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.remark);
                }
                stmt.bindLong(3, value.power);
                stmt.bindLong(4, value.serverId);
                stmt.bindLong(5, value.status);
                stmt.bindLong(6, value.loginOn);
                stmt.bindLong(7, value.logoutOn);
                // Parameter 8 is the WHERE key, so the row matched is the one with the entity's
                // player_id; if none exists nothing changes.
                stmt.bindLong(8, value.playerId);
            }
        };
    }

    @Override
    public long[] insert(final List<DataPlayerExtend> dataPlayerExtends) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Replaces rows whose player_id already exists; returns one row ID per list element.
            long[] _result = __insertionAdapterOfDataPlayerExtend.insertAndReturnIdsArray(dataPlayerExtends);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final DataPlayerExtend dataPlayerExtend) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Single-entity variant of the list insert, returning one row ID.
            long _result = __insertionAdapterOfDataPlayerExtend.insertAndReturnId(dataPlayerExtend);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DataPlayerExtend dataPlayerExtend) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches by player_id; the number of changed rows is not returned.
            __updateAdapterOfDataPlayerExtend.handle(dataPlayerExtend);
            __db.setTransactionSuccessful();
        } finally {
            // Reached on every path; without setTransactionSuccessful the update is rolled back.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DataPlayerExtend dataPlayerExtend) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by player_id alone; the other fields of the entity are ignored.
            __deletionAdapterOfDataPlayerExtend.handle(dataPlayerExtend);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DataPlayerExtend getPlayerExtendById(long playerId) {
        final String _sql = "SELECT * FROM data_player_extend WHERE player_id = ?";
        // Pooled query with one argument; released in finally after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once before reading; a missing column throws
            // rather than reading the wrong one.
            final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLoginOn = CursorUtil.getColumnIndexOrThrow(_cursor, "login_on");
            final int _cursorIndexOfLogoutOn = CursorUtil.getColumnIndexOrThrow(_cursor, "logout_on");
            final DataPlayerExtend _result;
            // Only the first row is read; player_id is the delete key so at most one matches, and
            // an empty cursor returns null.
            if(_cursor.moveToFirst()) {
                _result = new DataPlayerExtend();
                _result.playerId = _cursor.getLong(_cursorIndexOfPlayerId);
                // remark goes through a null-checked temporary and the setter, while the numeric
                // fields are assigned directly.
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                _result.setRemark(_tmpRemark);
                _result.power = _cursor.getLong(_cursorIndexOfPower);
                // server_id is read with getInt, the other numeric columns with getLong.
                _result.serverId = _cursor.getInt(_cursorIndexOfServerId);
                _result.status = _cursor.getLong(_cursorIndexOfStatus);
                _result.loginOn = _cursor.getLong(_cursorIndexOfLoginOn);
                _result.logoutOn = _cursor.getLong(_cursorIndexOfLogoutOn);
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
