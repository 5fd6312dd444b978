/*
 * Dumps control files to the debug log by walking chains of pages. Each test method opens the file
 * with the fixed control page size and reads the head page at index 0. It then follows record
 * pages from the head's first page number through each page's link, wrapping every record slot as
 * a typed record (device, database, backup or redo log) and printing it. The database variant
 * nests a second walk: each database record is viewed as a head page whose own chain of file
 * record pages is printed. The file is closed in a finally block, even when a read throws.
 */
package test.dm.file;

import com.dm.file.DmBackupRecord;
import com.dm.file.DmCtrlFile;
import com.dm.file.DmCtrlHeadPage;
import com.dm.file.DmCtrlRecPage;
import com.dm.file.DmDbFileRecord;
import com.dm.file.DmDbRecord;
import com.dm.file.DmDeviceRecord;
import com.dm.file.DmRedoLogRecord;
import com.dm.util.DmUtil;

public class TestDmCtrlFile {

	public void testDevCtrlFile(String filename) throws Exception {
		DmCtrlFile ctrlFile = new DmCtrlFile();
		ctrlFile.setPageSize (DmCtrlFile.CTRL_PAGE_SIZE);
		ctrlFile.open (filename);
		try {
			DmUtil.debug ("-- test ctrl file = " + filename);
			DmCtrlHeadPage head = ctrlFile.getCtrlHeadPage(0);
			DmUtil.debug (head);
			DmCtrlRecPage page = null;
			int no = head.getHead();
			int pgcnt = head.getPageCount();
			// follow the linked chain of record pages starting at the head page
			while (no > 0 && no < pgcnt) {
				page = ctrlFile.getCtrlRecPage(no);
				DmUtil.debug (page);
				DmUtil.debug("");
				DmDeviceRecord rec = null;
				// Slots are indexed from 0 up to the page's record count, so a page with no
				// records prints only its own header.
				for (int i = 0; i < page.getRecordCount(); ++i) {
					rec = new DmDeviceRecord(page, i);
					DmUtil.debug (rec);
					DmUtil.debug ("");
				}
				no = page.getLink();
			}
			DmUtil.debug ("-- end of test = " + filename);
			DmUtil.debug ("");
		} finally {
			ctrlFile.close();
		}
	}

	public void testDbCtrlFile(String filename) throws Exception {
		DmCtrlFile ctrlFile = new DmCtrlFile();
		ctrlFile.setPageSize (DmCtrlFile.CTRL_PAGE_SIZE);
		ctrlFile.open (filename);
		try {
			DmUtil.debug ("--test ctrl file = " + filename);
			DmCtrlHeadPage head = ctrlFile.getCtrlHeadPage(0);
			DmUtil.debug (head);
			DmUtil.debug ("db num = " + head.getDbNum());
			DmUtil.debug ("db last id = " + head.getDbLastId());
			DmUtil.debug ("");

			DmCtrlRecPage page = null;
			int dbno = head.getHead();
			int pgcnt = head.getPageCount();
			// The database chain uses the same bounds check as the file chains, with pgcnt taken
			// from the one head page of this file.
			while (dbno > 0 && dbno < pgcnt) {
				page = ctrlFile.getCtrlRecPage(dbno);
				DmUtil.debug (page);
				DmUtil.debug ("");
				DmDbRecord dbrec = null;
				for (int i = 0; i < page.getRecordCount(); i++) {
					dbrec = new DmDbRecord(page, i);
					DmUtil.debug ("********************");
					DmUtil.debug (dbrec);
					DmUtil.debug ("");
					// each database record heads its own chain of file record pages
					DmCtrlHeadPage dbpage = dbrec.asHeadPage();
					int no = dbpage.getHead();
					DmCtrlRecPage filepage = null;
					DmDbFileRecord filerec = null;
					// The bound is the outer file's page count, not a count from dbpage, because
					// both chains are pages of the same control file.
					while (no > 0 && no < pgcnt) {
						filepage = ctrlFile.getCtrlRecPage(no);
						DmUtil.debug (filepage);
						DmUtil.debug ("");
						for (int j = 0; j < filepage.getRecordCount(); ++j) {
							filerec = new DmDbFileRecord(filepage, j);
							DmUtil.debug ("------------------");
							DmUtil.debug (filerec);
							DmUtil.debug ("");
						}
						no = filepage.getLink();
					}
				}
				// The next database page is read only after every file chain of this page's
				// records is printed, so the output is depth-first.
				dbno = page.getLink();
			}
			DmUtil.debug ("-- end of test = " + filename);
			DmUtil.debug ("");
		} finally {
			ctrlFile.close();
		}
	}
	
	public void testBakCtrlFile(String filename) throws Exception {
		DmCtrlFile ctrlFile = new DmCtrlFile();
		ctrlFile.setPageSize (DmCtrlFile.CTRL_PAGE_SIZE);
		ctrlFile.open (filename);
		try {
			DmUtil.debug ("--test ctrl file = " + filename);
			DmCtrlHeadPage head = ctrlFile.getCtrlHeadPage(0);
			DmUtil.debug (head);
			DmCtrlRecPage page = null;
			int no = head.getHead();
			int pgcnt = head.getPageCount();
			// Backup records are walked exactly like device records, with only the record type
			// differing.
			while (no > 0 && no < pgcnt) {
				page = ctrlFile.getCtrlRecPage(no);
				DmUtil.debug (page);
				DmUtil.debug("");
				DmBackupRecord rec = null;
				for (int i = 0; i < page.getRecordCount(); ++i) {
					rec = new DmBackupRecord(page, i);
					DmUtil.debug (rec);
					DmUtil.debug ("");
				}
				no = page.getLink();
			}
			DmUtil.debug ("-- end of test = " + filename);
			DmUtil.debug ("");
		} finally {
			ctrlFile.close();
		}
	}

	public void testLogCtrlFile(String filename) throws Exception {
		DmCtrlFile ctrlFile = new DmCtrlFile();
		ctrlFile.setPageSize (DmCtrlFile.CTRL_PAGE_SIZE);
		ctrlFile.open (filename);
		try {
			DmUtil.debug ("-- test log ctrl file = " + filename);
			DmCtrlHeadPage head = ctrlFile.getCtrlHeadPage(0);
			DmUtil.debug (head);
			DmCtrlRecPage page = null;
			int no = head.getHead();
			int pgcnt = head.getPageCount();
			// Redo log records use the same single-level chain walk as the device and backup
			// variants.
			while (no > 0 && no < pgcnt) {
				page = ctrlFile.getCtrlRecPage(no);
				DmUtil.debug (page);
				DmUtil.debug("");
				DmRedoLogRecord rec = null;
				for (int i = 0; i < page.getRecordCount(); ++i) {
					rec = new DmRedoLogRecord(page, i);
					DmUtil.debug (rec);
					DmUtil.debug ("");
				}
				no = page.getLink();
			}
			DmUtil.debug ("-- end of test = " + filename);
			DmUtil.debug ("");
		} finally {
			ctrlFile.close();
		}
	}

	public static void main(String[] args) {
		DmUtil.DEBUG = true;
		TestDmCtrlFile testDmCtrlFile = new TestDmCtrlFile();
		try {
			// Only the database variant is run here; the other methods take a path to a control
			// file in the same way.
			testDmCtrlFile.testDbCtrlFile("F:/DM/dm/tools/dmlib/ctrlfile/db.ctl");
		} catch (Exception ex) {
			// Exceptions from opening or reading are logged instead of rethrown, so main returns
			// normally after a failed dump.
			DmUtil.debug (ex);
		}
	}

}
