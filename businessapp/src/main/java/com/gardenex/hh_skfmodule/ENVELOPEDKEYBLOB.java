/*
 * Wrapped ECC key pair for EBL_ImportECCKeyPair. Only cbEncryptedPriKey is allocated here, at 64
 * bytes.
 */
package com.gardenex.hh_skfmodule;

public class ENVELOPEDKEYBLOB {
    public ENVELOPEDKEYBLOB(){
        // Both nested blobs start null, so PubKey and ECCCipherBlob must be assigned before any of
        // their fields can be written.
        PubKey=null;
        ECCCipherBlob=null;
        Version=0;
        ulBits=0;
        ulSymmAlgID=0;
        cbEncryptedPriKey=new byte[64];
    }

    public long Version;
    public long ulSymmAlgID;
    public long ulBits;
    public byte[] cbEncryptedPriKey;
    public ECCPUBLICKEYBLOB PubKey;
    public ECCCIPHERBLOB ECCCipherBlob;
}
