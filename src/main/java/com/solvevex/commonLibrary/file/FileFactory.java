/*
 * Hands out the upload/download helper for the type last passed to setFactoryType. Only the Aliyun
 * type is built, lazily and once; any other or unset type yields null.
 */
package com.solvevex.commonLibrary.file;

import com.solvevex.commonLibrary.util.FileDownloadUploadHelp;

/**
 * 按类型提供文件上传下载的实现，目前只有 "Aliyun"。
 */
public class FileFactory {
    public static final String TYPE_ALIYUN = "Aliyun";

    /**
     * Volatile, so a type set on one thread is seen by getFileHelp on another; changing it later
     * switches what getFileHelp returns.
     */
    private static volatile String s_factoryType;
    private static FileDownloadUploadHelp s_aliyunOssHelp;

    public static void setFactoryType(String type) {
        s_factoryType = type;
    }

    /**
     * 同一类型每次返回同一个实例；未设置或未知类型返回 null。
     */
    public static synchronized FileDownloadUploadHelp getFileHelp() {
        if (TYPE_ALIYUN.equals(s_factoryType)) {
            if (s_aliyunOssHelp == null) {
                s_aliyunOssHelp = new AliyunOssHelp();
            }
            return s_aliyunOssHelp;
        }
        return null;
    }
}
