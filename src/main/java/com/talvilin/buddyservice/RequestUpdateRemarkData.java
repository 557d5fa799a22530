/*
 * Request for changing a buddy remark, holding the player id and remark text. The nested builder's
 * static factory returns a fresh builder, its with-methods chain, and build copies both values
 * into a new instance through the setters; fields never set come out as 0 and null.
 */
package com.talvilin.buddyservice;

import com.talvilin.baseservice.BaseApiData;

public class RequestUpdateRemarkData extends BaseApiData {
    private long playerId;
    private String buddyRemark;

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

    public static final class RequestUpdateRemarkDataBuilder {
        private long playerId;
        private String buddyRemark;

        public static RequestUpdateRemarkDataBuilder aRequestUpdateRemarkData() {
            return new RequestUpdateRemarkDataBuilder();
        }

        public RequestUpdateRemarkDataBuilder withPlayerId(long playerId) {
            this.playerId = playerId;
            return this;
        }

        public RequestUpdateRemarkDataBuilder withBuddyRemark(String buddyRemark) {
            this.buddyRemark = buddyRemark;
            return this;
        }

        /**
         * Each call creates a separate object, so reusing the builder after build does not change
         * objects it built earlier.
         */
        public RequestUpdateRemarkData build() {
            RequestUpdateRemarkData requestUpdateRemarkData = new RequestUpdateRemarkData();
            requestUpdateRemarkData.setPlayerId(playerId);
            requestUpdateRemarkData.setBuddyRemark(buddyRemark);
            return requestUpdateRemarkData;
        }
    }
}
