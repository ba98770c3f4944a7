/*
 * Local-mode container that adds ECC signing, decryption, session-key import, key-pair import and
 * key agreement to IContainer. Most of these take the PIN as their first argument.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.blob.EnvelopedKeyBlob;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

public interface ILocalContainer extends IContainer {
    /**
     * 签名数据
     */
    public ResultCode SKF_ECCSignData(String pin, byte[] data, ECCSignatureBlob eccSigBlob);

    /**
     * 用容器中的签名密钥对解密数据
     */
    public byte[] SKF_ECCDecryptBySignKeyPair(String pin, ECCCipherBlob eccBlob) throws SecureCoreException;

    /**
     * 用容器中的加密密钥对解密数据
     */
    public byte[] SKF_ECCDecrypt(String pin, ECCCipherBlob eccBlob) throws SecureCoreException;

    /**
     * Turns the encrypted session-key bytes for the given algorithm into a usable ISessionKey.
     */
    public ISessionKey SKF_ImportSessionKey(String pin, long algID, byte[] sessionKeyCipher)
            throws SecureCoreException;

    public ResultCode SKF_ImportECCKeyPair(String pin, EnvelopedKeyBlob envolopedKeyBlob);

    public ISessionKey SKF_GenerateAgreementDataAndKeyWithECC(String pin, long algID, ECCPublicKeyBlob senderPubKeyBlob, ECCPublicKeyBlob senderPriKeyBlob, ECCPublicKeyBlob reciPubKeyBlob,
                                                              byte[] senderID, byte[] reciID) throws SecureCoreException;

    /**
     * Starts a two-step agreement and needs no PIN. The returned ILocalAgreement finishes the key
     * through SKF_GenerateKeyWithECC once the peer's data is known.
     */
    public ILocalAgreement SKF_GenerateAgreementDataWithECC(long algID, ECCPublicKeyBlob senderPubKeyBlob, byte[] senderID)
            throws SecureCoreException;

    public ResultCode SKF_ECCHashAndSignData(String pin, byte[] data, ECCSignatureBlob eccSigBlob);
}
