/*
 * Result envelope for the buddy service carrying an untyped payload; outside callers get the
 * builder through aResultBuddyData since its constructor is private, and build sets only resData,
 * leaving inherited fields at their defaults.
 */
package com.talvilin.buddyservice;

import com.talvilin.baseservice.BaseServiceData;

public class ResultBuddyData extends BaseServiceData {
    private Object resData;

    public Object getResData() {
        return resData;
    }

    /**
     * Unchecked cast to the caller's expected type; returns null when no payload was set, and a
     * wrong type fails at the caller's assignment.
     */
    public <T> T toData() {
        return (T) resData;
    }

    public void setResData(Object resData) {
        this.resData = resData;
    }

    public static final class ResultBuddyDataBuilder {
        private Object resData;

        private ResultBuddyDataBuilder() {
        }

        public static ResultBuddyDataBuilder aResultBuddyData() {
            return new ResultBuddyDataBuilder();
        }

        public ResultBuddyDataBuilder withResData(Object resData) {
            this.resData = resData;
            return this;
        }

        public ResultBuddyData build() {
            ResultBuddyData resultBuddyData = new ResultBuddyData();
            resultBuddyData.setResData(resData);
            return resultBuddyData;
        }
    }
}
