/*
 * Drives the COE assembly from AssemblyFactory under Robolectric. getView builds a layout from a
 * JSON payload and bindView fills it. A tap on the bound title then sends a string that the test
 * reads back from the static list UnityPlayer.sentMessages. Child views are found by tag rather
 * than by id, so the tags asserted here are the names the assembly must keep.
 */
package com.solvevex.assemblyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvevex.commonLibrary.assembly.AssemblyFactory;
import com.solvevex.commonLibrary.assembly.BaseAssembly;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssmblyViewManagerTest {

    @After
    public void tearDown() {
        // sentMessages is static and outlives each test; clearing it keeps the exact count
        // assertion in another test from seeing earlier messages.
        UnityPlayer.sentMessages.clear();
    }

    @Test
    public void coeAssemblyBuildsLocationLayoutAndBindsData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAssembly assembly = AssemblyFactory.getInstance().getAssemblyCOE();
        // Payload type 31 is the one this test expects to produce the location layout; the record
        // test below uses 32.
        String data = "{\"type\":31,\"info\":{\"title\":\"Base under attack\",\"desc\":\"Sector 7\"}}";

        View view = assembly.getView(activity, data, 0);
        assertTrue(view instanceof RelativeLayout);
        assertEquals("coe_root", view.getTag());
        assertTrue(view.findViewWithTag("location_icon") instanceof ImageView);

        // The same data string is passed to bindView as to getView; building and filling the view
        // are separate steps.
        assembly.bindView(view, data);
        TextView title = view.findViewWithTag("location_title");
        TextView content = view.findViewWithTag("location_content_text");
        assertEquals("Base under attack", title.getText().toString());
        assertEquals("Sector 7", content.getText().toString());

        // A tap on the bound title goes back to the game as an S2G location message.
        title.performClick();
        assertEquals(1, UnityPlayer.sentMessages.size());
        String sent = UnityPlayer.sentMessages.get(0);
        // The split limit of 3 keeps everything after the second '|' as one piece, so a JSON body
        // that itself contains '|' is not cut apart.
        JsonObject json = JsonParser.parseString(sent.split("\\|", 3)[2]).getAsJsonObject();
        // The outgoing message carries type 30, not the 31 the view was bound with.
        assertEquals(30, json.get("type").getAsInt());
        assertEquals("Sector 7", json.getAsJsonObject("info").get("desc").getAsString());
    }

    @Test
    public void recordLayoutTakesBackgroundAndHidesIconForAttack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAssembly assembly = AssemblyFactory.getInstance().getAssemblyCOE();
        // Adding coeMsgType 1 to a type 32 payload is the case expected to hide the icon and set a
        // background and title colour.
        String data = "{\"type\":32,\"info\":{\"title\":\"Attack\",\"desc\":\"Lost 3 ships\",\"coeMsgType\":1}}";

        View view = assembly.getView(activity, data, 0);
        assertNotNull(view);
        assembly.bindView(view, data);
        // GONE rather than INVISIBLE, so the hidden icon also takes no layout space.
        assertEquals(View.GONE, view.findViewWithTag("location_icon").getVisibility());
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        // A full-alpha ARGB int; getCurrentTextColor returns the same signed int the hex literal
        // denotes.
        assertEquals(0xFFF6A9A9, ((TextView) view.findViewWithTag("location_title")).getCurrentTextColor());
    }
}
