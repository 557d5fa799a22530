/*
 * Request envelope for the buddy service pairing a player id with an untyped payload; the nested
 * Builder collects both values and build copies them into a new instance, so one builder can
 * produce several independent objects.
 */
package com.talvilin.buddyservice;

import com.talvilin.baseservice.BaseApiData;

public class RequestBuddyApiData extends BaseApiData {
    private long playerId;
    private Object reqData;

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public Object getReqData() {
        return reqData;
    }

    public void setReqData(Object reqData) {
        this.reqData = reqData;
    }

    /**
     * Unchecked cast: a mismatched target type fails with ClassCastException where the caller
     * assigns the result, not inside this method; returns null if no payload was set.
     */
    public <T> T toData() {
        return (T)reqData;
    }

    public static final class Builder {
        private long playerId;
        private Object reqData;

        public static Builder aRequestBuddyApiData() {
            return new Builder();
        }

        public Builder withPlayerId(long playerId) {
            this.playerId = playerId;
            return this;
        }

        public Builder withReqData(Object reqData) {
            this.reqData = reqData;
            return this;
        }

        public RequestBuddyApiData build() {
            RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData();
            requestBuddyApiData.setPlayerId(playerId);
            requestBuddyApiData.setReqData(reqData);
            return requestBuddyApiData;
        }
    }
}
