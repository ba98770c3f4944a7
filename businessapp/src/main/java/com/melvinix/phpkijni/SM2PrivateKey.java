/*
 * Holds a 32-byte private key read from a 36-byte layout, a 68-byte client layout or an ASN.1
 * structure. It writes the key back in those forms plus a 208-byte merged private/public block.
 * The constructor chooses the parser from privateKeyType. The two fixed layouts then pass the
 * separate public key bytes to the inherited SM2PublicKey method. The ASN.1 path instead takes the
 * public coordinates from inside the private-key structure and leaves bPublicKey unused. The
 * merged and ASN.1 outputs read the public part through getGmPublicKey, so the public fields must
 * be filled first.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

public class SM2PrivateKey extends SM2PublicKey {
	private byte[] privateKey;
	private byte[] bMergeKey;
	public SM2PrivateKey(byte[] bPrivateKey,int privateKeyType,byte[] bPublicKey,int publicKeyType) throws PKIException {
		  switch(privateKeyType)
	       {
	           case 0:
	              this.parseGMPrivateKey(bPrivateKey);
	              super.SM2PublicKey(bPublicKey, publicKeyType);
	       break;
	           case 1:
	              this.parseClientPrivateKey(bPrivateKey);
	              super.SM2PublicKey(bPublicKey, publicKeyType);
	       break;
	           default:
	              this.parseASNPrivateKey(bPrivateKey);
	       break;
	       }
	}
	private void parseGMPrivateKey(byte[] bPrivateKey) throws PKIException
    {

        // 36 is a 4-byte header followed by the 32-byte key; the header is not checked.
        if (bPrivateKey.length != 36)
        {
           throw new PKIException(1,"");
        }
        byte[] tmpPrivateKey=new byte[32];
        System.arraycopy(bPrivateKey, 4, tmpPrivateKey, 0, 32);
        this.setPrivateKey(tmpPrivateKey);
    }
	
	private void parseClientPrivateKey(byte[] bPrivateKey) throws PKIException
    {

        if (bPrivateKey.length != 68)
        {
            throw new PKIException(1,"");
        }
        byte[] tmpPrivateKey=new byte[32];
        // 4-byte header, 32 zero bytes, then the 32-byte key
        System.arraycopy(bPrivateKey, 36, tmpPrivateKey, 0, 32);
        this.setPrivateKey(tmpPrivateKey);
    }
	
	/**
	 * Expects one outer element of four parts, as getAsnBPrivateKey writes. Part 1 is stored as
	 * the private key as-is, and part 3 is read as the public key. A null input sets nothing.
	 */
	private void parseASNPrivateKey(byte[] bPrivateKey) throws PKIException
    {
        ASN1Name asn1 = new ASN1Name();
        if (bPrivateKey != null)
        {
        	if (!asn1.input(bPrivateKey))
            {
              throw new PKIException(1,"");
            }

            int count = asn1.getSubStringCount();
            if (count != 1)
            {
                throw new PKIException(1,"");
            }

            try
            {
              asn1.input(asn1.getSubString(0));
              if (asn1.getSubStringCount() != 4)
            {
               throw new PKIException(1,"");
            }

            byte[] privateKeyData = asn1.getSubString(1);
            // The private key is stored before the public key is checked, so a failure below
            // leaves the new private key next to the old coordinates.
            this.setPrivateKey(privateKeyData);

            byte[] bPublicKey = asn1.getSubString(3);
            if (bPublicKey.length != 68)
            {
               throw new PKIException(1,"");
            }
            byte[] tmpXCoordinate = new byte[32];
            byte[] tmpYCoordinate = new byte[32];
            // Bytes 4-35 and 36-67 of the 68-byte element become the two 32-byte coordinates.
            System.arraycopy(bPublicKey, 4, tmpXCoordinate, 0, 32);
            System.arraycopy(bPublicKey, 36, tmpYCoordinate, 0, 32);
            super.setxCoordinate(tmpXCoordinate);
            super.setyCoordinate(tmpYCoordinate);
        }
        catch (Exception exp)
        {
               exp.printStackTrace();
               throw new PKIException(1,"");
        }
      }
    }

    /**
     * Builds 208 bytes in two slots. Bytes 0-71 hold header 00 01 02 00, then the GM private-key
     * header, then the 32-byte key right-aligned in a zeroed 64-byte field. Bytes 72-207 hold the
     * same header, then the GM public-key header, then public bytes 4-35 and 36-67, each
     * right-aligned in its own 64-byte field.
     */
    public void  mergeKey()
    {
        byte[] tmpMergeKey = new byte[208];
        tmpMergeKey[0]=(byte)0;
        tmpMergeKey[1]=(byte)1;
        tmpMergeKey[2]=(byte)2;
        tmpMergeKey[3]=(byte)0;
        System.arraycopy(this.getGmPrivateKey(), 0, tmpMergeKey, 4, 4);
        for (int i = 0; i < 32; i++)
        {
            tmpMergeKey[i + 4 + 4] = 0;
        }
        System.arraycopy(this.getGmPrivateKey(), 4, tmpMergeKey, 40, 32);

        tmpMergeKey[72]=(byte)0;
        tmpMergeKey[73]=(byte)1;
        tmpMergeKey[74]=(byte)2;
        tmpMergeKey[75]=(byte)0;
        System.arraycopy(this.getGmPublicKey(), 0, tmpMergeKey, 76, 4);
        for (int i = 0; i < 32; i++)
        {
            tmpMergeKey[i + 4 + 4 + 64 + 4 + 4] = 0;
        }
        System.arraycopy(this.getGmPublicKey(), 4, tmpMergeKey, 112, 32);

        for (int i = 0; i < 32; i++)
        {
            tmpMergeKey[i + 4 + 4 + 128 + 4 + 4] = 0;
        }
        System.arraycopy(this.getGmPublicKey(), 36, tmpMergeKey, 176, 32);
        bMergeKey = tmpMergeKey;
    }


    /**
     * Prefixes header 00 01 00 00 to the key. A stored key shorter than 32 bytes makes the copy
     * fail, and a longer one is cut to its first 32 bytes.
     */
    public byte[] getGmPrivateKey(){
    	
        byte[] tmpPrivateKey=new byte[36];
        tmpPrivateKey[0]=(byte)0;
        tmpPrivateKey[1]=(byte)1;
        tmpPrivateKey[2]=(byte)0;
        tmpPrivateKey[3]=(byte)0;
        System.arraycopy(this.getPrivateKey(),0,tmpPrivateKey,4,32);
        return tmpPrivateKey;
    }
    
    
    /**
     * Builds SEQUENCE{ INTEGER 1, OCTET STRING key, [0] (tag 160, 0xA0){ OID }, [1] (tag 161,
     * 0xA1){ BIT STRING } }, the four parts parseASNPrivateKey reads.
     */
    public byte[] getAsnBPrivateKey(){
    	//版本
    	byte[] bVersion = {new Integer(1).byteValue()};
    	//创建模块
		ASN1Maker maker=new ASN1Maker();   
		
		//添加版本
		maker.add(bVersion);
		bVersion = maker.merge(0x02);
		maker.clear();
		//添加私钥
		maker.add(this.getPrivateKey());
		byte[] bPrivateKey = maker.merge(0x04);
		maker.clear();
		//添加算法标识符
		byte[] bOid = util.OID2BIN(GMUtil.ECDSA_P256);
		maker.add(bOid);
		bOid = maker.merge(0x06);
		maker.clear();
		//添加算法标识符
		maker.add(bOid);
		bOid = maker.merge(160);
		maker.clear();
		//添加公钥位串
		byte[] bPublicKey = this.getGmPublicKey();
		// The 4-byte header is dropped and 00 04 is prepended: 00 is the bit string's unused-bits
		// count, and 04 marks an uncompressed point in the usual EC encoding.
		byte[] btmp = new byte[bPublicKey.length - 4 + 2];
        btmp[0] = 0;
        btmp[1] = 0x04;
        System.arraycopy(this.getGmPublicKey(), 4, btmp, 2, btmp.length - 2);
        
		maker.add(btmp); 
		bPublicKey = maker.merge(0x03);
		maker.clear();
		//添加公钥
		maker.add(bPublicKey);
		bPublicKey = maker.merge(161);
		maker.clear();
		
		//合并私钥结构
		maker.add(bVersion);	
		maker.add(bPrivateKey);	
		maker.add(bOid);
		maker.add(bPublicKey);
		bPrivateKey = maker.merge(0x10);
		maker.clear();
		
		return bPrivateKey;
    }
    



	/**
	 * mergeKey runs on every call, so a value given to setbMergeKey is replaced on the next read.
	 */
	public byte[] getbMergeKey() {
		this.mergeKey();
		return bMergeKey;
	}

	public void setbMergeKey(byte[] bMergeKey) {
		this.bMergeKey = bMergeKey;
	}

	public byte[] getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey;
	}

	public byte[] getClientPrivateKey() {
		// Inverse of parseClientPrivateKey, with header 00 01 00 00.
		byte[] tmpPrivateKey=new byte[68];
		tmpPrivateKey[0]=(byte)0;
		tmpPrivateKey[1]=(byte)1;
		tmpPrivateKey[2]=(byte)0;
		tmpPrivateKey[3]=(byte)0;
	    for(int i=4; i<36; i++){
	    	tmpPrivateKey[i]=(byte)0;
	    }
	    System.arraycopy(this.getPrivateKey(),0,tmpPrivateKey,36,32);
		return tmpPrivateKey;
	}

}
