/*
 * Connects to a gateway socket and carries messages both ways. Outgoing, any PbEventData posted
 * under the send type and tag is wrapped in BodyDataPb, then in DataPbBase with a BPHash checksum,
 * and written if the socket is connected. Incoming, each chunk the reader delivers goes to
 * parsing, which uses pkgCache to join partial packets and to split chunks holding several. Each
 * complete packet is decoded and reposted under a type and tag built from its module and
 * instruction. init must run before startConnected, and close drops the client so a later init can
 * make a new one.
 */
package com.solvevex.commonLibrary.net;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evvevia.entity.ResultProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.net.socket.ChatSocketClient;
import com.solvevex.baseLibrary.net.socket.ReadSocket;
import com.solvevex.baseLibrary.utils.ByteUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.event.PbEventData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Arrays;

/**
 * 数据处理
 */
public class DataPkgProcess {
    private static final String TAG ="ReadDataPkgProcess";
    private ChatSocketClient chatSocketClient;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Bytes of an incomplete packet kept from one parsing call to the next; null when nothing is
     * pending. Because it carries state across calls, chunks must reach parsing in the order they
     * were read.
     */
    private byte[] pkgCache = null;

    private static class SingletonHolder {
        private static final DataPkgProcess READ_DATA_PKG_PROCESS = new DataPkgProcess();
    }

    private DataPkgProcess() {
        mCompositeDisposable = new CompositeDisposable();
           // Only events whose data is PbEventData are sent; any other event under this type and
           // tag is ignored.
           mCompositeDisposable.add(RxBus.getInstance().toObservable("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG")
                   .subscribe(new Consumer<DefEvent>() {
                       @Override
                       public void accept(DefEvent defEvent) throws Exception {

                           EventData eventData = defEvent.getEventData();
                           if(eventData instanceof PbEventData){
                               PbEventData pbEventData = (PbEventData) eventData.toData();
                               sendPbDataPacking(pbEventData);
                           }
                       }
                   }));
    }
    public static DataPkgProcess getInstance() {
        return SingletonHolder.READ_DATA_PKG_PROCESS;
    }

    /**
     * 初始化网关 连接
     * @param ip
     * @param port
     */
    public void init(String ip, int port) {
        // An empty IP or a non-positive port leaves chatSocketClient as it was, so startConnected
        // does nothing if no client existed.
        if (TextUtils.isEmpty(ip) || port <= 0) {
            AppLog.e(TAG, "网关连接失败");
            return;
        }
        chatSocketClient = new ChatSocketClient(ip, port);
        chatSocketClient.initSocket();

        chatSocketClient.getReadSocket().setReadDataCallback(new ReadSocket.ReadDataCallback() {
            @Override
            public boolean processData(byte[] dataCache) {
                boolean b = DataPkgProcess.getInstance().parsing(dataCache);
                return b;
            }
        });

        chatSocketClient.setConnectedCallback(new ChatSocketClient.OnServerConnectedCallbackBlock() {
            @Override
            public void callback() {
                // Reading starts only after the connection is up. Listeners learn of it through
                // the finished event with code 0.
                chatSocketClient.getReadSocket().receiveStart();
                RxBus.getInstance().post("INIT_SCOKET_FINISHED_EVENT_TYPE", "INIT_SCOKET_FINISHED_EVENT_TAG",
                        new CommonEventData.Builder().code(0).build());
            }
        });

        chatSocketClient.setDisconnectedCallback(new ChatSocketClient.OnServerDisconnectedCallbackBlock() {
            @Override
            public void callback(IOException e) {
                RxBus.getInstance().post("SCOKET_DISCONNECTED_EVENT_TYPE", "SCOKET_DISCONNECTED_EVENT_TAG",
                        new CommonEventData.Builder().code(0).build());

            }
        });
    }

    public void startConnected(){
        if(chatSocketClient != null) {
            chatSocketClient.connectStart();
        }
    }

    public boolean isConnected() {
        if (chatSocketClient == null) {
            return false;
        }
        return chatSocketClient.isConnected();
    }

    public void close(){
        if(chatSocketClient != null){
            // Nulling the client makes isConnected return false, and later sends show the failure
            // toasts instead of writing.
            chatSocketClient.disconnect();
            chatSocketClient = null;
        }
    }

    public void sendPbDataPacking(PbEventData pbEventData){
        byte[] pbData = pbEventData.getPbData();
        AppLog.e(TAG,"----------sendPbDataPacking----->",pbEventData.toString());
        // format, status and number are fixed at 1, 12 and 1 for every outgoing message; only
        // instruction, module and payload vary.
        BodyDataPb bodyDataPb = new BodyDataPb.Builder()
                .format(1)
                .status(12)
                .number(1)
                .instruction(pbEventData.getInstruction())
                .module(pbEventData.getModule())
                .pbData(pbData)
                .build();

        byte[] bodyDataByte = bodyDataPb.toByteData();
        AppLog.e(TAG, "------sendFm--------bodyDataByte------->"+bodyDataPb.toString());

        // The checksum is taken over the encoded body only. The cast to int keeps its low 32 bits,
        // which go into the frame's trailing field.
        long hashCode = ByteUtil.BPHash(bodyDataByte, bodyDataByte.length);
        DataPbBase socketData = new DataPbBase.Builder()
                .bodyData(bodyDataByte)
                .pkgHashCode((int)hashCode)
                .pkgId(DataPbBase.PKG_ID_CODE)
                .build();
        byte[] socketDataByte = socketData.toByteData();
        if(chatSocketClient == null || !chatSocketClient.isConnected()){
            Resources currentLocaleRes = LanguageManager.getInstance().getCurrentLocaleRes();
            ToastUtils.showShortSafe(currentLocaleRes.getString(R.string.layout_show_toast_operation_failed));

            // The one-second sleep runs on its own thread, so the disconnect toast is delayed
            // without blocking the caller.
            Runnable toastRunable = new Runnable() {
                @Override
                public void run() {
                    //  模拟toast的等待时间
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showShortSafe(currentLocaleRes.getString(R.string.layout_show_toast_disconnect));
                }
            };

            Thread thread = new Thread(toastRunable);
            thread.start();   //启动这个线程
            return;
        }

        chatSocketClient.getWriteSocket().send(socketDataByte);
    }



    private void sendMessage(byte[] bytes) {

        DataPbBase data1 = new DataPbBase.Builder().build().toData(bytes);
        if(data1 == null || data1.getBodyData() == null){
            AppLog.e(TAG, " DataPbBase 解析失败 " );
            return;
        }
        BodyDataPb bodyDataPb = new BodyDataPb.Builder().build().toData(data1.getBodyData());
        if(bodyDataPb == null){
            AppLog.e(TAG, " BodyDataPb 解析失败 " );
            return;
        }
        // For module 3 and instruction 1001, the packet is posted as type "EVENT_TYPE_3" with tag
        // "EVENT_TAG_1001", which is where subscribers must listen.
        String pbEventType = "EVENT_TYPE_" + bodyDataPb.getModule();
        String pbEventTag = "EVENT_TAG_" + bodyDataPb.getInstruction();

        try {
            // The payload is parsed as a ResultProto.Result. Listeners receive its code and the
            // bytes of its content value, not the raw payload. A payload that fails to parse is
            // logged and dropped.
            ResultProto.Result result = ResultProto.Result.parseFrom(bodyDataPb.getPbData());
            byte[] resultBytes = result.getContent().getValue().toByteArray();
            int code = result.getCode();
            AppLog.e(TAG, "----resultBytes----resultBytes--->",Arrays.toString(resultBytes));
            AppLog.e(TAG, "----resultBytes----result--->",result.toString(), bodyDataPb.toString());
            PbEventData pbEventData = new PbEventData.Builder()
                    .eventType(pbEventType)
                    .eventTag(pbEventTag)
                    .instruction(bodyDataPb.getInstruction())
                    .module(bodyDataPb.getModule())
                    .resultCode(code)
                    .pbData(resultBytes)
                    .build();

            RxBus.getInstance().post(pbEventType, pbEventTag, pbEventData);
            AppLog.e(TAG,"----parsing------->",Thread.currentThread().getName() ,pbEventData.toString());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            AppLog.e(TAG, " ResultProto 解析失败 " );
        }
    }

    /**
     * There are three cases: a chunk the helper accepts as a packet start, a chunk that continues
     * a cached partial packet, and a chunk with no cache, which splitUnderPkgId cuts first. In
     * each case a complete packet is sent and the cache cleared. Otherwise splitPkg tries to peel
     * off leading packets, and if it cannot, the bytes become the new cache.
     */
    public boolean parsing(byte[] pkgData) {
        if(PbScoketDataHelp.isCompletePkgID(pkgData)){
            if(PbScoketDataHelp.isCompletePkgLength(pkgData)){
                sendMessage(pkgData);
                this.pkgCache =null;
                return true;
            }else{
                boolean b = splitPkg(pkgData);
                if(!b){
                    // A new chunk that starts a packet replaces any older cache rather than
                    // joining it.
                    this.pkgCache = pkgData;
                }
            }
        }else{
            if(this.pkgCache != null){
                byte[] cache = PbScoketDataHelp.mergePkgData(this.pkgCache, pkgData);
                AppLog.e(TAG,"--------合并包-------->");
                if(PbScoketDataHelp.isCompletePkgLength(cache)){
                    sendMessage(cache);
                    // After a successful merge the method still falls through to return false;
                    // only the other two complete-packet paths return true.
                    this.pkgCache =null;
                }else{
                    AppLog.e(TAG,"--------包长度错误分包---222----->");
                    boolean b = splitPkg(cache);
                    if(!b){
                        this.pkgCache = cache;
                    }
                }
            }else{
                byte[] cache = PbScoketDataHelp.splitUnderPkgId(pkgData);
                if(PbScoketDataHelp.isCompletePkgLength(cache)){
                    sendMessage(cache);
                    this.pkgCache =null;
                    return true;
                }else{
                    AppLog.e(TAG,"--------包长度错误分包---111----->");
                    boolean b = splitPkg(cache);
                    if(!b){
                        this.pkgCache = cache;
                    }
                }
            }
        }
        // Also reached when splitPkg consumed packets, so false does not mean nothing was
        // processed.
        return false;
    }

    /**
     * 长度错误 分包处理
     * @param cache
     */
    private boolean splitPkg(byte[] cache) {
        /** 拆分出来的包  */
        int pkgLen = PbScoketDataHelp.getPkgLength(cache);
        int pkgAllLen = PbScoketDataHelp.getPkgAllLength(cache);
        // Splitting needs a positive length from the header and at least the whole first packet in
        // the buffer. Otherwise the caller caches the bytes and waits for more.
        boolean b = pkgLen > 0 && cache.length >= pkgAllLen;
        if(b){
            byte[] pkgDataC = PbScoketDataHelp.splitUnderPkgLength(cache);
            if(pkgDataC != null && pkgDataC.length > 0){
                this.sendMessage(pkgDataC);
                // Cleared before the remainder is handled, so a remainder the helper does not
                // accept as a packet start is cut by splitUnderPkgId instead of being merged onto
                // stale bytes.
                this.pkgCache = null;
                if(cache.length - pkgDataC.length > 0){
                    byte[] cacheC = Arrays.copyOfRange(cache,pkgDataC.length,cache.length);
                    // A remainder shorter than a packet head is the start of the next packet and is
                    // kept until the rest arrives. Recursion depth grows with the number of packets
                    // that arrive in one chunk.
                    if(cacheC.length < 8){
                        this.pkgCache = cacheC;
                    }else{
                        parsing(cacheC);
                    }
                }
                return true;
            }
        }
        return false;
    }

}
