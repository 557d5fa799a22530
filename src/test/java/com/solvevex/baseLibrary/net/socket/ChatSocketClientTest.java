/*
 * Runs ChatSocketClient against a loopback ServerSocket. Bytes sent through getWriteSocket arrive
 * unchanged at the server, and bytes the server writes reach the read callback as one array. A
 * server close and a refused connect both surface through the disconnected callback. The callbacks
 * run off the test thread, so their results pass through blocking queues and a latch, and every
 * wait has a timeout. connect registers the read, connected and disconnected callbacks before
 * connectStart.
 */
package com.solvevex.baseLibrary.net.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatSocketClientTest {
    private ServerSocket server;
    private Socket accepted;
    private ChatSocketClient client;
    /**
     * Filled by the client's read callback and polled by the test with a timeout.
     */
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private final BlockingQueue<IOException> disconnected = new LinkedBlockingQueue<>();
    /**
     * Counted down only by the connected callback, so it stays at 1 when the connect fails.
     */
    private final CountDownLatch connected = new CountDownLatch(1);

    @Before
    public void setUp() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // accept gives up after 5 seconds instead of blocking forever if the client never
        // connects.
        server.setSoTimeout(5000);
    }

    @After
    public void tearDown() throws IOException {
        // The client is disconnected before the server side closes; in the failed-connect test
        // accepted is null, so only the client and server are closed.
        if (client != null) client.disconnect();
        if (accepted != null) accepted.close();
        server.close();
    }

    /** Wired as DataPkgProcess.init wires it: reading starts in the connected callback. */
    private void connect(int port) {
        client = new ChatSocketClient("127.0.0.1", port);
        client.initSocket();
        client.getReadSocket().setReadDataCallback(data -> {
            received.add(data);
            return true;
        });
        client.setConnectedCallback(() -> {
            client.getReadSocket().receiveStart();
            connected.countDown();
        });
        client.setDisconnectedCallback(disconnected::add);
        client.connectStart();
    }

    @Test
    public void sendsAndReceivesBytesThenReportsServerClose() throws Exception {
        connect(server.getLocalPort());
        accepted = server.accept();
        accepted.setSoTimeout(5000);
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        assertTrue(client.isConnected());

        // Frame layout as the bytes show it: four start bytes, a four-byte big-endian length of 5,
        // then exactly 5 body bytes, 13 bytes in all.
        byte[] packet = {3, 'm', 'j', 'g', 0, 0, 0, 5, 1, 2, 3, 4, 5};
        client.getWriteSocket().send(packet);
        byte[] got = new byte[packet.length];
        new DataInputStream(accepted.getInputStream()).readFully(got);
        assertArrayEquals(packet, got);

        // Length 4 and 4 body bytes, 12 bytes in all; the first body byte 0xF0 is 0x80 or more,
        // and the whole frame must come back in one callback unchanged.
        byte[] answer = {3, 'm', 'j', 'g', 0, 0, 0, 4, (byte) 0xF0, 9, 8, 7};
        OutputStream out = accepted.getOutputStream();
        out.write(answer);
        out.flush();
        assertArrayEquals(answer, received.poll(5, TimeUnit.SECONDS));

        // Closing the server's end ends the client's read, which must be reported as a disconnect
        // and clear isConnected.
        accepted.close();
        assertNotNull(disconnected.poll(5, TimeUnit.SECONDS));
        assertFalse(client.isConnected());
    }

    @Test
    public void failedConnectIsReportedAsDisconnect() throws Exception {
        int port = server.getLocalPort();
        // Closing the server first leaves the port without a listener, so the connect is refused.
        server.close();
        connect(port);
        assertNotNull(disconnected.poll(5, TimeUnit.SECONDS));
        assertFalse(client.isConnected());
        // A zero wait checks without blocking that the connected callback never ran.
        assertFalse(connected.await(0, TimeUnit.SECONDS));
    }
}
