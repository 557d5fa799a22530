/*
 * Fetches platform configuration over HTTP GET from the address set by initService: the gateway
 * route for a user and three config bodies, each kept as the latest RouteResult or string on the
 * single shared instance. Every request builds its URL from s_service, so initService must run
 * first; until then each request fails at once through its error path. request turns non-2xx,
 * unreadable or empty responses into onError and passes other body text to a per-request
 * OnBodyListener. Only requestGateway notifies the shared listener; getOssConfig reports to the
 * listener passed in, and the bq and fun requests report to neither.
 */
package com.solvevex.commonLibrary.gateway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.net.http.OkNetManager;
import com.solvevex.commonLibrary.config.AppSwitch;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 中台配置请求：网关（聊天服务器地址与登录 token）、表情配置、功能开关配置、文件存储配置。
 * 全局一个实例；initService 指定中台地址，之后的请求都发往该地址。
 * 路径：GET /gateway?userId=、/config/bq、/config/fun、/config/oss，返回体即 json。
 */
public class ConfigHelp {
    private static final String TAG = "ConfigHelp";
    private static final String PATH_GATEWAY = "gateway";
    private static final String PATH_CONFIG = "config";

    /* 中台地址 http://ip:port */
    private static volatile HttpUrl s_service;

    /**
     * Copied to a local in notifyGateway, so a concurrent setListener cannot null it between the
     * check and the call; a replaced listener gets only later gateway results.
     */
    private volatile GetGatewayListener listener;
    /**
     * Null until the first response that parsed and had svrHost; a failed request leaves the
     * previous value in place.
     */
    private volatile RouteResult routeResult;
    /**
     * Raw response text, null until the first successful fetch; a failed fetch keeps the earlier
     * value.
     */
    private volatile String biaoqingConfigStr;
    private volatile String funConfigStr;
    private volatile String ossConfigStr;

    /**
     * The instance is created when newInstance first touches this holder, and class initialisation
     * guarantees that happens once across threads.
     */
    private static final class ConfigHelpHolder {
        private static final ConfigHelp CONFIG_HELP = new ConfigHelp();
    }

    private ConfigHelp() {
    }

    /**
     * 返回同一个实例：监听和结果在各次调用间保留。
     */
    public static ConfigHelp newInstance() {
        return ConfigHelpHolder.CONFIG_HELP;
    }

    /**
     * HttpUrl.Builder rejects an invalid host or a port outside 1..65535 with
     * IllegalArgumentException. Requests made afterwards use the new address.
     */
    public static void initService(String ip, int port) {
        s_service = new HttpUrl.Builder().scheme("http").host(ip).port(port).build();
        AppLog.e(TAG, "------initService------>", s_service);
    }

    public interface GetGatewayListener {
        void onError();

        void onComplete();
    }

    public void setListener(GetGatewayListener listener) {
        this.listener = listener;
    }

    public RouteResult getRouteResult() {
        return routeResult;
    }

    public String getBiaoqingConfigStr() {
        return biaoqingConfigStr;
    }

    public String getFunConfigStr() {
        return funConfigStr;
    }

    public String getOssConfigStr() {
        return ossConfigStr;
    }

    /**
     * 成功（返回体含 svrHost）时保存 RouteResult 并回调 onComplete，否则 onError。
     */
    public void requestGateway(Long userId) {
        // Read once so the URL is built from the same value that was null-checked.
        HttpUrl service = s_service;
        if (service == null) {
            AppLog.e(TAG, "------中台地址未设置------");
            notifyGateway(false);
            return;
        }
        HttpUrl url = service.newBuilder().addPathSegment(PATH_GATEWAY)
                .addQueryParameter("userId", String.valueOf(userId)).build();
        request(url, new OnBodyListener() {
            @Override
            public void onBody(String body) {
                RouteResult result = null;
                try {
                    // Malformed JSON throws and is swallowed here, leaving result null, so the
                    // check below reports failure.
                    result = new Gson().fromJson(body, RouteResult.class);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // A body that parses but lacks svrHost also counts as failure and does not replace
                // the stored routeResult.
                if (result == null || result.getSvrHost() == null) {
                    notifyGateway(false);
                    return;
                }
                // Stored before notifying, so onComplete can already read it through
                // getRouteResult.
                routeResult = result;
                notifyGateway(true);
            }

            @Override
            public void onError() {
                notifyGateway(false);
            }
        });
    }

    /**
     * Runs on the caller's thread when the address is missing, otherwise on the OkHttp callback
     * thread; with no listener set the outcome is dropped.
     */
    private void notifyGateway(boolean success) {
        GetGatewayListener l = listener;
        if (l == null) {
            return;
        }
        if (success) {
            l.onComplete();
        } else {
            l.onError();
        }
    }

    /**
     * 表情配置，原样保存。
     */
    public void requestBQ() {
        // Failure is ignored, so biaoqingConfigStr keeps its earlier value or stays null.
        requestConfig("bq", new OnBodyListener() {
            @Override
            public void onBody(String body) {
                biaoqingConfigStr = body;
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 功能开关配置，原样保存；请求结束后刷新 AppSwitch（失败时由它取本地缓存）。
     */
    public void requestFun() {
        requestConfig("fun", new OnBodyListener() {
            @Override
            public void onBody(String body) {
                funConfigStr = body;
                // initSwitch is called on both outcomes; on success funConfigStr is already set
                // when it runs.
                AppSwitch.getInstance().initSwitch();
            }

            @Override
            public void onError() {
                AppSwitch.getInstance().initSwitch();
            }
        });
    }

    /**
     * 文件存储配置，原样保存后回调 listener。
     */
    public void getOssConfig(final GetGatewayListener listener) {
        // This parameter shadows the field, so the shared gateway listener is never notified by
        // this request.
        requestConfig("oss", new OnBodyListener() {
            @Override
            public void onBody(String body) {
                ossConfigStr = body;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    private void requestConfig(String name, OnBodyListener bodyListener) {
        HttpUrl service = s_service;
        if (service == null) {
            bodyListener.onError();
            return;
        }
        request(service.newBuilder().addPathSegment(PATH_CONFIG).addPathSegment(name).build(), bodyListener);
    }

    private interface OnBodyListener {
        void onBody(String body);

        void onError();
    }

    /**
     * 异步 GET；非 2xx 或空返回体都算失败。回调在 OkHttp 的线程上。
     */
    private void request(final HttpUrl url, final OnBodyListener bodyListener) {
        Request request = new Request.Builder().url(url).get().build();
        OkNetManager.get().getOkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.e(TAG, "------request failed------>", url, e.toString());
                bodyListener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                // try-with-resources closes the body on every path; it is read only for a
                // successful response.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful() && responseBody != null) {
                        body = responseBody.string();
                    }
                } catch (IOException e) {
                    // A read failure leaves body null, which the emptiness check below turns into
                    // onError.
                    e.printStackTrace();
                }
                AppLog.e(TAG, "------response------>", url, response.code(), body);
                // Covers both a non-2xx response, where body stays null, and a read failure.
                if (TextUtils.isEmpty(body)) {
                    bodyListener.onError();
                } else {
                    bodyListener.onBody(body);
                }
            }
        });
    }
}
