/*
 * Checks that, after the game activity is built and initSdk runs with a player and an empty
 * network list, ARouter resolves the buddy service path to BuddyProviderImpl and the chat service
 * path to ChatProviderImpl.
 */
package com.talvilin.buddy;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvevex.chatmjlibrary.service.ChatProviderImpl;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.buddy.module.service.BuddyProviderImpl;
import com.talvilin.chatcoe.COEUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat and buddy modules find each other's providers by route once the game has started the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class BuddyRouterTest {

    @Test
    public void providersAreFoundByPathAfterInitSdk() {
        Robolectric.buildActivity(COEUnityActivity.class).setup();
        // The network list is empty because only the route lookup is asserted.
        CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[],\"serverId\":1001,"
                + "\"playerInfo\":{\"userId\":900001,\"playerId\":10000001,\"name\":\"Tester\",\"level\":30}}");
        // An unresolved path yields a value that fails instanceof, so it fails the assertion.
        assertTrue(ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation() instanceof BuddyProviderImpl);
        assertTrue(ARouter.getInstance().build("/Chat/Service").navigation() instanceof ChatProviderImpl);
    }
}
