/*
 * Packs an asymmetric key pair and an optional wrapped symmetric key into a flat byte record,
 * headed by integers for version, symmetric algorithm code and key size. The fields come from the
 * full constructor or the setters, and getEnvelopeKeyObject_56 or getEnvelopeKeyObject then
 * serializes them in one of two layouts. Both layouts encode the SM1ECB algorithm value as 0x101.
 * Both also need encPublicKey and encPrivateKey to be set.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.algo.SymmAlgo;
import com.framework.core.pki.exception.PKIException;

public class EnvelopeKeyObject{

	private int version;
	private int asymmKeyBits;
	private byte[] encPrivateKey;
	private byte[] encPublicKey;
	private byte[] encSymmKey;
	private int symmKeyAlgo;

	public EnvelopeKeyObject(){

	}

	public EnvelopeKeyObject(int version,int symmKeyAlgo, int asymmKeyBits,byte[] encPrivateKey,byte[] encPublicKey, byte[] encSymmKey){
		this.version = version;
		this.symmKeyAlgo = symmKeyAlgo;
		this.asymmKeyBits = asymmKeyBits;
		this.encPrivateKey = encPrivateKey;
		this.encPublicKey = encPublicKey;
		this.encSymmKey = encSymmKey;
	}

	/**
	 * Fixed layout: a version header of 1 (the version field is ignored), then the algorithm code
	 * and key bits. The private, public and symmetric key bytes follow as given, with no padding,
	 * so all three must be non-null. The record is left-aligned in a zeroed 1200-byte buffer, and
	 * a record longer than 1200 bytes makes the final copy throw.
	 */
	public byte[] getEnvelopeKeyObject_56() throws Exception{

		byte[] bVersion = util.intToBytes(1);
		int symmAlgo = this.getSymmKeyAlgo();
		if(symmAlgo == SymmAlgo.symmAlgo.SM1ECB.getValue()){
		    symmAlgo = 0x101;
		}
		byte[] bSymmAlgo = util.intToBytes(symmAlgo);
		byte[] bAsymmKeyBits = util.intToBytes(this.getAsymmKeyBits());

		int ObjLength = bVersion.length+bSymmAlgo.length+bAsymmKeyBits.length+
			   encPublicKey.length+encPrivateKey.length+encSymmKey.length;
		byte[] obj = new byte[ObjLength];
		int pos = 0;
		System.arraycopy(bVersion,0,obj,0,bVersion.length);
		pos += bVersion.length;
		System.arraycopy(bSymmAlgo,0,obj,pos,bSymmAlgo.length);
		pos += bSymmAlgo.length;
		System.arraycopy(bAsymmKeyBits,0,obj,pos,bAsymmKeyBits.length);
		pos += bAsymmKeyBits.length;
		System.arraycopy(encPrivateKey,0,obj,pos,encPrivateKey.length);
		pos += encPrivateKey.length;
		System.arraycopy(encPublicKey,0,obj,pos,encPublicKey.length);
		pos += encPublicKey.length;
		System.arraycopy(encSymmKey,0,obj,pos,encSymmKey.length);

		byte[] objret = new byte[1200];
		for(int i = 0;i<1200;i++){
			objret[i] = 0;
		}
		System.arraycopy(obj,0,objret,0,ObjLength);

		return objret;
	}

	public byte[] getEnvelopeKeyObject() throws Exception{

		byte[] bVersion = util.intToBytes(this.getVersion());
		int symmAlgo = this.getSymmKeyAlgo();
		if(symmAlgo == SymmAlgo.symmAlgo.SM1ECB.getValue()){
		    symmAlgo = 0x101;
		}
		byte[] bSymmAlgo = util.intToBytes(symmAlgo);
		byte[] bAsymmKeyBits = util.intToBytes(this.getAsymmKeyBits());

		// The 64 reserves a fixed slot for the private key. The length of the wrapped symmetric
		// key is added below only when that key is present.
		int ObjLength = bVersion.length+bSymmAlgo.length+bAsymmKeyBits.length+
			   64+encPublicKey.length;

		byte[] cipherData = null;
		// encSymmKey is optional here; when it is null, the record ends right after the public
		// key.
		if(encSymmKey != null){
			ASN1Name asn1 = new ASN1Name();
			asn1.input(encSymmKey);
			int count = asn1.getSubStringCount();
			// encSymmKey must parse as exactly one outer element. The body of that element is
			// parsed again and must hold X, Y, a hash and the ciphertext, in that order.
			if(count !=1){
				throw new PKIException(1,"count ="+count);
			}
			try{
				byte[] asn1Body = asn1.getSubString(0);
				asn1.input(asn1Body);
				asn1.getSubStringCount();
				byte[] xValue = asn1.getSubString(0);
				byte[] yValue = asn1.getSubString(1);
				byte[] hashValue = asn1.getSubString(2);
				byte[] cipherValue = asn1.getSubString(3);
				// cipherData layout: X right-aligned in bytes 0-63, Y in 64-127, the hash in
				// 128-159, the ciphertext length in 160-163 and the ciphertext from 164. For a
				// 32-byte X and a 16-byte ciphertext, X lands at offset 32 and cipherData is 180
				// bytes long.
				cipherData = new byte[164+cipherValue.length];
				for(int i = 0;i < cipherData.length;i++){
					cipherData[i] = 0;
				}
				int startPos = 0;
				if(xValue.length>64){
					startPos = xValue.length-64;
				}
				System.arraycopy(xValue,startPos,cipherData,64-xValue.length,xValue.length);
				startPos = 0;
				if(yValue.length>64){
					startPos = yValue.length-64;
				}
				System.out.println();
				System.arraycopy(yValue,startPos,cipherData,128-yValue.length,yValue.length);
				startPos = 0;
				if(hashValue.length>32){
					startPos = hashValue.length-32;
				}
				System.arraycopy(hashValue,startPos,cipherData,160-hashValue.length,hashValue.length);
				byte[] bCipherLength = util.intToBytes(cipherValue.length);
				System.arraycopy(bCipherLength,0,cipherData,160,4);
				System.arraycopy(cipherValue,0,cipherData,164,cipherValue.length);
			}catch(Exception e){
				throw new PKIException(1,"");
			}
			ObjLength += cipherData.length;
		}
		byte[] obj = new byte[ObjLength];
		int pos = 0;
		System.arraycopy(bVersion,0,obj,0,bVersion.length);
		pos += bVersion.length;
		System.arraycopy(bSymmAlgo,0,obj,pos,bSymmAlgo.length);
		pos += bSymmAlgo.length;
		System.arraycopy(bAsymmKeyBits,0,obj,pos,bAsymmKeyBits.length);
		pos += bAsymmKeyBits.length;
		// Right-aligns the private key in its 64-byte slot, leaving zero bytes in front; a 32-byte
		// key starts 32 bytes in. A key longer than 64 bytes would move pos backwards, so it must
		// not exceed 64.
		pos += (64-encPrivateKey.length);
		System.arraycopy(encPrivateKey,0,obj,pos,encPrivateKey.length);
		pos += encPrivateKey.length;
		System.arraycopy(encPublicKey,0,obj,pos,encPublicKey.length);
		pos += encPublicKey.length;

		if(encSymmKey != null){
			System.arraycopy(cipherData,0,obj,pos,cipherData.length);
		}
		System.out.println(obj.length);

		return obj;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getSymmKeyAlgo() {
		return symmKeyAlgo;
	}

	public void setSymmKeyAlgo(int symmKeyAlgo) {
		this.symmKeyAlgo = symmKeyAlgo;
	}

	public int getAsymmKeyBits() {
		return asymmKeyBits;
	}

	public void setAsymmKeyBits(int asymmKeyBits) {
		this.asymmKeyBits = asymmKeyBits;
	}

	public byte[] getEncPrivateKey() {
		return encPrivateKey;
	}

	public void setEncPrivateKey(byte[] encPrivateKey) {
		this.encPrivateKey = encPrivateKey;
	}

	public byte[] getEncPublicKey() {
		return encPublicKey;
	}

	public void setEncPublicKey(byte[] encPublicKey) {
		this.encPublicKey = encPublicKey;
	}

	public byte[] getEncSymmKey() {
		return encSymmKey;
	}

	public void setEncSymmKey(byte[] encSymmKey) {
		this.encSymmKey = encSymmKey;
	}

}
