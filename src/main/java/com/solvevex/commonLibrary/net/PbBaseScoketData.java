/*
 * Converts a value to socket bytes and back from bytes.
 */
package com.solvevex.commonLibrary.net;

/**
 * socket 数据的编码 / 解码。
 */
public interface PbBaseScoketData<T> {

    byte[] toByteData();

    T toData(byte[] bytes);
}
