/*
 * Checks that friend group chats created, renamed, edited and dissolved through the buddy service
 * provider reach the other members as pushes, and that the local chat data picks up the result.
 * Each test starts a platform, logs in two peers and starts the game SDK, then befriends both
 * peers through BuddyTestHost before it looks the provider up by route. Peers see results by
 * awaiting frames on their TestClient. The local side is checked by polling DataManager inside
 * BuddyTestHost.await, which idles the main looper for at most 10 s. The fields hold what each
 * test starts, so that tearDown can release it.
 */
package com.talvilin.buddy;

import static com.talvilin.buddy.BuddyTestHost.PLAYER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.GroupProto;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.CreateGroupReqEntity;
import com.solvevex.commonLibrary.data.group.DissolveGroupReqEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.data.group.UpdateGroupNameReqEntity;
import com.solvevex.commonLibrary.data.group.UpdateMemberReqEntity;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;
import middleplatform.ChatModule;
import middleplatform.FriendModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/** A friend group chat made and renamed through BuddyProvider as the chat code calls it. */
@RunWith(RobolectricTestRunner.class)
public class BuddyGroupTest {
    /**
     * Assigned inside each test rather than in a setup method, and closed or stopped in tearDown.
     */
    private Platform platform;
    private TestClient bob;
    private TestClient carol;
    /**
     * Collects the RxBus subscriptions made in a test so that tearDown can dispose of them
     * together.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @After
    public void tearDown() throws Exception {
        // Clearing the subscriptions first stops the RxBus handlers before the clients and
        // platform they answer for are shut down.
        subscriptions.clear();
        bob.close();
        carol.close();
        platform.stop();
    }

    @Test
    public void aGroupWithTwoFriendsReachesBothAndSoDoesItsNewName() throws Exception {
        // Peers log in and init chat before startGame, and befriend runs afterwards because it
        // sends the friend request through the running SDK.
        platform = Platform.start();
        bob = BuddyTestHost.peer(platform, 30011, "Bob");
        carol = BuddyTestHost.peer(platform, 30012, "Carol");
        BuddyTestHost.startGame(platform);
        BuddyTestHost.befriend(bob, 30011);
        BuddyTestHost.befriend(carol, 30012);
        // The same route that BuddyRouterTest checks resolves to BuddyProviderImpl.
        BuddyProvider provider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();

        // The member list includes PLAYER as well as both peers, which is why the push counts 3
        // members.
        provider.createGroupChat(RequestBuddyApiData.Builder.aRequestBuddyApiData().withReqData(CreateGroupReqEntity.Builder
                .aCreateGroupReqEntity().withChannelId(3).withAdmin(PLAYER).withName("Trio")
                .withMembers(Arrays.asList(PLAYER, 30011L, 30012L)).build()).build());
        GroupProto.GroupInfoPush created = groupPush(bob);
        // Protobuf equality compares field by field, so both peers must receive the same group,
        // name and operation.
        assertEquals(created, groupPush(carol));
        assertEquals(GroupProto.OperateType.GroupOperate.CREATE, created.getGroupOperate());
        assertEquals("Trio", created.getGroups().getGroupName());
        assertEquals(3, created.getGroups().getMemberInfoCount());
        // The group id is assigned by the server and is known only from the push; every later
        // request uses it.
        long groupId = created.getGroups().getGroupId();
        // The local copy arrives asynchronously, so this polls until DataManager holds a channel-3
        // group with this id and name.
        BuddyTestHost.await(() -> "Trio".equals(localGroupName(groupId)));

        // The rename request carries only the group id and the new name, with no admin field.
        provider.updateGroupName(RequestBuddyApiData.Builder.aRequestBuddyApiData().withReqData(UpdateGroupNameReqEntity.Builder
                .anUpdateGroupNameReqEntity().withGroupId(groupId).withNewGroupName("Squad").build()).build());
        // Each peer gets its own UPDATE push carrying the new name.
        for (TestClient member : new TestClient[]{bob, carol}) {
            GroupProto.GroupInfoPush renamed = groupPush(member);
            assertEquals(GroupProto.OperateType.GroupOperate.UPDATE, renamed.getGroupOperate());
            assertEquals("Squad", renamed.getGroups().getGroupName());
        }
        BuddyTestHost.await(() -> "Squad".equals(localGroupName(groupId)));

        // the chat side's member panel and group list get the server's answers through ChatProvider
        AtomicReference<List<PlayerInfoEntity>> members = new AtomicReference<>();
        AtomicReference<List<GroupInfoEntity>> groups = new AtomicReference<>();
        // The handlers are registered before the two requests are sent, so that their answers are
        // not missed; AtomicReference lets the lambdas store results that the waiting thread
        // reads.
        subscriptions.add(RxBus.getInstance().toObservable("2_ChAT_SERVICE_EVENT_TYPE", "2_ChAT_SERVICE_EVENT_TAG")
                .subscribe(event -> members.set(event.getEventData().toData())));
        subscriptions.add(RxBus.getInstance().toObservable("4_ChAT_SERVICE_EVENT_TYPE", "4_ChAT_SERVICE_EVENT_TAG")
                .subscribe(event -> groups.set(event.getEventData().toData())));
        // Both requests are answered only through the RxBus events subscribed above.
        provider.viewGroupMembers(RequestBuddyApiData.Builder.aRequestBuddyApiData().withReqData(groupId).build());
        provider.viewAllGroup();
        BuddyTestHost.await(() -> members.get() != null && groups.get() != null);
        // The 3 members are PLAYER and both peers; the single group is this test's group, now
        // renamed.
        assertEquals(3, members.get().size());
        assertEquals(1, groups.get().size());
        assertEquals("Squad", groups.get().get(0).getGroupName());
    }

    @Test
    public void invitedRemovedAndLeavingMembersAreToldAndOnlyTheAdminDissolves() throws Exception {
        platform = Platform.start();
        bob = BuddyTestHost.peer(platform, 30021, "Bob");
        carol = BuddyTestHost.peer(platform, 30022, "Carol");
        BuddyTestHost.startGame(platform);
        BuddyTestHost.befriend(bob, 30021);
        BuddyTestHost.befriend(carol, 30022);
        BuddyProvider provider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        provider.createGroupChat(RequestBuddyApiData.Builder.aRequestBuddyApiData().withReqData(CreateGroupReqEntity.Builder
                .aCreateGroupReqEntity().withChannelId(3).withAdmin(PLAYER).withName("Pair")
                .withMembers(Arrays.asList(PLAYER, 30021L)).build()).build());
        // Taking the id from bob's CREATE push also consumes that push, before the member changes
        // below.
        long groupId = groupPush(bob).getGroups().getGroupId();

        // The invited friend gets the group, the member already there hears who joined
        provider.updateMember(member(groupId, 0, 30022));
        GroupProto.GroupInfoPush joined = groupPush(carol);
        assertEquals(GroupProto.OperateType.MemberOperate.ADD, joined.getMemberOperate());
        assertEquals(3, joined.getGroups().getMemberInfoCount());
        GroupProto.MemberUpdatePush told = GroupProto.MemberUpdatePush.parseFrom(bob.await(ChatModule.MODULE, FriendModule.PUSH_MEMBER_UPDATE).content);
        assertEquals(30022, told.getMemberInfo(0).getPlayerId());

        // only the admin removes others; a member may leave
        bob.send(FriendModule.MODULE, FriendModule.GROUP_MEMBER, GroupProto.UpdateMemberReq.newBuilder().setGroupId(groupId)
                .setMemberOperateTypeValue(1).addMembers(30022).build());
        assertEquals(FriendModule.GROUP_NOT_OPERATE, bob.await(FriendModule.MODULE, FriendModule.GROUP_MEMBER).code);
        // Carol sends the same remove request naming herself, which counts as leaving: the push
        // says REMOVE with her as operator.
        carol.send(FriendModule.MODULE, FriendModule.GROUP_MEMBER, GroupProto.UpdateMemberReq.newBuilder().setGroupId(groupId)
                .setMemberOperateTypeValue(1).addMembers(30022).build());
        GroupProto.GroupInfoPush left = groupPush(carol);
        assertEquals(GroupProto.OperateType.MemberOperate.REMOVE, left.getMemberOperate());
        assertEquals(30022, left.getOperatorId());
        assertEquals(GroupProto.OperateType.MemberOperate.REMOVE,
                GroupProto.MemberUpdatePush.parseFrom(bob.await(ChatModule.MODULE, FriendModule.PUSH_MEMBER_UPDATE).content).getOperateType());

        // only the admin dissolves the group
        bob.send(FriendModule.MODULE, FriendModule.DISSOLVE_GROUP, GroupProto.DissolveGroupReq.newBuilder().setGroupId(groupId).build());
        assertEquals(FriendModule.GROUP_NOT_DISSOLVE, bob.await(FriendModule.MODULE, FriendModule.DISSOLVE_GROUP).code);
        provider.dissolveGroupChat(RequestBuddyApiData.Builder.aRequestBuddyApiData()
                .withReqData(DissolveGroupReqEntity.Builder.aDissolveGroupReqEntity().withGroupId(groupId).build()).build());
        assertEquals(GroupProto.OperateType.GroupOperate.DISSOLVE, groupPush(bob).getGroupOperate());
        // After the admin's dissolve, the chat server's group map no longer has the id.
        assertNull(platform.getChatServer().getGroups().get(groupId));
    }

    /**
     * Builds a member request with PLAYER as admin and a single player; the operate value is
     * passed through unchanged.
     */
    private static RequestBuddyApiData member(long groupId, int operate, long player) {
        return RequestBuddyApiData.Builder.aRequestBuddyApiData().withReqData(UpdateMemberReqEntity.Builder.anUpdateMemberReqEntity()
                .withGroupId(groupId).withAdmin(PLAYER).withMemberOperateType(operate)
                .withMembers(Collections.singletonList(player)).build()).build();
    }

    /**
     * Waits for this client's next group-info push (FriendModule command on ChatModule.MODULE) and
     * parses its body.
     */
    private static GroupProto.GroupInfoPush groupPush(TestClient member) throws Exception {
        return GroupProto.GroupInfoPush.parseFrom(member.await(ChatModule.MODULE, FriendModule.PUSH_GROUP_INFO).content);
    }

    /**
     * Returns null until a matching channel-3 group exists, so the await conditions above keep
     * polling instead of failing.
     */
    private static String localGroupName(long groupId) {
        for (ChatGroupEntity group : DataManager.getInstance().getGroupEntities()) {
            if (group.getChannelId() == 3 && group.getGroupInfoEntity().getGroupId() == groupId) {
                return group.getGroupInfoEntity().getGroupName();
            }
        }
        return null;
    }
}
