/*
 * Local key-agreement handle that derives an ISessionKey from the peer's public key, temporary
 * public key and ID, using a PIN.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.excep.SecureCoreException;

public interface ILocalAgreement extends IElement {
    public ISessionKey SKF_GenerateKeyWithECC(String pin, ECCPublicKeyBlob pubKeyBlob, ECCPublicKeyBlob tmpPubKeyBlob, byte[] tmpUserID)
            throws SecureCoreException;
}
