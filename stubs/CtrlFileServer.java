/*
 * Stand-in for the database server that writes control files: no such server can be had here.
 * Through com.dm.file alone it writes the four control files (databases, devices, backups and redo
 * logs) of a small sample system into a folder, for the dump tool and the library to read.
 *
 * After the build: java -cp target/classes stubs/CtrlFileServer.java <folder>
 */
import com.dm.file.DmBackupRecord;
import com.dm.file.DmCtrlFile;
import com.dm.file.DmCtrlHeadPage;
import com.dm.file.DmCtrlPage;
import com.dm.file.DmCtrlRecPage;
import com.dm.file.DmDbFileRecord;
import com.dm.file.DmDbRecord;
import com.dm.file.DmDeviceRecord;
import com.dm.file.DmRedoLogRecord;
import java.io.File;
import java.io.IOException;
import java.util.Date;

public class CtrlFileServer {

    interface Filler {
        void fill(DmCtrlRecPage page, int index, int n) throws IOException;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java -cp target/classes stubs/CtrlFileServer.java <folder>");
            System.exit(2);
        }
        File dir = new File(args[0]);
        dir.mkdirs();
        writeDatabases(new File(dir, DmCtrlPage.CTL_DB_FILE_NAME));
        writeDevices(new File(dir, DmCtrlPage.CTL_DEV_FILE_NAME));
        writeBackups(new File(dir, DmCtrlPage.CTL_BAK_FILE_NAME));
        writeLogs(new File(dir, DmCtrlPage.CTL_LOG_FILE_NAME));
    }

    /** An empty control file holding only its head page. */
    static DmCtrlFile create(File path, DmCtrlHeadPage head, int type) throws IOException {
        DmCtrlFile file = new DmCtrlFile();
        file.open(path.getPath());
        file.setPageCount(0);
        head.setType(type);
        head.setPageCount(1);
        head.setCtrlActive(DmCtrlPage.CTL_ACTIVE);
        file.write(head);
        return file;
    }

    /** Appends count records of type on record pages allocated from the file, as many as fit a page. */
    static void writeRecords(DmCtrlFile file, int type, int len, int count, Filler filler)
            throws IOException {
        DmCtrlRecPage page = null;
        for (int n = 1; n <= count; n++) {
            int index = page == null ? -1 : page.appendRecord(len);
            if (index < 0) {
                if (page != null) {
                    file.write(page);
                }
                page = new DmCtrlRecPage(file.allocFreePage());
                page.setType(type);
                index = page.appendRecord(len);
            }
            filler.fill(page, index, n);
        }
        file.write(page);
    }

    static void close(DmCtrlFile file, File path) throws IOException {
        DmCtrlHeadPage head = file.getCtrlHeadPage();
        file.close();
        System.out.println("wrote " + path + ": " + (head.getPageCount() - 1) + " record pages");
    }

    static void writeDatabases(File path) throws IOException {
        String[] names = {"SYSTEM", "SALES"};
        DmCtrlHeadPage head = new DmCtrlHeadPage();
        head.setDbNum(names.length);
        head.setDbLastId(names.length);
        head.setPageSize(8192);
        head.setExtendPageSize(16);
        head.setRowIdSize(8);
        head.setStrCaseSensitive(1);
        DmCtrlFile file = create(path, head, DmCtrlPage.CTL_DB_HEAD);
        writeRecords(file, DmCtrlPage.CTL_DB_DATA, DmDbRecord.REC_DB_LEN, names.length, (page, index, n) -> {
            // The database's own chain: one file record page past the pages counted so far.
            DmCtrlHeadPage top = file.getCtrlHeadPage();
            int fileNo = top.getPageCount();
            top.setPageCount(fileNo + 1);
            file.write(top);
            DmCtrlRecPage files = new DmCtrlRecPage();
            files.setType(DmCtrlPage.CTL_FILE_DATA);
            files.setPageNo(fileNo);
            for (int id = 0; id < 2; id++) {
                DmDbFileRecord rec = new DmDbFileRecord(files, files.appendRecord(DmDbFileRecord.REC_DBFILE_LEN));
                rec.setDbFileId(id);
                rec.setDbFileName("/dmdata/" + names[n - 1] + "/" + names[n - 1] + "_" + id + ".DBF");
            }
            file.write(files);

            DmCtrlHeadPage db = new DmCtrlHeadPage();
            db.setDbId(n);
            db.setDbName(names[n - 1]);
            db.setDbActive(DmCtrlPage.CTL_ACTIVE);
            db.setDbFileNum(files.getRecordCount());
            db.setDbFileLastId(files.getRecordCount() - 1);
            db.setHead(fileNo);
            db.setTail(fileNo);
            new DmDbRecord(page, index).setDbData(db.getData());
        });
        close(file, path);
    }

    static void writeDevices(File path) throws IOException {
        int count = 3;
        DmCtrlHeadPage head = new DmCtrlHeadPage();
        head.setDevNum(count);
        head.setDevLastId(count);
        DmCtrlFile file = create(path, head, DmCtrlPage.CTL_DEV_HEAD);
        writeRecords(file, DmCtrlPage.CTL_DEV_DATA, DmDeviceRecord.REC_DEV_LEN, count, (page, index, n) -> {
            DmDeviceRecord rec = new DmDeviceRecord(page, index);
            rec.setId(n);
            rec.setName("DEV" + n);
            rec.setType(n == 2 ? DmDeviceRecord.DEV_FILE_NET : DmDeviceRecord.DEV_DIR_LOCAL);
            rec.setLocalPath("/dmbak/dev" + n);
        });
        close(file, path);
    }

    static void writeBackups(File path) throws IOException {
        int count = 2;
        DmCtrlHeadPage head = new DmCtrlHeadPage();
        head.setBakNum(count);
        head.setBakLastId(count);
        head.setBakDefDevId(1);
        DmCtrlFile file = create(path, head, DmCtrlPage.CTL_BAK_HEAD);
        long now = System.currentTimeMillis();
        writeRecords(file, DmCtrlPage.CTL_BAK_DATA, DmBackupRecord.REC_BAK_LEN, count, (page, index, n) -> {
            DmBackupRecord rec = new DmBackupRecord(page, index);
            rec.setBakId(n);
            rec.setBaseId(n - 1);
            rec.setName((n == 1 ? "FULL_" : "INCR_") + n);
            rec.setType(n == 1 ? 0 : 1);
            rec.setLevel(n - 1);
            rec.setBeginLSN(10000L * n);
            rec.setEndLSN(10000L * n + 5000);
            rec.setDeviceId(head.getBakDefDevId());
            rec.setDbId(1);
            if (n == count) {
                rec.setEndTime();
            } else {
                rec.setEndTime(new Date(now - 86400000L * (count - n)));
            }
        });
        close(file, path);
    }

    static void writeLogs(File path) throws IOException {
        int count = 2;
        DmCtrlHeadPage head = new DmCtrlHeadPage();
        head.setLogActiveFlag(DmCtrlPage.CTL_ACTIVE);
        head.setLogLastCkpt(15000L);
        head.setLogMaxPageCount(4096);
        head.setLogFileId(count);
        head.setLogCycleNum(count);
        head.setLogCycleId(1);
        for (int i = 0; i < count; i++) {
            head.setLogCycleFileId(i, i + 1);
            head.setLogCycleFilePageNum(i, 4096);
        }
        head.setLogArcFlag(1);
        DmCtrlFile file = create(path, head, DmCtrlPage.CTL_LOG_HEAD);
        writeRecords(file, DmCtrlPage.CTL_LOG_DATA, DmRedoLogRecord.REC_REDO_LEN, count, (page, index, n) -> {
            DmRedoLogRecord rec = new DmRedoLogRecord(page, index);
            rec.setRedoFileId(n);
            rec.setRedoPageCount(head.getLogCycleFilePageNum(n - 1));
        });
        close(file, path);
    }
}
