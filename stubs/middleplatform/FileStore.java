package middleplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the object store (Aliyun OSS) that keeps pictures, voices and expression packs:
 * PUT /oss/&lt;key&gt; stores the body under the key, GET /oss/&lt;key&gt; returns it, 404 for an
 * unknown key. The query string is not part of the key.
 */
public class FileStore {
    static final String CONTEXT = "/oss";
    static final String ENVIRONMENT = "chat";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean down;

    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "middleplatform-store");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(CONTEXT + "/", this::serve);
        server.start();
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL of the store, the OSS config's endpointTransport. */
    public String getEndpoint() {
        return "http://127.0.0.1:" + getPort() + CONTEXT;
    }

    /** URL of an object. */
    public String url(String key) {
        return getEndpoint() + "/" + key;
    }

    /** While down every request is answered 503 (an outage of the store). */
    public void setDown(boolean down) {
        this.down = down;
    }

    public void put(String key, byte[] bytes) {
        objects.put(key, bytes);
    }

    public byte[] get(String key) {
        return objects.get(key);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(CONTEXT.length() + 1);
        String method = exchange.getRequestMethod();
        if (down) {
            exchange.sendResponseHeaders(503, -1);
        } else if ("PUT".equals(method) || "POST".equals(method)) {
            try (InputStream in = exchange.getRequestBody()) {
                put(key, in.readAllBytes());
            }
            exchange.sendResponseHeaders(200, -1);
        } else if ("GET".equals(method)) {
            byte[] bytes = objects.get(key);
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } else {
            exchange.sendResponseHeaders(405, -1);
        }
        exchange.close();
    }
}
