package middleplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the middle platform's HTTP gateway (paths and JSON: /work/dev/contract-gateway.md).
 * GET /gateway?userId= routes a user to the chat socket server with a fresh login token;
 * /config/bq, /config/fun and /config/oss give the expression packs, the function switches and the
 * file store.
 */
public class Gateway {
    /** The function switches of AppSwitch.AppSwitchId, 1..27. */
    static final int SWITCH_COUNT = 27;

    private final Map<Long, Ticket> tickets = new ConcurrentHashMap<>();
    private final List<String> expressionPacks = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final ChatServer chatServer;
    private final FileStore fileStore;
    private HttpServer server;
    private ExecutorService executor;

    private static final class Ticket {
        final String token;
        final long timestamp;

        Ticket(String token, long timestamp) {
            this.token = token;
            this.timestamp = timestamp;
        }
    }

    Gateway(ChatServer chatServer, FileStore fileStore) {
        this.chatServer = chatServer;
        this.fileStore = fileStore;
    }

    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "middleplatform-gateway");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/gateway", exchange -> {
            String userId = query(exchange, "userId");
            long id;
            try {
                id = Long.parseLong(userId);
            } catch (NumberFormatException e) {
                answer(exchange, 400, "");
                return;
            }
            answer(exchange, 200, route(id));
        });
        server.createContext("/config/bq", exchange -> answer(exchange, 200, "[" + String.join(",", expressionPacks) + "]"));
        server.createContext("/config/fun", exchange -> answer(exchange, 200, functionConfig()));
        server.createContext("/config/oss", exchange -> answer(exchange, 200,
                "[{\"endpointTransport\":\"" + fileStore.getEndpoint() + "\",\"environmentName\":\"" + FileStore.ENVIRONMENT + "\"}]"));
        server.start();
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Issues a new token for the user (replacing the last one) and the address of the chat server. */
    private String route(long userId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xFF));
        }
        Ticket ticket = new Ticket(token.toString(), System.currentTimeMillis());
        tickets.put(userId, ticket);
        return "{\"token\":\"" + ticket.token + "\",\"timestamp\":" + ticket.timestamp
                + ",\"svrHost\":{\"serverIp\":\"127.0.0.1\",\"server\":1,\"serverPort\":" + chatServer.getPort() + "}}";
    }

    /** True if the token and timestamp are the last ones issued to this user. */
    public boolean checkToken(long userId, String token, long timestamp) {
        Ticket ticket = tickets.get(userId);
        return ticket != null && ticket.token.equals(token) && ticket.timestamp == timestamp;
    }

    /**
     * Lists an expression pack (a zip of images and config.json) in the expression config.
     *
     * @param type 1 big, 2 small, 3 gif
     */
    public void addExpressionPack(int id, int type, String url, String md5) {
        expressionPacks.add("{\"id\":" + id + ",\"type\":" + type + ",\"md5\":\"" + md5 + "\",\"url\":\"" + url + "\"}");
    }

    /** Every switch on, from level 0, with its tools in every channel type. */
    private static String functionConfig() {
        StringBuilder json = new StringBuilder("[");
        for (int id = 1; id <= SWITCH_COUNT; id++) {
            json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"funSwitch\":1,\"level\":0,\"channel\":[0,1,2,3]}");
        }
        return json.append("]").toString();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
