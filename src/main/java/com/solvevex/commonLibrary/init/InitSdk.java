/*
 * Starts the SDK inside an Android app and drives a login chain over a socket, keeping all state
 * in static fields. The first initSdk call sets up app-wide helpers, lifecycle rebroadcasting and
 * listeners, points ConfigHelp at the first middle-platform address and fires requestAll; later
 * calls only re-point and call reconnection. From there the chain runs through callbacks: a
 * gateway success calls initSocket, the socket-finished RxBus event calls sendLogin, and the reply
 * to that login stores player data and posts a login-success event. Gateway failures step ipSize
 * through mpNetworkInfos, reconnection events are counted against reconnectionMaxSize, and
 * isReconnection keeps reconnects from overlapping.
 */
package com.solvevex.commonLibrary.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.AccountLoginProto;
import com.evvevia.entity.PlayerInfoProto;
import com.codemonkeylabs.fpslibrary.FrameDataCallback;
import com.codemonkeylabs.fpslibrary.TinyDancer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.net.http.HttpPollingHelp;
import com.solvevex.baseLibrary.net.http.OkNetManager;
import com.solvevex.baseLibrary.utils.AppMenIfoUtil;
import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.baseLibrary.utils.SharedPreferencesUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.baseLibrary.utils.Utils;
import com.solvevex.baseLibrary.view.text.TextFontManager;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.event.PbEventData;
import com.solvevex.commonLibrary.file.AliyunOssHelp;
import com.solvevex.commonLibrary.file.FileFactory;
import com.solvevex.commonLibrary.gateway.ConfigHelp;
import com.solvevex.commonLibrary.gateway.OssResult;
import com.solvevex.commonLibrary.gateway.RouteResult;
import com.solvevex.commonLibrary.gateway.ServerHost;
import com.solvevex.commonLibrary.net.DataPkgProcess;
import com.solvevex.commonLibrary.net.HeartbeatHelp;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.util.FileDownloadUploadHelp;
import com.solvevex.commonLibrary.util.FileManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class InitSdk {
    private static final String TAG = "InitSdk";
    /* 当前使用的中台地址下标 */
    private static int ipSize;
    /**
     * Counts reconnection events since the last reset. Once it reaches reconnectionMaxSize, the
     * reconnection subscriber closes the socket instead of reconnecting.
     */
    private static int reconnectionSize;
    private static final int reconnectionMaxSize = 5;
    private static PlayerInfoProto.PlayerInfo s_playerInfo;//玩家基础信息
    /**
     * Read each time a gateway request or a login request is built, so it must be set through
     * setUserId before initSdk for the first gateway request to carry it.
     */
    private static Long userId;
    /**
     * Nothing in this class clears it, so the full setup branch of initSdk runs once per process
     * and every later call takes the reconnect branch.
     */
    private static boolean hasInit;
    /* 游戏区服ID */
    private static int s_gameServiceId;
    /* 玩家在服务器上的战斗力 */
    private static long s_playerPower;
    /* 中台服务器地址信息 */
    private static List<CommonUnityData.MiddlePlatformNetworkInfo> mpNetworkInfos;

    /**
     * Keeps a second reconnection from starting while one is running. It is cleared on gateway
     * failure, when no socket is started, and once the socket-initialised event arrives.
     */
    private static boolean isReconnection;

    /**
     * Set to true only after a login reply with result code 0 has been stored; nothing in this
     * class sets it back to false.
     */
    private static boolean isLogin;

    /**
     * Public switch, read only to decide whether a toast is shown on successful login.
     */
    public static boolean isDebug;

    /**
     * Replaces the stored player info on every call, so a later reconnect logs in with the newest
     * player. The setup steps are ordered: the application is handed to BaseApp and Utils before
     * the helpers that use it, and initListener registers the gateway and socket callbacks before
     * requestAll sends the first request, so a reply always finds its listener.
     */
    public static void initSdk(PlayerInfoProto.PlayerInfo playerInfo) {
        InitSdk.s_playerInfo = playerInfo;
        if (!hasInit) {
            // Lowers the priority of the calling thread, and it stays lowered on that thread after
            // this call returns.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            UnityActivityManager.getActivity();
            hasInit = true;
            BaseApp.setApplication(UnityActivityManager.getApplication());
            Utils.init(UnityActivityManager.getApplication());
            CommonDataBase.getDataBase().localDao();
            FileUtil.init(UnityActivityManager.getApplication());
            initListenerActivity(UnityActivityManager.getApplication());
            // Boolean.parseBoolean gives true only for the text true, in any case; any other
            // resource value turns logging off.
            int id = ResourcesUtil.getStringId("isShowLog");
            String string = UnityActivityManager.getApplication().getResources().getString(id);
            AppLog.e(TAG, "---------------->" , Boolean.parseBoolean(string));
            AppLog.init(Boolean.parseBoolean(string), "TalvilinBackboneSDK");
            FileManager.getInstance();
            FileFactory.setFactoryType("Aliyun");
            initOk();
            SharedPreferencesUtil.initSP(UnityActivityManager.getApplication());
            initListener();
            //初始化子模块中的一些事件类
            ModuleDataManager.getInstance().registeredEvent();
            LanguageManager.getInstance().setLocalLanguage();
            ModuleDataManager.getInstance().updateLanguage();
            //路由初始化
            initRouter();
            initToast();
            initTextFont();
            // Only the first address is tried here, and only when it has a non-empty IP and a
            // positive port; otherwise ConfigHelp keeps whatever service it had, yet requestAll
            // still runs.
            if (mpNetworkInfos != null && mpNetworkInfos.size() > 0) {
                ipSize = 0;
                CommonUnityData.MiddlePlatformNetworkInfo info = mpNetworkInfos.get(ipSize);
                if (!TextUtils.isEmpty(info.getMiddlePlatformIP()) && info.getMiddlePlatformPort() > 0) {
                    ConfigHelp.initService(info.getMiddlePlatformIP(), info.getMiddlePlatformPort());
                }
            }
            requestAll();
        }else {
            // Repeat calls reset to the first address and go through reconnection, which does
            // nothing while a reconnect is already marked as running.
            if (mpNetworkInfos != null && mpNetworkInfos.size() > 0) {
                ipSize = 0;
                CommonUnityData.MiddlePlatformNetworkInfo info = mpNetworkInfos.get(ipSize);
                if (!TextUtils.isEmpty(info.getMiddlePlatformIP()) && info.getMiddlePlatformPort() > 0) {
                    ConfigHelp.initService(info.getMiddlePlatformIP(), info.getMiddlePlatformPort());
                }
            }
            reconnection();
        }
        // Storage and memory figures are logged on both branches.
        AppLog.e(TAG, "===>" , AppMenIfoUtil.getTotalSpace(UnityActivityManager.getApplication()));
        List<String> memInfo = AppMenIfoUtil.getMemInfo();
        AppLog.e(TAG, "===>" , new Gson().toJson(memInfo));
    }

    private static void initTextFont() {
        TextFontManager.getInstance().setFontPath("font/font_content.ttf");
    }

    private static void debugView() {
        TinyDancer.create()
                .redFlagPercentage(.1f)
                .startingXPosition(200)
                .startingYPosition(600)
                .addFrameDataCallback(new FrameDataCallback() {
                    @Override
                    public void doFrame(long previousFrameNs, long currentFrameNs, int droppedFrames) {

                    }
                })
                .show(UnityActivityManager.getApplication());
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .detectNetwork()
                .detectDiskReads()
                .detectDiskWrites()
                .detectCustomSlowCalls()
                .penaltyLog()
                .build());
    }

    private static void initRouter() {
        ARouter.openDebug();
        ARouter.openLog();
        // 路由表由 arouter-compiler 生成（模块名 talvilin，ARouter 自带的为 arouterapi）。init 只在设备的 dex 中查找路由表，这里先把各分组交给 ARouter
        try {
            // Collects group names and group classes from both generated root classes into one
            // map; a later root that reuses a group name replaces the earlier entry.
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            for (String module : new String[]{"arouterapi", "talvilin"}) {
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module).newInstance()).loadInto(groups);
            }
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (Exception e) {
            AppLog.e(TAG, "---initRouter--->", e);
        }
        ARouter.init(UnityActivityManager.getApplication());
    }

    /**
     * Must be set before initSdk, which picks the first address from it. onError reads the field
     * live, so a later call changes which list failures step through.
     */
    public static void setMpNetworkInfos(List<CommonUnityData.MiddlePlatformNetworkInfo> mpNetworkInfos) {
        InitSdk.mpNetworkInfos = mpNetworkInfos;
    }

    /**
     * Sent as the game server ID in the next login request; a change after login takes effect only
     * on the next sendLogin.
     */
    public static void setGameServiceId(int gameServiceId) {
        s_gameServiceId = gameServiceId;
    }

    public static int getGameServiceId() {
        return s_gameServiceId;
    }

    public static long getPlayerPower() {
        return s_playerPower;
    }

    /**
     * Read when the login request is built, in the same way as the game server ID.
     */
    public static void setPlayerPower(long playerPower) {
        s_playerPower = playerPower;
    }

    public static PlayerInfoProto.PlayerInfo getPlayerInfo() {
        return s_playerInfo;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    private static void initListener() {
        // A gateway failure moves to the next address in mpNetworkInfos and repeats every request;
        // a success goes on to open the socket.
        ConfigHelp.newInstance().setListener(new ConfigHelp.GetGatewayListener() {
            @Override
            public void onError() {
                AppLog.e(TAG, "------网关请求失败-----");
                isReconnection = false;
                if (mpNetworkInfos != null) {
                    // Example: with two addresses, the first failure raises ipSize to 1 and
                    // retries with the second; the second failure raises it to 2, the size check
                    // fails and no further request is made. Later entries skip the IP and port
                    // check applied to the first.
                    ipSize++;
                    if (mpNetworkInfos.size() > ipSize) {
                        CommonUnityData.MiddlePlatformNetworkInfo info = mpNetworkInfos.get(ipSize);
                        ConfigHelp.initService(info.getMiddlePlatformIP(), info.getMiddlePlatformPort());
                        requestAll();
                    }
                }
            }

            @Override
            public void onComplete() {
                AppLog.e(TAG, "------网关请求成功-----");
                initSocket();
            }
        });
        // Delivered on the UI thread. Only code 0 sends the login, and the guard is released
        // afterwards for any code.
        RxBus.getInstance().toObservableUiThread("INIT_SCOKET_FINISHED_EVENT_TYPE", "INIT_SCOKET_FINISHED_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                CommonEventData eventData = (CommonEventData) defEvent.getEventData();
                if (eventData.getCode() == 0) {
                    AppLog.e(TAG, "-----------INIT_SCOKET_FINISHED_EVENT_TAG-----------------");
                    sendLogin();
                }
                isReconnection = false;
            }
        });
        // Subscribed with toObservable, not the UI-thread variant used above. Data true resets the
        // count before it is raised, so counting restarts at 1; data false only raises it.
        RxBus.getInstance().toObservable("SCOKET_RECONNECTION_EVENT_TYPE", "SCOKET_RECONNECTION_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                CommonEventData eventData = (CommonEventData) defEvent.getEventData();
                Boolean data = (Boolean) eventData.toData();
                if (eventData.getCode() == 0) {
                    if (data) {
                        reconnectionSize = 0;
                    }
                    reconnectionSize++;
                    // Example: starting from 0, five events with data false give counts 1 to 5.
                    // The fifth reaches the limit of 5, so the socket is closed if connected and
                    // no reconnection starts; this repeats on each further false event until a
                    // true one resets the count.
                    if (reconnectionSize >= reconnectionMaxSize) {
                        AppLog.e(TAG, "超过最大重试次数");
                        if (DataPkgProcess.getInstance().isConnected()) {
                            DataPkgProcess.getInstance().close();
                        }
                        return;
                    }
                    reconnection();
                }
            }
        });
        // Handles the reply to sendLogin, which posts with this same type and tag pair. The
        // heartbeat starts with the player ID given to initSdk, before the reply is parsed. A
        // failed login stops there: no player data is stored and no success is posted.
        RxBus.getInstance().toObservable("EVENT_TYPE_8", "EVENT_TAG_1").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                // Events of any other type on this pair are ignored.
                if (eventData instanceof PbEventData) {

                    PbEventData pbEventData = (PbEventData) eventData;
                    AppLog.e(TAG, "----------ACCOUNT_LOGIN-----------------", DataPkgProcess.getInstance().isConnected());
                    AppLog.e(TAG, "----------ACCOUNT_LOGIN-----------------", pbEventData.getResultCode());
                    //启动心跳
                    HeartbeatHelp.getInstance().setUserId(s_playerInfo.getPlayerId());
                    HeartbeatHelp.getInstance().start();
                    if (pbEventData.getResultCode() != 0) {
                        return;
                    }

                    AccountLoginProto.AccountLoginRes accountLoginRes = AccountLoginProto.AccountLoginRes.parseFrom(pbEventData.getPbData());
                    PlayerInfoProto.PlayerInfo player = accountLoginRes.getPlayer();
                    PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity.Builder().build().pbToEntity(player);
                    // The entity is stored both as local user data and as player data, and login
                    // success is posted only after both updates.
                    CommonDataManager.getInstance().setLocalUserData(playerInfoEntity);
                    CommonDataManager.getInstance().updatePlayerData(playerInfoEntity);
                    AppLog.e(TAG, "----------ACCOUNT_LOGIN-----------------", playerInfoEntity.toString());
                    CommonEventData build = new CommonEventData.Builder().code(0).build();
                    // Set before the post so isLogin already reports true when the success event
                    // is sent.
                    isLogin = true;
                    RxBus.getInstance().post("ACCOUNT_LOGIN_SUCCESS_TYPE", "ACCOUNT_LOGIN_SUCCESS_TAG", build);
                    if (isDebug) {
                        ToastUtils.showShortSafe("登陆成功");
                    }
                }
            }
        });
        // Turning the screen on while no socket is connected posts a reconnection event carrying
        // false, so these attempts count toward reconnectionMaxSize rather than resetting it.
        AndroidScreenObserved.getInstance().addListener(new AndroidScreenObserved.OnActionScreenListener() {
            @Override
            public void onActionOff() {
                AppLog.e(TAG, "-----------onActionOff-------");
            }

            @Override
            public void onActionOn() {
                AppLog.e(TAG, "-----------onActionOn-------", DataPkgProcess.getInstance().isConnected());
                if (!DataPkgProcess.getInstance().isConnected()) {
                    AppLog.e(TAG, "-----------尝试重连-------");
                    CommonEventData build = new CommonEventData.Builder().data(false).code(0).build();
                    RxBus.getInstance().post("SCOKET_RECONNECTION_EVENT_TYPE", "SCOKET_RECONNECTION_EVENT_TAG", build);
                }
            }
        });
    }

    /**
     * Synchronized on the class, so two callers cannot both pass the first flag check at once. The
     * work runs when subscribed, through RxUtils.schedulersTransformer, so the flag is checked
     * again there before it is set. Any open socket is closed, and a new one is opened by
     * initSocket after the fresh gateway reply. The Observable only completes and emits no value,
     * so the consumer body never runs.
     */
    private static synchronized void reconnection() {
        if (isReconnection) {
            return;
        }
        new Observable<Boolean>() {
            @Override
            protected void subscribeActual(Observer<? super Boolean> observer) {
                if (isReconnection) {
                    return;
                }
                isReconnection = true;
                if (DataPkgProcess.getInstance().isConnected()) {
                    DataPkgProcess.getInstance().close();
                }
                requestAll();
                observer.onComplete();
            }
        }.compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                });

    }

    /**
     * Called only from the socket-finished event, which follows an initSocket that found a
     * non-null route result, so that result is not null-checked here. The reply is matched by the
     * EVENT_TYPE_8 and EVENT_TAG_1 pair set on the packet below.
     */
    private static void sendLogin() {
        RouteResult gatewayResult = ConfigHelp.newInstance().getRouteResult();
        // String concatenation turns a null userId into the text null.
        AccountLoginProto.AccountLoginReq accountLoginReq = AccountLoginProto.AccountLoginReq.newBuilder()
                .setUserId(userId + "")
                .setToken(gatewayResult.getToken())
                .setTimestamp(gatewayResult.getTimestamp())
                .setPlayer(s_playerInfo)
                .setGameSvrId(s_gameServiceId)
                .setPlayerPower(s_playerPower).build();
        AppLog.e(TAG, "---------sendLogin------>", accountLoginReq.toString());
        PbEventData pbEventData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_1")
                .eventType("EVENT_TYPE_8")
                .instruction(1)
                .module(8)
                .pbData(accountLoginReq.toByteArray())
                .build();
        // Hands the packet to whichever subscriber sends to the server; this class only posts it.
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);

    }

    private static void initOk() {
        // One client is shared by the polling helper and the network manager, so both use the same
        // connection pool and dispatcher.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        HttpPollingHelp.getInstance().init(okHttpClient);
        OkNetManager.get().initOkClient(okHttpClient);
    }


    /**
     * 生命周期事件发送
     *
     * @param eventType eventType
     * @param eventTag  eventTag
     * @param bundle    bundle
     * @param activity  activity
     */
    private static void sendLifecycleEvent(String eventType, String eventTag, Bundle bundle, Activity activity) {
        // getCanonicalName returns null for anonymous and local classes, and getSimpleName is
        // empty for anonymous ones, so subscribers can receive either value.
        RxBus.getInstance().post(eventType, eventTag, new ActivityEventData()
                .setCanonicalName(activity.getClass().getCanonicalName())
                .setClassName(activity.getClass().getSimpleName())
                .setBundle(bundle));
    }


    public static void setUserId(Long userId) {
        InitSdk.userId = userId;
    }

    private static void requestGateway() {
        ConfigHelp.newInstance().requestGateway(userId);
    }

    /**
     * Starts four independent requests. Only the OSS config callback is handled here; the gateway
     * result arrives through the listener set in initListener.
     */
    private static void requestAll() {
        requestGateway();
        ConfigHelp.newInstance().requestBQ();
        ConfigHelp.newInstance().requestFun();
        ConfigHelp.newInstance().getOssConfig(new ConfigHelp.GetGatewayListener() {
            @Override
            public void onComplete() {
                String ossConfigStr = ConfigHelp.newInstance().getOssConfigStr();
                // An empty or missing config leaves the file helper uninitialised.
                if (TextUtils.isEmpty(ossConfigStr)) {
                    return;
                }
                try {
                    List<OssResult> result = new Gson().fromJson(ossConfigStr, new TypeToken<List<OssResult>>() {
                    }.getType());
                    // Only the first OSS entry is used, and only when FileFactory returns an
                    // Aliyun helper.
                    if (result.size() > 0) {
                        OssResult ossResult = result.get(0);
                        FileDownloadUploadHelp fileHelp = FileFactory.getFileHelp();
                        if (fileHelp instanceof AliyunOssHelp) {
                            ((AliyunOssHelp) fileHelp).init(ossResult.getEndpointTransport(), ossResult.getEnvironmentName());
                            AppLog.e(TAG, "-------getOssConfig-----------》", ossResult);
                        }
                    }


                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Runs after a gateway success. Each early exit clears isReconnection so a later reconnection
     * can start; when the socket is started, the flag stays set until the socket-finished event
     * clears it.
     */
    private static void initSocket() {
        RouteResult gatewayResult = ConfigHelp.newInstance().getRouteResult();
        if (gatewayResult == null) {
            isReconnection = false;
            return;
        }
        ServerHost svrHost = gatewayResult.getSvrHost();
        if (svrHost == null) {
            isReconnection = false;
            return;
        }
        if (svrHost.isDataOk()) {
            String serverIp = svrHost.getServerIp();
            int server = svrHost.getServer();
            // Connecting needs isDataOk, a non-empty IP and a positive getServer value; any other
            // case falls through to clearing the flag.
            if (!TextUtils.isEmpty(serverIp) && server > 0) {
                DataPkgProcess.getInstance().init(ConfigHelp.newInstance().getRouteResult().getSvrHost().getServerIp(), ConfigHelp.newInstance().getRouteResult().getSvrHost().getServerPort());
                DataPkgProcess.getInstance().startConnected();
                return;
            }
        }
        isReconnection = false;
    }

    /**
     * 初始化生命周期监听
     *
     * @param application Application
     */
    private static void initListenerActivity(Application application) {
        // Rebroadcasts every activity callback on RxBus under its own type and tag pair. Only
        // create and save-instance-state pass a bundle, and on a fresh create that bundle is null.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                sendLifecycleEvent("ON_CREATE_ACTIVITY_EVENT_TYPE", "ON_CREATE_ACTIVITY_EVENT_TAG", savedInstanceState, activity);

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                sendLifecycleEvent("ON_START_ACTIVITY_EVENT_TYPE", "ON_START_ACTIVITY_EVENT_TAG", null, activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                sendLifecycleEvent("ON_RESUME_ACTIVITY_EVENT_TYPE", "ON_RESUME_ACTIVITY_EVENT_TAG", null, activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                sendLifecycleEvent("ON_PAUSE_ACTIVITY_EVENT_TYPE", "ON_PAUSE_ACTIVITY_EVENT_TAG", null, activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                sendLifecycleEvent("ON_STOP_ACTIVITY_EVENT_TYPE", "ON_STOP_ACTIVITY_EVENT_TAG", null, activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                sendLifecycleEvent("ON_SAVE_INSTANCE_STATE_ACTIVITY_EVENT_TYPE", "ON_SAVE_INSTANCE_STATE_ACTIVITY_EVENT_TAG", outState, activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                sendLifecycleEvent("ON_DESTROY_ACTIVITY_EVENT_TYPE", "ON_DESTROY_ACTIVITY_EVENT_TAG", null, activity);
            }
        });
    }

    private static void initToast() {
        //自定义布局文件：背景、文字样式自己调
        ToastUtils.setView(com.solvevex.commonLibrary.R.layout.toast_layout);
        //设置布局参数（偏移量、重心）
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.getView();
    }
}
