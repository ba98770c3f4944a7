/*
 * Wraps a native public-key handle and forwards encryption, export, encoding and SM2 Z computation
 * to static natives in BelrerixJCrypto. The constructor caches the bit length and algorithm read
 * from the handle, and the getters return those cached values. clone() duplicates the native
 * handle, and free() releases and zeroes it. freePublicKey and the handle-based ComputeSM2Z are
 * package-visible, which lets KeyPair use them on temporary handles it obtains itself.
 */
package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 公钥
public class PublicKey implements Cloneable {

	
	/**
	 * 构造方法
	 */
	PublicKey(long hPublicKey) throws PkiException {
		// Takes ownership of the handle. If a query throws, the exception propagates and the
		// caller frees the raw handle, as clone() and KeyPair.getPublicKey do.
		this.hPublicKey = hPublicKey;
		this.bits = getPublicKeyBits(this.hPublicKey);
		this.algo = getPublicKeyAlgo(this.hPublicKey);
	}

	/**
	 * 释放资源
	 */
	public void free() {
		logger.debug("Enter free()");
		// The zero check and reset make a repeated free() a no-op instead of a second release.
		if(this.hPublicKey != 0) {
			freePublicKey(this.hPublicKey);
			this.hPublicKey = 0;
		}
		logger.debug("Leave free()");
	}

	/**
	 * 导出公钥
	 * @return 公钥信息
	 */
	public byte[] export() {
		logger.debug("Enter export()");
		byte[] ret = export(hPublicKey);
		logger.debug("Leave export()");
		return ret;
	}

	/**
	 * 对公钥进行编码
	 * @return 编码后的公钥数据
	 */
	public byte[] encode() {
		logger.debug("Enter encode()");
		byte[] ret = encode(hPublicKey);
		logger.debug("Leave encode()");
		return ret;
	}


	/**
	 * 获得公钥的位数
	 * @return 公钥的位数
	 */
	public int getBits() {
		logger.debug("Enter getBits()");
		logger.debug("Leave getBits(),return {}",this.bits);
		return this.bits;
	}
	
	
	/**
	 * 获得公钥的算法
	 */
	public int getAlgorithm() {
		logger.debug("Enter getAlgorithm()");
		logger.debug("Leave getAlgorithm(),return {}",this.algo);
		return this.algo;
	}


	
	/**
	 * 复制公钥
	 */
	public Object clone() {
		logger.debug("Enter clone()");
		// Duplicates the native handle, so the copy must be freed on its own. Both duplication and
		// wrapping failures return null, and in the wrapping case the duplicate is freed first.
		long newPublicKey = dupPublicKey(this.hPublicKey);
		if(newPublicKey == 0) {
			logger.debug("Leave clone(),dupPublicKey Fail");
			return null;
		}
		PublicKey pubKey = null;
		try {
			pubKey = new PublicKey(newPublicKey);
		} catch(Exception e) {
			logger.warn("clone() catch exception",e);
			logger.debug("Leave clone(),return null");
			freePublicKey(newPublicKey);
			return null;
		}
		logger.debug("Leave clone()");
		return pubKey;
	}


	/**
	 * 加密数据
	 * @param algo 加密算法标识
	 * @param clear 待加密数据
	 * @return 加密后的数据
	 */
	public byte[] encrypt(int algo, byte[] clear) throws PkiException {
		// Encrypts the whole array. clear must be non-null because its length is read here.
		return encrypt(algo, clear,0,clear.length);
	}

	/**
	 * 加密数据
	 * @param algo 加密算法标识
	 * @param clear 待加密数据所在的缓冲区
	 * @param offset 待加密数据在缓冲区中的偏移量
	 * @param length 待加密数据长度
	 * @return 加密后的数据
	 */
	public byte[] encrypt(int algo, byte[] clear,int offset,int length) throws PkiException{
		logger.debug("Enter encrypt(int algo, byte[] clear,int offset,int length),algo={},offset={},length={}",algo,offset,length);
		// offset and length are not checked in Java and go to native code unchanged.
		byte[] ret = encrypt(hPublicKey,algo, clear,offset,length);
		logger.debug("Leave encrypt(int algo, byte[] clear,int offset,int length)");
		return ret;
	}
	
	/**
	 * SM2 计算ENTL，ID，A，b，Xa，Ya
	 * @param hashAlgo 算法标识
     * @param id 用户标识
     * @return 计算结果
	 */
	public byte[] ComputeSM2Z(int hashAlgo, byte[] id) throws PkiException {
		logger.debug("Enter ComputeSM2Z(int hashAlgo,byte[] id),hashAlgo={}",hashAlgo);
		byte[] ret = ComputeSM2Z(hPublicKey, hashAlgo, id);
		logger.debug("Leave ComputeSM2Z(int hashAlgo,byte[] id)");
		return ret;
	}
	
	/**
	 * SM2 计算ENTL，ID，A，b，Xa，Ya，目的是和其他设备兼容，id默认16个字节，其字节值为“1234567812345678”
	 * @param hashAlgo 算法标识
     * @return 计算结果
	 */
	public byte[] ComputeSM2Z(int hashAlgo) throws PkiException {
		// Fixed 16-byte default id, passed through the same path as the two-argument overload.
		byte [] id = new byte[]{0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38,0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38};
		return ComputeSM2Z(hashAlgo,id);
	}
	
	private static native byte[] encrypt(long hPublicKey, int algo, byte[] clear,int offset, int length);
	private static native long dupPublicKey(long hPublicKey);
	static native void freePublicKey(long hPublicKey);
	private static native byte[] export(long hPublicKey);
	private static native byte [] encode(long hPublicKey);
	private static native int getPublicKeyBits(long hPublicKey);
	private static native int getPublicKeyAlgo(long hPublicKey);
	static native byte[] ComputeSM2Z(long hPublicKey, int hashAlgo,byte[] id);

	/**
	 * Package-visible so KeyPair and other package classes can read the handle. It is 0 after
	 * free().
	 */
	long hPublicKey;
	private int bits;
	private int algo;
	private final Logger logger = LoggerFactory.getLogger(PublicKey.class);
	static {
    	// Loaded on class initialisation so the natives are linked before the first constructor or
    	// static call.
    	System.loadLibrary("BelrerixJCrypto");
	}
}
