/*
 * An Application subclass that installs MultiDex when the base context is attached, then sets up
 * logging, the file helper singleton, its factory type and a shared OkHttp client in onCreate. It
 * also cleans the file helper every time an activity is destroyed.
 */
package com.solvevex.chatmjlibrary.app;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.net.http.OkNetManager;
import com.solvevex.commonLibrary.file.FileFactory;
import com.solvevex.commonLibrary.util.FileManager;

import okhttp3.OkHttpClient;

/**
 * @Description: 自定义模块初始化App
 */
public class ChatLibApp extends BaseApp {
    public static final String CHAT_MJ_LIBRARY_PAG_NAME = "com.solvevex.chatmjlibrary";

    @Override
    public void onCreate() {
        super.onCreate();
        uitlInit();
        initOk();
        initFresco();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs any setup.
        MultiDex.install(this);
    }
    private void uitlInit() {
        AppLog.init(true, "ChatApp");
        // Called for its side effect: the singleton is created early, during app start.
        FileManager.getInstance();
        FileFactory.setFactoryType("Aliyun");
    }

    private void initOk() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        OkNetManager.get().initOkClient(okHttpClient);
    }

    private void initFresco() {}

    @Override
    protected void onActivityDestroyed(@NonNull Activity activity) {
        super.onActivityDestroyed(activity);
        // Runs on every activity's destruction, not only when the app closes.
        FileFactory.getFileHelp().clean();
    }
}
