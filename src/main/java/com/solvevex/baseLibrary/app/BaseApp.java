/*
 * Keeps one process-wide Application in a static field. Either this class's own onCreate sets it,
 * or setApplication does when another Application hosts the module. onCreate also gives the
 * utility classes this context and forwards activity-destroyed events to an overridable hook.
 */
package com.solvevex.baseLibrary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.baseLibrary.utils.Utils;

/**
 * 全局 Application 持有者。作为模块自己的 App 运行时在 onCreate 里记住自己；嵌入 Unity 时由
 * setApplication 传入 Unity 的 Application（它不是 BaseApp，所以 getInstance 返回 Application）。
 */
public class BaseApp extends Application {
    /**
     * Null until onCreate runs or setApplication is called, so callers of getInstance must handle
     * null.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Overwrites whatever onCreate stored, so the last caller wins.
     */
    public static void setApplication(Application app) {
        instance = app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 与 SDK 路径 (InitSdk) 相同：工具类先拿到 Context，FileManager 的缓存目录才有值
        Utils.init(this);
        FileUtil.init(this);
        // Destruction is the only lifecycle event forwarded; the other callbacks are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                BaseApp.this.onActivityDestroyed(activity);
            }
        });
    }

    /**
     * 子模块 App 覆写此方法处理 Activity 销毁
     */
    protected void onActivityDestroyed(@NonNull Activity activity) {
    }
}
