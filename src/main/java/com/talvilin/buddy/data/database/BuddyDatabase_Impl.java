/*
 * Supplies the concrete database behind BuddyDatabase: Room.databaseBuilder locates this subclass
 * by its name and calls createOpenHelper and createInvalidationTracker while building. The open
 * helper creates the five tables on a fresh file, checks on each open that the tables on disk
 * match the entity definitions, and hooks the invalidation tracker in once the file is open. DAO
 * accessors hand out one lazily made instance each, and clearAllTables empties all five tables in
 * one transaction.
 */
package com.talvilin.buddy.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talvilin.buddy.data.database.buddy.dao.DataBlackListDao;
import com.talvilin.buddy.data.database.buddy.dao.DataBlackListDao_Impl;
import com.talvilin.buddy.data.database.buddy.dao.DataBuddyInfoDao;
import com.talvilin.buddy.data.database.buddy.dao.DataBuddyInfoDao_Impl;
import com.talvilin.buddy.data.database.buddy.dao.DataFriendListDao;
import com.talvilin.buddy.data.database.buddy.dao.DataFriendListDao_Impl;
import com.talvilin.buddy.data.database.buddy.dao.DataPlayerExtendDao;
import com.talvilin.buddy.data.database.buddy.dao.DataPlayerExtendDao_Impl;
import com.talvilin.buddy.data.database.buddy.dao.DataRequestDao;
import com.talvilin.buddy.data.database.buddy.dao.DataRequestDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final subclass whose overrides bind each DAO interface to its implementation class.
 */
public final class BuddyDatabase_Impl extends BuddyDatabase {

    /**
     * Each DAO field is volatile so the double-checked accessors below publish fully constructed
     * instances.
     */
    private volatile DataBlackListDao _dataBlackListDao;

    private volatile DataBuddyInfoDao _dataBuddyInfoDao;

    private volatile DataFriendListDao _dataFriendListDao;

    private volatile DataPlayerExtendDao _dataPlayerExtendDao;

    private volatile DataRequestDao _dataRequestDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1, matching @Database(version = 1); RoomOpenHelper
        // compares it with the file's version and runs creation or migration as needed. The two
        // hash strings are the identities it checks against room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Black-list rows get their own autoincrement id, so player_id and from_player_id
                // are not unique and the same pair can be stored more than once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_black_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player_id` INTEGER NOT NULL, `from_player_id` INTEGER NOT NULL)");
                // Buddy-info counters live in rows keyed by an explicit id, not an autoincremented
                // one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_buddy_info` (`id` INTEGER NOT NULL, `friend_num` INTEGER NOT NULL, `friend_limit_nums` INTEGER NOT NULL, `friend_apply` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by player_id alone and declared without NOT NULL, so the validation below
                // expects this key to be nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_friend_list` (`player_id` INTEGER, `local_user` INTEGER, PRIMARY KEY(`player_id`))");
                // Only remark may be NULL in player-extend rows; every other column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_player_extend` (`player_id` INTEGER NOT NULL, `remark` TEXT, `power` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `login_on` INTEGER NOT NULL, `logout_on` INTEGER NOT NULL, PRIMARY KEY(`player_id`))");
                // Request rows hold nothing but the player id, so a row's presence is the only
                // data.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_request_list` (`player_id` INTEGER, PRIMARY KEY(`player_id`))");
                // room_master_table holds the schema identity hash that Room reads on later opens
                // to detect a schema change made without a version bump.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row, so re-running creation overwrites rather
                // than duplicates it.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e3f530659c74ba1ae78855ec95e2635')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room falls back to a destructive migration; after dropping, registered
                // callbacks are told through onDestructiveMigration and the tables are created
                // again.
                _db.execSQL("DROP TABLE IF EXISTS `data_black_list`");
                _db.execSQL("DROP TABLE IF EXISTS `data_buddy_info`");
                _db.execSQL("DROP TABLE IF EXISTS `data_friend_list`");
                _db.execSQL("DROP TABLE IF EXISTS `data_player_extend`");
                _db.execSQL("DROP TABLE IF EXISTS `data_request_list`");
                // mCallbacks is null when the builder registered no callbacks, hence the guard.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Room calls this only for a newly created file, after createAllTables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // Installs change tracking on this connection so writes to the five tables can be
                // observed, before registered onOpen callbacks run.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before any migration step runs; this schema declares
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsDataBlackList = new HashMap<String, TableInfo.Column>(3);
                _columnsDataBlackList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBlackList.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBlackList.put("from_player_id", new TableInfo.Column("from_player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets: the expected shape declares no foreign keys or indices for this
                // table.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataBlackList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataBlackList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataBlackList = new TableInfo("data_black_list", _columnsDataBlackList, _foreignKeysDataBlackList, _indicesDataBlackList);
                final TableInfo _existingDataBlackList = TableInfo.read(_db, "data_black_list");
                if (! _infoDataBlackList.equals(_existingDataBlackList)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_black_list(com.talvilin.buddy.data.database.buddy.DataBlackList).\n"
                            + " Expected:\n" + _infoDataBlackList + "\n"
                            + " Found:\n" + _existingDataBlackList);
                }
                final HashMap<String, TableInfo.Column> _columnsDataBuddyInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsDataBuddyInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBuddyInfo.put("friend_num", new TableInfo.Column("friend_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBuddyInfo.put("friend_limit_nums", new TableInfo.Column("friend_limit_nums", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataBuddyInfo.put("friend_apply", new TableInfo.Column("friend_apply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataBuddyInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataBuddyInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataBuddyInfo = new TableInfo("data_buddy_info", _columnsDataBuddyInfo, _foreignKeysDataBuddyInfo, _indicesDataBuddyInfo);
                final TableInfo _existingDataBuddyInfo = TableInfo.read(_db, "data_buddy_info");
                if (! _infoDataBuddyInfo.equals(_existingDataBuddyInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_buddy_info(com.talvilin.buddy.data.database.buddy.DataBuddyInfo).\n"
                            + " Expected:\n" + _infoDataBuddyInfo + "\n"
                            + " Found:\n" + _existingDataBuddyInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsDataFriendList = new HashMap<String, TableInfo.Column>(2);
                // notNull is false for both friend-list columns, matching the CREATE statement
                // that omits NOT NULL even on the primary key.
                _columnsDataFriendList.put("player_id", new TableInfo.Column("player_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataFriendList.put("local_user", new TableInfo.Column("local_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataFriendList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataFriendList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataFriendList = new TableInfo("data_friend_list", _columnsDataFriendList, _foreignKeysDataFriendList, _indicesDataFriendList);
                final TableInfo _existingDataFriendList = TableInfo.read(_db, "data_friend_list");
                if (! _infoDataFriendList.equals(_existingDataFriendList)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_friend_list(com.talvilin.buddy.data.database.buddy.DataFriendList).\n"
                            + " Expected:\n" + _infoDataFriendList + "\n"
                            + " Found:\n" + _existingDataFriendList);
                }
                final HashMap<String, TableInfo.Column> _columnsDataPlayerExtend = new HashMap<String, TableInfo.Column>(7);
                _columnsDataPlayerExtend.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // remark is the only nullable column and the only TEXT column of this table.
                _columnsDataPlayerExtend.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerExtend.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerExtend.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerExtend.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerExtend.put("login_on", new TableInfo.Column("login_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerExtend.put("logout_on", new TableInfo.Column("logout_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataPlayerExtend = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataPlayerExtend = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataPlayerExtend = new TableInfo("data_player_extend", _columnsDataPlayerExtend, _foreignKeysDataPlayerExtend, _indicesDataPlayerExtend);
                final TableInfo _existingDataPlayerExtend = TableInfo.read(_db, "data_player_extend");
                if (! _infoDataPlayerExtend.equals(_existingDataPlayerExtend)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_player_extend(com.talvilin.buddy.data.database.buddy.DataPlayerExtend).\n"
                            + " Expected:\n" + _infoDataPlayerExtend + "\n"
                            + " Found:\n" + _existingDataPlayerExtend);
                }
                final HashMap<String, TableInfo.Column> _columnsDataRequestList = new HashMap<String, TableInfo.Column>(1);
                // A one-column table keyed by player_id, also nullable as created above.
                _columnsDataRequestList.put("player_id", new TableInfo.Column("player_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataRequestList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataRequestList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataRequestList = new TableInfo("data_request_list", _columnsDataRequestList, _foreignKeysDataRequestList, _indicesDataRequestList);
                final TableInfo _existingDataRequestList = TableInfo.read(_db, "data_request_list");
                if (! _infoDataRequestList.equals(_existingDataRequestList)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_request_list(com.talvilin.buddy.data.database.buddy.DataRequestList).\n"
                            + " Expected:\n" + _infoDataRequestList + "\n"
                            + " Found:\n" + _existingDataRequestList);
                }
                // Every table matched; Room goes on to open the database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing to restore after migration because no FTS tables exist.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "2e3f530659c74ba1ae78855ec95e2635", "1df58571ac5951856ae18fa3fb9067c2");
        // The open helper gets the configured file name and the callback above; the factory comes
        // from the builder configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper is returned unopened; the file is created or opened on first access through
        // it.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so both maps are empty; the five table names are the ones
        // observers can watch for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "data_black_list","data_buddy_info","data_friend_list","data_player_extend","data_request_list");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure leaves every table as it was.
            super.beginTransaction();
            // DELETE without WHERE empties each table; the autoincrement counter of
            // data_black_list lives in sqlite_sequence and is not reset here.
            _db.execSQL("DELETE FROM `data_black_list`");
            _db.execSQL("DELETE FROM `data_buddy_info`");
            _db.execSQL("DELETE FROM `data_friend_list`");
            _db.execSQL("DELETE FROM `data_player_extend`");
            _db.execSQL("DELETE FROM `data_request_list`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, otherwise rolls
            // back; the cleanup after it runs either way.
            super.endTransaction();
            // A full WAL checkpoint writes logged changes back into the main database file before
            // it is rebuilt.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DataBlackListDao dataBlackListDao() {
        // Double-checked lazy creation: the unlocked read serves later calls, and the second check
        // inside the lock makes sure only one DataBlackListDao_Impl is built per database
        // instance.
        if (_dataBlackListDao != null) {
            return _dataBlackListDao;
        } else {
            synchronized(this) {
                if(_dataBlackListDao == null) {
                    _dataBlackListDao = new DataBlackListDao_Impl(this);
                }
                return _dataBlackListDao;
            }
        }
    }

    @Override
    public DataBuddyInfoDao dataBuddyInfoDao() {
        // Same double-checked pattern as dataBlackListDao, with its own field and the same lock.
        if (_dataBuddyInfoDao != null) {
            return _dataBuddyInfoDao;
        } else {
            synchronized(this) {
                if(_dataBuddyInfoDao == null) {
                    _dataBuddyInfoDao = new DataBuddyInfoDao_Impl(this);
                }
                return _dataBuddyInfoDao;
            }
        }
    }

    @Override
    public DataFriendListDao dataFriendListDao() {
        if (_dataFriendListDao != null) {
            return _dataFriendListDao;
        } else {
            synchronized(this) {
                if(_dataFriendListDao == null) {
                    _dataFriendListDao = new DataFriendListDao_Impl(this);
                }
                return _dataFriendListDao;
            }
        }
    }

    @Override
    public DataPlayerExtendDao dataPlayerExtendDao() {
        if (_dataPlayerExtendDao != null) {
            return _dataPlayerExtendDao;
        } else {
            synchronized(this) {
                if(_dataPlayerExtendDao == null) {
                    _dataPlayerExtendDao = new DataPlayerExtendDao_Impl(this);
                }
                return _dataPlayerExtendDao;
            }
        }
    }

    @Override
    public DataRequestDao dataRequestDao() {
        // All five accessors lock on this database object, so creating one DAO briefly blocks
        // first calls to the others.
        if (_dataRequestDao != null) {
            return _dataRequestDao;
        } else {
            synchronized(this) {
                if(_dataRequestDao == null) {
                    _dataRequestDao = new DataRequestDao_Impl(this);
                }
                return _dataRequestDao;
            }
        }
    }
}
