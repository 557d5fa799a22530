/*
 * Reports the size of the app's storage partition and the raw kernel memory figures.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储空间与内存信息（日志用）
 */
public class AppMenIfoUtil {

    /**
     * 应用数据所在分区的总空间（字节）
     */
    public static long getTotalSpace(Context context) {
        // StatFs on the app's private files directory measures the partition that holds it.
        StatFs statFs = new StatFs(context.getFilesDir().getPath());
        // getTotalBytes requires API level 18.
        return statFs.getTotalBytes();
    }

    /**
     * /proc/meminfo 的各行；读取失败时返回已读到的部分
     */
    public static List<String> getMemInfo() {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception ignored) {
        }
        // Any failure, such as an unreadable /proc/meminfo, leaves only the lines read so far; the
        // list is never null.
        return lines;
    }
}
