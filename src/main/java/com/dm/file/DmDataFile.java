/*
 * A DmFile subclass that adds nothing; main only constructs one instance.
 */
package com.dm.file;

public class DmDataFile extends DmFile{
    public DmDataFile(){

    }

    public static void main(String args[]){
        new DmDataFile();
    }
}
