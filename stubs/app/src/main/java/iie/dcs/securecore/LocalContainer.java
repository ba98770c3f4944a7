/*
 * Stand-in (part of SecureCoreDevice): a container, a directory holding its sign key pair ("sign")
 * and encrypt key pair ("enc"), each the public X||Y then the private key encrypted to the root
 * public key, and its certificates ("signcert", "enccert"); private-key use takes the root-key PIN.
 * RSA, session keys and key agreement are not supported.
 */
package iie.dcs.securecore;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.blob.EnvelopedKeyBlob;
import iie.dcs.securecore.blob.RSAPublicKeyBlob;
import iie.dcs.securecore.cls.ILocalAgreement;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.cls.ISessionKey;
import iie.dcs.securecore.data.ElementType;
import iie.dcs.securecore.data.PLong;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LocalContainer extends BaseElement implements ILocalContainer {
    private final SecureCoreDevice mDevice;
    private final File mDir;

    LocalContainer(SecureCoreDevice device, LocalApplication app, long handle, String name, File dir) {
        super(app, handle, name);
        mType = ElementType.Container;
        mDevice = device;
        mDir = dir;
    }

    @Override
    public ResultCode SKF_GenECCKeyPair(long bits, ECCPublicKeyBlob pubKey) {
        try {
            KeyPair kp = SoftEcc.generate();
            saveKey(true, SoftEcc.publicBytes(kp), SoftEcc.privateBytes(kp));
            pubKey.setKey(SoftEcc.publicBytes(kp));
            return ResultCode.SAR_OK;
        } catch (SecureCoreException e) {
            return SecureCoreDevice.code(e);
        } catch (GeneralSecurityException e) {
            return ResultCode.SAR_FAIL;
        }
    }

    @Override
    public byte[] SKF_ExportPublicKey(boolean isSignKey) throws SecureCoreException {
        return SoftEcc.concat(new byte[] {0x04}, Arrays.copyOf(readKey(isSignKey), 64));
    }

    @Override
    public ResultCode SKF_CheckKeyPairExistence(boolean isSignKeyPair) {
        return keyFile(isSignKeyPair).isFile() ? ResultCode.SAR_OK : ResultCode.SAR_KEYNOTFOUNDERR;
    }

    @Override
    public ResultCode SKF_ECCSignData(String pin, byte[] data, ECCSignatureBlob eccSigBlob) {
        try {
            eccSigBlob.setSignature(SoftEcc.sign(privateKey(pin, true), data));
            return ResultCode.SAR_OK;
        } catch (SecureCoreException e) {
            return SecureCoreDevice.code(e);
        } catch (GeneralSecurityException e) {
            return ResultCode.SAR_FAIL;
        }
    }

    @Override
    public ResultCode SKF_ECCHashAndSignData(String pin, byte[] data, ECCSignatureBlob eccSigBlob) {
        return SKF_ECCSignData(pin, data, eccSigBlob);
    }

    @Override
    public byte[] SKF_ECCDecryptBySignKeyPair(String pin, ECCCipherBlob eccBlob) throws SecureCoreException {
        return decrypt(pin, true, eccBlob);
    }

    @Override
    public byte[] SKF_ECCDecrypt(String pin, ECCCipherBlob eccBlob) throws SecureCoreException {
        return decrypt(pin, false, eccBlob);
    }

    /**
     * The envelope's cipher blob holds the symmetric key, encrypted to this container's sign key;
     * the private key (32 bytes, or 64 with leading zeros) is under that key, AES-128-ECB in place
     * of SM4-ECB. An envelope with no private key has this device make the encrypt key pair.
     */
    @Override
    public ResultCode SKF_ImportECCKeyPair(String pin, EnvelopedKeyBlob envolopedKeyBlob) {
        try {
            byte[] symKey = decrypt(pin, true, envolopedKeyBlob.getECCCipherBlob());
            byte[] priv = envolopedKeyBlob.getEncryptedPriKey();
            if (priv == null || priv.length == 0) {
                KeyPair kp = SoftEcc.generate();
                saveKey(false, SoftEcc.publicBytes(kp), SoftEcc.privateBytes(kp));
            } else {
                Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(symKey, 0, 16, "AES"));
                byte[] d = c.doFinal(priv);
                ECCPublicKeyBlob pub = envolopedKeyBlob.getPubKey();
                saveKey(false, SoftEcc.concat(pub.getXCoordinate(), pub.getYCoordinate()), Arrays.copyOfRange(d, d.length - 32, d.length));
            }
            return ResultCode.SAR_OK;
        } catch (SecureCoreException e) {
            return SecureCoreDevice.code(e);
        } catch (GeneralSecurityException | RuntimeException e) {
            return ResultCode.SAR_INDATAERR;
        }
    }

    @Override
    public ResultCode SKF_CloseContainer() {
        // Closing releases nothing here and the container handle stays usable, whereas
        // SKF_CloseContainer closes the container handle.
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_CloseHandle() {
        return ResultCode.SAR_OK;
    }

    private File keyFile(boolean sign) {
        return new File(mDir, sign ? "sign" : "enc");
    }

    /** Public X||Y (64 bytes) then the wrapped private key. */
    private byte[] readKey(boolean sign) throws SecureCoreException {
        if (!keyFile(sign).isFile()) {
            throw new SecureCoreException(ResultCode.SAR_KEYNOTFOUNDERR.value());
        }
        try {
            return Files.readAllBytes(keyFile(sign).toPath());
        } catch (IOException e) {
            throw new SecureCoreException(ResultCode.SAR_READFILEERR.value());
        }
    }

    private void saveKey(boolean sign, byte[] pub, byte[] priv) throws SecureCoreException, GeneralSecurityException {
        if (!mDir.isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERNOTEXIST.value());
        }
        ECCCipherBlob wrapped = new ECCCipherBlob();
        SoftEcc.encrypt(mDevice.rootPublicKey(), priv, wrapped);
        try {
            Files.write(keyFile(sign).toPath(), SoftEcc.concat(pub, wrapped.toByteArray()));
        } catch (IOException e) {
            throw new SecureCoreException(ResultCode.SAR_WRITEFILEERR.value());
        }
    }

    private ECPrivateKey privateKey(String pin, boolean sign) throws SecureCoreException {
        byte[] key = readKey(sign);
        ECCCipherBlob wrapped = new ECCCipherBlob();
        wrapped.readFromByteArray(Arrays.copyOfRange(key, 64, key.length));
        try {
            return SoftEcc.privateKey(SoftEcc.decrypt(mDevice.rootKey(pin), wrapped));
        } catch (GeneralSecurityException e) {
            throw new SecureCoreException(ResultCode.SAR_KEYINFOTYPEERR.value());
        }
    }

    private byte[] decrypt(String pin, boolean sign, ECCCipherBlob blob) throws SecureCoreException {
        ECPrivateKey key = privateKey(pin, sign);
        try {
            return SoftEcc.decrypt(key, blob);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value());
        }
    }

    @Override
    public ResultCode SKF_GetContainerType(PLong containerType) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_GenRSAKeyPair(long bits, RSAPublicKeyBlob rsaPubKeyBlob) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ISessionKey SKF_RSAExportSessionKey(long symAlgId, RSAPublicKeyBlob rsaPubKeyBlob, byte[] primitiveKeyCipher) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ResultCode SKF_ImportRSAKeyPair(long symAlgId, byte[] wrappedKey, byte[] encryptedData) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    /** Kept as given in the file "signcert" or "enccert". */
    @Override
    public ResultCode SKF_ImportCertificate(boolean isSignCert, byte[] certData) {
        if (certData == null || certData.length == 0) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        if (!mDir.isDirectory()) {
            return ResultCode.SAR_CONTAINERNOTEXIST;
        }
        try {
            Files.write(new File(mDir, isSignCert ? "signcert" : "enccert").toPath(), certData);
            return ResultCode.SAR_OK;
        } catch (IOException e) {
            return ResultCode.SAR_WRITEFILEERR;
        }
    }

    @Override
    public byte[] SKF_ExportCertificate(boolean isSignCert) throws SecureCoreException {
        File f = new File(mDir, isSignCert ? "signcert" : "enccert");
        if (!f.isFile()) {
            throw new SecureCoreException(ResultCode.SAR_CERTNOTFOUNDERR.value());
        }
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new SecureCoreException(ResultCode.SAR_READFILEERR.value());
        }
    }

    @Override
    public byte[] SKF_RSASignData(byte[] plainData) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ISessionKey SKF_ECCExportSessionKey(long symAlgId, ECCPublicKeyBlob ECCPubKeyBlob, ECCCipherBlob primitiveKeyCipher) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ISessionKey SKF_ImportSessionKey(String pin, long algID, byte[] sessionKeyCipher) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ISessionKey SKF_GenerateAgreementDataAndKeyWithECC(String pin, long algID, ECCPublicKeyBlob senderPubKeyBlob, ECCPublicKeyBlob senderPriKeyBlob,
                                                              ECCPublicKeyBlob reciPubKeyBlob, byte[] senderID, byte[] reciID) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ILocalAgreement SKF_GenerateAgreementDataWithECC(long algID, ECCPublicKeyBlob senderPubKeyBlob, byte[] senderID) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }
}
