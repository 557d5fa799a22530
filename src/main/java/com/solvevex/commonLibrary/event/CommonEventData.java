/*
 * Immutable once built: the private constructor copies the builder's code and data, and nothing
 * changes them afterwards. toData casts the stored object to whatever type the caller expects, so
 * a wrong type fails only where the result is used, with a ClassCastException.
 */
package com.solvevex.commonLibrary.event;

import com.solvevex.baseLibrary.event.EventData;

/**
 * 通用事件数据：一个结果码和任意数据（Boolean、PlayerInfoEntity 等），由 RxBus 发送。
 * code 未设置时为 0。
 */
public class CommonEventData implements EventData {
    private int code;
    private Object data;

    private CommonEventData(Builder builder) {
        this.code = builder.code;
        this.data = builder.data;
    }

    public int getCode() {
        return code;
    }

    @Override
    public <T> T toData() {
        return (T) data;
    }

    @Override
    public byte[] toByte() {
        // There is no byte form, so an empty array is returned.
        return new byte[0];
    }

    @Override
    public String toString() {
        return "CommonEventData{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public static final class Builder {
        private int code;
        private Object data;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder data(Object data) {
            this.data = data;
            return this;
        }

        public CommonEventData build() {
            return new CommonEventData(this);
        }
    }
}
