/*
 * Keeps a socket session alive by posting a heartbeat ping every 5000 ms on the RxBus send channel
 * and matching the server's echoes against the pings still pending. setUserId should be called
 * before start so that outgoing pings carry the id that resolveMessage later compares. start
 * schedules the first message on heartHandler, and each sendHeartMessage schedules the next one,
 * so the loop ends only when a send finds isStop set or a disconnect. The constructor's bus
 * subscriptions feed replies into process, stop the loop and ask for reconnection when the socket
 * drops, and record a forced logout that suppresses that reconnection request.
 */
package com.solvevex.commonLibrary.net;

import android.os.Message;
import android.text.TextUtils;

import com.evvevia.entity.HeartbeatProto;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.thread.NewThreadHandler;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.baseLibrary.utils.StringUitls;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.event.PbEventData;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HeartbeatHelp {

    private static final String TAG = "HeartbeatHelp";

    /**
     * 心跳检测
     */
    private static final int MAX_HEAT = 12;
    /**
     * Handler message code that heartHandler maps to sendHeartMessage; start and sendHeartMessage
     * both post it.
     */
    private static final int SEND_MESSAG_WHAT = 1;
    /**
     * 心跳时间间隔
     */
    private static final int SEND_MESSAG_TIME = 5000;

    /**
     * Separator between user id and heart id in a ping. As a regex in split it matches only a
     * literal underscore.
     */
    private static final String STR_INTERVAL = "_";

    /**
     * 服务端是否强制下线
     */
    private boolean isServiceDisconnect = false;
    /**
     * 当前用户id
     */
    private long userId;
    /**
     * 心跳 检测 map
     */
    private Map<Long, String> heartMsgMap = new ConcurrentHashMap<>();
    /**
     * 心跳id
     */
    private long heartId;

    /**
     * Any message other than SEND_MESSAG_WHAT is ignored.
     */
    private NewThreadHandler heartHandler = new NewThreadHandler("heartHandler") {
        @Override
        protected void working(Message message) {
            if (message.what == SEND_MESSAG_WHAT) {
                sendHeartMessage();
            }
        }
    };

    /**
     * Only used to log the milliseconds elapsed between consecutive sends.
     */
    private long time;
    /**
     * 是否停止心跳
     */
    private boolean isStop;

    /**
     * These subscriptions are made once, when the singleton is first created, and stay active for
     * its lifetime.
     */
    private HeartbeatHelp() {
        RxBus.getInstance().toObservable("EVENT_TYPE_8", "EVENT_TAG_2")
                .subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent event) throws Exception {
                        PbEventData pbEventData = (PbEventData) event.getEventData();
                        // Only replies with result code 0 are parsed. If parseFrom throws, the
                        // exception goes to the common error consumer, and in RxJava an exception
                        // from this consumer also ends the subscription.
                        if (pbEventData.getResultCode() == 0) {
                            HeartbeatProto.Heartbeat heartbea = HeartbeatProto
                                    .Heartbeat.parseFrom(pbEventData.getPbData());
                            AppLog.e(TAG, "-----COMMAND_HEARTBEAT-----<", heartbea.getPing());
                            process(heartbea.getPing());
                        }
                    }
                }, RxUtils.commErrorConsumer());
        RxBus.getInstance().toObservable("SCOKET_DISCONNECTED_EVENT_TYPE", "SCOKET_DISCONNECTED_EVENT_TAG")
                .subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent event) throws Exception {
                        // Setting isStop makes the next scheduled sendHeartMessage return without
                        // rescheduling, which ends the loop.
                        isStop = true;
                        // A reconnection request (data false, code 0) is posted only when the
                        // server has not forced this client offline.
                        if (!isServiceDisconnect) {
                            AppLog.e(TAG, "-----------尝试重连-------");
                            CommonEventData eventData = new CommonEventData.Builder().data(false).code(0).build();
                            RxBus.getInstance().post("SCOKET_RECONNECTION_EVENT_TYPE", "SCOKET_RECONNECTION_EVENT_TAG", eventData);
                        }
                    }
                }, RxUtils.commErrorConsumer());
        //强制下线
        RxBus.getInstance().toObservable("EVENT_TYPE_8", "EVENT_TAG_-1")
                .subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent event) throws Exception {
                        AppLog.i(TAG, "----------SERVICE_DISCONNECT------------>");
                        // Stays true until the next start, so the following socket-disconnect
                        // event posts no reconnection request.
                        isServiceDisconnect = true;
                    }
                }, RxUtils.commErrorConsumer());
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Holder idiom: the instance, and with it the bus subscriptions, is created on the first
     * getInstance call.
     */
    private static final class HeartbeatHelpHoler {
        private static final HeartbeatHelp HEARTBEAT_HELP = new HeartbeatHelp();
    }

    public static HeartbeatHelp getInstance() {
        return HeartbeatHelpHoler.HEARTBEAT_HELP;
    }

    /**
     * 开启心跳
     */
    public void start() {
        AppLog.e(TAG, "--------start----------");
        // Both flags are reset and stale pending pings are discarded before the first ping is
        // scheduled 5000 ms later. heartId is not reset, so ids keep rising across restarts.
        isStop = false;
        isServiceDisconnect = false;
        heartHandler.clean();
        heartMsgMap.clear();
        heartHandler.sendMessageDelayed(SEND_MESSAG_WHAT, SEND_MESSAG_TIME);
    }

    private void process(String ping) {
        if (TextUtils.isEmpty(ping)) return;
        // A matching echo clears every pending ping, not just the matched one, so the unanswered
        // count restarts at zero after any valid reply.
        if (resolveMessage(ping)) {
            heartMsgMap.clear();
            if (isDisconnect()) {
                sendDisconnectEvent();
            }
        }
    }

    private boolean isDisconnect() {
        int size = heartMsgMap.size();
        AppLog.e(TAG, "--isDisconnect---->", size);
        AppLog.e(TAG, "--isDisconnect---->", DataPkgProcess.getInstance().isConnected());
        // With a 12 limit, thirteen pings must be pending at once, about 65 seconds at the 5000 ms
        // interval. A closed connection counts as a disconnect regardless of the count.
        return size > MAX_HEAT || (!DataPkgProcess.getInstance().isConnected());
    }

    /**
     * 发送掉线事件
     */
    private void sendDisconnectEvent() {
        // If the heartbeat was stopped on purpose, the pending state is wiped instead of closing
        // the connection.
        if (isStop) {//主动停止心跳
            heartHandler.clean();
            heartMsgMap.clear();
            return;
        }
        if (DataPkgProcess.getInstance().isConnected()) {
            DataPkgProcess.getInstance().close();
        }
    }

    private void sendHeartMessage() {
        // Returning here without posting the next message ends the loop until start is called
        // again.
        if (isStop) return;
        if (isDisconnect()) {
            sendDisconnectEvent();
            // The next ping is not scheduled after a disconnect is detected.
            return;
        }
        // The ping is recorded as pending before it is posted, so a fast echo always finds its
        // entry.
        String message = buildMessage();
        AppLog.e(TAG, "----------<", message, System.currentTimeMillis() - time);
        time = System.currentTimeMillis();
        HeartbeatProto.Heartbeat heartbeat = HeartbeatProto.Heartbeat.newBuilder()
                .setPing(message).build();
        // The type and tag are the same pair the constructor listens on for replies, so the
        // server's echo comes back through process.
        PbEventData eventData = new PbEventData.Builder().eventTag("EVENT_TAG_2")
                .eventType("EVENT_TYPE_8")
                .instruction(2)
                .module(8)
                .pbData(heartbeat.toByteArray()).build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", eventData);
        heartHandler.sendMessageDelayed(SEND_MESSAG_WHAT, SEND_MESSAG_TIME);
    }


    /**
     * 构建心跳格式 userId_heartId
     */
    private String buildMessage() {
        // Example: userId 42 and heartId 7 give "42_7". It is stored under key 7, and heartId
        // becomes 8.
        String heartStr = userId + STR_INTERVAL + heartId;
        heartMsgMap.put(heartId, heartStr);
        heartId++;
        return heartStr;
    }


    /**
     * 解析心跳
     * 心跳格式  userId_heartId
     */
    private boolean resolveMessage(String pingStr) {
        if (TextUtils.isEmpty(pingStr)) {
            return false;
        }
        // "42_7" splits into ["42","7"]. Extra segments such as "42_7_9" pass this check but fail
        // the whole-string comparison below.
        String[] pings = pingStr.split(STR_INTERVAL);
        if (pings.length < 2) return false;
        String uidStr = pings[0];
        if (!TextUtils.isEmpty(uidStr) && StringUitls.isInteger(uidStr)) {
            // The primitive userId is boxed to Long for the comparison, so echoes for another user
            // are rejected.
            if (!Long.valueOf(uidStr).equals(userId)) {
                return false;
            }
            String heartStr = pings[1];
            AppLog.e(TAG, "------->", heartStr, pingStr);
            if (!TextUtils.isEmpty(heartStr) && StringUitls.isInteger(heartStr)) {
                Long hid = Long.valueOf(heartStr);
                // Both the id and the full string must equal the stored entry. Only then is it
                // removed and the echo treated as valid.
                if (pingStr.equals(heartMsgMap.get(hid))) {
                    heartMsgMap.remove(hid);
                    return true;
                }
            }
        }
        return false;
    }
}
