/*
 * Maps chat error codes to user-facing messages, kept in a static code-to-text map inherited from
 * BassErrorCode. Loading the class fills that map with fixed Chinese texts. updateLanguage later
 * lets the base class refresh its own entries, then overwrites these codes with strings from the
 * current locale's resources. getCodeMessage reads the map first, then asks the base class, and
 * finally falls back to the text stored under -10000. The codes -901 to -932 are declared in the
 * nested AppErrorCode interface, and both filling steps write the same keys, so whichever ran last
 * decides the text shown.
 */
package com.solvevex.chatmjlibrary.error;

import android.content.res.Resources;
import android.text.TextUtils;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.StringUitls;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.commonLibrary.error.BassErrorCode;
import com.solvevex.commonLibrary.util.ModuleResHelp;

/**
 * Holds no instance state; every member is static and works on the map inherited from the base
 * class.
 */
public class AppError extends BassErrorCode {

    /**
     * 应用所有异常
     */
    public interface AppErrorCode extends BaseAppErrorCode {
        /*
         无效发送者
         */
        int INVALID_SENDER_ID = -901;
        /*
         无效的频道
         */
        int INVALID_CHANNEL = -902;
        /*
         无效的内容类型
         */
        int INVALID_CONTENT_TYPE = -903;
        /*
        等级不足
         */
        int CHAT_LEVEL_NOT_ENOUGH = -904;
        /*
         任务条件不足
         */
        int CHAT_TASK_NOT_ENOUGH = -905;
        /*
         聊天内容不合法
         */
        int INVALID_CONTENT = -906;
        /*
         已被禁言
         */
        int CHAT_IS_BLACK = -907;
        /**
         * 发言频率太快
         */
        int CHAT_CD = -908;
        /*
         发言频率太快
         */
        int BLOCK_COOLDOWN_TIME = -909;
        /*
         无效的发送内容
         */
        int INVALID_MESSAGE = -910;
        /*
         无效的发送目标
         */
        int INVALID_TARGET = -911;
        /*
         发送目标不在线
         */
        int TARGET_OFFLINE = -912;

        /**
         * 用户被管理员禁言
         */
        int BLOCK_BY_ADMIN = -913;
        /**
         * 群重复创建
         */
        int GROUP_REPEAT_CREATE = -914;
        /**
         * 群不存在
         */
        int GROUP_NO_EXIST = -915;
        /**
         * 群成员不存在
         */
        int GROUP_MEMBER_NO_EXIST = -916;

        /**
         * 用户没有黑名单权限 或者 黑名单/禁言权限
         */
        int BLOCK_NO_AUTH = -917;
        /**
         * 已经在黑名单,无需重复添加
         */
        int BLACK_EXIST = -918;
        /**
         * 不在黑名单,无法移除
         */
        int BLACK_NO_EXIST = -919;
        /**
         * 你以把对方加入黑名单
         */
        int BLACK_NO_CHAT_YOU = -920;
        /**
         * 对方以把你加入黑名单
         */
        int BLACK_NO_CHAT_OTHER = -921;
        /**
         * 黑名单数量达到上限
         */
        int BLACK_LIMIT = -922;
        /**
         * 房间人数达到上限
         */
        int ROOM_NUM_LIMIT = -923;
        /**
         * 不支持主动切换房间
         */
        int ROOM_NO_MANUAL = -924;
        /**
         * 不支持按钮刷新房间
         */
        int ROOM_NO_REFRESH = -925;
        /**
         * 超出消息撤回时间限制
         */
        int WITHDRAW_TIME_LIMIT = -926;
        /**
         * 今日可翻译的字数已用完
         */
        int TRANSLATE_LIMIT = -927;
        /**
         * 发言频率太快
         */
        int CD_LIMIT = -928;
        /**
         * 群解散类型
         */
        int DISSOLVE_TYPE = -929;
        /**
         * 聊天功能等级限制
         */
        int CHAT_LEVEL_LIMIT = -930;

        /**
         * 翻译超时
         */
        int TRANSLATE_TIME_OUT = -931;
        /**
         * 群中被移除
         */
        int REMOVED_FROM_GROUP = -932;

    }

    /**
     * Must be called again after each locale change, otherwise the map keeps the previous
     * language's texts or the Chinese defaults from the static block. The base call comes first,
     * so for any code that both classes set, the text written here is the one kept.
     */
    public static void updateLanguage() {
        BassErrorCode.updateLanguage();
        // Every lookup below reads from this one Resources object, so all texts in a single update
        // come out in the same language.
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        // Logs the resources object at error level on every language update.
        AppLog.e("AppError","---updateLanguage-->",resources);
        // INVALID_SENDER_ID shows the generic illegal-argument text rather than a sender-specific
        // one, matching its static default.
        codeMessageMap.put(AppErrorCode.INVALID_SENDER_ID, resources.getString(R.string.service_error_tips_argument_illegal));
        codeMessageMap.put(AppErrorCode.INVALID_CHANNEL, resources.getString(R.string.service_error_tips_invalid_channel));
        codeMessageMap.put(AppErrorCode.INVALID_CONTENT_TYPE, resources.getString(R.string.service_error_tips_invalid_content_type));
        codeMessageMap.put(AppErrorCode.CHAT_LEVEL_NOT_ENOUGH, resources.getString(R.string.service_error_tips_chat_level_not_enough));
        codeMessageMap.put(AppErrorCode.CHAT_TASK_NOT_ENOUGH, resources.getString(R.string.service_error_tips_chat_task_not_enough));
        codeMessageMap.put(AppErrorCode.INVALID_CONTENT, resources.getString(R.string.service_error_tips_invalid_content));
        codeMessageMap.put(AppErrorCode.CHAT_IS_BLACK, resources.getString(R.string.service_error_tips_chat_is_black));
        codeMessageMap.put(AppErrorCode.CHAT_CD, resources.getString(R.string.service_error_tips_chat_cd));
        codeMessageMap.put(AppErrorCode.BLOCK_COOLDOWN_TIME, resources.getString(R.string.service_error_tips_block_cooldown_time));
        codeMessageMap.put(AppErrorCode.INVALID_MESSAGE, resources.getString(R.string.service_error_tips_invalid_message));
        // These entries resolve their ids by resource name through ModuleResHelp at run time
        // instead of through compiled R.string constants, so a misspelled name is not caught at
        // compile time and only shows up when this method runs.
        codeMessageMap.put(AppErrorCode.INVALID_TARGET, resources.getString(ModuleResHelp.getStringId("service_error_tips_invalid_target")));
        codeMessageMap.put(AppErrorCode.TARGET_OFFLINE, resources.getString(ModuleResHelp.getStringId("service_error_tips_target_offline")));
        codeMessageMap.put(AppErrorCode.BLOCK_BY_ADMIN, resources.getString(ModuleResHelp.getStringId("service_error_tips_block_by_admin")));
        codeMessageMap.put(AppErrorCode.GROUP_NO_EXIST, resources.getString(R.string.service_error_tips_group_no_exist));
        codeMessageMap.put(AppErrorCode.GROUP_REPEAT_CREATE, resources.getString(R.string.service_error_tips_group_repeat));
        codeMessageMap.put(AppErrorCode.GROUP_MEMBER_NO_EXIST, resources.getString(R.string.service_error_tips_group_member_no_exist));
        codeMessageMap.put(AppErrorCode.BLOCK_NO_AUTH, resources.getString(R.string.service_error_tips_group_block_no_auth));
        codeMessageMap.put(AppErrorCode.BLACK_EXIST, resources.getString(R.string.service_error_tips_black_exist));
        codeMessageMap.put(AppErrorCode.BLACK_NO_EXIST, resources.getString(R.string.service_error_tips_black_no_exist));
        // BLACK_NO_CHAT_OTHER uses the general black_no_chat text, while BLACK_NO_CHAT_YOU below
        // gets its own resource looked up by name.
        codeMessageMap.put(AppErrorCode.BLACK_NO_CHAT_OTHER, resources.getString(R.string.service_error_tips_black_no_chat));
        codeMessageMap.put(AppErrorCode.BLACK_LIMIT, resources.getString(R.string.service_error_tips_black_limit));
        codeMessageMap.put(AppErrorCode.BLACK_NO_CHAT_YOU, resources.getString(ModuleResHelp.getStringId("service_error_tips_black_no_chat_you")));
        codeMessageMap.put(AppErrorCode.ROOM_NUM_LIMIT, resources.getString(ModuleResHelp.getStringId("service_error_tips_room_num_limit")));
        codeMessageMap.put(AppErrorCode.ROOM_NO_MANUAL, resources.getString(R.string.service_error_tips_room_no_manual));
        codeMessageMap.put(AppErrorCode.ROOM_NO_REFRESH, resources.getString(R.string.service_error_tips_room_no_refresh));
        codeMessageMap.put(AppErrorCode.WITHDRAW_TIME_LIMIT, resources.getString(R.string.service_error_tips_withdraw_time_limit));
        codeMessageMap.put(AppErrorCode.TRANSLATE_LIMIT, resources.getString(R.string.service_error_tips_translated_number_limit));
        // CD_LIMIT reuses the same chat_cd string as CHAT_CD, so both codes always show identical
        // text.
        codeMessageMap.put(AppErrorCode.CD_LIMIT, resources.getString(R.string.service_error_tips_chat_cd));
        // A translation timeout reuses the brvah load-failed string instead of a dedicated timeout
        // text.
        codeMessageMap.put(AppErrorCode.TRANSLATE_TIME_OUT, resources.getString(R.string.brvah_load_failed));
        // DISSOLVE_TYPE and REMOVED_FROM_GROUP get no entry here or in the static block, so
        // getCodeMessage resolves them through the base class or the -10000 fallback.
        codeMessageMap.put(AppErrorCode.CHAT_LEVEL_LIMIT, resources.getString(R.string.service_error_tips_chat_level_limit));
    }

    static {
        // Runs once when the class loads. Java initialises BassErrorCode first, so the inherited
        // map already exists before these puts. These texts are what callers see until
        // updateLanguage is called.
        codeMessageMap.put(AppErrorCode.INVALID_SENDER_ID, "请求参数非法");
        codeMessageMap.put(AppErrorCode.INVALID_CHANNEL, "无效的频道");
        codeMessageMap.put(AppErrorCode.INVALID_CONTENT_TYPE, "无效的内容类型");
        codeMessageMap.put(AppErrorCode.CHAT_LEVEL_NOT_ENOUGH, "等级不足");
        codeMessageMap.put(AppErrorCode.CHAT_TASK_NOT_ENOUGH, "任务条件不足");
        codeMessageMap.put(AppErrorCode.INVALID_CONTENT, "聊天内容不合法");
        codeMessageMap.put(AppErrorCode.CHAT_IS_BLACK, "已被禁言");
        codeMessageMap.put(AppErrorCode.CHAT_CD, "发言频率太快");
        codeMessageMap.put(AppErrorCode.BLOCK_COOLDOWN_TIME, "发言频率太快");
        codeMessageMap.put(AppErrorCode.INVALID_MESSAGE, "无效的发送内容");
        codeMessageMap.put(AppErrorCode.INVALID_TARGET, "无效的发送目标");
        codeMessageMap.put(AppErrorCode.TARGET_OFFLINE, "发送目标不在线");
        codeMessageMap.put(AppErrorCode.BLOCK_BY_ADMIN, "用户被管理员禁言");
        codeMessageMap.put(AppErrorCode.GROUP_NO_EXIST, "群不存在");
        codeMessageMap.put(AppErrorCode.GROUP_REPEAT_CREATE, "群重复创建");
        codeMessageMap.put(AppErrorCode.GROUP_MEMBER_NO_EXIST, "群成员不存在");
        codeMessageMap.put(AppErrorCode.BLOCK_NO_AUTH, "没有禁言权限");
        codeMessageMap.put(AppErrorCode.BLACK_EXIST, "已经在黑名单,无需重复添加");
        codeMessageMap.put(AppErrorCode.BLACK_NO_EXIST, "不在黑名单,无法移除");
        codeMessageMap.put(AppErrorCode.BLACK_NO_CHAT_YOU, "对方在你的黑名单里");
        codeMessageMap.put(AppErrorCode.BLACK_NO_CHAT_OTHER, "对方以把你加入黑名单");
        codeMessageMap.put(AppErrorCode.BLACK_LIMIT, "黑名单数量达到上限");
        codeMessageMap.put(AppErrorCode.ROOM_NUM_LIMIT, "房间人数达到上限");
        codeMessageMap.put(AppErrorCode.ROOM_NO_MANUAL, "不支持主动切换房间");
        codeMessageMap.put(AppErrorCode.ROOM_NO_REFRESH, "不支持按钮刷新房间");
        codeMessageMap.put(AppErrorCode.WITHDRAW_TIME_LIMIT, "超出消息撤回时间限制");
        codeMessageMap.put(AppErrorCode.TRANSLATE_LIMIT, "今日可翻译的字数已用完");
        codeMessageMap.put(AppErrorCode.CD_LIMIT,"发言频率太快");
        codeMessageMap.put(AppErrorCode.TRANSLATE_TIME_OUT,"加载失败，请点我重试");
        codeMessageMap.put(AppErrorCode.CHAT_LEVEL_LIMIT,"玩家等级无法开启聊天功能");
    }

    /**
     * Resolves a code in three stages. For example, -915 after class load returns "群不存在" straight
     * from the map. For -929, which no put in this class covers, the map gives nothing unless the
     * base stored it, so BassErrorCode.getCodeMessage(-929) is tried. If that is empty too, the
     * text stored under -10000 is returned.
     */
    public static String getCodeMessage(int errorCode) {
        String msg = codeMessageMap.get(errorCode);
        // Null and empty both count as missing, so an empty localized string also falls through to
        // the base lookup.
        if (StringUitls.isEmpty(msg)) {
            msg = BassErrorCode.getCodeMessage(errorCode);
            // If the base class has nothing either, the generic -10000 entry is returned; this
            // class never sets that key itself, so the result is null if nothing else stored it.
            if (TextUtils.isEmpty(msg)) {
                return codeMessageMap.get(-10000);
            }
        }
        return msg;
    }
}
