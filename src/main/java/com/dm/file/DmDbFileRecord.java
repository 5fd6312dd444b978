/*
 * A 260-byte (0x104) record describing one database file: an int file id at offset 0 and a name
 * string from offset 4. Three such records fit on a 1024-byte record page (1004 / 260 = 3).
 */
package com.dm.file;

import com.dm.util.DmBuffer;

public class DmDbFileRecord extends DmCtrlRecord {
    public static final int REC_DBFILE_LEN = 0x104;


    public static final int REC_DBFILE_FILE_ID = 0;
    /**
     * The name starts at 4, leaving 256 bytes of the record for it; its encoding and termination
     * are those of DmBuffer.getString and setString.
     */
    public static final int REC_DBFILE_FILE_NAME = REC_DBFILE_FILE_ID + 4;


    public DmDbFileRecord(DmCtrlRecPage owner, int idx) {
        super(owner, idx, REC_DBFILE_LEN);
    }

    /**
     * The file id sits at record offset 0, so it is the same int that getId and
     * DmCtrlRecPage.findRecord read.
     */
    public int getDbFileId() {
        return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DBFILE_FILE_ID);
    }

    public void setDbFileId(int id) {
        DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DBFILE_FILE_ID, id);
    }

    public String getDbFileName() {
        return DmBuffer.getString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DBFILE_FILE_NAME);
    }

    public void setDbFileName(String name) {
        DmBuffer.setString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DBFILE_FILE_NAME, name);
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\r\n");
        sb.append("file id = ").append(getDbFileId()).append("\r\n");
        sb.append("file name ").append(getDbFileName());
        return sb.toString();
    }
}
