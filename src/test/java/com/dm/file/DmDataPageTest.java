/*
 * Checks the data-page classes in memory. The common page header fields of DmDataPage are seen
 * through an 8 KiB DmSysIdPage, and the database header fields of DmDbHeadPage are each read back
 * as set. The last test runs the main methods of DmDataPage and DmDataFile and the version lookup,
 * and compares what they print or return.
 */
package com.dm.file;

import static org.junit.Assert.assertEquals;

import com.dm.dmfile.version.Version;
import com.dm.util.DmBuffer;
import org.junit.Test;

public class DmDataPageTest {

    @Test
    public void pageHeaderFieldsKeepTheirOwnValues() {
        DmDataPage page = new DmSysIdPage();
        assertEquals(DmDataPage.PAGE_SIZE_8K, page.getLength());
        page.setDbId((short) 1);
        page.setSelfFileId((short) 2);
        page.setSelfPageNo(3);
        page.setPrevFileId((short) 4);
        page.setPrevPageNo(5);
        page.setNextFileId((short) 6);
        page.setNextPageNo(7);
        page.setPageType(8);
        page.setCheckSum(9);
        // 1L << 40 needs more than 32 bits, so the LSN must keep all 8 bytes.
        page.setLSN(1L << 40);
        assertEquals("1 2 3 4 5 6 7 8 9 1099511627776", page.getDbId() + " " + page.getSelfFileId() + " "
                + page.getSelfPageNo() + " " + page.getPrevFileId() + " " + page.getPrevPageNo() + " "
                + page.getNextFileId() + " " + page.getNextPageNo() + " " + page.getPageType() + " "
                + page.getCheckSum() + " " + page.getLSN());
    }

    @Test
    public void databaseHeaderFieldsKeepTheirOwnValues() {
        DmDbHeadPage page = new DmDbHeadPage();
        page.setDbId((short) 1);
        page.setSelfPageNo(3);
        page.setDbLSN(1L << 33);
        page.setPageSize(8192);
        page.setExtentSize(16);
        page.setRowIdSize(8);
        page.setStrCaseSensitive(1);
        assertEquals("8589934592 8192 16 8 1", page.getDbLSN() + " " + page.getPageSize() + " "
                + page.getExtentSize() + " " + page.getRowIdSize() + " " + page.getStrCaseSensitive());
        // Below, the page size set above is read straight from the page bytes with the
        // little-endian reader, so the test fixes the field's place in the layout and not just its
        // getter.
        assertEquals("1 3", page.getDbId() + " " + page.getSelfPageNo());
        // the database header follows the 36-byte page header
        assertEquals(8192, DmBuffer.getInt(page.getData(),
                DmDataPage.FSM_PAGE_HDR_SIZE + DmDbHeadPage.FSM_DB_HDR_PAGE_SIZE));
    }

    @Test
    public void programsRun() throws Exception {
        // DmDataPage.main is expected to print one line and DmDataFile.main nothing; StdOut
        // captures standard output for both.
        assertEquals("lsn pos = 28" + System.lineSeparator(),
                StdOut.of(() -> DmDataPage.main(new String[0])));
        assertEquals("", StdOut.of(() -> DmDataFile.main(new String[0])));
        assertEquals("V5.0.6.10.101", Version.getVersion());
    }
}
