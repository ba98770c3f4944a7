/*
 * Computes a message digest over data fed in pieces, backed by a native hash object held as a long
 * handle. The public constructor creates the handle for an algorithm identifier and caches the
 * digest length from native code; update feeds bytes, doFinal returns the digest, and free
 * releases the handle. clone duplicates the native object under a new handle of its own.
 * computeHash runs the whole sequence once and frees the handle even when a step throws.
 */
package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 杂凑算法类
 */
public class Hash implements Cloneable {
    //获得日志对象
    private final Logger logger = LoggerFactory.getLogger(Hash.class);

    static {
        // Loads the same native library as the envelope class; each class loads it in its own
        // static initialiser, so either class can be used first.
        System.loadLibrary("BelrerixJCrypto");
    }

    /**
     * Native hash handle; for objects from the public constructor it is zero only after free.
     */
    private long hHash;       //hash对象指针
    private int algo;          //算法
    /**
     * Cached by init from native code, so getHashLength needs no native call.
     */
    private int hashLen;   //hash长度

    /**
     * hash类的构造方法，系统采用何种杂凑算法的常量，返回一个Hash的类
     *
     * @param algo
     * @throws PkiException
     */
    public Hash(int algo) throws PkiException {
        logger.debug("Enter Hash(int algo),algo={}",algo);
        // A zero handle ends construction with JniException; otherwise init reads the digest
        // length from the new handle.
        hHash = newHash(algo);
        if (hHash == 0) {
            logger.debug("Leave Hash(int algo),newHash=0");
            throw new JniException("Create Hash Fail");
        }
        init();
        this.algo = algo;
        logger.debug("Leave Hash(int algo)");
    }

    /**
     * hash类的构造方法， 系统采用的杂凑算法对象指针，算法参数，返回一个Hash的类
     * @param hHash        HASH对象指针
     * @param algo     算法
     * @throws PkiException
     */
    Hash(long hHash, int algo) throws PkiException {
        // Wraps a handle that already exists, as clone does with a dupHash result; unlike the
        // public constructor it makes no zero check.
        this.hHash = hHash;
        this.algo = algo;
        init();
    }

    /**
     * 初始化hash的长度
     * @throws PkiException
     */
    private void init() throws PkiException {
        hashLen = getHashLen(hHash);
    }

    /**
     * 释放hash对象
     */
    public void free() {
        logger.debug("Enter free()");
        // The zero check and reset make a second free a no-op instead of a double release.
        if (hHash != 0) {
            freeHash(hHash);
            hHash = 0;
        }
        logger.debug("Leave free()");
    }

    /**
     * 获得算法
     * @return
     */
    public int getAlgorithm() {
        logger.debug("Enter getAlgorithm()");
        logger.debug("Leave getAlgorithm(),return {}",algo);
        return algo;
    }

    /**
     * 获得Hash的长度
     * @return
     */
    public int getHashLength() {
        logger.debug("Enter getHashLength()");
        logger.debug("Leave getHashLength(),return {}",hashLen);
        return hashLen;
    }

    /**
     * Hash的多次插入
     * @param data 数据源
     * @param offset 偏移量
     * @param length 长度
     * @throws PkiException
     */
    public void update(byte[]data, int offset, int length) throws PkiException {
        logger.debug("Enter update(byte[]data,int offset,int length),offset={},length={}",offset,length);
        update(hHash, data, offset, length);
        logger.debug("Leave update(byte[]data,int offset,int length)");
    }

    /**
     * 数据源的插入
     * @param data  数据源
     * @throws PkiException
     */
    public void update(byte[] data) throws PkiException {
        // Covers the whole array, so a 10-byte array becomes update(data, 0, 10).
        update(data, 0, data.length);
    }

    /**
     * 完成计算，返回杂凑值
     * @return
     * @throws PkiException
     */
    public byte[] doFinal() throws PkiException {
        logger.debug("Enter doFinal()");
        // The handle is not released here, so free still has to be called afterwards.
        byte[] hash = digest(hHash);
        logger.debug("Leave doFinal()");
        return hash;
    }

    /**
     * 拷贝一个Hash对象
     * @return
     */
    @Override
    public Object clone() {
        logger.debug("Enter clone()");
        // Duplicates the native hash object, so the clone holds a separate handle that must be
        // freed on its own; a zero result is reported as null.
        long hHash = dupHash(this.hHash);
        if (hHash == 0) {
            logger.debug("Leave clone(),dupHash=0");
            return null;
        }
        try {
            Hash clone = new Hash(hHash, algo);
            logger.debug("Leave clone()");
            return clone;
        } catch (Exception ex) {
            logger.warn("clone() catch exception",ex);
            logger.debug("Leave clone(),return null");
            // Released here because no Hash kept the duplicated handle once the wrapping
            // constructor threw.
            freeHash(hHash);
            return null;
        }
    }

    /**
     * Algorithm identifiers passed to the constructor and reported back by getAlgorithm.
     */
    public static final int SHA1   = 0x2000;
    public static final int SHA224   = 0x3000;
    public static final int SHA256   = 0x4000;
    public static final int SHA384   = 0x5000;
    public static final int SHA512   = 0x6000;
    public static final int MD5      = 0x1000;
    public static final int SM3      = 0x7000;

    /**
     * 基于JNI框架的杂凑算法方法
     */
    private static native long newHash(int algo);

    private static native void update(long hHash, byte[] info, int offset, int length);

    private static native byte[] digest(long hHash);

    /**
     * Package-visible rather than private, unlike the other natives, so other code in the package
     * can release a hash handle.
     */
    static native void freeHash(long hHash);

    private static native int getHashLen(long hHash);

    private static native long dupHash(long hHash);

    /**
     * 杂凑计算，返回Hash后的结果字节码串
     * @param algo
     * @param info
     * @return
     * @throws PkiException
     */
    public static byte[] computeHash(int algo, byte[] info) throws PkiException {
        Hash hash = null;
        try {
            // The finally block frees the handle whether update or doFinal succeeds or throws; if
            // the constructor itself fails, hash stays null and nothing is freed.
            hash = new Hash(algo);
            hash.update(info);
            return hash.doFinal();
        } finally {
            if (hash != null) {
                hash.free();
            }
        }
    }
}
