/*
 * Chat server address nested in RouteResult. isDataOk accepts it only with a non-empty IP and a
 * port above 0, and does not look at server.
 */
package com.solvevex.commonLibrary.gateway;

import android.text.TextUtils;

/**
 * 网关返回的聊天服务器地址。
 */
public class ServerHost {
    private String serverIp;
    /* 服务器编号，大于 0 才连接 */
    private int server;
    /* socket 端口 */
    private int serverPort;

    public boolean isDataOk() {
        return !TextUtils.isEmpty(serverIp) && serverPort > 0;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServer() {
        return server;
    }

    public int getServerPort() {
        return serverPort;
    }

}
