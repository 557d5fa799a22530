package com.solvevex.chatmjlibrary.data;

import android.content.res.Resources;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.R;

/**
 * 聊天固定文字。The two channel names are localized text; the APP_MESSAGE_* values hold string
 * resource ids as decimal strings, which DataManager.dataChatMsgToString parses into
 * ChatNewMessageEntity.resId and the readers resolve in the current language.
 */
public class AppStringConstants {
    /** 世界频道名，显示时后接房间号 */
    public static String APP_WORD_GROUP_NAME;
    /** 本服频道名 */
    public static String APP_LOCAL_GROUP_NAME;

    public static String APP_MESSAGE_BIAOQING_NAME = String.valueOf(R.string.layout_app_message_biaoqing_name);
    public static String APP_MESSAGE_PICTURE_NAME = String.valueOf(R.string.layout_app_message_picture_name);
    public static String APP_MESSAGE_AT_NAME = String.valueOf(R.string.layout_app_message_at_name);
    public static String APP_MESSAGE_VOICE_NAME = String.valueOf(R.string.layout_app_message_voice_name);
    public static String APP_MESSAGE_GIF_NAME = String.valueOf(R.string.layout_app_message_gif_name);
    public static String APP_MESSAGE_CUSTOM_NAME_INVITE_TEAM = String.valueOf(R.string.layout_app_message_custom_name_invite_team);
    public static String APP_MESSAGE_CUSTOM_NAME_SHARE_PROP = String.valueOf(R.string.layout_app_message_custom_name_share_prop);
    public static String APP_MESSAGE_CUSTOM_NAME_PRAY_MESSAGE = String.valueOf(R.string.layout_app_message_custom_name_pray_message);
    public static String APP_MESSAGE_CUSTOM_NAME = String.valueOf(R.string.layout_app_message_custom_name);

    static {
        updateLanguage();
    }

    /**
     * Reloads the channel names from the current locale. Called through ChatSdk.updateLanguage
     * when the game changes the language.
     */
    public static void updateLanguage() {
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        APP_WORD_GROUP_NAME = resources.getString(R.string.layout_app_word_group_name);
        APP_LOCAL_GROUP_NAME = resources.getString(R.string.layout_app_local_group_name);
    }
}
