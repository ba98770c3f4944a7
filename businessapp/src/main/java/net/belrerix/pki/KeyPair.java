/*
 * Wraps a native key-pair handle (a long kept in hKeyPair) and forwards every operation to a
 * static native method in the BelrerixJCrypto library, which is loaded when the class initialises.
 * On construction, type, label, algorithm and bit length are read from the handle once and cached,
 * so the getters return those cached values without calling native code again. Methods that hand
 * out a Device, PublicKey or Certificate wrap a fresh native handle that the caller then owns and
 * must free. free() releases this object's own handle and zeroes it. findKeyPair is the public
 * static entry point that locates a pair on a device and builds an instance around the returned
 * handle.
 */
package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 密钥对
public class KeyPair implements Cloneable {
     /**
     * RSA公钥算法
     */
    public static final int RSA = 1;

	/**
	 * DSA公钥算法
	 */
	public static final int DSA = 2;
	
	/**
	 * DH公钥算法
	 */
		
	public static final int DH = 3;
	
	/**
	 * ECC公钥算法
	 */
		
	public static final int ECC = 4;
		
	/**
	 * RSA_PKCS1_V1_5_ENC算法用于加密
	 */
	public static final int RSA_PKCS1_V1_5_ENC  	= 16;
	
	/**
	 * RSA_RAW_ENC算法用于加密
	 */
	public static final int RSA_RAW_ENC 			= 48;
	
	/**
	 * 密钥类型用于加密
	 */
	public static final int ENCRYPT = 1;
	
	/**
	 * 密钥类型用于签名
	 */
	public static final int SIGNATURE = 2;
	
	/**
	 * 密钥类型用于密钥协议
	 */
	public static final int KEYAGREEMENT = 3;
	
	/**
	 * SM2算法用于加密
	 */
	public static final int SM2_ENC 				= 64;
    /**
     * 构造方法
     */
	KeyPair(long hKeyPair) throws PkiException {
		// Package-private, so instances are created only from a native handle already held inside
		// the package, as findKeyPair and clone do; the new object takes over that handle.
		init(hKeyPair);
	}
	
	/**
	 * The handle is stored first because every native query below reads it. Exceptions from the
	 * type, algorithm and bits queries propagate to the caller, while any failure reading or
	 * decoding the label is caught and leaves an empty label.
	 */
	private void init(long hKeyPair) throws PkiException {
		this.hKeyPair = hKeyPair;
		this.type = getKeyPairType(this.hKeyPair);
		try {
			byte [] labelotcs = getKeyPairLabel(this.hKeyPair);
			// UTF-8 matches the encoding findKeyPair uses when it sends a label down to the native
			// search.
			this.label = new String (labelotcs,"UTF-8");
		} catch (Exception e) {
			this.label = "";
		}
		this.algo = getKeyPairAlgo(this.hKeyPair);
		this.bits = getKeyPairBits(this.hKeyPair);
	}

    /**
     * 释放资源
     */
	public void free() {
		logger.debug("Enter free()");
		// The zero check plus the reset to 0 make free() idempotent: a second call finds 0 and
		// skips freeKeyPair, so the same handle is never released twice.
		if(this.hKeyPair != 0) {
			freeKeyPair(this.hKeyPair);
			this.hKeyPair = 0;
		}
		logger.debug("Leave free()");
	}
	
    /**
     * 复制密钥对
     */
	public Object clone() {
		logger.debug("Enter clone()");
		// Duplicates the native handle rather than copying fields, so the clone is an independent
		// object the caller must free separately. Failure is reported as null instead of an
		// exception.
		long newKeyPair = dupKeyPair(this.hKeyPair);
		if(newKeyPair == 0) {
			logger.debug("Leave clone(),return null");
			return null;
		}
		KeyPair kp = null;
		try {
			kp = new KeyPair(newKeyPair);
		} catch(Exception e) {
			logger.warn("clone() catch exception",e);
			logger.debug("Leave clone(),return null");
			// The duplicate has no owning KeyPair yet when wrapping fails, so it is released here
			// to avoid leaking it.
			freeKeyPair(newKeyPair);
			return null;
		}
		logger.debug("Leave clone()");
		return kp;
	}
	
	 /**
     * 获得密钥对的类型
     * 
     * @return 密钥对的类型
     * <ul>
     * <li>{@link KeyPair#ENCRYPT}</li>
     * <li>{@link KeyPair#SIGNATURE}</li>
     * <li>{@link KeyPair#KEYAGREEMENT}</li>
     * </ul>
     */
	public int getType() {
		// Returns the value cached by init; the native object is not queried again, so this
		// reflects the state at construction time.
		logger.debug("Enter getType()");
		logger.debug("Leave getType(),return {}",this.type);
		return this.type;
	}

    /**
     * 获得密钥对的标签
     */
	public String getLabel() {
		logger.debug("Enter getLabel()");
		logger.debug("Leave getLabel(),return {}",this.label);
		return this.label;
	}
	
    /**
     * 获得密钥对的算法
     */
	public int getAlgorithm() {
		logger.debug("Enter getAlgorithm()");
		logger.debug("Leave getAlgorithm(),return {}",this.algo);
		return this.algo;
	}

    /**
     * 获得密钥对公钥的位数
     */
	public int getBits() {
		logger.debug("Enter getBits()");
		logger.debug("Leave getBits(),return {}",this.bits);
		return this.bits;
	}

	/**
	 * 导出密钥对
	 * @return 导出的密钥对数据
	 */
    public byte[] export() throws PkiException{
    	logger.debug("Enter export()");
		byte[]ret = export(hKeyPair);
		logger.debug("Leave export()");
		return ret;
    }


    /**
     * 获取密钥对所属的设备
     * @return 密钥对所属的设备对象，不需要时要调用{@link Device#free()}释放该对象
     *
     */
	public Device getDevice() {
		logger.debug("Enter getDevice()");
		// A zero device handle means no device, which is returned as null. If wrapping fails, the
		// raw handle is released through Device.freeDevice because no Device object owns it.
		long hDevice = getDevice(hKeyPair);
		if(hDevice == 0) {
			logger.debug("Leave getDevice(),return null");
			return null;
		}
		Device device;
		try {
			device = new Device(hDevice);
		} catch(Exception e) {
			logger.warn("getDevice() catch exception",e);
			logger.debug("Leave getDevice(),return null");
			Device.freeDevice(hDevice);
			return null;
		}
		logger.debug("Leave getDevice()");
		return device;
	}

	
    /**
     * 获取密钥对的公钥
     * @return 密钥对的公钥对象，不需要时要调用{@link PublicKey#free()}释放该对象
     *
     */
	public PublicKey getPublicKey() {
		logger.debug("Enter getPublicKey()");
		// Each call creates a new PublicKey around a fresh native handle. A zero handle gives
		// null, and a wrapping failure frees the raw handle before returning null.
		long hPublicKey = getPublicKey(this.hKeyPair);
		if(hPublicKey == 0) {
			logger.debug("Leave getPublicKey(),return null");
			return null;
		}
		PublicKey pubKey;
		try {
			pubKey = new PublicKey(hPublicKey);
		} catch(Exception e) {
			logger.warn("getPublicKey() catch exception",e);
			logger.debug("Leave getPublicKey(),return null");
			PublicKey.freePublicKey(hPublicKey);
			return null;
		}
		logger.debug("Leave getPublicKey()");
		return pubKey;
	}

    /**
     * 获取密钥对中证书的个数
     *
     */
    public int getCertificateCount() {
		logger.debug("Enter getCertificateCount()");
		// The count comes straight from native code. Indexes for getCertificate and
		// deleteCertificate start at 0, so valid values run from 0 to count minus 1.
		int ret = getCertificateCount(this.hKeyPair);
		logger.debug("Leave getCertificateCount(),return {}",ret);
		return ret;
	}

    /**
     * 获取密钥对中的证书
     * @param index 要获得的证书的索引,从0开始
     * @return 密钥对中的证书对象,不需要时要调用{@link Certificate#free()}释放该对象
     *
     */
	public Certificate getCertificate(int index) {
		logger.debug("Enter getCertificate(int index),index={}",index);
		// A zero certificate handle gives null. On success, the certificate details are written to
		// the debug log before it is returned.
		long hCert = getCertificate(hKeyPair,index);
		if(hCert == 0) {
			logger.debug("Leave getCertificate(int index),return null");
			return null;
		}
		Certificate cert;
		try {
			cert = new Certificate(hCert);
		} catch(Exception e) {
			logger.warn("getCertificate(int index) catch exception",e);
			logger.debug("Leave getCertificate(int index),return null");
			return null;
		}
		logger.debug("Leave getCertificate(int index)");
		cert.log(logger);
		return cert;
	}

    /**
     * 删除密钥对中的证书
     * @param index 要删除的证书的索引,从0开始
     *
     */
	public void deleteCertificate(int index) throws PkiException{
		logger.debug("Enter deleteCertificate(int index),index={}",index);
		deleteCertificate(hKeyPair,index);
		logger.debug("Leave deleteCertificate(int index)");
	}

    /**
     * 更新或增加密钥对中的证书
     * @param cert 要更新或增加的证书
     *
     */
	public void updateCertificate(Certificate cert) throws PkiException{
		logger.debug("Enter updateCertificate(Certificate cert)");
		if(cert != null) {
			cert.log(logger);
		}
		// Only the certificate's native handle is passed down, and the native side decides whether
		// this is an update or an addition.
		updateCertificate(hKeyPair,cert.hCert);
		logger.debug("Leave updateCertificate(Certificate cert)");
	}

    /**
     * 删除密钥对
     *
     */
	public void delete() throws PkiException{
		logger.debug("Enter delete()");
		// hKeyPair is left unchanged here, so a later free() still passes it to freeKeyPair.
		delete(hKeyPair);
		logger.debug("Leave delete()");
	}

    /**
     * 密钥对解密操作
     * @param algo 密钥对解密所用的算法
     * @param cipher 要解密的数据
     * @return 解密之后的数据
     *
     */
	public byte[] decrypt(int algo, byte[] cipher) throws  PkiException {
		// Decrypts the whole array. cipher must be non-null because its length is read to build
		// the range.
		return decrypt(algo, cipher,0,cipher.length);
	}

    /**
     * 密钥对解密操作
     * @param algo 密钥对解密所用的算法
     * @param cipher 要解密的数据
     * @param offset 要解密的数据的偏移
     * @param length 要解密的数据的长度
     * @return 解密之后的数据
     *
     */
	public byte[] decrypt(int algo, byte[] cipher,int offset,int length) throws  PkiException {
		logger.debug("Enter decrypt(int algo, byte[] cipher,int offset,int length),algo={},offset={},length={}",algo,offset,length);
		// No bounds check is done in Java; offset and length go to the native call unchanged.
		byte[] decryptData = decrypt(hKeyPair,algo,cipher,offset,length);
		logger.debug("Leave decrypt(int algo, byte[] cipher,int offset,int length)");
		return decryptData;
	}
	
	/**
	 * SM2 计算ENTL，ID，A，b，Xa，Ya
     * @param hashAlgo 算法标识
     * @param id 用户标识
     * @return 计算结果
     * 
     */
	public byte[] ComputeSM2Z(int hashAlgo,byte[] id)throws  PkiException{
		logger.debug("Enter ComputeSM2Z(int hashAlgo,byte[] id),hashAlgo={}",hashAlgo);	
		// Takes a temporary public-key handle for the computation and throws PkiException when
		// none is available.
		long hPublicKey = getPublicKey(hKeyPair);
		if (hPublicKey == 0) {
			logger.debug("Leave ComputeSM2Z(int hashAlgo,byte[] id),getPublicKey=0");	
			throw new PkiException("getPublicKey Fail ");
		}
		try {
			byte[] ret =  PublicKey.ComputeSM2Z(hPublicKey,hashAlgo,id);
			logger.debug("Leave ComputeSM2Z(int hashAlgo,byte[] id)");	
			return ret;
		} finally {
			// Releases the temporary handle whether the native computation returns or throws, so
			// the handle never outlives the call.
			PublicKey.freePublicKey(hPublicKey);
		}
	}
	
	/**
	 * SM2 计算ENTL，ID，A，b，Xa，Ya，目的是和其他设备兼容，id默认16个字节，其字节值为“1234567812345678”
     * @param hashAlgo 算法标识
     * @return 计算结果
     * 
     */
	public byte[] ComputeSM2Z(int hashAlgo)throws  PkiException{
		// Fixed 16-byte default id. The result goes through the same path as the two-argument
		// overload.
		byte [] id = new byte[]{0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38,0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38};
		return ComputeSM2Z(hashAlgo,id);
	}

    /**
     * 使用密钥对解密对方加密的密钥，创建加解密对象
     * @param pubKeyEncAlgo 对密钥进行加密的公钥算法
     * @param encKey 对方加密的密钥
     * @param algo 解密后的密钥对应的算法
     * @return 加解密对象，失败时返回null
     *
     */
	public Cipher newCipherFromDecryptKey(int pubKeyEncAlgo, byte[] encKey,int algo) {
		// encKey must be non-null, since its length is read for this log line before the Cipher is
		// built.
		logger.debug("Enter newCipherFromDecryptKey(int pubKeyEncAlgo, byte[] encKey,int algo),pubKeyEncAlgo={},encKeyLen={},algo={}",pubKeyEncAlgo,encKey.length,algo);
		Cipher cipher;
		try {
			// This KeyPair is passed to Cipher to decrypt encKey. Any exception during
			// construction is logged and turned into a null result.
			cipher =  new Cipher(this,pubKeyEncAlgo, encKey,algo);
		} catch(Exception e) {
			logger.warn("newCipherFromDecryptKey(int pubKeyEncAlgo, byte[] encKey,int algo) catch exception",e);
			logger.debug("Leave newCipherFromDecryptKey(int pubKeyEncAlgo, byte[] encKey,int algo),return null");
			return null;
		}
		logger.debug("Leave newCipherFromDecryptKey(int pubKeyEncAlgo, byte[] encKey,int algo)");
		return cipher;
	}


	/**
	 * Converts the inputs to byte arrays for the native search: pwd as ASCII (or null when
	 * absent), sn as ASCII and label as UTF-8. sn and label must be non-null, and any conversion
	 * exception is rethrown as PkiException. A zero handle means nothing was found and returns
	 * null.
	 */
	public static KeyPair findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label) throws PkiException{
		// Uses a local logger because this method is static and the logger field belongs to an
		// instance.
		Logger logger = LoggerFactory.getLogger(KeyPair.class);
		logger.debug("Enter findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label),deviceType={},sn={},flag={},keypairType={},label={}"
				,deviceType,sn,flag,keypairType,label);

		byte[] pwdOcts ;
		// A null password is forwarded as a null array rather than being rejected.
		if(pwd == null) {
			logger.debug("no pwd");
			pwdOcts = null;
		} else {
			try {
				pwdOcts = pwd.getBytes("ASCII");
			} catch(Exception e) {
				logger.error("findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label) throw exception",e);
				logger.debug("Leave findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label)");
				throw new PkiException("bad pwd format");
			}
		}
		byte[] snOcts;
		try {
			snOcts = sn.getBytes("ASCII");
		} catch(Exception e) {
			logger.error("findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label) throw exception",e);
			logger.debug("Leave findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label)");
			throw new PkiException("bad sn format");
		}
		byte[] labelOcts;
		try {
			labelOcts = label.getBytes("UTF-8");
		} catch(Exception e) {
			throw new PkiException("bad label format");
		}
		long hKeyPair = findKeyPair(deviceType,snOcts,flag,pwdOcts,keypairType,labelOcts);
		if(hKeyPair == 0) {
			logger.debug("Leave findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label),return null");
			return null;
		}
	
		KeyPair keypair;
		try {
			keypair = new KeyPair(hKeyPair);
		} catch(PkiException e) {
			logger.error("findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label) throw exception",e);
			logger.debug("Leave findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label)");
			freeKeyPair(hKeyPair);
			throw e;
		}
	
		logger.debug("Leave findKeyPair(int deviceType,String sn,int flag,String pwd,int keypairType,String label)");
		keypair.log(logger);
		return keypair;
	}
	
	 void log(Logger logger) {
		// All work is skipped unless debug logging is on, so the native device lookup happens only
		// when the output will be written.
		if(logger.isDebugEnabled()) {
			logger.debug("KeyPair Info:"); 
			if(this.hKeyPair == 0) {
				logger.debug("Empty KeyPair");
			}else {
				// The device is fetched only for logging and freed right after, so this call does
				// not leave a handle behind.
				Device device = getDeviceNoLog();
				if(device != null) {
					device.log(logger, false);
					device.free();
				}else{
					logger.debug("Empty Device");
				}
				logger.debug("KeyPair Type: {}",type);
				logger.debug("KeyPair Label: {}",label);
				logger.debug("KeyPair Algorithm: {}",algo);
				logger.debug("KeyPair Bits: {}",bits);
			}

		}
	}
	 
		/**
		 * Same lookup as getDevice() but without its Enter/Leave messages, which keeps the log()
		 * output together. It frees the raw handle and returns null if wrapping fails.
		 */
		private Device getDeviceNoLog() {
			Device device = null;
			long hDevice = getDevice(hKeyPair);
			if(hDevice != 0) {
				try {
					device = new Device(hDevice);
				} catch(Exception e) {
					Device.freeDevice(hDevice);
				}
			}
			return device;
		}
	
    /**
     * Each native takes the raw handle as a long. The Java side treats 0 as "no object", both for
     * results and for a freed handle.
     */
    static native void freeKeyPair(long hKeyPair);
	private static native long dupKeyPair(long hKeyPair);
	private static native int  getKeyPairType(long hKeyPair);
	private static native byte[]  getKeyPairLabel(long hKeyPair);
	private static native int getKeyPairAlgo(long hKeyPair);
	private static native int getKeyPairBits(long hKeyPair);
	private static native byte[] export(long hKeyPair);
	private static native long   getDevice(long hKeyPair);
	private static native long   getPublicKey(long hKeyPair);
    private static native int    getCertificateCount(long hKeyPair);
    private static native long   getCertificate(long hKeyPair, int index);
    private static native void   deleteCertificate(long hKeyPair, int index);
    private static native void   updateCertificate(long hKeyPair, long hCert);
    private static native void	 delete(long hKeyPair);
    private static native long   findKeyPair(int deviceType, byte[] sn, int flag, byte[] pwd,int type, byte[] label);
    private static native byte[] decrypt(long hkeyPair,int algo, byte[] cipher,int offset,int length);

    static {
    	// Loading in the static initialiser links the natives before any instance or static method
    	// can run. A missing library makes class initialisation fail with UnsatisfiedLinkError.
    	System.loadLibrary("BelrerixJCrypto");
	}	
    /**
     * Package-visible so other classes in the package can pass this handle to native calls. It is
     * 0 after free().
     */
    long hKeyPair;
    private int type;
    private String label;
    private int algo;
    private int bits;
	private final Logger logger = LoggerFactory.getLogger(KeyPair.class);
}
