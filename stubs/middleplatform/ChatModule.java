/*
 * Dispatches each chat instruction, under the module's lock, to a handler that parses its own
 * request type, so the maps of rooms, cool-downs, mutes and ready sessions are touched by one
 * thread at a time. Accepted messages take their ids from one counter shared by every channel, and
 * an init returns, per channel, those above the client's last seen id, capped to the newest
 * MAX_SYNC. On init, a player with no room yet goes to the first room holding fewer than
 * ROOM_MAX_NUMS online players, or to the last room when all are full. Pushes reach a player only
 * while the session recorded by 9/2 is still the server's current session for that player, and
 * each init clears that record until the next 9/2.
 */
package middleplatform;

import com.evvevia.entity.ChatGroupMsgProto;
import com.evvevia.entity.ChatInitProto;
import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatNoDisturbProto;
import com.evvevia.entity.ChatReportProto;
import com.evvevia.entity.ChatRoomProto;
import com.evvevia.entity.ChatSpeakProto;
import com.evvevia.entity.ChatSystemProto;
import com.evvevia.entity.ChatTransProto;
import com.evvevia.entity.ChatWithdrawProto;
import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.protobuf.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the chat server's chat module (9). It keeps the messages it passed on (world ones
 * per room, server ones per game server, group and private ones), which player sits in which world
 * room, the chat cool-down, group mutes, reports and each player's no-disturb list. A message is
 * answered to its sender (9/3) and pushed (9/-1) to the others of its channel who are online and
 * sent the init-ok notice (9/2); the rest get it in the offline lists of their next init (9/1).
 * Group membership comes from the store shared with the friends module (ChatServer.getGroups()).
 * No translation service can be had here: 9/11 returns the text unchanged, source language unknown.
 */
public class ChatModule implements ModuleHandler {
    public static final int MODULE = 9;
    public static final int INIT = 1;
    public static final int INIT_OK = 2;
    public static final int MSG = 3;
    public static final int SPEAK_QUERY = 4;
    public static final int SPEAK_STOP = 5;
    public static final int SPEAK_LIFT = 6;
    public static final int WITHDRAW = 7;
    public static final int ROOM_SWITCH = 8;
    public static final int ROOM_REFRESH = 9;
    public static final int ROOM_LIST = 10;
    public static final int TRANS = 11;
    public static final int GROUP_HISTORY = 12;
    public static final int REPORT = 13;
    public static final int NO_DISTURB = 14;
    public static final int PUSH_MSG = -1;
    public static final int PUSH_SYSTEM = -4;
    public static final int PUSH_WITHDRAW = -5;

    /** Result codes, as the client's chat AppError knows them. */
    public static final int CODE_INVALID_SENDER = -901;
    public static final int CODE_INVALID_CHANNEL = -902;
    public static final int CODE_CHAT_CD = -908;
    public static final int CODE_INVALID_MESSAGE = -910;
    public static final int CODE_INVALID_TARGET = -911;
    public static final int CODE_BLOCK_BY_ADMIN = -913;
    public static final int CODE_GROUP_NO_EXIST = -915;
    public static final int CODE_GROUP_MEMBER_NO_EXIST = -916;
    public static final int CODE_BLOCK_NO_AUTH = -917;
    public static final int CODE_ROOM_NUM_LIMIT = -923;
    public static final int CODE_WITHDRAW_TIME_LIMIT = -926;
    public static final int CODE_REMOVED_FROM_GROUP = -932;

    /** Seconds between two messages of one player. */
    public static final int CHAT_CD = 1;
    public static final long WITHDRAW_LIMIT_MS = 2 * 60 * 1000;
    public static final int ROOM_COUNT = 10;
    public static final int ROOM_MAX_NUMS = 50;
    /** Seconds between two room changes of one player. */
    public static final int ROOM_COOLING = 10;
    /** Most messages sent per channel in an init or a group history. */
    public static final int MAX_SYNC = 50;
    /** Mute choices of 9/4 (opt id → minutes): 2 = 6 hours, 1 = 96 hours. */
    private static final Map<Integer, Integer> MUTE_OPTIONS = new HashMap<>();

    static {
        MUTE_OPTIONS.put(2, 6 * 60);
        MUTE_OPTIONS.put(1, 96 * 60);
    }

    /** A message as passed on, with the world room or game server it went to. */
    private static final class Stored {
        final ChatMsgProto.ChatMsg msg;
        final int roomId;
        final String serverId;

        Stored(ChatMsgProto.ChatMsg msg, int roomId, String serverId) {
            this.msg = msg;
            this.roomId = roomId;
            this.serverId = serverId;
        }
    }

    private final List<Stored> messages = new ArrayList<>();
    private long lastMsgId;
    private final Map<Long, Long> lastSendTime = new HashMap<>();
    private final Map<Long, Integer> rooms = new HashMap<>();
    private final Map<Long, Long> lastRoomChange = new HashMap<>();
    /** The session of each player that sent the init-ok notice. */
    private final Map<Long, Session> ready = new HashMap<>();
    /** "groupId:playerId" → end of the mute, ms. */
    private final Map<String, Long> mutes = new HashMap<>();
    private final List<ChatReportProto.ChatReportReq> reports = new ArrayList<>();
    /** player → "idType:id" of the conversations set to no-disturb. */
    private final Map<Long, Set<String>> noDisturb = new HashMap<>();

    public ChatModule() {
    }

    /** The reports received so far (9/13), oldest first. */
    public synchronized List<ChatReportProto.ChatReportReq> getReports() {
        return new ArrayList<>(reports);
    }

    @Override
    public synchronized void handle(Session session, int instruction, byte[] payload) throws IOException {
        switch (instruction) {
            case INIT:
                init(session, ChatInitProto.ChatInitReq.parseFrom(payload));
                break;
            case INIT_OK:
                ready.put(session.getPlayerId(), session);
                break;
            case MSG:
                message(session, ChatMsgProto.ChatMsg.parseFrom(payload));
                break;
            case SPEAK_QUERY:
                speakQuery(session, ChatSpeakProto.ChatSpeakReq.parseFrom(payload));
                break;
            case SPEAK_STOP:
                speakStop(session, ChatSpeakProto.ChatStopSpeakReq.parseFrom(payload));
                break;
            case SPEAK_LIFT:
                speakLift(session, ChatSpeakProto.ChatSpeakReq.parseFrom(payload));
                break;
            case WITHDRAW:
                withdraw(session, ChatWithdrawProto.ChatWithdrawReq.parseFrom(payload));
                break;
            case ROOM_SWITCH:
                changeRoom(session, ROOM_SWITCH, ChatRoomProto.ChatSwitchRoomReq.parseFrom(payload).getRoomId());
                break;
            case ROOM_REFRESH:
                changeRoom(session, ROOM_REFRESH, openRoom(session.getServer(), session.getPlayerId()));
                break;
            case ROOM_LIST:
                roomList(session);
                break;
            case TRANS:
                translate(session, ChatTransProto.ChatTransReq.parseFrom(payload));
                break;
            case GROUP_HISTORY:
                groupHistory(session, ChatGroupMsgProto.GroupMsgReq.parseFrom(payload).getGroupId());
                break;
            case REPORT:
                reports.add(ChatReportProto.ChatReportReq.parseFrom(payload));
                session.send(MODULE, REPORT, 0, ChatReportProto.ChatReportRsp.getDefaultInstance());
                break;
            case NO_DISTURB:
                noDisturb(session, ChatNoDisturbProto.ChatNoDisturbReq.parseFrom(payload));
                break;
            default:
                ChatServer.log("chat: unknown instruction " + instruction);
        }
    }

    private void init(Session session, ChatInitProto.ChatInitReq req) {
        long playerId = session.getPlayerId();
        ready.remove(playerId);
        int roomId = rooms.containsKey(playerId) ? rooms.get(playerId) : openRoom(session.getServer(), session.getPlayerId());
        rooms.put(playerId, roomId);
        String serverId = serverIdOf(session.getServer(), playerId);
        List<GroupProto.GroupInfo> groups = session.getServer().getGroups().ofMember(playerId);
        Set<Long> groupIds = new HashSet<>();
        for (GroupProto.GroupInfo group : groups) {
            groupIds.add(group.getGroupId());
        }
        List<ChatMsgProto.ChatMsg> world = new ArrayList<>();
        List<ChatMsgProto.ChatMsg> svr = new ArrayList<>();
        List<ChatMsgProto.ChatMsg> group = new ArrayList<>();
        List<ChatMsgProto.ChatMsg> personal = new ArrayList<>();
        for (Stored stored : messages) {
            ChatMsgProto.ChatMsg msg = stored.msg;
            switch (msg.getChannelType()) {
                case CHANNEL_WORLD:
                    if (stored.roomId == roomId && msg.getMsgId() > req.getWorldMsgId()) world.add(msg);
                    break;
                case CHANNEL_SERVER:
                    if (stored.serverId.equals(serverId) && msg.getMsgId() > req.getServerMsgId()) svr.add(msg);
                    break;
                case CHANNEL_GROUP:
                    if (groupIds.contains(msg.getReceiver().getValue()) && msg.getMsgId() > req.getGroupMsgId()) group.add(msg);
                    break;
                case CHANNEL_PRIVATE:
                    if (msg.getReceiver().getValue() == playerId && msg.getMsgId() > req.getPrivateMsgId()) personal.add(msg);
                    break;
                default:
            }
        }
        ChatInitProto.ChatInitRes.Builder res = ChatInitProto.ChatInitRes.newBuilder()
                .setRoomId(roomId)
                .setChatCd(CHAT_CD)
                .addAllGroups(groups)
                .addAllOfflineWorld(last(world))
                .addAllOfflineSvr(last(svr))
                .addAllOfflineGroup(last(group))
                .addAllOfflinePrivate(last(personal));
        Set<String> quiet = noDisturb.get(playerId);
        if (quiet != null) {
            for (String key : quiet) {
                String[] parts = key.split(":");
                int idType = Integer.parseInt(parts[0]);
                long id = Long.parseLong(parts[1]);
                if (idType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP_VALUE) {
                    res.addGroupList(id);
                } else if (idType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE_VALUE) {
                    res.addPlayerList(id);
                } else {
                    res.addChannelList(idType);
                }
            }
        }
        session.send(MODULE, INIT, 0, res.build());
    }

    private void message(Session session, ChatMsgProto.ChatMsg req) {
        ChatServer server = session.getServer();
        long sender = session.getPlayerId();
        ChatMsgProto.ChatMsgRes.Builder res = ChatMsgProto.ChatMsgRes.newBuilder().setTrans(req.getTrans());
        long now = System.currentTimeMillis();
        Long last = lastSendTime.get(sender);
        if (last != null && now - last < CHAT_CD * 1000L) {
            session.send(MODULE, MSG, CODE_CHAT_CD, res.build());
            return;
        }
        long target = req.getReceiver().getValue();
        switch (req.getChannelType()) {
            case CHANNEL_GROUP: {
                GroupProto.GroupInfo group = server.getGroups().get(target);
                if (group == null) {
                    session.send(MODULE, MSG, CODE_GROUP_NO_EXIST, res.build());
                    return;
                }
                if (!isMember(group, sender)) {
                    session.send(MODULE, MSG, CODE_REMOVED_FROM_GROUP, res.build());
                    return;
                }
                long remain = muteRemain(target, sender, now);
                if (remain > 0) {
                    session.send(MODULE, MSG, CODE_BLOCK_BY_ADMIN, res.build());
                    session.send(MODULE, PUSH_SYSTEM, 0, ChatSystemProto.ChatSystemPush.newBuilder()
                            .setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP).setGroupId(target)
                            .putContent("id", "1").putContent("remain", String.valueOf(remain / 1000)).build());
                    return;
                }
                break;
            }
            case CHANNEL_PRIVATE:
                if (target == sender || server.getPlayer(target) == null) {
                    session.send(MODULE, MSG, CODE_INVALID_TARGET, res.build());
                    return;
                }
                break;
            case CHANNEL_WORLD:
            case CHANNEL_SERVER:
                break;
            default:
                session.send(MODULE, MSG, CODE_INVALID_CHANNEL, res.build());
                return;
        }
        lastSendTime.put(sender, now);
        ChatMsgProto.ChatMsg.Builder msg = req.toBuilder().clearTrans()
                .setMsgId(++lastMsgId).setTimeStamp(now).setSender(sender);
        PlayerInfoProto.PlayerInfo player = server.getPlayer(sender);
        if (player != null) {
            msg.setPlayerInfo(player);
        }
        Stored stored = new Stored(msg.build(), roomOf(sender), serverIdOf(server, sender));
        messages.add(stored);
        session.send(MODULE, MSG, 0, res.setMsgId(stored.msg.getMsgId()).setTimeStamp(now).build());
        pushToOthers(server, stored, sender, PUSH_MSG, stored.msg);
    }

    private void speakQuery(Session session, ChatSpeakProto.ChatSpeakReq req) {
        int code = checkAdmin(session, req);
        if (code != 0) {
            session.send(MODULE, SPEAK_QUERY, code, null);
            return;
        }
        long remain = muteRemain(req.getGroupId(), req.getPlayerId(), System.currentTimeMillis());
        session.send(MODULE, SPEAK_QUERY, 0, ChatSpeakProto.ChatSpeakRes.newBuilder()
                .setNoSpeak(remain > 0)
                .setEndDate(remain > 0 ? mutes.get(muteKey(req.getGroupId(), req.getPlayerId())) : 0)
                .putAllOpt(MUTE_OPTIONS)
                .setPlayerId(req.getPlayerId())
                .setChannelId(req.getChannelId())
                .setGroupId(req.getGroupId())
                .build());
    }

    private void speakStop(Session session, ChatSpeakProto.ChatStopSpeakReq req) {
        ChatSpeakProto.ChatSpeakReq speak = req.getSpeak();
        Integer minutes = MUTE_OPTIONS.get(req.getOptId());
        int code = checkAdmin(session, speak);
        if (code == 0 && minutes == null) {
            code = CODE_INVALID_MESSAGE;
        }
        session.send(MODULE, SPEAK_STOP, code, null);
        if (code != 0) {
            return;
        }
        mutes.put(muteKey(speak.getGroupId(), speak.getPlayerId()), System.currentTimeMillis() + minutes * 60_000L);
        ChatServer server = session.getServer();
        pushToGroup(server, speak.getGroupId(), ChatSystemProto.ChatSystemPush.newBuilder()
                .setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP).setGroupId(speak.getGroupId())
                .putContent("id", "2")
                .putContent("playerName", nameOf(server, speak.getPlayerId()))
                .putContent("adminName", nameOf(server, session.getPlayerId()))
                .putContent("duration", String.valueOf(minutes * 60L)).build());
    }

    /** The client expects no reply to a lift; the group learns it from the system push. */
    private void speakLift(Session session, ChatSpeakProto.ChatSpeakReq req) {
        if (checkAdmin(session, req) != 0 || mutes.remove(muteKey(req.getGroupId(), req.getPlayerId())) == null) {
            return;
        }
        ChatServer server = session.getServer();
        pushToGroup(server, req.getGroupId(), ChatSystemProto.ChatSystemPush.newBuilder()
                .setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP).setGroupId(req.getGroupId())
                .putContent("id", "3")
                .putContent("adminName", nameOf(server, session.getPlayerId()))
                .putContent("playerName", nameOf(server, req.getPlayerId())).build());
    }

    private void withdraw(Session session, ChatWithdrawProto.ChatWithdrawReq req) {
        Stored found = null;
        for (Stored stored : messages) {
            if (stored.msg.getMsgId() == req.getMsgId()) {
                found = stored;
                break;
            }
        }
        int code = 0;
        if (found == null) {
            code = CODE_INVALID_MESSAGE;
        } else if (found.msg.getSender() != session.getPlayerId()) {
            code = CODE_INVALID_SENDER;
        } else if (System.currentTimeMillis() - found.msg.getTimeStamp() > WITHDRAW_LIMIT_MS) {
            code = CODE_WITHDRAW_TIME_LIMIT;
        }
        if (code != 0) {
            session.send(MODULE, WITHDRAW, code, null);
            return;
        }
        messages.remove(found);
        session.send(MODULE, WITHDRAW, 0, ChatWithdrawProto.ChatWithdrawRsp.newBuilder().setMsgId(req.getMsgId()).build());
        pushToOthers(session.getServer(), found, session.getPlayerId(), PUSH_WITHDRAW, ChatWithdrawProto.ChatWithdrawReq.newBuilder()
                .setMsgId(found.msg.getMsgId())
                .setTimeStamp(found.msg.getTimeStamp())
                .setChannelType(found.msg.getChannelType())
                .setReceiver(found.msg.getReceiver())
                .build());
    }

    private void changeRoom(Session session, int instruction, int roomId) {
        long playerId = session.getPlayerId();
        long now = System.currentTimeMillis();
        Long last = lastRoomChange.get(playerId);
        ChatRoomProto.ChatRoomRsp.Builder rsp = ChatRoomProto.ChatRoomRsp.newBuilder();
        if (last != null && now - last < ROOM_COOLING * 1000L) {
            int current = roomOf(playerId);
            session.send(MODULE, instruction, 0, rsp.setCooling(true)
                    .setRemain((int) ((ROOM_COOLING * 1000L - (now - last) + 999) / 1000))
                    .setRoomId(current).setRoomNums(roomNums(session.getServer(), current)).build());
            return;
        }
        if (roomId < 1 || roomId > ROOM_COUNT) {
            session.send(MODULE, instruction, CODE_INVALID_CHANNEL, null);
            return;
        }
        if (roomId != roomOf(playerId) && roomNums(session.getServer(), roomId) >= ROOM_MAX_NUMS) {
            session.send(MODULE, instruction, CODE_ROOM_NUM_LIMIT, null);
            return;
        }
        rooms.put(playerId, roomId);
        lastRoomChange.put(playerId, now);
        session.send(MODULE, instruction, 0, rsp.setCooling(false).setRemain(0)
                .setRoomId(roomId).setRoomNums(roomNums(session.getServer(), roomId)).build());
    }

    private void roomList(Session session) {
        ChatRoomProto.ChatRoomList.Builder list = ChatRoomProto.ChatRoomList.newBuilder().setMaxNums(ROOM_MAX_NUMS);
        for (int roomId = 1; roomId <= ROOM_COUNT; roomId++) {
            list.putOpt(roomId, roomNums(session.getServer(), roomId));
        }
        session.send(MODULE, ROOM_LIST, 0, list.build());
    }

    private void translate(Session session, ChatTransProto.ChatTransReq req) {
        session.send(MODULE, TRANS, 0, ChatTransProto.ChatTransRsp.newBuilder()
                .setMsgId(req.getMsgId())
                .setTranslatedText(req.getText())
                .setSourceLanguage("")
                .build());
    }

    private void groupHistory(Session session, long groupId) {
        GroupProto.GroupInfo group = session.getServer().getGroups().get(groupId);
        if (group == null) {
            session.send(MODULE, GROUP_HISTORY, CODE_GROUP_NO_EXIST, null);
            return;
        }
        if (!isMember(group, session.getPlayerId())) {
            session.send(MODULE, GROUP_HISTORY, CODE_REMOVED_FROM_GROUP, null);
            return;
        }
        List<ChatMsgProto.ChatMsg> history = new ArrayList<>();
        for (Stored stored : messages) {
            if (stored.msg.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP
                    && stored.msg.getReceiver().getValue() == groupId) {
                history.add(stored.msg);
            }
        }
        session.send(MODULE, GROUP_HISTORY, 0, ChatGroupMsgProto.GroupMsgRsp.newBuilder()
                .setGroupId(groupId).addAllHistoryMsg(last(history)).build());
    }

    private void noDisturb(Session session, ChatNoDisturbProto.ChatNoDisturbReq req) {
        Set<String> quiet = noDisturb.get(session.getPlayerId());
        if (quiet == null) {
            quiet = new HashSet<>();
            noDisturb.put(session.getPlayerId(), quiet);
        }
        String key = req.getIdTypeValue() + ":" + req.getId();
        if (req.getReqType() == ChatNoDisturbProto.NoDisturbReqType.NO_DISTURB_ON) {
            quiet.add(key);
        } else {
            quiet.remove(key);
        }
        session.send(MODULE, NO_DISTURB, 0, ChatNoDisturbProto.ChatNoDisturbRsp.newBuilder()
                .setIdTypeValue(req.getIdTypeValue()).setId(req.getId()).setReqTypeValue(req.getReqTypeValue()).build());
    }

    /** Pushes to everyone the message went to except the sender: the room, the server, the group or the peer. */
    private void pushToOthers(ChatServer server, Stored stored, long sender, int instruction, Message content) {
        ChatMsgProto.ChatMsg msg = stored.msg;
        switch (msg.getChannelType()) {
            case CHANNEL_WORLD:
                for (Map.Entry<Long, Session> entry : ready.entrySet()) {
                    if (entry.getKey() != sender && roomOf(entry.getKey()) == stored.roomId) {
                        pushReady(server, entry.getKey(), instruction, content);
                    }
                }
                break;
            case CHANNEL_SERVER:
                for (Map.Entry<Long, Session> entry : ready.entrySet()) {
                    if (entry.getKey() != sender && stored.serverId.equals(serverIdOf(server, entry.getKey()))) {
                        pushReady(server, entry.getKey(), instruction, content);
                    }
                }
                break;
            case CHANNEL_GROUP: {
                GroupProto.GroupInfo group = server.getGroups().get(msg.getReceiver().getValue());
                if (group != null) {
                    for (PlayerInfoProto.PlayerInfo member : group.getMemberInfoList()) {
                        if (member.getPlayerId() != sender) {
                            pushReady(server, member.getPlayerId(), instruction, content);
                        }
                    }
                }
                break;
            }
            case CHANNEL_PRIVATE:
                pushReady(server, msg.getReceiver().getValue(), instruction, content);
                break;
            default:
        }
    }

    private void pushToGroup(ChatServer server, long groupId, Message content) {
        GroupProto.GroupInfo group = server.getGroups().get(groupId);
        if (group == null) {
            return;
        }
        for (PlayerInfoProto.PlayerInfo member : group.getMemberInfoList()) {
            pushReady(server, member.getPlayerId(), PUSH_SYSTEM, content);
        }
    }

    /** Pushes only to the session that finished its chat init; the others catch up at their next init. */
    private void pushReady(ChatServer server, long playerId, int instruction, Message content) {
        Session session = ready.get(playerId);
        if (session != null && session == server.getSession(playerId)) {
            session.send(MODULE, instruction, 0, content);
        }
    }

    /** 0 when the group exists and the session's player is its admin, otherwise the error code. */
    private int checkAdmin(Session session, ChatSpeakProto.ChatSpeakReq req) {
        GroupProto.GroupInfo group = session.getServer().getGroups().get(req.getGroupId());
        if (group == null) {
            return CODE_GROUP_NO_EXIST;
        }
        if (group.getGroupAdmin() != session.getPlayerId()) {
            return CODE_BLOCK_NO_AUTH;
        }
        if (!isMember(group, req.getPlayerId())) {
            return CODE_GROUP_MEMBER_NO_EXIST;
        }
        return 0;
    }

    private long muteRemain(long groupId, long playerId, long now) {
        Long end = mutes.get(muteKey(groupId, playerId));
        return end == null ? 0 : Math.max(0, end - now);
    }

    private static String muteKey(long groupId, long playerId) {
        return groupId + ":" + playerId;
    }

    private static boolean isMember(GroupProto.GroupInfo group, long playerId) {
        for (PlayerInfoProto.PlayerInfo member : group.getMemberInfoList()) {
            if (member.getPlayerId() == playerId) {
                return true;
            }
        }
        return false;
    }

    private int roomOf(long playerId) {
        Integer roomId = rooms.get(playerId);
        return roomId == null ? 0 : roomId;
    }

    /** Online players sitting in the room. */
    private int roomNums(ChatServer server, int roomId) {
        int nums = 0;
        for (Map.Entry<Long, Integer> entry : rooms.entrySet()) {
            if (entry.getValue() == roomId && server.getSession(entry.getKey()) != null) {
                nums++;
            }
        }
        return nums;
    }

    /** The lowest-numbered room with space for the player (rooms fill up one after the other). */
    private int openRoom(ChatServer server, long playerId) {
        for (int roomId = 1; roomId <= ROOM_COUNT; roomId++) {
            if (roomId == roomOf(playerId) || roomNums(server, roomId) < ROOM_MAX_NUMS) {
                return roomId;
            }
        }
        return ROOM_COUNT;
    }

    private static String serverIdOf(ChatServer server, long playerId) {
        PlayerInfoProto.PlayerInfo player = server.getPlayer(playerId);
        return player == null ? "" : player.getExtendOrDefault("serverID", "");
    }

    private static String nameOf(ChatServer server, long playerId) {
        PlayerInfoProto.PlayerInfo player = server.getPlayer(playerId);
        return player == null ? "" : player.getName();
    }

    private static List<ChatMsgProto.ChatMsg> last(List<ChatMsgProto.ChatMsg> list) {
        return list.size() <= MAX_SYNC ? list : list.subList(list.size() - MAX_SYNC, list.size());
    }
}
