/*
 * A checked exception with a fixed message and no cause.
 */
package com.solvevex.commonLibrary.error;

/**
 * 本地文件拷贝失败（取不到 MD5 或拷贝失败）。
 */
public class FileError extends Exception {
    public FileError() {
        super("file copy failed");
    }
}
