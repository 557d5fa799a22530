package com.solvevex.baseLibrary.net.http;

import okhttp3.OkHttpClient;

/**
 * 持有全局共用的 OkHttpClient
 */
public class OkNetManager {
    private OkHttpClient okHttpClient;

    private static class SingletonHolder {
        private static final OkNetManager OK_NET_MANAGER = new OkNetManager();
    }

    public static OkNetManager get() {
        return SingletonHolder.OK_NET_MANAGER;
    }

    public void initOkClient(OkHttpClient client) {
        this.okHttpClient = client;
    }

    /**
     * The client given to initOkClient, or a default one if none was given yet.
     */
    public synchronized OkHttpClient getOkClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }
}
