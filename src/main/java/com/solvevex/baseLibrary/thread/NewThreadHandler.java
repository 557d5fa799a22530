/*
 * Starts a dedicated HandlerThread with the given name. Every message posted through
 * sendMessageDelayed reaches the subclass's working method on that thread, one at a time in queue
 * order.
 */
package com.solvevex.baseLibrary.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 自带工作线程的 Handler：消息在以 threadName 命名的线程上交给 working 处理
 */
public abstract class NewThreadHandler {
    private final Handler handler;

    public NewThreadHandler(String threadName) {
        HandlerThread handlerThread = new HandlerThread(threadName);
        // The thread must be running before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                working(msg);
            }
        };
    }

    protected abstract void working(Message message);

    public void sendMessageDelayed(int what, long delayMillis) {
        // Only the what code is sent; messages with equal what codes stay separate entries in the
        // queue.
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * 清除所有还未处理的消息
     */
    public void clean() {
        // A null token matches every message and runnable; the thread keeps running.
        handler.removeCallbacksAndMessages(null);
    }
}
