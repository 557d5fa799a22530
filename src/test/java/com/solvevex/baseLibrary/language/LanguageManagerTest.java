/*
 * Exercises LanguageManager as a process-wide singleton. Text views bound to a string resource id
 * are rewritten when the language changes. Listeners are stored by key, so a second one under the
 * same key replaces the first. A change made on a background thread reaches the views once the
 * main looper runs. After removeListener and clearForContext, a further change touches neither the
 * view nor the listener.
 */
package com.solvevex.baseLibrary.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    public void switchingLanguageRewritesBoundViewsAndCallsTheKeyedListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application and shared preferences are registered before LanguageManager.getInstance
        // is first called, and the test keeps that order.
        BaseApp.setApplication(app);
        SharedPreferencesUtil.initSP(app);
        LanguageManager manager = LanguageManager.getInstance();
        // Starting from English makes the later switch to Chinese an observable change.
        manager.setCurrentLanguage(LanguageManager.LAN_EN);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView textView = new TextView(activity);
        int russian = ResourcesUtil.getStringId("base_language_ru");
        manager.addTextBindContext(activity, textView, russian);
        // Binding sets the text at once, with no looper idle needed.
        assertEquals("Russian", textView.getText().toString());

        int[] calls = new int[2];
        manager.addListener("ChatActivity", () -> calls[0]++);
        manager.addListener("ChatActivity", () -> calls[1]++); // same key replaces the first

        // Unity calls setLanguage from its own thread; the views change on the main thread.
        Thread unityThread = new Thread(() -> manager.setCurrentLanguage(LanguageManager.LAN_ZH));
        unityThread.start();
        unityThread.join(5000);
        // Idling runs the work the background switch posted to the main thread; the assertions
        // below depend on it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("俄语", textView.getText().toString());
        assertEquals("俄语", manager.getCurrentLocaleRes().getString(russian));
        // The first listener was replaced under the same key, so it never runs; the second runs
        // exactly once.
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
        // getName maps a locale tag to the resource id written as a decimal string, and returns
        // null for an unknown tag.
        assertEquals(String.valueOf(ResourcesUtil.getStringId("base_language_zh")),
                LanguageManager.LanguageValue.getName("zh-CN"));
        assertNull(LanguageManager.LanguageValue.getName("xx"));

        // Released bindings and listeners are no longer touched.
        manager.removeListener("ChatActivity");
        manager.clearForContext(activity);
        manager.setCurrentLanguage(LanguageManager.LAN_EN);
        // The text stays Chinese after switching back, because the binding for this activity was
        // released.
        assertEquals("俄语", textView.getText().toString());
        assertEquals(1, calls[1]);
    }
}
