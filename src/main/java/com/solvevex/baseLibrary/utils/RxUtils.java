/*
 * Supplies a transformer that moves upstream work to the io scheduler and delivers results on the
 * Android main thread, plus an error consumer that only logs the stack trace.
 */
package com.solvevex.baseLibrary.utils;

import android.util.Log;

import com.solvevex.baseLibrary.log.AppLog;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 公共变换：工作放在 io 线程，结果回到主线程；公共错误处理只记录日志
 */
public class RxUtils {
    private static final String TAG = "RxUtils";

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        // subscribeOn runs the upstream on io, observeOn switches delivery to the main thread;
        // apply it with compose.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Consumer<Throwable> commErrorConsumer() {
        return throwable -> AppLog.e(TAG, "---commErrorConsumer--->", Log.getStackTraceString(throwable));
    }
}
