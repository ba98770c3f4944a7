/*
 * Holds an RSA private key and converts it among three byte layouts: a 1412-byte fixed-offset
 * block, a 1164-byte fixed-offset block with a 4-byte public exponent, and an ASN.1 structure of
 * nine INTEGERs. The constructor picks a parser by type code. Each parser copies every part into a
 * fixed-width big-endian buffer before storing it through the setters; the modulus and public
 * exponent go through setters from the inherited class. Each of the three export methods rebuilds
 * one layout from those buffers, using the same offsets or element order that its matching parser
 * reads.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

import java.math.BigInteger;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * The export methods assume the widths the parsers produce: 256 bytes for the private exponent and
 * 128 bytes for prime1, prime2, prime1Exponent, prime2Exponent and coefficient. A shorter array
 * makes their copies throw.
 */
public class RSAPrivateKey extends RSAPublicKey {
	private byte[] privateExponent = null;
	private byte[] prime1 = null;
	private byte[] prime2 = null;
	private byte[] prime1Exponent = null;
	private byte[] prime2Exponent = null;
	private byte[] coefficient = null;

	/**
	 * Type 0 reads the 1412-byte layout and type 1 the 1164-byte layout. Any other value, such as
	 * the 2 used in main, reads ASN.1. Input of the wrong length or with a malformed structure
	 * ends in PKIException(1, "").
	 */
	public RSAPrivateKey(byte[] bPrivateKey, int privateKeyType, byte[] bPublicKey, int publicKeyType)
			throws PKIException {
		switch (privateKeyType) {
			case 0:
				parseGMPrivateKey(bPrivateKey);
				break;
			case 1:
				parseClientPrivateKey(bPrivateKey);
				break;
			default:
				parseASNPrivateKey(bPrivateKey);
		}
	}

	/**
	 * Layout: byte 1 holds the key length in 256-bit units. Bytes 4..259 hold the modulus,
	 * 260..515 the public exponent and 516..771 the private exponent. The five 128-byte parts
	 * follow at 772, 900, 1028, 1156 and 1284, and the last one ends exactly at 1412.
	 */
	private void parseGMPrivateKey(byte[] bPrivateKey) throws PKIException {
		if (bPrivateKey.length != 1412)
			throw new PKIException(1, "");
		// For example, a byte value of 8 gives 2048 bits and 4 gives 1024. The byte is signed, so
		// the product is positive only for values up to 127.
		int keyLength = bPrivateKey[1] * 256;
		setKeyLength(keyLength);

		byte[] tmpModulus = new byte[256];
		byte[] tmpPubExponent = new byte[256];
		System.arraycopy(bPrivateKey, 4, tmpModulus, 0, 256);
		for (int i = 0; i < 256; i++)
			tmpPubExponent[i] = 0;
		// The whole 256-byte field at offset 260 is read, as getGMPrivateKey writes it, so the
		// exponent is held right-aligned as a big-endian value.
		System.arraycopy(bPrivateKey, 260, tmpPubExponent, 0, 256);
		byte[] tmpPrivateExponent = new byte[256];
		System.arraycopy(bPrivateKey, 516, tmpPrivateExponent, 0, 256);
		byte[] tmpPrime1 = new byte[128];
		System.arraycopy(bPrivateKey, 772, tmpPrime1, 0, 128);
		byte[] tmpPrime2 = new byte[128];
		System.arraycopy(bPrivateKey, 900, tmpPrime2, 0, 128);
		byte[] tmpPrime1Exponent = new byte[128];
		System.arraycopy(bPrivateKey, 1028, tmpPrime1Exponent, 0, 128);
		byte[] tmpPrime2Exponent = new byte[128];
		System.arraycopy(bPrivateKey, 1156, tmpPrime2Exponent, 0, 128);
		byte[] tmpCoefficient = new byte[128];
		System.arraycopy(bPrivateKey, 1284, tmpCoefficient, 0, 128);

		setModulus(tmpModulus);
		setPublicExponent(tmpPubExponent);
		setPrivateExponent(tmpPrivateExponent);
		setPrime1(tmpPrime1);
		setPrime2(tmpPrime2);
		setPrime1Exponent(tmpPrime1Exponent);
		setPrime2Exponent(tmpPrime2Exponent);
		setCoefficient(tmpCoefficient);
	}

	/**
	 * Layout: an 8-byte header whose byte 5 holds the key length in 256-bit units. The modulus is
	 * at 8..263, a 4-byte public exponent at 264..267 and the private exponent at 268..523. Five
	 * 128-byte parts run from 524 to 1163.
	 */
	private void parseClientPrivateKey(byte[] bPrivateKey) throws PKIException {
		if (bPrivateKey.length != 1164)
			throw new PKIException(1, "");
		int keyLength = bPrivateKey[5] * 256;
		setKeyLength(keyLength);

		byte[] tmpModulus = new byte[256];
		byte[] tmpPubExponent = new byte[256];
		System.arraycopy(bPrivateKey, 8, tmpModulus, 0, 256);
		for (int i = 0; i < 256; i++)
			tmpPubExponent[i] = 0;
		// The four exponent bytes land in the last four slots of the 256-byte buffer, so 00 01 00
		// 01 is held right-aligned as 65537, the same width the other parsers use.
		System.arraycopy(bPrivateKey, 264, tmpPubExponent, 252, 4);
		byte[] tmpPrivateExponent = new byte[256];
		System.arraycopy(bPrivateKey, 268, tmpPrivateExponent, 0, 256);
		// the CRT parts follow the private exponent, which ends at offset 524
		byte[] tmpPrime1 = new byte[128];
		System.arraycopy(bPrivateKey, 524, tmpPrime1, 0, 128);
		byte[] tmpPrime2 = new byte[128];
		System.arraycopy(bPrivateKey, 652, tmpPrime2, 0, 128);
		byte[] tmpPrime1Exponent = new byte[128];
		System.arraycopy(bPrivateKey, 780, tmpPrime1Exponent, 0, 128);
		byte[] tmpPrime2Exponent = new byte[128];
		System.arraycopy(bPrivateKey, 908, tmpPrime2Exponent, 0, 128);
		byte[] tmpCoefficient = new byte[128];
		System.arraycopy(bPrivateKey, 1036, tmpCoefficient, 0, 128);

		setModulus(tmpModulus);
		setPublicExponent(tmpPubExponent);
		setPrivateExponent(tmpPrivateExponent);
		setPrime1(tmpPrime1);
		setPrime2(tmpPrime2);
		setPrime1Exponent(tmpPrime1Exponent);
		setPrime2Exponent(tmpPrime2Exponent);
		setCoefficient(tmpCoefficient);
	}

	/**
	 * The body of the outer element must split into exactly nine sub-elements, each of type 2.
	 * They are read in order: version, modulus, public exponent, private exponent, prime1, prime2,
	 * prime1Exponent, prime2Exponent and coefficient. A single ASN1String is pointed at each
	 * sub-element in turn through input.
	 */
	private void parseASNPrivateKey(byte[] bPrivateKey) throws PKIException {
		try {

			ASN1String asn1String = new ASN1String(bPrivateKey);
			ASN1Name asn1Name = new ASN1Name(asn1String.getBody());

			if (asn1Name.getSubStringCount() != 9)
				throw new Exception("私钥信息错误");

			asn1String.input(asn1Name.getSubObj(0));
			if (asn1String.getType() != 2)
				throw new Exception("版本信息错误");

			// 第二部分模数
			asn1String.input(asn1Name.getSubObj(1));
			if (asn1String.getType() != 2)
				throw new Exception("模数信息错误");

			byte[] tmpModulus = new byte[256];
			for (int i = 0; i < tmpModulus.length; i++)
				tmpModulus[i] = (byte) 0;
			byte[] Modulus = asn1String.getBody();
			// The key length is derived from the body length in 128-byte steps. A 2048-bit modulus
			// with its zero sign byte is 257 bytes, and 257 / 128 = 2 gives 2048. A 129-byte body
			// gives 1024.
			setKeyLength(Modulus.length / 128 * 1024);
			int pos = 0;
			// A leading zero is the INTEGER sign byte, so it is skipped to let the value fit the
			// fixed buffer.
			if (Modulus[0] == 0)
				pos = 1;

			// The copy right-aligns the value. For a 129-byte body starting with zero, pos is 1,
			// so 128 bytes are copied starting at 256 - 129 + 1 = 128, and bytes 0..127 stay zero.
			// A body that is still too long after the sign byte gives a negative offset, and the
			// catch below turns the resulting exception into a PKIException.
			System.arraycopy(Modulus, 0 + pos, tmpModulus, 256 - Modulus.length + pos, Modulus.length - pos);
			// 第三部分公开指数
			byte[] tmpPubExponent = new byte[256];
			for (int i = 0; i < tmpPubExponent.length; i++)
				tmpPubExponent[i] = (byte) 0;
			asn1String.input(asn1Name.getSubObj(2));
			if (asn1String.getType() != 2)
				throw new Exception("公开指数错误");
			byte[] pubExponent = asn1String.getBody();
			pos = 0;
			if (pubExponent[0] == 0)
				pos = 1;
			System.arraycopy(pubExponent, 0 + pos, tmpPubExponent, 256 - pubExponent.length + pos,
					pubExponent.length - pos);
			// 第四部分
			byte[] tmpPrivateExponent = new byte[256];
			for (int i = 0; i < tmpPrivateExponent.length; i++)
				tmpPrivateExponent[i] = (byte) 0;
			asn1String.input(asn1Name.getSubObj(3));
			if (asn1String.getType() != 2)
				throw new Exception("私有指数错误");
			byte[] PrivateExponent = asn1String.getBody();
			pos = 0;
			if (PrivateExponent[0] == 0)
				pos = 1;
			System.arraycopy(PrivateExponent, 0 + pos, tmpPrivateExponent, 256 - PrivateExponent.length + pos,
					PrivateExponent.length - pos);
			// 第五部分
			byte[] tmpPrime1 = new byte[128];
			for (int i = 0; i < tmpPrime1.length; i++)
				tmpPrime1[i] = (byte) 0;
			asn1String.input(asn1Name.getSubObj(4));
			if (asn1String.getType() != 2)
				throw new Exception("素数因子p错误");
			byte[] Prime1 = asn1String.getBody();
			pos = 0;
			if (Prime1[0] == 0)
				pos = 1;
			// The 128-byte parts are aligned the same way. A 129-byte prime with a sign byte goes
			// to 128 - 129 + 1 = 0 and fills the whole buffer.
			System.arraycopy(Prime1, 0 + pos, tmpPrime1, 128 - Prime1.length + pos, Prime1.length - pos);
			// 第六部分
			byte[] tmpPrime2 = new byte[128];
			for (int i = 0; i < tmpPrime2.length; i++)
				tmpPrime2[i] = (byte) 0;
			asn1String.input(asn1Name.getSubObj(5));
			if (asn1String.getType() != 2)
				throw new Exception("素数因子q错误");
			byte[] Prime2 = asn1String.getBody();
			pos = 0;
			if (Prime2[0] == 0)
				pos = 1;
			System.arraycopy(Prime2, 0 + pos, tmpPrime2, 128 - Prime2.length + pos, Prime2.length - pos);
			// 第七部分
			byte[] tmpPrime1Exponent = new byte[128];
			for (int i = 0; i < tmpPrime1Exponent.length; i++)
				tmpPrime1Exponent[i] = (byte) 0;
			asn1String.input(asn1Name.getSubObj(6));
			if (asn1String.getType() != 2)
				throw new Exception("模值错误");
			byte[] Prime1Exponent = asn1String.getBody();
			pos = 0;
			if (Prime1Exponent[0] == 0)
				pos = 1;
			System.arraycopy(Prime1Exponent, 0 + pos, tmpPrime1Exponent, 128 - Prime1Exponent.length + pos,
					Prime1Exponent.length - pos);
			// 第八部分
			byte[] tmpPrime2Exponent = new byte[128];
			for (int i = 0; i < tmpPrime2Exponent.length; i++)
				tmpPrime2Exponent[i] = (byte) 0;
			asn1String.input(asn1Name.getSubObj(7));
			if (asn1String.getType() != 2)
				throw new Exception("模值错误");
			byte[] Prime2Exponent = asn1String.getBody();
			pos = 0;
			if (Prime2Exponent[0] == 0)
				pos = 1;
			System.arraycopy(Prime2Exponent, 0 + pos, tmpPrime2Exponent, 128 - Prime2Exponent.length + pos,
					Prime2Exponent.length - pos);
			// 第九部分
			byte[] tmpCoefficient = new byte[128];
			for (int i = 0; i < tmpCoefficient.length; i++)
				tmpCoefficient[i] = (byte) 0;
			asn1String.input(asn1Name.getSubObj(8));
			if (asn1String.getType() != 2)
				throw new Exception("模值错误");
			byte[] Coefficient = asn1String.getBody();
			pos = 0;
			if (Coefficient[0] == 0)
				pos = 1;
			System.arraycopy(Coefficient, 0 + pos, tmpCoefficient, 128 - Coefficient.length + pos,
					Coefficient.length - pos);

			setModulus(tmpModulus);
			setPublicExponent(tmpPubExponent);
			setPrivateExponent(tmpPrivateExponent);
			setPrime1(tmpPrime1);
			setPrime2(tmpPrime2);
			setPrime1Exponent(tmpPrime1Exponent);
			setPrime2Exponent(tmpPrime2Exponent);
			setCoefficient(tmpCoefficient);
		} catch (Exception ex) {
			// Every parse failure ends here, including a wrong element count or a non-INTEGER
			// element, and is reported to the caller as a PKIException.
			ex.printStackTrace();
			throw new PKIException(1, "");
		}
	}

	/**
	 * Writes the layout that parseGMPrivateKey reads, with bytes 0, 2 and 3 set to zero. Every
	 * part must already have its full width or a copy throws. Each call also prints the key length
	 * to standard output.
	 */
	public byte[] getGMPrivateKey() {
		byte[] tmpPrivateKey = new byte[1412];
		tmpPrivateKey[0] = 0;
		System.out.println(getKeyLength());
		// For example, 2048 / 256 = 8, the same unit that the parser multiplies back by 256.
		tmpPrivateKey[1] = (byte) (this.getKeyLength() / 256);
		tmpPrivateKey[2] = 0;
		tmpPrivateKey[3] = 0;

		System.arraycopy(getModulus(), 0, tmpPrivateKey, 4, 256);
		System.arraycopy(getPublicExponent(), 0, tmpPrivateKey, 260, 256);
		System.arraycopy(getPrivateExponent(), 0, tmpPrivateKey, 516, 256);
		System.arraycopy(getPrime1(), 0, tmpPrivateKey, 772, 128);
		System.arraycopy(getPrime2(), 0, tmpPrivateKey, 900, 128);
		System.arraycopy(getPrime1Exponent(), 0, tmpPrivateKey, 1028, 128);
		System.arraycopy(getPrime2Exponent(), 0, tmpPrivateKey, 1156, 128);
		System.arraycopy(getCoefficient(), 0, tmpPrivateKey, 1284, 128);

		return tmpPrivateKey;
	}

	/**
	 * Writes the layout that parseClientPrivateKey reads, with header bytes 00 00 01 00 00, then
	 * the unit byte and two zeros. The parser checks only the total length and byte 5.
	 */
	public byte[] getClientPrivateKey() {
		byte[] tmpPrivateKey = new byte[1164];
		tmpPrivateKey[0] = 0;
		tmpPrivateKey[1] = 0;
		tmpPrivateKey[2] = 1;

		tmpPrivateKey[3] = 0;

		tmpPrivateKey[4] = 0;
		tmpPrivateKey[5] = (byte) (this.getKeyLength() / 256);
		tmpPrivateKey[6] = 0;
		tmpPrivateKey[7] = 0;

		System.arraycopy(getModulus(), 0, tmpPrivateKey, 8, 256);
		// Only the last four bytes of the public exponent are written, so an exponent wider than
		// 32 bits loses its high bytes.
		System.arraycopy(getPublicExponent(), 252, tmpPrivateKey, 264, 4);
		System.arraycopy(getPrivateExponent(), 0, tmpPrivateKey, 268, 256);
		System.arraycopy(getPrime1(), 0, tmpPrivateKey,524, 128);
		System.arraycopy(getPrime2(), 0, tmpPrivateKey, 652, 128);
		System.arraycopy(getPrime1Exponent(), 0, tmpPrivateKey,780, 128);
		System.arraycopy(getPrime2Exponent(), 0, tmpPrivateKey,908, 128);
		System.arraycopy(getCoefficient(), 0, tmpPrivateKey, 1036, 128);

		return tmpPrivateKey;
	}

	/**
	 * Each part becomes an INTEGER that holds only its low keyLength/8 bytes, or half that many
	 * for the 128-byte parts. All nine are then wrapped in the order parseASNPrivateKey reads
	 * them.
	 */
	public byte[] getASNPrivateKey() {
		ASN1Maker asn1Seq = new ASN1Maker();

		byte[] bVersion = new byte[] { (new Integer(0)).byteValue() };
		// The byte width of the modulus, for example 2048 / 8 = 256. The 128-byte parts use half
		// of it, here 128.
		int realSzie = this.getKeyLength() / 8;

		ASN1Maker maker = new ASN1Maker();

		// 写入版本号
		maker.add(bVersion);
		// The version is the single byte 0, merged under the same type number 2 that the parser
		// requires of every element.
		bVersion = maker.merge(2);

		maker.clear();
		byte[] tmpByte;
		// Index 256 - realSzie holds the first significant modulus byte. If that byte is negative,
		// meaning its high bit is set, a zero byte is put in front so the INTEGER reads as
		// positive. For 2048 bits the index is 0, and a modulus starting with 0xC3 becomes 257
		// bytes.
		if (getModulus()[256 - this.getKeyLength() / 8] > 127 || getModulus()[256 - this.getKeyLength() / 8] < 0) {
			tmpByte = new byte[realSzie + 1];
			tmpByte[0] = 0;
		} else {
			tmpByte = new byte[realSzie];
		}
		// Copies the low realSzie bytes into the tail of tmpByte, so they land after the sign byte
		// when one was added.
		System.arraycopy(getModulus(), getModulus().length - realSzie, tmpByte, tmpByte.length - realSzie, realSzie);
		asn1Seq.add(tmpByte);
		byte[] modulusByte = asn1Seq.merge(2);
		asn1Seq.clear();

		// Encodes the stored public exponent as a minimal positive INTEGER body.
		byte[] tmpExponent = new BigInteger(1, getPublicExponent()).toByteArray();
		// BigInteger adds a sign byte only when one is needed, so 65537 becomes 01 00 01.
		asn1Seq.add(tmpExponent);
		byte[] publicExponentByte = asn1Seq.merge(2);
		asn1Seq.clear();

		if (getPrivateExponent()[256 - this.getKeyLength() / 8] > 127
				|| getPrivateExponent()[256 - this.getKeyLength() / 8] < 0) {
			tmpByte = new byte[realSzie + 1];
			tmpByte[0] = 0;
		} else {
			tmpByte = new byte[realSzie];
		}
		System.arraycopy(getPrivateExponent(), getPrivateExponent().length - realSzie, tmpByte, tmpByte.length - realSzie,
				realSzie);
		asn1Seq.add(tmpByte);
		byte[] privateExponentByte = asn1Seq.merge(2);
		asn1Seq.clear();
		// In the 128-byte buffers the first significant byte is at (256 - realSzie) / 2. That is 0
		// for 2048 bits and 64 for 1024 bits, where realSzie / 2 is 64.
		if (getPrime1()[(256 - this.getKeyLength() / 8) / 2] > 127
				|| getPrime1()[(256 - this.getKeyLength() / 8) / 2] < 0) {
			tmpByte = new byte[realSzie / 2 + 1];
			tmpByte[0] = 0;
		} else {
			tmpByte = new byte[realSzie / 2];
		}
		System.arraycopy(getPrime1(), getPrime1().length - realSzie / 2, tmpByte, tmpByte.length - realSzie / 2,
				realSzie / 2);
		asn1Seq.add(tmpByte);
		byte[] prime1Byte = asn1Seq.merge(2);
		asn1Seq.clear();

		if (getPrime2()[(256 - this.getKeyLength() / 8) / 2] > 127
				|| getPrime2()[(256 - this.getKeyLength() / 8) / 2] < 0) {
			tmpByte = new byte[realSzie / 2 + 1];
			tmpByte[0] = 0;
		} else {
			tmpByte = new byte[realSzie / 2];
		}
		System.arraycopy(getPrime2(), getPrime2().length - realSzie / 2, tmpByte, tmpByte.length - realSzie / 2,
				realSzie / 2);
		asn1Seq.add(tmpByte);
		byte[] prime2Byte = asn1Seq.merge(2);
		asn1Seq.clear();

		if (getPrime1Exponent()[(256 - this.getKeyLength() / 8) / 2] > 127
				|| getPrime1Exponent()[(256 - this.getKeyLength() / 8) / 2] < 0) {
			tmpByte = new byte[realSzie / 2 + 1];
			tmpByte[0] = 0;
		} else {
			tmpByte = new byte[realSzie / 2];
		}
		System.arraycopy(getPrime1Exponent(), getPrime1Exponent().length - realSzie / 2, tmpByte, tmpByte.length - realSzie / 2,
				realSzie / 2);
		asn1Seq.add(tmpByte);
		byte[] exponent1Byte = asn1Seq.merge(2);
		asn1Seq.clear();

		if (getPrime2Exponent()[(256 - this.getKeyLength() / 8) / 2] > 127
				|| getPrime2Exponent()[(256 - this.getKeyLength() / 8) / 2] < 0) {
			tmpByte = new byte[realSzie / 2 + 1];
			tmpByte[0] = 0;
		} else {
			tmpByte = new byte[realSzie / 2];
		}
		System.arraycopy(getPrime2Exponent(), getPrime2Exponent().length - realSzie / 2, tmpByte, tmpByte.length - realSzie / 2,
				realSzie / 2);
		asn1Seq.add(tmpByte);
		byte[] exponent2Byte = asn1Seq.merge(2);
		asn1Seq.clear();

		if (getCoefficient()[(256 - this.getKeyLength() / 8) / 2] > 127
				|| getCoefficient()[(256 - this.getKeyLength() / 8) / 2] < 0) {
			tmpByte = new byte[realSzie / 2 + 1];
			tmpByte[0] = 0;
		} else {
			tmpByte = new byte[realSzie / 2];
		}
		System.arraycopy(getCoefficient(), getCoefficient().length - realSzie / 2, tmpByte, tmpByte.length - realSzie / 2,
				realSzie / 2);
		asn1Seq.add(tmpByte);
		byte[] coefficientByte = asn1Seq.merge(2);
		asn1Seq.clear();

		// The element order matches sub-objects 0..8 in parseASNPrivateKey, so this output can be
		// passed back in with any type code other than 0 or 1.
		asn1Seq.add(bVersion);
		asn1Seq.add(modulusByte);
		asn1Seq.add(publicExponentByte);
		asn1Seq.add(privateExponentByte);
		asn1Seq.add(prime1Byte);
		asn1Seq.add(prime2Byte);
		asn1Seq.add(exponent1Byte);
		asn1Seq.add(exponent2Byte);
		asn1Seq.add(coefficientByte);

		// 16 is the ASN.1 SEQUENCE tag number, and it wraps the nine encoded elements.
		byte[] retByte = asn1Seq.merge(16);
		return retByte;
	}

	/**
	 * These accessors store and return the array reference itself. Whatever is set here must keep
	 * the widths the export methods copy.
	 */
	public byte[] getPrivateExponent() {
		return this.privateExponent;
	}

	public void setPrivateExponent(byte[] privateExponent) {
		this.privateExponent = privateExponent;
	}

	public byte[] getPrime1() {
		return this.prime1;
	}

	public void setPrime1(byte[] prime1) {
		this.prime1 = prime1;
	}

	public byte[] getPrime2() {
		return this.prime2;
	}

	public void setPrime2(byte[] prime2) {
		this.prime2 = prime2;
	}

	public byte[] getPrime1Exponent() {
		return this.prime1Exponent;
	}

	public void setPrime1Exponent(byte[] prime1Exponent) {
		this.prime1Exponent = prime1Exponent;
	}

	public byte[] getPrime2Exponent() {
		return this.prime2Exponent;
	}

	public void setPrime2Exponent(byte[] prime2Exponent) {
		this.prime2Exponent = prime2Exponent;
	}

	public byte[] getCoefficient() {
		return this.coefficient;
	}

	public void setCoefficient(byte[] coefficient) {
		this.coefficient = coefficient;
	}

	/**
	 * Decodes a base64 ASN.1 key and parses it with type 2, which falls through to the ASN.1
	 * parser. It then prints, as base64, the private key in the 1412-byte layout and the public
	 * key from the inherited getGMPublicKey.
	 */
	public static void main(String[] argu) {
		String privKeyStr = "BASE64_PRIVATE_KEY_PLACEHOLDER";
		BASE64Decoder decoder = new BASE64Decoder();
		BASE64Encoder encoder = new BASE64Encoder();

		try {
			byte[] bprivKey = decoder.decodeBuffer(privKeyStr);
			RSAPrivateKey RSAPrivateKey1 = new RSAPrivateKey(bprivKey, 2, null, 2);
			byte[] bGMKey = RSAPrivateKey1.getGMPrivateKey();
			byte[] bGMPubKey = RSAPrivateKey1.getGMPublicKey();
			System.out.println(encoder.encode(bGMKey));
			System.out.println(encoder.encode(bGMPubKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
