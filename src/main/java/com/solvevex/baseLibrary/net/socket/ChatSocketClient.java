package com.solvevex.baseLibrary.net.socket;

import com.solvevex.baseLibrary.log.AppLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网关 TCP 长连接: 异步连接, 读写各自在自己的线程上
 */
public class ChatSocketClient {
    private static final String TAG = "ChatSocketClient";
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private final String ip;
    private final int port;
    private Socket socket;
    private ReadSocket readSocket;
    private WriteSocket writeSocket;
    private volatile boolean connected = false;
    /**
     * Set once the connection has ended, so the disconnected callback runs only once.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private OnServerConnectedCallbackBlock connectedCallback;
    private OnServerDisconnectedCallbackBlock disconnectedCallback;

    public ChatSocketClient(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * Creates the socket and its reader and writer, so callbacks can be set before connectStart.
     */
    public void initSocket() {
        socket = new Socket();
        readSocket = new ReadSocket(this);
        writeSocket = new WriteSocket(this);
    }

    /**
     * Connects on its own thread. Success runs the connected callback on that thread; failure
     * runs the disconnected callback.
     */
    public void connectStart() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    socket.setKeepAlive(true);
                    socket.setTcpNoDelay(true);
                    connected = true;
                    AppLog.i(TAG, "----connected---->", ip, port);
                } catch (IOException e) {
                    AppLog.e(TAG, "----connect failed---->", ip, port, e);
                    onDisconnected(e);
                    return;
                }
                if (connectedCallback != null) {
                    connectedCallback.callback();
                }
            }
        }, "ChatSocketConnect");
        thread.start();
    }

    public boolean isConnected() {
        return connected && !closed.get();
    }

    /**
     * Closes the connection. The disconnected callback runs as for a connection loss.
     */
    public void disconnect() {
        onDisconnected(new SocketException("Socket closed"));
    }

    /**
     * Ends the connection on a read or write error, end of stream, failed connect or disconnect.
     */
    void onDisconnected(IOException e) {
        if (!closed.compareAndSet(false, true)) return;
        connected = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        writeSocket.close();
        AppLog.e(TAG, "----disconnected---->", e);
        if (disconnectedCallback != null) {
            disconnectedCallback.callback(e);
        }
    }

    Socket getSocket() {
        return socket;
    }

    public ReadSocket getReadSocket() {
        return readSocket;
    }

    public WriteSocket getWriteSocket() {
        return writeSocket;
    }

    public void setConnectedCallback(OnServerConnectedCallbackBlock connectedCallback) {
        this.connectedCallback = connectedCallback;
    }

    public void setDisconnectedCallback(OnServerDisconnectedCallbackBlock disconnectedCallback) {
        this.disconnectedCallback = disconnectedCallback;
    }

    public interface OnServerConnectedCallbackBlock {
        void callback();
    }

    public interface OnServerDisconnectedCallbackBlock {
        void callback(IOException e);
    }
}
