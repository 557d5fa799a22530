/*
 * Holds the app's chosen language and, for each language, a Resources built from the current
 * Application with that locale. This Resources is cached until the language or the Application
 * changes. setCurrentLanguage stores the code and clears the cache. Then, on the main thread, it
 * re-sets the text of each bound TextView and calls every registered listener. TextViews are bound
 * per Context through addTextBindContext, and listeners are registered per key through
 * addListener.
 */
package com.solvevex.baseLibrary.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 应用内语言切换（与系统语言无关）：当前语言保存在 SharedPreferences，每种语言一个 Resources，
 * 切换后重设已绑定 TextView 的文字，并通知按 key 注册的监听。
 */
public class LanguageManager {
    public static final String LAN_EN = "en";
    public static final String LAN_ZH = "zh";
    public static final String LAN_RU = "ru";
    public static final String LAN_KO = "ko";
    public static final String LAN_JA = "ja";
    public static final String LAN_TR = "tr";
    public static final String LAN_ID = "id";

    private static final String SP_CURRENT_LANGUAGE = "CURRENT_LANGUAGE";

    /**
     * Null until setCurrentLanguage or getCurrentLanguage fills it.
     */
    private String currentLanguage;
    /**
     * Cleared whenever the language or the Application changes, so the next getCurrentLocaleRes
     * picks or rebuilds it.
     */
    private Resources currentLocaleRes;
    // 各语言的 Resources，属于 resContext；Application 换了就重新创建
    private Context resContext;
    private final Map<String, Resources> localeResMap = new HashMap<>();
    // 绑定的 TextView 用弱引用，Activity 销毁时未调用 clearForContext 也不会泄漏
    private final Map<Context, List<TextBind>> textBindMap = new WeakHashMap<>();
    /**
     * Insertion order sets the order in which listeners are told of a change; adding under an
     * existing key replaces that listener.
     */
    private final Map<String, LanguageListener> listenerMap = new LinkedHashMap<>();

    private LanguageManager() {
    }

    private static class Holder {
        private static final LanguageManager INSTANCE = new LanguageManager();
    }

    public static LanguageManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化时使用保存过的语言，没有则使用系统语言
     */
    public void setLocalLanguage() {
        // When nothing is stored this passes null, which setCurrentLanguage turns into the system
        // language.
        String lan = SharedPreferencesUtil.getString(SP_CURRENT_LANGUAGE, null);
        setCurrentLanguage(lan);
    }

    /**
     * lan 为空（Unity 传来未知语言）时使用系统语言
     */
    public void setCurrentLanguage(String lan) {
        if (TextUtils.isEmpty(lan)) {
            lan = Locale.getDefault().getLanguage();
        }
        synchronized (this) {
            currentLanguage = lan;
            currentLocaleRes = null;
        }
        // The code is stored even when it came from the system, so later starts keep it instead of
        // following the system language.
        SharedPreferencesUtil.putString(SP_CURRENT_LANGUAGE, lan);
        // updateViews calls setText, so off the main thread it is posted to the main looper
        // instead of run directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateViews();
        } else {
            new Handler(Looper.getMainLooper()).post(this::updateViews);
        }
    }

    public synchronized String getCurrentLanguage() {
        if (currentLanguage == null) {
            String lan = SharedPreferencesUtil.getString(SP_CURRENT_LANGUAGE, null);
            currentLanguage = TextUtils.isEmpty(lan) ? Locale.getDefault().getLanguage() : lan;
        }
        return currentLanguage;
    }

    public synchronized Resources getCurrentLocaleRes() {
        Context context = BaseApp.getInstance();
        // Resources made from an earlier Application are dropped when setApplication installs a
        // different one.
        if (context != resContext) {
            resContext = context;
            localeResMap.clear();
            currentLocaleRes = null;
        }
        if (currentLocaleRes == null) {
            String lan = getCurrentLanguage();
            Resources resources = localeResMap.get(lan);
            if (resources == null) {
                // Works on a copy, so the Application's own configuration is not changed. For
                // example, "ru" gives a Resources that resolves strings for the ru locale.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(new Locale(lan));
                resources = context.createConfigurationContext(configuration).getResources();
                localeResMap.put(lan, resources);
            }
            currentLocaleRes = resources;
        }
        return currentLocaleRes;
    }

    public void addTextBindContext(Context context, TextView textView, @StringRes int resId) {
        // Sets the text now, then records the binding so that later language changes re-set it.
        textView.setText(getCurrentLocaleRes().getString(resId));
        synchronized (textBindMap) {
            List<TextBind> textBinds = textBindMap.get(context);
            if (textBinds == null) {
                textBinds = new ArrayList<>();
                textBindMap.put(context, textBinds);
            }
            // Binding the same TextView twice adds two entries, and both re-set the same text.
            textBinds.add(new TextBind(textView, resId));
        }
    }

    public void clearForContext(Context context) {
        synchronized (textBindMap) {
            textBindMap.remove(context);
        }
    }

    public void addListener(String key, LanguageListener listener) {
        synchronized (listenerMap) {
            listenerMap.put(key, listener);
        }
    }

    public void removeListener(String key) {
        synchronized (listenerMap) {
            listenerMap.remove(key);
        }
    }

    public void clearLanguageListener() {
        synchronized (listenerMap) {
            listenerMap.clear();
        }
    }

    private void updateViews() {
        // Without an Application, getCurrentLocaleRes has no context to build from, so nothing is
        // updated.
        if (BaseApp.getInstance() == null) return;
        Resources resources = getCurrentLocaleRes();
        // Bindings and listeners are copied under their locks and then used outside them. setText
        // and onUpdate therefore run without a lock held, and a listener may add or remove
        // listeners while being called.
        List<TextBind> textBinds = new ArrayList<>();
        synchronized (textBindMap) {
            for (List<TextBind> binds : textBindMap.values()) {
                textBinds.addAll(binds);
            }
        }
        for (TextBind textBind : textBinds) {
            TextView textView = textBind.textView.get();
            // A TextView that has been collected is skipped; its entry stays until its Context is
            // cleared or collected.
            if (textView != null) {
                textView.setText(resources.getString(textBind.resId));
            }
        }
        List<LanguageListener> listeners;
        synchronized (listenerMap) {
            listeners = new ArrayList<>(listenerMap.values());
        }
        for (LanguageListener listener : listeners) {
            listener.onUpdate();
        }
    }

    private static class TextBind {
        private final WeakReference<TextView> textView;
        private final int resId;

        private TextBind(TextView textView, int resId) {
            this.textView = new WeakReference<>(textView);
            this.resId = resId;
        }
    }

    public interface LanguageListener {
        void onUpdate();
    }

    /**
     * 翻译返回的语言代码对应的语言名称字符串
     */
    public enum LanguageValue {
        EN(LAN_EN), ZH(LAN_ZH), RU(LAN_RU), KO(LAN_KO), JA(LAN_JA), TR(LAN_TR), ID(LAN_ID);

        private final String code;

        LanguageValue(String code) {
            this.code = code;
        }

        /**
         * 返回语言名称的字符串资源 id（十进制文本），未知的语言返回 null。
         * 只比较主语言部分，例如 "zh-CN" 按 "zh" 处理。
         */
        public static String getName(String languageCode) {
            if (TextUtils.isEmpty(languageCode)) return null;
            // Only the part before the first '-' or '_' is compared. "zh-CN" and "zh_TW" both
            // match ZH, while "pt-BR" matches nothing and gives null.
            String lan = languageCode.split("[-_]")[0];
            for (LanguageValue value : values()) {
                if (value.code.equalsIgnoreCase(lan)) {
                    // Looks up the string resource named by the code, such as "base_language_ko";
                    // an id of 0 is treated as absent and gives null.
                    int id = ResourcesUtil.getStringId("base_language_" + value.code);
                    return id == 0 ? null : String.valueOf(id);
                }
            }
            return null;
        }
    }
}
