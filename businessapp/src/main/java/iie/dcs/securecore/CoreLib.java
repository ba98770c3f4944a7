/*
 * Wraps the native library loaded as "sc-lib" in a process-wide singleton and adds Java-side flows
 * that split root-key operations between local native code and a remote server reached through
 * ServerCooperation. Most methods are direct native calls that return a long result code and fill
 * output holders such as Handle, ByteArray and PLong. The cooperative flows share one pattern: a
 * native "Initialize" or "LocalPart" step produces local values, a worker thread sends hex-encoded
 * data to the server while the caller blocks on a CountDownLatch, and a native "Integrate" or
 * "WithRandom" step combines the server reply with the PIN. Every public method is synchronized on
 * the single instance, so these flows never overlap.
 */
package iie.dcs.securecore;

import iie.dcs.securecore.blob.BlockCipherParam;
import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCKeyPairBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.blob.EnvelopedKeyBlob;
import iie.dcs.securecore.blob.RSAPublicKeyBlob;
import iie.dcs.securecore.comm.KeyInfo;
import iie.dcs.securecore.comm.ServerCooperation;
import iie.dcs.securecore.comm.response.AuthAppResponse;
import iie.dcs.securecore.comm.response.DecryptResponse;
import iie.dcs.securecore.comm.response.GenKeyResponse;
import iie.dcs.securecore.comm.response.KeyBackupResponse;
import iie.dcs.securecore.comm.response.KeyRecoveryResponse;
import iie.dcs.securecore.comm.response.SignDataResponse;
import iie.dcs.securecore.data.ByteArray;
import iie.dcs.securecore.data.FileAttribute;
import iie.dcs.securecore.data.Handle;
import iie.dcs.securecore.data.PINInfo;
import iie.dcs.securecore.data.PLong;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.utils.LogUtils;
import iie.dcs.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class CoreLib {
    private static final String TAG = "SC-LIB";

    static {
        // Runs once when the class is initialized, before any native method below can be called.
        // If the library cannot be found, the JVM throws UnsatisfiedLinkError and the class is
        // unusable.
        System.loadLibrary("sc-lib");
    }

    /**
     * The native methods from here on return a long status code, and the Java code in this class
     * treats 0 as success. Results come back through the passed holder objects rather than return
     * values.
     */
    public synchronized native void Finalize();

    public synchronized native long CheckDataEncryptionKeyStatus();

    public synchronized native long EraseDataEncryptionKey();

    public synchronized native long CheckKeyPairExistence(long containerHandle, boolean signKeyPair);

    public synchronized native long CheckCallingAppDirectory(String appDir);

    public synchronized native long ClearSecureState(long devHandle);

    public synchronized native long ChangeDevAuthKey(byte[] key);

    /**
     * hType tells the native side what kind of handle it is releasing, because handles from
     * different open calls are all plain longs.
     */
    public synchronized native long CloseHandle(long handle, long hType);

    public synchronized native long DeleteFile(long appHandle, String filename);

    public synchronized native long CreateApplication(String appName, String adminPIN, int adminPINRetryCount, String userPIN, int userPINRetryCount, int createFileRight, Handle appHandle);

    public synchronized native long CloseApplication(long appHandle);

    public synchronized native long DeleteApplication(String appName);

    public synchronized native long EnumApplications(String appName, List<String> apps);

    public synchronized native long OpenApplication(String appName, Handle appHandle);

    public synchronized native long CreateContainer(long appHandle, String containerName, Handle conHandle);

    public synchronized native long DeleteContainer(long appHandle, String containerName);

    public synchronized native long EnumContainers(long appHandle, List<String> containerNames);

    public synchronized native long OpenContainer(long appHandle, String containerName, Handle conHandle);

    public synchronized native long CloseContainer(long conHandle);

    public synchronized native long GetContainerType(long conHandle, PLong type);

    public synchronized native long ImportCertificate(long conHandle, boolean signFlag, byte[] cert);

    public synchronized native long ExportCertificate(long conHandle, boolean signFlag, ByteArray cert);

    public synchronized native long GenRSAKeyPair(long conHandle, long bitsLen, RSAPublicKeyBlob RSAPubKeyBlob);

    public synchronized native long ImportSessionKey(long conHandle, long algID, byte[] wrappedData, Handle keyHandle);

    public synchronized native long ImportRSAKeyPair(long conHandle, long symAlgID, byte[] wrappedPriKey, byte[] encryptedData);

    public synchronized native long RSASignData(long conHandle, byte[] data, ByteArray signature);

    public synchronized native long RSAVerify(RSAPublicKeyBlob RSAPubKeyBlob, byte[] data, byte[] signature);

    public synchronized native long RSAExportSessionKey(long conHandle, long algID, RSAPublicKeyBlob pubKeyBlob, byte[] data, Handle keyHandle);

    public synchronized native long ExtECCEncrypt(ECCPublicKeyBlob pubKeyBlob, byte[] data, ECCCipherBlob cipherBlob);

    public synchronized native long GenECCKeyPair(long conHandle, long algID, ECCPublicKeyBlob pubKeyBlob);

    public synchronized native long ExportPublicKey(long conHandle, boolean signFlag, ByteArray pubKey);

    public synchronized native long ECCVerify(ECCPublicKeyBlob pubKeyBlob, byte[] data, ECCSignatureBlob signature);

    public synchronized native long ECCExportSessionKey(long conHandle, long algID, ECCPublicKeyBlob pubKeyBlob, ECCCipherBlob cipherBlob, Handle keyHandle);

    public synchronized native long ECCDecrypt(long conHandle, ECCCipherBlob cipherBlob, ByteArray data);

    public synchronized native long ECCHashAndVerify(ECCPublicKeyBlob pubKeyBlob, byte[] data, ECCSignatureBlob signature);

    public synchronized native long DigestInit(long devHandle, ECCPublicKeyBlob pubKeyBlob, byte[] id, Handle hashHandle);

    public synchronized native long DigestUpdate(long hHandle, byte[] data);

    public synchronized native long DigestFinal(long hHandle, ByteArray hash);

    public synchronized native long Digest(long hHandle, byte[] data, ByteArray hash);

    public synchronized native long MacInit(long hKey, BlockCipherParam bcp, Handle macHandle);

    public synchronized native long MacUpdate(long macHandle, byte[] data);

    public synchronized native long MacFinal(long macHandle, ByteArray mac);

    public synchronized native long Mac(long macHandle, byte[] data, ByteArray mac);

    public synchronized native long EncryptInit(long hKey, BlockCipherParam bcp);

    public synchronized native long EncryptUpdate(long hEnc, byte[] plain, ByteArray cipher);

    public synchronized native long EncryptFinal(long hEnc, ByteArray cipher);

    public synchronized native long Encrypt(long hEnc, byte[] plain, ByteArray cipher);

    public synchronized native long DecryptInit(long hKey, BlockCipherParam bcp);

    public synchronized native long DecryptUpdate(long hEnc, byte[] cipher, ByteArray plain);

    public synchronized native long DecryptFinal(long hEnc, ByteArray plain);

    public synchronized native long Decrypt(long keyHandle, byte[] cipher, ByteArray plain);

    public synchronized native long GenRandom(byte[] rand);

    public synchronized native long GetFileInfo(long appHandle, String filename, FileAttribute fileAttr);

    public synchronized native long WriteFile(long appHandle, String fileName, long startPos, byte[] pbData, long nWriteSize);

    public synchronized native long CreateFile(long appHandle, String filename, long nameLen, long secAttr, long fileSize);

    public synchronized native long EnumFiles(long appHandle, List<String> files);

    public synchronized native long ReadFile(long appHandle, String filename, long startPos, long nReadSize, ByteArray data);

    public synchronized native long GenerateAgreementDataWithECC(long devHandle, long algID, ECCPublicKeyBlob pubKeyBlob, byte[] ID, Handle agreementHandle);

    public synchronized native long GenerateKeyWithECC(long agreementHandle, ECCPublicKeyBlob pubKeyBlob, ECCPublicKeyBlob tmpPubKeyBlob, byte[] ID, Handle keyHandle);

    public synchronized native long GenerateAgreementDataAndKeyWithECC(long devHandle, long algID, ECCPublicKeyBlob sponsorECCPubKeyBlob, ECCPublicKeyBlob sponsorTmpECCPubKeyBlob, ECCPublicKeyBlob pubKeyBlob, byte[] sponsorID, byte[] ID, Handle keyHandle);

    public synchronized native long GetPINInfo(long appHandle, long pinType, PINInfo pinInfo);

    public synchronized native long ChangePIN(long appHandle, long pinType, String oldPin, String newPin, PLong retryCount);

    public synchronized native long UnlockPIN(long appHandle, String adminpin, String newpin, PLong pretryCount);

    public synchronized native long VerifyPIN(long appHandle, long pinType, String pin, PLong retryCount);

    public synchronized native long GenerateECCKeyPair(ECCKeyPairBlob keyPair);

    public synchronized native long ParseEnvelopedKeyBlob(EnvelopedKeyBlob envelopedKeyBlob, byte[] signPubKey);

    public synchronized native String GetRootKeyID();

    public synchronized native long GetRootKeyInfo(long devHandle, KeyInfo keyInfo);

    public synchronized native long CheckRootKeyExistence();

    public synchronized native long CheckAuthorization(String dir);

    /**
     * Reached only through Initialize, which must first register the root directory with
     * ServerCooperation.
     */
    private synchronized native long InitializeJNI(String rootDir, String logDir);

    /**
     * Pure Java: it only forwards the address to the ServerCooperation singleton that every server
     * round trip below uses.
     */
    public synchronized void SetServerInfo(String serverIP, int port) {
        ServerCooperation.getInstance().setServerInfo(serverIP, port);
    }

    /**
     * Commit step used by ChangeRootKeyPIN. It runs only after the server has accepted the new
     * random values.
     */
    private synchronized native long ChangePINUpdateRootKey();

    /**
     * Changes the PIN on the native side and fills rand1 and rand2, both 32 bytes, with the new
     * random values that must then be backed up on the server.
     */
    private synchronized native long ChangeRootKeyPINWithRandom(String oldPIN, String newPIN, byte[] rand1, byte[] rand2);

    /**
     * Carries the server's keyID and public key out of GenerateRootKey's worker thread. Both
     * fields stay null if the server reports a nonzero status.
     */
    private class GenerateKeyResult {
        String keyID;
        byte[] serverPubKey;
    }

    /**
     * Created lazily in getInstance. Both the check and the assignment run under the class lock,
     * so only one instance is ever built.
     */
    private static CoreLib mInstance = null;

    private CoreLib() {
        LogUtils.i(TAG, "constructed");
    }

    public static synchronized CoreLib getInstance() {
        if (null == mInstance) {
            LogUtils.i(TAG, "construct new instance of CoreLib");
            mInstance = new CoreLib();
        }
        return mInstance;
    }

    /**
     * Authenticates the app with the server only, with no native call, so the result is SAR_OK
     * unless the server status is nonzero or the wait is interrupted. The caller keeps this
     * instance's monitor while it waits. The worker therefore calls only ServerCooperation,
     * because a synchronized CoreLib call from the worker would block for good.
     */
    public synchronized long DevAuth(final String appID, final String appSecret, final String deviceID) {
        LogUtils.i(TAG, "DevAuth: begin");
        // A one-element array lets the anonymous Runnable write the result, since captured locals
        // must be effectively final. The latch's countDown/await pairing makes the worker's write
        // visible to this thread after await returns.
        final long[] rets = {ResultCode.SAR_OK.value()};
        final CountDownLatch latch = new CountDownLatch(1);

        LogUtils.i(TAG, "DevAuth: try to authenticate with server, appID=" + appID + ", deviceID=" + deviceID);
        // The server call runs on a separate thread while this thread blocks right away. The call
        // is effectively synchronous for the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthAppResponse response = ServerCooperation.getInstance().checkAppIDAndToken(appID, appSecret, deviceID);
                if (0L != response.getStatus()) {
                    rets[0] = response.getStatus();
                    LogUtils.e(TAG, "DevAuth: server auth app failed, status=" + Long.toHexString(rets[0]));
                } else {
                    LogUtils.i(TAG, "DevAuth: server auth app successfully");
                }

                latch.countDown();
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            // An interrupt replaces whatever status the server produced with
            // SAR_THREADSYNCHRONIZEERR.
            rets[0] = ResultCode.SAR_THREADSYNCHRONIZEERR.value();
            LogUtils.e(TAG, "DevAuth: failed in waiting thread synchronize: " + ex.toString());
        }

        LogUtils.i(TAG, "DevAuth: complete, result=" + Long.toHexString(rets[0]));
        return rets[0];
    }

    /**
     * Needs a sign key pair in the container. It recovers the session key by decrypting the blob's
     * ECCCipherBlob through the cooperative root-key decryption, then passes the raw key bytes to
     * the private native overload. The specific native or server codes are logged and then
     * collapsed into SAR_KEYNOTFOUNDERR or SAR_DECRYPTERR.
     */
    public synchronized long ImportECCKeyPair(long containerHandle, String pin, EnvelopedKeyBlob blob) {
        LogUtils.i(TAG, "ImportECCKeyPair: begin");
        long ret;

        LogUtils.i(TAG, "ImportECCKeyPair: check sign key pair existence");
        // The true flag selects the sign key pair. A nonzero result counts as "not present",
        // whatever the actual code was.
        ret = CheckKeyPairExistence(containerHandle, true);
        if (0L != ret) {
            LogUtils.e(TAG, "ImportECCKeyPair: no sign key pair exist, ret=" + Long.toHexString(ret));
            ret = ResultCode.SAR_KEYNOTFOUNDERR.value();
        } else {
            ByteArray sessionKey = new ByteArray();
            LogUtils.i(TAG, "ImportECCKeyPair: decrypt sm4 session key by sign private key");
            // The PIN is used here, by DecryptByRootKey's integrate step, and is not passed to the
            // import itself.
            ret = DecryptByRootKey(pin, blob.getECCCipherBlob(), sessionKey);
            if (0L != ret) {
                LogUtils.e(TAG, "ImportECCKeyPair: failed to decrypt sm4 session key by sign private key, ret=" + Long.toHexString(ret));
                ret = ResultCode.SAR_DECRYPTERR.value();
            } else {
                LogUtils.i(TAG, "ImportECCKeyPair: import encrypt private key");
                ret = ImportECCKeyPair(containerHandle, blob, sessionKey.getByteArray());
                LogUtils.i(TAG, "ImportECCKeyPair: complete, ret=" + Long.toHexString(ret));
            }
        }

        return ret;
    }

    /**
     * Private overload that receives the already-recovered session key bytes. Callers must go
     * through the public overload, which checks the key pair and decrypts the session key first.
     */
    private synchronized native long ImportECCKeyPair(long containerHandle, EnvelopedKeyBlob blob, byte[] sessionKey);

    /**
     * Signs data with no hashing step, because needhash is false. ECCHashAndSignData is the same
     * flow with needhash true.
     */
    public synchronized long ECCSignData(long containerHandle, String pin, byte[] data, ECCSignatureBlob signature) {
        LogUtils.i(TAG, "ECCSignData: begin");
        long ret = SignData(containerHandle, pin, data, false, signature);
        LogUtils.i(TAG, "ECCSignData: complete, ret=" + Long.toHexString(ret));
        return ret;
    }

    /**
     * Cooperative signature in three stages. SM2CoSignInitialize yields a secret k that stays
     * local and a value q. q is sent as hex to the server under the root key ID.
     * SM2CoSignIntegrate then combines the PIN, k and the server's hex-decoded reply into
     * signatureBlob. Not synchronized itself, but its only callers are synchronized.
     */
    private long SignData(long containerHandle, String pin, byte[] data, boolean needhash, ECCSignatureBlob signatureBlob) {
        LogUtils.i(TAG, "SignData: begin, needHash=" + needhash);
        final long[] rets = {ResultCode.SAR_OK.value()};

        // Checks that the container holds a sign key pair. The later steps use the root key ID
        // instead of the container handle.
        rets[0] = CheckKeyPairExistence(containerHandle, true);
        if (0L != rets[0]) {
            LogUtils.e(TAG, "SignData: sign key pair doesnot exist, ret=" + Long.toHexString(rets[0]));
            return ResultCode.SAR_KEYNOTFOUNDERR.value();
        }

        LogUtils.i(TAG, "SignData: cooperate sign initialize");
        ByteArray k = new ByteArray();
        ByteArray q = new ByteArray();
        // Any failure here becomes SAR_FAIL, and the native code shows only in the log.
        rets[0] = SM2CoSignInitialize(data, k, q, needhash);
        if (0L != rets[0]) {
            LogUtils.e(TAG, "SignData: failed to cooperate sign initialize, ret=" + Long.toHexString(rets[0]));
            return ResultCode.SAR_FAIL.value();
        }

        // Read before the thread starts, so the worker needs no CoreLib call and cannot block on
        // the monitor the caller holds.
        final String keyID = GetRootKeyID();
        final String qString = StringUtils.bytesToHexString(q.getByteArray());
        final ByteArray serverResultByteArray = new ByteArray();
        final CountDownLatch latch = new CountDownLatch(1);
        LogUtils.i(TAG, "SignData: try to cooperate signature with server, keyID=" + keyID + ", q=" + qString);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SignDataResponse response = ServerCooperation.getInstance().signData(keyID, qString);
                if (0L != response.getStatus()) {
                    rets[0] = response.getStatus();
                    LogUtils.e(TAG, "SignData: server sign data failed, ret=" + Long.toHexString(rets[0]));
                } else {
                    // Runs only on server status 0. On any other status serverResultByteArray is
                    // left unset and the integrate step below is skipped.
                    byte[] serverResult = StringUtils.hexStringToBytes(response.getSignature());
                    serverResultByteArray.setByteArray(serverResult);
                    LogUtils.i(TAG, "SignData: server signature: " + response.getSignature());
                }

                latch.countDown();
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            rets[0] = ResultCode.SAR_THREADSYNCHRONIZEERR.value();
            LogUtils.e(TAG, "SignData: failed in waiting thread synchronize: " + ex.toString());
        }

        if (rets[0] == ResultCode.SAR_OK.value()) {
            // k must be the same buffer that SM2CoSignInitialize filled in this call. Pairing it
            // with a q or server reply from another call would not produce a valid signature.
            rets[0] = SM2CoSignIntegrate(pin, k.getByteArray(), serverResultByteArray.getByteArray(), signatureBlob);
            if (0L != rets[0]) {
                LogUtils.e(TAG, "SignData: failed to integrate server signature result, ret=" + Long.toHexString(rets[0]));
            } else {
                LogUtils.i(TAG, "SignData: integrate server signature result successfully");
            }
        } else {
            LogUtils.e(TAG, "SignData: failed to cooperate signature with server, ret=" + Long.toHexString(rets[0]));
        }

        LogUtils.i(TAG, "SignData: complete, ret=" + Long.toHexString(rets[0]));
        return rets[0];
    }

    private synchronized native long SM2CoSignInitialize(byte[] data, ByteArray k, ByteArray q, boolean needhash);

    private synchronized native long SM2CoSignIntegrate(String pin, byte[] k, byte[] serverSignatureResult, ECCSignatureBlob signatureBlob);

    /**
     * Same flow as ECCSignData but with needhash true, so the native initialize step is told to
     * hash the data first.
     */
    public synchronized long ECCHashAndSignData(long containerHandle, String pin, byte[] data, ECCSignatureBlob signature) {
        LogUtils.i(TAG, "ECCHashAndSignData: begin");
        long ret = SignData(containerHandle, pin, data, true, signature);
        LogUtils.i(TAG, "ECCHashAndSignData: complete, ret=" + Long.toHexString(ret));
        return ret;
    }

    /**
     * Checks that the root key exists rather than checking the container, then decrypts through
     * the cooperative root-key path. A nonzero existence code is returned as is, unlike the
     * remapped codes in ImportECCKeyPair.
     */
    public synchronized long ECCDecryptBySignKeyPair(long containerHandle, String pin, ECCCipherBlob cipherData, ByteArray plainData) {
        LogUtils.i(TAG, "ECCDecryptBySignKeyPair: begin");
        long ret;

        LogUtils.i(TAG, "ECCDecryptBySignKeyPair: check sign key pair existence");
        ret = CheckRootKeyExistence();
        if (0L != ret) {
            LogUtils.e(TAG, "ECCDecryptBySignKeyPair: sign key pair not exist, ret=" + Long.toHexString(ret));
        } else {
            LogUtils.i(TAG, "ECCDecryptBySignKeyPair: try to decrypt with sign key pair");
            ret = DecryptByRootKey(pin, cipherData, plainData);
            LogUtils.i(TAG, "ECCDecryptBySignKeyPair: complete, ret=" + Long.toHexString(ret));
        }

        return ret;
    }

    /**
     * Order matters: the server root directory must be set before the native side is initialized.
     * If setRootDir returns false, the native layer is never initialized and the result is
     * SAR_FILEERR.
     */
    public synchronized long Initialize(String rootDir, String logDir) {
        if (!ServerCooperation.getInstance().setRootDir(rootDir)) {
            return ResultCode.SAR_FILEERR.value();
        } else {
            return InitializeJNI(rootDir, logDir);
        }
    }

    /**
     * Rebuilds the local data encryption key with the server's help. The native initialize step
     * yields a local secret k and a value T1. T1 goes to the server's decrypt call as hex, and the
     * integrate step joins the PIN, k and the decoded plain reply. An initialize failure becomes
     * SAR_FAIL.
     */
    public synchronized long RecoveryDataEncryptionKey(String pin) {
        LogUtils.i(TAG, "RecoveryDataEncryptionKey: begin");
        final long[] rets = {ResultCode.SAR_OK.value()};
        ByteArray k = new ByteArray();
        ByteArray T1 = new ByteArray();

        LogUtils.i(TAG, "RecoveryDataEncryptionKey: initialize to recovery local data encryption key ");
        rets[0] = RecoveryDataEncryptionKeyInitialize(k, T1);
        if (ResultCode.SAR_OK.value() != rets[0]) {
            LogUtils.e(TAG, "RecoveryDataEncryptionKey: failed to initialize to recovery local data encryption key, ret=" + Long.toHexString(rets[0]));
            return ResultCode.SAR_FAIL.value();
        }

        // The key ID is taken from the native side and tells the server which stored key to use
        // for the decrypt.
        final String keyID = GetRootKeyID();
        final String cipher = StringUtils.bytesToHexString(T1.getByteArray());
        final ByteArray serverResultByteArray = new ByteArray();
        final CountDownLatch latch = new CountDownLatch(1);
        LogUtils.i(TAG, "RecoveryDataEncryptionKey: try to decrypt local data encryption key with server: keyID=" + keyID + ", cihper=" + cipher);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DecryptResponse response = ServerCooperation.getInstance().decrypt(keyID, cipher);
                if (0L != response.getStatus()) {
                    rets[0] = response.getStatus();
                    LogUtils.e(TAG, "RecoveryDataEncryptionKey: failed to decrypt with server, ret=" + Long.toHexString(rets[0]));
                } else {
                    // Reached only when the server status is 0. The plain value arrives as hex and
                    // is turned back into bytes for the native integrate step.
                    byte[] serverResult = StringUtils.hexStringToBytes(response.getPlain());
                    serverResultByteArray.setByteArray(serverResult);
                    LogUtils.i(TAG, "RecoveryDataEncryptionKey: server decrypt data encryption key successfully");
                }

                latch.countDown();
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            rets[0] = ResultCode.SAR_THREADSYNCHRONIZEERR.value();
            LogUtils.e(TAG, "RecoveryDataEncryptionKey: failed in waiting thread synchronize: " + ex.toString());
        }

        if (ResultCode.SAR_OK.value() == rets[0]) {
            // Runs only when the server step succeeded. Its result becomes the method's return
            // value.
            rets[0] = RecoveryDataEncryptionKeyIntegrate(pin, k.getByteArray(), serverResultByteArray.getByteArray());
            LogUtils.i(TAG, "RecoveryDataEncryptionKey: integrate server decrypt result, ret=" + Long.toHexString(rets[0]));
        } else {
            LogUtils.e(TAG, "RecoveryDataEncryptionKey: failed to decrypt local data encryption key with server,ret=" + Long.toHexString(rets[0]));
        }

        LogUtils.i(TAG, "RecoveryDataEncryptionKey: complete, ret=" + Long.toHexString(rets[0]));
        return rets[0];
    }

    private synchronized native long RecoveryDataEncryptionKeyInitialize(ByteArray k, ByteArray T1);

    private synchronized native long RecoveryDataEncryptionKeyIntegrate(String pin, byte[] k, byte[] serverSignatureResult);

    /**
     * Creates the root key jointly with the server. Two 32-byte randoms and the PIN go into
     * GenerateRootKeyLocalPart, which fills a 64-byte local public key. The server receives both
     * randoms and that public key and returns a key ID and its own public key.
     * GenerateRootKeyWithRandom then completes the key locally.
     */
    public synchronized long GenerateRootKey(String pin) {
        LogUtils.i(TAG, "GenerateRootKey: begin");
        final GenerateKeyResult result = new GenerateKeyResult();
        final long[] rets = {ResultCode.SAR_OK.value()};
        final CountDownLatch latch = new CountDownLatch(1);
        // The 32 and 64 byte sizes must match RecoveryRootKey, which rejects any backup whose
        // decoded random or client public key is not exactly 64 bytes. It splits the random at
        // byte 32.
        byte[] rand1 = new byte[32];
        byte[] rand2 = new byte[32];
        byte[] localPubKey = new byte[64];

        GenRandom(rand1);
        GenRandom(rand2);
        final String rand1Str = StringUtils.bytesToHexString(rand1);
        final String rand2Str = StringUtils.bytesToHexString(rand2);
        LogUtils.i(TAG, "GenerateRootKey: try to generate local key info");
        // The local public key is computed from the PIN and both randoms. RecoveryRootKey later
        // reproduces it from the same inputs to check the PIN.
        rets[0] = GenerateRootKeyLocalPart(pin, rand1, rand2, localPubKey);

        if (ResultCode.SAR_OK.value() == rets[0]) {
            LogUtils.i(TAG, "GenerateRootKey: generate local key successfully, localPubKey=" + StringUtils.bytesToHexString(localPubKey));
            // rand1's hex comes first, then rand2's. The server record therefore decodes to 64
            // bytes whose first 32 are rand1, which is the order RecoveryRootKey uses when it
            // splits them.
            final String randomString = rand1Str + rand2Str;
            final String localPubKeyString = StringUtils.bytesToHexString(localPubKey);

            LogUtils.i(TAG, "GenerateRootKey: try to get server key info: localPubKey=" + localPubKeyString);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only ServerCooperation is called on this thread. Results are stored in the
                    // GenerateKeyResult holder and rets, then released through the latch.
                    GenKeyResponse response = ServerCooperation.getInstance().generateKey(randomString, localPubKeyString);
                    if (0L != response.getStatus()) {
                        rets[0] = response.getStatus();
                        LogUtils.e(TAG, "GenerateRootKey: failed to generate server part root key, ret=" + Long.toHexString(rets[0]));
                    } else {
                        byte[] pubKey = StringUtils.hexStringToBytes(response.getPubKey());
                        result.keyID = response.getKeyID();
                        result.serverPubKey = pubKey;
                        LogUtils.i(TAG, "GenerateRootKey: generate server part root key successfully, keyID=" + result.keyID + ", serverPubKey=" + StringUtils.bytesToHexString(pubKey));
                    }

                    latch.countDown();
                }
            }).start();

            try {
                latch.await();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                rets[0] = ResultCode.SAR_THREADSYNCHRONIZEERR.value();
                LogUtils.e(TAG, "GenerateRootKey: failed in waiting thread synchronize: " + ex.toString());
            }

            if (ResultCode.SAR_OK.value() == rets[0]) {
                // result's fields are read only on success. On failure they are still null and
                // this step is skipped.
                rets[0] = GenerateRootKeyWithRandom(result.keyID, result.serverPubKey);
                LogUtils.i(TAG, "GenerateRootKey: local computation with server key info, ret=" + Long.toHexString(rets[0]));
            } else {
                LogUtils.e(TAG, "GenerateRootKey: failed to get server key info, ret=" + Long.toHexString(rets[0]));
            }

        } else {
            LogUtils.e(TAG, "GenerateRootKey: failed to generate root key local part, ret=" + Long.toHexString(rets[0]));
        }

        LogUtils.i(TAG, "GenerateRootKey: complete, ret=" + Long.toHexString(rets[0]));
        return rets[0];
    }

    /**
     * Private native overload taking the PIN, an ID and a server public key.
     */
    private synchronized native long GenerateRootKey(String pin, String Id, byte[] serverPubKey);

    private synchronized native long GenerateRootKeyLocalPart(String pin, byte[] rand1, byte[] rand2, byte[] pubKey);

    private synchronized native long GenerateRootKeyWithRandom(String keyID, byte[] serverPubKey);

    /**
     * Changes the PIN in two phases. The native call changes it and yields new randoms, the server
     * backs up those randoms under the root key ID, and only then does ChangePINUpdateRootKey
     * commit. A failed backup or interrupt returns before the commit step runs.
     */
    public synchronized long ChangeRootKeyPIN(String oldPIN, String newPIN) {
        LogUtils.i(TAG, "ChangeRootKeyPIN: begin");

        final long[] rets = {ResultCode.SAR_OK.value()};
        byte[] rand1 = new byte[32];
        byte[] rand2 = new byte[32];

        LogUtils.i(TAG, "ChangeRootKeyPIN: change pin in securecore and get new random number");
        // rand1 and rand2 are output buffers here. They hold meaningful values only when this call
        // returns SAR_OK.
        rets[0] = ChangeRootKeyPINWithRandom(oldPIN, newPIN, rand1, rand2);
        // Read even if the PIN change failed. It is used only in the success branch.
        final String keyID = GetRootKeyID();

        if (ResultCode.SAR_OK.value() != rets[0]) {
            LogUtils.e(TAG, "ChangeRootKeyPIN: failed to change pin in securecore, ret=" + Long.toHexString(rets[0]));
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            // Same layout as in GenerateRootKey: rand1's hex followed by rand2's, so that
            // RecoveryRootKey's split at byte 32 gets them back in order.
            final String random = StringUtils.bytesToHexString(rand1) + StringUtils.bytesToHexString(rand2);
            LogUtils.i(TAG, "ChangeRootKeyPIN: try to backup new random on server, keyID="+keyID);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KeyBackupResponse response = ServerCooperation.getInstance().backupKey(keyID, random);
                    if (0L != response.getStatus()) {
                        rets[0] = response.getStatus();
                        LogUtils.e(TAG, "ChangeRootKeyPIN: failed to backup root key in server, ret=" + Long.toHexString(rets[0]));
                    } else {
                        LogUtils.i(TAG, "ChangeRootKeyPIN: backup root key in server successfully");
                    }

                    latch.countDown();
                }
            }).start();

            try {
                latch.await();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                rets[0] = ResultCode.SAR_THREADSYNCHRONIZEERR.value();
                LogUtils.e(TAG, "ChangeRootKeyPIN: failed in waiting thread synchronize: " + ex.toString());
            }

            if (ResultCode.SAR_OK.value() != rets[0]) {
                LogUtils.e(TAG, "ChangeRootKeyPIN: failed to backup key factor on server, ret=" + Long.toHexString(rets[0]));
            } else {
                // Runs only after the server confirmed the backup. The server then already holds
                // randoms that match the new PIN when the local data is switched over.
                rets[0] = ChangePINUpdateRootKey();
                LogUtils.i(TAG, "ChangeRootKeyPIN: update temp root key data to root key, ret="+ Long.toHexString(rets[0]));
            }
        }

        return rets[0];
    }

    /**
     * Cooperative decryption with the root key. The blob's X and Y coordinates go into
     * SM2CoDecryptInitialize, which yields a local k and a value T1. T1 is decrypted by the server
     * as hex, and SM2CoDecryptIntegrate combines the PIN, k, the whole blob and the decoded server
     * reply into plainData. An initialize failure becomes SAR_FAIL.
     */
    private synchronized long DecryptByRootKey(String pin, ECCCipherBlob blob, ByteArray plainData) {
        LogUtils.i(TAG, "DecryptByRootKey: begin");
        final long[] rets = {ResultCode.SAR_OK.value()};
        final CountDownLatch latch = new CountDownLatch(1);
        ByteArray k = new ByteArray();
        ByteArray T1 = new ByteArray();
        LogUtils.i(TAG, "DecryptByRootKey: cooperate decrypt initialize");
        // Only the coordinates are passed at this stage. The full blob is needed again in the
        // integrate step.
        rets[0] = SM2CoDecryptInitialize(blob.getXCoordinate(), blob.getYCoordinate(), k, T1);
        if (0L != rets[0]) {
            LogUtils.e(TAG, "DecryptByRootKey: failed to cooperate decrypt initialize, ret=" + Long.toHexString(rets[0]));
            return ResultCode.SAR_FAIL.value();
        }

        final String keyID = GetRootKeyID();
        final String cipher = StringUtils.bytesToHexString(T1.getByteArray());
        final ByteArray serverResultByteArray = new ByteArray();
        LogUtils.i(TAG, "DecryptByRootKey: try to cooperate decrypt with server, keyID=" + keyID + ", cipher=" + cipher);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DecryptResponse response = ServerCooperation.getInstance().decrypt(keyID, cipher);
                if (0L != response.getStatus()) {
                    rets[0] = response.getStatus();
                    LogUtils.e(TAG, "DecryptByRootKey: failed to cooperate decrypt with server, ret=" + Long.toHexString(rets[0]));
                } else {
                    byte[] serverResult = StringUtils.hexStringToBytes(response.getPlain());
                    serverResultByteArray.setByteArray(serverResult);
                    LogUtils.i(TAG, "DecryptByRootKey: server decrypt successfully");
                }

                latch.countDown();
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            rets[0] = ResultCode.SAR_THREADSYNCHRONIZEERR.value();
            LogUtils.e(TAG, "DecryptByRootKey: failed in waiting thread synchronize: " + ex.toString());
        }

        if (ResultCode.SAR_OK.value() == rets[0]) {
            // plainData is filled only by this call. On any earlier failure it is left untouched.
            rets[0] = SM2CoDecryptIntegrate(pin, k.getByteArray(), blob, serverResultByteArray.getByteArray(), plainData);
            LogUtils.i(TAG, "DecryptByRootKey: integrate server decrypt result, ret=" + Long.toHexString(rets[0]));
        } else {
            LogUtils.e(TAG, "DecryptByRootKey: failed to cooperate decrypt with server, ret=" +Long.toHexString(rets[0]));
        }

        LogUtils.i(TAG, "DecryptByRootKey: complete, ret=" + Long.toHexString(rets[0]));
        return rets[0];
    }

    /**
     * Paired with SM2CoDecryptIntegrate: the k it writes is the local secret that the integrate
     * step needs.
     */
    private synchronized native long SM2CoDecryptInitialize(byte[] xCoordinate, byte[] yCoordinate, ByteArray k, ByteArray T1);

    private synchronized native long SM2CoDecryptIntegrate(String pin, byte[] k, ECCCipherBlob blob, byte[] serverResult, ByteArray plainData);

    /**
     * Restores the root key from the server backup under keyID. It downloads the stored randoms,
     * client public key and server public key. It recomputes the local public key from the given
     * PIN and the randoms, and completes the key only if the recomputed key matches the stored
     * one.
     */
    public synchronized long RecoveryRootKey(String pin, final String keyID) {
        final long[] rets = {ResultCode.SAR_OK.value()};
        final CountDownLatch latch = new CountDownLatch(1);
        // The list is a container the worker thread can fill. It gets exactly one element on
        // success and stays empty otherwise.
        final List<KeyInfo> keyList = new ArrayList<>();
        LogUtils.i(TAG, "RecoveryRootKey: try to download recovery info from server, keyID=" + keyID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                KeyRecoveryResponse response = ServerCooperation.getInstance().recovery(keyID);
                if (0L != response.getStatus()) {
                    rets[0] = response.getStatus();
                    LogUtils.e(TAG, "RecoveryRootKey: error in key recovery response, ret=" + Long.toHexString(rets[0]));
                } else {
                    keyList.add(response.getKey());
                    LogUtils.i(TAG, "RecoveryRootKey: get key backup info from server successfully");
                }

                latch.countDown();
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            rets[0] = ResultCode.SAR_THREADSYNCHRONIZEERR.value();
            LogUtils.e(TAG, "RecoveryRootKey: failed in waiting thread synchronize: " + ex.toString());
        }

        if (rets[0] == ResultCode.SAR_OK.value()) {
            // Safe only because rets is SAR_OK exactly when the worker added the response's key.
            KeyInfo key = keyList.get(0);
            byte[] random = StringUtils.hexStringToBytes(key.getRandom());
            final byte[] localPubKey = StringUtils.hexStringToBytes(key.getClientPubKey());

            LogUtils.i(TAG, "RecoveryRootKey: download key from server successfully, try to recovery, localPubKey=" + key.getClientPubKey());
            // Both values must decode to 64 bytes. For example, a 128-character hex public key
            // passes, while one of 126 characters decodes to 63 bytes and yields
            // SAR_KEYBACKUPDATAERR.
            if (random.length != 64 || localPubKey.length != 64) {
                rets[0] = ResultCode.SAR_KEYBACKUPDATAERR.value();
                LogUtils.e(TAG, "RecoveryRootKey: random length=" + random.length + " or localPubKeyLength=" + localPubKey.length + " is invalid, ret=" + Long.toHexString(rets[0]));
            } else {
                byte[] serverPubKey = StringUtils.hexStringToBytes(key.getServerPubKey());
                // The first 32 bytes are rand1 and the next 32 are rand2, the order in which
                // GenerateRootKey and ChangeRootKeyPIN concatenate them.
                byte[] rand1 = Arrays.copyOfRange(random, 0, 32);
                byte[] rand2 = Arrays.copyOfRange(random, 32, 64);
                byte[] tempLocalPubKey = new byte[64];

                // The same PIN and randoms reproduce the public key that was computed at
                // generation, so a mismatch in the comparison below means the PIN is wrong and
                // gives SAR_PINERR.
                rets[0] = GenerateRootKeyLocalPart(pin, rand1, rand2, tempLocalPubKey);
                if (ResultCode.SAR_OK.value() == rets[0]) {
                    if (!Arrays.equals(localPubKey, tempLocalPubKey)) {
                        rets[0] = ResultCode.SAR_PINERR.value();
                        LogUtils.e(TAG, "RecoveryRootKey: local pub key from server is different from computed, pin is invalid");
                    } else {
                        // Uses the key ID from the downloaded record rather than the keyID
                        // argument, together with the stored server public key.
                        rets[0] = GenerateRootKeyWithRandom(key.getKeyID(), serverPubKey);
                        LogUtils.i(TAG, "RecoveryRootKey: generate root key with random, ret="+Long.toHexString(rets[0]));
                    }
                } else {
                    // Any native failure in the local part is reported as SAR_KEYBACKUPDATAERR,
                    // and the original code appears only in the log.
                    rets[0] = ResultCode.SAR_KEYBACKUPDATAERR.value();
                    LogUtils.e(TAG, "RecoveryRootKey: failed to generate root key local part, ret=" + Long.toHexString(rets[0]));
                }
            }
        } else {
            LogUtils.e(TAG, "RecoveryRootKey: error in key recovery response, ret="+Long.toHexString(rets[0]));
        }

        return rets[0];
    }
}
