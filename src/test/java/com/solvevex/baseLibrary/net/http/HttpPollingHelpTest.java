/*
 * Tests HttpPollingHelp.requestSynPollingUrl against a local JDK HttpServer. Given mirror URLs in
 * order, it should move past a refused connection and an HTTP 500 and pass the first successful
 * response to the callback. When the list ends on a URL OkHttp cannot parse, it should report
 * onFailure. The helper is a singleton re-initialised with a fresh OkHttpClient in each setUp, and
 * tearDown shuts down that client's dispatcher threads and pooled connections.
 */
package com.solvevex.baseLibrary.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpPollingHelpTest {
    private HttpServer server;
    private OkHttpClient okHttpClient;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/broken.zip", exchange -> {
            // Status 500 with length -1 sends no body; this is the mirror that answers but fails.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.createContext("/good.zip", exchange -> {
            byte[] body = "zip".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        okHttpClient = new OkHttpClient.Builder().build();
        HttpPollingHelp.getInstance().init(okHttpClient);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Each test builds its own client, so its executor and pooled connections are released
        // here to keep threads from piling up across tests.
        okHttpClient.dispatcher().executorService().shutdown();
        okHttpClient.connectionPool().evictAll();
    }

    @Test
    public void fallsThroughFailingMirrorsToWorkingOne() throws Exception {
        int closedPort;
        // Binding and at once closing a socket yields a port with no listener, so the first mirror
        // fails with a refused connection rather than a timeout.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String good = base + "/good.zip?time=1";
        // As ExpressionManager builds them: "<url>?time=<ms>", matched back by the exact string.
        List<String> urls = Arrays.asList("http://127.0.0.1:" + closedPort + "/a.zip?time=1", base + "/broken.zip?time=1", good);

        CompletableFuture<String> result = new CompletableFuture<>();
        // The callback completes the future from OkHttp's thread; the test thread only waits on
        // the future.
        HttpPollingHelp.getInstance().requestSynPollingUrl(urls, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                result.complete(response.request().url() + " " + response.body().string());
            }
        });
        // A bounded wait turns a callback that is never called into a failure after 10 seconds
        // instead of a hang.
        String got = result.get(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals(good + " zip", got);
    }

    @Test
    public void malformedLastUrlIsReportedAsFailure() throws Exception {
        // After the 500 from the first mirror, the only URL left is "?time=1", which is not an
        // absolute URL, so the helper has nothing valid to try.
        List<String> urls = Arrays.asList("http://127.0.0.1:" + server.getAddress().getPort() + "/broken.zip?time=1", "?time=1");

        CompletableFuture<IOException> result = new CompletableFuture<>();
        HttpPollingHelp.getInstance().requestSynPollingUrl(urls, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.complete(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Completing with null makes assertNotNull fail at once instead of waiting out the
                // timeout.
                result.complete(null);
            }
        });
        assertNotNull(result.get(10, TimeUnit.SECONDS));
    }
}
