/*
 * Runs the client side of the packet channel against a loopback server socket the test controls.
 * setUp wires one connection and subscribes to the replies for module 9. Each test then writes raw
 * bytes into the socket and reads back what the client posts on the bus. The frame and rawFrame
 * helpers build the exact byte layout, so the tests can check the client's framing and split a
 * reply at chosen offsets. The split cases cover a packet spread over two reads, a read holding
 * the end of one packet and the start of the next, and short or unroutable packets that must not
 * stop the reader.
 */
package com.solvevex.commonLibrary.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvevia.entity.ResultProto;
import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.commonLibrary.event.PbEventData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;

/**
 * DataPkgProcess against a loopback chat server: one PbEventData out as an "mjg" frame, replies
 * back as PbEventData on EVENT_TYPE_module / EVENT_TAG_instruction.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPkgProcessTest {
    /**
     * Listening end on an ephemeral loopback port; the connection the client opens to it becomes
     * peer.
     */
    private ServerSocket server;
    private Socket peer;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled by the bus subscribers and polled by await. The copy-on-write list lets the two sides
     * run on different threads without locking.
     */
    private final List<PbEventData> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and the backlog of 1 is enough for the single
        // client. Binding to loopback keeps the socket off other interfaces.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Makes accept throw after 5 seconds instead of blocking forever if the client never
        // connects.
        server.setSoTimeout(5000);
        DataPkgProcess.getInstance().init("127.0.0.1", server.getLocalPort());
        // startConnected has to come before accept, because accept blocks until the client's
        // connection arrives.
        DataPkgProcess.getInstance().startConnected();
        peer = server.accept();
        peer.setSoTimeout(5000);
        // Waits until the client side also reports the link, so nothing is written before the
        // client is ready to read.
        await(() -> DataPkgProcess.getInstance().isConnected());
        // Both instruction tags used below, 3 and -1, are subscribed under module 9. A frame for
        // any other module has no listener here, so it can never reach received.
        for (String tag : new String[]{"EVENT_TAG_3", "EVENT_TAG_-1"}) {
            disposables.add(RxBus.getInstance().toObservable("EVENT_TYPE_9", tag)
                    .subscribe(event -> received.add((PbEventData) event.getEventData())));
        }
    }

    @After
    public void tearDown() throws Exception {
        // The bus and DataPkgProcess are singletons. Clearing the subscriptions and closing the
        // client keeps this test's listeners and connection out of the next test.
        disposables.clear();
        DataPkgProcess.getInstance().close();
        peer.close();
        server.close();
    }

    /**
     * Polls every 10 ms and fails with "timed out" once 5 seconds have passed without the
     * condition holding.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** id length, "mjg", length (body + verify), body (format, status, number, instruction, module, payload), verify. */
    private static byte[] frame(int module, int instruction, byte[] payload) {
        // The 14 fixed body bytes are 1 (format) + 4 (status) + 4 (number) + 4 (instruction) + 1
        // (module), with the payload after them.
        ByteBuffer body = ByteBuffer.allocate(14 + payload.length)
                .put((byte) 1).putInt(12).putInt(1).putInt(instruction).put((byte) module).put(payload);
        return rawFrame(body.array());
    }

    private static byte[] rawFrame(byte[] body) {
        // The 12 bytes of framing are 1 + 3 + 4 for the header and 4 for the trailing verify
        // field, written as 0 here. For a 3-byte payload the body is 17 bytes, the length field
        // holds 21 and the whole frame is 29 bytes.
        return ByteBuffer.allocate(12 + body.length)
                .put((byte) 3).put(new byte[]{'m', 'j', 'g'}).putInt(body.length + 4).put(body).putInt(0).array();
    }

    /**
     * The reply payload is a serialized Result; the tests read back only its code and the raw
     * bytes of its content value.
     */
    private static byte[] result(int code, byte[] content) {
        return ResultProto.Result.newBuilder().setCode(code)
                .setContent(Any.newBuilder().setTypeUrl("type.googleapis.com/t").setValue(ByteString.copyFrom(content)))
                .build().toByteArray();
    }

    private void write(byte[] bytes) throws Exception {
        OutputStream out = peer.getOutputStream();
        out.write(bytes);
        out.flush();
        // The pause gives the client time to consume each chunk as a read of its own, which the
        // split tests depend on.
        Thread.sleep(50);
    }

    @Test
    public void framesARequestAndParsesAReplySplitAcrossTwoReads() throws Exception {
        byte[] payload = {7, 8, 9};
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", new PbEventData.Builder()
                .eventType("EVENT_TYPE_9").eventTag("EVENT_TAG_3").module(9).instruction(3).pbData(payload).build());
        // 12 framing bytes + 14 fixed body bytes + 3 payload bytes = 29, the size of the request
        // the client should write.
        byte[] sent = new byte[12 + 14 + payload.length];
        new DataInputStream(peer.getInputStream()).readFully(sent);
        byte[] expected = frame(9, 3, payload);
        // The last 4 bytes are the verify field and are left out, so only the header and body have
        // to match what frame builds.
        assertArrayEquals(Arrays.copyOf(expected, expected.length - 4), Arrays.copyOf(sent, sent.length - 4));

        byte[] reply = frame(9, 3, result(-915, new byte[]{5, 6}));
        // Offset 20 is 8 header bytes plus 12 body bytes, so the first chunk ends after 3 of the 4
        // instruction bytes. The client has to hold that partial header until the rest arrives.
        write(Arrays.copyOfRange(reply, 0, 20));
        write(Arrays.copyOfRange(reply, 20, reply.length));
        await(() -> received.size() == 1);
        // The code and the content bytes come out of the Result payload, not from the frame's own
        // status field.
        assertEquals(-915, received.get(0).getResultCode());
        assertEquals(3, received.get(0).getInstruction());
        assertArrayEquals(new byte[]{5, 6}, received.get(0).getPbData());
    }

    @Test
    public void dropsAShortOrUnknownModulePacketAndKeepsReading() throws Exception {
        // A 5-byte body (format plus one int) is shorter than the 14 fixed body bytes. It has to
        // be skipped without losing the frames that follow it.
        write(rawFrame(new byte[]{1, 0, 0, 0, 12}));
        // Module 99 has no subscriber here, so this frame must not show up in received.
        write(frame(99, 3, result(0, new byte[]{1})));
        write(frame(9, -1, result(0, new byte[]{2})));
        await(() -> received.size() == 1);
        assertEquals(-1, received.get(0).getInstruction());
        assertArrayEquals(new byte[]{2}, received.get(0).getPbData());
        // After the bad frames the link is still up, and the reader has gone on to deliver the
        // module 9 frame.
        assertTrue(DataPkgProcess.getInstance().isConnected());
    }

    @Test
    public void aReadThatEndsOnePacketAndStartsTheNextKeepsBoth() throws Exception {
        byte[] first = frame(9, 3, result(0, new byte[]{1}));
        byte[] second = frame(9, 3, result(0, new byte[]{2}));
        write(Arrays.copyOfRange(first, 0, 20));
        // This chunk completes the first frame and carries the first 2 header bytes of the second.
        // Those leftover bytes must be kept for the next packet instead of being dropped along
        // with the finished one.
        ByteBuffer middle = ByteBuffer.allocate(first.length - 20 + 2).put(first, 20, first.length - 20).put(second, 0, 2);
        write(middle.array());
        write(Arrays.copyOfRange(second, 2, second.length));
        await(() -> received.size() == 2);
        assertArrayEquals(new byte[]{1}, received.get(0).getPbData());
        assertArrayEquals(new byte[]{2}, received.get(1).getPbData());
    }
}
