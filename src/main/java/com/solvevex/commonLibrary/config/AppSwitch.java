/*
 * Keeps one process-wide list of feature switches, parsed from a JSON array that comes either from
 * ConfigHelp or from a row cached in the local_data table under the FUNCTION key and type.
 * initSwitch must run before any lookup; until then the list is empty, so isSwitch answers false
 * for every positive id. After sorting by id, a switch with id n sits at index n - 1, which is how
 * both lookup methods find it, and AppSwitchId names those ids. isSwitch also gates each switch on
 * the level of the user held by CommonDataManager.
 */
package com.solvevex.commonLibrary.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.data.LocalDao;
import com.solvevex.commonLibrary.data.LocalDataEntity;
import com.solvevex.commonLibrary.gateway.ConfigHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSwitch {

    private static final String TAG = "AppSwitch";
    /**
     * Can become null when a parse yields nothing (Gson returns null for an empty string), which
     * is why the readers test for null first.
     */
    private List<FunctionConfig> appSwitchList = new ArrayList<>();

    private static final class AppSwitchHolder {

        private static final AppSwitch APP_SWITCH = new AppSwitch();
    }

    public static AppSwitch getInstance() {
        return AppSwitchHolder.APP_SWITCH;
    }

    public List<FunctionConfig> getAppSwitchList() {
        return appSwitchList;
    }

    public FunctionConfig getFunctionConfig(int switchId) {
        if (appSwitchList == null) {
            return null;
        }
        return appSwitchList.get(switchId - 1);
    }

    public void initSwitch() {
        LocalDao dao = CommonDataBase.getDataBase().localDao();
        List<LocalDataEntity> localData = dao.getLocalData(Config.LOCAL_KEY, Config.LOCAL_TYPE);
        int size = localData.size();
        String funConfigStr = ConfigHelp.newInstance().getFunConfigStr();
        // With neither a remote string nor a cached row there is nothing to load, so the current
        // list is kept as it is.
        if (TextUtils.isEmpty(funConfigStr) && size == 0) {
            return;
        }
        try {
            // An empty remote string parses to null and the sort below then throws; the catch
            // swallows that and the cached branch further down supplies the list. A successful
            // parse is also written back as a new cache row stamped with the current time.
            appSwitchList = new Gson().fromJson(funConfigStr, new TypeToken<List<FunctionConfig>>() {
            }.getType());
            Collections.sort(appSwitchList);
            AppLog.e(TAG, "initSwitch", appSwitchList.toString());
            dao.insertAll(new LocalDataEntity.Builder()
                    .jsonData(funConfigStr)
                    .cacheKey(Config.LOCAL_KEY)
                    .cacheTag(Config.LOCAL_TAG)
                    .cacheType(Config.LOCAL_TYPE)
                    .time(System.currentTimeMillis())
                    .build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // fall back to the cached config when no remote config is present or it matches the cache
        if (size > 0) {
            // Only the first cached row is read; when the remote string is present and differs
            // from it, the remote list parsed above stays in place.
            String jsonData = localData.get(0).jsonData;
            if (TextUtils.isEmpty(funConfigStr) || jsonData.equals(funConfigStr)) {
                appSwitchList = new Gson().fromJson(jsonData, new TypeToken<List<FunctionConfig>>() {
                }.getType());
                Collections.sort(appSwitchList);
                AppLog.e(TAG, "initSwitch", appSwitchList.toString());
            }
        }
    }

    public boolean isSwitch(int switchId) {
        // Ids above the list size count as off, e.g. with 27 entries id 28 returns false.
        if (appSwitchList == null || switchId > appSwitchList.size()) {
            return false;
        }
        FunctionConfig config = appSwitchList.get(switchId - 1);
        // the switch only counts once the local user has reached its level
        if (CommonDataManager.getInstance().getLocalUserData().getLevel() < config.getLevel()) {
            return false;
        }
        // The level check passes when the user level is at least the configured one, e.g. level 5
        // against a required 5; after that only funSwitch 1 means on, and any other value is off.
        return config.getFunSwitch() == 1;
    }

    private interface Config {

        String LOCAL_KEY = "FUNCTION_KEY";
        String LOCAL_TYPE = "FUNCTION_TYPE";
        String LOCAL_TAG = "FUNCTION_TAG";
    }

    public interface AppSwitchId {

        //全局禁止
        int switch_forbidden = 1;
        //分享道具
        int switch_share_prop = 2;
        //祈祷
        int switch_pray = 3;
        //联盟邀请和加入
        int switch_invite_teamInt = 4;
        //图片上传
        int switch_picture = 5;
        //拍照上传
        int switch_take_picture = 6;
        //语音使用
        int switch_voice = 7;
        //表情
        int switch_expression = 8;
        //所有艾特
        int switch_at = 9;
        //世界聊天等级
        int switch_world_chat_level = 10;
        //频道分发
        int switch_channel_distribution = 11;
        //频道切换
        int switch_channel_change = 12;
        //举报
        int switch_report = 13;
        //聊天SDK
        int switch_chat_sdk = 14;
        //频道免打扰
        int switch_no_disturb = 15;
        //世界频道
        int switch_world_chat = 16;
        //好友sdk
        int switch_friend_sdk = 17;
        //好友备注
        int switch_friend_remark = 18;
        //好友群聊
        int switch_friend_group_chat = 19;
        //好友黑名单
        int switch_friend_blacklist = 20;
        //添加好友
        int switch_friend_add = 21;
        //好友推荐
        int switch_friend_recommend = 22;
        //好友推荐-同盟推荐
        int switch_friend_team_recommend = 23;
        //好友搜索
        int switch_friend_search = 24;
        //是否展示角标
        int switch_friend_dot = 25;
        //好友全部添加
        int switch_friend_all_add = 26;
        //频道整体不可播
        int switch_channel_all_reject = 27;

    }
}
