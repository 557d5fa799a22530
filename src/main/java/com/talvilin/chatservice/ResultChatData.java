/*
 * Result of a chat service call, extending BaseServiceData with one untyped payload that toData
 * returns cast to the caller's expected type. Instances are built through the nested builder,
 * whose private constructor leaves aResultChatData as its only entry point.
 */
package com.talvilin.chatservice;

import com.talvilin.baseservice.BaseServiceData;

public class ResultChatData extends BaseServiceData {

    private Object resData;

    public Object getResData() {
        return resData;
    }

    /**
     * Unchecked cast; a wrong expected type throws ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T> T toData() {
        return (T) resData;
    }

    public void setResData(Object resData) {
        this.resData = resData;
    }

    public static final class ResultChatDataBuilder {
        private  Object resData;

        private ResultChatDataBuilder() {
        }

        public static ResultChatDataBuilder aResultChatData() {
            return new ResultChatDataBuilder();
        }

        public ResultChatDataBuilder withResData(Object resData) {
            this.resData = resData;
            return this;
        }

        public ResultChatData build() {
            ResultChatData resultChatData = new ResultChatData();
            resultChatData.setResData(resData);
            return resultChatData;
        }
    }
}
