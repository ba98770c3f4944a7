/*
 * ECC public key held as 64-byte X and Y buffers plus a bit length, used by the ECC sign, verify,
 * encrypt and key-agreement calls.
 */
package com.gardenex.hh_skfmodule;

public class ECCPUBLICKEYBLOB {
    public ECCPUBLICKEYBLOB(){
        BitLen=0;
        XCoordinate=new byte[64];
        YCoordinate=new byte[64];
    }
    public long BitLen;
    public byte[] XCoordinate;
    public byte[] YCoordinate;

}
