/*
 * Tests the typed record views over record-page slots. A database record holds a whole head page,
 * a file record holds a name, a redo record holds a page count, a device record holds a path, and
 * a backup record holds LSNs and an end time. Each test fills a slot other than the first, or puts
 * a second record beside the first, so a view that ignored its index would show through. Each
 * toString is checked at its tail, with lines ending in CR LF.
 */
package com.dm.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;

public class DmRecordsTest {

    @Test
    public void databaseRecordReadsAsHeadPage() {
        DmCtrlHeadPage db = new DmCtrlHeadPage();
        db.setDbId(3);
        db.setDbName("SALES");
        db.setDbFileNum(2);
        db.setDbFileLastId(1);
        db.setHead(4);
        db.setTail(5);
        DmCtrlRecPage page = new DmCtrlRecPage();
        // A blank first slot puts the record under test at index 1, so a view that ignored the
        // index would read the empty slot.
        page.appendRecord(DmDbRecord.REC_DB_LEN);
        DmDbRecord rec = new DmDbRecord(page, page.appendRecord(DmDbRecord.REC_DB_LEN));
        // The database record takes a head page's bytes, and asHeadPage gives them back as a page
        // so that its list fields can be read.
        rec.setDbData(db.getData());

        DmCtrlHeadPage read = rec.asHeadPage();
        assertEquals(3, read.getDbId());
        assertEquals(4, read.getHead());
        assertEquals(5, read.getTail());
        assertTrue(rec.toString().endsWith(
                "db id = 3\r\ndb name = SALES\r\nfile num = 2\r\nlast file id = 1"));
        // The untouched first slot reads back as a head page with head 0.
        assertEquals(0, new DmDbRecord(page, 0).asHeadPage().getHead());
    }

    @Test
    public void fileAndRedoRecordsKeepTheirSlots() {
        DmCtrlRecPage page = new DmCtrlRecPage();
        DmDbFileRecord first = new DmDbFileRecord(page, page.appendRecord(DmDbFileRecord.REC_DBFILE_LEN));
        DmDbFileRecord second = new DmDbFileRecord(page, page.appendRecord(DmDbFileRecord.REC_DBFILE_LEN));
        first.setDbFileId(1);
        first.setDbFileName("/data/SYSTEM.DBF");
        second.setDbFileId(2);
        second.setDbFileName("/data/MAIN.DBF");
        assertEquals("/data/SYSTEM.DBF", first.getDbFileName());
        // The two file records share a page, so the first name must survive the second record's
        // setters.
        assertTrue(second.toString().endsWith("file id = 2\r\nfile name /data/MAIN.DBF"));

        DmCtrlRecPage logPage = new DmCtrlRecPage();
        DmRedoLogRecord log = new DmRedoLogRecord(logPage, logPage.appendRecord(DmRedoLogRecord.REC_REDO_LEN));
        DmRedoLogRecord next = new DmRedoLogRecord(logPage, logPage.appendRecord(DmRedoLogRecord.REC_REDO_LEN));
        log.setRedoFileId(7);
        log.setRedoPageCount(4096);
        next.setRedoFileId(8);
        assertEquals(4096, log.getRedoPageCount());
        // Redo records are found by file id: id 8 sits at index 1.
        assertEquals(1, logPage.findRecord(8, DmRedoLogRecord.REC_REDO_LEN));
        assertTrue(log.toString().endsWith("file id = 7\r\npage count = 4096"));
    }

    @Test
    public void deviceRecordPrintsLocalPathOnlyForLocalDirectory() {
        DmCtrlRecPage page = new DmCtrlRecPage();
        DmDeviceRecord dir = new DmDeviceRecord(page, page.appendRecord(DmDeviceRecord.REC_DEV_LEN));
        DmDeviceRecord net = new DmDeviceRecord(page, page.appendRecord(DmDeviceRecord.REC_DEV_LEN));
        dir.setName("BAKDIR");
        dir.setType(DmDeviceRecord.DEV_DIR_LOCAL);
        dir.setLocalPath("/backup");
        net.setName("TAPE");
        net.setType(DmDeviceRecord.DEV_FILE_NET);
        net.setLocalPath("/net");
        // Only a local directory prints its path; the network file type prints a fixed text in its
        // place, and its path never appears.
        assertTrue(dir.toString().endsWith("name = BAKDIR\r\ntype = 2\r\nlocal path = /backup"));
        assertTrue(net.toString().endsWith("name = TAPE\r\ntype = 1\r\nunsuport device"));
        assertFalse(net.toString().contains("/net"));
    }

    @Test
    public void backupRecordFieldsAndEndTime() {
        DmCtrlRecPage page = new DmCtrlRecPage();
        page.appendRecord(DmBackupRecord.REC_BAK_LEN);
        DmBackupRecord bak = new DmBackupRecord(page, page.appendRecord(DmBackupRecord.REC_BAK_LEN));
        bak.setBakId(5);
        bak.setBaseId(4);
        bak.setName("FULL_1");
        bak.setType(1);
        bak.setLevel(0);
        bak.setBeginLSN(1L << 40);
        bak.setEndLSN((1L << 40) + 9);
        bak.setDeviceId(2);
        // The deprecated Date constructor counts years from 1900 and months from 0, so month
        // argument 2 prints as 03 in the expected text.
        bak.setEndTime(new Date(124, 2, 5, 6, 7, 8));
        bak.setDbId(3);
        assertEquals(1L << 40, bak.getBeginLSN());
        // getEndTime gives the time as yyyy-MM-dd HH:mm:ss text, not as a Date.
        assertEquals("2024-03-05 06:07:08", bak.getEndTime());
        assertTrue(bak.toString().endsWith("bak id = 5\r\nbase id = 4\r\nname = FULL_1\r\nbak type = 1\r\n"
                + "bak level = 0\r\nbegin lsn = 1099511627776\r\nend lsn = 1099511627785\r\n"
                + "dev id = 2\r\nend time = 2024-03-05 06:07:08\r\ndbid = 3"));
        // The empty first slot still reads bak id 0, so the record at index 1 did not write over
        // it.
        assertEquals(0, new DmBackupRecord(page, 0).getBakId());

        // With no argument the end time is replaced by a value the test checks only by its format
        // and by its no longer matching the fixed time set above.
        bak.setEndTime();
        assertTrue(bak.getEndTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(bak.getEndTime().startsWith("2024-03-05"));
    }
}
