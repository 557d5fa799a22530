/*
 * Reports an emulator when any one of several Build fields (fingerprint, model, hardware, product,
 * manufacturer) contains a known emulator marker; the first match ends the check.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器检测：按系统构建信息中的模拟器特征判断
 */
public class CheckEmulator {

    public static boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }
}
