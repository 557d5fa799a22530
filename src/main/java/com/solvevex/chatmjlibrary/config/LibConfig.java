package com.solvevex.chatmjlibrary.config;

/**
 * 聊天模块配置。ModuleDataManager.getChatVersion reads SDK_VERSION by reflection.
 */
public class LibConfig {
    public static final String SDK_VERSION = "1.0";
}
