/*
 * An 8-byte record holding an int file id at offset 0 and an int page count at offset 4. With this
 * size, 125 records fit on a 1024-byte record page.
 */
package com.dm.file;

import com.dm.util.DmBuffer;

public class DmRedoLogRecord extends DmCtrlRecord {
    public static final int REC_REDO_LEN = 8;


    public static final int REC_REDO_FILE_ID= 0;
    public static final int REC_REDO_PAGE_COUNT= REC_REDO_FILE_ID + 4;


    public DmRedoLogRecord(DmCtrlRecPage owner, int idx){
        super(owner, idx, REC_REDO_LEN);
    }

    public int getRedoFileId(){
        // Offset 0 makes this the same int that getId and findRecord use.
        return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_REDO_FILE_ID);
    }

    public void setRedoFileId(int id){
        DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_REDO_FILE_ID, id);
    }

    public int getRedoPageCount(){
        return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_REDO_PAGE_COUNT);
    }

    public void setRedoPageCount(int cnt){
        DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_REDO_PAGE_COUNT, cnt);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\r\n");
        sb.append("file id = ").append(getRedoFileId()).append("\r\n");
        sb.append("page count = ").append(getRedoPageCount());
        return sb.toString();
    }
}
