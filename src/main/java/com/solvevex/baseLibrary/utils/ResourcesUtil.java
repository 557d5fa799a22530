/*
 * Looks up resource ids by name and type in the app's own package through BaseApp, and turns ids
 * into colors, integers or android.resource URIs.
 */
package com.solvevex.baseLibrary.utils;

import android.content.ContentResolver;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solvevex.baseLibrary.app.BaseApp;

/**
 * 按名称在应用包中查找资源，找不到时 id 为 0
 */
public class ResourcesUtil {

    public static int getMipmapId(String name) {
        return getId(name, "mipmap");
    }

    /**
     * @return 颜色值（ARGB）
     */
    public static int getColorIdRes(String name) {
        // An unknown name gives id 0, for which ContextCompat.getColor throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(BaseApp.getInstance(), getColorId(name));
    }

    /**
     * @return 颜色资源 id
     */
    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getInteger(String name) {
        // An unknown name gives id 0, which makes getInteger throw Resources.NotFoundException.
        return BaseApp.getInstance().getResources().getInteger(getId(name, "integer"));
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    /**
     * 资源 id 转为 android.resource:// 形式的 uri
     */
    public static String getResourcesUri(int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + BaseApp.getInstance().getPackageName() + "/" + resId;
    }

    private static int getId(String name, String type) {
        Context context = BaseApp.getInstance();
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
