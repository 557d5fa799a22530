/*
 * Request data for a chat API call, extending BaseApiData with a player id, a buddy remark and an
 * untyped payload. The builder collects these values and copies them into a new instance on build,
 * and toData returns the payload cast to whatever type the caller expects.
 */
package com.talvilin.chatservice;

import com.talvilin.baseservice.BaseApiData;

public class RequestChatApiData extends BaseApiData {
    /**
     * Stays 0 when the builder's withPlayerId is never called.
     */
    private long playerId;

    private String buddyRemark;


    private Object reqData;

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public String getBuddyRemark() {
        return buddyRemark;
    }

    public void setBuddyRemark(String buddyRemark) {
        this.buddyRemark = buddyRemark;
    }

    public Object getReqData() {
        return reqData;
    }

    /**
     * Unchecked cast; because of erasure, a mismatched type throws ClassCastException at the
     * caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T> T toData() {
        return (T) reqData;
    }

    public void setReqData(Object reqData) {
        this.reqData = reqData;
    }

    /**
     * Each with method returns the builder itself; every build call creates a new instance, so one
     * builder can produce several requests that share the same payload reference.
     */
    public static final class RequestChatApiDataBuilder {
        private long playerId;
        private String buddyRemark;
        private  Object reqData;

        public static RequestChatApiDataBuilder aRequestChatApiData() {
            return new RequestChatApiDataBuilder();
        }

        public RequestChatApiDataBuilder withPlayerId(long playerId) {
            this.playerId = playerId;
            return this;
        }

        public RequestChatApiDataBuilder withBuddyRemark(String buddyRemark) {
            this.buddyRemark = buddyRemark;
            return this;
        }

        public RequestChatApiDataBuilder withReqData(Object reqData) {
            this.reqData = reqData;
            return this;
        }

        public RequestChatApiData build() {
            RequestChatApiData requestChatApiData = new RequestChatApiData();
            requestChatApiData.setPlayerId(playerId);
            requestChatApiData.setBuddyRemark(buddyRemark);
            requestChatApiData.setReqData(reqData);
            return requestChatApiData;
        }
    }
}
