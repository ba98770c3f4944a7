/*
 * Converts an RSA public key between four byte layouts: a fixed 516-byte layout, a fixed 268-byte
 * client layout, a bare ASN.1 modulus/exponent sequence, and the same sequence wrapped with an RSA
 * algorithm identifier and bit string. The RSAPublicKey method picks a parser by type code. Each
 * parser stores the key as a bit length plus a 256-byte modulus and a 256-byte exponent, and each
 * getter rebuilds its layout from those fields. RSAPublicKey has a void return type, so it is an
 * ordinary method and not a constructor: a new instance holds nothing until a caller invokes it or
 * the setters.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

public class RSAPublicKey {
	public static final int RSAref_MAX_BITS = 256;
	public static final int RSAref_MAX_EXPONENT = 4;
	private int keyLength;
	private byte[] modulus;
	private byte[] publicExponent;

	/**
	 * Type 0 reads the 516-byte layout and 1 the 268-byte client layout. Type 3 reads a bare ASN.1
	 * modulus/exponent sequence. Any other value, including 2, reads the full ASN.1 key with its
	 * algorithm identifier.
	 */
	public void RSAPublicKey(byte[] bPublicKey,int bType) throws PKIException {
		switch(bType){
            case 0:
                this.parseGMPublicKey(bPublicKey);
                break;
            case 1:
                this.parseClientPublicKey(bPublicKey);
                break;
            case 3:
                this.parseASNPublicKeyData(bPublicKey);
                break;
            default:
                this.parseASNPublicKey(bPublicKey);
        }
	}

	private void parseGMPublicKey(byte[] bPublicKey) throws PKIException {
		// 516 is a 4-byte header, then a 256-byte modulus, then a 256-byte exponent; only header
		// byte 1 is read.
		if(bPublicKey.length != 516){
            throw new PKIException(1, "");
        }
        // Header byte 1 gives the key length in 256-bit units, e.g. 8 gives 2048; getGMPublicKey
        // writes it back the same way.
        int keyLength = 256 * bPublicKey[1];
        this.setKeyLength(keyLength);
        byte[] tmpModulus = new byte[256 - 0];
        byte[] tmpPubExponent = new byte[256 - 0];
        System.arraycopy(bPublicKey, 4, tmpModulus, 0, 256);
        System.arraycopy(bPublicKey, 260, tmpPubExponent, 0, 256);
        this.setModulus(tmpModulus);
        this.setPublicExponent(tmpPubExponent);
	}

	private void parseClientPublicKey(byte[] bPublicKey) throws PKIException {
		 // 268 is an 8-byte header, then a 256-byte modulus, then a 4-byte exponent.
		 if (bPublicKey.length != 268) {
	            throw new PKIException(1, "");
	        }
	        // Byte 5 gives the length in 256-bit units, e.g. 4 gives 1024.
	        int keyLength = 256*bPublicKey[5];
	        this.setKeyLength(keyLength);
	        byte[] tmpModulus = new byte[256 - 0];
	        byte[] tmpPubExponent = new byte[256 - 0];
	        System.arraycopy(bPublicKey, 8, tmpModulus, 0, 256);
	        // The 4-byte exponent is placed in the last four bytes, so it has the same
	        // right-aligned 256-byte shape the other parsers produce; getClientPublicKey reads
	        // bytes 252-255 back.
	        for (int i = 0; i < 252; i++) {
	            tmpPubExponent[i] = (byte) 0;
	        }
	        System.arraycopy(bPublicKey, 264, tmpPubExponent, 252, 4);
	        this.setModulus(tmpModulus);
	        this.setPublicExponent(tmpPubExponent);
	}

	/**
	 * Reads the layout getASNPublicKey writes: an outer element holding one sequence of two parts,
	 * the algorithm identifier and a bit string whose content is the modulus/exponent sequence. A
	 * null input returns without touching any field.
	 */
	private void parseASNPublicKey(byte[] bPublicKey) throws PKIException {
		ASN1Name asn1 = new ASN1Name();
        try
        {
            if (bPublicKey != null)
            {
                if (!asn1.input(bPublicKey))
                {
                    throw new PKIException(1,"");
                }

                if (asn1.getSubStringCount() != 1)
                {
                    throw new PKIException(1,"");
                }
                
                asn1.input(asn1.getSubString(0));
                if (asn1.getSubStringCount() != 2)
                {
                    throw new PKIException(1,"");
                }

                byte[] pubKeyContent = asn1.getSubString(1);
                // The first byte of the bit-string content is the unused-bits count (0x00 as
                // getASNPublicKey writes it), so it is dropped before the inner sequence is
                // parsed.
                byte[] tmppubKeyContent = new byte[pubKeyContent.length - 1];
                System.arraycopy(pubKeyContent, 1, tmppubKeyContent, 0, tmppubKeyContent.length);
                asn1.input(tmppubKeyContent);

                if (asn1.getSubStringCount() != 1)
                {
                    throw new PKIException(1,"");
                }
                
                asn1.input(asn1.getSubString(0));

                if (asn1.getSubStringCount() != 2)
                {
                    throw new PKIException(1,"");
                }
                byte[] tmpModulus = asn1.getSubString(0);
                // The byte count is rounded down to a multiple of 1024 bits, e.g. 257 bytes (sign
                // byte plus 256) gives 2048 and 129 gives 1024.
                this.setKeyLength( 1024 * (tmpModulus.length / 128));
                byte[] modulus = new byte[256];
                for (int i = 0; i < 256; i++)
                {
                    modulus[i] = 0;
                }
                // A leading zero is the DER sign byte; it is skipped so the rest right-aligns in
                // 256 bytes. A modulus with more than 256 remaining bytes makes the copy fail, and
                // the catch reports that as PKIException.
                if (tmpModulus[0] == 0)
                {
                    System.arraycopy(tmpModulus, 1, modulus, 256 - tmpModulus.length + 1, tmpModulus.length - 1);
                }
                else
                {
                    System.arraycopy(tmpModulus, 0, modulus, 256 - tmpModulus.length, tmpModulus.length);
                }
                this.modulus = modulus;
                byte[] tmpExponent = asn1.getSubString(1);
                byte[] exponent = new byte[256];
                for (int i = 0; i < 256; i++){
                    exponent[i] = 0;
                }                
                // The exponent is right-aligned, e.g. 01 00 01 fills bytes 253-255.
                System.arraycopy(tmpExponent, 0, exponent, 256 - tmpExponent.length, tmpExponent.length);
                publicExponent = exponent;
            }
        }
        catch (Exception exp)
        {
            // Failures inside the try, such as a missing part or a failed copy, end as
            // PKIException(1, "").
            throw new PKIException(1, "");
        }
	}

	/**
	 * Works like parseASNPublicKey without the algorithm identifier and bit-string wrapper: the
	 * input is the bare modulus/exponent sequence that getASNPublicKeyData writes.
	 */
	private void parseASNPublicKeyData(byte[] bPublicKey) throws PKIException {
		 ASN1Name asn1 = new ASN1Name();
	        try
	        {
	            if (bPublicKey != null)
	            {
	                if (!asn1.input(bPublicKey))
	                {
	                    throw new PKIException(1,"");
	                }

	                int count =asn1.getSubStringCount();
	                if (count != 1)
	                {
	                    throw new PKIException(1,"");
	                }

	                asn1.input(asn1.getSubString(0));

	                if (asn1.getSubStringCount() != 2)
	                {
	                    throw new PKIException(1,"");
	                }
	                byte[] tmpModulus = asn1.getSubString(0);
	                this.setKeyLength( 1024 * (tmpModulus.length / 128));
	                byte[] modulus = new byte[256];
	                for (int i = 0; i < 256; i++)
	                {
	                    modulus[i] = 0;
	                }
	                if (tmpModulus[0] == 0)
	                {
	                    System.arraycopy(tmpModulus, 1, modulus, 256 - tmpModulus.length + 1, tmpModulus.length - 1);
	                }
	                else
	                {
	                    System.arraycopy(tmpModulus, 0, modulus, 256 - tmpModulus.length, tmpModulus.length);
	                }
	                this.modulus = modulus;
	                byte[] tmpExponent =asn1.getSubString(1);
	                byte[] exponent = new byte[256];
	                for (int i = 0; i < 256; i++)
	                {
	                    exponent[i] = 0;
	                }
	                System.arraycopy(tmpExponent, 0, exponent, 256 - tmpExponent.length, tmpExponent.length);
	                publicExponent = exponent;
	            }
	        }
	        catch (Exception exp)
	        {
	        	 throw new PKIException(1,"");
	        }
	}	

	 /**
	  * Inverse of parseGMPublicKey. The modulus and exponent must each hold at least 256 bytes.
	  * Header bytes 0, 2 and 3 are zero.
	  */
	 public byte[] getGMPublicKey(){
		 byte[] tmpPublicKey=new byte[516];
		 tmpPublicKey[0]=0;
		 tmpPublicKey[1]=(byte)(this.getKeyLength() / 256 );
		 tmpPublicKey[2]=0;
		 tmpPublicKey[3]=0;
		 System.arraycopy(this.getModulus(), 0, tmpPublicKey, 4, 256);
		 System.arraycopy(this.getPublicExponent(), 0, tmpPublicKey, 260, 256);
		 return tmpPublicKey;
	 }
	 
	 public byte[] getClientPublicKey(){
		// Inverse of parseClientPublicKey. Only exponent bytes 252-255 are kept, so an exponent
		// needing more than four bytes is cut.
		byte[] tmpPublicKey = new byte[268];

        //头部
        tmpPublicKey[0] = 0;
        tmpPublicKey[1] = 0;
        tmpPublicKey[2] = 1;
        tmpPublicKey[3] = 0;
        
        //version
        tmpPublicKey[4] = 0;
        
        //bitLength
        tmpPublicKey[5] = (byte)(this.getKeyLength() / 256);
        tmpPublicKey[6] = 0;
        tmpPublicKey[7] = 0;

        //modulus
        System.arraycopy(this.getModulus(), 0, tmpPublicKey, 8, 256);

        //public exponent
        System.arraycopy(this.getPublicExponent(), 252, tmpPublicKey, 264, 4);

        return tmpPublicKey;
	 }
	 
	 /**
	  * Builds SEQUENCE{ SEQUENCE{ rsaEncryption OID, NULL }, BIT STRING{ 0x00, SEQUENCE{ modulus,
	  * exponent } } }, the layout parseASNPublicKey reads. Each merge is followed by clear, so the
	  * next group wraps only its own items.
	  */
	 public byte[] getASNPublicKey(){
		//创建模块
		ASN1Maker asn1Seq=new ASN1Maker();   
		byte[] tmpByte;
        // keyLength sets both the modulus byte count and the index of its first byte: 2048 gives
        // 256 bytes from index 0, and 1024 gives 128 bytes from index 128. It must be a nonzero
        // multiple of 8 no greater than 2048, or the index falls outside the array.
        int realSzie = this.getKeyLength() / 8;
        // If that first byte has its high bit set (negative as a signed byte), a 0x00 is prepended
        // so the INTEGER reads as positive; e.g. a leading 0xC3 becomes 00 C3, giving 257 bytes
        // for 2048 bits.
        if (this.getModulus()[256 - this.getKeyLength() / 8] <= 0x7f && this.getModulus()[256 - this.getKeyLength() / 8] >= 0)
        {
           tmpByte = new byte[realSzie];
        }
        else
        {
           tmpByte = new byte[realSzie + 1];
           tmpByte[0] = 0;
        }
        System.arraycopy(this.getModulus(), this.getModulus().length - realSzie, tmpByte, tmpByte.length - realSzie, realSzie);
        //modulus
        asn1Seq.add(tmpByte);
    	byte[] modulusByte=asn1Seq.merge(0x02);
    	asn1Seq.clear();
    	
    	
    	// The stored publicExponent is encoded; 01 00 01 (65537) is used when none is set.
    	byte[] tmpExponent=getExponentInteger();
    
    	
    	//exponent
    	asn1Seq.add(tmpExponent);
    	byte[] publicExponentByte=asn1Seq.merge(0x02);
    	asn1Seq.clear();
        
    	asn1Seq.add(modulusByte);
    	asn1Seq.add(publicExponentByte);
    	tmpByte=asn1Seq.merge(0x10);
    	asn1Seq.clear();
    	
        // The leading 0x00 is the bit string's unused-bits count, which parseASNPublicKey strips.
        byte[] pubData=new byte[tmpByte.length+1];   
        pubData[0]=0x00;    
        System.arraycopy(tmpByte, 0, pubData, 1,tmpByte.length);  
    	asn1Seq.add(pubData);
    	pubData=asn1Seq.merge(0x03);
    	asn1Seq.clear();
    
        asn1Seq.add(util.OID2BIN(ASN1Constants.RSAEncryption)); //algid
    	
        byte[] identByte=asn1Seq.merge(0x06);
    	asn1Seq.clear();
    	
        tmpByte = new byte[identByte.length + 2];
        System.arraycopy(identByte, 0, tmpByte, 0, identByte.length);
        // 05 00 is an ASN.1 NULL appended after the OID as the algorithm parameters.
        tmpByte[tmpByte.length - 2] = 0x05;
        tmpByte[tmpByte.length - 1] = 0x00;
        
        asn1Seq.add(tmpByte); //algid + NULL 0500
    	tmpByte=asn1Seq.merge(0x10);
    	asn1Seq.clear();
    	
        asn1Seq.add(tmpByte); //alg
        asn1Seq.add(pubData); //public key
    	
        byte[] pubkeyData=asn1Seq.merge(0x10);
    	asn1Seq.clear();
        
        return pubkeyData;
	 }
	 
	 /**
	  * Returns only the inner SEQUENCE{ modulus, exponent }, built the same way as in
	  * getASNPublicKey; parseASNPublicKeyData reads this form.
	  */
	 public byte[] getASNPublicKeyData(){
		 
		//创建模块
		ASN1Maker asn1Seq=new ASN1Maker();   
		byte[] tmpByte;
        int realSzie = this.getKeyLength() / 8;
        if (this.getModulus()[256 - this.getKeyLength() / 8] <= 0x7f && this.getModulus()[256 - this.getKeyLength() / 8] >= 0)
        {
           tmpByte = new byte[realSzie];
        }
        else
        {
           tmpByte = new byte[realSzie + 1];
           tmpByte[0] = 0;
        }
        System.arraycopy(this.getModulus(), this.getModulus().length - realSzie, tmpByte, tmpByte.length - realSzie, realSzie);
        asn1Seq.add(tmpByte);
    	byte[] modulusByte=asn1Seq.merge(0x02);
    	asn1Seq.clear();
    	
    	
    	byte[] tmpExponent=getExponentInteger();
    
    	
    	asn1Seq.add(tmpExponent);
    	byte[] publicExponentByte=asn1Seq.merge(0x02);
    	asn1Seq.clear();
     	
    	asn1Seq.add(modulusByte);
    	asn1Seq.add(publicExponentByte);
    	tmpByte=asn1Seq.merge(0x10);
    	asn1Seq.clear();
        
        return tmpByte;
	 }
	
	
    /**
     * Turns the right-aligned exponent into minimal INTEGER content. Leading zeros are skipped,
     * but at least one byte is kept. A 0x00 is added when the first kept byte has its high bit
     * set: 253 zeros followed by 01 00 01 give 01 00 01, and a tail of 00 80 gives 00 80.
     */
    private byte[] getExponentInteger() {
        byte[] e = this.getPublicExponent();
        if (e == null || e.length == 0) {
            return new byte[] { 1, 0, 1 };
        }
        int start = 0;
        while (start < e.length - 1 && e[start] == 0) {
            start++;
        }
        int pad = (e[start] & 0x80) != 0 ? 1 : 0;
        byte[] out = new byte[e.length - start + pad];
        System.arraycopy(e, start, out, pad, e.length - start);
        return out;
    }

    public byte[] getModulus() {
        return modulus;
    }

    public void setModulus(byte[] modulus) {
        this.modulus = modulus;
    }

    public byte[] getPublicExponent() {
        return publicExponent;
    }

    public void setPublicExponent(byte[] publicExponent) {
        this.publicExponent = publicExponent;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }
	
}
