/*
 * Extends the public key holder with RSA CRT parts or an SM2 private scalar, and converts the
 * whole key pair between a tagged "_KEYPAIR" record and a fixed-width GM layout. parsePrivateKey,
 * also reached through PrivateKey, checks the tag and picks RSA when the type field is 1 and SM2
 * otherwise. It writes the public parts through the superclass setters and the private parts
 * through this class's setters. getBelreRixPrivKey rebuilds the tagged record and getGMPrivKey
 * builds the GM layout, both from the stored fields plus asymmAlgo and keyLength, so a key must be
 * parsed or fully set before either is called. After parsing, RSA parts sit right-aligned in
 * zero-filled 256- or 128-byte arrays and SM2 values in 32-byte arrays.
 */
package psic;

import java.math.BigInteger;

/**
 * 明文私钥结构（RSA / SM2）
 * 
 * <pre>
 * 编码格式以 "_KEYPAIR" 开头，后接4字节算法类型与4字节数据长度。
 * RSA: 各分量以4字节长度加数据的形式依次存放
 *      (模数、公钥指数、私钥指数、prime1、prime2、prime1Exponent、prime2Exponent、coefficient)。
 * SM2: 偏移20处为公钥标识0x04，其后依次为X坐标、Y坐标和私钥。
 * </pre>
 */
public class BelreRixPrivateKey extends BelreRixPublicKey {
	/**
	 * RSA 私钥
	 */
	private byte[] privateExponent = null;
	/**
	 * After parsing, prime1, prime2, their exponents and the coefficient each sit right-aligned in
	 * a 128-byte array, half the modulus buffer width.
	 */
	private byte[] prime1 = null;
	private byte[] prime2 = null;
	private byte[] prime1Exponent = null;
	private byte[] prime2Exponent = null;
	private byte[] coefficient = null;

	/**
	 * SM2 私钥
	 */
	private byte[] sm2PrivateKey = null;

	/**
	 * RSA SM2
	 * 
	 * @param bPriavteKey
	 * @throws Exception
	 */
	public void PrivateKey(byte[] bPriavteKey) throws Exception {
		// Delegates to parsePrivateKey, which also overwrites the inherited public fields.
		parsePrivateKey(bPriavteKey);
	}

	/**
	 * RSA或SM2私钥
	 * 
	 * @param bPriavteKey
	 *            RSA/SM2明文私钥编码
	 * @throws Exception
	 */
	public void parsePrivateKey(byte[] bPriavteKey) throws Exception {
		// 判断私钥格式
		byte[] bPrivateKeyType = new byte[8];
		System.arraycopy(bPriavteKey, 0, bPrivateKeyType, 0, 8);
		// The tag is compared ignoring case after decoding with the platform charset; input
		// shorter than 8 bytes makes the arraycopy above throw before this check runs.
		if (!new String(bPrivateKeyType).equalsIgnoreCase("_KEYPAIR")) {
			throw new Exception(" private keyType error");
		}

		byte[] basymAlgo = new byte[4];
		byte[] blen = new byte[4];
		System.arraycopy(bPriavteKey, 8, basymAlgo, 0, 4);
		// The type is read as a signed big-endian int at offset 8, and only the value 1 takes the
		// RSA branch.
		BigInteger asymAlgo = new BigInteger(basymAlgo);
		System.arraycopy(bPriavteKey, 12, blen, 0, 4);
		new BigInteger(blen).intValue();

		if (asymAlgo.intValue() == 1) {
			// 填充RSA算法类型
			super.setAsymmAlgo(0x10000);

			// 公钥模长度
			System.arraycopy(bPriavteKey, 16, blen, 0, 4);
			// Each RSA part is a 4-byte big-endian length followed by its bytes, so each later
			// offset is 20 plus the earlier part sizes plus 4 per length field; a 256-byte modulus
			// puts the exponent length at 276 and the exponent at 280.
			int modulusLen = new BigInteger(blen).intValue();
			// RSA公钥模
			byte[] modulus = new byte[RSAref_MAX_BITS];
			// RSA公钥模长度
			super.setKeyLength(modulusLen * 8);

			for (int i = 0; i < RSAref_MAX_BITS; i++)
				modulus[i] = 0;
			// Right-aligns the modulus in the 256-byte buffer so its leading bytes stay zero; a
			// length above 256 makes the destination offset negative and arraycopy throws
			// IndexOutOfBoundsException.
			System.arraycopy(bPriavteKey, 20, modulus, RSAref_MAX_BITS - modulusLen, modulusLen);
			super.setModulus(modulus);

			// RSA公钥指数长度
			System.arraycopy(bPriavteKey, modulusLen + 20, blen, 0, 4);
			int pubExpLen = new BigInteger(blen).intValue();
			// RSA公钥指数
			byte[] publicExponent = new byte[RSAref_MAX_BITS];
			for (int i = 0; i < RSAref_MAX_BITS; i++)
				publicExponent[i] = 0;
			System.arraycopy(bPriavteKey, modulusLen + 20 + 4, publicExponent, RSAref_MAX_BITS - pubExpLen, pubExpLen);
			super.setPublicExponent(publicExponent);

			// RSA私钥指数长度 privateExponent
			byte[] tmpPrivateExponent = new byte[RSAref_MAX_BITS];
			for (int i = 0; i < tmpPrivateExponent.length; i++)
				tmpPrivateExponent[i] = 0;
			System.arraycopy(bPriavteKey, modulusLen + 24 + pubExpLen, blen, 0, 4);
			int privExpLen = new BigInteger(blen).intValue();
			// The private exponent starts at 28 + modulusLen + pubExpLen: 16 header bytes, the two
			// earlier length fields and its own length field.
			System.arraycopy(bPriavteKey, modulusLen + 28 + pubExpLen, tmpPrivateExponent, RSAref_MAX_BITS - privExpLen,
					privExpLen);
			setPrivateExponent(tmpPrivateExponent);

			// RSA模数的第一个素数长度 prime1
			byte[] tmpPrime1 = new byte[RSAref_MAX_BITS / 2];
			for (int i = 0; i < tmpPrime1.length; i++)
				tmpPrime1[i] = 0;
			System.arraycopy(bPriavteKey, modulusLen + 28 + pubExpLen + privExpLen, blen, 0, 4);
			int Prim1Len = new BigInteger(blen).intValue();
			// Primes and the remaining CRT values go into 128-byte buffers, so each length must be
			// at most 128. Prime1 data starts at 32 + modulusLen + pubExpLen + privExpLen.
			System.arraycopy(bPriavteKey, modulusLen + 32 + pubExpLen + privExpLen, tmpPrime1,
					RSAref_MAX_BITS / 2 - Prim1Len, Prim1Len);
			setPrime1(tmpPrime1);

			// RSA模数的第二个素数长度 prime2
			byte[] tmpPrime2 = new byte[RSAref_MAX_BITS / 2];
			for (int i = 0; i < tmpPrime2.length; i++)
				tmpPrime2[i] = 0;
			System.arraycopy(bPriavteKey, modulusLen + 32 + pubExpLen + privExpLen + Prim1Len, blen, 0, 4);
			int Prim2Len = new BigInteger(blen).intValue();
			System.arraycopy(bPriavteKey, modulusLen + 36 + pubExpLen + privExpLen + Prim1Len, tmpPrime2,
					RSAref_MAX_BITS / 2 - Prim2Len, Prim2Len);
			setPrime2(tmpPrime2);

			// RSA第一个素数的指数长度 prime1Exponent
			byte[] tmpPrime1Exponent = new byte[RSAref_MAX_BITS / 2];
			for (int i = 0; i < tmpPrime1Exponent.length; i++)
				tmpPrime1Exponent[i] = 0;
			System.arraycopy(bPriavteKey, modulusLen + 36 + pubExpLen + privExpLen + Prim1Len + Prim2Len, blen, 0, 4);
			int Exponent1Len = new BigInteger(blen).intValue();
			System.arraycopy(bPriavteKey, modulusLen + 40 + pubExpLen + privExpLen + Prim1Len + Prim2Len, tmpPrime1Exponent,
					RSAref_MAX_BITS / 2 - Exponent1Len, Exponent1Len);
			setPrime1Exponent(tmpPrime1Exponent);

			// RSA第二个素数的指数长度 prime2Exponent
			byte[] tmpPrime2Exponent = new byte[RSAref_MAX_BITS / 2];
			for (int i = 0; i < tmpPrime2Exponent.length; i++)
				tmpPrime2Exponent[i] = 0;
			System.arraycopy(bPriavteKey, modulusLen + 40 + pubExpLen + privExpLen + Prim1Len + Prim2Len + Exponent1Len,
					blen, 0, 4);
			int Exponent2Len = new BigInteger(blen).intValue();
			System.arraycopy(bPriavteKey, modulusLen + 44 + pubExpLen + privExpLen + Prim1Len + Prim2Len + Exponent1Len,
					tmpPrime2Exponent, RSAref_MAX_BITS / 2 - Exponent2Len, Exponent2Len);
			setPrime2Exponent(tmpPrime2Exponent);

			// RSA系数长度 coefficient
			byte[] tmpCoefficient = new byte[RSAref_MAX_BITS / 2];
			for (int i = 0; i < tmpCoefficient.length; i++)
				tmpCoefficient[i] = 0;
			System.arraycopy(bPriavteKey,
					modulusLen + 44 + pubExpLen + privExpLen + Prim1Len + Prim2Len + Exponent1Len + Exponent2Len, blen,
					0, 4);
			int CoefficientLen = new BigInteger(blen).intValue();
			System.arraycopy(bPriavteKey,
					modulusLen + 48 + pubExpLen + privExpLen + Prim1Len + Prim2Len + Exponent1Len + Exponent2Len,
					tmpCoefficient, RSAref_MAX_BITS / 2 - CoefficientLen, CoefficientLen);
			// The coefficient is the last RSA part, and any bytes after it are ignored.
			setCoefficient(tmpCoefficient);
		} else {
			// 填充SM2算法类型
			super.setAsymmAlgo(0x00020100);

			// 解析长度
			System.arraycopy(bPriavteKey, 12, blen, 0, 4);
			// The SM2 length at offset 12 covers the marker, four parameter bytes and three equal
			// values, so (length - 5) / 3 gives each size: 101 yields 32 bytes, or 256 bits.
			int keyLen = new BigInteger(blen).intValue();
			keyLen = (keyLen - 5) / 3;
			super.setKeyLength(keyLen * 8);

			// 解析ECC公钥X轴：
			byte[] xCoordinate = new byte[32];
			// X starts at 21, just past offset 20, whose 0x04 marker is not checked. Y and the
			// private key each follow keyLen bytes later, and a size above 32 overflows the
			// 32-byte buffers and throws.
			System.arraycopy(bPriavteKey, 21, xCoordinate, 0, keyLen);
			super.setxCoordinate(xCoordinate);

			// 解析ECC公钥Y轴：
			byte[] yCoordinate = new byte[32];
			System.arraycopy(bPriavteKey, keyLen + 21, yCoordinate, 0, keyLen);
			super.setyCoordinate(yCoordinate);

			// 解析SM2私钥
			byte[] privatData = new byte[32];
			System.arraycopy(bPriavteKey, keyLen * 2 + 21, privatData, 0, keyLen);
			this.setSm2PrivateKey(privatData);
		}

	}

	/**
	 * 获得明文私钥结构编码
	 * 
	 * @return 明文私钥结构编码
	 */
	public byte[] getBelreRixPrivKey() {
		byte[] key = null;
		// Encoding branches on the stored algorithm value, and anything other than 0x10000 is
		// written as SM2.
		if (super.getAsymmAlgo() == 0x10000) {
			// RSA
			key = new byte[9 * (super.getKeyLength() / 2 / 8) + 35 + 16];

			// The size uses h = keyLength/16, half the modulus bytes. The modulus and private
			// exponent take 2h each and the five CRT parts h each, 9h in all, plus 51 bytes for
			// header, length fields and a 3-byte exponent; 2048 bits gives 9*128 + 51 = 1203
			// bytes.
			System.arraycopy("_KEYPAIR".getBytes(), 0, key, 0, 8);
			/* 设置非对称算法类型 */
			byte[] basymAlgo = new byte[4];
			// The type field is big-endian 1, matching the RSA test in parsePrivateKey.
			basymAlgo[3] = 1;
			System.arraycopy(basymAlgo, 0, key, 8, basymAlgo.length);

			/* 设置RSA公私钥数据结构总长度 */
			byte[] dataLen = new BigInteger(Integer.toString(9 * (super.getKeyLength() / 2 / 8) + 35)).toByteArray();
			// The length field is the total minus the 16-byte header, 9h + 35. The minimal
			// big-endian bytes from toByteArray are right-aligned into offsets 12..15, so 1187
			// becomes 0x04A3 at 14..15.
			for (int i = 0; i < 4; i++)
				key[i + 12] = 0;
			System.arraycopy(dataLen, 0, key, 16 - dataLen.length, dataLen.length);

			/* 设置模长 */
			dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8)).toByteArray();
			for (int i = 0; i < 4; i++)
				key[i + 16] = 0;
			// The modulus byte count goes to offsets 16..19; for 256, toByteArray yields 0x01
			// 0x00, two bytes.
			System.arraycopy(dataLen, 0, key, 20 - dataLen.length, dataLen.length);

			/* 设置公钥模数 */
			System.arraycopy(super.getModulus(), RSAref_MAX_BITS - super.getKeyLength() / 8, key, 20,
					super.getKeyLength() / 8);

			/* 设置公钥指数长度 */
			for (int i = 0; i < 4; i++)
				key[20 + super.getKeyLength() / 8 + i] = 0;
			// The public exponent length is fixed at RSAref_MAX_EXPONENT - 1 = 3, and only the low
			// three bytes of the 256-byte buffer are copied, which holds an exponent such as 65537
			// (0x010001).
			dataLen = new BigInteger(Integer.toString(RSAref_MAX_EXPONENT - 1)).toByteArray();
			System.arraycopy(dataLen, 0, key, (24 + super.getKeyLength() / 8) - dataLen.length, dataLen.length);

			/* 设置公钥指数 */
			System.arraycopy(super.getPublicExponent(), RSAref_MAX_BITS - (RSAref_MAX_EXPONENT - 1), key,
					24 + super.getKeyLength() / 8, RSAref_MAX_EXPONENT - 1);

			/* 设置私钥指数长度 */
			dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8)).toByteArray();
			// The private exponent length field spans 27 + modulus bytes to 31 + modulus bytes (20
			// + modulus + 4 + 3), and its data is written with the modulus length, not a stored
			// one.
			System.arraycopy(dataLen, 0, key, 31 + super.getKeyLength() / 8 - dataLen.length, dataLen.length);
			/* 设置私钥指数 */
			System.arraycopy(this.getPrivateExponent(), RSAref_MAX_BITS - super.getKeyLength() / 8, key,
					31 + super.getKeyLength() / 8, super.getKeyLength() / 8);

			/* 设置第一个素数的长度 */
			dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8 / 2)).toByteArray();
			// From here on, each part is h bytes after a 4-byte length. Prime1 data sits at 35 +
			// 4h, prime2 at 39 + 5h, the exponents at 43 + 6h and 47 + 7h, and the coefficient at
			// 51 + 8h, ending exactly at the array size. These fields need no zeroing because a
			// new Java array is already zero.
			System.arraycopy(dataLen, 0, key, 35 + super.getKeyLength() / 8 * 2 - dataLen.length, dataLen.length);
			/* 设置第一个素数 */
			System.arraycopy(this.getPrime1(), RSAref_MAX_BITS / 2 - super.getKeyLength() / 8 / 2, key,
					35 + super.getKeyLength() / 8 * 2, super.getKeyLength() / 8 / 2);

			/* 设置第二个素数的长度 */
			dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8 / 2)).toByteArray();
			System.arraycopy(dataLen, 0, key, 39 + super.getKeyLength() / 8 / 2 * 5 - dataLen.length, dataLen.length);
			/* 设置第二个素数 */
			System.arraycopy(this.getPrime2(), RSAref_MAX_BITS / 2 - super.getKeyLength() / 8 / 2, key, 39
					+ super.getKeyLength() / 8 / 2 * 5, super.getKeyLength() / 8 / 2);

			/* 设置第一个素数指数的长度 */
			dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8 / 2)).toByteArray();
			// Each CRT part is read from offset 128 - h of its buffer, which relies on the
			// right-aligned 128-byte layout that parsePrivateKey produces.
			System.arraycopy(dataLen, 0, key, 43 + super.getKeyLength() / 8 / 2 * 6 - dataLen.length, dataLen.length);
			/* 设置第一个素数指数 */
			System.arraycopy(this.getPrime1Exponent(), RSAref_MAX_BITS / 2 - super.getKeyLength() / 8 / 2, key,
					43 + super.getKeyLength() / 8 / 2 * 6, super.getKeyLength() / 8 / 2);

			/* 设置第二个素数指数的长度 */
			dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8 / 2)).toByteArray();
			System.arraycopy(dataLen, 0, key, 47 + super.getKeyLength() / 8 / 2 * 7 - dataLen.length, dataLen.length);
			/* 设置第二个素数指数 */
			System.arraycopy(this.getPrime2Exponent(), RSAref_MAX_BITS / 2 - super.getKeyLength() / 8 / 2, key,
					47 + super.getKeyLength() / 8 / 2 * 7, super.getKeyLength() / 8 / 2);

			/* 设置系数的长度 */
			dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8 / 2)).toByteArray();
			System.arraycopy(dataLen, 0, key, 51 + super.getKeyLength() / 8 / 2 * 8 - dataLen.length, dataLen.length);
			/* 设置系数 */
			System.arraycopy(this.getCoefficient(), RSAref_MAX_BITS / 2 - super.getKeyLength() / 8 / 2, key,
					51 + super.getKeyLength() / 8 / 2 * 8, super.getKeyLength() / 8 / 2);
		} else {
			// The SM2 record is 21 header bytes, then X, Y and the private key of keyLength/8
			// bytes each. 256 bits gives 117 bytes and a length field of 101, which
			// parsePrivateKey turns back into 32.
			key = new byte[super.getKeyLength() / 8 * 3 + 21];
			// SM2
			/* 设置类型 */
			System.arraycopy("_KEYPAIR".getBytes(), 0, key, 0, "_KEYPAIR".length());

			/* 设置非对称算法类型 */
			byte[] basymAlgo = new byte[4];
			// Type 4 is written here; parsePrivateKey treats any value other than 1 as SM2, so the
			// record reads back as SM2.
			basymAlgo[3] = 4;
			System.arraycopy(basymAlgo, 0, key, 8, basymAlgo.length);

			/* 设置数据长度 */
			byte[] dataLen = new BigInteger(Integer.toString(super.getKeyLength() / 8 * 3 + 5)).toByteArray();
			for (int i = 0; i < 4; i++)
				key[i + 12] = 0;
			System.arraycopy(dataLen, 0, key, 16 - dataLen.length, dataLen.length);

			/* 设置参数字段 */
			byte bPara[] = new byte[4];
			// The parameter field ends in 7; the parser skips offsets 16..19.
			bPara[3] = 7;
			System.arraycopy(bPara, 0, key, 16, 4);

			/* 设置公钥标识 */
			key[20] = 0x04;

			/* X轴数据 */
			System.arraycopy(this.getxCoordinate(), 0, key, 21, super.getKeyLength() / 8);

			/* Y轴数据 */
			System.arraycopy(this.getyCoordinate(), 0, key, super.getKeyLength() / 8 + 21, super.getKeyLength() / 8);

			/* 私钥数据 */
			System.arraycopy(this.getSm2PrivateKey(), 0, key, super.getKeyLength() / 8 * 2 + 21, super.getKeyLength() / 8);
		}
		return key;
	}

	/**
	 * 获取GM格式RSA或SM2算法私钥
	 * 
	 * @return RSA/SM2私钥明文
	 */
	public byte[] getGMPrivKey() {
		byte[] key = null;
		// The GM RSA layout is a 4-byte header, three full 256-byte buffers for the modulus and
		// both exponents, then five 128-byte CRT buffers, 1412 bytes in all. Each source array
		// must be at least that wide or arraycopy throws.
		if (super.getAsymmAlgo() == 0x10000) {
			key = new byte[4 + RSAref_MAX_BITS * 3 + RSAref_MAX_BITS / 2 * 5];
			key[0] = 0;
			// The second header byte is keyLength/256, so 2048 bits gives 8 and 1024 gives 4; the
			// other header bytes stay zero.
			key[1] = (byte) (super.getKeyLength() / 256);
			key[2] = 0;
			key[3] = 0;

			System.arraycopy(super.getModulus(), 0, key, 4, RSAref_MAX_BITS);
			System.arraycopy(super.getPublicExponent(), 0, key, 4 + RSAref_MAX_BITS, RSAref_MAX_BITS);
			System.arraycopy(this.getPrivateExponent(), 0, key, 4 + RSAref_MAX_BITS * 2, RSAref_MAX_BITS);
			System.arraycopy(this.getPrime1(), 0, key, 4 + RSAref_MAX_BITS * 3, RSAref_MAX_BITS / 2);
			System.arraycopy(this.getPrime2(), 0, key, 4 + RSAref_MAX_BITS * 3 + RSAref_MAX_BITS / 2 * 1, RSAref_MAX_BITS / 2);
			System.arraycopy(this.getPrime1Exponent(), 0, key, 4 + RSAref_MAX_BITS * 3 + RSAref_MAX_BITS / 2 * 2, RSAref_MAX_BITS / 2);
			System.arraycopy(this.getPrime2Exponent(), 0, key, 4 + RSAref_MAX_BITS * 3 + RSAref_MAX_BITS / 2 * 3, RSAref_MAX_BITS / 2);
			System.arraycopy(this.getCoefficient(), 0, key, 4 + RSAref_MAX_BITS * 3 + RSAref_MAX_BITS / 2 * 4, RSAref_MAX_BITS / 2);
		} else {
			// The GM SM2 layout is a header whose second byte is 1, followed by the 32-byte
			// private key, 36 bytes; X and Y are not written.
			key = new byte[4 + ECCref_MAX_LEN];
			key[0] = 0;
			key[1] = 1;
			key[2] = 0;
			key[3] = 0;
			System.arraycopy(this.getSm2PrivateKey(), 0, key, 4, ECCref_MAX_LEN);
		}
		return key;
	}

	public byte[] getSm2PrivateKey() {
		return sm2PrivateKey;
	}

	/**
	 * Stores the caller's array without copying. Encoders later read 32 bytes from it for GM
	 * output and keyLength/8 bytes for the tagged record.
	 */
	public void setSm2PrivateKey(byte[] sm2PrivateKey) {
		this.sm2PrivateKey = sm2PrivateKey;
	}

	public byte[] getPrivateExponent() {
		return privateExponent;
	}

	public void setPrivateExponent(byte[] privateExponent) {
		this.privateExponent = privateExponent;
	}

	public byte[] getPrime1() {
		return prime1;
	}

	public void setPrime1(byte[] prime1) {
		this.prime1 = prime1;
	}

	public byte[] getPrime2() {
		return prime2;
	}

	public void setPrime2(byte[] prime2) {
		this.prime2 = prime2;
	}

	public byte[] getPrime1Exponent() {
		return prime1Exponent;
	}

	public void setPrime1Exponent(byte[] prime1Exponent) {
		this.prime1Exponent = prime1Exponent;
	}

	public byte[] getPrime2Exponent() {
		return prime2Exponent;
	}

	public void setPrime2Exponent(byte[] prime2Exponent) {
		this.prime2Exponent = prime2Exponent;
	}

	public byte[] getCoefficient() {
		return coefficient;
	}

	public void setCoefficient(byte[] coefficient) {
		this.coefficient = coefficient;
	}

}
