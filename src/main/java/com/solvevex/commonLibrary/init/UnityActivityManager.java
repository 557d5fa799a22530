/*
 * Uses reflection on Unity player classes to hand out the current UnityPlayer, forward touch
 * events, and keep the Unity activity and its Application. The module name from
 * ProjectModuleConfig chooses the activity class: only "COE" maps to one, and every other module
 * gets null or false. getActivity reads UnityPlayer.currentActivity once and caches it behind a
 * SoftReference, setting application at the same time. setDebugUnityActivity overwrites both, so
 * getApplication returns null until one of the two has run.
 */
package com.solvevex.commonLibrary.init;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.solvevex.baseLibrary.log.AppLog;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityActivityManager {
    private static final String TAG = "UnityActivityManager";
    
    /**
     * Held softly so this cache alone does not keep the activity alive. Once it is cleared, get()
     * returns null but the reference stays non-null, so getActivity does not read the field again.
     */
    private static SoftReference<Activity> _unityActivity;
    /**
     * Set together with _unityActivity and not cleared when the soft reference is.
     */
    private static Application application;
    
    public static UnityPlayer getUnityPlayer() {
        String unityActivityClassName = null;
        String module =   ProjectModuleConfig.getInstance().getModule();
        if ("COE".equals(module)) {
            unityActivityClassName = "com.talvilin.chatcoe.COEUnityActivity";
        }
        try {
            AppLog.e(TAG, "----11---getUnityPlayer----------",unityActivityClassName);
            // Any module other than "COE" leaves the class name null, so the lookup stops here.
            if(TextUtils.isEmpty(unityActivityClassName)){
                return null;
            }
            
            AppLog.e(TAG, "----22---getUnityPlayer----------");
            
            Class clz = Class.forName(unityActivityClassName);
            AppLog.e(TAG, "----33---getUnityPlayer----------",clz);
            Field field = clz.getDeclaredField("mUnityPlayer");
            // Reads mUnityPlayer through reflection with the Class object as target. A missing
            // class or field, or a field it may not read, is caught below and yields null.
            UnityPlayer unityPlayer = (UnityPlayer) field.get(clz);
            AppLog.e(TAG, "----44---getUnityPlayer----------",unityPlayer);
            return unityPlayer;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static boolean unityTouch(MotionEvent event) {
        String module =   ProjectModuleConfig.getInstance().getModule();
        // Only the "COE" module forwards the event; every other module returns false, meaning the
        // event was not handled.
        if(module.equals("COE")){
            return coeUnityTouch(event);
        }
        return false;
    }

    private static boolean coeUnityTouch(MotionEvent event) {
        try {
            String unityActivityClassName = "com.talvilin.chatcoe.COEUnityActivity";
            Class clz = Class.forName(unityActivityClassName);
            Method onUnityTouch = clz.getDeclaredMethod("onUnityTouchEvent", MotionEvent.class);
            // The handler's Boolean result is passed through. A null result, or any reflection
            // failure including an exception thrown inside the handler, gives false.
            Boolean flag =(Boolean) onUnityTouch.invoke(clz,  event);
            if(flag != null){
                return flag;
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
        return false;
    }

    public static Activity getActivity() {
        if (_unityActivity == null) {
            try {
                String unity = "com.unity3d.player.UnityPlayer";
                Class clz = Class.forName(unity);
                Field field = clz.getDeclaredField("currentActivity");
                Activity activity = (Activity) field.get(clz);
                if (activity == null) {
                    return null;
                }
                _unityActivity = new SoftReference<Activity>(activity);
                application = activity.getApplication();
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException ignored) {
            }
        }
        return _unityActivity.get();
    }
    /**
     * Replaces whatever getActivity cached, so a later getActivity returns this activity without
     * reflection.
     */
    public static void setDebugUnityActivity(Activity activity) {
        _unityActivity = new SoftReference<>(activity);
        application = activity.getApplication();
    }
    public static Application getApplication( ){
        return application;
    }
}
