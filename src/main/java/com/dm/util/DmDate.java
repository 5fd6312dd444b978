package com.dm.util;

/**
 * The 8-byte date and time of a control record: year in 2 bytes at 0, then month, day, hour,
 * minute and second a byte each at 2 to 6; byte 7 is unused.
 */
public class DmDate {

    public static void setYear(byte[] data, int year) {
        DmBuffer.setShort(data, 0, (short) year);
    }

    public static void setMonth(byte[] data, int month) {
        data[2] = (byte) month;
    }

    public static void setDay(byte[] data, int day) {
        data[3] = (byte) day;
    }

    public static void setHour(byte[] data, int hour) {
        data[4] = (byte) hour;
    }

    public static void setMinute(byte[] data, int minute) {
        data[5] = (byte) minute;
    }

    public static void setSecond(byte[] data, int second) {
        data[6] = (byte) second;
    }

    /**
     * The date part; its toString is yyyy-mm-dd.
     */
    public static java.sql.Date getDate(byte[] data) {
        return new java.sql.Date(DmBuffer.getShort(data, 0) - 1900, data[2] - 1, data[3]);
    }

    /**
     * The time part; its toString is hh:mm:ss.
     */
    public static java.sql.Time getTime(byte[] data) {
        return new java.sql.Time(data[4], data[5], data[6]);
    }
}
