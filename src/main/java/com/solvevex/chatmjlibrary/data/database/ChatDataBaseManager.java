/*
 * A lazily created singleton that hands out DAOs. The chat group, message and group info DAOs come
 * from ChatDataBase, while the player info and local DAOs come from CommonDataBase. Each getter
 * fetches the DAO from its database on every call.
 */
package com.solvevex.chatmjlibrary.data.database;

import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupInfoDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatMsgDao;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.LocalDao;
import com.solvevex.commonLibrary.data.PlayerInfoDao;

/**
 * @Description: 聊天数据库管理
 */
public class ChatDataBaseManager {
    public static ChatDataBaseManager getInstance() {
        return ChatDataBaseManagerHolder.CHAT_DATA_BASE_MANAGER;
    }
    /**
     * Holder idiom: the instance is built the first time getInstance loads this class, and the
     * JVM's class initialization makes that thread-safe.
     */
    private static final class ChatDataBaseManagerHolder{
        private static final ChatDataBaseManager CHAT_DATA_BASE_MANAGER = new ChatDataBaseManager();
    }

    public ChatGroupDao chatGroupDao() { return ChatDataBase.getDataBase().chatGroupDao();   }
    public ChatMsgDao chatMsgDao() { return ChatDataBase.getDataBase().chatMsgDao();   }
    public ChatGroupInfoDao chatGroupInfoDao() { return ChatDataBase.getDataBase().chatGroupInfoDao();   }
    /**
     * Unlike the three getters above, this one and localDao read from the common database, not the
     * chat database.
     */
    public PlayerInfoDao chatPlayerInfoDao() { return CommonDataBase.getDataBase().playerInfoDao();   }
    public LocalDao localDao() { return CommonDataBase.getDataBase().localDao();   }

}
