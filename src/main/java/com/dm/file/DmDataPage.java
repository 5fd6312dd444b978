/*
 * Maps the common header of a data page onto a block whose size is normally one of the 4K to 32K
 * constants. At offset 0 the header has a 2-byte database id, then three 6-byte page addresses
 * (self at 2, previous at 8, next at 14), each made of a short file id and an int page number.
 * After these come the page type at 20, the checksum at 24 and an 8-byte LSN at 28, so the header
 * is 36 bytes. Subclasses place their own structures after FSM_PAGE_HDR_SIZE.
 */
package com.dm.file;

import com.dm.util.DmBlock;
import com.dm.util.DmBuffer;

public class DmDataPage extends DmBlock {

    public static final int PAGE_SIZE_4K			    =			0x1000;
    public static final int PAGE_SIZE_8K			    =			0x2000;
    public static final int PAGE_SIZE_16K			    =			0x4000;
    public static final int PAGE_SIZE_32K			    =			0x8000;

    /**
     * With the values shown these evaluate to 20 and 16 bytes.
     */
    public static final int FLST_BASE_NODE_SIZE		    =			(4 + 2 * 8);	/* SPACE的链表基础结构 */
    public static final int FLST_NODE_SIZE			    =			(2 * 8);	/* 系统的链表节点大小 */
    public static final int DM_EXTENT_SIZE_MAX		    =			64;
    /* 页头偏移量以及意义解释 */
    public static final int FSM_PAGE_ADDR_FILE_ID       =           0x0;        //页所在文件ID 2
    public static final int FSM_PAGE_ADDR_PAGE_NO       =           0x2;        //页所在页号 4
    public static final int FSM_PAGE_ADDR_SIZE          =           0x6;        //页地址结构的大小

    public static final int FSM_PAGE_HDR_DBID           =           0x0;        //数据库ID
    /**
     * Each address field's page number lives 2 bytes after its file id, so the previous page
     * number is at 10 and the next at 16.
     */
    public static final int FSM_PAGE_HDR_SELF           =           0x2;        //页所在的文件号ID以及页号信息
    public static final int FSM_PAGE_HDR_PREV           =           (FSM_PAGE_HDR_SELF + FSM_PAGE_ADDR_SIZE);      //上一页的文件ID+页号
    public static final int FSM_PAGE_HDR_NEXT           =           (FSM_PAGE_HDR_PREV + FSM_PAGE_ADDR_SIZE);      //下一页的文件ID+页号

    public static final int FSM_PAGE_HDR_PAGE_TYPE      =           (FSM_PAGE_HDR_NEXT + FSM_PAGE_ADDR_SIZE);       //当前页的类型标识
    public static final int FSM_PAGE_HDR_CHECKSUM       =           (FSM_PAGE_HDR_PAGE_TYPE + 4);                   //校验值
    public static final int FSM_PAGE_HDR_LSN            =           (FSM_PAGE_HDR_CHECKSUM + 4);                    //页的LSN号(日志序列)
    public static final int FSM_PAGE_HDR_SIZE           =           (FSM_PAGE_HDR_LSN + 8);                         //页头的总体大小

    /**
     * Allocates length bytes; pass one of the PAGE_SIZE constants for a full page.
     */
    public DmDataPage(int length) {
        super(length);
    }

    public DmDataPage(byte[] data) {
        super(data);
    }

    public DmDataPage(DmBlock block) {
        super(block);
    }




    public int getCheckSum(){
        return DmBuffer.getInt(data, FSM_PAGE_HDR_CHECKSUM);
    }

    public short getDbId(){
        return DmBuffer.getShort(data, FSM_PAGE_HDR_DBID);
    }

    public long getLSN(){
        return DmBuffer.getLong(data, FSM_PAGE_HDR_LSN);
    }

    public short getNextFileId(){
        return DmBuffer.getShort(data, FSM_PAGE_HDR_NEXT);
    }

    public int getNextPageNo(){
        return DmBuffer.getInt(data,FSM_PAGE_HDR_NEXT + FSM_PAGE_ADDR_PAGE_NO);
    }

    public int getPageType(){
        return DmBuffer.getInt(data, FSM_PAGE_HDR_PAGE_TYPE);
    }

    public short getPrevFileId(){
        return DmBuffer.getShort(data, FSM_PAGE_HDR_PREV);
    }
    public int getPrevPageNo(){
        return DmBuffer.getInt(data,FSM_PAGE_HDR_PREV + FSM_PAGE_ADDR_PAGE_NO);
    }

    public short getSelfFileId(){
        return DmBuffer.getShort(data, FSM_PAGE_HDR_SELF);
    }

    public int getSelfPageNo(){
        return DmBuffer.getInt(data, FSM_PAGE_HDR_SELF + FSM_PAGE_ADDR_PAGE_NO);
    }

    public void setCheckSum(int CheckSum){
        DmBuffer.setInt(data, FSM_PAGE_HDR_CHECKSUM, CheckSum);
    }

    public void setDbId(short DbId){
         DmBuffer.setShort(data, FSM_PAGE_HDR_DBID, DbId);
    }

    public void setLSN(long LSN){
        DmBuffer.setLong(data, FSM_PAGE_HDR_LSN, LSN);
    }

    public void setNextFileId(short NextFileId){
        DmBuffer.setShort(data, FSM_PAGE_HDR_NEXT, NextFileId);
    }

    public void setNextPageNo(int NextPageNo){
        DmBuffer.setInt(data,FSM_PAGE_HDR_NEXT + FSM_PAGE_ADDR_PAGE_NO, NextPageNo);
    }

    public void setPageType(int PageType){
        DmBuffer.setInt(data, FSM_PAGE_HDR_PAGE_TYPE, PageType);
    }

    public void setPrevFileId(short PrevFileId){
        DmBuffer.setShort(data, FSM_PAGE_HDR_PREV, PrevFileId);
    }
    public void setPrevPageNo(int PrevPageNo){
        DmBuffer.setInt(data,FSM_PAGE_HDR_PREV + FSM_PAGE_ADDR_PAGE_NO, PrevPageNo);
    }

    public void setSelfFileId(short SelfFileId){
        DmBuffer.setShort(data, FSM_PAGE_HDR_SELF, SelfFileId);
    }

    public void setSelfPageNo(int SelfPageNo){
        DmBuffer.setInt(data, FSM_PAGE_HDR_SELF + FSM_PAGE_ADDR_PAGE_NO, SelfPageNo);
    }

    /**
     * Prints 28, the LSN offset that follows 2 + 3 * 6 + 4 + 4.
     */
    public static void main(String args[]) {
        System.out.println("lsn pos = " + FSM_PAGE_HDR_LSN);
    }
}
