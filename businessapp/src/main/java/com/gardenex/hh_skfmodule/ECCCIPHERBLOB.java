/*
 * ECC ciphertext used by EBL_ExtECCEncrypt, EBL_ExtECCDecrypt, EBL_PrvKeyDecrypt and
 * EBL_ECCExportSessionKey.
 */
package com.gardenex.hh_skfmodule;

public class ECCCIPHERBLOB {
    public ECCCIPHERBLOB(){
        XCoordinate =new byte[64];
        YCoordinate=new byte[64];
        HASH=new byte[32];
        Cipher=new byte[256];
        CipherLen=0;

    }

    public byte[] XCoordinate;
    public byte[] YCoordinate ;
    public byte[] HASH ;
    /**
     * Starts at 0. Cipher holds only 256 bytes, so any length above 256 is larger than the buffer.
     */
    public long CipherLen ;
    public byte[] Cipher ;

}
