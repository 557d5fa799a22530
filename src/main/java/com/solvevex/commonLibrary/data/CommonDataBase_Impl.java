/*
 * Room implementation of CommonDataBase at schema version 2 with two tables: data_player_info for
 * player records and local_data for cached key/type/tag entries with JSON or byte payloads.
 * createOpenHelper hands Room a delegate that creates, drops and validates those tables and relays
 * lifecycle events to the registered callbacks; createInvalidationTracker names the same two
 * tables so observers learn of writes. The two DAO getters lazily build one DAO per database
 * instance, and clearAllTables empties both tables and then compacts the file.
 */
package com.solvevex.commonLibrary.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CommonDataBase_Impl extends CommonDataBase {

    /**
     * Volatile so the unlocked first read in the getter sees a DAO fully built by another thread.
     */
    private volatile PlayerInfoDao _playerInfoDao;

    private volatile LocalDao _localDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version; Room compares it with the version stored in the file to
        // decide whether migrations or a destructive rebuild run.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the file has no schema yet; player_id is the primary key and also
                // gets a separate non-unique index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_player_info` (`player_id` INTEGER NOT NULL, `name` TEXT, `level` INTEGER NOT NULL, `head_url` TEXT, `head_frame_url` TEXT, `head_id` INTEGER NOT NULL, `head_frame_id` INTEGER NOT NULL, `name_extra` TEXT, PRIMARY KEY(`player_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_data_player_info_player_id` ON `data_player_info` (`player_id`)");
                // local_data rows are told apart by cache_key, cache_type and cache_tag, none of
                // which is unique, so several rows may share one key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cache_key` TEXT, `cache_type` TEXT, `cache_tag` TEXT, `json_data` TEXT, `byte_data` BLOB, `time` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_data_uid` ON `local_data` (`uid`)");
                // The identity string stored here is the same one passed to RoomOpenHelper below;
                // Room compares the two on open to detect a file whose schema no longer matches
                // the entities.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2c7706329631f9079e0fab06998ed02')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for a destructive migration; after the drops, callbacks are told so they
                // can react, and Room then rebuilds through createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `data_player_info`");
                _db.execSQL("DROP TABLE IF EXISTS `local_data`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection for the base class and sets up the invalidation
                // tracker on it before user callbacks run, so those callbacks already see a
                // working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // There are no FTS tables in this schema, which is also why the shadow table map
                // in createInvalidationTracker is empty.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of each table and compares it with what is read back
                // from the file; the Column arguments are name, SQL type, not-null flag, primary
                // key position (0 for none), default value and origin.
                final HashMap<String, TableInfo.Column> _columnsDataPlayerInfo = new HashMap<String, TableInfo.Column>(8);
                _columnsDataPlayerInfo.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerInfo.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerInfo.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerInfo.put("head_frame_url", new TableInfo.Column("head_frame_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerInfo.put("head_id", new TableInfo.Column("head_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerInfo.put("head_frame_id", new TableInfo.Column("head_frame_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataPlayerInfo.put("name_extra", new TableInfo.Column("name_extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataPlayerInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataPlayerInfo = new HashSet<TableInfo.Index>(1);
                _indicesDataPlayerInfo.add(new TableInfo.Index("index_data_player_info_player_id", false, Arrays.asList("player_id")));
                final TableInfo _infoDataPlayerInfo = new TableInfo("data_player_info", _columnsDataPlayerInfo, _foreignKeysDataPlayerInfo, _indicesDataPlayerInfo);
                final TableInfo _existingDataPlayerInfo = TableInfo.read(_db, "data_player_info");
                // A mismatch makes Room refuse to open the database, and the message carries both
                // the expected and the found shape.
                if (!_infoDataPlayerInfo.equals(_existingDataPlayerInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_player_info(com.solvevex.commonLibrary.data.DataPlayerInfo).\n"
                            + " Expected:\n" + _infoDataPlayerInfo + "\n"
                            + " Found:\n" + _existingDataPlayerInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsLocalData = new HashMap<String, TableInfo.Column>(7);
                _columnsLocalData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalData.put("cache_key", new TableInfo.Column("cache_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalData.put("cache_type", new TableInfo.Column("cache_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalData.put("cache_tag", new TableInfo.Column("cache_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalData.put("json_data", new TableInfo.Column("json_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalData.put("byte_data", new TableInfo.Column("byte_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalData = new HashSet<TableInfo.Index>(1);
                _indicesLocalData.add(new TableInfo.Index("index_local_data_uid", false, Arrays.asList("uid")));
                final TableInfo _infoLocalData = new TableInfo("local_data", _columnsLocalData, _foreignKeysLocalData, _indicesLocalData);
                final TableInfo _existingLocalData = TableInfo.read(_db, "local_data");
                if (!_infoLocalData.equals(_existingLocalData)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_data(com.solvevex.commonLibrary.data.LocalDataEntity).\n"
                            + " Expected:\n" + _infoLocalData + "\n"
                            + " Found:\n" + _existingLocalData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "e2c7706329631f9079e0fab06998ed02", "89fd1c30a428fdd816dfc331bd5d901b");
        // The file name comes from the Room builder configuration, and the factory supplied there
        // decides which SQLite helper is created.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The maps are empty because no FTS tables or views exist; the two table names are what
        // queries observe for change notifications.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "data_player_info","local_data");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this blocking call on the main thread unless main-thread queries were
        // allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            _db.execSQL("DELETE FROM `data_player_info`");
            _db.execSQL("DELETE FROM `local_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even after a failed delete; the full checkpoint moves write-ahead
            // log pages into the main file, and VACUUM is skipped while a transaction is still
            // open because SQLite does not allow it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PlayerInfoDao playerInfoDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock keeps two threads from each creating one.
        if (_playerInfoDao != null) {
            return _playerInfoDao;
        } else {
            synchronized(this) {
                if(_playerInfoDao == null) {
                    _playerInfoDao = new PlayerInfoDao_Impl(this);
                }
                return _playerInfoDao;
            }
        }
    }

    @Override
    public LocalDao localDao() {
        // Same lazy single-instance pattern as playerInfoDao, guarded by the same monitor.
        if (_localDao != null) {
            return _localDao;
        } else {
            synchronized(this) {
                if(_localDao == null) {
                    _localDao = new LocalDao_Impl(this);
                }
                return _localDao;
            }
        }
    }
}
