/*
 * Native entry points for the Unity game. initSdk reads the start-up JSON and sets up the SDK.
 * setLanguage maps the game's language codes onto the language manager. sendMessageToNative
 * decodes each game message by its type code, handles the toast, player-update and image kinds
 * itself, and forwards the remaining kinds to the registered listeners. messageFromSdk sends text
 * back either to the Unity object or, in window-debug mode, onto the event bus.
 */
package com.solvevex.commonLibrary.unity;

import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.Gson;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.baseLibrary.utils.SharedPreferencesUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.event.DebugUnityEvenData;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.init.ModuleDataManager;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.util.TextViewHelp;
import com.solvevex.commonLibrary.util.image.UnityImageHelp;
import com.unity3d.player.UnityPlayer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommonUnityHelp {
    private static final String TAG = "CommonUnityHelp";

    /**
     * Name of the Unity game object that receives messages sent back by messageFromSdk.
     */
    public static final String UnityObjName = "mpObj";//Unity接收消息父窗口的名字
    public static final String DEBUG_SEND_TAG = "DEBUG_SEND_TAG_UnityHelp";//调试消息的Tag
    public static final String DEBUG_SEND_TYPE = "DEBUG_SEND_TYPE_UnityHelp";//调试消息的type
    /**
     * When true, messageFromSdk posts to the event bus instead of calling Unity.
     */
    public static boolean isWindowDebug;//是否是调试窗口

    private static boolean s_isInit;

    /**
     * Static and unsynchronised; listeners are never removed, and the same listener added twice is
     * called twice per message.
     */
    private static List<OnUnitDataListener> listeners = new ArrayList<>();

    public static void addListener(OnUnitDataListener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public interface OnUnitDataListener {
        boolean onUnityData(String json);
    }

    /**
     * Takes CommonInit JSON. Any throw, such as malformed JSON or a payload with no playerInfo, is
     * caught and printed, and the SDK setup calls that follow it are skipped.
     */
    public static void initSdk(String json) {
        AppLog.e(TAG, "__________initChatSdk_______>" + json);
        try {
            CommonUnityData.CommonInit commonInit = new Gson().fromJson(json, CommonUnityData.CommonInit.class);
            //设置用户信息
            CommonUnityData.UnityPlayerInfo playerInfoData =commonInit.getPlayerInfo();
            AppLog.e(TAG,"===========>",playerInfoData);

            //设置网络信息
            InitSdk.setMpNetworkInfos(commonInit.getMpNetworkInfos());
            InitSdk.setGameServiceId(commonInit.getServerId());
            // The SDK user id is taken from playerId, not from userId.
            InitSdk.setUserId(playerInfoData.getPlayerId());
            InitSdk.setPlayerPower(playerInfoData.getPower());
            PlayerInfoProto.PlayerInfo playerInfo =
                    PlayerInfoProto.PlayerInfo.newBuilder().
                            setPlayerId(playerInfoData.getPlayerId()).
                            setLevel(playerInfoData.getLevel()).
                            setName(playerInfoData.getName()).
                            setHeadId(playerInfoData.getHeadIconID()).
                            setHeadFrameId(playerInfoData.getHeadIconFrameID()).
                            build();
            AppLog.e(TAG,"===========>",playerInfo.toString());
            // Runs last, after network, service id, user id and power are set.
            InitSdk.initSdk(playerInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * @param type
     *       {1,"EN"},--- 英语
     *         {2,"CN"},--- 中文
     *         {3,"TW"},--- 繁体
     *         {4,"RU"},---俄语
     *         {5,"KO"},---韩语
     *         {6,"JP"},---日语
     *         {8,"TR"},---土耳其
     *         {14,"ID"},---印尼
     */
    public static void setLanguage(int type) {
        // Codes with no case, e.g. 7, leave this initial value unchanged and it is still passed on
        // below.
        String languageType = "";
        switch (type) {
            case 1: {
                languageType = LanguageManager.LAN_EN;
            }
            break;
            case 2: {
                languageType = LanguageManager.LAN_ZH;
            }
            break;
            // Traditional Chinese (3) maps to the same constant as Chinese (2).
            case 3: {
                languageType = LanguageManager.LAN_ZH;
            }
            break;
            case 4: {
                languageType = LanguageManager.LAN_RU;
            }
            break;
            case 5: {
                languageType = LanguageManager.LAN_KO;
            }
            break;
            case 6: {
                languageType = LanguageManager.LAN_JA;
            }
            break;
            case 8: {
                languageType = LanguageManager.LAN_TR;
            }
            break;
            case 14: {
                languageType = LanguageManager.LAN_ID;
            }
            break;
            default:

                break;
        }
        // Preferences are initialised against the application before the language is set and
        // modules are told to refresh.
        SharedPreferencesUtil.initSP(UnityActivityManager.getApplication());
        LanguageManager.getInstance().setCurrentLanguage(languageType);
        ModuleDataManager.getInstance().updateLanguage();
    }


    /**
     * Messages whose kinds are handled here return early; all others, including unknown codes and
     * JSON that fails to parse, fall through to the listener loop.
     */
    public static void sendMessageToNative(final String json) {
        final Gson gson = new Gson();
        UnityEvenData pEventData = new UnityEvenData();
        AppLog.e(TAG,"------sendMessageToNative------->",json);
        try {
            // First parse reads only the type field; for example type 1002 maps to Toast, and the
            // JSON is then parsed again as CommonUnityData.Toast.
            CommonUnityData.CommonDataType type = CommonUnityData.CommonDataType.valueOf(new Gson().fromJson(json, CommonUnityData.BaseUnityData.class).getType());
            if (null != type) {
                switch (type) {
                    // Response and Jump are consumed here and not forwarded to listeners.
                    case Response:
                        return;
                    case Jump:
                        return;
                    case Toast:
                        CommonUnityData.Toast sdkData = gson.fromJson(json, CommonUnityData.Toast.class);
                        String tip = sdkData.getTip();
                        ToastUtils.showShortSafe(TextViewHelp.formatNameColor(tip));
                        return;
                    case UpdatePlayerInfo:
                        updateUserPlayerData(gson.fromJson(json, CommonUnityData.UpdateUserInfo.class));
                        return;
                    case SendImage:
                        //游戏发送图片数据
                        CommonUnityData.SendImageData imageData = gson.fromJson(json, CommonUnityData.SendImageData.class);
                        UnityImageHelp.getInstance().saveUnityImageData(imageData);
                        return;
                    // Close, GetImage and ShowSDKResponse reach here and go on to the listeners.
                    default:

                        break;
                }
            }
        } catch (Throwable e) {
            // A parse failure is only printed; the raw JSON still goes to the listeners.
            e.printStackTrace();
        }

        //传递相关数据到相关功能的监听者
        int length = listeners.size();
        for (int i = 0; i < length; i++) {
            listeners.get(i).onUnityData(json);
        }


    }

    /**
     * 更新用户信息
     *
     * @param updateUserInfo 用户信息
     */
    private static void updateUserPlayerData(final CommonUnityData.UpdateUserInfo updateUserInfo) {
        // A message with no player info changes nothing and posts no event.
        if (null == updateUserInfo || null == updateUserInfo.getPlayerInfo()) {
            return;
        }
        //CommonDataManager  保存在Data内部
        new Observable<PlayerInfoEntity>() {

            @Override
            protected void subscribeActual(Observer<? super PlayerInfoEntity> observer) {
                // Subscribers get an empty disposable, so disposing does not stop the work below
                // once it has started.
                observer.onSubscribe(Disposables.empty());
                try {
                final CommonUnityData.UnityPlayerInfo playerInfo = updateUserInfo.getPlayerInfo();
                PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity.Builder()
                        .headId(playerInfo.getHeadIconID())
                        .headFrameId(playerInfo.getHeadIconFrameID())
                        .level(playerInfo.getLevel())
                        .name(playerInfo.getName())
                        .playerId(playerInfo.getPlayerId())
                        .headUrl(playerInfo.getHeadIcon())
                        .headFrameUrl(playerInfo.getHeadIconFrame())
                        .nameExtra(playerInfo.getUnionName())
                        .build();
                AppLog.e(TAG, "-------UpdateUserInfo-----playerInfoEntity----", playerInfoEntity.toString());
                // The entity is stored in the shared player data before the local-user check.
                CommonDataManager.getInstance().updatePlayerData(playerInfoEntity);
                PlayerInfoEntity localUserData = CommonDataManager.getInstance().getLocalUserData();
                // Local user data is replaced only when none exists yet or it has the same player
                // id; a different player only gets logged.
                if (null != localUserData && !localUserData.getPlayerId().equals(playerInfoEntity.getPlayerId())) {
                    AppLog.e(TAG, "-------UpdateUserInfo-----localUserData----", localUserData.toString());
                } else {
                    //初始化 本地用户信息
                    CommonDataManager.getInstance().setLocalUserData(playerInfoEntity);
                }
                // Emits one value; a throw instead goes to onError and to the common error
                // consumer, and no event is posted.
                observer.onNext(playerInfoEntity);
                } catch (Throwable throwable) {
                    observer.onError(throwable);
                }
            }
        }
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<PlayerInfoEntity>() {
                    @Override
                    public void accept(PlayerInfoEntity playerInfoEntity) throws Exception {
                        //通知 更新用户信息使用
                        CommonEventData pCommonEventData =
                                new CommonEventData.Builder().data(playerInfoEntity).build();
                        // Announces the updated player on the event bus under this type and tag.
                        RxBus.getInstance().post("PLAYER_DATA_UPDATE_TYPE"
                                , "PLAYER_DATA_UPDATE_TAG",
                                pCommonEventData);
                    }
                }, RxUtils.commErrorConsumer());
    }

    /**
     * Chat 发送消息到 Unity
     *
     * @param json 消息内容
     */
    public static void messageFromSdk(String json) {
        AppLog.e(TAG, "=====messageFromChatSdk====isWindowDebug=>" + isWindowDebug, InitSdk.isDebug ,json);
        if (isWindowDebug) {

            DebugUnityEvenData debugUnityEven = new DebugUnityEvenData().setUnityData(json);
            RxBus.getInstance().post(DEBUG_SEND_TYPE, DEBUG_SEND_TAG, debugUnityEven);
        } else {
            // UnitySendMessage calls the method messageFromChatSdk on the game object mpObj with
            // the JSON string.
            UnityPlayer.UnitySendMessage(UnityObjName, "messageFromChatSdk", json);
        }

    }


}
