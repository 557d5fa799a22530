package com.solvevex.baseLibrary.net.http;

import com.solvevex.baseLibrary.log.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 轮询请求: 依次请求多个镜像地址, 直到有一个成功
 */
public class HttpPollingHelp {
    private static final String TAG = "HttpPollingHelp";
    private OkHttpClient okHttpClient;

    private static class SingletonHolder {
        private static final HttpPollingHelp HTTP_POLLING_HELP = new HttpPollingHelp();
    }

    public static HttpPollingHelp getInstance() {
        return SingletonHolder.HTTP_POLLING_HELP;
    }

    public void init(OkHttpClient client) {
        this.okHttpClient = client;
    }

    /**
     * Tries the urls one after the other, off the calling thread. A network failure or an HTTP
     * error moves on to the next url. The first successful response goes to onResponse, with a
     * request built from the list string as given. When every url fails, the last url's result is
     * reported: its error response through onResponse, or its failure through onFailure (with no
     * call when that url is malformed).
     */
    public void requestSynPollingUrl(List<String> urls, Callback callback) {
        if (urls == null || urls.isEmpty()) return;
        request(new ArrayList<>(urls), 0, callback);
    }

    private void request(final List<String> urls, final int index, final Callback callback) {
        final boolean isLast = index >= urls.size() - 1;
        Request request;
        try {
            request = new Request.Builder().url(urls.get(index)).build();
        } catch (IllegalArgumentException e) {
            AppLog.e(TAG, "----bad url---->", urls.get(index));
            if (!isLast) {
                request(urls, index + 1, callback);
            } else {
                callback.onFailure(null, new IOException(e));
            }
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.e(TAG, "----onFailure---->", call.request().url(), e);
                if (isLast) {
                    callback.onFailure(call, e);
                } else {
                    request(urls, index + 1, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() || isLast) {
                    callback.onResponse(call, response);
                } else {
                    AppLog.e(TAG, "----onResponse---->", call.request().url(), response.code());
                    response.close();
                    request(urls, index + 1, callback);
                }
            }
        });
    }
}
