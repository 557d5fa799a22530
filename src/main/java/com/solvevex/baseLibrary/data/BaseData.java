/*
 * A string-keyed bag of arbitrary values. The private constructor means instances come only from
 * Builder.build, each with its own empty map.
 */
package com.solvevex.baseLibrary.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 视图事件携带的数据，按 key 存取；key 不存在时 getData 返回 null。
 */
public class BaseData {
    private final Map<String, Object> dataMap = new HashMap<>();

    private BaseData() {
    }

    /**
     * Putting a key again replaces its earlier value.
     */
    public void putData(String key, Object value) {
        dataMap.put(key, value);
    }

    public Object getData(String key) {
        return dataMap.get(key);
    }

    public static class Builder {
        public BaseData build() {
            return new BaseData();
        }
    }
}
