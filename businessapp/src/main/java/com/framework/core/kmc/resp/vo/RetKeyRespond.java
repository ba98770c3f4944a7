/*
 * Decodes a key reply that carries a certificate number and up to two key blobs, and accepts two
 * layouts. In one, the three fields are nested in a SEQUENCE at position 0 of the outer list; in
 * the other, they lie flat in the outer SEQUENCE itself. The nested pass runs first and the flat
 * pass afterwards, so a flat OCTET STRING at position 1 or 2 replaces a key taken from the nested
 * form.
 */
package com.framework.core.kmc.resp.vo;

import com.framework.core.kmc.Respond;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * RetKeyRespond::= SEQUENCE {
 *   certUid
 *   INTEGER,--用户证书编号
 *   retPubKey
 *   OCTET STRING,--返回根私钥的公钥
 *   retPriKey  OCTET STRING OPTIONAL-- 用户申请密钥时，如果需要根私钥加密的密钥，填写，值为：用根私钥的公钥加密随机会话密钥后的密文
 * }
 * 
 */
public class RetKeyRespond implements Respond {
	/**
	 * Holds the certificate number as the decimal text of the DER INTEGER.
	 */
	private String userCertNo;

	private byte[] retPubKey;

	private byte[] retPriKey;

	public static RetKeyRespond getInstance(byte[] derBytes) throws IOException {
		RetKeyRespond req = new RetKeyRespond();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in)
				.readObject();

		int seqSize = all.size();
		if (seqSize >= 1) {
			DEREncodable obj = all.getObjectAt(0);
			// Writes the runtime class of the first element to standard output on every call.
			System.out.println(obj.getClass());
			if (obj instanceof DERSequence) {
				DERSequence sqlKey = (DERSequence) obj;
				final int keySize = sqlKey.size();
				// Position 0 of the nested sequence is read without a size check; only an INTEGER
				// there sets userCertNo.
				DEREncodable oc = sqlKey.getObjectAt(0);
				if (oc instanceof DERInteger) {
					DERInteger objDer = (DERInteger) oc;
					req.setUserCertNo(objDer.toString());
				}

				if (keySize >= 2) {

					// A key element may be a nested SEQUENCE, stored as its whole DER encoding, or
					// an OCTET STRING, stored as just its content bytes. Any other type leaves the
					// field null.
					DEREncodable obj1 = sqlKey.getObjectAt(1);
					if (obj1 instanceof DERSequence) {
						DERSequence pubKey = (DERSequence) obj1;
						req.setRetPubKey(pubKey.getDEREncoded());
					}
					if (obj1 instanceof DEROctetString) {
						DEROctetString objDer = (DEROctetString) obj1;
						req.setRetPubKey(objDer.getOctets());
					}
				}

				if (keySize >= 3) {
					DEREncodable obj2 = sqlKey.getObjectAt(2);
					if (obj2 instanceof DERSequence) {
						DERSequence prvKey = (DERSequence) obj2;
						req.setRetPriKey(prvKey.getDEREncoded());
					}
					if (obj2 instanceof DEROctetString) {
						DEROctetString objDer = (DEROctetString) obj2;
						req.setRetPriKey(objDer.getOctets());
					}
				}

			}

			// Flat layout: an INTEGER at position 0 means the outer sequence itself holds certUid,
			// so the keys come from outer positions 1 and 2 below.
			if (obj instanceof DERInteger) {
				DERInteger objDer = (DERInteger) obj;
				req.setUserCertNo(objDer.toString());
			}
		}
		if (seqSize >= 2) {
			DEREncodable obj = all.getObjectAt(1);
			if (obj instanceof DEROctetString) {
				DEROctetString objDer = (DEROctetString) obj;
				req.setRetPubKey(objDer.getOctets());
			}
		}
		if (seqSize >= 3) {
			DEREncodable obj = all.getObjectAt(2);
			if (obj instanceof DEROctetString) {
				DEROctetString objDer = (DEROctetString) obj;
				req.setRetPriKey(objDer.getOctets());
			}
		}
		return req;
	}

	/**
	 * @return the userCertNo
	 */
	public String getUserCertNo() {
		return userCertNo;
	}

	/**
	 * @param userCertNo
	 *            the userCertNo to set
	 */
	public void setUserCertNo(String userCertNo) {
		this.userCertNo = userCertNo;
	}

	/**
	 * @return the retPubKey
	 */
	public byte[] getRetPubKey() {
		return retPubKey;
	}

	/**
	 * @param retPubKey
	 *            the retPubKey to set
	 */
	public void setRetPubKey(byte[] retPubKey) {
		this.retPubKey = retPubKey;
	}

	/**
	 * @return the retPriKey
	 */
	public byte[] getRetPriKey() {
		return retPriKey;
	}

	/**
	 * @param retPriKey
	 *            the retPriKey to set
	 */
	public void setRetPriKey(byte[] retPriKey) {
		this.retPriKey = retPriKey;
	}

	/**
	 * Always returns null.
	 */
	@Override
	public byte[] toASN1Request() {
		return null;
	}
}
