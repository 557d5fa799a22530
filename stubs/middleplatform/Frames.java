package middleplatform;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the chat server's packet codec: the "mjg" frames the SDK writes and reads
 * (DataPbBase around BodyDataPb), all integers big-endian.
 * <pre>
 * [1 id length = 3]["mjg"][4 len = body + 4][body][4 verify = BP hash of body]
 * body: [1 format][4 status][4 number][4 instruction][1 module][payload]
 * </pre>
 */
public final class Frames {
    private static final byte[] ID = "mjg".getBytes(StandardCharsets.US_ASCII);
    private static final int BODY_HEAD = 14;

    private Frames() {
    }

    /** One received packet: module, instruction and payload. */
    public static final class Packet {
        public final int module;
        public final int instruction;
        public final byte[] payload;

        Packet(int module, int instruction, byte[] payload) {
            this.module = module;
            this.instruction = instruction;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return module + "/" + instruction + " (" + payload.length + " bytes)";
        }
    }

    /** The whole packet, to be written with one write. */
    public static byte[] encode(int module, int instruction, byte[] payload) {
        ByteBuffer body = ByteBuffer.allocate(BODY_HEAD + payload.length);
        body.put((byte) 1).putInt(12).putInt(1).putInt(instruction).put((byte) module).put(payload);
        byte[] bodyBytes = body.array();
        long hash = 0;
        for (byte b : bodyBytes) {
            hash = hash << 7 ^ b;
        }
        return ByteBuffer.allocate(1 + ID.length + 4 + bodyBytes.length + 4)
                .put((byte) ID.length).put(ID).putInt(bodyBytes.length + 4).put(bodyBytes).putInt((int) hash)
                .array();
    }

    /**
     * Reads the next packet; null at the end of the stream. The verify word is not checked (the
     * SDK does not check it either).
     */
    public static Packet read(DataInputStream in) throws IOException {
        int idLen = in.read();
        if (idLen < 0) {
            return null;
        }
        byte[] id = new byte[idLen];
        in.readFully(id);
        int len = in.readInt();
        if (len < BODY_HEAD + 4) {
            throw new IOException("bad packet length " + len);
        }
        byte[] body = new byte[len - 4];
        in.readFully(body);
        in.readInt();
        ByteBuffer buffer = ByteBuffer.wrap(body);
        buffer.position(9);
        int instruction = buffer.getInt();
        int module = buffer.get() & 0xFF;
        byte[] payload = new byte[body.length - BODY_HEAD];
        buffer.get(payload);
        return new Packet(module, instruction, payload);
    }
}
