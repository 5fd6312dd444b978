/*
 * Extends the control page with a record count int at offset 16 and an array of equal-length
 * records starting at offset 20. The page does not store the record length, so every call must
 * pass the same reclen for the same page. Records are addressed as base + index * reclen and kept
 * packed: an append fills the next slot, and a delete shifts the later records down.
 */
package com.dm.file;

import com.dm.util.DmBlock;
import com.dm.util.DmBuffer;

public class DmCtrlRecPage extends DmCtrlPage {
    public static final int CTRL_PAGE_REC_COUNT = CTRL_PAGE_LINK + 4;
    public static final int CTRL_PAGE_REC_BASE  = CTRL_PAGE_REC_COUNT + 4;

    /**
     * 1024 - 20 = 1004 bytes are available for records on a default page.
     */
    public static final int CTL_DATA_DATA_LEN   = CTRL_PAGE_SIZE - CTRL_PAGE_REC_BASE;

    public DmCtrlRecPage() {
        super();
    }

    public DmCtrlRecPage(byte[] data) {
        super(data);
    }

    public DmCtrlRecPage(DmBlock block) {
        super(block);
    }

    public int getRecordCount(){
        return DmBuffer.getInt(data, CTRL_PAGE_REC_COUNT);
    }

    public void setRecordCount(int recCount){
        DmBuffer.setInt(data, CTRL_PAGE_REC_COUNT, recCount);
    }

    /**
     * Integer division of the space after the header. A 1024-byte page holds 125 records of 8
     * bytes, 9 of 108, 3 of 260 or 2 of 488. A recSize of zero throws ArithmeticException.
     */
    public int getMaxRecordCount(int recSize){
        return (getLength() - CTRL_PAGE_REC_BASE) / recSize;
    }

    public int deleteRecord(int index, int reclen){
        if(index < 0) return -1;
        int reccount = getRecordCount();
        if(index >= reccount) return -1;

        // Moves every record after index down one slot, overwriting the deleted one. Deleting the
        // last record copies zero bytes, and the old bytes of the vacated last slot remain until
        // an append zeroes them. Returns the new count, or -1 for an index outside 0 to count - 1.
        System.arraycopy(data, CTRL_PAGE_REC_BASE + (index + 1) * reclen,
                data, CTRL_PAGE_REC_BASE + index * reclen,
                (reccount - index - 1) * reclen);
        reccount -= 1;
        setRecordCount(reccount);
        return reccount;
    }

    //-1失败；0-reccount-1成功
    public int findRecord(int id, int reclen){
        int reccount = getRecordCount();
        for(int i = 0; i < reccount; i++){
            // Compares only the first int of each record, its id. With duplicate ids the lowest
            // index wins.
            if(DmBuffer.getInt(data, CTRL_PAGE_REC_BASE + reclen * i) == id){
                return i;
            }
        }
        return -1;
    }

    //增加一条记录
    public int appendRecord(int reclen){
        int reccount = getRecordCount();
        int maxcount = getMaxRecordCount(reclen);

        if(reccount >= maxcount){
            return -1;//满了
        }

        //初始化记录
        byte[] newrec = new byte[reclen];
        // Copies a fresh zero array into the slot so that bytes left behind by an earlier delete
        // do not survive. The return value is the new record's index, that is the old count.
        System.arraycopy(newrec, 0, data, CTRL_PAGE_REC_BASE + reccount * reclen, reclen);
        reccount += 1;
        setRecordCount(reccount);
        return reccount - 1;
    }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\r\n");
        sb.append("rec count = ").append(getRecordCount());
        return sb.toString();
    }
}
