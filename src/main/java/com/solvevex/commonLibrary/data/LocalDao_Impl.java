/*
 * Implements LocalDao on a Room database for the local_data table, mapping LocalDataEntity objects
 * to rows and back. The constructor builds three reusable statement holders, and the write methods
 * use them. One is an insert that replaces rows on conflict, one an update keyed on uid, and one a
 * shared delete keyed on cache_key and cache_type. Each write runs in its own transaction. Each
 * read borrows a pooled query, binds its arguments, walks a cursor into new entities, and releases
 * the cursor and the query in finally. Every method first checks that no suspending transaction is
 * active on the calling thread.
 */
package com.solvevex.commonLibrary.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDao_Impl implements LocalDao {
  // The database that every statement and query below runs against; it also opens and ends the
  // transactions of the write methods.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and binds one entity per row; every insertAll
  // call reuses it.
  private final EntityInsertionAdapter<LocalDataEntity> __insertionAdapterOfLocalDataEntity;

  // Update statement holder whose bind writes every column and then binds the uid again for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<LocalDataEntity> __updateAdapterOfLocalDataEntity;

  // Delete statement shared across calls; deleteData must acquire it before binding and release it
  // afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public LocalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDataEntity = new EntityInsertionAdapter<LocalDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_data` (`uid`,`cache_key`,`cache_type`,`cache_tag`,`json_data`,`byte_data`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDataEntity value) {
        // Parameter positions follow the column order in the INSERT text; the null checks bind SQL
        // NULL rather than passing a null reference to bindString or bindBlob.
        stmt.bindLong(1, value.uid);
        if (value.cacheKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cacheKey);
        }
        if (value.cacheType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cacheType);
        }
        if (value.cacheTag == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cacheTag);
        }
        if (value.jsonData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jsonData);
        }
        if (value.byteData == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.byteData);
        }
        stmt.bindLong(7, value.time);
      }
    };
    this.__updateAdapterOfLocalDataEntity = new EntityDeletionOrUpdateAdapter<LocalDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The uid is set to its own value and also serves as the WHERE key, so an entity whose uid
        // matches no row changes nothing; OR ABORT undoes this statement if a constraint fails.
        return "UPDATE OR ABORT `local_data` SET `uid` = ?,`cache_key` = ?,`cache_type` = ?,`cache_tag` = ?,`json_data` = ?,`byte_data` = ?,`time` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDataEntity value) {
        stmt.bindLong(1, value.uid);
        if (value.cacheKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cacheKey);
        }
        if (value.cacheType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cacheType);
        }
        if (value.cacheTag == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cacheTag);
        }
        if (value.jsonData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jsonData);
        }
        if (value.byteData == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.byteData);
        }
        stmt.bindLong(7, value.time);
        // Position 8 is the WHERE uid placeholder and must carry the same uid as position 1, so
        // that the row is found by its current key.
        stmt.bindLong(8, value.uid);
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows match only when both columns equal the bound values; since NULL = NULL is not true
        // in SQL, a null key or type deletes nothing.
        final String _query = "DELETE FROM local_data WHERE cache_key =? AND cache_type =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final LocalDataEntity... user) {
    // Guards against this blocking write being called while a suspending transaction is active on
    // the same thread.
    __db.assertNotSuspendingTransaction();
    // All entities of one call share this transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalDataEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocalDataEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity; as with insertAll, one failure rolls back
      // every update of the call.
      __updateAdapterOfLocalDataEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final String key, final String type) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts; the statement is only borrowed and is
    // handed back in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction even when the delete throws; otherwise the shared statement
      // would stay acquired.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  // Returns every row with the given cache_key, in whatever order SQLite yields them. The list is
  // empty when nothing matches or when key is null.
  @Override
  public List<LocalDataEntity> getKeyAll(final String key) {
    final String _sql = "SELECT * FROM local_data WHERE cache_key =?";
    // The second argument is the number of placeholders in the SQL; the pooled query must be
    // released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in finally whether the mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once before the loop; a missing column throws here rather
      // than on each row.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_type");
      final int _cursorIndexOfCacheTag = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
      final int _cursorIndexOfByteData = CursorUtil.getColumnIndexOrThrow(_cursor, "byte_data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the row count so the list does not grow while it fills.
      final List<LocalDataEntity> _result = new ArrayList<LocalDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalDataEntity _item;
        _item = new LocalDataEntity();
        // Every column is copied into a fresh entity; NULL text or blob columns come back as null
        // fields.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.cacheKey = _cursor.getString(_cursorIndexOfCacheKey);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheTag = _cursor.getString(_cursorIndexOfCacheTag);
        _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        _item.byteData = _cursor.getBlob(_cursorIndexOfByteData);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query is released, so the query goes back to the pool only
      // after its results are no longer read.
      _statement.release();
    }
  }

  // Same row mapping as getKeyAll, but filtered on cache_type alone; a null type yields an empty
  // list.
  @Override
  public List<LocalDataEntity> getLocalDataFromType(final String type) {
    final String _sql = "SELECT * FROM local_data WHERE cache_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_type");
      final int _cursorIndexOfCacheTag = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
      final int _cursorIndexOfByteData = CursorUtil.getColumnIndexOrThrow(_cursor, "byte_data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<LocalDataEntity> _result = new ArrayList<LocalDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalDataEntity _item;
        _item = new LocalDataEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.cacheKey = _cursor.getString(_cursorIndexOfCacheKey);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheTag = _cursor.getString(_cursorIndexOfCacheTag);
        _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        _item.byteData = _cursor.getBlob(_cursorIndexOfByteData);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches on both cache_key and cache_type, so it can return several rows that differ in
  // cache_tag or time.
  @Override
  public List<LocalDataEntity> getLocalData(final String key, final String type) {
    final String _sql = "SELECT * FROM local_data WHERE cache_key=? AND  cache_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_type");
      final int _cursorIndexOfCacheTag = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
      final int _cursorIndexOfByteData = CursorUtil.getColumnIndexOrThrow(_cursor, "byte_data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<LocalDataEntity> _result = new ArrayList<LocalDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalDataEntity _item;
        _item = new LocalDataEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.cacheKey = _cursor.getString(_cursorIndexOfCacheKey);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheTag = _cursor.getString(_cursorIndexOfCacheTag);
        _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        _item.byteData = _cursor.getBlob(_cursorIndexOfByteData);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds cache_tag as a third filter and returns a single entity or null.
  @Override
  public LocalDataEntity getLocalData(final String key, final String type, final String tag) {
    final String _sql = "SELECT * FROM local_data WHERE cache_key=? AND  cache_type=? AND cache_tag=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_type");
      final int _cursorIndexOfCacheTag = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
      final int _cursorIndexOfByteData = CursorUtil.getColumnIndexOrThrow(_cursor, "byte_data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LocalDataEntity _result;
      // Only the first row is read. If several rows share the key, type and tag, which one comes
      // back is not fixed, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new LocalDataEntity();
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.cacheKey = _cursor.getString(_cursorIndexOfCacheKey);
        _result.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _result.cacheTag = _cursor.getString(_cursorIndexOfCacheTag);
        _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        _result.byteData = _cursor.getBlob(_cursorIndexOfByteData);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
      } else {
        // No matching row, or any null argument, gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalDataEntity getLocalDataLast(final String key, final String type) {
    // Sorting by time in descending order and keeping one row returns the newest entry for the key
    // and type. Example: rows with time 100, 250 and 175 give the row with 250; when times are
    // equal, SQLite decides which row comes back.
    final String _sql = "SELECT *  FROM local_data WHERE cache_key=? AND cache_type=? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_type");
      final int _cursorIndexOfCacheTag = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
      final int _cursorIndexOfByteData = CursorUtil.getColumnIndexOrThrow(_cursor, "byte_data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LocalDataEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LocalDataEntity();
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.cacheKey = _cursor.getString(_cursorIndexOfCacheKey);
        _result.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _result.cacheTag = _cursor.getString(_cursorIndexOfCacheTag);
        _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        _result.byteData = _cursor.getBlob(_cursorIndexOfByteData);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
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
