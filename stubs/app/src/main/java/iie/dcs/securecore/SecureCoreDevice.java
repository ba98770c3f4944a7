/*
 * Stand-in for the secure-core device. The SDK's native library sc-lib (behind CoreLib) and its
 * co-operation key server can't be had, so this device does the work itself, in software:
 * - a root key pair (EC P-256) whose private half is sealed under the PIN (PBKDF2 + AES-GCM);
 *   a wrong PIN gives SAR_PINERR. Each root key is also kept under backup/<key id>, from which
 *   RecoveryRootKey(key id, PIN) restores it.
 * - applications and containers are directories under <app files>/securecore/apps; a container
 *   holds its sign and encrypt key pairs (files "sign", "enc": public X||Y, then the private key
 *   encrypted to the root public key), so key generation needs no PIN and every private-key use does.
 * - ECC is P-256 with SHA-256 in place of SM2/SM3 (see SoftEcc); SKF_ExportPublicKey gives 0x04||X||Y.
 * Members that no code calls give SAR_NOTSUPPORTYETERR.
 */
package iie.dcs.securecore;

import android.content.Context;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.blob.RSAPublicKeyBlob;
import iie.dcs.securecore.cls.IHash;
import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalDevice;
import iie.dcs.securecore.data.DeviceInfo;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;
import iie.dcs.utils.LogUtils;
import iie.dcs.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecureCoreDevice implements ILocalDevice {
    private static final String TAG = "SC-DEV";
    private static SecureCoreDevice sInstance = null;

    private final SecureRandom mRandom = new SecureRandom();
    private long mLastHandle = 0;
    private File mRoot = null;

    public static synchronized ILocalDevice getInstance() {
        if (sInstance == null) {
            sInstance = new SecureCoreDevice();
        }
        return sInstance;
    }

    @Override
    public synchronized ResultCode Initialize(Context context) {
        if (context == null) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        File root = new File(context.getFilesDir(), "securecore");
        if (!new File(root, "apps").isDirectory() && !new File(root, "apps").mkdirs()) {
            return ResultCode.SAR_FILEERR;
        }
        mRoot = root;
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_DisconnectDev() {
        return ResultCode.SAR_OK;
    }

    // ---- root key ----

    @Override
    public synchronized ResultCode CheckRootKeyExistence() {
        if (mRoot == null) {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        return rootFile().isFile() ? ResultCode.SAR_OK : ResultCode.SAR_KEYNOTFOUNDERR;
    }

    @Override
    public synchronized ResultCode GenerateRootKey(String pin) {
        ResultCode rc = CheckRootKeyExistence();
        if (rc == ResultCode.SAR_OK) {
            return ResultCode.SAR_ROOTKEYALREADYEXIST;
        } else if (rc != ResultCode.SAR_KEYNOTFOUNDERR) {
            return rc;
        }
        try {
            KeyPair kp = SoftEcc.generate();
            byte[] id = new byte[16];
            mRandom.nextBytes(id);
            Properties p = new Properties();
            p.setProperty("id", StringUtils.bytesToHexString(id));
            p.setProperty("pub", StringUtils.bytesToHexString(SoftEcc.publicBytes(kp)));
            return saveRoot(p, pin, SoftEcc.privateBytes(kp));
        } catch (GeneralSecurityException e) {
            LogUtils.e(TAG, "GenerateRootKey: " + e);
            return ResultCode.SAR_GENROOTERR;
        }
    }

    @Override
    public synchronized String GetRootKeyID() {
        Properties p = loadRoot(rootFile());
        return p == null ? null : p.getProperty("id");
    }

    @Override
    public synchronized ResultCode ChangePIN(String oldPin, String newPin) {
        try {
            Properties p = loadRoot(rootFile());
            return saveRoot(p, newPin, openRoot(p, oldPin));
        } catch (SecureCoreException e) {
            return code(e);
        }
    }

    /**
     * Restores the root key with the given key id (the first parameter) from its backup.
     */
    @Override
    public synchronized ResultCode RecoveryRootKey(String keyID, String pin) {
        if (mRoot == null) {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        Properties p = loadRoot(new File(mRoot, "backup/" + keyID));
        if (p == null) {
            return ResultCode.SAR_ROOTKEYBACKUPNONEXIST;
        }
        try {
            openRoot(p, pin);
            return writeProperties(rootFile(), p);
        } catch (SecureCoreException e) {
            return code(e);
        }
    }

    @Override
    public void SetServerInfo(String serverIp, int serverPort) {
        // No co-operation server: every key operation runs on this device.
    }

    @Override
    public ResultCode AppAuthenticate(String appName, String userName, String password) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public void SetAppAuthInfo(String appName, String authKey) {
    }

    /** The root private key, opened with the PIN. */
    synchronized ECPrivateKey rootKey(String pin) throws SecureCoreException {
        try {
            return SoftEcc.privateKey(openRoot(loadRoot(rootFile()), pin));
        } catch (GeneralSecurityException e) {
            throw new SecureCoreException(ResultCode.SAR_KEYINFOTYPEERR.value());
        }
    }

    synchronized ECPublicKey rootPublicKey() throws SecureCoreException {
        Properties p = loadRoot(rootFile());
        if (p == null) {
            throw new SecureCoreException(ResultCode.SAR_KEYNOTFOUNDERR.value());
        }
        try {
            return SoftEcc.publicKey(StringUtils.hexStringToBytes(p.getProperty("pub")));
        } catch (GeneralSecurityException e) {
            throw new SecureCoreException(ResultCode.SAR_KEYINFOTYPEERR.value());
        }
    }

    private File rootFile() {
        return new File(mRoot, "rootkey");
    }

    private Properties loadRoot(File f) {
        if (mRoot == null || !f.isFile()) {
            return null;
        }
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(f)) {
            p.load(in);
            return p;
        } catch (IOException e) {
            LogUtils.e(TAG, "read " + f + ": " + e);
            return null;
        }
    }

    /** Seals the private key under the PIN and writes the root key and its backup. */
    private ResultCode saveRoot(Properties p, String pin, byte[] priv) {
        try {
            byte[] salt = new byte[16];
            byte[] iv = new byte[12];
            mRandom.nextBytes(salt);
            mRandom.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
            p.setProperty("salt", StringUtils.bytesToHexString(salt));
            p.setProperty("key", StringUtils.bytesToHexString(SoftEcc.concat(iv, c.doFinal(priv))));
        } catch (GeneralSecurityException e) {
            LogUtils.e(TAG, "seal root key: " + e);
            return ResultCode.SAR_FAIL;
        }
        ResultCode rc = writeProperties(new File(mRoot, "backup/" + p.getProperty("id")), p);
        return rc == ResultCode.SAR_OK ? writeProperties(rootFile(), p) : rc;
    }

    private byte[] openRoot(Properties p, String pin) throws SecureCoreException {
        if (p == null) {
            throw new SecureCoreException(ResultCode.SAR_KEYNOTFOUNDERR.value());
        }
        byte[] sealed = StringUtils.hexStringToBytes(p.getProperty("key"));
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, pinKey(pin, StringUtils.hexStringToBytes(p.getProperty("salt"))),
                    new GCMParameterSpec(128, sealed, 0, 12));
            return c.doFinal(sealed, 12, sealed.length - 12);
        } catch (AEADBadTagException e) {
            throw new SecureCoreException(ResultCode.SAR_PINERR.value());
        } catch (GeneralSecurityException e) {
            throw new SecureCoreException(ResultCode.SAR_KEYINFOTYPEERR.value());
        }
    }

    private static SecretKeySpec pinKey(String pin, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec((pin == null ? "" : pin).toCharArray(), salt, 10000, 256);
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(k, "AES");
    }

    private static ResultCode writeProperties(File f, Properties p) {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            p.store(out, null);
            return ResultCode.SAR_OK;
        } catch (IOException e) {
            LogUtils.e(TAG, "write " + f + ": " + e);
            return ResultCode.SAR_WRITEFILEERR;
        }
    }

    // ---- applications ----

    @Override
    public synchronized ILocalApplication SKF_CreateApplication(String appName) throws SecureCoreException {
        File dir = appDir(appName);
        if (dir.exists()) {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONEXISTS.value());
        }
        if (!dir.mkdirs()) {
            throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
        }
        return new LocalApplication(this, nextHandle(), appName, dir);
    }

    @Override
    public synchronized ILocalApplication SKF_OpenApplication(String appName) throws SecureCoreException {
        File dir = appDir(appName);
        if (!dir.isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONNOTEXISTS.value());
        }
        return new LocalApplication(this, nextHandle(), appName, dir);
    }

    @Override
    public synchronized ResultCode SKF_EnumApplication(List<String> appNames) {
        if (mRoot == null) {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        return list(new File(mRoot, "apps"), appNames);
    }

    @Override
    public synchronized ResultCode SKF_DeleteApplication(String appName) {
        try {
            File dir = appDir(appName);
            return dir.isDirectory() ? delete(dir) : ResultCode.SAR_APPLICATIONNOTEXISTS;
        } catch (SecureCoreException e) {
            return code(e);
        }
    }

    private File appDir(String appName) throws SecureCoreException {
        if (mRoot == null) {
            throw new SecureCoreException(ResultCode.SAR_NOTINITIALIZEERR.value());
        }
        if (!validName(appName)) {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONNAMEINVALID.value());
        }
        return new File(mRoot, "apps/" + appName);
    }

    // ---- operations with outside keys ----

    @Override
    public ResultCode SKF_GenRandom(byte[] randomDataDst) {
        mRandom.nextBytes(randomDataDst);
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob eccPubkeyBlob, byte[] plainData, ECCSignatureBlob signData) {
        if (plainData == null || signData == null || signData.getR() == null || signData.getS() == null) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        try {
            ECPublicKey key = SoftEcc.publicKey(eccPubkeyBlob.getXCoordinate(), eccPubkeyBlob.getYCoordinate());
            return SoftEcc.verify(key, plainData, signData.getR(), signData.getS()) ? ResultCode.SAR_OK : ResultCode.SAR_FAIL;
        } catch (GeneralSecurityException | RuntimeException e) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
    }

    @Override
    public ResultCode SKF_ECCHashAndVerify(ECCPublicKeyBlob eccPubkeyBlob, byte[] plainData, ECCSignatureBlob signData) {
        return SKF_ECCVerify(eccPubkeyBlob, plainData, signData);
    }

    @Override
    public ResultCode SKF_ExtECCEncrypt(ECCPublicKeyBlob eccPubKeyBlob, byte[] plainData, ECCCipherBlob cipherData) {
        try {
            SoftEcc.encrypt(SoftEcc.publicKey(eccPubKeyBlob.getXCoordinate(), eccPubKeyBlob.getYCoordinate()), plainData, cipherData);
            return ResultCode.SAR_OK;
        } catch (GeneralSecurityException | RuntimeException e) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
    }

    /**
     * SHA-256 in place of SM3. With a signer's key the data is prefixed by
     * Z = SHA-256(userID||X||Y), as SM2 prefixes its Z.
     */
    @Override
    public IHash SKF_DigestInit(long digestAlgID, ECCPublicKeyBlob endorserKey, byte[] userID) throws SecureCoreException {
        // digestAlgID is not read, so the hash is always SHA-256; in SKF, the algorithm ID chooses
        // the hash, such as SM3, SHA-1 or SHA-256.
        try {
            byte[] z = null;
            if (endorserKey != null && endorserKey.getXCoordinate() != null && endorserKey.getYCoordinate() != null) {
                z = SoftEcc.sha256(userID == null ? new byte[0] : userID, endorserKey.getXCoordinate(), endorserKey.getYCoordinate());
            }
            return new LocalHash(nextHandle(), z);
        } catch (GeneralSecurityException e) {
            throw new SecureCoreException(ResultCode.SAR_HASHERR.value());
        }
    }

    @Override
    public DeviceInfo SKF_GetDevInfo() {
        // The DeviceInfo is returned as constructed, with nothing filled in; SKF_GetDevInfo
        // reports the device's version, manufacturer, label, serial number and supported
        // algorithms.
        return new DeviceInfo();
    }

    @Override
    public ResultCode SKF_ChangeDevAuthKey(byte[] authKey) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public byte[] SKF_Transmit(byte[] plainData) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ResultCode SKF_RSAVerify(RSAPublicKeyBlob rsaPubKeyBlob, byte[] plainData, byte[] signData) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_LockDev(long timeOut) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_UnlockDev() {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_SetLabel(String devName) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_DevAuth(String appName, String authData) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    // ---- shared with the elements ----

    synchronized long nextHandle() {
        return ++mLastHandle;
    }

    static boolean validName(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.startsWith(".");
    }

    static ResultCode list(File dir, List<String> names) {
        String[] found = dir.list();
        if (found == null) {
            return ResultCode.SAR_FILEERR;
        }
        Arrays.sort(found);
        names.addAll(Arrays.asList(found));
        return ResultCode.SAR_OK;
    }

    static ResultCode delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return f.delete() ? ResultCode.SAR_OK : ResultCode.SAR_FILEERR;
    }

    static ResultCode code(SecureCoreException e) {
        ResultCode rc = iie.dcs.securecore.tool.EnumUtils.getEnum(ResultCode.class, e.getError());
        return rc == null ? ResultCode.SAR_UNKNOWNERR : rc;
    }
}
