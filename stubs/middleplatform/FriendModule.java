package middleplatform;

import com.evvevia.entity.FriendBlackProto;
import com.evvevia.entity.FriendFindProto;
import com.evvevia.entity.FriendInitProto;
import com.evvevia.entity.FriendProto;
import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the chat server's friends module (10): friends, friend requests, blacklists,
 * remark checks, player search and recommendations, and the friend group chats (10/13–10/19), kept per
 * player for the life of the platform. Requests are answered with the same module/instruction;
 * the other player hears of a request (10/-1, PlayerInfo) and of an accept, refusal or deletion
 * (10/-2, FriendOperateFwd). Group changes are pushed to the members on module 9 (9/-3
 * GroupInfoPush, 9/-2 MemberUpdatePush); the groups live in the store shared with ChatModule.
 * Friend points are not here: the client hands them to the game (S2G/G2S), not to the server.
 * Numbers the client code does not fix (proto.md §3.4): 2 friend list, 3 request list,
 * 5 accept/refuse (sender 0 = all requests), 7 blacklist, 9 search, 11 recommendations; 4, 6, 17
 * are echoed, 8 and 10 answer FriendBlackPlayer.
 */
public class FriendModule implements ModuleHandler {
    public static final int MODULE = 10;
    public static final int INIT = 1;
    public static final int FRIEND_LIST = 2;
    public static final int APPLY_LIST = 3;
    public static final int ADD_FRIEND = 4;
    public static final int OPERATE = 5;
    public static final int DELETE_FRIEND = 6;
    public static final int BLACK_LIST = 7;
    public static final int BLACK_REMOVE = 8;
    public static final int SEARCH = 9;
    public static final int BLACK_ADD = 10;
    public static final int RECOMMEND = 11;
    public static final int CREATE_GROUP = 13;
    public static final int DISSOLVE_GROUP = 14;
    public static final int GROUP_NAME = 15;
    public static final int GROUP_MEMBER = 16;
    public static final int REMARK = 17;
    public static final int VIEW_MEMBER = 18;
    public static final int VIEW_ALL_GROUP = 19;
    public static final int PUSH_REQUEST = -1;
    public static final int PUSH_OPERATE = -2;

    /** Module 9 pushes for the group chats. */
    public static final int CHAT_MODULE = 9;
    public static final int PUSH_MEMBER_UPDATE = -2;
    public static final int PUSH_GROUP_INFO = -3;
    /** Channel id of a friend group chat. */
    public static final int CHANNEL_FRIEND_GROUP = 3;

    public static final int FRIEND_LIMIT = 50;
    public static final int APPLY_LIMIT = 20;
    public static final int BLACK_LIMIT = 50;
    public static final int GROUP_LIMIT = 5;
    public static final int GROUP_MEMBER_LIMIT = 20;
    public static final int GROUP_NAME_LIMIT = 30;
    public static final int REMARK_LIMIT = 30;
    public static final int RECOMMEND_LIMIT = 10;

    /** Result codes, as the client's buddy AppError knows them. */
    public static final int APPLY_FAIL = -1001;
    public static final int IN_YOUR_BLACK_LIST = -1003;
    public static final int DELETE_FAIL = -1005;
    public static final int OWNER_FRIEND_NUMS_LIMIT = -1006;
    public static final int ANOTHER_APPLY_NUMS_LIMIT = -1007;
    public static final int PLAYER_NO_EXIST = -1008;
    public static final int BLACK_NO_EXIST = -1009;
    public static final int BLACK_LIMIT_CODE = -1013;
    public static final int IS_FRIEND = -1016;
    public static final int IN_ANOTHER_BLACK_LIST = -1017;
    public static final int ANOTHER_FRIEND_NUMS_LIMIT = -1018;
    public static final int OPERATE_FAIL = -1019;
    public static final int GROUP_NOT_OPERATE = -1021;
    public static final int GROUP_SELF_LIMIT = -1022;
    public static final int GROUP_OTHER_LIMIT = -1023;
    public static final int GROUP_MEMBER_LIMIT_CODE = -1024;
    public static final int GROUP_NO_FRIEND = -1025;
    public static final int GROUP_NAME_LIMIT_CODE = -1026;
    public static final int GROUP_NOT_DISSOLVE = -1028;
    public static final int REMARK_LIMIT_CODE = -1029;

    private final Map<Long, Set<Long>> friends = new HashMap<>();
    /** Requests a player received, applicant ids in arrival order. */
    private final Map<Long, Set<Long>> applies = new HashMap<>();
    /** Blacklist of a player: blocked id → time it was added. */
    private final Map<Long, Map<Long, Long>> blacklists = new HashMap<>();

    @Override
    public synchronized void handle(Session session, int instruction, byte[] payload) throws IOException {
        long me = session.getPlayerId();
        ChatServer server = session.getServer();
        switch (instruction) {
            case INIT:
                session.send(MODULE, INIT, 0, friendInit(server, me));
                break;
            case FRIEND_LIST:
                session.send(MODULE, FRIEND_LIST, 0, FriendProto.FriendListRsp.newBuilder()
                        .addAllPlayerList(players(server, of(friends, me)))
                        .setFriendNum(of(friends, me).size())
                        .setFriendLimitNums(FRIEND_LIMIT)
                        .setFriendApply(of(applies, me).isEmpty())
                        .build());
                break;
            case APPLY_LIST:
                session.send(MODULE, APPLY_LIST, 0, FriendProto.ApplyListRsp.newBuilder()
                        .addAllPlayerList(players(server, of(applies, me)))
                        .setFriendNum(of(friends, me).size())
                        .setApplyNum(of(applies, me).size())
                        .setFriendLimitNum(FRIEND_LIMIT)
                        .setApplyLimitNum(APPLY_LIMIT)
                        .build());
                break;
            case ADD_FRIEND:
                addFriend(session, FriendProto.AddFriendReq.parseFrom(payload));
                break;
            case OPERATE:
                operate(session, FriendProto.FriendOperateReq.parseFrom(payload));
                break;
            case DELETE_FRIEND:
                deleteFriend(session, FriendProto.DelFriendReq.parseFrom(payload));
                break;
            case BLACK_LIST:
                Map<Long, Long> blacks = blacklist(me);
                session.send(MODULE, BLACK_LIST, 0, FriendBlackProto.FriendBlackListRsp.newBuilder()
                        .addAllPlayerList(players(server, blacks.keySet()))
                        .setBlackNum(blacks.size())
                        .setBlackLimitNums(BLACK_LIMIT)
                        .build());
                break;
            case BLACK_ADD:
                blackAdd(session, FriendBlackProto.FriendBlackAddReq.parseFrom(payload).getPlayerId());
                break;
            case BLACK_REMOVE:
                blackRemove(session, FriendBlackProto.FriendBlackRmvReq.parseFrom(payload).getPlayerId());
                break;
            case SEARCH:
                session.send(MODULE, SEARCH, 0, FriendFindProto.FriendSearchRsp.newBuilder()
                        .addAllResult(search(server, me, FriendFindProto.FriendSearchReq.parseFrom(payload)))
                        .build());
                break;
            case RECOMMEND:
                session.send(MODULE, RECOMMEND, 0, recommend(server, me));
                break;
            case REMARK:
                remark(session, FriendProto.UpdateFriendRemarkReq.parseFrom(payload));
                break;
            case CREATE_GROUP:
                createGroup(session, GroupProto.CreateGroupReq.parseFrom(payload));
                break;
            case DISSOLVE_GROUP:
                dissolveGroup(session, GroupProto.DissolveGroupReq.parseFrom(payload).getGroupId());
                break;
            case GROUP_NAME:
                renameGroup(session, GroupProto.UpdateGroupNameReq.parseFrom(payload));
                break;
            case GROUP_MEMBER:
                updateMember(session, GroupProto.UpdateMemberReq.parseFrom(payload));
                break;
            case VIEW_MEMBER:
                viewMember(session, GroupProto.VieweMemberReq.parseFrom(payload).getGroupId());
                break;
            case VIEW_ALL_GROUP:
                GroupProto.ViewAllGroupRsp.Builder all = GroupProto.ViewAllGroupRsp.newBuilder();
                for (GroupProto.GroupInfo group : friendGroups(server, me)) {
                    all.addGroups(fresh(server, group));
                }
                session.send(MODULE, VIEW_ALL_GROUP, 0, all.build());
                break;
            default:
                ChatServer.log("friends: unknown instruction " + instruction);
        }
    }

    private FriendInitProto.FriendInitRsp friendInit(ChatServer server, long me) {
        FriendInitProto.FriendInitRsp.Builder rsp = FriendInitProto.FriendInitRsp.newBuilder()
                .setFriendApply(of(applies, me).isEmpty())
                .setFriendGroupLimit(GROUP_LIMIT);
        for (Map.Entry<Long, Long> black : blacklist(me).entrySet()) {
            PlayerInfoProto.PlayerInfo player = server.getPlayer(black.getKey());
            if (player != null) {
                rsp.addBlackList(FriendInitProto.FriendBlackPlayer.newBuilder().setPlayer(player).setTimestamp(black.getValue()));
            }
        }
        return rsp.build();
    }

    private void addFriend(Session session, FriendProto.AddFriendReq req) {
        long me = session.getPlayerId();
        long receiver = req.getReceiver();
        ChatServer server = session.getServer();
        int code = 0;
        if (receiver == me) {
            code = APPLY_FAIL;
        } else if (server.getPlayer(receiver) == null) {
            code = PLAYER_NO_EXIST;
        } else if (of(friends, me).contains(receiver)) {
            code = IS_FRIEND;
        } else if (blacklist(me).containsKey(receiver)) {
            code = IN_YOUR_BLACK_LIST;
        } else if (blacklist(receiver).containsKey(me)) {
            code = IN_ANOTHER_BLACK_LIST;
        } else if (of(friends, me).size() >= FRIEND_LIMIT) {
            code = OWNER_FRIEND_NUMS_LIMIT;
        } else if (of(friends, receiver).size() >= FRIEND_LIMIT) {
            code = ANOTHER_FRIEND_NUMS_LIMIT;
        } else if (!of(applies, receiver).contains(me) && of(applies, receiver).size() >= APPLY_LIMIT) {
            code = ANOTHER_APPLY_NUMS_LIMIT;
        }
        if (code != 0) {
            session.send(MODULE, ADD_FRIEND, code, null);
            return;
        }
        boolean isNew = of(applies, receiver).add(me);
        session.send(MODULE, ADD_FRIEND, 0, req);
        if (isNew) {
            server.push(receiver, MODULE, PUSH_REQUEST, server.getPlayer(me));
        }
    }

    /** Accepts or refuses one request, or all of them when sender is 0. */
    private void operate(Session session, FriendProto.FriendOperateReq req) {
        long me = session.getPlayerId();
        ChatServer server = session.getServer();
        List<Long> targets = new ArrayList<>();
        if (req.getSender() == 0) {
            targets.addAll(of(applies, me));
        } else if (of(applies, me).contains(req.getSender())) {
            targets.add(req.getSender());
        }
        if (targets.isEmpty()) {
            session.send(MODULE, OPERATE, OPERATE_FAIL, null);
            return;
        }
        boolean agree = req.getOperateType() == FriendProto.FriendOperateType.FRIEND_AGREE;
        FriendProto.FriendOperateRsp.Builder rsp = FriendProto.FriendOperateRsp.newBuilder().setOperateType(req.getOperateType());
        int code = 0;
        for (long applicant : targets) {
            if (agree) {
                if (of(friends, me).size() >= FRIEND_LIMIT) {
                    code = OWNER_FRIEND_NUMS_LIMIT;
                    break;
                }
                if (of(friends, applicant).size() >= FRIEND_LIMIT) {
                    code = ANOTHER_FRIEND_NUMS_LIMIT;
                    continue;
                }
                of(friends, me).add(applicant);
                of(friends, applicant).add(me);
                of(applies, applicant).remove(me);
            }
            of(applies, me).remove(applicant);
            PlayerInfoProto.PlayerInfo player = server.getPlayer(applicant);
            if (player != null) {
                rsp.addPlayerList(player);
            }
            server.push(applicant, MODULE, PUSH_OPERATE, FriendProto.FriendOperateFwd.newBuilder()
                    .setOperateType(req.getOperateType()).setPlayer(server.getPlayer(me)).build());
        }
        if (rsp.getPlayerListCount() == 0 && code != 0) {
            session.send(MODULE, OPERATE, code, null);
        } else {
            session.send(MODULE, OPERATE, 0, rsp.build());
        }
    }

    private void deleteFriend(Session session, FriendProto.DelFriendReq req) {
        long me = session.getPlayerId();
        long other = req.getDeletePlayerId();
        if (!of(friends, me).remove(other)) {
            session.send(MODULE, DELETE_FRIEND, DELETE_FAIL, null);
            return;
        }
        of(friends, other).remove(me);
        session.send(MODULE, DELETE_FRIEND, 0, req);
        session.getServer().push(other, MODULE, PUSH_OPERATE, FriendProto.FriendOperateFwd.newBuilder()
                .setOperateType(FriendProto.FriendOperateType.FRIEND_DELETE)
                .setPlayer(session.getServer().getPlayer(me)).build());
    }

    private void blackAdd(Session session, long playerId) {
        long me = session.getPlayerId();
        PlayerInfoProto.PlayerInfo player = session.getServer().getPlayer(playerId);
        Map<Long, Long> blacks = blacklist(me);
        if (player == null || playerId == me) {
            session.send(MODULE, BLACK_ADD, PLAYER_NO_EXIST, null);
            return;
        }
        if (!blacks.containsKey(playerId) && blacks.size() >= BLACK_LIMIT) {
            session.send(MODULE, BLACK_ADD, BLACK_LIMIT_CODE, null);
            return;
        }
        if (!blacks.containsKey(playerId)) {
            blacks.put(playerId, System.currentTimeMillis());
        }
        // a blocked player's pending request is dropped
        of(applies, me).remove(playerId);
        session.send(MODULE, BLACK_ADD, 0, FriendInitProto.FriendBlackPlayer.newBuilder()
                .setPlayer(player).setTimestamp(blacks.get(playerId)).build());
    }

    private void blackRemove(Session session, long playerId) {
        Long time = blacklist(session.getPlayerId()).remove(playerId);
        PlayerInfoProto.PlayerInfo player = session.getServer().getPlayer(playerId);
        if (time == null || player == null) {
            session.send(MODULE, BLACK_REMOVE, BLACK_NO_EXIST, null);
            return;
        }
        session.send(MODULE, BLACK_REMOVE, 0, FriendInitProto.FriendBlackPlayer.newBuilder()
                .setPlayer(player).setTimestamp(time).build());
    }

    /** Known players (everyone who ever logged in) by exact id, or whose name contains the text. */
    private List<PlayerInfoProto.PlayerInfo> search(ChatServer server, long me, FriendFindProto.FriendSearchReq req) {
        List<PlayerInfoProto.PlayerInfo> result = new ArrayList<>();
        if (req.getSearchType() == FriendFindProto.FriendSearchReq.SearchType.ID_TYPE) {
            PlayerInfoProto.PlayerInfo player = server.getPlayer(req.getId());
            if (player != null && req.getId() != me) {
                result.add(player);
            }
            return result;
        }
        String name = req.getName().trim().toLowerCase();
        if (name.isEmpty()) {
            return result;
        }
        for (PlayerInfoProto.PlayerInfo player : server.getPlayers()) {
            if (player.getPlayerId() != me && player.getName().toLowerCase().contains(name)) {
                result.add(player);
            }
        }
        return result;
    }

    /**
     * Players who are not yet friends or blocked: those sharing a group chat with the player are the
     * team recommendations, online ones first among the others; the ids the player already asked.
     */
    private FriendFindProto.FriendRecommendRsp recommend(ChatServer server, long me) {
        Set<Long> groupMates = new LinkedHashSet<>();
        for (GroupProto.GroupInfo group : server.getGroups().ofMember(me)) {
            for (PlayerInfoProto.PlayerInfo member : group.getMemberInfoList()) {
                groupMates.add(member.getPlayerId());
            }
        }
        List<PlayerInfoProto.PlayerInfo> online = new ArrayList<>();
        List<PlayerInfoProto.PlayerInfo> offline = new ArrayList<>();
        FriendFindProto.FriendRecommendRsp.Builder rsp = FriendFindProto.FriendRecommendRsp.newBuilder();
        for (PlayerInfoProto.PlayerInfo player : server.getPlayers()) {
            long id = player.getPlayerId();
            if (id == me || of(friends, me).contains(id) || blacklist(me).containsKey(id) || blacklist(id).containsKey(me)) {
                continue;
            }
            if (groupMates.contains(id)) {
                if (rsp.getTeamRecmdListCount() < RECOMMEND_LIMIT) {
                    rsp.addTeamRecmdList(player);
                }
            } else {
                (server.getSession(id) != null ? online : offline).add(player);
            }
            if (of(applies, id).contains(me)) {
                rsp.addApplyedIdList(id);
            }
        }
        online.addAll(offline);
        rsp.addAllFriendRecmdList(online.subList(0, Math.min(RECOMMEND_LIMIT, online.size())));
        return rsp.build();
    }

    private void remark(Session session, FriendProto.UpdateFriendRemarkReq req) {
        long me = session.getPlayerId();
        int code = 0;
        if (!of(friends, me).contains(req.getFriendId())) {
            code = GROUP_NO_FRIEND;
        } else if (req.getRemark().length() > REMARK_LIMIT) {
            code = REMARK_LIMIT_CODE;
        }
        // the remark is the client's own label for its friend: checked and confirmed, kept by the client
        session.send(MODULE, REMARK, code, code == 0 ? req : null);
    }

//    --------------------------------- 好友群 ------------------------------------

    private void createGroup(Session session, GroupProto.CreateGroupReq req) {
        long me = session.getPlayerId();
        ChatServer server = session.getServer();
        Set<Long> members = new LinkedHashSet<>();
        members.add(me);
        members.addAll(req.getMembersList());
        int code = 0;
        if (friendGroups(server, me).size() >= GROUP_LIMIT) {
            code = GROUP_SELF_LIMIT;
        } else if (members.size() > GROUP_MEMBER_LIMIT) {
            code = GROUP_MEMBER_LIMIT_CODE;
        } else if (req.getName().length() > GROUP_NAME_LIMIT) {
            code = GROUP_NAME_LIMIT_CODE;
        } else {
            for (long member : members) {
                if (member != me && !of(friends, me).contains(member)) {
                    code = GROUP_NO_FRIEND;
                    break;
                }
                if (member != me && friendGroups(server, member).size() >= GROUP_LIMIT) {
                    code = GROUP_OTHER_LIMIT;
                    break;
                }
            }
        }
        if (code != 0) {
            session.send(MODULE, CREATE_GROUP, code, null);
            return;
        }
        GroupProto.GroupInfo group = GroupProto.GroupInfo.newBuilder()
                .setGroupId(server.getGroups().nextGroupId())
                .setGroupAdmin(me)
                .setGroupName(req.getName())
                .setGroupIcon(req.getIconId())
                .setGroupFrame(req.getFrameId())
                .setChannelId(req.getChannelId() > 0 ? req.getChannelId() : CHANNEL_FRIEND_GROUP)
                .addAllMemberInfo(players(server, members))
                .build();
        server.getGroups().put(group);
        session.send(MODULE, CREATE_GROUP, 0, null);
        pushGroupInfo(server, members, GroupProto.GroupInfoPush.newBuilder().setGroups(group)
                .setGroupOperate(GroupProto.OperateType.GroupOperate.CREATE).setOperatorId(me).build());
    }

    private void dissolveGroup(Session session, long groupId) {
        long me = session.getPlayerId();
        ChatServer server = session.getServer();
        GroupProto.GroupInfo group = server.getGroups().get(groupId);
        if (group == null || !memberIds(group).contains(me)) {
            session.send(MODULE, DISSOLVE_GROUP, GROUP_NOT_OPERATE, null);
            return;
        }
        if (group.getGroupAdmin() != me) {
            session.send(MODULE, DISSOLVE_GROUP, GROUP_NOT_DISSOLVE, null);
            return;
        }
        server.getGroups().remove(groupId);
        session.send(MODULE, DISSOLVE_GROUP, 0, null);
        pushGroupInfo(server, memberIds(group), GroupProto.GroupInfoPush.newBuilder().setGroups(group)
                .setGroupOperate(GroupProto.OperateType.GroupOperate.DISSOLVE).setOperatorId(me)
                .setDissolveGroupType(GroupProto.OperateType.DissolveGroupType.NORMAL).build());
    }

    private void renameGroup(Session session, GroupProto.UpdateGroupNameReq req) {
        long me = session.getPlayerId();
        ChatServer server = session.getServer();
        GroupProto.GroupInfo group = server.getGroups().get(req.getGroupId());
        int code = 0;
        if (group == null || !memberIds(group).contains(me)) {
            code = GROUP_NOT_OPERATE;
        } else if (req.getNewGroupName().trim().isEmpty() || req.getNewGroupName().length() > GROUP_NAME_LIMIT) {
            code = GROUP_NAME_LIMIT_CODE;
        }
        if (code != 0) {
            session.send(MODULE, GROUP_NAME, code, null);
            return;
        }
        group = group.toBuilder().setGroupName(req.getNewGroupName()).build();
        server.getGroups().put(group);
        session.send(MODULE, GROUP_NAME, 0, null);
        pushGroupInfo(server, memberIds(group), GroupProto.GroupInfoPush.newBuilder().setGroups(fresh(server, group))
                .setGroupOperate(GroupProto.OperateType.GroupOperate.UPDATE).setOperatorId(me).build());
    }

    /**
     * Invite (ADD, friends of the operator) or remove (REMOVE: the admin removes anyone, a member
     * only itself). The changed players get 9/-3, the members who stay get 9/-2. When the admin
     * leaves, the next member becomes admin; a group left empty is gone.
     */
    private void updateMember(Session session, GroupProto.UpdateMemberReq req) {
        long me = session.getPlayerId();
        ChatServer server = session.getServer();
        GroupProto.GroupInfo group = server.getGroups().get(req.getGroupId());
        if (group == null || !memberIds(group).contains(me)) {
            session.send(MODULE, GROUP_MEMBER, GROUP_NOT_OPERATE, null);
            return;
        }
        Set<Long> members = memberIds(group);
        Set<Long> changed = new LinkedHashSet<>();
        boolean add = req.getMemberOperateType() == GroupProto.OperateType.MemberOperate.ADD;
        int code = 0;
        for (long player : req.getMembersList()) {
            if (add) {
                if (members.contains(player)) {
                    continue;
                }
                if (!of(friends, me).contains(player) || server.getPlayer(player) == null) {
                    code = GROUP_NO_FRIEND;
                } else if (friendGroups(server, player).size() >= GROUP_LIMIT) {
                    code = GROUP_OTHER_LIMIT;
                } else if (members.size() + changed.size() >= GROUP_MEMBER_LIMIT) {
                    code = GROUP_MEMBER_LIMIT_CODE;
                } else {
                    changed.add(player);
                }
            } else if (members.contains(player)) {
                if (player == me || group.getGroupAdmin() == me) {
                    changed.add(player);
                } else {
                    code = GROUP_NOT_OPERATE;
                }
            }
        }
        if (changed.isEmpty()) {
            session.send(MODULE, GROUP_MEMBER, code != 0 ? code : GROUP_NOT_OPERATE, null);
            return;
        }
        Set<Long> stay = new LinkedHashSet<>(members);
        if (add) {
            members.addAll(changed);
        } else {
            members.removeAll(changed);
            stay.removeAll(changed);
        }
        GroupProto.GroupInfo.Builder updated = group.toBuilder().clearMemberInfo().addAllMemberInfo(players(server, members));
        if (!members.contains(group.getGroupAdmin()) && !members.isEmpty()) {
            updated.setGroupAdmin(members.iterator().next());
        }
        group = updated.build();
        if (members.isEmpty()) {
            server.getGroups().remove(group.getGroupId());
        } else {
            server.getGroups().put(group);
        }
        session.send(MODULE, GROUP_MEMBER, 0, null);
        GroupProto.OperateType.MemberOperate operate = req.getMemberOperateType();
        pushGroupInfo(server, changed, GroupProto.GroupInfoPush.newBuilder().setGroups(group)
                .setMemberOperate(operate).setOperatorId(me).build());
        GroupProto.MemberUpdatePush memberPush = GroupProto.MemberUpdatePush.newBuilder()
                .setGroupId(group.getGroupId())
                .setOperateType(operate)
                .addAllMemberInfo(players(server, changed))
                .setOperatorId(me)
                .build();
        for (long member : stay) {
            server.push(member, CHAT_MODULE, PUSH_MEMBER_UPDATE, memberPush);
        }
    }

    private void viewMember(Session session, long groupId) {
        ChatServer server = session.getServer();
        GroupProto.GroupInfo group = server.getGroups().get(groupId);
        if (group == null || !memberIds(group).contains(session.getPlayerId())) {
            session.send(MODULE, VIEW_MEMBER, GROUP_NOT_OPERATE, null);
            return;
        }
        session.send(MODULE, VIEW_MEMBER, 0, GroupProto.VieweMemberRsp.newBuilder()
                .setGroupId(groupId)
                .addAllMemberInfo(players(server, memberIds(group)))
                .build());
    }

    private void pushGroupInfo(ChatServer server, Set<Long> players, GroupProto.GroupInfoPush push) {
        for (long player : players) {
            server.push(player, CHAT_MODULE, PUSH_GROUP_INFO, push);
        }
    }

    private List<GroupProto.GroupInfo> friendGroups(ChatServer server, long playerId) {
        List<GroupProto.GroupInfo> groups = new ArrayList<>();
        for (GroupProto.GroupInfo group : server.getGroups().ofMember(playerId)) {
            if (group.getChannelId() == CHANNEL_FRIEND_GROUP) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** The group with its members' current info (online state). */
    private GroupProto.GroupInfo fresh(ChatServer server, GroupProto.GroupInfo group) {
        return group.toBuilder().clearMemberInfo().addAllMemberInfo(players(server, memberIds(group))).build();
    }

    private static Set<Long> memberIds(GroupProto.GroupInfo group) {
        Set<Long> ids = new LinkedHashSet<>();
        for (PlayerInfoProto.PlayerInfo member : group.getMemberInfoList()) {
            ids.add(member.getPlayerId());
        }
        return ids;
    }

    private static List<PlayerInfoProto.PlayerInfo> players(ChatServer server, Iterable<Long> ids) {
        List<PlayerInfoProto.PlayerInfo> list = new ArrayList<>();
        for (long id : ids) {
            PlayerInfoProto.PlayerInfo player = server.getPlayer(id);
            if (player != null) {
                list.add(player);
            }
        }
        return list;
    }

    private static Set<Long> of(Map<Long, Set<Long>> map, long playerId) {
        return map.computeIfAbsent(playerId, id -> new LinkedHashSet<>());
    }

    private Map<Long, Long> blacklist(long playerId) {
        return blacklists.computeIfAbsent(playerId, id -> new LinkedHashMap<>());
    }
}
