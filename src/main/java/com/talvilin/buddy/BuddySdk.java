/*
 * Connects the friend module's Unity side to the native BuddyActivity screen. initEven must run
 * first: it subscribes to login, disconnect and friend-init events on RxBus and registers the
 * Unity listener. On login, onAccoutLogin posts an empty request whose type and tag match the init
 * stream. A reply with result code 0 is parsed, stored and its blacklist sent to Unity, and then a
 * main-looper message reaches onInitModuleSuccess, which sets hasInit and opens the activity.
 * Later, showView and hideView open or close that activity, and showView also tells Unity whether
 * it could show.
 */
package com.talvilin.buddy;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.evvevia.entity.FriendInitProto;
import com.google.gson.Gson;
import com.talvilin.buddy.data.BuddyDataManager;
import com.talvilin.buddy.error.AppError;
import com.talvilin.buddy.module.buddy.BuddyActivity;
import com.talvilin.buddy.unity.UnityData;
import com.solvevex.baseLibrary.app.AppHandler;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.event.PbEventData;
import com.solvevex.commonLibrary.init.BaseInit;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 好友对接
 */
public class BuddySdk extends BaseInit {

    private static final String TAG="BuddySdk";

    /**
     * 显示view
     */
    private static final int SHOW_VIEW_INIT=1;
    /**
     * 初始化失败
     */
    private static final int SHOW_VIEW_INIT_ERROR=2;

    //初始化handler
    private static AppHandler activityAppHandler=new AppHandler(Looper.getMainLooper(), null, new AppHandler.AppHandlerListener() {
        // Runs on the main looper; only SHOW_VIEW_INIT triggers work here, and messages with any
        // other what value return without action.
        @Override
        public void handleMessage(Message msg) {
            //显示view
            if(msg.what==SHOW_VIEW_INIT){
                BuddySdk.getInstance().onInitModuleSuccess();
            }
        }
    });

    /**
     * Set to true only by onInitModuleSuccess and to false by onInitModuleError; showView reads it
     * to decide whether to open the activity and what show flag to report to Unity.
     */
    private boolean hasInit;

    /**
     * Private so that the only instance is the one built by BuddySdkHolder; the init call it makes
     * has an empty body.
     */
    private BuddySdk(){
        init();
    }

    /**
     * 初始化
     */
    public void init() {
    }

    /**
     * 初始完成
     */
    @Override
    protected void onInitModuleSuccess() {
        // Set before the activity starts so that later showView calls open the screen instead of
        // reporting show=false.
        hasInit=true;
        //初始完成
        AppLog.e(TAG,"好友初始化完成");
        createView();
    }

    /**
     * 初始异常
     */
    @Override
    protected void onInitModuleError() {
        hasInit=false;
        activityAppHandler.sendEmptyMessage(SHOW_VIEW_INIT_ERROR);
    }

    /**
     * 创建view
     */
    @Override
    public void createView() {
        Intent intent=new Intent();
        // The FIRST_MODULE extra marks the launch triggered by init completion; showView starts
        // the same activity without this extra.
        intent.putExtra("FIRST_MODULE",true);
        // The Activity held by UnityActivityManager serves as both the context and the launcher,
        // so it must be available when this runs.
        intent.setClass(UnityActivityManager.getActivity(),BuddyActivity.class);
        UnityActivityManager.getActivity().startActivity(intent);
    }

    /**
     * 显示View
     */
    @Override
    public void showView()
    {
        // The response is sent to Unity on both branches; only its show flag and whether the
        // activity starts depend on hasInit.
        CommonUnityData.ShowSDKResponse showSDKResponse=new CommonUnityData.ShowSDKResponse();
        showSDKResponse.setMainType(0);
        showSDKResponse.setType(CommonUnityData.CommonDataType.ShowSDKResponse.getTypeCode());
        // Before init has completed nothing opens, and Unity receives show=false so it can react.
        if (!hasInit) {
            AppLog.e(TAG,"-----BuddySdk------->",hasInit);
            showSDKResponse.setShow(false);
        }
        else{
            showSDKResponse.setShow(true);
            Intent intent = new Intent();
            intent.setClass(UnityActivityManager.getActivity(), BuddyActivity.class);
            UnityActivityManager.getActivity().startActivity(intent);
        }
        // Serialized with Gson and handed to Unity through CommonUnityHelp.messageFromSdk.
        String msg=new Gson().toJson(showSDKResponse);
        CommonUnityHelp.messageFromSdk(msg);
    }

    /**
     * 隐藏View
     */
    @Override
    public void hideView()
    {
        BuddyActivity buddyActivity= BuddyActivity.getBuddyActivity();
        // getBuddyActivity may return null when no screen is open, and in that case hideView does
        // nothing.
        if (null != buddyActivity) {
            buddyActivity.closeActivity();
        }
    }

    /**
     * 收到服务器登录消息
     * @param eventData 数据
     */
    @Override
    protected void onAccoutLogin(CommonEventData eventData){
        // Sends an empty payload tagged EVENT_TYPE_10 / EVENT_TAG_1, the same type and tag pair
        // that initEven subscribes to for the friend-init reply; it is posted on the
        // SEND_SERVICE_EVENT channel.
        PbEventData sendPbEventData=new PbEventData.Builder()
                .eventTag("EVENT_TAG_1")
                .eventType("EVENT_TYPE_10")
                .pbData(new byte[0])
                .instruction(1).module(10).
                        build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG",sendPbEventData);
    }

    /**
     * 服务器断开
     * @param eventData 数据
     */
    @Override
    protected void onScoketDisconnected(CommonEventData eventData){

    }

    public static void updateLanguage(){
        AppError.updateLanguage();
    }

    /**
     * 初始化事件
     */
    public static void initEven(){
        // Should run once; each call adds another set of subscribers, and every one of them would
        // handle the same event again.
        AppLog.e(TAG,"---------initEven----------->");
        //账号登录
        RxBus.getInstance().toObservableUiThread("ACCOUNT_LOGIN_SUCCESS_TYPE", "ACCOUNT_LOGIN_SUCCESS_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData=defEvent.getEventData();
                // Events whose data is not a CommonEventData are ignored.
                if(eventData instanceof CommonEventData){
                    CommonEventData commonEventData=(CommonEventData)eventData;
                    BuddySdk.getInstance().onAccoutLogin(commonEventData);
                }
            }
        });
        //tcp断开
        RxBus.getInstance().toObservableUiThread("SCOKET_DISCONNECTED_EVENT_TYPE", "SCOKET_DISCONNECTED_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData=defEvent.getEventData();
                if(eventData instanceof CommonEventData){
                    CommonEventData commonEventData=(CommonEventData)eventData;
                    BuddySdk.getInstance().onScoketDisconnected(commonEventData);
                }
            }
        });
        //好友初始化数据
        RxBus.getInstance().
                toObservable("EVENT_TYPE_10", "EVENT_TAG_1").
                map(new Function<DefEvent, DefEvent>() {
                    @Override
                    public DefEvent apply(DefEvent defEvent) throws Exception {
                        EventData eventData=defEvent.getEventData();
                        if(eventData instanceof PbEventData){
                            PbEventData pbEventData=(PbEventData)eventData;
                            // Only a PbEventData with result code 0 is parsed; any other event
                            // passes through map unchanged, and the subscriber's identical checks
                            // skip it.
                            if(pbEventData.getResultCode()==0){//请求成功
                                //解析数据
                                byte pb[]=pbEventData.getPbData();
                                AppLog.e(TAG,"------pbData---->",Arrays.toString(pb));
                                // parseFrom throws on malformed bytes; the exception goes to
                                // RxUtils.commErrorConsumer and, as RxJava error handling does,
                                // ends this subscription.
                                final FriendInitProto.FriendInitRsp friendInitRsp= FriendInitProto.FriendInitRsp.parseFrom(pb);
                                AppLog.e(TAG,"-------friendInitRsp---->",friendInitRsp.toString());
                               //存储好友信息
                                BuddyDataManager.getInstance().synInitData(friendInitRsp);
                                //好友黑名单
                                List<Long> friendIds = new ArrayList<>();
                                // Collects the player id of each blacklist entry; for example, two
                                // entries with ids 5 and 9 give [5, 9], sent to Unity as
                                // S2G_AllBlacklist, and an empty blacklist still sends an empty
                                // list.
                                int initBlack = friendInitRsp.getBlackListList().size();
                                for (int i = 0; i < initBlack; i++) {
                                    friendIds.add(friendInitRsp.getBlackList(i).getPlayer().getPlayerId());
                                }
                                UnityData.FSAllBlacklist friendAllfriend = new UnityData.FSAllBlacklist().setAllFriend(friendIds);
                                friendAllfriend.setType(UnityData.DataType.S2G_AllBlacklist.getTypeCode());
                                String unityMessage=new Gson().toJson(friendAllfriend);
                                CommonUnityHelp.messageFromSdk(unityMessage);
                            }
                        }
                        // Returns the event unchanged so that the subscriber can repeat the type
                        // and result checks after the scheduler switch.
                        return defEvent;
                    }
                }).
                compose(RxUtils.<DefEvent>schedulersTransformer()).
                subscribe(new Consumer<DefEvent>() {
                    // Runs after RxUtils' scheduler transformer and only posts SHOW_VIEW_INIT, so
                    // onInitModuleSuccess and the activity start happen on the main looper.
                    @Override
                    public void accept(DefEvent defEvent) throws Exception {
                        EventData eventData=defEvent.getEventData();
                        if(eventData instanceof PbEventData){
                            PbEventData pbEventData=(PbEventData)eventData;
                            if(pbEventData.getResultCode()==0){
                                activityAppHandler.sendEmptyMessage(SHOW_VIEW_INIT);
                            }
                        }
                    }
                }, RxUtils.commErrorConsumer());
        // The Unity listener is registered after all three event streams are subscribed.
        CommonUnityHelp.addListener(BuddyUnityHelp.getOnUnitDataListener());
    }

    /**
     * The holder class loads on the first getInstance call, so JVM class initialization builds
     * BUDDY_SDK exactly once, lazily and without explicit locking.
     */
    private static final class BuddySdkHolder {
        private static final BuddySdk BUDDY_SDK = new BuddySdk();
    }

    public static BuddySdk getInstance() {
        return BuddySdkHolder.BUDDY_SDK;
    }
}
