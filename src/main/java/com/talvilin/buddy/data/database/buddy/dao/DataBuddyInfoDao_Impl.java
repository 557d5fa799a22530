/*
 * Implements DataBuddyInfoDao over a RoomDatabase for the data_buddy_info table. The constructor
 * builds insert, delete and update adapters plus one shared delete-all statement. Each write
 * method checks it is not in a suspending transaction and wraps its work in a transaction, marking
 * it successful only after every argument is handled, so one failure rolls back the whole call.
 * getBuddyInfo reads all rows into new objects and, in a finally block, closes its cursor and
 * releases its query.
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

import com.talvilin.buddy.data.database.buddy.DataBuddyInfo;

import java.util.ArrayList;
import java.util.List;

public final class DataBuddyInfoDao_Impl implements DataBuddyInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DataBuddyInfo> __insertionAdapterOfDataBuddyInfo;

    private final EntityDeletionOrUpdateAdapter<DataBuddyInfo> __deletionAdapterOfDataBuddyInfo;

    private final EntityDeletionOrUpdateAdapter<DataBuddyInfo> __updateAdapterOfDataBuddyInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DataBuddyInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataBuddyInfo = new EntityInsertionAdapter<DataBuddyInfo>(__db) {
            @Override
            public String createQuery() {
                // The id is bound as given, with no nullif, so the caller's id is stored as is,
                // and OR REPLACE overwrites any row with that id; inserting twice with id 1 leaves
                // one row holding the second values.
                return "INSERT OR REPLACE INTO `data_buddy_info` (`id`,`friend_num`,`friend_limit_nums`,`friend_apply`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataBuddyInfo value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.friendNum);
                stmt.bindLong(3, value.friendLimitNums);
                final int _tmp;
                // SQLite has no boolean type, so true is written as 1 and false as 0.
                _tmp = value.friendApply ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        this.__deletionAdapterOfDataBuddyInfo = new EntityDeletionOrUpdateAdapter<DataBuddyInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `data_buddy_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataBuddyInfo value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfDataBuddyInfo = new EntityDeletionOrUpdateAdapter<DataBuddyInfo>(__db) {
            @Override
            public String createQuery() {
                // The id appears in SET and WHERE with the same value, so the row keeps its key.
                // An object whose id has no row changes nothing, and OR ABORT turns a constraint
                // conflict into an exception that rolls back the call.
                return "UPDATE OR ABORT `data_buddy_info` SET `id` = ?,`friend_num` = ?,`friend_limit_nums` = ?,`friend_apply` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataBuddyInfo value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.friendNum);
                stmt.bindLong(3, value.friendLimitNums);
                final int _tmp;
                _tmp = value.friendApply ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.id);
            }
        };
        // One compiled statement is reused across calls; acquire hands it out and release returns
        // it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM data_buddy_info";
                return _query;
            }
        };
    }

    @Override
    public long[] insert(final DataBuddyInfo... dataBuddyInfos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Row ids come back in argument order.
            long[] _result = __insertionAdapterOfDataBuddyInfo.insertAndReturnIdsArray(dataBuddyInfos);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DataBuddyInfo... dataBuddyInfos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by id only; every other field on the passed objects is ignored.
            __deletionAdapterOfDataBuddyInfo.handleMultiple(dataBuddyInfos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DataBuddyInfo... dataBuddyInfos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDataBuddyInfo.handleMultiple(dataBuddyInfos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally after endTransaction, so
        // the statement is returned even when the delete throws.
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
    public List<DataBuddyInfo> getBuddyInfo() {
        final String _sql = "SELECT * from data_buddy_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor gets no in-memory copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFriendNum = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_num");
            final int _cursorIndexOfFriendLimitNums = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_limit_nums");
            final int _cursorIndexOfFriendApply = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_apply");
            final List<DataBuddyInfo> _result = new ArrayList<DataBuddyInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataBuddyInfo _item;
                _item = new DataBuddyInfo();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final int _tmpFriendNum;
                _tmpFriendNum = _cursor.getInt(_cursorIndexOfFriendNum);
                _item.friendNum = _tmpFriendNum;
                final int _tmpFriendLimitNums;
                _tmpFriendLimitNums = _cursor.getInt(_cursorIndexOfFriendLimitNums);
                _item.friendLimitNums = _tmpFriendLimitNums;
                // Read as an int and compared with 0, so any nonzero stored value reads back as
                // true.
                final boolean _tmpFriendApply;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFriendApply);
                _tmpFriendApply = _tmp != 0;
                _item.friendApply = _tmpFriendApply;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed and released in finally, whether the loop finishes or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
