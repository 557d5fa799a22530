/*
 * Wraps one untyped result object created through Builder.
 */
package com.solvevex.baseLibrary.net.http;

/**
 * 网络请求结果, data 为任意结果对象
 */
public class NetworkData {
    private Object data;

    private NetworkData(Builder builder) {
        this.data = builder.data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static class Builder {
        /**
         * Nothing in this class assigns the builder's data, so a built NetworkData starts with
         * null until setData is called.
         */
        private Object data;

        public NetworkData build() {
            return new NetworkData(this);
        }
    }
}
