/*
 * Builds the single chat database on first request and hands the same instance to every later
 * caller. Callers reach the message, conversation and group-detail tables only through the three
 * DAO accessors, whose bodies ChatDataBase_Impl supplies.
 */
package com.solvevex.chatmjlibrary.data.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupInfoDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatMsgDao;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatGroup;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.database.chat.DataGroupInfo;

/**
 * 聊天数据库：消息、聊天组和群组属性。One database per process; rows of different local
 * accounts are told apart by formPlayerId.
 */
@Database(entities = {DataChatMsg.class, DataChatGroup.class, DataGroupInfo.class}, version = 1, exportSchema = false)
public abstract class ChatDataBase extends RoomDatabase {
    private static final String DATA_BASE_NAME = "chat_data.db";
    // Volatile, so a thread that sees it non-null also sees a fully built database. It is written
    // at most once, under the class lock in getDataBase.
    private static volatile ChatDataBase dataBase;

    // Double-checked locking. The outer null test skips the lock once the database exists. The
    // inner test stops two threads that both saw null from building two databases on the same
    // chat_data.db file.
    public static ChatDataBase getDataBase() {
        if (dataBase == null) {
            synchronized (ChatDataBase.class) {
                if (dataBase == null) {
                    // 与 CommonDataBase 相同：DataManager 的同步方法可在调用线程上直接读写
                    dataBase = Room.databaseBuilder(BaseApp.getInstance(), ChatDataBase.class, DATA_BASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return dataBase;
    }

    // Each accessor returns one shared DAO per database instance, so callers may fetch it again
    // freely instead of keeping it.
    public abstract ChatGroupDao chatGroupDao();

    public abstract ChatMsgDao chatMsgDao();

    public abstract ChatGroupInfoDao chatGroupInfoDao();
}
