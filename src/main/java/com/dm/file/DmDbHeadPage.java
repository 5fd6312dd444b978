/*
 * Maps the database header page, which by default is 8K. After the 36-byte page header there are
 * three consecutive regions: a database header at 36 (110 bytes), a file header at 146 (8 bytes),
 * and from 154 an array of 64 extent descriptors of 32 bytes each. The whole layout ends at 2202,
 * so it fits even in a 4K page. Each accessor adds FSM_EXTENT_DESC_DB_HDR to a database-header
 * offset.
 */
package com.dm.file;

import com.dm.util.DmBlock;
import com.dm.util.DmBuffer;

public class DmDbHeadPage extends DmDataPage {


    public static final int FSM_DB_HDR_LSN              =           0x00;        //当前数据库最近修改LSN
    public static final int FSM_DB_HDR_INODE_FREE       =           0x08;       //存储空闲INode的链表指针，每个指针为inode的地址
    public static final int FSM_DB_HDR_INODE_FULL       =           0x1C;       //存储使用完INode的链表指针，每个指针为inode的地址

    /**
     * The list heads at 0x08, 0x1C, 0x30 and 0x44 are each 20 bytes apart, matching
     * FLST_BASE_NODE_SIZE.
     */
    public static final int FSM_DB_HDR_FREE_BASE        =           0x30;       //存储空闲页的链表指针
    public static final int FSM_DB_HDR_FRAG_BASE        =           0x44;       //存储碎片页信息链表指针

    /**
     * The sys index root field spans the 6 bytes up to 0x5E, the size of one page address.
     */
    public static final int FSM_DB_HDR_SYS_INDEX_ROOT   =           0x58;       //sys_index_root
    public static final int FSM_DB_HDR_PAGE_SIZE        =           0x5E;       //存储当前文件存储的数据页的大小
    public static final int FSM_DB_HDR_EXTENT_SIZE      =           0x62;       //当前文件簇大小，以页为单位
    public static final int FSM_DB_HDR_ROWID_SIZE       =           0x66;       //rowid的大小
    public static final int FSM_DB_HDR_STR_CASE_SENSITIVE = FSM_DB_HDR_ROWID_SIZE + 4; //字符串是否大小写敏感
    /**
     * 0x66 + 4 + 4 = 110 bytes.
     */
    public static final int FSM_DB_HDR_SIZE = FSM_DB_HDR_STR_CASE_SENSITIVE + 4;
    /* DATA_FIL_DATA 以及 DATA_FIL_HEADER中数据 */

    public static final int FSM_FIL_HDR_FSIZE           =           0x00;       //当前文件空间中含有的除元文件外的所有页的页数
    public static final int FSM_FIL_HDR_FREE_PAGENO     =           0x04;       //当前文件中按当前页号来表示是否可用的链表
    public static final int FSM_FIL_HDR_SIZE            =           FSM_FIL_HDR_FREE_PAGENO + 0x04;

    public static final int FSM_XDESC_LINK			    =			0x00;		    /* 链表节点，记录当前xdesc挂于哪个链表*/
    public static final int FSM_XDESC_STATE			    =			0x10;		    /* XDESC状态 */
    public static final int FSM_XDESC_SEGID			    =			0x14;		    /* 所属的segment id */
    public static final int FSM_XDESC_BITMAP		    =			0x18;		    /* extent级别的页使用位图 8字节用于标识1个簇*/
    /**
     * 0x18 + 8 = 32 bytes per descriptor.
     */
    public static final int FSM_XDESC_SIZE              =           FSM_XDESC_BITMAP + 0x08;


    public static final int FSM_EXTENT_DESC_PAGE_HDR	=			0x00;		    /* page header */
    public static final int FSM_EXTENT_DESC_DB_HDR      =           FSM_EXTENT_DESC_PAGE_HDR + FSM_PAGE_HDR_SIZE;
    public static final int FSM_EXTENT_DESC_FIL_HDR     =           FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_SIZE;
    public static final int FSM_EXTENT_DESC_EXTENT      =           FSM_EXTENT_DESC_FIL_HDR + FSM_FIL_HDR_SIZE;
    /**
     * 154 + 64 * 32 = 2202.
     */
    public static final int FSM_EXTENT_DESC_SIZE        =           FSM_EXTENT_DESC_EXTENT + DM_EXTENT_SIZE_MAX * FSM_XDESC_SIZE;



    /**
     * 8192 bytes.
     */
    public DmDbHeadPage() {
        super(PAGE_SIZE_8K);
    }

    public DmDbHeadPage(int length) {
        super(length);
    }

    public DmDbHeadPage(byte[] data) {
        super(data);
    }

    public DmDbHeadPage(DmBlock block) {
        super(block);
    }





    /**
     * Absolute offset 36 + 0x62 = 134; the page size is at 130, the rowid size at 138 and the case
     * flag at 142.
     */
    public int getExtentSize(){
        return DmBuffer.getInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_EXTENT_SIZE);
    }

    public void setExtentSize(int ExtentSize){
        DmBuffer.setInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_EXTENT_SIZE, ExtentSize);
    }

    /**
     * The database LSN is the first field of the database header, at absolute offset 36; it is
     * separate from the page-header LSN at 28.
     */
    public long getDbLSN(){
        return DmBuffer.getLong(data,FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_LSN);
    }

    public void setDbLSN(long dbLSN){
        DmBuffer.setLong(data,FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_LSN, dbLSN);
    }

    public int getPageSize(){
        return DmBuffer.getInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_PAGE_SIZE);
    }

    public void setPageSize(int PageSize){
        DmBuffer.setInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_PAGE_SIZE, PageSize);
    }

    public int getRowIdSize(){
        return DmBuffer.getInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_ROWID_SIZE);
    }

    public void setRowIdSize(int RowIdSize){
        DmBuffer.setInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_ROWID_SIZE, RowIdSize);
    }


    public int getStrCaseSensitive(){
        return DmBuffer.getInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_STR_CASE_SENSITIVE);
    }

    public void setStrCaseSensitive(int value){
        DmBuffer.setInt(data, FSM_EXTENT_DESC_DB_HDR + FSM_DB_HDR_STR_CASE_SENSITIVE, value);
    }
}
