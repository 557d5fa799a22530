/*
 * Wraps one arbitrary object as an EventData. toData hands it back cast to the type the caller
 * expects, and toByte always returns an empty array. The builder only sets the payload.
 */
package com.talvilin.chatservice;

import com.solvevex.baseLibrary.event.EventData;

public class PushEventData implements EventData {

    private Object serviceData;

    public Object getServiceData() {
        return serviceData;
    }

    public void setServiceData(Object serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Unchecked cast; because of erasure, a wrong expected type fails with ClassCastException
     * where the caller uses the value, not here.
     */
    @Override
    public <T> T toData() {
        return (T)serviceData;
    }

    @Override
    public byte[] toByte() {
        return new byte[0];
    }

    public static final class Builder {
        private Object serviceData;

        public static Builder aPushEventData() {
            return new Builder();
        }

        public Builder withServiceData(Object serviceData) {
            this.serviceData = serviceData;
            return this;
        }

        public PushEventData build() {
            PushEventData pushEventData = new PushEventData();
            pushEventData.setServiceData(serviceData);
            return pushEventData;
        }
    }
}
