/*
 * Wraps one native envelope object, held as a long handle, and forwards every public operation to
 * a static native method with that handle as the first argument, logging entry and exit at debug
 * level. The encrypting side sets an algorithm identifier, recipient certificates and a
 * content-info flag, then encrypts either in one call or through encryptInit, encryptUpdate and
 * encryptFinal. The decrypting side supplies decryption certificates, a certificate store, a
 * device or a password, then decrypts in one call or through decryptInit, decryptUpdate and
 * decryptFinal. The handle is the only shared state, and free releases it and resets it to zero.
 */
package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 信封类
 */
public class EnvelopedData {
    //获得日志对象
    private final Logger logger = LoggerFactory.getLogger(EnvelopedData.class);

    static {
        // Loads the native library that supplies every native method below; it runs once, when the
        // class is initialised, so a missing library fails class initialisation rather than a
        // later call.
        System.loadLibrary("BelrerixJCrypto");
    }

    /**
     * Native handle owned by this object; it is zero only after free, and every instance method
     * passes it on unchanged.
     */
    private long hEnvelopedData = 0;  //对象指针


    /**
     * 生成一个信封对象
     * @param enc
     * @throws PkiException
     */
    public EnvelopedData( boolean enc) throws PkiException {
        logger.debug("Enter EnvelopedData (boolean enc),enc={}",enc);
        // The flag goes straight to the native constructor; a zero handle means creation failed,
        // so construction ends with JniException instead of returning an object with no native
        // state.
        hEnvelopedData = newEnvelopedData(enc);
        if (hEnvelopedData == 0)
        {
            logger.debug("Leave EnvelopedData (boolean enc),newEnvelopedData return 0");
            throw new JniException("New EnvelopedData Fail");
        }
        logger.debug("Leave EnvelopedData (boolean enc)");
    }

    /**
     * 释放对象
     */
    public void free() {
        logger.debug("Enter free()");
        // The zero check and reset make free idempotent: a second call does nothing instead of
        // releasing the same native object twice.
        if (hEnvelopedData != 0) {
            freeEnvelopedData(hEnvelopedData);
            hEnvelopedData = 0;
        }
        logger.debug("Leave free()");
    }

    /**
     * 设置加密算法
     * @param algo
     * @throws PkiException
     */
    public void setEncryptAlgorithm(int algo) throws PkiException {
        logger.debug("Enter setEncryptAlgorithm(int algo),algo={}",algo);
        // The identifier is expected to be one of the cipher constants at the end of the class; no
        // range check is made on the Java side.
        setEncryptAlgorithm(hEnvelopedData,algo);
        logger.debug("Leave setEncryptAlgorithm(int algo)");
    }

    /**
     * 得到加密算法
     * @return
     */
    public int getEncryptAlgorithm() {
        logger.debug("Enter getEncryptAlgorithm()");
        int algo = getEncryptAlgorithm(hEnvelopedData);
        logger.debug("Leave getEncryptAlgorithm(),return {}",algo);
        return algo;
    }

    /**
     * 加入一个接收者证书
     * @param cert
     * @param useKeyId
     * @throws PkiException
     */
    public void addCertificate(Certificate cert, boolean useKeyId) throws PkiException {
        logger.debug("Enter addCertificate(Certificate cert,boolean useKeyId),useKeyId={}",useKeyId);
        if (cert != null) {
            cert.log(logger);
        }
        // Only the certificate's native handle reaches the envelope, and useKeyId is forwarded as
        // given.
        addCertificate(hEnvelopedData, cert.hCert, useKeyId);
        logger.debug("Leave addCertificate(Certificate cert,boolean useKeyId)");
    }

    /**
     * 设置不需要包含原文
     * @throws PkiException
     */
    public void setNoContentInfo() throws PkiException {
        logger.debug("Enter setNoContentInfo()");
        // The setting is stored in the native object, not in a Java field, so it stays attached to
        // this handle across later calls.
        setNoContentInfo(hEnvelopedData);
        logger.debug("Leave setNoContentInfo()");
    }

    /**
     * 加密信息
     * @param data
     * @return
     * @throws PkiException
     */
    public byte[] encrypt(byte[] data) throws PkiException {
        // Covers the whole array: a 16-byte input becomes encrypt(data, 0, 16), and a null array
        // throws NullPointerException here, before any native call.
        return encrypt(data, 0, data.length);
    }

    /**
     * 加密信息
     * @param data
     * @param offset
     * @param length
     * @return
     * @throws PkiException
     */
    public byte[] encrypt(byte[] data, int offset, int length) throws PkiException {
        logger.debug("Enter encrypt(byte[] data,int offset,int length),offset={},length={}",offset,length);
        // The offset and length select a slice of data without copying it on the Java side; no
        // bounds check is made here.
        byte[] env = encrypt(hEnvelopedData, data, offset, length);
        logger.debug("Leave encrypt(byte[] data,int offset,int length)");
        return env;
    }

    /**
     * 多次加密的初始化
     * @return
     * @throws PkiException
     */
    public byte[] encryptInit() throws PkiException {
        logger.debug("Enter encryptInit()");
        // Begins the stepwise form of encrypt on the same handle; its result, like those of
        // encryptUpdate and encryptFinal, is returned to the caller unchanged.
        byte[] env = encryptInit(hEnvelopedData);
        logger.debug("Leave encryptInit()");
        return env;
    }

    /**
     * 多次加密，更新数据
     * @param data
     * @return
     * @throws PkiException
     */
    public byte[] encryptUpdate(byte[] data) throws PkiException {
        // Same whole-array delegation as encrypt(byte[]), with the same NullPointerException on a
        // null array.
        return encryptUpdate(data, 0, data.length);
    }

    /**
     * 多次加密，更新数据
     * @param data
     * @param offset
     * @param length
     * @return
     * @throws PkiException
     */
    public byte[] encryptUpdate(byte[] data, int offset, int length) throws PkiException {
        logger.debug("Enter encryptUpdate(byte[] data,int offset,int length),offset={},length={}",offset,length);
        // Each call feeds the next slice into the operation begun by encryptInit on this handle.
        byte[] env = encryptUpdate(hEnvelopedData, data, offset, length);
        logger.debug("Leave encryptUpdate(byte[] data,int offset,int length)");
        return env;
    }

    /**
     * 多次加密结束
     * @return
     * @throws PkiException
     */
    public byte[] encryptFinal() throws PkiException {
        logger.debug("Enter encryptFinal()");
        // Closes the stepwise encryption; because its state lives in the handle, init, update and
        // final must all be called on the same object.
        byte[] env = encryptFinal(hEnvelopedData);
        logger.debug("Leave encryptFinal()");
        return env;
    }

    /**
     * 解密时加入一张证书。
     * @param cert
     * @throws PkiException
     */
    public void addDecryptCertificate(Certificate cert) throws PkiException {
        logger.debug("Enter addDecryptCertificate(Certificate cert)");
        if (cert != null) {
            cert.log(logger);
        }
        // Same pattern as addCertificate: only the certificate's handle is passed, here for use
        // when decrypting.
        addDecryptCertificate(hEnvelopedData, cert.hCert);
        logger.debug("Leave addDecryptCertificate(Certificate cert)");
    }

    /**
     * 解密时加入一个证书库。
     * @param store
     * @throws PkiException
     */
    public void addStore(CertStore store) throws PkiException {
        logger.debug("Enter addStore(CertStore store)");
        // Only the store's handle is passed; this object keeps no Java reference to the store.
        addStore(hEnvelopedData, store.hStore);
        logger.debug("Leave addStore(CertStore store)");
    }

    /**
     * 解密信息
     * @param env
     * @return
     * @throws PkiException
     */
    public byte[] decrypt(byte[] env) throws PkiException {
        // Covers the whole array; a 0-length env gives decrypt(env, 0, 0).
        return decrypt(env, 0, env.length);
    }

    /**
     * 解密信息
     * @param env
     * @param offset
     * @param length
     * @return
     * @throws PkiException
     */
    public byte[] decrypt(byte[] env, int offset, int length) throws PkiException {
        logger.debug("Enter decrypt(byte[] env,int offset,int length),offset={},length={}",offset,length);
        byte[] clear = decrypt(hEnvelopedData, env, offset, length);
        logger.debug("Leave decrypt(byte[] env,int offset,int length)");
        return clear;
    }

    /**
     * 解密信息的初始化，用于多次解密
     * @throws PkiException
     */
    public void decryptInit() throws PkiException {
        logger.debug("Enter decryptInit()");
        // Unlike encryptInit, this step returns nothing, so output arrives only from
        // decryptUpdate.
        decryptInit(hEnvelopedData);
        logger.debug("Leave decryptInit()");
    }

    /**
     * 解密信息的更新
     * @param env
     * @return
     * @throws PkiException
     */
    public byte[] decryptUpdate(byte[] env) throws PkiException {
        return decryptUpdate(env, 0, env.length);
    }

    /**
     * 解密信息的更新
     * @param env
     * @param offset
     * @param length
     * @return
     * @throws PkiException
     */
    public byte[] decryptUpdate(byte[] env, int offset, int length) throws PkiException {
        logger.debug("Enter decryptUpdate(byte[] env,int offset,int length),offset={},length={}",offset,length);
        // Returns the clear bytes that native code yields for this slice of the envelope.
        byte[] clear = decryptUpdate(hEnvelopedData, env, offset, length);
        logger.debug("Leave decryptUpdate(byte[] env,int offset,int length)");
        return clear;
    }

    /**
     * 解密结束
     * @throws PkiException
     */
    public void decryptFinal() throws PkiException {
        logger.debug("Enter decryptFinal()");
        // Ends stepwise decryption without returning data, so in this API all clear text comes
        // from earlier decryptUpdate calls.
        decryptFinal(hEnvelopedData);
        logger.debug("Leave decryptFinal()");
    }

    /**
     * 设置密码口令
     * @param pwd
     * @return
     */
    public boolean setPwd(String pwd) {
        logger.debug("Enter setPwd(String pwd)");
        byte[] octs;
        try {
            // The password reaches native code as its UTF-8 bytes; for "abc" that is three bytes.
            // A null pwd throws NullPointerException here, which the catch turns into a false
            // result, as it does for an encoding failure.
            octs = pwd.getBytes("UTF-8");
        } catch (Exception ex) {
            logger.warn("setPwd(String pwd) catch exception",ex);
            logger.debug("Leave setPwd(String pwd),return false");
            return false;
        }
        // The native result is returned as is, so false can come either from the catch above or
        // from native code.
        boolean setPwd = setPwd(hEnvelopedData, octs);
        logger.debug("Leave setPwd(String pwd),return {}",setPwd);
        return setPwd;
    }

    /**
     * 设置解密设备
     * @param device
     * @throws PkiException
     */
    public void setDevice(Device device) throws PkiException {
        logger.debug("Enter setDevice(Device device)");
        if (device != null) {
            device.log(logger, true);
        }
        // Only the device's native handle is passed to the envelope.
        setDevice(hEnvelopedData, device.hDevice);
        logger.debug("Leave setDevice(Device device)");
    }

    /**
     * 获取解密证书
     * @return
     */
    public Certificate getDecryptCertificate() {
        logger.debug("Enter getDecryptCertificate()");
        // A zero handle means native code has no decryption certificate to give, which is reported
        // as null rather than as an exception.
        long hCert = getDecryptCertificate(hEnvelopedData);
        if (hCert == 0) {
            logger.debug("Leave getDecryptCertificate(),return null");
            return null;
        }
        try {
            // On success the returned Certificate holds hCert, so this method does not free it.
            Certificate cert = new Certificate(hCert);
            logger.debug("Leave getDecryptCertificate()");
            if (cert != null) {
                cert.log(logger);
            }
            return cert;
        } catch (Exception ex) {
            logger.warn("getDecryptCertificate() catch exception",ex);
            logger.debug("Leave getDecryptCertificate(),return null");
            // The handle is released here only when wrapping failed other than by PkiException,
            // on which Certificate.init has already freed it.
            if (!(ex instanceof PkiException))
                Certificate.freeCert(hCert);
            return null;
        }
    }

    /**
     * 信封中是否包含原文
     * @return
     */
    public boolean isContentInfo() {
        logger.debug("Enter isContentInfo()");
        // Asked of the native object on each call rather than cached in Java.
        boolean b = isContentInfo(hEnvelopedData);
        logger.debug("Leave isContentInfo(),return {}",b);
        return b;
    }

    /**
     * Cipher identifiers for setEncryptAlgorithm; getEncryptAlgorithm returns a value of the same
     * kind.
     */
    public static final int DESCBC = 1;
    public static final int RC2CBC = 2;
    public static final int TDESCBC = 3;
    public static final int AES128CBC = 4;
    public static final int AES192CBC = 5;
    public static final int AES256CBC = 6;
    public static final int SSF33CBC = 7;
    public static final int SM1CBC = 8;
    public static final int SMS4CBC = 9;

    /**
     * Every native method is static and takes the handle explicitly, so the Java object holds no
     * state beyond hEnvelopedData.
     */
    private static native long newEnvelopedData(boolean enc);
    private static native void freeEnvelopedData(long hEnvelopedData);

    private static native void setEncryptAlgorithm( long hEnvelopedData, int algo);
    private static native int getEncryptAlgorithm(long hEnvelopedData);

    private static native void addCertificate(long hEnvelopedData, long hCert, boolean useKeyId);
    private static native void setNoContentInfo(long hEnvelopedData);

    private static native byte[] encrypt(long hEnvelopedData, byte[] data, int offset, int length);
    private static native byte[] encryptInit(long hEnvelopedData);
    private static native byte[] encryptUpdate(long hEnvelopedData, byte[] data, int offset, int length);
    private static native byte[] encryptFinal(long hEnvelopedData);

    private static native void addDecryptCertificate(long hEnvelopedData, long hCert);
    private static native void addStore(long hEnvelopedData, long hStore);

    private static native byte[] decrypt(long hEnvelopedData, byte[] env, int offset, int length);
    private static native void decryptInit(long hEnvelopedData);
    private static native byte[] decryptUpdate(long hEnvelopedData, byte[] env, int offset, int length);
    private static native void decryptFinal(long hEnvelopedData);

    private static native boolean setPwd(long hEnvelopedData, byte[] pwd);
    private static native void setDevice(long hEnvelopedData, long hDevice);
    private static native long getDecryptCertificate(long hEnvelopedData);
    private static native boolean isContentInfo(long hEnvelopedData);


}
