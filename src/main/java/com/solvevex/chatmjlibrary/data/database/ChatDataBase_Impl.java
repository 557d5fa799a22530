/*
 * Implements the chat database on Room's runtime by giving the steps to create, drop and check the
 * three tables, building the SQLite open helper, listing the tables for change tracking and
 * handing out one DAO of each kind. When the file is first opened, Room's helper runs
 * createAllTables for a new file, or compares the stored identity hash and then onValidateSchema
 * for an existing one, before onOpen records the connection. Every DAO is built with this instance
 * as its RoomDatabase, so all of them share one connection, one set of transactions and one
 * invalidation tracker.
 */
package com.solvevex.chatmjlibrary.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupDao_Impl;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupInfoDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupInfoDao_Impl;
import com.solvevex.chatmjlibrary.data.database.chat.ChatMsgDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatMsgDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of ChatDataBase with tables data_chat_msg, data_chat_group and
 * data_group_info, at schema version 1.
 */
public final class ChatDataBase_Impl extends ChatDataBase {

    /**
     * Created on the first call of chatGroupDao and reused afterwards. Volatile, so the unlocked
     * read in that method sees a fully constructed object.
     */
    private volatile ChatGroupDao _chatGroupDao;

    /**
     * Lazily created message DAO, guarded like _chatGroupDao.
     */
    private volatile ChatMsgDao _chatMsgDao;

    /**
     * Lazily created group-detail DAO, guarded like _chatGroupDao.
     */
    private volatile ChatGroupInfoDao _chatGroupInfoDao;

    /**
     * Supplies the open helper Room uses for this file. The delegate below holds the schema steps.
     * The two strings after it are the identity hash that RoomOpenHelper expects in
     * room_master_table and the legacy hash it also accepts when checking an existing file.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 1 given to the delegate must equal the version in the @Database annotation.
        // Room compares it with the file's stored version to choose between creating, migrating or
        // simply opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs once, when the file is new. IF NOT EXISTS keeps each statement harmless if its
            // table is already there.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // message_id is the autoincrement key. NOT NULL columns hold primitive entity
                // fields and nullable TEXT columns hold String fields; onValidateSchema expects
                // exactly this shape.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_chat_msg` (`message_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` INTEGER NOT NULL, `chat_group_id` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `channel_type` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `content_type` INTEGER NOT NULL, `system_msg_type` INTEGER NOT NULL, `sender` INTEGER NOT NULL, `receiver` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `text` TEXT, `trans_text` TEXT, `ats` TEXT, `custom_id` INTEGER NOT NULL, `custom_content` TEXT, `mixed_id` INTEGER NOT NULL, `mixed_content` TEXT, `gif_id` INTEGER NOT NULL, `gif_name` TEXT, `voice_size` INTEGER NOT NULL, `voice_remote_url` TEXT, `voice_local_path` TEXT, `voice_duration` INTEGER NOT NULL, `voice_is_local` INTEGER NOT NULL, `voice_is_read` INTEGER NOT NULL, `picture_size` INTEGER NOT NULL, `picture_thumbnail_size` INTEGER NOT NULL, `picture_image_remote_url` TEXT, `picture_humbnail_remote_url` TEXT, `picture_local_path` TEXT, `picture_is_local` INTEGER NOT NULL, `picture_is_upload` INTEGER NOT NULL)");
                // id_chat_group is the autoincrement key that ChatGroupDao_Impl matches on for
                // update and delete. form_player_id is a plain column, not part of any key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_chat_group` (`id_chat_group` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_type` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `name` TEXT, `remark_name` TEXT, `icon_id` INTEGER NOT NULL, `icon_frame_id` INTEGER NOT NULL, `icon_path` TEXT, `icon_frame_path` TEXT, `group_weights` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `form_player_id` INTEGER NOT NULL, `create_user_id` INTEGER NOT NULL, `is_no_disturb` INTEGER NOT NULL, `time` INTEGER NOT NULL, `service_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_group_info` (`group_id` INTEGER NOT NULL, `game_group_id` INTEGER NOT NULL, `group_admin` INTEGER NOT NULL, `group_name` TEXT, `group_icon` INTEGER NOT NULL, `group_frame` INTEGER NOT NULL, `group_icon_url` TEXT, `group_frame_url` TEXT, `channel_id` INTEGER NOT NULL, `members` TEXT, `leave_type` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
                // A non-unique index on group_id. onValidateSchema lists it among the expected
                // indices, so a file created without it fails validation on every later open.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_data_group_info_group_id` ON `data_group_info` (`group_id`)");
                // room_master_table keeps the schema identity in the single row with id 42. INSERT
                // OR REPLACE keeps that to one row, and on later opens RoomOpenHelper compares it
                // with the hash passed to its constructor.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '561763e51d74e86feed7b1ec6618d34b')");
            }

            // Used for destructive migration. It drops only the three chat tables, not
            // room_master_table, then notifies each registered callback, so all stored chat data
            // is gone afterwards.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `data_chat_msg`");
                _db.execSQL("DROP TABLE IF EXISTS `data_chat_group`");
                _db.execSQL("DROP TABLE IF EXISTS `data_group_info`");
                // mCallbacks is null when the builder registered no callbacks, and getDataBase
                // registers none.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file. It only forwards to builder callbacks and
            // adds no rows of its own.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Stores the connection and starts change tracking before any user callback runs, so a
            // callback that queries or observes tables already finds both in place.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // Without this step, writes to data_chat_msg, data_chat_group and data_group_info
                // would not reach the InvalidationTracker, and observers of those tables would not
                // hear of changes.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before any migration and removes Room's FTS content sync triggers. This
            // database declares no FTS tables, so there is nothing to remove.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks an existing file against the entities, table by table: it builds the expected
            // TableInfo, reads the actual one from SQLite and compares them. It returns a failed
            // result naming the first table that differs, and Room then refuses to open the
            // database.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 35 equals the number of data_chat_msg columns. The Column arguments are
                // name, type affinity, not-null flag, primary key position (1 for the key, 0
                // otherwise), default value and origin.
                final HashMap<String, TableInfo.Column> _columnsDataChatMsg = new HashMap<String, TableInfo.Column>(35);
                _columnsDataChatMsg.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("chat_group_id", new TableInfo.Column("chat_group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("channel_type", new TableInfo.Column("channel_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("system_msg_type", new TableInfo.Column("system_msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("sender", new TableInfo.Column("sender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("receiver", new TableInfo.Column("receiver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("trans_text", new TableInfo.Column("trans_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("ats", new TableInfo.Column("ats", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("custom_id", new TableInfo.Column("custom_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("custom_content", new TableInfo.Column("custom_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("mixed_id", new TableInfo.Column("mixed_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("mixed_content", new TableInfo.Column("mixed_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("gif_id", new TableInfo.Column("gif_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("gif_name", new TableInfo.Column("gif_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("voice_size", new TableInfo.Column("voice_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("voice_remote_url", new TableInfo.Column("voice_remote_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("voice_local_path", new TableInfo.Column("voice_local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("voice_duration", new TableInfo.Column("voice_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("voice_is_local", new TableInfo.Column("voice_is_local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("voice_is_read", new TableInfo.Column("voice_is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("picture_size", new TableInfo.Column("picture_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("picture_thumbnail_size", new TableInfo.Column("picture_thumbnail_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("picture_image_remote_url", new TableInfo.Column("picture_image_remote_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("picture_humbnail_remote_url", new TableInfo.Column("picture_humbnail_remote_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("picture_local_path", new TableInfo.Column("picture_local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("picture_is_local", new TableInfo.Column("picture_is_local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatMsg.put("picture_is_upload", new TableInfo.Column("picture_is_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // An empty foreign-key set and an empty index set mean the file must have none for
                // this table either, or the comparison fails.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataChatMsg = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataChatMsg = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataChatMsg = new TableInfo("data_chat_msg", _columnsDataChatMsg, _foreignKeysDataChatMsg, _indicesDataChatMsg);
                final TableInfo _existingDataChatMsg = TableInfo.read(_db, "data_chat_msg");
                // TableInfo.equals compares columns, foreign keys and indices. Any column added,
                // renamed, retyped or changed in nullability on either side, entity or file, ends
                // up here, with both descriptions in the message.
                if (!_infoDataChatMsg.equals(_existingDataChatMsg)) {
                  return new RoomOpenHelper.ValidationResult(false, "data_chat_msg(com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg).\n"
                          + " Expected:\n" + _infoDataChatMsg + "\n"
                          + " Found:\n" + _existingDataChatMsg);
                }
                // The same check for data_chat_group: 19 columns, with id_chat_group at primary
                // key position 1.
                final HashMap<String, TableInfo.Column> _columnsDataChatGroup = new HashMap<String, TableInfo.Column>(19);
                _columnsDataChatGroup.put("id_chat_group", new TableInfo.Column("id_chat_group", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("channel_type", new TableInfo.Column("channel_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("remark_name", new TableInfo.Column("remark_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("icon_id", new TableInfo.Column("icon_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("icon_frame_id", new TableInfo.Column("icon_frame_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("icon_path", new TableInfo.Column("icon_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("icon_frame_path", new TableInfo.Column("icon_frame_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("group_weights", new TableInfo.Column("group_weights", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("form_player_id", new TableInfo.Column("form_player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("create_user_id", new TableInfo.Column("create_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("is_no_disturb", new TableInfo.Column("is_no_disturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataChatGroup.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataChatGroup = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataChatGroup = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataChatGroup = new TableInfo("data_chat_group", _columnsDataChatGroup, _foreignKeysDataChatGroup, _indicesDataChatGroup);
                final TableInfo _existingDataChatGroup = TableInfo.read(_db, "data_chat_group");
                if (!_infoDataChatGroup.equals(_existingDataChatGroup)) {
                  return new RoomOpenHelper.ValidationResult(false, "data_chat_group(com.solvevex.chatmjlibrary.data.database.chat.DataChatGroup).\n"
                          + " Expected:\n" + _infoDataChatGroup + "\n"
                          + " Found:\n" + _existingDataChatGroup);
                }
                // data_group_info has no autoincrement key, so group_id is supplied by the caller
                // and sits at primary key position 1.
                final HashMap<String, TableInfo.Column> _columnsDataGroupInfo = new HashMap<String, TableInfo.Column>(11);
                _columnsDataGroupInfo.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("game_group_id", new TableInfo.Column("game_group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("group_admin", new TableInfo.Column("group_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("group_icon", new TableInfo.Column("group_icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("group_frame", new TableInfo.Column("group_frame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("group_icon_url", new TableInfo.Column("group_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("group_frame_url", new TableInfo.Column("group_frame_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataGroupInfo.put("leave_type", new TableInfo.Column("leave_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataGroupInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataGroupInfo = new HashSet<TableInfo.Index>(1);
                // The expected index mirrors the CREATE INDEX in createAllTables: same name,
                // non-unique (false), on group_id alone.
                _indicesDataGroupInfo.add(new TableInfo.Index("index_data_group_info_group_id", false, Arrays.asList("group_id")));
                final TableInfo _infoDataGroupInfo = new TableInfo("data_group_info", _columnsDataGroupInfo, _foreignKeysDataGroupInfo, _indicesDataGroupInfo);
                final TableInfo _existingDataGroupInfo = TableInfo.read(_db, "data_group_info");
                if (!_infoDataGroupInfo.equals(_existingDataGroupInfo)) {
                  return new RoomOpenHelper.ValidationResult(false, "data_group_info(com.solvevex.chatmjlibrary.data.database.chat.DataGroupInfo).\n"
                          + " Expected:\n" + _infoDataGroupInfo + "\n"
                          + " Found:\n" + _existingDataGroupInfo);
                }
                // Reached only when all three tables match, which lets the open go on to onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Left empty because onPreMigrate removed no FTS triggers that would need rebuilding.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "561763e51d74e86feed7b1ec6618d34b", "7e185e6aef9cf19787bd5e3f670586b0");
        // Uses the name from the builder configuration, which ChatDataBase sets to chat_data.db,
        // together with the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration, so the schema steps run whenever that
        // helper first opens the file.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists the three tables whose writes the tracker watches. The schema has no FTS shadow tables
     * and no views, so both maps stay empty.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // A table added to the entities but left out of this list would still be written, but its
        // observers would never be notified.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "data_chat_msg","data_chat_group","data_group_info");
    }

    /**
     * Empties all three tables in one transaction, so a failure part way leaves every table as it
     * was.
     */
    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless the builder allowed main-thread
        // queries, which ChatDataBase does.
        super.assertNotMainThread();
        // Getting the writable database may itself open the file, and that runs the create or
        // validate steps above first.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete order does not matter, because the schema declares no foreign keys
            // between the tables.
            _db.execSQL("DELETE FROM `data_chat_msg`");
            _db.execSQL("DELETE FROM `data_chat_group`");
            _db.execSQL("DELETE FROM `data_group_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes pending pages back into the main file before VACUUM.
            // The cursor is closed at once because its result is unused.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. When the caller still holds an outer
            // transaction the step is skipped, and the rows are deleted but the file does not
            // shrink.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The volatile read serves every call after the first without locking. Locking on this
     * database keeps two threads from building two DAOs around the same connection.
     */
    @Override
    public ChatGroupDao chatGroupDao() {
        if (_chatGroupDao != null) {
            return _chatGroupDao;
        } else {
            synchronized(this) {
                if(_chatGroupDao == null) {
                    _chatGroupDao = new ChatGroupDao_Impl(this);
                }
                return _chatGroupDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as chatGroupDao, here for the message DAO.
     */
    @Override
    public ChatMsgDao chatMsgDao() {
        if (_chatMsgDao != null) {
            return _chatMsgDao;
        } else {
            synchronized(this) {
                if(_chatMsgDao == null) {
                    _chatMsgDao = new ChatMsgDao_Impl(this);
                }
                return _chatMsgDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as chatGroupDao, here for the group-detail DAO.
     */
    @Override
    public ChatGroupInfoDao chatGroupInfoDao() {
        if (_chatGroupInfoDao != null) {
            return _chatGroupInfoDao;
        } else {
            synchronized(this) {
                if(_chatGroupInfoDao == null) {
                    _chatGroupInfoDao = new ChatGroupInfoDao_Impl(this);
                }
                return _chatGroupInfoDao;
            }
        }
    }
}
