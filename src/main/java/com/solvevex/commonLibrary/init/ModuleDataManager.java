/*
 * Reaches the optional chat and buddy modules only by reflection on fixed class names, so the
 * common library needs no compile-time link to them. registeredEvent and updateLanguage call a
 * no-argument static method on each module's SDK class, and getChatVersion reads a static field
 * from the chat config class. When a class, member or access is missing, the stack trace is
 * printed and the caller gets an empty string or null, so an absent module is skipped silently.
 */
package com.solvevex.commonLibrary.init;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 模块配置管理类
 */

public class ModuleDataManager {
    private static final String CHAT_CONFIG_PKG = "com.solvevex.chatmjlibrary.config";
    private static final String CHAT_PKG = "com.solvevex.chatmjlibrary";
    private static final String BUDDY_PKG = "com.talvilin.buddy";

    private static final String CLASS_NAME = "LibConfig";
    private static final String CHAT_SDK_NAME = "ChatSdk";
    private static final String BUDDY_SDK_NAME = "BuddySdk";


    private static final String SDK_VERSION_NAME = "SDK_VERSION";

    private static final String INIT_EVEN_METHOD_NAME = "initEven";
    private static final String UPDATE_LANGUAGE_METHOD_NAME = "updateLanguage";

    /**
     * Holder idiom: the instance is built on the first call, and class initialisation ensures it
     * is built only once.
     */
    public static ModuleDataManager getInstance() {
        return ModuleDataManagerHolder.MODULE_DATA_MANAGER;
    }

    private static final class ModuleDataManagerHolder {
        private static final ModuleDataManager MODULE_DATA_MANAGER = new ModuleDataManager();
    }

    /**
     * 获取chat模块的版本号
     */
    public String getChatVersion() {
        return getModuleStrData(CHAT_CONFIG_PKG + "." + CLASS_NAME, SDK_VERSION_NAME);
    }


    /**
     * getField finds only public fields, inherited ones included; get(null) reads the static value
     * and toString turns it into text.
     */
    private String getModuleStrData(String pkgName, String fieldName) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(fieldName)) {
            return "";
        }
        try {
            Class<?> aClass = Class.forName(pkgName);
            Field declaredField = aClass.getField(fieldName);
            return declaredField.get(null).toString();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The two modules are tried independently, so a missing chat module does not stop the buddy
     * call.
     */
    public void registeredEvent() {
        //聊天模块
        getModuleStaticMethod(CHAT_PKG + "." + CHAT_SDK_NAME, INIT_EVEN_METHOD_NAME, null);
        //伙伴模块
        getModuleStaticMethod(BUDDY_PKG + "." + BUDDY_SDK_NAME, INIT_EVEN_METHOD_NAME, null);
    }

    public void updateLanguage() {
        //聊天模块
        getModuleStaticMethod(CHAT_PKG + "." + CHAT_SDK_NAME, UPDATE_LANGUAGE_METHOD_NAME, null);
        //伙伴模块
        getModuleStaticMethod(BUDDY_PKG + "." + BUDDY_SDK_NAME, UPDATE_LANGUAGE_METHOD_NAME, null);
    }


    /**
     * A null map looks up a no-argument method. Otherwise the keys give parameter types and the
     * values give arguments, in the same iteration order. Example: a map holding String.class
     * mapped to en finds method(String) and calls method("en"). An exception thrown inside the
     * target arrives as InvocationTargetException and is caught, giving null.
     */
    private  <T> T getModuleStaticMethod(String pkgName, String methodName, Map<Class,Object> map) {
        try {
            Class<?> aClass = Class.forName(pkgName);
            if (map==null) {
                Method declaredMethod = aClass.getDeclaredMethod(methodName);
                return (T) declaredMethod.invoke(null);
            }else {
                Method declaredMethod = aClass.getDeclaredMethod(methodName,map.keySet().toArray(new Class[0]));
                return (T) declaredMethod.invoke(null, map.values().toArray());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;

    }

}
