package middleplatform;

import com.evvevia.entity.ResultProto;
import com.google.protobuf.Any;
import com.google.protobuf.Message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Stand-in for the chat server's connection to one client: reads its packets on its own thread and
 * hands each to the module handler of the packet's module; writes replies and pushes, each wrapped
 * in ResultProto.Result and written as one packet with a single write.
 */
public class Session {
    private final ChatServer server;
    private final Socket socket;
    private final OutputStream out;
    private volatile long playerId;
    private volatile boolean closed;

    Session(ChatServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    public ChatServer getServer() {
        return server;
    }

    /** The player logged in on this connection, 0 before the login. */
    public long getPlayerId() {
        return playerId;
    }

    void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public boolean isOpen() {
        return !closed;
    }

    /**
     * Sends Result{code, content} as module/instruction (a reply: the request's numbers; a push:
     * a negative instruction). A null content sends the code alone. Returns false once closed.
     */
    public boolean send(int module, int instruction, int code, Message content) {
        ResultProto.Result.Builder result = ResultProto.Result.newBuilder().setCode(code);
        if (content != null) {
            result.setContent(Any.pack(content));
        }
        byte[] packet = Frames.encode(module, instruction, result.build().toByteArray());
        synchronized (out) {
            if (closed) {
                return false;
            }
            try {
                out.write(packet);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }
    }

    /** Drops the connection (the client sees the socket closed). */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        server.onClosed(this);
    }

    void read() {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            Frames.Packet packet;
            while ((packet = Frames.read(in)) != null) {
                server.dispatch(this, packet);
            }
        } catch (IOException e) {
            // connection ended
        } finally {
            close();
        }
    }

    @Override
    public String toString() {
        return "Session{player=" + playerId + ", " + socket.getRemoteSocketAddress() + "}";
    }
}
