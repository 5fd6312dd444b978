package com.dm.util;

/**
 * Debug output on standard output, off unless DEBUG is set.
 */
public class DmUtil {
    public static boolean DEBUG = false;

    public static void debug(Object o) {
        if (DEBUG) {
            System.out.println(o);
        }
    }
}
