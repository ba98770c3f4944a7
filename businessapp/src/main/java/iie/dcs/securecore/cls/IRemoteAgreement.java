/*
 * Remote counterpart of ILocalAgreement that derives the session key from the peer's keys and ID
 * without a PIN argument.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.excep.SecureCoreException;

public interface IRemoteAgreement extends IElement {
    public ISessionKey SKF_GenerateKeyWithECC(ECCPublicKeyBlob pubKeyBlob, ECCPublicKeyBlob tmpPubKeyBlob, byte[] tmpUserID)
            throws SecureCoreException;
}
