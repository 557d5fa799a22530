/*
 * Runs friend scenarios end to end between the game's player and other players, each a TestClient
 * on a local middle platform. Every test starts the platform and its peers, then starts the game
 * against that platform. Actions come from three places: the game as JSON through
 * CommonUnityHelp.sendMessageToNative, the friends screen as BuddyEvents, and the peers as module
 * requests. Outcomes are read back from the messages the game received, from BuddyDataManager's
 * state, from the protobuf replies and pushes a peer awaits, and from toasts and chat-service bus
 * events. tearDown clears the subscriptions, closes every peer and stops the platform.
 */
package com.talvilin.buddy;

import static com.talvilin.buddy.BuddyTestHost.PLAYER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.FriendBlackProto;
import com.evvevia.entity.FriendProto;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.entity.ChatBuddyRemarkEntity;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.buddy.data.BuddyDataManager;
import com.talvilin.buddy.data.entity.FriendOperateReqEntity;
import com.talvilin.buddy.module.buddy.BuddyActivity;
import com.talvilin.buddy.module.buddy.BuddyEvent;
import com.talvilin.buddy.unity.UnityData;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestUpdateRemarkData;
import com.talvilin.chatcoe.COEUnityActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;

import middleplatform.ChatModule;
import middleplatform.FriendModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/** Friend requests, remarks, deletion and the blacklist between the game's player and others. */
@RunWith(RobolectricTestRunner.class)
public class BuddyFriendTest {
    private Platform platform;
    /**
     * Every peer created through peer() is kept here so tearDown can close it.
     */
    private final List<TestClient> peers = new ArrayList<>();
    /**
     * Bus subscriptions a test makes, cleared in tearDown so they do not carry over into later
     * tests.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @After
    public void tearDown() throws Exception {
        subscriptions.clear();
        for (TestClient peer : peers) {
            peer.close();
        }
        platform.stop();
    }

    /**
     * Creates the peer on this test's platform and records it for tearDown. Each test calls it
     * after Platform.start and before startGame.
     */
    private TestClient peer(long playerId, String name) throws Exception {
        TestClient peer = BuddyTestHost.peer(platform, playerId, name);
        peers.add(peer);
        return peer;
    }

    @Test
    public void anAcceptedRequestMakesEachTheOthersFriend() throws Exception {
        platform = Platform.start();
        TestClient bob = peer(30001, "Bob");
        BuddyTestHost.startGame(platform);

        BuddyTestHost.befriend(bob, 30001);
        // the game is told of the accepted request
        assertTrue(BuddyTestHost.gameGot(UnityData.DataType.S2G_ReqOther.getTypeCode(), "30001"));
        // Bob's own view of the friendship, read back from the platform. The list request has no
        // body.
        bob.send(FriendModule.MODULE, FriendModule.FRIEND_LIST, null);
        FriendProto.FriendListRsp bobsFriends = FriendProto.FriendListRsp.parseFrom(bob.await(FriendModule.MODULE, FriendModule.FRIEND_LIST).content);
        assertEquals(1, bobsFriends.getFriendNum());
        assertEquals(PLAYER, bobsFriends.getPlayerList(0).getPlayerId());

        // the game's own list: all friends (201) and Bob's info (213) from the stored list
        CommonUnityHelp.sendMessageToNative("{\"type\":113}");
        BuddyTestHost.await(() -> BuddyTestHost.gameGot(UnityData.DataType.S2G_AllFriend.getTypeCode(), "[30001]"));
        // Asks for one friend's details by cid. The reply carries the name Bob registered with.
        CommonUnityHelp.sendMessageToNative("{\"type\":112,\"cid\":30001}");
        BuddyTestHost.await(() -> BuddyTestHost.gameGot(UnityData.DataType.S2G_ReqFriendInfo.getTypeCode(), "\"Bob\""));
    }

    @Test
    public void anotherPlayersRequestIsAnnouncedListedAndAcceptedHere() throws Exception {
        platform = Platform.start();
        TestClient hal = peer(30007, "Hal");
        COEUnityActivity game = BuddyTestHost.startGame(platform);

        // The request comes from the other player, so the game only learns of it from the
        // platform.
        hal.send(FriendModule.MODULE, FriendModule.ADD_FRIEND, FriendProto.AddFriendReq.newBuilder().setReceiver(PLAYER).build());
        // Code 0 in the reply means the platform took the request.
        assertEquals(0, hal.await(FriendModule.MODULE, FriendModule.ADD_FRIEND).code);
        BuddyTestHost.await(() -> BuddyTestHost.gameGot(UnityData.DataType.S2G_NewFriendReq.getTypeCode(), "\"haveNew\":true"));

        BuddyUnityHelp.showFriendView();
        // Robolectric does not start activities on its own, so the screen is built from what
        // awaitStarted returns after showFriendView.
        BuddyActivity screen = Robolectric.buildActivity(BuddyActivity.class, BuddyTestHost.awaitStarted(game)).setup().get();
        screen.sendEven(event("GET_FRIEND_VERIFY_LIST_REQ", null));
        BuddyTestHost.await(() -> BuddyTestHost.gameGot(UnityData.DataType.S2G_ReqOtherList.getTypeCode(), "[30007]"));
        // operateType 0 is the case that the assertion below sees reaching Hal as FRIEND_AGREE.
        screen.sendEven(event("VERIFY_FRIEND_REQ", new FriendOperateReqEntity.Builder().playerId(30007).operateType(0).build()));
        FriendProto.FriendOperateFwd accepted = FriendProto.FriendOperateFwd.parseFrom(hal.await(FriendModule.MODULE, FriendModule.PUSH_OPERATE).content);
        assertEquals(FriendProto.FriendOperateType.FRIEND_AGREE, accepted.getOperateType());
        // The acceptance also updates this client's stored state, so Hal is counted as a friend
        // here too.
        BuddyTestHost.await(() -> BuddyDataManager.getInstance().isBuddy(30007) == BuddyDataManager.PLAYER_IS_FRIEND);
    }

    /**
     * Builds the event the friends screen would send. Any data is stored in the BaseData under the
     * same key as the tag, and null is used when a request carries none.
     */
    private static BuddyEvent event(String tag, Object data) {
        BuddyEvent event = new BuddyEvent();
        event.setTag(tag);
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData(tag, data);
        event.setData(baseData);
        return event;
    }

    @Test
    public void aRefusedRequestLeavesNoFriendAndABlockersRefusalIsShown() throws Exception {
        platform = Platform.start();
        TestClient carol = peer(30002, "Carol");
        BuddyTestHost.startGame(platform);

        // Type 101 with a cid sends a friend request to that player. Carol waits below for its
        // push.
        CommonUnityHelp.sendMessageToNative("{\"type\":101,\"cid\":30002}");
        carol.await(FriendModule.MODULE, FriendModule.PUSH_REQUEST);
        // Until Carol answers, the player is recorded as requested.
        BuddyTestHost.await(() -> BuddyDataManager.getInstance().isBuddy(30002) == BuddyDataManager.PLAYER_IS_REQUESTED);
        // Carol refuses by naming the game's player as the sender of the request she is turning
        // down.
        carol.send(FriendModule.MODULE, FriendModule.OPERATE, FriendProto.FriendOperateReq.newBuilder()
                .setSender(PLAYER).setOperateType(FriendProto.FriendOperateType.FRIEND_REFUSE).build());
        BuddyTestHost.await(() -> BuddyDataManager.getInstance().isBuddy(30002) == BuddyDataManager.PLAYER_IS_NOT_FRIEND);

        // Carol now blacklists the game's player. The repeated request below should be turned away
        // with a toast.
        carol.send(FriendModule.MODULE, FriendModule.BLACK_ADD, FriendBlackProto.FriendBlackAddReq.newBuilder().setPlayerId(PLAYER).build());
        assertEquals(0, carol.await(FriendModule.MODULE, FriendModule.BLACK_ADD).code);
        CommonUnityHelp.sendMessageToNative("{\"type\":101,\"cid\":30002}");
        // The string is looked up in the app's resources, so the toast text is compared with
        // whatever that resource holds.
        String refusal = RuntimeEnvironment.getApplication().getString(R.string.buddy_service_error_tips_in_another_blacklist);
        BuddyTestHost.await(() -> ShadowToast.getLatestToast() != null && refusal.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
        // The refused second request leaves the state at not friend.
        assertEquals(BuddyDataManager.PLAYER_IS_NOT_FRIEND, BuddyDataManager.getInstance().isBuddy(30002));
    }

    @Test
    public void aRemarkAndADeletionReachTheChatSide() throws Exception {
        platform = Platform.start();
        TestClient fay = peer(30005, "Fay");
        BuddyTestHost.startGame(platform);
        BuddyTestHost.befriend(fay, 30005);
        AtomicReference<EventData> remark = new AtomicReference<>();
        AtomicReference<EventData> deleted = new AtomicReference<>();
        // Both subscriptions are made before the calls that trigger their events, so no event is
        // missed.
        subscriptions.add(RxBus.getInstance().toObservable("1_ChAT_SERVICE_EVENT_TYPE", "1_ChAT_SERVICE_EVENT_TAG")
                .subscribe(event -> remark.set(event.getEventData())));
        subscriptions.add(RxBus.getInstance().toObservable("3_ChAT_SERVICE_EVENT_TYPE", "3_ChAT_SERVICE_EVENT_TAG")
                .subscribe(event -> deleted.set(event.getEventData())));
        // The buddy service is looked up through ARouter by its path.
        BuddyProvider provider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();

        provider.updateBuddyRemark(RequestUpdateRemarkData.RequestUpdateRemarkDataBuilder.aRequestUpdateRemarkData()
                .withPlayerId(30005).withBuddyRemark("Faye").build());
        BuddyTestHost.await(() -> remark.get() != null);
        // The chat side gets the remark as a ChatBuddyRemarkEntity.
        assertEquals(30005, ((ChatBuddyRemarkEntity) remark.get()).getPlayerId());
        assertEquals("Faye", ((ChatBuddyRemarkEntity) remark.get()).getRemark());
        // the remark is the client's own: a reload of the friend list keeps it
        CommonUnityHelp.sendMessageToNative("{\"type\":113}");
        BuddyTestHost.await(() -> BuddyTestHost.gameGot(UnityData.DataType.S2G_AllFriend.getTypeCode(), "[30005]"));
        assertEquals("Faye", BuddyDataManager.getInstance().buddyRemark(30005));

        // Type 102 deletes the friend with the given cid.
        CommonUnityHelp.sendMessageToNative("{\"type\":102,\"cid\":30005}");
        FriendProto.FriendOperateFwd told = FriendProto.FriendOperateFwd.parseFrom(fay.await(FriendModule.MODULE, FriendModule.PUSH_OPERATE).content);
        assertEquals(FriendProto.FriendOperateType.FRIEND_DELETE, told.getOperateType());
        // Fay is told the deletion came from the game's player.
        assertEquals(PLAYER, told.getPlayer().getPlayerId());
        BuddyTestHost.await(() -> deleted.get() != null);
        // The chat-side deletion event carries only the removed player's id, as a long.
        assertEquals(30005L, (long) deleted.get().toData());
        assertEquals(BuddyDataManager.PLAYER_IS_NOT_FRIEND, BuddyDataManager.getInstance().isBuddy(30005));
        assertTrue(BuddyTestHost.gameGot(UnityData.DataType.S2G_RemoveFriend.getTypeCode(), "30005"));
    }

    @Test
    public void friendPointsGoThroughTheGame() throws Exception {
        platform = Platform.start();
        TestClient gus = peer(30006, "Gus");
        COEUnityActivity game = BuddyTestHost.startGame(platform);
        BuddyTestHost.befriend(gus, 30006);
        // Seeds the friend point info: sum 5, gainNum 3, giveNum 0, and Gus not yet given to with
        // receiveStatus 1.
        CommonUnityHelp.sendMessageToNative("{\"type\":111,\"sum\":5,\"gainLimit\":10,\"sendLimit\":10,\"giveNum\":0,"
                + "\"gainNum\":3,\"friendPoints\":[{\"cid\":30006,\"gived\":false,\"receiveStatus\":1}]}");
        BuddyTestHost.await(() -> BuddyDataManager.getInstance().getFriendPointInfo() != null);

        // one-key on the friends screen asks the game to give to and collect from Gus
        BuddyUnityHelp.showFriendView();
        BuddyActivity screen = Robolectric.buildActivity(BuddyActivity.class, BuddyTestHost.awaitStarted(game)).setup().get();
        screen.sendEven(event("AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ", null));
        // Checked without waiting: the one-key request reaches the game within sendEven, and names
        // Gus in both lists.
        assertTrue(BuddyTestHost.gameGot(UnityData.DataType.S2G_OneKeyGiveAndGainFriendPoint.getTypeCode(),
                "\"giveCidList\":[30006],\"receiveCidList\":[30006]"));

        // the game confirms both; the stored state follows
        CommonUnityHelp.sendMessageToNative("{\"type\":110,\"giveCidList\":[30006],\"receiveCidList\":[30006]}");
        // This reference is taken once and then polled. The update from the confirmation has to
        // land in this same object for the await to see it.
        UnityData.FSFriendPointInfo points = BuddyDataManager.getInstance().getFriendPointInfo();
        BuddyTestHost.await(() -> points.getFriendPoints().get(0).getReceiveStatus() == 2);
        assertTrue(points.getFriendPoints().get(0).isGived());
        // One collection from Gus raises gainNum from 3 to 4 and sum from 5 to 6.
        assertEquals(4, points.getGainNum());
        assertEquals(6, points.getSum());
    }

    @Test
    public void aBlacklistedPlayersMessageIsNotShown() throws Exception {
        platform = Platform.start();
        TestClient dan = peer(30003, "Dan");
        TestClient eve = peer(30004, "Eve");
        BuddyTestHost.startGame(platform);

        // Type 103 blacklists the player with the given cid.
        CommonUnityHelp.sendMessageToNative("{\"type\":103,\"cid\":30003}");
        BuddyTestHost.await(() -> BuddyDataManager.getInstance().isBlack(30003));
        assertTrue(BuddyTestHost.gameGot(UnityData.DataType.S2G_AddToBlackList.getTypeCode(), "30003"));

        // Dan's message id is kept so its stored row can be found later.
        long blocked = say(dan, "from Dan");
        say(eve, "from Eve");
        // the chat preview sent to the game shows Eve's message; Dan's is kept but not shown
        BuddyTestHost.await(() -> BuddyTestHost.gameGot(1, "from Eve") && stored(blocked));
        assertFalse(BuddyTestHost.gameGot(1, "from Dan"));
    }

    /**
     * Sends a text to world channel 1 and returns the msgId from the platform's reply.
     */
    private static long say(TestClient client, String text) throws Exception {
        client.send(ChatModule.MODULE, ChatModule.MSG, ChatMsgProto.ChatMsg.newBuilder()
                .setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD).setChannelId(1)
                .setContentType(ChatMsgProto.ChatMsg.ContentType.TEXT).setText(text).setTrans("1").build());
        return ChatMsgProto.ChatMsgRes.parseFrom(client.await(ChatModule.MODULE, ChatModule.MSG).content).getMsgId();
    }

    /**
     * Scans every stored chat message for the id, returning false when none matches.
     */
    private static boolean stored(long msgId) {
        for (DataChatMsg row : ChatDataBase.getDataBase().chatMsgDao().getAllMessage()) {
            if (row.msgID == msgId) {
                return true;
            }
        }
        return false;
    }
}
