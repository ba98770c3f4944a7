/*
 * Full RSA private key held in fixed buffers, used by EBL_GenExtRSAKey and
 * EBL_ExtRSAPriKeyOperation.
 */
package com.gardenex.hh_skfmodule;

public class RSAPRIVATEKEYBLOB {
    public RSAPRIVATEKEYBLOB() {
        AlgID = 0;
        BitLen = 0;
        // The modulus and private exponent get 256 bytes each, which fits keys up to 2048 bits.
        // The primes, their exponents and the coefficient get 128 bytes each, half of that, since
        // each is about half the modulus length.
        Modulus = new byte[256];
        PublicExponent = new byte[4];
        PrivateExponent = new byte[256];
        Prime1 = new byte[128];
        Prime2 = new byte[128];
        Prime1Exponent = new byte[128];
        Prime2Exponent = new byte[128];
        Coefficient = new byte[128];
    }
    public long      AlgID;

    public long      BitLen                      ;
    public byte[]  Modulus                   ;
    public byte[]     PublicExponent              ;
    public byte[]     PrivateExponent             ;
    public byte[]     Prime1                      ;
    public byte[]     Prime2                      ;
    public byte[]     Prime1Exponent              ;
    public byte[]     Prime2Exponent              ;
    public byte[]     Coefficient                 ;

}
