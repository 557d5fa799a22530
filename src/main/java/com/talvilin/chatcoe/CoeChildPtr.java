/*
 * Presenter that relays selected Unity events. init subscribes on the UI thread to the coe_module
 * bus channel. It reads the type from each event's JSON and reposts events of type 31 or 32,
 * unchanged, on the coe_custom_msg channel. getExInfo returns the extra-info string from a
 * message's JSON.
 */
package com.talvilin.chatcoe;

import com.google.gson.Gson;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.commonLibrary.ptrFactory.ChildPresenter;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.UnityEvenData;

import io.reactivex.functions.Consumer;

public class CoeChildPtr extends ChildPresenter {


    @Override
    public void init() {

        // The subscription is registered through addDisposable, and errors go to the shared error
        // consumer.
        addDisposable(
                RxBus.getInstance().toObservableUiThread("coe_module_UNITY_EVENT_TYPE", "coe_module_UNITY_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent defEvent) throws Exception {
                        EventData eventData = defEvent.getEventData();
                        // Event data of any other class is ignored.
                        if (eventData instanceof UnityEvenData) {
                            UnityEvenData tempUnityEvenData = (UnityEvenData) eventData;
                            String data = tempUnityEvenData.getJsonData();
                            // An exception thrown while parsing goes to the error consumer, and
                            // RxJava 2 then ends this subscription.
                            int type = new Gson().fromJson(data, CommonUnityData.BaseUnityData.class).getType();
                            // Only the type is compared, and the original event object is reposted
                            // as it is.
                            if (type == 31 || type == 32) {
                                RxBus.getInstance().post("coe_custom_msg_UNITY_EVENT_TYPE",
                                        "coe_custom_msg_UNITY_EVENT_TAG", tempUnityEvenData);
                            }

                        }
                    }
                }, RxUtils.commErrorConsumer()));


    }

    @Override
    public void setDataIndex(int index) {

    }

    @Override
    public String getExInfo(String data) {
        COEMsgData coeMsgData = new Gson().fromJson(data, COEMsgData.class);
        // A missing info object throws a NullPointerException to the caller; a missing exInfo
        // returns null.
        String datasource = coeMsgData.getInfo().getExInfo();

        return datasource;
    }
}
