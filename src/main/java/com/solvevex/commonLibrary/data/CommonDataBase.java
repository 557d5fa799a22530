/*
 * Lazily opens one Room database for the process, using double-checked locking. The volatile field
 * lets any thread that reads a non-null value see a fully built database, and the lock ensures
 * only one builder runs. A version 1 file is dropped and recreated instead of migrated, so its
 * cached rows are lost.
 */
package com.solvevex.commonLibrary.data;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.solvevex.baseLibrary.app.BaseApp;

/**
 * 公共数据库：玩家信息缓存 data_player_info 与本地缓存 local_data。
 * 首次使用前 BaseApp 必须已经有 Application（InitSdk 里先 setApplication）。
 */
@Database(entities = {DataPlayerInfo.class, LocalDataEntity.class}, version = 2, exportSchema = false)
public abstract class CommonDataBase extends RoomDatabase {
    private static final String DB_NAME = "common_data.db";
    private static volatile CommonDataBase s_dataBase;

    public abstract PlayerInfoDao playerInfoDao();

    public abstract LocalDao localDao();

    public static CommonDataBase getDataBase() {
        if (s_dataBase == null) {
            synchronized (CommonDataBase.class) {
                if (s_dataBase == null) {
                    // 部分调用方在主线程查询（如 AppSwitch、黑名单转换）
                    s_dataBase = Room.databaseBuilder(BaseApp.getInstance(), CommonDataBase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigrationFrom(1)
                            .build();
                }
            }
        }
        // Every later call returns this same instance without locking.
        return s_dataBase;
    }
}
