/*
 * Models a control page: a byte block whose first 16 bytes hold four ints (checksum, type, page
 * number, link), read and written through DmBuffer on the inherited data array. A default page is
 * CTRL_PAGE_SIZE bytes, and the other constructors pass a length, array or block to DmBlock. The
 * checksum is computed by sampling the page body. Call doChkSum after the last edit and before the
 * page is written, so that vailidChkSum matches when the page is read back. The other constants
 * name control-file kinds, page-type codes, activity flags and file names.
 */
package com.dm.file;

import com.dm.util.DmBlock;
import com.dm.util.DmBuffer;

public class DmCtrlPage extends DmBlock{
    public static final int CTRL_PAGE_SIZE          = 1024;


    public static final int CTL_ALL_TYPE            = 0;
    public static final int CTL_DB_TYPE             = 1;
    public static final int CTL_LOG_TYPE            = 2;
    public static final int CTL_BAK_TYPE            = 3;
    public static final int CTL_DEV_TYPE            = 4;
    public static final int CTL_DB_FILE_TYPE        = 5;


    public static final int CTL_MAX_NUM             = 3;

    public static final String CTL_DB_FILE_NAME     ="dm_db.ctl";
    public static final String CTL_BAK_FILE_NAME    ="dm_bak.ctl";
    public static final String CTL_LOG_FILE_NAME    ="dm_log.ctl";
    public static final String CTL_DEV_FILE_NAME    ="dm_dev.ctl";


    public static final int CTL_HEAD                = 1;
    public static final int CTL_DATA                = 2;

    /**
     * Page-type codes keep the kind in the low byte (1 for head, 2 for data) and a kind group
     * above it. Here 1 + (1 << 8) = 257, and 1 + (1 << 8) + 1 = 258 for data. The literal codes
     * below follow the same layout: 513 = 1 + (2 << 8), 1025 = 1 + (4 << 8), 2049 = 1 + (8 << 8),
     * 4097 = 1 + (16 << 8).
     */
    public static final int CTL_DB_HEAD             = CTL_HEAD + (CTL_DB_TYPE << 8);
    public static final int CTL_DB_DATA             = CTL_DATA + (CTL_DB_TYPE << 8);

    public static final int CTL_FILE_HEAD           = 513;
    public static final int CTL_FILE_DATA           = 514;

    public static final int CTL_BAK_HEAD            = 1025;
    public static final int CTL_BAK_DATA            = 1026;

    public static final int CTL_LOG_HEAD            = 2049;
    public static final int CTL_LOG_DATA            = 2050;

    public static final int CTL_DEV_HEAD            = 4097;
    public static final int CTL_DEV_DATA            = 4098;


    public static final int CTL_INACTIVE            = 0;
    public static final int CTL_ACTIVE              = 1;



    /**
     * Byte offsets of the four header ints, so the header fills bytes 0 to 15.
     */
    public static final int CTRL_PAGE_CHKSUM        = 0;    //PAGE ChkSum
    public static final int CTRL_PAGE_TYPE          = 4;    //PAGE Type
    public static final int CTRL_PAGE_NO            = 8;    //PAGE No
    public static final int CTRL_PAGE_LINK          = 12;   //PAGE LINK


    /**
     * Allocates a zero-filled 1024-byte page.
     */
    public DmCtrlPage() {
        super(new byte[CTRL_PAGE_SIZE]);
    }

    public DmCtrlPage(int length) {
        super(length);
    }

    public DmCtrlPage(byte[] data){
        super(data);
    }

    public DmCtrlPage(DmBlock block){
        super(block);
    }

    public int getChkSum(){
        return DmBuffer.getInt(data, CTRL_PAGE_CHKSUM);
    }

    public void setChkSum(int chksum){
        DmBuffer.setInt(data, CTRL_PAGE_CHKSUM, chksum);
    }

    public int getType(){
        return DmBuffer.getInt(data, CTRL_PAGE_TYPE);
    }
    public void setType(int type){
        DmBuffer.setInt(data, CTRL_PAGE_TYPE, type);
    }

    public int getPageNo(){
        return DmBuffer.getInt(data, CTRL_PAGE_NO);
    }

    public void setPageNo(int pageno){
        DmBuffer.setInt(data, CTRL_PAGE_NO, pageno);
    }

    public int getLink(){
        return DmBuffer.getInt(data, CTRL_PAGE_LINK);
    }

    public void setLink(int link){
        DmBuffer.setInt(data, CTRL_PAGE_LINK, link);
    }


    /**
     * Any change to a sampled int changes the sum, so this must run after the final edit.
     */
    public void doChkSum(){
        setChkSum(calcChkSum());
    }

    public boolean vailidChkSum(){
        return (getChkSum() == calcChkSum());
    }

    // sums five ints sampled across the page data after the page number
    public int calcChkSum(){
        // Sampling starts at the page-number field, so neither the stored checksum nor the type
        // affects the result, and writing the checksum never invalidates it. For a 1024-byte page
        // the length is 1016, and the ints are read at offsets 8, 262, 516, 770 and 1020, the last
        // covering the final four bytes.
        int page_data_begin = CTRL_PAGE_NO;
        int page_data_len = getLength() - page_data_begin;
        int[] crc = new int[5];
        crc[0] = DmBuffer.getInt(data, page_data_begin);
        crc[1] = DmBuffer.getInt(data, page_data_begin + page_data_len /4);
        crc[2] = DmBuffer.getInt(data, page_data_begin + page_data_len /2);
        crc[3] = DmBuffer.getInt(data, page_data_begin + page_data_len *3 /4);
        crc[4] = DmBuffer.getInt(data, page_data_begin + page_data_len - 4);
        // The sum of the five ints wraps silently on int overflow, and the stored value uses the
        // same wrapping.
        int chksum = 0;
        for(int i=0;i<crc.length;i++){
            chksum += crc[i];
        }
        return chksum;
    }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("chksum = ").append(getChkSum()).append("\r\n");
        sb.append("type = ").append(getType()).append("\r\n");
        sb.append("page no = ").append(getPageNo()).append("\r\n");
        sb.append("link = ").append(getLink());
        return sb.toString();
    }


}
