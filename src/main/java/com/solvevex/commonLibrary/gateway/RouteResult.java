/*
 * Gson target of the gateway body in ConfigHelp: fields are matched by name, and a missing
 * timestamp reads as 0.
 */
package com.solvevex.commonLibrary.gateway;

/**
 * 网关结果：登录用的 token、时间戳和聊天服务器地址。
 */
public class RouteResult {
    private String token;
    private long timestamp;
    private ServerHost svrHost;

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ServerHost getSvrHost() {
        return svrHost;
    }

}
