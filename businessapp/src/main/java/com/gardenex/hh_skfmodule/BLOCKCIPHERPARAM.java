/*
 * Block-cipher settings with a 32-byte IV buffer, passed to EBL_EncryptInit, EBL_DecryptInit and
 * EBL_MacInit.
 */
package com.gardenex.hh_skfmodule;

public class BLOCKCIPHERPARAM {
public BLOCKCIPHERPARAM(){
    FeedBitLen=0;
    IV =new byte[32];
    PaddingType=0;
    IVLen=0;
}
    public byte[]  IV ;
    public long IVLen;
    public long  PaddingType ;
    public long  FeedBitLen ;
}
