package com.dm.util;

/**
 * A block of bytes, such as one page of a file.
 */
public class DmBlock {
    protected byte[] data;

    public DmBlock(int length) {
        this.data = new byte[length];
    }

    public DmBlock(byte[] data) {
        this.data = data;
    }

    /**
     * A view over the same bytes as block: a change through one shows through the other.
     */
    public DmBlock(DmBlock block) {
        this.data = block.data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getLength() {
        return data.length;
    }
}
