package com.dm.file;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Test helper: runs code and returns what it printed on standard output. */
public class StdOut {
    public interface Code {
        void run() throws Exception;
    }

    public static String of(Code code) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            code.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }
}
