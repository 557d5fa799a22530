/*
 * Checks one runtime permission at a time against the application context and, when it is missing,
 * asks for it through the current chat activity. Each single-permission method returns true only
 * when the permission is already granted. A false result means a request dialog was started, not
 * that the user refused, so callers must check again later. requestAll asks for all four
 * permissions at once from the given activity, with no check first.
 */
package com.solvevex.chatmjlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.init.UnityActivityManager;

public class ChatPermissions {
    private static final String TAG = "ChatPermissions";
    public static boolean requestRecordAudio() {
        return requestPermissions(Manifest.permission.RECORD_AUDIO);
    }
    public static boolean requestCamera() {
       return requestPermissions(Manifest.permission.CAMERA);
    }
    public static boolean requestSdcardWrite(){
        return requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    public static boolean requestSdcardRead(){
       return  requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestAll(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
    /**
     * The grant check uses the application object, but a request needs an Activity, so it goes
     * through ChatActivity.getChatActivity(); request code 1 is the same one requestAll uses.
     */
    private static boolean requestPermissions(String permissions) {
        AppLog.i(TAG,"requestPermission");
        if (ContextCompat.checkSelfPermission(UnityActivityManager.getApplication(),
                permissions)
                !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ChatActivity.getChatActivity(), new String[]{permissions}, 1);
            return false;
        }else{
            return true;
        }
    }
}
