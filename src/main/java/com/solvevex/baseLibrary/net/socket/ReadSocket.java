package com.solvevex.baseLibrary.net.socket;

import com.solvevex.baseLibrary.log.AppLog;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 读取线程: 每次读到的数据原样交给 ReadDataCallback, 拆包由回调处理
 */
public class ReadSocket {
    private static final String TAG = "ReadSocket";
    private static final int BUFFER_SIZE = 64 * 1024;

    private final ChatSocketClient client;
    private ReadDataCallback readDataCallback;

    ReadSocket(ChatSocketClient client) {
        this.client = client;
    }

    public void setReadDataCallback(ReadDataCallback readDataCallback) {
        this.readDataCallback = readDataCallback;
    }

    /**
     * Starts the read loop on its own thread. It ends when the connection ends; an end of stream
     * or read error ends the connection.
     */
    public void receiveStart() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[BUFFER_SIZE];
                try {
                    InputStream inputStream = client.getSocket().getInputStream();
                    while (true) {
                        int length = inputStream.read(buffer);
                        if (length < 0) {
                            client.onDisconnected(new EOFException("Connection closed by server"));
                            return;
                        }
                        if (length == 0 || readDataCallback == null) continue;
                        // A packet the callback cannot handle is dropped; the reader goes on.
                        try {
                            readDataCallback.processData(Arrays.copyOf(buffer, length));
                        } catch (RuntimeException e) {
                            AppLog.e(TAG, "----processData---->", e);
                        }
                    }
                } catch (IOException e) {
                    client.onDisconnected(e);
                }
            }
        }, "ChatSocketRead");
        thread.start();
    }

    public interface ReadDataCallback {
        /**
         * @param dataCache exactly the bytes of one read
         * @return true if the chunk was one complete packet
         */
        boolean processData(byte[] dataCache);
    }
}
