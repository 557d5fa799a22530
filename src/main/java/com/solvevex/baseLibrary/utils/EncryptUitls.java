/*
 * Computes MD5 digests of a file or a byte array and returns them as 32-character lowercase hex
 * through ByteUtil; any failure, whether I/O or a missing algorithm, yields an empty string rather
 * than an exception.
 */
package com.solvevex.baseLibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制）；读取失败时返回空字符串
 */
public class EncryptUitls {

    public static String getFileMD5String(File file) {
        // The file is read in 8 KB chunks, so large files are never loaded whole, and the stream
        // closes on both success and failure.
        try (InputStream inputStream = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return ByteUtil.byteArrToHexString(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMD5String(byte[] data) {
        try {
            return ByteUtil.byteArrToHexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }
}
