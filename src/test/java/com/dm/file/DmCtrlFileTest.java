/*
 * Tests DmCtrlFile against a temporary file. Pages written by number come back as head or record
 * pages, and the links between record pages are followed. A page whose bytes no longer match its
 * checksum is refused by both getCtrlPage and read, while other pages still load. Each test opens
 * a fresh file through the open helper and closes it at the end.
 */
package com.dm.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DmCtrlFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DmCtrlFile open(File path) throws IOException {
        DmCtrlFile file = new DmCtrlFile();
        file.open(path.getPath());
        return file;
    }

    /**
     * Builds an in-memory device-data page with its own number and the number of the next page in
     * its chain; these tests end a chain with link 0.
     */
    private static DmCtrlRecPage recPage(int pageNo, int link) {
        DmCtrlRecPage page = new DmCtrlRecPage();
        page.setType(DmCtrlPage.CTL_DEV_DATA);
        page.setPageNo(pageNo);
        page.setLink(link);
        return page;
    }

    @Test
    public void readsHeadAndRecordPagesAndFollowsLinks() throws IOException {
        DmCtrlFile file = open(tmp.newFile());
        DmCtrlHeadPage head = new DmCtrlHeadPage();
        head.setType(DmCtrlPage.CTL_DEV_HEAD);
        head.setHead(1);
        head.setPageCount(3);
        file.write(0, head);
        file.write(1, recPage(1, 2));
        file.write(2, recPage(2, 0));

        DmCtrlHeadPage read = file.getCtrlHeadPage();
        assertEquals(DmCtrlPage.CTL_DEV_HEAD, read.getType());
        assertEquals(3, read.getPageCount());
        DmCtrlRecPage first = file.getCtrlRecPage(read.getHead());
        assertEquals(DmCtrlPage.CTL_DEV_DATA, first.getType());
        // getNextCtrlRecPage and getNextCtrlPage both follow first's link to the same page.
        assertEquals(2, file.getNextCtrlRecPage(first).getPageNo());
        assertEquals(2, file.getNextCtrlPage(first).getPageNo());
        file.close();
    }

    @Test
    public void refusesPageWithBadChecksum() throws IOException {
        File path = tmp.newFile();
        DmCtrlFile file = open(path);
        file.write(0, new DmCtrlHeadPage());
        file.write(1, recPage(1, 0));
        try (RandomAccessFile raf = new RandomAccessFile(path, "rw")) {
            // Changes one byte inside page 1, past the first 1024-byte page, so the checksum
            // stored in that page no longer matches its contents.
            raf.seek(1024 + 262);
            raf.write(9);
        }
        try {
            file.getCtrlPage(1);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("invalid page : chksum is bad"));
        }
        try {
            file.read(1, new DmCtrlPage());
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("invalid page : chksum is bad"));
        }
        // Page 0 was not touched, so it still reads without error.
        file.getCtrlPage(0);
        file.close();
    }
}
