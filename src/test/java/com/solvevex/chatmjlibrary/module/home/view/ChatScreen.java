package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatInitProto;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.FriendProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Int64Value;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.module.home.ChatListAdapter;
import com.solvevex.chatmjlibrary.UnityHelp;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.talvilin.chatcoe.COEUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import middleplatform.ChatModule;
import middleplatform.FriendModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/**
 * The game's and the other players' part in the chat screen tests: the stand-in platform, the
 * game's activity and initSdk, the chat view opened with UnityHelp.showChatView, and the clicks,
 * text entry and look-ups on the real views of that screen.
 */
public final class ChatScreen implements AutoCloseable {
    public static final long PLAYER = 10000001L;
    public static final long ANNA = 20001L;

    public final Platform platform;
    final List<TestClient> peers = new ArrayList<>();
    public COEUnityActivity game;
    public ChatActivity chat;

    private ChatScreen(Platform platform) {
        this.platform = platform;
    }

    public static ChatScreen start() throws IOException {
        return new ChatScreen(Platform.start());
    }

    public static PlayerInfoProto.PlayerInfo player(long playerId, String name) {
        return PlayerInfoProto.PlayerInfo.newBuilder().setPlayerId(playerId).setName(name).setLevel(30)
                .setHeadId(1).setHeadFrameId(1).putExtend("serverID", "1001").build();
    }

    /** Another player: logs in over the frames, inits chat and sends the init-ok notice. */
    public TestClient peer(long playerId, String name) throws IOException {
        TestClient client = TestClient.login(platform, player(playerId, name));
        peers.add(client);
        client.send(ChatModule.MODULE, ChatModule.INIT, ChatInitProto.ChatInitReq.newBuilder()
                .setWorldMsgId(-1).setServerMsgId(-1).setGroupMsgId(-1).setPrivateMsgId(-1).build());
        client.await(ChatModule.MODULE, ChatModule.INIT);
        client.send(ChatModule.MODULE, ChatModule.INIT_OK, null);
        return client;
    }

    /** A text message from a frame client to a channel (world: receiver 0). */
    static void say(TestClient client, ChatMsgProto.ChatMsg.ChannelType channel, int channelId, long receiver, String text) throws IOException {
        client.send(ChatModule.MODULE, ChatModule.MSG, ChatMsgProto.ChatMsg.newBuilder()
                .setChannelType(channel).setContentType(ChatMsgProto.ChatMsg.ContentType.TEXT).setChannelId(channelId)
                .setReceiver(Int64Value.of(receiver)).setText(text).setTrans("1").build());
        assertEquals(0, client.await(ChatModule.MODULE, ChatModule.MSG).code);
    }

    /** The game starts its activity and the SDK, and the warm-up ChatActivity runs and closes. */
    public ChatScreen startGame() throws InterruptedException {
        game = Robolectric.buildActivity(COEUnityActivity.class).setup().get();
        CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[{\"middlePlatformIP\":\"127.0.0.1\",\"middlePlatformPort\":"
                + platform.getGatewayPort() + "}],\"serverId\":1001,\"playerInfo\":{\"userId\":900001,\"serviceId\":1001,"
                + "\"playerId\":" + PLAYER + ",\"name\":\"Tester\",\"level\":30,\"power\":123456,\"headIconID\":1,"
                + "\"headIconFrameID\":1,\"unionName\":\"Alliance1\",\"online\":true}}");
        // The chat and the friends module each warm up their screen once (it closes on resume; its
        // presenter stays for pushes); the order depends on which init answers first.
        boolean chatWarm = false;
        boolean buddyWarm = false;
        while (!chatWarm || !buddyWarm) {
            Intent warmUp = awaitStarted();
            assertTrue(warmUp.getBooleanExtra("FIRST_MODULE", false));
            try {
                Class<? extends android.app.Activity> screen = Class.forName(warmUp.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class);
                // It finishes itself on its first resume; Android then destroys it.
                org.robolectric.android.controller.ActivityController<? extends android.app.Activity> controller =
                        Robolectric.buildActivity(screen, warmUp).setup();
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                }
                chatWarm |= screen == ChatActivity.class;
                buddyWarm |= screen != ChatActivity.class;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return this;
    }

    /** The game shows the chat view; the screen the SDK starts is built and laid out. */
    public ChatActivity showChat() throws InterruptedException {
        UnityPlayer.sentMessages.clear();
        UnityHelp.showChatView();
        chat = Robolectric.buildActivity(ChatActivity.class, awaitStarted()).setup().get();
        idle();
        return chat;
    }

    public Intent awaitStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Runs the main looper (and the delayed posts the screen makes) for a moment, in frames under
     * DataManager's lock as await does; the workers go on in between.
     */
    public static void idle() {
        for (int frame = 0; frame < 20; frame++) {
            synchronized (DataManager.getInstance()) {
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until the condition holds, at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The SDK resorts the conversation list the screen shows on worker threads, under
            // DataManager's lock; the frames run under it too, and the workers go on in between.
            synchronized (DataManager.getInstance()) {
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            Thread.sleep(10);
        }
    }

    public <V extends View> V view(int id) {
        V view = chat.findViewById(id);
        assertNotNull(view);
        return view;
    }

    public void click(int id) {
        assertTrue(view(id).performClick());
        idle();
    }

    /** Types into the chat input the way the keyboard does. */
    public void type(String text) {
        TextView input = view(R.id.chat_message_ed);
        input.setText("");
        ((android.widget.EditText) input).getText().append(text);
        idle();
    }

    /** The row view of the message list whose message text (or system notice) shows this text. */
    public View messageRow(String text) throws InterruptedException {
        RecyclerView list = view(R.id.data_list);
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (hasText(row, text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row of the conversation list (menu) showing this name. */
    View conversation(String name) throws InterruptedException {
        RecyclerView list = view(R.id.group_list);
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i).findViewById(R.id.group_itme_layout);
                if (row != null && row.<TextView>findViewById(R.id.chat_group_item_name).getText().toString().equals(name)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item with this text in the popup list that is showing, or null. */
    static View popItem(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() ? findText(pop.getContentView(), text) : null;
    }

    /** Clicks the item with this text in the popup list that is showing (CommonListPop). */
    void clickPopItem(String text) throws InterruptedException {
        View[] item = new View[1];
        await(() -> (item[0] = popItem(text)) != null);
        assertTrue(item[0].performClick());
        idle();
    }

    /** The dialog showing now (latest one opened). */
    public static Dialog dialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the common dialog showing now (its positive button). */
    static void confirm() throws InterruptedException {
        assertTrue(dialog().findViewById(com.solvevex.commonLibrary.R.id.send_btn).performClick());
        idle();
    }

    public String string(int id) {
        return chat.getString(id);
    }

    /** The text of the latest toast (the SDK's own toast layout). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The messages sent to the game since the chat view was shown, as JSON, of this type. */
    public static List<JsonObject> toGame(int type) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (UnityPlayer.sentMessages) {
            for (String message : UnityPlayer.sentMessages) {
                JsonObject json = JsonParser.parseString(message.substring(message.indexOf('|', message.indexOf('|') + 1) + 1)).getAsJsonObject();
                if (json.get("type").getAsInt() == type) {
                    found.add(json);
                }
            }
        }
        return found;
    }

    ChatListAdapter messages() {
        return (ChatListAdapter) this.<RecyclerView>view(R.id.data_list).getAdapter();
    }

    /** Opens the conversation menu with the menu button (if it is closed). */
    void openMenu() {
        if (!chat.isOpenMenu()) {
            click(R.id.menu_btn);
        }
    }

    /** Swipes a conversation row open and taps its menu item (0 pin / unpin, 1 delete). */
    void swipeMenu(View row, int item) {
        RecyclerView list = view(R.id.group_list);
        View itemView = row;
        while (itemView.getParent() != list) {
            itemView = (View) itemView.getParent();
        }
        float y = itemView.getTop() + itemView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 5 + 30 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 305, y, 0));
        idle();
        int width = ScreenUtil.dip2px(chat, ResourcesUtil.getInteger("group_list_swipe_menu_item_width"));
        float x = itemView.getLeft() + width * item + width / 2f;
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Makes the peer a friend the way the chat's own friend item does: the SDK asks, the peer accepts. */
    void befriend(TestClient peer, long peerId) throws Exception {
        BuddyProvider buddy = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData request = new RequestBuddyApiData();
        request.setPlayerId(peerId);
        buddy.addBuddy(request, null);
        peer.await(FriendModule.MODULE, FriendModule.PUSH_REQUEST);
        peer.send(FriendModule.MODULE, FriendModule.OPERATE, FriendProto.FriendOperateReq.newBuilder()
                .setSender(PLAYER).setOperateType(FriendProto.FriendOperateType.FRIEND_AGREE).build());
        assertEquals(0, peer.await(FriendModule.MODULE, FriendModule.OPERATE).code);
        int[] found = {-1};
        await(() -> {
            buddy.findBuddy(request, new ResponseCallback<ResultBuddyData>() {
                @Override
                public void onSuccess(ResultBuddyData data) {
                    found[0] = data.toData();
                }

                @Override
                public void onFailed(AppBaseError error) {
                }
            });
            idle();
            return found[0] == 1;
        });
    }

    /** The row of a player list (invite or member panel) showing this name. */
    View playerRow(int listId, String name) throws InterruptedException {
        RecyclerView list = view(listId);
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.<TextView>findViewById(R.id.chat_member_item_name).getText().toString().equals(name)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * On the screen, the menu's group button creates a friend group, whose invite panel
     * then opens, and the friend is invited; returns the group id once she is a member.
     */
    long createGroupAndInvite(TestClient friend, long friendId, String friendName) throws Exception {
        befriend(friend, friendId);
        openMenu();
        click(R.id.img_group_operate);
        clickPopItem(string(R.string.layout_show_create_group_chat));
        TextView title = view(R.id.chat_message_title_text);
        await(() -> view(R.id.create_group_chat_layout).getVisibility() == View.VISIBLE
                && title.getText().toString().equals(string(R.string.layout_show_common_group_name)));

        assertTrue(playerRow(R.id.create_group_buddy_list, friendName).findViewById(R.id.rl_invite).performClick());
        long groupId = DataManager.getInstance().getShowGroup().getGroupInfoEntity().getGroupId();
        await(() -> platform.getChatServer().getGroups().get(groupId).getMemberInfoCount() == 2);
        await(() -> view(R.id.fl_buddy_not_found).getVisibility() == View.VISIBLE);
        return groupId;
    }

    /** Waits until the friends module's own block list says the player is (or is not) blocked. */
    static void awaitBlocked(long playerId, boolean blocked) throws InterruptedException {
        BuddyProvider buddy = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData request = new RequestBuddyApiData();
        request.setPlayerId(playerId);
        Boolean[] found = {null};
        await(() -> {
            buddy.isBlackPlayer(request, new ResponseCallback<ResultBuddyData>() {
                @Override
                public void onSuccess(ResultBuddyData data) {
                    found[0] = data.toData();
                }

                @Override
                public void onFailed(AppBaseError error) {
                }
            });
            idle();
            return found[0] != null && found[0] == blocked;
        });
    }

    @Override
    public void close() throws IOException {
        for (TestClient peer : peers) {
            peer.close();
        }
        platform.stop();
    }
}
