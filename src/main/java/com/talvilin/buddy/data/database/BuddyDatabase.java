/*
 * Exposes one process-wide Room database for the buddy module, built on the first getDatabase
 * call, with one abstract accessor per DAO that BuddyDatabase_Impl implements.
 */
package com.talvilin.buddy.data.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talvilin.buddy.data.database.buddy.DataBlackList;
import com.talvilin.buddy.data.database.buddy.DataBuddyInfo;
import com.talvilin.buddy.data.database.buddy.DataFriendList;
import com.talvilin.buddy.data.database.buddy.DataPlayerExtend;
import com.talvilin.buddy.data.database.buddy.DataRequestList;
import com.talvilin.buddy.data.database.buddy.dao.DataBlackListDao;
import com.talvilin.buddy.data.database.buddy.dao.DataBuddyInfoDao;
import com.talvilin.buddy.data.database.buddy.dao.DataFriendListDao;
import com.talvilin.buddy.data.database.buddy.dao.DataPlayerExtendDao;
import com.talvilin.buddy.data.database.buddy.dao.DataRequestDao;
import com.solvevex.baseLibrary.app.BaseApp;

/**
 * 好友数据库：黑名单、好友列表、好友数量、玩家扩展信息、已申请列表。
 * 玩家基础信息在 CommonDataBase。首次使用前 BaseApp 必须已经有 Application（InitSdk 里先 setApplication）。
 */
@Database(entities = {DataBlackList.class, DataBuddyInfo.class, DataFriendList.class, DataPlayerExtend.class, DataRequestList.class}, version = 1, exportSchema = false)
public abstract class BuddyDatabase extends RoomDatabase {
    // File name under the app's database directory; changing it opens a new, empty database.
    private static final String DB_NAME = "buddy_data.db";
    // volatile so the double-checked lock below publishes a fully built instance to other threads.
    private static volatile BuddyDatabase s_dataBase;

    public abstract DataBlackListDao dataBlackListDao();

    public abstract DataBuddyInfoDao dataBuddyInfoDao();

    public abstract DataFriendListDao dataFriendListDao();

    public abstract DataPlayerExtendDao dataPlayerExtendDao();

    public abstract DataRequestDao dataRequestDao();

    public static BuddyDatabase getDatabase() {
        // The unlocked test keeps later calls cheap; the second test inside the lock stops two
        // first callers from each building a database.
        if (s_dataBase == null) {
            synchronized (BuddyDatabase.class) {
                if (s_dataBase == null) {
                    // BuddyProvider 的同步查询和 BuddySdk 初始化都在调用线程上直接读写
                    s_dataBase = Room.databaseBuilder(BaseApp.getInstance(), BuddyDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        // Every caller gets the same instance for the life of the process.
        return s_dataBase;
    }
}
