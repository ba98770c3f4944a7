/*
 * Stand-in (part of SecureCoreDevice): the hash object SKF_DigestInit returns, SHA-256 in place of
 * SM3, prefixed by the signer's Z when SKF_DigestInit had a key.
 */
package iie.dcs.securecore;

import iie.dcs.securecore.cls.IHash;
import iie.dcs.securecore.data.ElementType;
import iie.dcs.securecore.data.ResultCode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class LocalHash extends BaseElement implements IHash {
    private final MessageDigest mDigest;

    LocalHash(long handle, byte[] z) throws NoSuchAlgorithmException {
        super(null, handle, "");
        mType = ElementType.Hash;
        mDigest = MessageDigest.getInstance("SHA-256");
        if (z != null) {
            mDigest.update(z);
        }
    }

    @Override
    public byte[] SKF_Digest(byte[] plainData) {
        return mDigest.digest(plainData);
    }

    @Override
    public ResultCode SKF_DigestUpdate(byte[] partPlainData) {
        mDigest.update(partPlainData);
        return ResultCode.SAR_OK;
    }

    @Override
    public byte[] SKF_DigestFinal() {
        return mDigest.digest();
    }

    @Override
    public ResultCode SKF_CloseHandle() {
        return ResultCode.SAR_OK;
    }
}
