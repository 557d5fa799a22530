/*
 * Pins down the wire format built by BodyDataPb, DataPbBase and ByteUtil. One fixed heartbeat is
 * framed byte for byte, and int conversions round-trip at the boundaries. A body with a negative
 * instruction decodes, and a chunk starting with a byte of 0x80 or more is not taken as a packet
 * start. Expected bytes are written as hex with spaces between fields, so each field's width can
 * be read off.
 */
package com.solvevex.baseLibrary.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solvevex.commonLibrary.net.BodyDataPb;
import com.solvevex.commonLibrary.net.DataPbBase;
import com.solvevex.commonLibrary.net.PbScoketDataHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteUtilTest {

    /**
     * Parses two hex characters per byte after removing spaces; pairs above 7F become negative
     * bytes through the cast, and an odd trailing character is ignored.
     */
    private static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Heartbeat "42_7" (8/2) framed the way DataPkgProcess frames it: proto.md §2.2. */
    @Test
    public void framesAHeartbeatBigEndianWithTheBpHashVerifyWord() {
        byte[] body = new BodyDataPb.Builder().format(1).status(12).number(1).instruction(2).module(8)
                .pbData(hex("0A0434325F37")).build().toByteData();
        // The hash is taken over the body only, and the int cast below keeps its low 32 bits.
        long hash = ByteUtil.BPHash(body, body.length);
        byte[] packet = new DataPbBase.Builder().bodyData(body).pkgHashCode((int) hash)
                .pkgId(DataPbBase.PKG_ID_CODE).build().toByteData();

        // The body is 1+4+4+4+1+6 = 20 bytes, followed by a 4-byte hash. The length word 0x18 = 24
        // counts those two parts but not the 8 header bytes before it, so the packet is 32 bytes.
        assertArrayEquals(hex("03 6D6A67 00000018 01 0000000C 00000001 00000002 08 0A0434325F37 468CAFB7"), packet);
        // getPkgAllLength reads the header alone and must give the full 32.
        assertEquals(packet.length, PbScoketDataHelp.getPkgAllLength(packet));
    }

    @Test
    public void readsBackWhatItWrites() {
        // Zero, the sign bit and both extremes make both readers treat the four bytes as two's
        // complement.
        for (int v : new int[]{0, 1, -1, 255, 0x12345678, Integer.MAX_VALUE, Integer.MIN_VALUE}) {
            assertEquals(v, ByteUtil.byteArrayToInt(ByteUtil.intToByteArray(v)));
            assertEquals(v, ByteUtil.toInt(ByteUtil.intToByteArray(v)));
        }
        // 200 does not fit a signed byte (it would be -56), so byteToInt must read the byte as
        // unsigned to get 200 back.
        assertEquals(200, ByteUtil.byteToInt(ByteUtil.intToByte(200)));

        // A server push body (9/-1): the negative instruction reads back as -1.
        BodyDataPb decoded = new BodyDataPb.Builder().build().toData(hex("01 0000000C 00000001 FFFFFFFF 09 07"));
        // The instruction field FFFFFFFF reads back as the signed value -1.
        assertEquals(-1, decoded.getInstruction());
        assertEquals(9, decoded.getModule());
        assertEquals(12, decoded.getStatus());

        // A continuation chunk whose first byte is >= 0x80 is just "not a packet start".
        assertFalse(PbScoketDataHelp.isCompletePkgID(hex("C8 01 02 03 04 05 06 07 08")));
    }
}
