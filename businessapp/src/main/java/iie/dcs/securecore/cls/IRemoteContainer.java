/*
 * Remote-mode container with the same ECC signing, decryption, key import and agreement operations
 * as ILocalContainer, but none of its methods takes a PIN argument.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.blob.EnvelopedKeyBlob;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

public interface IRemoteContainer extends IContainer {
    /**
     * 签名数据
     */
    public ResultCode SKF_ECCSignData(byte[] data, ECCSignatureBlob eccSigBlob);

    /**
     * 用容器中的签名密钥对解密数据
     */
    public byte[] SKF_ECCDecryptBySignKeyPair(ECCCipherBlob eccBlob) throws SecureCoreException;

    /**
     * 用容器中的加密密钥对解密数据
     */
    public byte[] SKF_ECCDecrypt(ECCCipherBlob eccBlob) throws SecureCoreException;

    /**
     * Returns an ISessionKey built from the encrypted key bytes for the given algorithm.
     */
    public ISessionKey SKF_ImportSessionKey(long algID, byte[] sessionKeyCipher)
            throws SecureCoreException;

    /**
     * Takes the digital envelope as an EnvelopedKeyBlob.
     */
    public ResultCode SKF_ImportECCKeyPair(EnvelopedKeyBlob envolopedKeyBlob);

    /**
     * Single-step agreement that yields the session key directly. SKF_GenerateAgreementDataWithECC
     * instead returns an IRemoteAgreement to finish later.
     */
    public ISessionKey SKF_GenerateAgreementDataAndKeyWithECC(long algID, ECCPublicKeyBlob senderPubKeyBlob, ECCPublicKeyBlob senderPriKeyBlob, ECCPublicKeyBlob reciPubKeyBlob,
                                                              byte[] senderID, byte[] reciID) throws SecureCoreException;

    public IRemoteAgreement SKF_GenerateAgreementDataWithECC(long algID, ECCPublicKeyBlob senderPubKeyBlob, byte[] senderID)
            throws SecureCoreException;

    public ResultCode SKF_ECCHashAndSignData(byte[] data, ECCSignatureBlob eccSigBlob);
}
