/*
 * Holds an SM2 public key as two coordinate byte arrays and converts it between several byte
 * layouts. The two-argument constructor, or the same-named void method on an existing object,
 * picks a parser by type: 0 reads a 68-byte layout with a 4-byte header, 1 reads a 132-byte layout
 * that pads each coordinate to 64 bytes, and any other value reads a DER SubjectPublicKeyInfo.
 * Each parser stores new x and y arrays through the setters, and each builder reads them back
 * through the getters, so the coordinates must be set before any get...PublicKey call.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.x9.X9ObjectIdentifiers;
import com.framework.core.pki.exception.PKIException;

/**
 * 椭圆曲线公钥 Java 对象定义
 * 
 */
public class SM2PublicKey {
	// xCoordinate 公钥对象中椭圆曲线公钥的 x 坐标值;ECCref_MAX_LEN 在软算法包中的大小为 32
	public final static int ECCref_MAX_LEN = 32;
	// 客户端格式公钥中每个坐标所占的长度
	public final static int ClientECCref_MAX_LEN = 64;
	/**
	 * Builders copy exactly the first ECCref_MAX_LEN bytes of each coordinate, so a shorter array
	 * makes them throw and extra bytes are ignored.
	 */
	private byte xCoordinate[];
	private byte yCoordinate[];
	
	/**
	 * 无参构造函数
	 */
	public SM2PublicKey() {

	}

    /**
     * 解析公钥 0:国密格式 1:客户端格式 其他:ASN格式
     * @param bPublicKey 公钥数据
     * @param type 公钥数据格式类型
     * @throws PKIException
     */
	public SM2PublicKey(byte[] bPublicKey,int type) throws PKIException {
		// Any type other than 0 or 1, negative values included, is parsed as DER.
		switch (type) {
		case 0:
			parseGMPublicKey(bPublicKey);
			break;
		case 1:
			parseClientPublicKey(bPublicKey);
			break;
		default:
            //解析ASN公钥
			parseASNPublicKey(bPublicKey);
			break;
		}

	}

    /**
     * 解析公钥 0:国密格式 1:客户端格式 其他:ASN格式
     * @param bPublicKey 公钥数据
     * @param type 公钥数据格式类型
     * @throws PKIException
     */
	public void SM2PublicKey(byte[] bPublicKey,int type) throws PKIException {
		// Same dispatch as the constructor, so an existing instance can be refilled; the new
		// arrays replace the old ones.
		switch (type) {
		case 0:
			parseGMPublicKey(bPublicKey);
			break;
		case 1:
			parseClientPublicKey(bPublicKey);
			break;
		default:
            //解析ASN公钥
			parseASNPublicKey(bPublicKey);
			break;
		}

	}

	/**
	 * 公钥解析方法
	 * 
	 * @param bPublicKey
	 *            公钥二进制<br/>
	 * <pre>
	 * SM2公钥ASN1格式如下:
	 * SubjectPublicKeyInfo  ::=  SEQUENCE  {
                                algorithm            AlgorithmIdentifier,
                                subjectPublicKey     BIT STRING 
                        } 
	 * subjectPublicKey 中跳过前两个字节后依次为 x 坐标和 y 坐标
	 * </pre>
	 * @throws PKIException 
	 */
	private void parseASNPublicKey(byte[] bPublicKey) throws PKIException {
        ASN1Name asn1 = new ASN1Name();
        int count;
        // A null input returns without error and leaves both coordinates as they were.
        if (bPublicKey != null) {
            if (!asn1.input(bPublicKey)) {
                throw new PKIException(1, "");
            }
            count = asn1.getSubStringCount();
            if (count != 1) {
                throw new PKIException(1, "");
            }

            byte[] pubKeyBytes = (byte[]) null;

            // Every failure in this block, including the PKIException thrown by the count and OID
            // checks, is caught below and replaced by a new PKIException(1, ""), so callers get
            // one error for all malformed input.
            try {
                asn1.input(asn1.getSubString(0));
                // There must be exactly two parts: the AlgorithmIdentifier at index 0 and the key
                // bits at index 1.
                count = asn1.getSubStringCount();
                if (count != 2) {
                    throw new PKIException(1, "");
                }

                byte[] pubKeyParaBytes = asn1.getSubString(0);
                pubKeyBytes = asn1.getSubString(1);

                asn1.input(pubKeyParaBytes);
                // The AlgorithmIdentifier must hold two OIDs, the key algorithm checked against
                // GMUtil.ECCPubKey and then the curve checked against GMUtil.sm2, both compared
                // ignoring case.
                count = asn1.getSubStringCount();
                if (count != 2) {
                    throw new PKIException(1, "");
                }

                byte[] keyBytes = asn1.getSubString(0);

                String pubKeyStr = util.BIN2OID(keyBytes);

                if (!pubKeyStr.equalsIgnoreCase(GMUtil.ECCPubKey)) {
                    throw new PKIException(1, "");
                }

                keyBytes = asn1.getSubString(1);
                pubKeyStr = util.BIN2OID(keyBytes);

                if (!pubKeyStr.equalsIgnoreCase(GMUtil.sm2)) {
                    throw new PKIException(1, "");
                }

                    byte[] tmpPublicKeyBytes = new byte[pubKeyBytes.length + 2];
                    System.arraycopy(pubKeyBytes, 2, tmpPublicKeyBytes, 2 * 2, 32 * 2);
                    tmpPublicKeyBytes[0] = 0;
                    tmpPublicKeyBytes[1] = 1;
                    tmpPublicKeyBytes[2] = 0;
                    tmpPublicKeyBytes[2] = 0;

                    // With the two prefix bytes skipped, x is read from offsets 2 to 33 and y from
                    // 34 to 65; key bits shorter than 66 bytes make arraycopy throw, which ends as
                    // a PKIException.
                    byte[] tmpXCoordinate = new byte[ECCref_MAX_LEN];
                    System.arraycopy(pubKeyBytes, 2, tmpXCoordinate, 0, ECCref_MAX_LEN);
                    byte[] tmpYCoordinate = new byte[ECCref_MAX_LEN];
                    System.arraycopy(pubKeyBytes, 2 + ECCref_MAX_LEN, tmpYCoordinate, 0, ECCref_MAX_LEN);
                    this.setxCoordinate(tmpXCoordinate);
                    this.setyCoordinate(tmpYCoordinate);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new PKIException(1, "");
            }
        }
	}

	private void parseGMPublicKey(byte[] bPublicKey) throws PKIException {
		// 68 = 4 + 32 + 32: x sits at offsets 4 to 35 and y at 36 to 67; the four header bytes are
		// not checked, and a null array throws NullPointerException rather than PKIException.
		if (bPublicKey.length != 68) {
			throw new PKIException(1, "");
		}
		byte[] tmpXCoordinate = new byte[ECCref_MAX_LEN];
		byte[] tmpYCoordinate = new byte[ECCref_MAX_LEN];
		System.arraycopy(bPublicKey, 4, tmpXCoordinate, 0, ECCref_MAX_LEN);
		System.arraycopy(bPublicKey, 4 + ECCref_MAX_LEN, tmpYCoordinate, 0, ECCref_MAX_LEN);
		this.setxCoordinate(tmpXCoordinate);
		this.setyCoordinate(tmpYCoordinate);
	}
	
	private void parseClientPublicKey(byte[] bPublicKey) throws PKIException {
		// 132 = 4 + 64 + 64: each coordinate fills the last 32 bytes of a 64-byte slot, so x is
		// read from 36 to 67 and y from 100 to 131; the padding bytes are not checked.
		if (bPublicKey.length != 132) {
			throw new PKIException(1, "");
		}
		byte[] tmpXCoordinate = new byte[ECCref_MAX_LEN];
		byte[] tmpYCoordinate = new byte[ECCref_MAX_LEN];
		System.arraycopy(bPublicKey, ECCref_MAX_LEN+4, tmpXCoordinate, 0, ECCref_MAX_LEN);
		System.arraycopy(bPublicKey, ECCref_MAX_LEN*3+4, tmpYCoordinate, 0, ECCref_MAX_LEN);
		this.setxCoordinate(tmpXCoordinate);
		this.setyCoordinate(tmpYCoordinate);
	}

	/**
	 * 获得公钥国密格式二进制
	 * 
	 * @return
	 */
	public byte[] getGmPublicKey() {
		// Writes the same 68-byte layout that parseGMPublicKey reads, so type 0 round-trips.
		byte[] tmpGmPublicKey = new byte[ECCref_MAX_LEN * 2 + 4];
		tmpGmPublicKey[0] = 0;
		tmpGmPublicKey[1] = 1;
		tmpGmPublicKey[2] = 0;
		tmpGmPublicKey[3] = 0;
		System.arraycopy(this.getxCoordinate(), 0, tmpGmPublicKey, 4, ECCref_MAX_LEN);
		System.arraycopy(this.getyCoordinate(), 0, tmpGmPublicKey, ECCref_MAX_LEN + 4, ECCref_MAX_LEN);
		return tmpGmPublicKey;
	}

	/**
	 * 获得公钥ASNsm2格式二进制 对应Sun Pkcs ECC密钥算法OID : 1.2.840.10045.2.1 对应默认SM2曲线算法OID :
	 * GMUtil.sm2
	 * 
	 * @return
	 */
	public byte[] getAsnBPublicKey() {
		// Builds from the inside out: a BIT STRING of 0x00, 0x04, x and y (66 bytes), then an
		// algorithm SEQUENCE of the id_ecPublicKey OID and the GMUtil.sm2 curve OID, then an outer
		// SEQUENCE of those two.
		byte[] pubKeyContent = new byte[2 + ECCref_MAX_LEN * 2];
		// ASN 编码前缀 默认标准格式
		pubKeyContent[0] = 0;
		pubKeyContent[1] = 4;
		System.arraycopy(this.getxCoordinate(), 0, pubKeyContent, 2, ECCref_MAX_LEN);
		System.arraycopy(this.getyCoordinate(), 0, pubKeyContent, 2 + ECCref_MAX_LEN, ECCref_MAX_LEN);
		ASN1Maker maker = new ASN1Maker();
		maker.add(pubKeyContent);

		pubKeyContent = maker.merge(0x03); // BITSTRING
		maker.clear();

		byte[] pubKeyOID = util.OID2BIN(X9ObjectIdentifiers.id_ecPublicKey.getId());

		maker.add(pubKeyOID);

		pubKeyOID = maker.merge(0x06); // OBJECTIDENTIFIER
		maker.clear();

		byte[] pubKeyParaOID = util.OID2BIN(GMUtil.sm2);

		maker.add(pubKeyParaOID);

		pubKeyParaOID = maker.merge(0x06); // OBJECTIDENTIFIER
		maker.clear();

		maker.add(pubKeyOID);
		maker.add(pubKeyParaOID);

		// 0x10 is the universal tag number for SEQUENCE, as 0x03 is for BIT STRING and 0x06 for
		// OBJECT IDENTIFIER.
		pubKeyOID = maker.merge(0x10); // SEQUENCE

		maker.clear();

		maker.add(pubKeyOID);
		maker.add(pubKeyContent);
		pubKeyContent = maker.merge(0x10); // SEQUENCE
		maker.clear();
		return pubKeyContent;
	}
	
	/**
	 * 获得公钥ASNecc格式二进制 对应Sun Pkcs ECC密钥算法OID : 1.2.840.10045.2.1 对应默认ECC曲线算法OID :
	 * 1.2.840.10045.3.1.7
	 * 
	 * @return
	 */
	public byte[] getECAnsPublicKey() {

		// Same structure as getAsnBPublicKey; only the curve OID differs, prime256v1 instead of
		// GMUtil.sm2.
		byte[] pubKeyContent = new byte[2 + ECCref_MAX_LEN * 2];
		pubKeyContent[0] = 0;
		pubKeyContent[1] = 4;
		System.arraycopy(this.getxCoordinate(), 0, pubKeyContent, 2, ECCref_MAX_LEN);
		System.arraycopy(this.getyCoordinate(), 0, pubKeyContent, 2 + ECCref_MAX_LEN, ECCref_MAX_LEN);
		ASN1Maker maker = new ASN1Maker();
		maker.add(pubKeyContent);

		pubKeyContent = maker.merge(0x03); // BITSTRING
		maker.clear();

		byte[] pubKeyOID = util.OID2BIN(X9ObjectIdentifiers.id_ecPublicKey.getId());

		maker.add(pubKeyOID);

		pubKeyOID = maker.merge(0x06); // OBJECTIDENTIFIER
		maker.clear();

		byte[] pubKeyParaOID = util.OID2BIN(X9ObjectIdentifiers.prime256v1.getId());

		maker.add(pubKeyParaOID);

		pubKeyParaOID = maker.merge(0x06); // OBJECTIDENTIFIER
		maker.clear();

		maker.add(pubKeyOID);
		maker.add(pubKeyParaOID);

		pubKeyOID = maker.merge(0x10); // SEQUENCE

		maker.clear();

		maker.add(pubKeyOID);
		maker.add(pubKeyContent);
		pubKeyContent = maker.merge(0x10); // SEQUENCE
		maker.clear();
		return pubKeyContent;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into it change this key.
	 */
	public byte[] getxCoordinate() {
		return xCoordinate;
	}

	/**
	 * Keeps the caller's array reference without copying it or checking its length.
	 */
	public void setxCoordinate(byte[] xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	public byte[] getyCoordinate() {
		return yCoordinate;
	}

	public void setyCoordinate(byte[] yCoordinate) {
		this.yCoordinate = yCoordinate;
	}

	public byte[] getClientPublicKey(){
		// Inverse of parseClientPublicKey: 132 bytes with header 0, 1, 0, 0, then two 64-byte
		// slots, each holding 32 zero bytes followed by the coordinate, so type 1 round-trips.
		byte[] tmpGmPublicKey = new byte[ClientECCref_MAX_LEN * 2 + 4];
		tmpGmPublicKey[0] = 0;
		tmpGmPublicKey[1] = 1;
		tmpGmPublicKey[2] = 0;
		tmpGmPublicKey[3] = 0;
		// New Java arrays are already zero-filled; these loops write the padding slots at offsets
		// 4 to 35 and 68 to 99 explicitly.
		for (int i = 4;i<4+ECCref_MAX_LEN;i++){
			tmpGmPublicKey[i]=0;
		}
		System.arraycopy(this.getxCoordinate(), 0, tmpGmPublicKey, ECCref_MAX_LEN + 4, ECCref_MAX_LEN);
		for (int i = 4+ECCref_MAX_LEN*2;i<4+ECCref_MAX_LEN*3;i++){
			tmpGmPublicKey[i]=0;
		}
		System.arraycopy(this.getyCoordinate(), 0, tmpGmPublicKey, ECCref_MAX_LEN * 3 + 4, ECCref_MAX_LEN);
		return tmpGmPublicKey;
	}
}
