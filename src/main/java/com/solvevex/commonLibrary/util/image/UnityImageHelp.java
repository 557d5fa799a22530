/*
 * Caches images in the local database and hands them to byte-data listeners, requesting any
 * missing image through CommonUnityHelp.messageFromSdk. getData looks up a row keyed by function
 * type and argument list; a hit goes straight to the listener, while a miss registers the listener
 * under a new message id and sends a GetImage request carrying that id. saveUnityImageData later
 * decodes the Base64 reply, inserts or updates the same row and routes the bytes or the failure to
 * the listener stored under the reply's message id. Pending listeners are held weakly and grouped
 * by listener tag, so callers can drop one tag's callbacks or all of them.
 */
package com.solvevex.commonLibrary.util.image;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.LocalDataEntity;
import com.solvevex.commonLibrary.error.CommonError;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class UnityImageHelp {

    private static final String TAG = "UnityImageHelp";
    /**
     * Pending listeners by message id, held through WeakReference so a registration does not keep
     * its listener reachable; an entry leaves when a reply is delivered or a clean method runs.
     */
    private HashMap<Long, WeakReference<AppPicuterHelp.AppPicuterByteDataListener>> hashMap = new HashMap<>();
    /**
     * Listener tag to the message ids registered under it, kept so cleanListenerByTag can find and
     * remove every pending callback of one tag.
     */
    private HashMap<String, Set<Long>> tagId = new HashMap<>();
    private static final String MSG_ID = "MSG_ID_";
    /**
     * Static counter behind getMsgId; the first id handed out is 1, and being an int it wraps to
     * negative after Integer.MAX_VALUE increments.
     */
    private static int msgIdCounter = 0;

    /**
     * Holder idiom: the singleton is built on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static final class UnityImageHelpHolder {
        private static final UnityImageHelp UNITY_IMAGE_HELP = new UnityImageHelp();
    }
    public static UnityImageHelp getInstance() {
        return UnityImageHelpHolder.UNITY_IMAGE_HELP;
    }

    private UnityImageHelp() {
    }

    /**
     * Reads the cache inside an Observable scheduled by RxUtils.schedulersTransformer and handles
     * the row in the subscriber; errors go to RxUtils.commErrorConsumer. With function type 3 and
     * args [1, 2] the key is "_UNITY_IMAGE_CONFIG_SAVE_KEY_3" and the tag
     * "UNITY_IMAGE_CONFIG_SAVE_TAG__1_2". A null listener makes the lookup have no effect.
     */
    public void getData(int hashCode, CommonUnityData.GetImageData getImageData, AppPicuterHelp.AppPicuterByteDataListener listener) {
        new Observable<LocalDataEntity>() {
            @Override
            protected void subscribeActual(Observer<? super LocalDataEntity> observer) {
                AppLog.e(TAG ,"----getData----1---->");
                StringBuilder builder = new StringBuilder();
                builder.append("UNITY_IMAGE_CONFIG_SAVE_TAG_");

                for (Integer arg : getImageData.getArgs()) {
                    builder.append("_").append(arg);
                }
                LocalDataEntity startConfigData = CommonDataBase.getDataBase()
                        .localDao()
                        .getLocalData("_UNITY_IMAGE_CONFIG_SAVE_KEY_" + getImageData.getFuncType(),
                                "UNITY_IMAGE_CONFIG_SAVE_TYPE", builder.toString());
                if (startConfigData == null) {
                    AppLog.e(TAG,"----getData---->", "_UNITY_IMAGE_CONFIG_SAVE_KEY_" + getImageData.getArgs(),
                            "UNITY_IMAGE_CONFIG_SAVE_TAG_" + getImageData.getFuncType());
                    // RxJava 2 rejects null in onNext, so a miss emits a freshly built entity and
                    // the subscriber treats its null byteData as "not cached".
                    observer.onNext(new LocalDataEntity.Builder().build());
                } else {
                    observer.onNext(startConfigData);
                }

                observer.onComplete();
            }
        }.compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<LocalDataEntity>() {
                    @Override
                    public void accept(LocalDataEntity data) throws Exception {
                        if (listener != null) {
                            // No cached bytes means the image must be requested; cached bytes are
                            // delivered at once and nothing is registered.
                            if (data.byteData == null) {
                                addListener(hashCode, getImageData, listener);
                            } else {
                                listener.onComplete(data.byteData);
                            }
                        }
                    }
                }, RxUtils.commErrorConsumer());
    }

    /**
     * Synchronized because it changes both maps and the shared counter, which sendMessagData and
     * the clean methods also touch. The message id is written into the request so the reply can
     * name the listener to wake.
     */
    private synchronized void addListener(int hashCode, CommonUnityData.GetImageData getImageData, AppPicuterHelp.AppPicuterByteDataListener listener) {
        WeakReference<AppPicuterHelp.AppPicuterByteDataListener> weakReference = new WeakReference<>(listener);
        long msgId = getMsgId();
        hashMap.put(msgId, weakReference);
        String listenerTag = listener.getListenerTag();
        Set<Long> set = tagId.get(listenerTag);
        if (null == set) {
            set = new TreeSet<>();
            tagId.put(listenerTag, set);
        }
        set.add(msgId);
        getImageData.setMsgId(msgId);
        getImageData.setMainType(0);
        // Main type 0 and the GetImage type code are set on the request just before it is
        // serialised to JSON with Gson and sent.
        getImageData.setType(CommonUnityData.CommonDataType.GetImage.getTypeCode());
        CommonUnityHelp.messageFromSdk(new Gson().toJson(getImageData));
    }

    /**
     * Returns without a reply when the data is null, the function type is zero or negative, or the
     * image string is empty, so a listener waiting on that message id stays registered.
     */
    public void saveUnityImageData(CommonUnityData.SendImageData sendImageData) {
        if (sendImageData == null || sendImageData.getFuncType() <= 0 || TextUtils.isEmpty(sendImageData.getImage())) {
            return;
        }

        AppLog.e(TAG, "-----saveUnityImageData--->", "_UNITY_IMAGE_CONFIG_SAVE_KEY_" + sendImageData.getArgs(),
                "UNITY_IMAGE_CONFIG_SAVE_TAG_" + sendImageData.getFuncType());
        new Observable<CommonUnityData.SendImageData>() {
            @Override
            protected void subscribeActual(Observer<? super CommonUnityData.SendImageData> observer) {
                if (TextUtils.isEmpty(sendImageData.getImage())) {
                    observer.onError(new CommonError("sendImageData.getImage is null"));
                } else {
                    try {
                        // Base64.decode throws IllegalArgumentException on malformed input; the
                        // catch turns that into onError, which reaches the listener as an error.
                        byte[] startConfigData = Base64.decode(sendImageData.getImage(), Base64.NO_WRAP);

                        StringBuilder builder = new StringBuilder();
                        builder.append("UNITY_IMAGE_CONFIG_SAVE_TAG_");
                        for (Integer arg : sendImageData.getArgs()) {
                            builder.append("_").append(arg);
                        }
                        LocalDataEntity localDataEntity = CommonDataBase.getDataBase()
                                .localDao()
                                .getLocalData("_UNITY_IMAGE_CONFIG_SAVE_KEY_" + sendImageData.getFuncType(),
                                        "UNITY_IMAGE_CONFIG_SAVE_TYPE", builder.toString());

                        // Upsert on the same key, type and tag that getData queries, so a later
                        // getData for these args hits the cache instead of asking again.
                        if (localDataEntity == null) {
                            LocalDataEntity entity = new LocalDataEntity.Builder()
                                    .cacheType("UNITY_IMAGE_CONFIG_SAVE_TYPE")
                                    .cacheTag(builder.toString())
                                    .cacheKey("_UNITY_IMAGE_CONFIG_SAVE_KEY_" + sendImageData.getFuncType())
                                    .byteData(startConfigData)
                                    .build();
                            CommonDataBase.getDataBase().localDao().insertAll(entity);
                        } else {
                            localDataEntity.byteData = startConfigData;
                            CommonDataBase.getDataBase().localDao().update(localDataEntity);
                        }
                        observer.onNext(sendImageData);
                    } catch (Throwable throwable) {
                        observer.onError(throwable);
                    }
                }
                observer.onComplete();
            }
        }.compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<CommonUnityData.SendImageData>() {
                    @Override
                    public void accept(CommonUnityData.SendImageData data) throws Exception {
                        // Passes the original Base64 string; sendMessagData decodes it again for
                        // the listener.
                        sendMessagData(data.getMsgId(), false, data.getImage(), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sendMessagData(sendImageData.getMsgId(), true, null, throwable);
                    }
                });
    }
    /**
     * Removing the entry first means each message id is answered at most once. If the id is
     * unknown, was cleaned, or its listener has been collected, only a log line is written. On
     * error the throwable is wrapped in CommonError to get a code and message.
     */
    private synchronized void sendMessagData(long msgId, boolean error, String byteData, Throwable throwable) {
        WeakReference<AppPicuterHelp.AppPicuterByteDataListener> weakReference = hashMap.remove(msgId);
        if (weakReference != null && weakReference.get() != null) {
            AppPicuterHelp.AppPicuterByteDataListener listener = weakReference.get();
            String listenerTag = listener.getListenerTag();
            Set<Long> set = tagId.get(listenerTag);
            if (set != null)
                set.remove(msgId);
            if (error) {
                CommonError commError = new CommonError(throwable);
                listener.onError(commError.getErrorCode(), commError.getErrorMessage());
            } else {
                listener.onComplete(Base64.decode(byteData, Base64.NO_WRAP));
            }
        } else {
            AppLog.e(TAG,"--------没有找到对应回调---->");
        }
    }
    /**
     * Clears every weak reference and empties both maps, so replies arriving afterwards find no
     * listener and are only logged.
     */
    public synchronized void cleanListener(){
        for (Long msgId : hashMap.keySet()) {
            WeakReference<AppPicuterHelp.AppPicuterByteDataListener> weakReference = hashMap.get(msgId);
            if (null != weakReference)
                weakReference.clear();
        }
        tagId.clear();
        hashMap.clear();
    }
    /**
     * Drops only the callbacks registered under this tag; an unknown tag is a no-op. Ids already
     * answered were removed from the set by sendMessagData.
     */
    public synchronized void cleanListenerByTag(String tag){
        Set<Long> set = tagId.remove(tag);
        if (null == set) return;
        for (Long msgId : set) {
            WeakReference<AppPicuterHelp.AppPicuterByteDataListener> weakReference = hashMap.remove(msgId);
            if (null != weakReference)
                weakReference.clear();
        }
    }

    /**
     * Not synchronized itself; its only caller, addListener, holds the instance lock.
     */
    private long getMsgId() {
        msgIdCounter++;
        return msgIdCounter;
    }
}
