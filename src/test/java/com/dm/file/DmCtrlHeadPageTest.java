/*
 * Checks that each getter of DmCtrlHeadPage reads back exactly what its own setter stored. Each
 * test sets distinct numbers on an in-memory page and compares them all in one joined string, so a
 * field that overlaps another shows up as a wrong or repeated number. The database, device and
 * backup fields are each checked on a separate page, so the test proves nothing about whether
 * those groups occupy distinct bytes.
 */
package com.dm.file;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DmCtrlHeadPageTest {

    @Test
    public void listHeaderAndSystemFieldsKeepTheirOwnValues() {
        DmCtrlHeadPage page = new DmCtrlHeadPage();
        page.setHead(1);
        page.setTail(2);
        page.setFree(3);
        page.setPageCount(4);
        page.setUsedPageCount(5);
        page.setFreePageCount(6);
        page.setCtrlActive(7);
        page.setDbNum(8);
        page.setDbLastId(9);
        page.setPageSize(10);
        page.setExtendPageSize(11);
        page.setRowIdSize(12);
        page.setStrCaseSensitive(13);
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13", page.getHead() + " " + page.getTail() + " "
                + page.getFree() + " " + page.getPageCount() + " " + page.getUsedPageCount() + " "
                + page.getFreePageCount() + " " + page.getCtrlActive() + " " + page.getDbNum() + " "
                + page.getDbLastId() + " " + page.getPageSize() + " " + page.getExtendPageSize() + " "
                + page.getRowIdSize() + " " + page.getStrCaseSensitive());
    }

    @Test
    public void databaseDeviceAndBackupFieldsKeepTheirOwnValues() {
        DmCtrlHeadPage db = new DmCtrlHeadPage();
        db.setDbId(1);
        db.setDbName("SYSTEM");
        db.setDbActive(2);
        db.setDbFileNum(3);
        db.setDbFileLastId(4);
        assertEquals("1 SYSTEM 2 3 4", db.getDbId() + " " + db.getDbName() + " " + db.getDbActive()
                + " " + db.getDbFileNum() + " " + db.getDbFileLastId());

        // A fresh page for the device fields, and another for the backup fields, so each group is
        // checked only against itself and not against the database fields set above.
        DmCtrlHeadPage dev = new DmCtrlHeadPage();
        dev.setDevNum(5);
        dev.setDevLastId(6);
        assertEquals("5 6", dev.getDevNum() + " " + dev.getDevLastId());

        DmCtrlHeadPage bak = new DmCtrlHeadPage();
        bak.setBakNum(7);
        bak.setBakLastId(8);
        bak.setBakDefDevId(9);
        assertEquals("7 8 9", bak.getBakNum() + " " + bak.getBakLastId() + " " + bak.getBakDefDevId());
    }

    @Test
    public void logFieldsKeepTheirOwnValues() {
        DmCtrlHeadPage log = new DmCtrlHeadPage();
        log.setLogActiveFlag(1);
        // 1L << 36 is 68719476736, which needs more than 32 bits, so the checkpoint must be stored
        // and read as a full long for the expected text to match.
        log.setLogLastCkpt(1L << 36);
        log.setLogMaxPageCount(3);
        log.setLogFileId(4);
        log.setLogMultiNum(5);
        // Only the first and last slots of the multi-device array are set. The check reads the
        // last one back at index 9, so the test expects CTL_MULTI_NUM to be 10.
        log.setMultiDevId(0, 6);
        log.setMultiDevId(DmCtrlHeadPage.CTL_MULTI_NUM - 1, 7);
        log.setLogCycleNum(8);
        log.setLogCycleId(9);
        // Cycle file ids and cycle page counts are separate arrays: the id goes in the first slot
        // and the page count in the last, CTL_CYCLE_NUM - 1, which the check reads back at index
        // 9.
        log.setLogCycleFileId(0, 10);
        log.setLogCycleFilePageNum(DmCtrlHeadPage.CTL_CYCLE_NUM - 1, 11);
        log.setLogArcFlag(12);
        log.setLogArcNum(13);
        log.setLogArcDevId(14);
        log.setMultiChangeFlag(15);
        log.setMultiNumNew(16);
        // The pending copies of the multi-device settings must hold their own values, apart from
        // the current ones set above.
        log.setMultiDevIdNew(0, 17);
        log.setMultiDevIdNew(DmCtrlHeadPage.CTL_MULTI_NUM - 1, 18);
        log.setArcFlagNew(19);
        log.setArcDevIdNew(20);
        assertEquals("1 68719476736 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20",
                log.getLogActiveFlag() + " " + log.getLogLastCkpt() + " " + log.getLogMaxPageCount()
                + " " + log.getLogFileId() + " " + log.getLogMultiNum() + " " + log.getLogMultiDevId(0)
                + " " + log.getLogMultiDevId(9) + " " + log.getLogCycleNum() + " " + log.getLogCycleId()
                + " " + log.getLogCycleFileId(0) + " " + log.getLogCycleFilePageNum(9) + " "
                + log.getLogArcFlag() + " " + log.getLogArcNum() + " " + log.getLogArcDevId() + " "
                + log.getMultiChangeFlag() + " " + log.getMultiNumNew() + " " + log.getMultiDevIdNew(0)
                + " " + log.getMultiDevIdNew(9) + " " + log.getArcFlagNew() + " " + log.getArcDevIdNew());
    }
}
