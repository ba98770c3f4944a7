/*
 * ECC private key with a 64-byte key buffer and a bit length that starts at zero.
 */
package com.gardenex.hh_skfmodule;

public class ECCPRIVATEKEYBLOB {
    public ECCPRIVATEKEYBLOB(){
        PrivateKey=new byte[64];
        BitLen=0;
    }
    public long BitLen ;
    public byte[] PrivateKey;

}
