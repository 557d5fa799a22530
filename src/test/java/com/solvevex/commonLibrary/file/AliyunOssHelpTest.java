/*
 * Runs a loopback HTTP server that plays the object store and points the Aliyun file helper at it,
 * then uploads a cache file and downloads it back by the name the upload reports. The server keeps
 * bodies in a map by request path, so the test can check exactly where the helper wrote. A second
 * download, of a key never stored, covers the error path, and both downloads are awaited together.
 */
package com.solvevex.commonLibrary.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvevex.commonLibrary.error.CommonError;
import com.solvevex.commonLibrary.util.FileDownloadUploadHelp;
import com.solvevex.commonLibrary.util.FileManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Files go to the object store by their MD5 key (PUT) and come back by that key (GET), as the
 * chat pictures and voices do, against a loopback store at the endpoint the OSS config gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunOssHelpTest {
    private HttpServer store;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and setUp reads it back from getAddress to
        // build the endpoint.
        store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // PUT stores the body under the full path, such as /oss/dev/ plus the key, and any other
        // method returns the stored bytes or 404. The request body is read in every case before
        // answering.
        store.createContext("/oss/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(path, body);
                // A length of -1 sends the headers with no response body.
                exchange.sendResponseHeaders(200, -1);
            } else if (objects.containsKey(path)) {
                exchange.sendResponseHeaders(200, objects.get(path).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(objects.get(path));
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        store.start();
        // The factory type must be Aliyun before getFileHelp, because the cast to AliyunOssHelp
        // depends on it. The init gives the base endpoint and the dev part that the assertion
        // expects under /oss/dev/.
        FileFactory.setFactoryType("Aliyun");
        ((AliyunOssHelp) FileFactory.getFileHelp()).init("http://127.0.0.1:" + store.getAddress().getPort() + "/oss", "dev");
    }

    @After
    public void tearDown() {
        store.stop(0);
    }

    /**
     * Idles the main looper between checks so that callbacks posted to it can run, and fails after
     * five seconds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void uploadsByMd5KeyAndDownloadsByThatKey() throws Exception {
        byte[] content = "picture bytes".getBytes();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(picture.toPath(), content);

        AtomicReference<FileManager.FileSourceData> uploaded = new AtomicReference<>();
        FileFactory.getFileHelp().upload(picture, new FileDownloadUploadHelp.FileUploadHelpCallback() {
            @Override
            public void onComplete(FileManager.FileSourceData data) {
                uploaded.set(data);
            }

            @Override
            public void onError(CommonError error) {
            }
        });
        await(() -> uploaded.get() != null);
        String key = uploaded.get().getNewFileName();
        assertArrayEquals(content, objects.get("/oss/dev/" + key));

        AtomicReference<FileManager.FileSourceData> downloaded = new AtomicReference<>();
        AtomicReference<CommonError> missing = new AtomicReference<>();
        FileFactory.getFileHelp().download(key, new FileDownloadUploadHelp.FileDownloadHelpCallback() {
            @Override
            public void onComplete(FileManager.FileSourceData data) {
                downloaded.set(data);
            }

            @Override
            public void onError(CommonError error) {
            }
        });
        FileFactory.getFileHelp().download("unknown-key", new FileDownloadUploadHelp.FileDownloadHelpCallback() {
            @Override
            public void onComplete(FileManager.FileSourceData data) {
            }

            @Override
            public void onError(CommonError error) {
                missing.set(error);
            }
        });
        // Both downloads run at the same time, so a single wait covers the success and the
        // failure.
        await(() -> downloaded.get() != null && missing.get() != null);
        File local = new File(downloaded.get().getNewFilePath(), downloaded.get().getNewFileName());
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));
        // The unknown key gets the server's 404, and the helper reports it as error code -10000.
        assertEquals(-10000, missing.get().getErrorCode());
    }
}
