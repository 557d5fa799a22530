package middleplatform;

import com.evvevia.entity.AccountLoginProto;
import com.evvevia.entity.HeartbeatProto;
import com.evvevia.entity.PlayerInfoProto;

import java.io.IOException;

/**
 * Stand-in for the chat server's account module (8): 8/1 login with the gateway's token, answered
 * with the player as stored; 8/2 heartbeat echo. A login of a player who is online elsewhere pushes
 * 8/-1 (forced offline) to the old connection and closes it; a login that changes the player's
 * stored info pushes 8/-2 PlayerUpdatePush to the other online players.
 */
public class AccountModule implements ModuleHandler {
    public static final int LOGIN = 1;
    public static final int HEARTBEAT = 2;
    public static final int PUSH_OFFLINE = -1;
    public static final int PUSH_PLAYER_UPDATE = -2;
    /** Login refused: unknown user, or not the token and timestamp the gateway last issued. */
    public static final int CODE_BAD_TOKEN = -801;

    private final Gateway gateway;

    AccountModule(Gateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void handle(Session session, int instruction, byte[] payload) throws IOException {
        if (instruction == LOGIN) {
            login(session, AccountLoginProto.AccountLoginReq.parseFrom(payload));
        } else if (instruction == HEARTBEAT) {
            session.send(ChatServer.MODULE_ACCOUNT, HEARTBEAT, 0, HeartbeatProto.Heartbeat.parseFrom(payload));
        }
    }

    private void login(Session session, AccountLoginProto.AccountLoginReq req) {
        ChatServer server = session.getServer();
        long userId;
        try {
            userId = Long.parseLong(req.getUserId());
        } catch (NumberFormatException e) {
            userId = 0;
        }
        long playerId = req.getPlayer().getPlayerId();
        if (userId == 0 || playerId == 0 || !gateway.checkToken(userId, req.getToken(), req.getTimestamp())) {
            ChatServer.log("login refused for user " + req.getUserId());
            session.send(ChatServer.MODULE_ACCOUNT, LOGIN, CODE_BAD_TOKEN, null);
            session.close();
            return;
        }
        PlayerInfoProto.PlayerInfo stored = server.getPlayer(playerId);
        PlayerInfoProto.PlayerInfo info = req.getPlayer().toBuilder()
                .putExtend("power", String.valueOf(req.getPlayerPower()))
                .putExtend("serverID", String.valueOf(req.getGameSvrId()))
                .build();
        PlayerInfoProto.PlayerInfo player = info.toBuilder()
                .putExtend("loginOn", String.valueOf(System.currentTimeMillis()))
                .putExtend("logoutOn", stored == null ? "0" : stored.getExtendOrDefault("logoutOn", "0"))
                .build();
        boolean changed = stored != null && !withoutTimes(stored).equals(info);
        server.putPlayer(player);
        Session old = server.bind(session, playerId);
        if (old != null) {
            old.send(ChatServer.MODULE_ACCOUNT, PUSH_OFFLINE, 0, null);
            old.close();
        }
        session.send(ChatServer.MODULE_ACCOUNT, LOGIN, 0, AccountLoginProto.AccountLoginRes.newBuilder().setPlayer(player).build());
        if (changed) {
            PlayerInfoProto.PlayerUpdatePush push = PlayerInfoProto.PlayerUpdatePush.newBuilder().addPlayerInfo(player).build();
            for (Session other : server.getSessions()) {
                if (other != session) {
                    other.send(ChatServer.MODULE_ACCOUNT, PUSH_PLAYER_UPDATE, 0, push);
                }
            }
        }
    }

    private static PlayerInfoProto.PlayerInfo withoutTimes(PlayerInfoProto.PlayerInfo player) {
        return player.toBuilder().removeExtend("loginOn").removeExtend("logoutOn").build();
    }
}
