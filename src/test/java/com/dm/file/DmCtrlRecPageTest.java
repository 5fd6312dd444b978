/*
 * Tests the record slots of an in-memory DmCtrlRecPage. appendRecord hands out zeroed slots of a
 * given length until the page is full, and findRecord looks records up by id. deleteRecord moves
 * later records down to close the gap.
 */
package com.dm.file;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class DmCtrlRecPageTest {
    private static final int LEN = DmDeviceRecord.REC_DEV_LEN;

    private static DmCtrlRecPage pageWithIds(int len, int... ids) {
        DmCtrlRecPage page = new DmCtrlRecPage();
        for (int id : ids) {
            new DmCtrlRecord(page, page.appendRecord(len), len).setId(id);
        }
        return page;
    }

    @Test
    public void appendsZeroedSlotsAndFindsById() {
        DmCtrlRecPage page = new DmCtrlRecPage();
        assertEquals(2, page.getMaxRecordCount(LEN));
        // Fills the record area with 7s, so the checks below prove that appendRecord clears each
        // new slot, down to an empty path string, rather than finding zeros already there.
        Arrays.fill(page.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE, 1024, (byte) 7);
        assertEquals(0, page.appendRecord(LEN));
        assertEquals(0, new DmCtrlRecord(page, 0, LEN).getId());
        assertEquals("", new DmDeviceRecord(page, 0).getLocalPath());
        new DmCtrlRecord(page, 0, LEN).setId(11);
        assertEquals(1, page.appendRecord(LEN));
        new DmCtrlRecord(page, 1, LEN).setId(12);
        assertEquals(2, page.getRecordCount());
        assertEquals(1, page.findRecord(12, LEN));
    }

    @Test
    public void fullPageAndAbsentIdGiveMinusOne() {
        DmCtrlRecPage page = pageWithIds(LEN, 1, 2);
        // With two device records in place the page is full, so append gives -1 and leaves the
        // count at 2.
        assertEquals(-1, page.appendRecord(LEN));
        assertEquals(2, page.getRecordCount());
        assertEquals(-1, page.findRecord(3, LEN));
    }

    @Test
    public void deleteShiftsLaterRecordsAndRefusesBadIndex() {
        int len = DmRedoLogRecord.REC_REDO_LEN;
        DmCtrlRecPage page = pageWithIds(len, 1, 2, 3, 4);
        // Deleting index 1 returns 3, the count left, and ids 3 and 4 move down to indexes 1 and
        // 2.
        assertEquals(3, page.deleteRecord(1, len));
        assertEquals(0, page.findRecord(1, len));
        assertEquals(1, page.findRecord(3, len));
        assertEquals(2, page.findRecord(4, len));
        assertEquals(-1, page.findRecord(2, len));
        // An index below 0, or one equal to the count left, is refused with -1 and changes
        // nothing.
        assertEquals(-1, page.deleteRecord(-1, len));
        assertEquals(-1, page.deleteRecord(3, len));
        assertEquals(3, page.getRecordCount());
    }
}
