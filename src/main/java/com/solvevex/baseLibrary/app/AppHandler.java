/*
 * A Handler that runs on the Looper it is given and passes each message to an optional listener,
 * so callers need not subclass it; the owner is held only weakly.
 */
package com.solvevex.baseLibrary.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 绑定到指定 Looper 的 Handler：可以直接子类化，也可以把消息转给 AppHandlerListener。
 * ref 为持有者，弱引用保存，避免 Handler 拖住 Activity。
 */
public class AppHandler<T> extends Handler {
    private final WeakReference<T> mRef;
    private AppHandlerListener listener;

    public AppHandler(Looper looper, T ref) {
        this(looper, ref, null);
    }

    public AppHandler(Looper looper, T ref, AppHandlerListener listener) {
        // Passing the looper to super makes handleMessage run on that looper's thread, not on the
        // constructing thread.
        super(looper);
        this.mRef = new WeakReference<>(ref);
        this.listener = listener;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // With no listener and no subclass override, incoming messages are dropped.
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }

    public interface AppHandlerListener {
        void handleMessage(Message msg);
    }
}
