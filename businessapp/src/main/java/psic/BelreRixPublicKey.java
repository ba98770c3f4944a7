/*
 * Holds an RSA or SM2 public key and converts it between a tagged "_PUBKEY_" record, parsed by
 * PublicKey and rebuilt by getBelreRixPubKey, and a fixed-width layout from getGMPubKey. Parsing
 * fills asymmAlgo (0x10000 for RSA, 0x00020100 otherwise) and keyLength in bits. For RSA it also
 * fills the modulus and exponent, right-aligned in zero-filled 256-byte arrays; for SM2 it fills
 * 32-byte X and Y coordinates. Both encoders read these fields back, so they must be filled first,
 * either by parsing or through the setters. BelreRixPrivateKey reuses the fields and constants
 * through the public accessors.
 */
package psic;

import java.math.BigInteger;

/**
 * 明文公钥结构（RSA / SM2）
 * 
 * <pre>
 * 编码格式以 "_PUBKEY_" 开头，后接4字节算法类型与4字节数据长度。
 * RSA: 4字节模长、模数、4字节公钥指数长度、公钥指数。
 * SM2: 偏移20处为公钥标识0x04，其后依次为X坐标和Y坐标。
 * </pre>
 */
public class BelreRixPublicKey {
	/**
	 * Used as a byte count: RSA modulus and exponent buffers hold this many bytes, enough for a
	 * 2048-bit modulus, and CRT buffers use half of it.
	 */
	public static final int RSAref_MAX_BITS = 256;
	/**
	 * Encoders write RSAref_MAX_EXPONENT - 1 = 3 bytes of public exponent, taken from the low end
	 * of the buffer.
	 */
	public static final int RSAref_MAX_EXPONENT = 4;
	/**
	 * Byte width of each SM2 coordinate, and of the private key, in the GM layouts.
	 */
	public static final int ECCref_MAX_LEN = 32;

	/**
	 * 非对称算法类型
	 */
	private int asymmAlgo;
	/**
	 * 密钥长度（以位计算）
	 */
	private int keyLength;
	/**
	 * RSA公钥模
	 */
	private byte[] modulus = null;
	/**
	 * RSA公钥
	 */
	private byte[] publicExponent = null;

	/**
	 * ECC公钥X坐标
	 */
	private byte[] xCoordinate = null;

	/**
	 * ECC公钥Y坐标
	 */
	private byte[] yCoordinate = null;

	/**
	 * Parses an encoded "_PUBKEY_" record into this object's fields; exceptions from a wrong tag
	 * or out-of-range lengths propagate to the caller.
	 */
	public void PublicKey(byte[] bPublicKey) throws Exception {
		parsePublicKey(bPublicKey);
	}

	/**
	 * 解析公钥数据结构，并将各项数据分别填入对应的NetCAPublicKey各个属性
	 * 
	 * @param bPublicKey
	 *            公钥编码值
	 * @throws Exception
	 *             公钥数据结构错误
	 */
	private void parsePublicKey(byte[] bPublicKey) throws Exception {
		// 判断RSA还是SM2公钥格式
		byte[] bPubKeyType = new byte[8];
		System.arraycopy(bPublicKey, 0, bPubKeyType, 0, 8);
		// The tag is compared ignoring case after decoding with the platform charset.
		if (!new String(bPubKeyType).equalsIgnoreCase("_PUBKEY_")) {
			throw new Exception(" public keyType error");
		}
		/* 非对称算法类型 */
		byte[] basymAlgo = new byte[4];
		byte[] blen = new byte[4];
		System.arraycopy(bPublicKey, 8, basymAlgo, 0, 4);
		// The type is read as a signed big-endian integer, and only the value 1 selects RSA; any
		// other value falls to the SM2 branch.
		BigInteger asymAlgo = new BigInteger(basymAlgo);
		System.arraycopy(bPublicKey, 12, blen, 0, 4);

		new BigInteger(blen).intValue();

		if (asymAlgo.intValue() == 1) {
			asymmAlgo = 0x10000;

			// RSA 公钥模
			System.arraycopy(bPublicKey, 16, blen, 0, 4);
			// The modulus byte length comes from offset 16, and keyLength stores it in bits, so
			// 256 bytes gives 2048.
			int modulusLen = new BigInteger(blen).intValue();
			modulus = new byte[RSAref_MAX_BITS];
			keyLength = modulusLen * 8;

			for (int i = 0; i < RSAref_MAX_BITS; i++)
				modulus[i] = 0;

			// Copies the modulus right-aligned so its leading bytes stay zero; a length above 256
			// makes the destination offset negative and arraycopy throws
			// IndexOutOfBoundsException.
			System.arraycopy(bPublicKey, 20, modulus, RSAref_MAX_BITS - modulusLen, modulusLen);

			// RSA公钥指数长度
			publicExponent = new byte[RSAref_MAX_BITS];
			for (int i = 0; i < RSAref_MAX_BITS; i++)
				publicExponent[i] = 0;
			// The exponent length field follows the modulus at 20 + modulusLen, and the exponent
			// bytes start four bytes later, again right-aligned.
			System.arraycopy(bPublicKey, 20 + modulusLen, blen, 0, 4);
			int pubExpLen = new BigInteger(blen).intValue();
			System.arraycopy(bPublicKey, 20 + modulusLen + 4, publicExponent, RSAref_MAX_BITS - pubExpLen, pubExpLen);
		} else {
			// 填充SM2算法类型
			asymmAlgo = 0x00020100;
			// 解析长度
			System.arraycopy(bPublicKey, 12, blen, 0, 4);
			// The SM2 length covers the 0x04 marker, four parameter bytes and two coordinates, so
			// (length - 5) / 2 gives the coordinate size: 69 yields 32 bytes, or 256 bits.
			int keyLen = new BigInteger(blen).intValue();
			keyLen = (keyLen - 5) / 2;
			setKeyLength(keyLen * 8);
			// 解析ECC公钥X轴：
			xCoordinate = new byte[32];
			// Coordinates start at 21, after offset 20, whose marker is not checked; a size above
			// 32 overflows the 32-byte buffers and throws.
			System.arraycopy(bPublicKey, 21, xCoordinate, 0, keyLen);

			// 解析ECC公钥Y轴：
			yCoordinate = new byte[32];
			System.arraycopy(bPublicKey, 21 + keyLen, yCoordinate, 0, keyLen);
		}
	}

	/**
	 * 获得公钥结构编码
	 * 
	 * @return 公钥结构编码
	 */
	public byte[] getBelreRixPubKey() {

		byte[] key = null;
		if (asymmAlgo == 0x10000) {
			// The size is an 8-byte tag, 4-byte type, 4-byte length, 4-byte modulus length, the
			// modulus, a 4-byte exponent length and 3 exponent bytes. A 2048-bit key gives 256 +
			// 27 = 283 bytes.
			key = new byte[(getKeyLength() / 8) + 3 + 24];

			// 设置类型
			System.arraycopy("_PUBKEY_".getBytes(), 0, key, 0, 8);

			/* 设置非对称算法类型 */
			byte[] basymAlgo = new byte[4];
			basymAlgo[3] = 1;
			System.arraycopy(basymAlgo, 0, key, 8, basymAlgo.length);

			/* 设置RSA公钥数据结构总长度 */
			byte[] dataLen = new BigInteger(Integer.toString((getKeyLength() / 8) + 11)).toByteArray();
			for (int i = 0; i < 4; i++)
				key[i + 12] = 0;
			System.arraycopy(dataLen, 0, key, 16 - dataLen.length, dataLen.length);

			/* 设置模长 */
			dataLen = new BigInteger(Integer.toString(getKeyLength() / 8)).toByteArray();
			for (int i = 0; i < 4; i++)
				key[i + 16] = 0;
			System.arraycopy(dataLen, 0, key, 20 - dataLen.length, dataLen.length);

			/* 设置公钥模数 */
			System.arraycopy(getModulus(), RSAref_MAX_BITS - getKeyLength() / 8, key, 20, getKeyLength() / 8);
			/* 设置公钥指数长度 */
			for (int i = 0; i < 4; i++)
				key[20 + getKeyLength() / 8 + i] = 0;
			// The exponent length is fixed at 3 and only the low three bytes are written, which
			// fits an exponent such as 65537 (0x010001).
			dataLen = new BigInteger(Integer.toString(3)).toByteArray();
			System.arraycopy(dataLen, 0, key, 24 + getKeyLength() / 8 - dataLen.length, dataLen.length);

			/* 设置公钥指数 */
			System.arraycopy(getPublicExponent(), RSAref_MAX_BITS - RSAref_MAX_EXPONENT + 1, key, getKeyLength() / 8 + 24,
					RSAref_MAX_EXPONENT - 1);

		} else {
			// The SM2 record is 21 header bytes plus X and Y; 256 bits gives 85 bytes and a length
			// field of 69.
			key = new byte[(getKeyLength() / 8 * 2) + 21];
			// 设置类型
			System.arraycopy("_PUBKEY_".getBytes(), 0, key, 0, "_PUBKEY_".length());

			/* 设置非对称算法类型 */
			byte[] basymAlgo = new byte[4];
			basymAlgo[3] = 0x04;
			System.arraycopy(basymAlgo, 0, key, 8, basymAlgo.length);

			// 设置数据长度
			byte[] dataLen = new BigInteger(Integer.toString((getKeyLength() / 8 * 2) + 5)).toByteArray();
			for (int i = 0; i < 4; i++)
				key[i + 12] = 0;
			System.arraycopy(dataLen, 0, key, 16 - dataLen.length, dataLen.length);

			// 设置参数字段
			byte bPara[] = new byte[4];
			// The parameter field holds 7 in its last byte; parsePublicKey skips these four bytes.
			bPara[3] = 7;
			System.arraycopy(bPara, 0, key, 16, 4);

			/* 公钥标识 */
			key[20] = 0x04;

			/* X轴数据 */
			System.arraycopy(this.getxCoordinate(), 0, key, 21, getKeyLength() / 8);

			/* Y轴数据 */
			System.arraycopy(this.getyCoordinate(), 0, key, getKeyLength() / 8 + 21, getKeyLength() / 8);
		}
		return key;
	}

	/**
	 * 获取GM格式RSA/SM2算法公钥
	 * 
	 * @return RSA/SM2公钥明文
	 */
	public byte[] getGMPubKey() {
		byte[] key = null;
		if (asymmAlgo == 0x10000) {
			// The GM RSA layout is a 4-byte header whose second byte is keyLength/256 (2048 gives
			// 8), then the full 256-byte modulus and exponent buffers, 516 bytes in all. Shorter
			// source arrays make the copy throw.
			key = new byte[RSAref_MAX_BITS * 2 + 4];
			key[0] = 0;
			key[1] = (byte) (keyLength / 256);
			key[2] = 0;
			key[3] = 0;
			System.arraycopy(getModulus(), 0, key, 4, RSAref_MAX_BITS);

			System.arraycopy(getPublicExponent(), 0, key, 4 + RSAref_MAX_BITS, RSAref_MAX_BITS);
		} else {
			// The GM SM2 layout is a header whose second byte is 1, followed by 32-byte X and Y,
			// 68 bytes in all; shorter coordinate arrays make the copy throw.
			key = new byte[4 + ECCref_MAX_LEN * 2];
			key[0] = 0;
			key[1] = 1;
			key[2] = 0;
			key[3] = 0;

			System.arraycopy(getxCoordinate(), 0, key, 4, ECCref_MAX_LEN);

			System.arraycopy(getyCoordinate(), 0, key, 4 + ECCref_MAX_LEN, ECCref_MAX_LEN);
		}
		return key;
	}

	/**
	 * 非对称算法类型
	 * 
	 * @return asymmAlgo
	 */
	public int getAsymmAlgo() {
		return asymmAlgo;
	}

	/**
	 * 非对称算法类型
	 * 
	 * @param asymmAlgo
	 */
	public void setAsymmAlgo(int asymmAlgo) {
		this.asymmAlgo = asymmAlgo;
	}

	/**
	 * RSA 公钥模数
	 * 
	 * @return modulus
	 */
	public byte[] getModulus() {
		return modulus;
	}

	/**
	 * RSA 公钥模数
	 * 
	 * @param modulus
	 */
	public void setModulus(byte[] modulus) {
		this.modulus = modulus;
	}

	/**
	 * RSA 公钥指数
	 * 
	 * @return publicExponent
	 */
	public byte[] getPublicExponent() {
		return publicExponent;
	}

	/**
	 * RSA 公钥指数
	 * 
	 * @param publicExponent
	 */
	public void setPublicExponent(byte[] publicExponent) {
		this.publicExponent = publicExponent;
	}

	/**
	 * 密钥长度（以位计算）
	 * 
	 * @return keyLength
	 */
	public int getKeyLength() {
		return keyLength;
	}

	/**
	 * 密钥长度（以位计算）
	 * 
	 * @param keyLength
	 *            长度
	 */
	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

	/**
	 * ECC 公钥x坐标
	 * 
	 * @return xCoordinate
	 */
	public byte[] getxCoordinate() {
		return xCoordinate;
	}

	/**
	 * ECC 公钥x坐标
	 * 
	 * @param xCoordinate 公钥x坐标
	 */
	public void setxCoordinate(byte[] xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	/**
	 * ECC 公钥y坐标
	 * 
	 * @return yCoordinate
	 */
	public byte[] getyCoordinate() {
		return yCoordinate;
	}

	/**
	 * ECC 公钥y坐标
	 * 
	 * @param yCoordinate 公钥y坐标
	 */
	public void setyCoordinate(byte[] yCoordinate) {
		this.yCoordinate = yCoordinate;
	}

}
