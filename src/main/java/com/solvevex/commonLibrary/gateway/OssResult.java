/*
 * Read-only holder of the storage endpoint and environment name. With no setters or constructor,
 * values arrive only through reflection such as JSON parsing; toString prints absent ones as
 * "null".
 */
package com.solvevex.commonLibrary.gateway;

/**
 * 文件存储配置。
 */
public class OssResult {
    private String endpointTransport;
    private String environmentName;

    public String getEndpointTransport() {
        return endpointTransport;
    }

    public String getEnvironmentName() {
        return environmentName;
    }

    @Override
    public String toString() {
        return "OssResult{" +
                "endpointTransport='" + endpointTransport + '\'' +
                ", environmentName='" + environmentName + '\'' +
                '}';
    }
}
