/*
 * Acts as a second chat client that runs next to the SDK over a real socket. login asks the
 * gateway over HTTP for a route and token, opens the chat socket and sends the 8/1 login, then
 * blocks until the reply. A daemon reader thread decodes Frames packets into a queue. await takes
 * packets from that queue, and while it waits it idles the main looper, so the SDK's queued sends
 * go out. The two threads share only the queue.
 */
package middleplatform;

import com.evvevia.entity.AccountLoginProto;
import com.evvevia.entity.PlayerInfoProto;
import com.evvevia.entity.ResultProto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Message;
import com.solvevex.chatmjlibrary.data.DataManager;

import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A second player for the tests: logs in the way the SDK does (gateway route and token, then 8/1
 * on the chat socket) and speaks the same "mjg" frames.
 */
public class TestClient implements Closeable {
    private final Socket socket;
    private final OutputStream out;
    /**
     * Filled by the reader thread and drained by await; a packet taken by await is gone for later
     * calls.
     */
    private final LinkedBlockingQueue<Frames.Packet> received = new LinkedBlockingQueue<>();

    /** A reply or push from the server: Result code and content bytes. */
    public static final class Received {
        public final int module;
        public final int instruction;
        public final int code;
        public final byte[] content;

        /**
         * Every packet payload is a Result message; code and the content field's value bytes are
         * taken from it.
         */
        Received(Frames.Packet packet) throws IOException {
            ResultProto.Result result = ResultProto.Result.parseFrom(packet.payload);
            module = packet.module;
            instruction = packet.instruction;
            code = result.getCode();
            content = result.getContent().getValue().toByteArray();
        }
    }

    private TestClient(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                Frames.Packet packet;
                // Frames.read returns null at end of stream. An IOException, for example from
                // close(), also ends the thread.
                while ((packet = Frames.read(in)) != null) {
                    received.add(packet);
                }
            } catch (IOException e) {
                // closed
            }
        }, "test-client");
        // A daemon thread, so a client that is never closed does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Routes through the gateway and logs in as the player; returns once 8/1 answered code 0. */
    public static TestClient login(Platform platform, PlayerInfoProto.PlayerInfo player) throws IOException {
        // The gateway answers with JSON: svrHost holds serverIp and serverPort, and the top level
        // holds token and timestamp, which go into the login request.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + platform.getGatewayPort()
                + "/gateway?userId=" + player.getPlayerId()).openConnection();
        JsonObject route;
        try (InputStream in = http.getInputStream()) {
            route = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject host = route.getAsJsonObject("svrHost");
        TestClient client = new TestClient(new Socket(host.get("serverIp").getAsString(), host.get("serverPort").getAsInt()));
        // The login request carries the player id as a string user id, the gateway token and
        // timestamp, and the full player info the server stores.
        client.send(8, 1, AccountLoginProto.AccountLoginReq.newBuilder().setUserId(String.valueOf(player.getPlayerId()))
                .setToken(route.get("token").getAsString()).setTimestamp(route.get("timestamp").getAsLong())
                .setPlayer(player).build());
        Received reply = client.await(8, 1);
        // A refused login closes the socket before throwing, so callers only ever get clients
        // whose 8/1 answered code 0.
        if (reply.code != 0) {
            client.close();
            throw new IOException("login refused: " + reply.code);
        }
        return client;
    }

    public void send(int module, int instruction, Message request) throws IOException {
        // A null request is sent as a frame with an empty payload.
        out.write(Frames.encode(module, instruction, request == null ? new byte[0] : request.toByteArray()));
        out.flush();
    }

    /**
     * The next packet of this module/instruction (others before it are skipped), within 10 s. The
     * main looper's due tasks run meanwhile, since the SDK hands its sends on through them.
     */
    public Received await(int module, int instruction) throws IOException {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // A 50 ms poll. When nothing has arrived, the deadline is checked and the main
                // looper is idled before the next poll.
                Frames.Packet packet = received.poll(50, TimeUnit.MILLISECONDS);
                if (packet == null) {
                    if (System.currentTimeMillis() > deadline) {
                        throw new IOException("no " + module + "/" + instruction + " within 10 s");
                    }
                    synchronized (DataManager.getInstance()) {
                        ShadowLooper.idleMainLooper();
                    }
                    continue;
                }
                // Packets of any other module or instruction are dropped. For example, a push that
                // arrives before an awaited 8/1 reply is lost.
                if (packet.module == module && packet.instruction == instruction) {
                    return new Received(packet);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt is rethrown as IOException, so callers handle a single exception type.
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the reader's blocked read fail, which ends the reader thread.
        socket.close();
    }
}
