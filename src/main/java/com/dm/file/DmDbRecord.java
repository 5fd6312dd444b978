/*
 * A 108-byte record whose entire slot holds database header data. The slot is handed to
 * DmCtrlHeadPage for decoding, and toString prints the fields read from that object. Nine records
 * fit on a 1024-byte record page.
 */
package com.dm.file;

import com.dm.util.DmBuffer;

public class DmDbRecord extends DmCtrlRecord{
    public static final int REC_DB_LEN = 108;

    public DmDbRecord(DmCtrlRecPage owner, int idx){
        super(owner, idx, REC_DB_LEN);
    }

    public byte[] getDbData(){
        // Reads exactly one record's bytes, from the slot start through length.
        return DmBuffer.getBytes(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length, length);
    }

    public void setDbData(byte[] dbdata){
        // Writes into this record's slot only, starting at its first byte and limited to length
        // bytes.
        DmBuffer.setBytes(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length, length, dbdata);
    }

    public DmCtrlHeadPage asHeadPage(){
        // Builds a DmCtrlHeadPage over the 108 bytes returned by getDbData.
        return new DmCtrlHeadPage(getDbData());
    }

    public String toString() {
        DmCtrlHeadPage head = asHeadPage();
        StringBuffer sb = new StringBuffer();
        sb.append(head).append("\r\n");
        sb.append("db id = ").append(head.getDbId()).append("\r\n");
        sb.append("db name = ").append(head.getDbName()).append("\r\n");
        sb.append("file num = ").append(head.getDbFileNum()).append("\r\n");
        sb.append("last file id = ").append(head.getDbFileLastId());
        return sb.toString();
    }
}
