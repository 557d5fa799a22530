package com.solvevex.chatmjlibrary.data.config;

/**
 * 网络表情包配置，由 ConfigHelp.getBiaoqingConfigStr() 的 JSON 列表解析而来。
 * url may hold several mirrors separated by commas; md5 checks the downloaded zip.
 */
public class BiaoQingConfig {
    private int id;
    /** 表情类型：1 大表情，2 小表情，3 gif */
    private int type;
    private String md5;
    private String url;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "BiaoQingConfig{" +
                "id=" + id +
                ", type=" + type +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
