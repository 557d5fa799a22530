package middleplatform;

import com.evvevia.entity.PlayerInfoProto;
import com.google.protobuf.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the chat socket server behind the middle platform: accepts TCP connections on a
 * loopback port, routes each packet by its module to the registered {@link ModuleHandler}, and
 * keeps the players who logged in (whether online or not) and the session of each online player.
 * Only module 8 (login, heartbeat) is answered before a session has logged in.
 */
public class ChatServer {
    public static final int MODULE_ACCOUNT = 8;

    private final Map<Integer, ModuleHandler> handlers = new ConcurrentHashMap<>();
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final Map<Long, Session> online = new ConcurrentHashMap<>();
    private final Map<Long, PlayerInfoProto.PlayerInfo> players = new ConcurrentHashMap<>();
    private final GroupStore groups = new GroupStore();
    private ServerSocket serverSocket;

    void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    socket.setTcpNoDelay(true);
                    Session session = new Session(this, socket);
                    sessions.add(session);
                    Thread reader = new Thread(session::read, "middleplatform-session");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "middleplatform-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session session : new ArrayList<>(sessions)) {
            session.close();
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Registers (or replaces) the handler of a module. */
    public void register(int module, ModuleHandler handler) {
        handlers.put(module, handler);
    }

    public ModuleHandler getHandler(int module) {
        return handlers.get(module);
    }

    /** The session of an online player, or null. */
    public Session getSession(long playerId) {
        return online.get(playerId);
    }

    /** The sessions of all online players. */
    public Collection<Session> getSessions() {
        return new ArrayList<>(online.values());
    }

    /** A player who logged in at some time, as last stored, or null. */
    public PlayerInfoProto.PlayerInfo getPlayer(long playerId) {
        return players.get(playerId);
    }

    public Collection<PlayerInfoProto.PlayerInfo> getPlayers() {
        return new ArrayList<>(players.values());
    }

    public void putPlayer(PlayerInfoProto.PlayerInfo player) {
        players.put(player.getPlayerId(), player);
    }

    /** The groups (friend group chats, temporary groups) of modules 9 and 10. */
    public GroupStore getGroups() {
        return groups;
    }

    /** Sends a push (code 0) to a player if online; false if not. */
    public boolean push(long playerId, int module, int instruction, Message content) {
        Session session = online.get(playerId);
        return session != null && session.send(module, instruction, 0, content);
    }

    /** Binds a logged-in player to its session; returns the session it had before, if any. */
    Session bind(Session session, long playerId) {
        session.setPlayerId(playerId);
        Session old = online.put(playerId, session);
        return old == session ? null : old;
    }

    void dispatch(Session session, Frames.Packet packet) {
        if (session.getPlayerId() == 0 && packet.module != MODULE_ACCOUNT) {
            log("not logged in, dropped " + packet + " from " + session);
            return;
        }
        ModuleHandler handler = handlers.get(packet.module);
        if (handler == null) {
            log("no module for " + packet);
            return;
        }
        try {
            handler.handle(session, packet.instruction, packet.payload);
        } catch (Exception e) {
            log("failed " + packet + " from " + session + ": " + e);
        }
    }

    void onClosed(Session session) {
        sessions.remove(session);
        long playerId = session.getPlayerId();
        if (playerId != 0 && online.remove(playerId, session)) {
            PlayerInfoProto.PlayerInfo player = players.get(playerId);
            if (player != null) {
                putPlayer(player.toBuilder().putExtend("logoutOn", String.valueOf(System.currentTimeMillis())).build());
            }
        }
    }

    static void log(String message) {
        System.out.println("[middleplatform] " + message);
    }
}
