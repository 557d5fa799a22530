package com.solvevex.baseLibrary.net.socket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 写线程: send 可在任意线程调用, 数据按顺序在写线程上发出
 */
public class WriteSocket {
    private final ChatSocketClient client;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ChatSocketWrite"));

    WriteSocket(ChatSocketClient client) {
        this.client = client;
    }

    /**
     * Queues one packet. It is written with a single write and flush; a write error ends the
     * connection.
     */
    public void send(final byte[] data) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream outputStream = client.getSocket().getOutputStream();
                        outputStream.write(data);
                        outputStream.flush();
                    } catch (IOException e) {
                        client.onDisconnected(e);
                    }
                }
            });
        } catch (RejectedExecutionException ignored) {
            // closed: the packet is dropped
        }
    }

    void close() {
        executor.shutdownNow();
    }
}
