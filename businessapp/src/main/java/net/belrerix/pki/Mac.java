package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息鉴别码<br/>
 *MAC值计算顺序：update() ... update() doFinal().<br/>
 *MAC值计算代码：
<pre>
Mac mac = new  Mac(algo,key);
mac.update(data);
byte[] macValue = mac.doFinal();
</pre>
 */
public class Mac {
   
    /**
     * HMAC_MD5算法
     */
	public static final int HMAC_MD5 = 0x00020000;
    /**
     * HMAC_SHA1算法
     */
	public static final int HMAC_SHA1 = 0x00040000;
    /**
     * HMAC_SHA224算法
     */
	public static final int HMAC_SHA224 = 0x00060000;
    /**
     * HMAC_SHA256算法
     */
	public static final int HMAC_SHA256 = 0x00080000;
    /**
     * HMAC_SHA384算法
     */
	public static final int HMAC_SHA384 = 0x000A0000;
    /**
     * HMAC_SHA512算法
     */
	public static final int HMAC_SHA512 = 0x000C0000;
    /**
     * HMAC_SM3算法
     */
	public static final int HMAC_SM3 = 0x00100000;
	
    /**
     * 创建MAC计算环境
     * @param algo 算法的标识
     * <ul>
     * <li>{@link Mac#HMAC_MD5}</li>
     * <li>{@link Mac#HMAC_SHA1}</li>
     * <li>{@link Mac#HMAC_SHA224}</li>
     * <li>{@link Mac#HMAC_SHA256}</li>
     * <li>{@link Mac#HMAC_SHA384}</li>
     * <li>{@link Mac#HMAC_SHA512}</li>
	 * <li>{@link Mac#HMAC_SM3}</li>
     * </ul>  
     * @param key 用于计算MAC值的密码数据
     */
	public Mac(int algo, byte[] key) throws PkiException {
		logger.debug("Enter Mac(int algo,byte[] key),algo={}",algo);
		// The public constructor never yields a Mac with a zero handle; creation failure is
		// thrown.
		this.hMac = newMac(algo, key);
		if(this.hMac == 0) {
			logger.debug("Leave Mac(int algo,byte[] key),newMac=0");
			throw new JniException("Create Mac Fail");
		}
		this.algo = algo;
		// The expected MAC length is queried once and cached.
		this.macLength = getMacLen(hMac);
		logger.debug("Leave Mac(int algo,byte[] key)");
	}
	
	/**
	 * Takes ownership of an existing handle without checking it for zero; the caller must pass a
	 * live handle.
	 */
	Mac(long hMac,int algo) {
		this.hMac = hMac;
		this.algo = algo;
		this.macLength = getMacLen(hMac);
	}
	
    /**
     * 释放资源
     */
	public void free() {
		logger.debug("Enter free()");
		// Zeroing the handle makes repeated free() calls harmless.
		if(this.hMac != 0) {
			freeMac(this.hMac);
			this.hMac = 0;
			// After free(), getAlgorithm() returns -1, while getMacLength() keeps its old value.
			this.algo = -1;
		}
		logger.debug("Leave free()");
	}

    /**
     * 获得MAC计算的算法
     */
	public int getAlgorithm() {
		logger.debug("Enter getAlgorithm()");
		logger.debug("Leave getAlgorithm(),return {}",this.algo);
		return this.algo;
	}

    /**
     * 获得预计的MAC数据的长度
     */
	public int getMacLength() {
		logger.debug("Enter getMacLength()");
		logger.debug("Leave getMacLength(),return {}",this.macLength);
		return this.macLength;
	}
	
    /**
     * 更新MAC计算环境
     * @param data 要计算MAC的数据
     * @param offset data中要开始MAC运算的数据的起始数组下标
     * @param length 要计算MAC的数据长度
     */
	public void update(byte[] data,int offset,int length) throws PkiException {
		logger.debug("Enter update(byte[]data,int offset,int length),offset={},length={}",offset,length);
		update(this.hMac,data,offset,length);
		logger.debug("Level update(byte[]data,int offset,int length)");
	}

    /**
     * 更新MAC计算环境
     * @param data 要计算MAC的数据
     */
	public void update(byte[] data) throws PkiException {
		// data must be non-null.
		update(data,0,data.length);
	}

    /**
     * 结束MAC数据的计算
     * @return 计算结果的MAC值
     */
	public byte[] doFinal() throws PkiException {
		logger.debug("Enter doFinal()");
		byte[] macData = mac(hMac);
		logger.debug("Leave doFinal()");
		return macData;
	}
	
    /**
     * 计算一段数据的MAC值
     * @param algo 算法的标识
     * <ul>
     * <li>{@link Mac#HMAC_MD5}</li>
     * <li>{@link Mac#HMAC_SHA1}</li>
     * <li>{@link Mac#HMAC_SHA224}</li>
     * <li>{@link Mac#HMAC_SHA256}</li>
     * <li>{@link Mac#HMAC_SHA384}</li>
     * <li>{@link Mac#HMAC_SHA512}</li>
	 * <li>{@link Mac#HMAC_SM3}</li>
     * </ul>    
     * @param key 用于计算MAC值的密码数据
     * @param data 要计算MAC的数据
     * @return 计算结果的MAC值
     */
	public static byte[] computeMac(int algo, byte[]key, byte[] data) throws PkiException {
		Mac mac = null;
		try {
			// If the constructor throws, mac stays null, hence the null check in finally.
			mac = new Mac(algo,key);
			mac.update(data);
			return mac.doFinal();
		}finally {
			// The handle is released on both success and exception, so computeMac never leaks.
			if(mac != null) mac.free();
		}
	}

    private static native long newMac(int algo, byte[] key);
    static native void freeMac(long hMac);
    private static native int  getMacLen(long hMac);
    private static native void update(long hMac,byte[] data, int offset, int length);
    private static native byte[] mac(long hMac);

    static {
    	System.loadLibrary("BelrerixJCrypto");
	}
	
    private long hMac;
    private int macLength;
    private int algo;
	private final Logger logger = LoggerFactory.getLogger(Mac.class);
}
