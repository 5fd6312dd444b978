/*
 * Wraps a RandomAccessFile so that positions are counted in pages of pageSize bytes (1024 by
 * default). Call open before seek, read or write. Each read and write works at the current file
 * pointer and advances it by the block's length. The mode defaults to "rwd", and setMode keeps the
 * old mode whenever the given string is not one of the four RandomAccessFile modes.
 */
package com.dm.file;

import com.dm.util.DmBlock;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DmFile {
    private String filename;
    private RandomAccessFile raf = null;
    private int pageSize = 1024;
    private String mode = "rwd";

    public DmFile(){
        this.filename = null;
    }

    public void open(String filename) throws IOException {
        // The early return needs the same String reference as the file already open; any other
        // string closes and reopens the file.
        if((this.filename == filename) && (this.raf != null)){
            return;
        }
        // Releases the current handle before a new one replaces it.
        this.close();
        this.filename = filename;
        this.raf = new RandomAccessFile(filename, mode);
    }

    public void open(String filename, String mode) throws IOException{
        // The mode only takes effect when a new RandomAccessFile is created, so it is ignored if
        // open returns early.
        setMode(mode);
        this.open(filename);
    }

    public void close() throws IOException {
        this.filename = null;
        if(this.raf != null){
            this.raf.close();
            this.raf = null;
        }
    }

    public void write(DmBlock block) throws IOException {
        int len = block.getLength();
        // The block must be at least one page long; a longer block writes all of its bytes and so
        // covers more than one page.
        if(len < getPageSize()){
            throw new IOException("block size is too small");
        }
        raf.write(block.getData(), 0, len);
    }

    public void write(int id, DmBlock block) throws IOException{
        seek(id);
        write(block);
    }

    public void read(DmBlock block) throws IOException{
        int len = block.getLength();
        if(len < getPageSize()){
            throw new IOException("block size is too small");
        }
        // A short read or end of file (-1) both lead to the exception, but the file pointer has
        // still moved.
        int readlen = raf.read(block.getData(), 0, len);
        if(readlen < len){
            throw new IOException("data really read size  " + readlen + " is less than expected size " + len);
        }
    }

    public void read(int id, DmBlock block) throws IOException{
        seek(id);
        read(block);
    }

    public void seek(int pos) throws IOException {
        if(this.raf == null){
            throw new IOException("file is not open");
        }
        // The cast to long comes before the multiply, so page 3,000,000 at 1024 bytes gives
        // 3,072,000,000 instead of overflowing int.
        this.raf.seek(pos * (long) getPageSize());
    }

    public int getPosition() throws IOException{
        if(this.raf == null){
            throw new IOException("file is not open");
        }
        // Integer division, so a pointer partway into a page reports that page.
        return (int) (this.raf.getFilePointer() / getPageSize());
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public int getPageCount() throws IOException {
        if(this.raf == null){
            throw new IOException("file is not open");
        }
        // A partial trailing page is not counted.
        return (int) (this.raf.length() / getPageSize());
    }

    public void setPageCount(int count) throws IOException {
        if(this.raf == null){
            throw new IOException("file is not open");
        }
        // Truncates or extends the file to a whole number of pages.
        this.raf.setLength(count * (long) getPageSize());
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        if(mode == null){
            return;
        }
        if(mode.equals("r") || mode.equals("rw") || mode.equals("rws") || mode.equals("rwd")){
            this.mode = mode;
        }
    }

    public String getFileName(){
        return this.filename;
    }
}
