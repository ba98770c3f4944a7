/*
 * File details for EBL_GetFileInfo: a 32-byte name buffer, the size, and the read and write
 * rights, all zeroed.
 */
package com.gardenex.hh_skfmodule;

public class FILEATTRIBUTE {
public FILEATTRIBUTE(){
    FileName=new byte[32];
    FileSize=0;
    ReadRights=0;
    WriteRights=0;
}
    public byte[] FileName ;
    public long FileSize ;
    public long ReadRights ;
    public long WriteRights ;
}
