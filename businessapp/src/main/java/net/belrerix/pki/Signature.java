package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数字签名类
 */
public class Signature  {
	// 算法
	/**
	 * 默认对应的RSA算法
	 */
	public static final int RSASSA_PKCS1_V1_5=0x20;
    /**
     * MD5 With RSA 算法
     */
    public static final int MD5WITHRSA=1;
    /**
     * SHA1 With RSA 算法
     */
    public static final int SHA1WITHRSA=2;
    /**
     * SHA224 With RSA 算法
     */
    public static final int SHA224WITHRSA=3;
    /**
     * SHA256 With RSA 算法
     */
    public static final int SHA256WITHRSA=4;
    /**
     * SHA384 With RSA 算法
     */
    public static final int SHA384WITHRSA=5;
    /**
     * SHA512 With RSA 算法
     */
    public static final int SHA512WITHRSA=6;
    /**
     * MD5 With RSA 算法，没有Hash算法标识
     */
    public static final int MD5WITHRSA_NOHASHID=7;
    /**
     * SHA1 With RSA 算法，没有Hash算法标识
     */
    public static final int SHA1WITHRSA_NOHASHID=8;
    /**
     * SHA224 With RSA 算法，没有Hash算法标识
     */
    public static final int SHA224WITHRSA_NOHASHID=9;
    /**
     * SHA256 With RSA 算法，没有Hash算法标识
     */
    public static final int SHA256WITHRSA_NOHASHID=10;
    /**
     * SHA384 With RSA 算法，没有Hash算法标识
     */
    public static final int SHA384WITHRSA_NOHASHID=11;
    /**
     *  SHA512 With RSA 算法，没有Hash算法标识
     */
    public static final int SHA512WITHRSA_NOHASHID=12;
    /**
     * SM3 With RSA 算法
     */
    public static final int SM3WITHRSA=0x1f;
    /**
     * SM3 With RSA 算法，没有Hash算法标识
     */
    public static final int SM3WITHRSA_NOHASHID=0x18;
    /**
     * SSL RSA 算法
     */
    public static final int SSL_RSA=0x15;
    /**
     * SHA1 With SM2 算法
     */
    public static final int SHA1WITHSM2=0x1a;
    /**
     * SHA224 With SM2 算法
     */
    public static final int SHA224WITHSM2=0x1b;
    /**
     * SHA256 With SM2 算法
     */
    public static final int SHA256WITHSM2=0x1c;
    /**
     * SHA384 With SM2 算法
     */
    public static final int SHA384WITHSM2=0x1d;
    /**
     * SHA512 With SM2 算法
     */
    public static final int SHA512WITHSM2=0x1e;
    /**
     * SM3 With SM2 算法
     */
    public static final int SM3WITHSM2=0x19;
    /**
     * SHA1 With DSA 算法
     */
    public static final int DSAWITHSHA1=0xd;
    /**
     * SHA224 With DSA 算法
     */
    public static final int DSAWITHSHA224=0xe;
    /**
     * SHA256 With DSA 算法
     */
    public static final int DSAWITHSHA256=0xf;
    /**
     * SHA1 With ECDSA 算法
     */
    public static final int ECDSAWITHSHA1=0x10;
    /**
     * SHA224 With ECDSA 算法
     */
    public static final int ECDSAWITHSHA224=0x11;
    /**
     * SHA256 With ECDSA 算法
     */
    public static final int ECDSAWITHSHA256=0x12;
    /**
     * SHA384 With ECDSA 算法
     */
    public static final int ECDSAWITHSHA384=0x13;
    /**
     * SHA512 With ECDSA 算法
     */
    public static final int ECDSAWITHSHA512=0x14;
    /**
     * SM3 With ECDSA 算法
     */
    public static final int ECDSAWITHSM3=0x17;

    // 签名算法
    private int algo=-1;//签名算法
    // 是否签名对象
    private boolean isSign=true;
    // 底层的签名对象句柄
    private long hSign=0;
    // 底层的验证对象句柄
    private long hVerify=0;
    // 密钥对对象
    private KeyPair keyPair=null;
    // 公钥对象
    private PublicKey pubKey=null;
    private final Logger logger = LoggerFactory.getLogger(Signature.class);
    
    static {
        //加载动态链接库
        System.loadLibrary("BelrerixJCrypto");
    }
    
    /**
     * 构造器,将私钥转换为签名对象
     * @param algo 算法标识
     * @param keyPair 用于创建签名的密钥对
     * @throws PkiException
     */
    public Signature(int algo,KeyPair keyPair) throws PkiException{		
    	// Logging happens before any null check. A null keyPair still fails at the clone() call
    	// two lines below, with a NullPointerException rather than a PkiException.
    	logger.debug("Enter Signature(int algo,KeyPair keyPair),algo={}",algo);
        if(keyPair!=null)
        	keyPair.log(logger);
        // 创建初始化
        isSign=true;
        this.algo=algo;
        // This object keeps and owns the result of clone(), not the caller's KeyPair. Only that
        // clone is freed, either in free() or in the catch below, so the caller still has to free
        // its own key pair.
        this.keyPair=(KeyPair)keyPair.clone();
        if(this.keyPair==null){
        	logger.debug("Leave Signature(int algo,KeyPair keyPair),keyPair.clone Fail");
            throw new PkiException("keyPair clone fail");
        }
        try{
            // A zero handle means NewSign failed. The catch then frees and clears the cloned key
            // pair before rethrowing, so a constructor that throws a PkiException holds nothing.
            hSign = NewSign(algo, this.keyPair.hKeyPair);
            if(hSign==0){
        		logger.error("NewSign Fail");
                throw new JniException("NewSign fail");
            }
        	logger.debug("Leave Signature(int algo,KeyPair keyPair)");
        }catch(PkiException ee){
        	logger.error("Signature(int algo,KeyPair keyPair) throw exception",ee);
        	logger.debug("Leave Signature(int algo,KeyPair keyPair)");
            if(this.keyPair!=null){
                this.keyPair.free();
                this.keyPair = null;
            }
            throw ee;
        }
    }

    /**
     * 构造器,用公钥创建验证签名对象
     * @param algo 算法标识
     * @param pubKey 用于创建验证签名的公钥
     * @throws PkiException
     */
    public Signature(int algo,PublicKey pubKey) throws PkiException{
    	logger.debug("Enter Signature(int algo,PublicKey pubKey),algo={}",algo);
        // 创建初始化
    	isSign=false;
        this.algo=algo;
        // As in the signing constructor, only the cloned public key is owned and freed here. A
        // null pubKey fails on this line before any native call.
        this.pubKey=(PublicKey)pubKey.clone();
        if(this.pubKey==null){
        	logger.debug("Leave Signature(int algo,PublicKey pubKey),pubKey.clone Fail");
            throw new PkiException("PublicKey clone fail");
        }
        try{
            // A zero handle means NewVerify failed. On a PkiException the cloned public key is
            // released before rethrowing.
            hVerify = NewVerify(algo, this.pubKey.hPublicKey);
            if(hVerify==0){
        		logger.error("NewVerify Fail");
                throw new JniException("NewVerify fail");
            }
        	logger.debug("Leave Signature(int algo,PublicKey pubKey)");
        }catch(PkiException ee){
        	logger.error("Signature(int algo,PublicKey pubKey) throw exception",ee);
        	logger.debug("Leave Signature(int algo,PublicKey pubKey)");
            if(this.pubKey!=null){
                this.pubKey.free();
                this.pubKey = null;
            }
            throw ee;
        }
    }

    /**
     * 释放底层的签名对象
     */
    public void free(){
    	logger.debug("Enter free()");
        // isSign decides which handle and owned key are released. Every handle is zeroed and every
        // reference nulled after release, so a second free() releases nothing.
        if(isSign){
            if(hSign != 0){
                freeSign(hSign);
                hSign = 0;
            }
            if(keyPair != null){
                keyPair.free();
                keyPair = null;
            }
        }else{
            if(hVerify != 0){
                freeVerify(hVerify);
                hVerify = 0;
            }
            if(pubKey != null){
                pubKey.free();
                pubKey = null;
            }
        }
        // After free(), getAlgorithm() returns -1, the same value as before construction.
        algo=-1;
    	logger.debug("Leave free()");
    }
    
    /**
     * 得到算法标识
     * @return int
     */
    public int getAlgorithm(){
    	logger.debug("Enter getAlgorithm()");
    	logger.debug("Leave getAlgorithm(),return {}",algo);
        return algo;
    }

    /**
     * 用给定的数据来更新底层的签名或验证对象.
     * @param data
     * @param offset
     * @param length
     * @throws PkiException
     */
    public void update(byte[] data, int offset, int length) throws PkiException{
    	logger.debug("Enter update(byte[]data,int offset,int length),offset={},length={}",offset,length);
        // One update() serves both modes. After free() the handle is 0, so further updates throw
        // instead of reaching native code.
        if(isSign){
            if(hSign==0)
                throw new PkiException("没有初始化签名");
            SignUpdate(hSign,data,offset,length);
        }else{
            if(hVerify==0)
                throw new PkiException("没有初始化验证签名");
            VerifyUpdate(hVerify,data,offset,length);
        }
    	logger.debug("Leave update(byte[]data,int offset,int length)");
    }
    
    /**
     * 用给定的数据来更新底层的签名或验证对象.
     * @param data
     * @throws PkiException
     */
    public void update(byte[] data) throws PkiException{
        // A null array throws NullPointerException here, before the three-argument overload logs
        // anything.
        update(data,0,data.length);
    }

    /**
     * 以签名的形式返回所有更新数据的数据.
     * @return byte[] 得到的签名值
     * @exception PkiException
     */
    public byte[] sign() throws PkiException{
    	logger.debug("Enter sign()");
        if(!isSign)
            throw new PkiException("不是进行签名");
        if(hSign == 0)
            throw new PkiException("没有初始化签名");
        byte[] signature = SignFinal(hSign);
    	logger.debug("Leave sign()");
        return signature;
    }

    /**
     * 对HASH值进行签名
     * @param hash Hash值
     * @return byte[] 得到的签名值
     * @exception PkiException
     */
    public byte[] signHash(byte[] hash)  throws PkiException{
    	// signHash does not use hSign, so data passed to update() plays no part in this signature.
    	// It needs only the owned key pair and algo, and a null hash fails while logging its
    	// length.
    	logger.debug("Enter signHash(byte[] hash),hashLen={}",hash.length);
        if(!isSign)
            throw new PkiException("不是进行签名");
        if(keyPair==null)
            throw new PkiException("没有初始化签名");
        byte[] signature = SignHash(algo,keyPair.hKeyPair,hash);
    	logger.debug("Leave signHash(byte[] hash)");
        return signature;
    }

    /**
     * 验证用update()处理的所有数据的签名.
     * @param signature 要验证的签名值
     * @return boolean 是否通过验证
     * @exception PkiException
     */
    public boolean verify(byte[] signature) throws PkiException{
    	logger.debug("Enter verify(byte[] signature),signatureLen={}",signature.length);
        if(isSign)
            throw new PkiException("不是进行验证签名");
        if(hVerify == 0)
            throw new PkiException("没有初始化验证签名");
        // The result covers every byte passed to update() since construction.
        boolean ret = VerifyFinal(hVerify,signature);
    	logger.debug("Leave verify(byte[] signature),return {}",ret);
        return ret;
    }
    
    /**
     * 用Hash值验证签名
     * @param hash hash值
     * @param signature 签名值
     * @return boolean 是否通过验证
     * @throws PkiException
     */
    public boolean verifyHash(byte[] hash,byte[] signature) throws PkiException{
    	logger.debug("Enter verifyHash(byte[] hash,byte[] signature),hashLen={},signatureLen={}",hash.length,signature.length);
        if(isSign)
            throw new PkiException("不是进行验证签名");
        if(pubKey==null)
            throw new PkiException("没有初始化验证签名");
        // Like signHash, this ignores the streaming handle and any update() data. It checks pubKey
        // rather than hVerify.
        boolean ret = VerifyHash(algo,pubKey.hPublicKey,hash,signature);
    	logger.debug("Leave verifyHash(byte[] hash,byte[] signature),retrun {}",ret);
        return ret;
    }
    
    // 创建签名的句柄
    private static native long NewSign(int algo, long hKeyPair);
    // 创建验证句柄
    private static native long NewVerify(int algo, long hPublicKey);
    // 释放签名句柄
    private static native void freeSign(long hSign);
    // 释放验证句柄
    private static native void freeVerify(long hVerify);
    // 签名更新
    private static native void SignUpdate(long hSign,byte[] data,int offset,int length);
    // 验证更新
    private static native void VerifyUpdate(long hVerify,byte[] data,int offset,int length);
    // 签名完成
    private static native byte[] SignFinal(long hSign);
    // 验证完成
    private static native boolean VerifyFinal(long hVerify,byte[] signature);
    // 不更新的签名
    private static native byte[] SignHash(int algo, long hKeyPair, byte[] hash);
    // 不更新的验证
    private static native boolean VerifyHash(int algo, long hPublicKey, byte[] hash, byte[] signature);
}
