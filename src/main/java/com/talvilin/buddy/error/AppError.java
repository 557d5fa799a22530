/*
 * Maps the buddy service's negative error codes (-1001 to -1030) to user-facing messages, stored
 * in the codeMessageMap it shares with BassErrorCode. When the class is initialised, a static
 * block fills the map with Chinese default texts. updateLanguage refreshes the base codes first,
 * then overwrites each buddy code with the string from the current locale's Resources.
 * getCodeMessage reads this map, falls back to BassErrorCode.getCodeMessage, and finally returns
 * the entry stored under -10000. BuddyError calls getCodeMessage to turn a code into its stored
 * message.
 */
package com.talvilin.buddy.error;

import android.content.res.Resources;
import android.text.TextUtils;

import com.talvilin.buddy.R;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.StringUitls;
import com.solvevex.commonLibrary.error.BassErrorCode;
import com.solvevex.commonLibrary.util.ModuleResHelp;

public class AppError extends BassErrorCode {

    static {


        // Default texts are present before any updateLanguage call. A code added to AppErrorCode
        // needs an entry here and another in updateLanguage; otherwise getCodeMessage finds no
        // message for it and moves on to the base lookup.
        codeMessageMap.put(AppErrorCode.APPLY_FAIL, "玩家申请失败");
        codeMessageMap.put(AppErrorCode.GET_APPLY_LIST_FAIL, "获取申请列表失败");
        codeMessageMap.put(AppErrorCode.IN_YOUR_BLACK_LIST, "对方在你的黑名单中，移除后重试");
        codeMessageMap.put(AppErrorCode.ADD_FRIEND_FAIL, "添加好友操作失败");
        codeMessageMap.put(AppErrorCode.DELETE_FAIL, "删除好友失败");
        codeMessageMap.put(AppErrorCode.OWNER_FRIEND_NUMS_LIMIT, "你的好友数量已上限");
        codeMessageMap.put(AppErrorCode.ANOTHER_APPLY_NUMS_LIMIT, "对方申请列表已上限");
        codeMessageMap.put(AppErrorCode.PLAYER_NO_EXIST, "玩家不存在");
        codeMessageMap.put(AppErrorCode.BLACK_NO_EXIST, "玩家不存在黑名单中");
        codeMessageMap.put(AppErrorCode.GET_FRIEND_LIST_FAIL, "获取好友列表失败");
        codeMessageMap.put(AppErrorCode.GIVE_FAIL, "今日赠送已达上限");
        codeMessageMap.put(AppErrorCode.DRAW_FAIL, "今日领取已达上限");
        codeMessageMap.put(AppErrorCode.BLACK_LIMIT, "黑名单数量上限");
        codeMessageMap.put(AppErrorCode.GIVE_DRAW_FAIL, "无可领取或赠送的");
        codeMessageMap.put(AppErrorCode.OWNER_APPLY_NUMS_LIMIT, "自己申请列表已上限");
        codeMessageMap.put(AppErrorCode.IS_FRIEND, "对方已是你的好友");
        codeMessageMap.put(AppErrorCode.IN_ANOTHER_BLACK_LIST, "你处在对方的黑名单中");
        codeMessageMap.put(AppErrorCode.ANOTHER_FRIEND_NUMS_LIMIT, "对方好友数量已上限");
        codeMessageMap.put(AppErrorCode.OPERATE_FAIL, "添加好友失败");
        codeMessageMap.put(AppErrorCode.SEARCH_FAIL, "玩家搜索失败");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NOT_OPERATE, "群操作失败");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_SELF_LIMIT, "自己加入群数量已到达上限");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_OTHER_LIMIT, "被邀请的人群数量已到达上限");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_MEMBER_LIMIT, "好友群成员已达到上限");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NO_FRIEND, "不是好友关系");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NAME_LIMIT, "好友群名内容超过上限");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NAME_SENSITIVE, "好友群名包含敏感词");
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NOT_DISSOLVE, "非群主不能解散好友群");
        codeMessageMap.put(AppErrorCode.FRIEND_REMARK_LIMIT, "好友备注超过上限");
        codeMessageMap.put(AppErrorCode.FRIEND_REMARK_SENSITIVE, "好友备注包含敏感词");
    }

    /**
     * The values run consecutively from -1001 to -1030. They are keys in the same map as the
     * inherited BaseAppErrorCode values, so a new value must not reuse a base code, because put
     * would replace that message.
     */
    public interface AppErrorCode extends BaseAppErrorCode {
        int APPLY_FAIL = -1001;                  //玩家申请失败
        int GET_APPLY_LIST_FAIL = -1002;        //获取申请列表失败
        int IN_YOUR_BLACK_LIST = -1003;         //对方在你的黑名单中，移除后重试
        int ADD_FRIEND_FAIL = -1004;            //添加好友操作失败
        int DELETE_FAIL = -1005;                //删除好友失败
        int OWNER_FRIEND_NUMS_LIMIT = -1006;    //你的好友数量已上限
        int ANOTHER_APPLY_NUMS_LIMIT = -1007;   //对方申请列表已上限
        int PLAYER_NO_EXIST = -1008;            //玩家不存在
        int BLACK_NO_EXIST = -1009;             //玩家不存在黑名单中
        int GET_FRIEND_LIST_FAIL = -1010;       //获取好友列表失败
        int GIVE_FAIL = -1011;                  //今日赠送已达上限
        int DRAW_FAIL = -1012;                  //今日领取已达上限
        int BLACK_LIMIT = -1013;                //黑名单数量上限
        int GIVE_DRAW_FAIL = -1014;             //无可领取或赠送的
        int OWNER_APPLY_NUMS_LIMIT = -1015;      //自己申请列表已上限
        int IS_FRIEND = -1016;                  //对方已是你的好友
        int IN_ANOTHER_BLACK_LIST = -1017;      //你处在对方的黑名单中
        int ANOTHER_FRIEND_NUMS_LIMIT = -1018;  //对方好友数量已上限
        int OPERATE_FAIL = -1019;               //添加好友失败
        int SEARCH_FAIL = -1020;                //玩家搜索失败

        int FRIEND_GROUP_NOT_OPERATE = -1021;        //群操作失败

        int FRIEND_GROUP_SELF_LIMIT = -1022;         //自己加入群数量已到达上限
        int FRIEND_GROUP_OTHER_LIMIT = -1023;        //被邀请的人群数量已到达上限
        int FRIEND_GROUP_MEMBER_LIMIT = -1024;       //好友群成员已达到数量上限
        int FRIEND_GROUP_NO_FRIEND = -1025;          //不是好友关系
        int FRIEND_GROUP_NAME_LIMIT = -1026;         //好友群名内容超过上限
        int FRIEND_GROUP_NAME_SENSITIVE = -1027;     //好友群名包含敏感词
        int FRIEND_GROUP_NOT_DISSOLVE = -1028;       //非群主不能解散好友群
        int FRIEND_REMARK_LIMIT = -1029;             //好友备注超过上限
        int FRIEND_REMARK_SENSITIVE = -1030;         //好友备注包含敏感词

    }


    /**
     * Reads the locale from LanguageManager on every call, so the map holds texts for whatever
     * locale is current at call time. The base refresh runs first, so for any key both write, the
     * buddy string written afterwards is the one left in the map. BuddyError instances already
     * built keep the message string they copied at construction.
     */
    public static void updateLanguage() {
        //更新基础的错误码
        BassErrorCode.updateLanguage();
        Resources localeRes = LanguageManager.getInstance().getCurrentLocaleRes();
        AppLog.e("AppError", "---updateLanguage-->", localeRes);

        // Each put replaces the matching default from the static block. The result is that every
        // AppErrorCode value ends up holding a localised string from localeRes.
        codeMessageMap.put(AppErrorCode.APPLY_FAIL, localeRes.getString(R.string.buddy_service_error_tips_apply_fail));
        codeMessageMap.put(AppErrorCode.GET_APPLY_LIST_FAIL, localeRes.getString(R.string.buddy_service_error_tips_get_apply_list_fail));
        codeMessageMap.put(AppErrorCode.IN_YOUR_BLACK_LIST, localeRes.getString(R.string.buddy_service_error_tips_in_your_blacklist));
        codeMessageMap.put(AppErrorCode.ADD_FRIEND_FAIL, localeRes.getString(R.string.buddy_service_error_tips_add_friend_fail));
        codeMessageMap.put(AppErrorCode.DELETE_FAIL, localeRes.getString(R.string.buddy_service_error_tips_delete_fail));
        codeMessageMap.put(AppErrorCode.OWNER_FRIEND_NUMS_LIMIT, localeRes.getString(R.string.buddy_service_error_tips_owner_friend_nums_limit));
        codeMessageMap.put(AppErrorCode.ANOTHER_APPLY_NUMS_LIMIT, localeRes.getString(R.string.buddy_service_error_tips_another_apply_nums_limit));
        // Unlike its neighbours, this entry finds its string id by resource name through
        // ModuleResHelp.getStringId rather than through a generated R.string constant. Renaming
        // that resource therefore breaks only at runtime, not at compile time.
        codeMessageMap.put(AppErrorCode.PLAYER_NO_EXIST, localeRes.getString(ModuleResHelp.getStringId("buddy_service_error_tips_player_no_exist")));
        codeMessageMap.put(AppErrorCode.BLACK_NO_EXIST, localeRes.getString(R.string.buddy_service_error_tips_black_no_exist));
        codeMessageMap.put(AppErrorCode.GET_FRIEND_LIST_FAIL, localeRes.getString(R.string.buddy_service_error_tips_get_friend_list_fail));
        codeMessageMap.put(AppErrorCode.GIVE_FAIL, localeRes.getString(R.string.buddy_service_error_tips_give_fail));
        codeMessageMap.put(AppErrorCode.DRAW_FAIL, localeRes.getString(R.string.buddy_service_error_tips_draw_fail));
        codeMessageMap.put(AppErrorCode.BLACK_LIMIT, localeRes.getString(R.string.buddy_service_error_tips_black_limit));
        codeMessageMap.put(AppErrorCode.GIVE_DRAW_FAIL, localeRes.getString(R.string.buddy_service_error_tips_give_draw_fail));
        codeMessageMap.put(AppErrorCode.OWNER_APPLY_NUMS_LIMIT, localeRes.getString(R.string.buddy_service_error_tips_owner_apply_nums_limit));
        codeMessageMap.put(AppErrorCode.IS_FRIEND, localeRes.getString(R.string.buddy_service_error_tips_is_friend));
        codeMessageMap.put(AppErrorCode.IN_ANOTHER_BLACK_LIST, localeRes.getString(R.string.buddy_service_error_tips_in_another_blacklist));
        codeMessageMap.put(AppErrorCode.ANOTHER_FRIEND_NUMS_LIMIT, localeRes.getString(R.string.buddy_service_error_tips_another_friend_nums_limit));
        codeMessageMap.put(AppErrorCode.OPERATE_FAIL, localeRes.getString(R.string.buddy_service_error_tips_operate_fail));
        // From SEARCH_FAIL onward the resource names drop the "_tips" segment that the earlier
        // entries use. Keep that in mind when looking up or adding strings.
        codeMessageMap.put(AppErrorCode.SEARCH_FAIL, localeRes.getString(R.string.buddy_service_error_search_fail));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NOT_OPERATE, localeRes.getString(R.string.buddy_service_error_friend_group_not_operate));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_SELF_LIMIT, localeRes.getString(R.string.buddy_service_error_friend_group_self_limit));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_OTHER_LIMIT, localeRes.getString(R.string.buddy_service_error_friend_group_other_limit));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_MEMBER_LIMIT, localeRes.getString(R.string.buddy_service_error_friend_group_member_limit));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NO_FRIEND, localeRes.getString(R.string.buddy_service_error_friend_group_no_friend));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NAME_LIMIT, localeRes.getString(R.string.buddy_service_error_friend_group_name_limit));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NAME_SENSITIVE, localeRes.getString(R.string.buddy_service_error_friend_group_name_sensitive));
        codeMessageMap.put(AppErrorCode.FRIEND_GROUP_NOT_DISSOLVE, localeRes.getString(R.string.buddy_service_error_friend_group_not_dissolve));
        codeMessageMap.put(AppErrorCode.FRIEND_REMARK_LIMIT, localeRes.getString(R.string.buddy_service_error_friend_remark_limit));
        codeMessageMap.put(AppErrorCode.FRIEND_REMARK_SENSITIVE, localeRes.getString(R.string.buddy_service_error_friend_remark_sensitive));


    }

    /**
     * Three-step lookup. A buddy code such as -1008 is answered straight from this map. A code the
     * map holds no non-empty message for is passed to BassErrorCode.getCodeMessage. If that also
     * comes back empty, the message stored under -10000 is returned.
     */
    public static String getCodeMessage(int chanErrorCode) {
        String message = codeMessageMap.get(chanErrorCode);
        // The map entry is tested with StringUitls.isEmpty, while the base result below uses
        // Android's TextUtils.isEmpty, which treats both null and "" as empty.
        if (StringUitls.isEmpty(message)) {
            //游戏自身的,获取框架的错误码
            message = BassErrorCode.getCodeMessage(chanErrorCode);
            if (TextUtils.isEmpty(message)) {
                // The -10000 entry is returned as it is, with no further check.
                return codeMessageMap.get(-10000);
            }
        }
        return message;
    }

}
