package com.dm.util;

/**
 * Reads and writes the fields of a byte array at a byte offset, little-endian as the server's x86
 * files store them.
 */
public class DmBuffer {

    public static short getShort(byte[] data, int offset) {
        return (short) getValue(data, offset, 2);
    }

    public static void setShort(byte[] data, int offset, short value) {
        setValue(data, offset, 2, value);
    }

    public static int getInt(byte[] data, int offset) {
        return (int) getValue(data, offset, 4);
    }

    public static void setInt(byte[] data, int offset, int value) {
        setValue(data, offset, 4, value);
    }

    public static long getLong(byte[] data, int offset) {
        return getValue(data, offset, 8);
    }

    public static void setLong(byte[] data, int offset, long value) {
        setValue(data, offset, 8, value);
    }

    /**
     * The bytes from offset up to the first 0 byte, or to the end of the array, as text.
     */
    public static String getString(byte[] data, int offset) {
        int end = offset;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset);
    }

    /**
     * Writes the bytes of s, then a 0 byte.
     */
    public static void setString(byte[] data, int offset, String s) {
        byte[] bytes = s.getBytes();
        System.arraycopy(bytes, 0, data, offset, bytes.length);
        data[offset + bytes.length] = 0;
    }

    public static byte[] getBytes(byte[] data, int offset, int len) {
        byte[] bytes = new byte[len];
        System.arraycopy(data, offset, bytes, 0, len);
        return bytes;
    }

    public static void setBytes(byte[] data, int offset, int len, byte[] src) {
        System.arraycopy(src, 0, data, offset, len);
    }

    private static long getValue(byte[] data, int offset, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    private static void setValue(byte[] data, int offset, int size, long value) {
        for (int i = 0; i < size; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
