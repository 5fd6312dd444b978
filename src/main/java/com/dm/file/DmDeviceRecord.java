/*
 * A 488-byte device record: an int id at 0, a name from 4, an int type at 52 and a local path
 * string from 56. Two records fit on a 1024-byte record page. The DEV_ constants are the type
 * codes stored in the type field.
 */
package com.dm.file;

import com.dm.util.DmBuffer;

public class DmDeviceRecord extends DmCtrlRecord {
    public static final int REC_DEV_LEN = 488;

    public static final int REC_DEV_ID = 0;
    public static final int REC_DEV_NAME = REC_DEV_ID + 4;
    /**
     * The name has 48 bytes before the type field begins.
     */
    public static final int REC_DEV_TYPE = REC_DEV_NAME + 48;
    /**
     * The path may use the remaining 488 - 56 = 432 bytes of the slot.
     */
    public static final int REC_DEV_LOCALPATH = REC_DEV_TYPE + 4;

    public static final int DEV_FILE_LOCAL = 0;
    public static final int DEV_FILE_NET = 1;
    public static final int DEV_DIR_LOCAL = 2;
    public static final int DEV_DIR_NET = 3;
    public static final int DEV_NET_SOCKET = 4;
    public static final int DEV_NAMEDPIPE = 5;
    public static final int DEV_CLUSTER = 6;


    public DmDeviceRecord(DmCtrlRecPage owner, int idx) {
        super(owner, idx, REC_DEV_LEN);
    }


    public String getName() {
        return DmBuffer.getString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DEV_NAME);
    }

    public void setName(String name) {
        DmBuffer.setString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DEV_NAME, name);
    }

    public int getType() {
        return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DEV_TYPE);
    }

    public void setType(int type) {
        DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DEV_TYPE, type);
    }

    public String getLocalPath() {
        return DmBuffer.getString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DEV_LOCALPATH);
    }

    public void setLocalPath(String path) {
        DmBuffer.setString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length + REC_DEV_LOCALPATH, path);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\r\n");
        sb.append("name = ").append(getName()).append("\r\n");
        sb.append("type = ").append(getType());

        // The path is printed only for DEV_DIR_LOCAL; every other code, including DEV_FILE_LOCAL,
        // gets the unsupported line.
        int type = getType();
        switch (type) {
            case DEV_DIR_LOCAL:
                sb.append("\r\n").append("local path = ").append(getLocalPath());
                break;
            default:
                sb.append("\r\n").append("unsuport device");
                break;

        }
        return sb.toString();
    }
}
