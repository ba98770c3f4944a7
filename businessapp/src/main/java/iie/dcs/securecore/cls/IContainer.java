/*
 * Declares what a key container offers: reporting its type, generating RSA or ECC key pairs,
 * importing and exporting keys and certificates, signing, and producing session keys under a
 * supplied public key. Calls that produce data either return it and throw SecureCoreException on
 * failure, or fill a caller-supplied blob or PLong and report status through a ResultCode. The
 * boolean flags choose whether the signing key pair or certificate is meant.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.RSAPublicKeyBlob;
import iie.dcs.securecore.data.PLong;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

/**
 * 容器
 */
interface IContainer extends IElement {
    /**
     * 返回容器的类型
     */
    public ResultCode SKF_GetContainerType(PLong containerType);

    /**
     * 产生RSA签名密钥对并输出公钥
     */
    public ResultCode SKF_GenRSAKeyPair(long bits, RSAPublicKeyBlob rsaPubKeyBlob);

    /**
     * 导出公钥
     */
    public byte[] SKF_ExportPublicKey(boolean isSignKey) throws SecureCoreException;

    /**
     * 产生ECC密钥对并输出公钥
     */
    public ResultCode SKF_GenECCKeyPair(long bits, ECCPublicKeyBlob pubKey);

    /**
     * 检查密钥对是否存在
     */
    public ResultCode SKF_CheckKeyPairExistence(boolean isSignKeyPair);

    /**
     * 产生会话密钥并导出
     */
    public ISessionKey SKF_RSAExportSessionKey(long symAlgId, RSAPublicKeyBlob rsaPubKeyBlob, byte[] primitiveKeyCipher)
            throws SecureCoreException;
    /**
     * 导入RSA加密密钥对并保存
     */
    public ResultCode SKF_ImportRSAKeyPair(long symAlgId, byte[] wrappedKey, byte[] encryptedData);

    /**
     * 导入证书
     */
    public ResultCode SKF_ImportCertificate(boolean isSignCert, byte[] certData);

    /**
     * 导出证书
     */
    public byte[] SKF_ExportCertificate(boolean isSignCert) throws SecureCoreException;

    /**
     * 数字签名
     */
    public byte[] SKF_RSASignData(byte[] plainData) throws SecureCoreException;

    /**
     * ECC counterpart of SKF_RSAExportSessionKey. It takes an ECC public key blob and an
     * ECCCipherBlob in place of the RSA blob and byte array, and returns the session key as an
     * ISessionKey.
     */
    public ISessionKey SKF_ECCExportSessionKey(long symAlgId, ECCPublicKeyBlob ECCPubKeyBlob, ECCCipherBlob primitiveKeyCipher)
            throws SecureCoreException;

    /**
     * 关闭容器
     */
    public ResultCode SKF_CloseContainer();
}
