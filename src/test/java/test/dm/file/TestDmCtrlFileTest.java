/*
 * Runs the TestDmCtrlFile dump tool. One test calls its main, which reads a fixed path; the other
 * calls testDbCtrlFile on a small database control file built here. Output is captured from
 * standard output, and the static DEBUG flag is turned back off after each test so that it does
 * not leak into other tests.
 */
package test.dm.file;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.dm.file.DmCtrlFile;
import com.dm.file.DmCtrlHeadPage;
import com.dm.file.DmCtrlPage;
import com.dm.file.DmCtrlRecPage;
import com.dm.file.DmDbFileRecord;
import com.dm.file.DmDbRecord;
import com.dm.file.StdOut;
import com.dm.util.DmUtil;
import java.io.File;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestDmCtrlFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void debugOff() {
        DmUtil.DEBUG = false;
    }

    @Test
    public void mainPrintsMissingFileAndReturns() throws Exception {
        // Skipped where the fixed path exists, because main would then read that file instead of
        // reporting it missing; main is expected to print the not-found exception, not throw it.
        assumeFalse(new File("F:/DM/dm/tools/dmlib/ctrlfile/db.ctl").exists());
        String out = StdOut.of(() -> TestDmCtrlFile.main(new String[0]));
        assertTrue(out, out.startsWith("java.io.FileNotFoundException: F:/DM/dm/tools/dmlib/ctrlfile/db.ctl"));
    }

    @Test
    public void dumpsDatabasesWithTheirFiles() throws Exception {
        String path = tmp.newFile().getPath();
        DmCtrlFile file = new DmCtrlFile();
        file.open(path);
        DmCtrlHeadPage head = new DmCtrlHeadPage();
        // The head page lists one database record page, page 1. That page's record points by its
        // own head to page 2, which holds the file record.
        head.setType(DmCtrlPage.CTL_DB_HEAD);
        head.setHead(1);
        head.setTail(1);
        head.setPageCount(3);
        head.setDbNum(1);
        file.write(0, head);

        DmCtrlHeadPage db = new DmCtrlHeadPage();
        db.setDbName("SALES");
        db.setHead(2);
        DmCtrlRecPage dbPage = new DmCtrlRecPage();
        dbPage.setPageNo(1);
        new DmDbRecord(dbPage, dbPage.appendRecord(DmDbRecord.REC_DB_LEN)).setDbData(db.getData());
        file.write(1, dbPage);

        DmCtrlRecPage filePage = new DmCtrlRecPage();
        filePage.setPageNo(2);
        new DmDbFileRecord(filePage, filePage.appendRecord(DmDbFileRecord.REC_DBFILE_LEN)).setDbFileName("/d/S.DBF");
        file.write(2, filePage);
        file.close();

        // The dump runs with the shared static DEBUG flag on; debugOff turns it off again after
        // the test.
        DmUtil.DEBUG = true;
        String out = StdOut.of(() -> new TestDmCtrlFile().testDbCtrlFile(path));
        assertTrue(out, out.contains("db num = 1"));
        // (?s) lets .* cross line breaks, so the three pieces need only appear in this order
        // anywhere in the output.
        assertTrue(out, out.matches("(?s).*db name = SALES.*page no = 2.*file name /d/S.DBF.*"));
    }
}
