/*
 * RSA public key for EBL_GenRSAKeyPair, EBL_ExtRSAPubKeyOperation, EBL_RSAVerify and
 * EBL_RSAExportSessionKey. Modulus holds up to 256 bytes, which is 2048 bits.
 */
package com.gardenex.hh_skfmodule;

public class RSAPUBLICKEYBLOB {
    public RSAPUBLICKEYBLOB() {
        AlgID = 0;
        BitLen = 0;
        Modulus = new byte[256];
        PublicExponent = new byte[4];
    }

    public long AlgID;//算法标识号。其取值为ALG_RSA

    public long BitLen;//密钥模数的实际位长度，长度必须是8的倍数

    public byte[] Modulus;//模数n=p*q的值

    public byte[] PublicExponent;//公开密钥e的值
}
