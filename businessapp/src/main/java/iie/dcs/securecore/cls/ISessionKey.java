/*
 * Declares a symmetric session-key handle. Encryption or decryption begins with the matching Init
 * call, which takes a BlockCipherParam. After that comes either one single-block call, or a series
 * of Update calls closed by Final. Output comes back as bytes and failures as SecureCoreException.
 * SKF_MacInit starts a separate IMac handle from this key.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.blob.BlockCipherParam;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

public interface ISessionKey extends IElement {
    /**
     * 对称加密初始化
     */
    public ResultCode SKF_EncryptInit(BlockCipherParam enc);

    /**
     * 单一分组数据的加密操作
     */
    public byte[] SKF_Encrypt(byte[] plainData) throws SecureCoreException;

    /**
     * 多个分组数据的加密更新操作
     */
    public byte[] SKF_EncryptUpdate(byte[] TPlainData) throws SecureCoreException;

    /**
     * 多个分组数据的加密结束操作
     */
    public byte[] SKF_EncryptFinal() throws SecureCoreException;

    /**
     * 单一分组数据的解密操作
     */
    public byte[] SKF_Decrypt(byte[] encryptedData) throws SecureCoreException;

    /**
     * 多个分组数据的解密操作
     */
    public byte[] SKF_DecryptUpdate(byte[] TEncryptedData) throws SecureCoreException;

    /**
     * 对称解密初始化
     */
    public ResultCode SKF_DecryptInit(BlockCipherParam dec);

    /**
     * 多个分组数据的解密结束操作
     */
    public byte[] SKF_DecryptFinal() throws SecureCoreException;

    /**
     * MAC值的杂凑初始化
     */
    public IMac SKF_MacInit(BlockCipherParam enc) throws SecureCoreException;
}
