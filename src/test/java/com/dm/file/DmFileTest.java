/*
 * Tests DmFile, which reads and writes a file as numbered pages of 1024 bytes. Pages are written
 * and read by number, the position counts pages, and setting the page count grows or shrinks the
 * file. The error cases are calls on a file that is not open, a read past the end, a block smaller
 * than a page, and a write after an unknown mode left the file read-only.
 */
package com.dm.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dm.util.DmBlock;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DmFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A whole 1024-byte page filled with one byte value, so a read can be compared with what was
     * written.
     */
    private static DmBlock page(int fill) {
        DmBlock block = new DmBlock(1024);
        Arrays.fill(block.getData(), (byte) fill);
        return block;
    }

    /**
     * Passes only if call throws an IOException whose message begins with message; an empty
     * message matches any IOException.
     */
    private static void assertFails(String message, Call call) {
        try {
            call.run();
            fail("expected: " + message);
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }

    interface Call {
        void run() throws IOException;
    }

    @Test
    public void writesAndReadsPagesByNumber() throws IOException {
        DmFile file = new DmFile();
        file.open(tmp.newFile().getPath(), "rw");
        file.write(0, page(1));
        // Writing page 2 with nothing at page 1 still makes the file three pages long, so pages
        // need not be written in order.
        file.write(2, page(3));
        assertEquals(3, file.getPageCount());
        file.seek(1);
        assertEquals(1, file.getPosition());

        DmBlock block = new DmBlock(1024);
        file.read(2, block);
        assertArrayEquals(page(3).getData(), block.getData());
        // Reading page 2 leaves the position one page further on, at 3.
        assertEquals(3, file.getPosition());

        // past 2 GiB: 3,000,000 pages of 1024 bytes
        file.seek(3_000_000);
        assertEquals(3_000_000, file.getPosition());
        // 3,000,000 pages is 3,072,000,000 bytes, beyond the int range, and the test expects the
        // count to come back whole; shrinking to 1 below must take effect too.
        file.setPageCount(3_000_000);
        assertEquals(3_000_000, file.getPageCount());

        file.setPageCount(1);
        assertEquals(1, file.getPageCount());
        file.close();
        // Closing drops the file name, so it reads null.
        assertNull(file.getFileName());
    }

    @Test
    public void trailingPartialPageIsNotCounted() throws IOException {
        File path = tmp.newFile();
        try (RandomAccessFile raf = new RandomAccessFile(path, "rw")) {
            // 2500 bytes is two whole pages of 1024 plus 452 bytes; the partial page is not
            // counted.
            raf.setLength(2500);
        }
        DmFile file = new DmFile();
        file.open(path.getPath());
        assertEquals(2, file.getPageCount());
        file.close();
    }

    @Test
    public void refusesShortReadsSmallBlocksAndClosedFiles() throws IOException {
        DmFile file = new DmFile();
        assertFails("file is not open", () -> file.seek(0));
        assertFails("file is not open", file::getPosition);
        assertFails("file is not open", file::getPageCount);
        assertFails("file is not open", () -> file.setPageCount(1));

        file.open(tmp.newFile().getPath());
        file.write(0, page(1));
        // Page 1 lies past the end of a one-page file, so the read gets -1, the end-of-file
        // result, and is refused.
        assertFails("data really read size  -1 is less than expected size 1024",
                () -> file.read(1, new DmBlock(1024)));
        // A 512-byte block is half a page, and it is refused for writing and reading alike.
        assertFails("block size is too small", () -> file.write(new DmBlock(512)));
        assertFails("block size is too small", () -> file.read(0, new DmBlock(512)));
        file.close();
    }

    @Test
    public void unknownModeIsIgnored() throws IOException {
        String path = tmp.newFile().getPath();
        DmFile file = new DmFile();
        file.open(path, "r");
        file.close();
        // The unknown mode leaves the mode of the earlier open, r, in place, so the file stays
        // read-only and the write below fails.
        file.open(path, "append");
        assertEquals("r", file.getMode());
        assertFails("", () -> file.write(0, page(1)));
        file.close();
    }
}
