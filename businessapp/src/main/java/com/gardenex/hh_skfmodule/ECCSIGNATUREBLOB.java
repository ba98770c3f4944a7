/*
 * Signature stored as two 64-byte buffers, r and s, used by the ECC sign and verify calls.
 */
package com.gardenex.hh_skfmodule;

public class ECCSIGNATUREBLOB {
    public ECCSIGNATUREBLOB(){
        r= new byte[64];
        s= new byte[64];
    }
    public byte[] r;
    public byte[] s;
}
