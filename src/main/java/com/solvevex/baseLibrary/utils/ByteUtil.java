/*
 * Converts between ints, bytes and lowercase hex text in big-endian order, and computes a
 * shift-and-XOR hash over a byte prefix; every method is a pure static function with no shared
 * state.
 */
package com.solvevex.baseLibrary.utils;

/**
 * 网关协议的字节转换，所有 int 一律大端序（高位在前）。
 */
public class ByteUtil {

    /**
     * Keeps only the low 8 bits, for example 300 becomes 44.
     */
    public static byte intToByte(int value) {
        return (byte) value;
    }

    /**
     * 无符号：0..255
     */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static byte[] intToByteArray(int value) {
        // The most significant byte goes first, for example 258 gives {0x00, 0x00, 0x01, 0x02}.
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }

    public static int byteArrayToInt(byte[] bytes) {
        // Reads only the first four bytes and needs at least four; masking each with 0xFF stops
        // sign extension, so {0x00, 0x00, 0x01, 0x02} gives 258.
        return (bytes[0] & 0xFF) << 24
                | (bytes[1] & 0xFF) << 16
                | (bytes[2] & 0xFF) << 8
                | (bytes[3] & 0xFF);
    }

    public static int toInt(byte[] bytes) {
        return byteArrayToInt(bytes);
    }

    public static String byteArrToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte always yields two hex digits, so a 16-byte digest gives 32 characters.
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * BP 哈希：hash = (hash << 7) ^ byte，对前 length 个字节计算
     */
    public static long BPHash(byte[] bytes, int length) {
        long hash = 0;
        // The caller must keep length within bytes.length.
        for (int i = 0; i < length; i++) {
            // Each byte is sign-extended before the XOR, so values 0x80 to 0xFF set all higher
            // bits; earlier bits are shifted out once past 64.
            hash = hash << 7 ^ bytes[i];
        }
        return hash;
    }
}
