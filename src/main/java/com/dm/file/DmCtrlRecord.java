/*
 * A view of one fixed-length record inside a DmCtrlRecPage, found by its index and length. Each
 * getter and setter reads or writes the owner's data at CTRL_PAGE_REC_BASE + index * length.
 * Subclasses add fields at offsets inside that slot.
 */
package com.dm.file;

import com.dm.util.DmBuffer;

public class DmCtrlRecord {
    protected DmCtrlRecPage owner;
    protected int index;
    protected int length;
    public DmCtrlRecord(DmCtrlRecPage owner, int idx, int len){
        this.owner = owner;
        this.index = idx;
        this.length = len;
    }

    public int getLength(){
        return length;
    }

    public int getIndex(){
        return index;
    }

    public int getId(){
        // The id is the first int of the slot. For index 2 with length 8 it sits at 20 + 16 = 36.
        return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length);
    }

    public void setId(int id){
        DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length, id);
    }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("index = ").append(getIndex()).append("\r\n");
        sb.append("length = ").append(getLength()).append("\r\n");
        sb.append("id = ").append(getId());
        return sb.toString();
    }
}
