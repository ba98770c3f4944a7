/*
 * Exposes a native device and cryptography library to Java through public EBL_ methods, each of
 * which forwards its arguments unchanged to a private native SKF_ method and returns that method's
 * long result as is. Nothing on the Java side inspects the result or throws on it. The static
 * initializer loads three shared libraries that supply the native bodies, so no native call can
 * run until class initialization has succeeded. The nested classes are plain mutable holders whose
 * fixed-size arrays and long fields go to the natives. The long[] and boolean[] arguments let a
 * native pass values back beside its return result. Handles come back as longs through those
 * arrays and are passed as plain long arguments to later calls; the class keeps no state of its
 * own and enforces no call order, so any sequencing is decided by the native side.
 */
package com.zf.smart;

import android.util.Log;

/**
 * Every native here is an instance method, so callers need an object of this class even though it
 * declares no instance fields; all instances share the same loaded libraries.
 */
public class SmartCTCAPI {
	/**
	 * The first construction triggers class initialization, which runs the static loadLibrary
	 * calls before this body executes; after that, construction only writes one log line and opens
	 * nothing.
	 */
	public SmartCTCAPI() {
		super();
		Log.i("SmartAPI", "new Smart");
	}

	/* File Access Right */
	public static final long SECURE_NEVER_ACCOUNT = 0x00000000;// /* never */
	/**
	 * The access-right values work as bit masks: 0x00 sets no bit, 0x01 and 0x10 each set one, and
	 * 0xFF covers both, so 0xFF & 0x10 is non-zero while 0x01 & 0x10 is zero. They are the values
	 * meant for the rights parameters of EBL_CreateFile and EBL_CreateApplication and the rights
	 * fields of FILEATTRIBUTE, which the wrapper passes on without checking.
	 */
	public static final long SECURE_ADM_ACCOUNT = 0x00000001;// /* administrator
																// */
	public static final long SECURE_USER_ACCOUNT = 0x00000010;// /* user */
	public static final long SECURE_EVERYONE_ACCOUNT = 0x000000FF;// /* everyone
																	// */

	public static final long USER_TYPE = 0x00000001;
	/**
	 * USER_TYPE and ADMIN_TYPE are values for the PIN-type and user-type arguments of the PIN
	 * wrappers; USER_TYPE has the same value as SECURE_ADM_ACCOUNT, so a bare number only has
	 * meaning in the parameter it is given to.
	 */
	public static final long ADMIN_TYPE = 0x00000000;
	/**
	 * A byte count, not bits: 256 bytes hold a 2048-bit modulus, and it sizes
	 * RSAPUBLICKEYBLOB.Modulus, while RSAPRIVATEKEYBLOB writes the same size as 2048 / 8.
	 */
	private static final int MAX_RSA_MODULUS_LEN = 256;// 256
	/**
	 * Four bytes, a 32-bit exponent, the same size the private blob spells as 32 / 8.
	 */
	private static final int MAX_RSA_EXPONENT_LEN = 4;
	/**
	 * Thirty-two bytes, equal to the literal size BLOCKCIPHERPARAM gives its IV array.
	 */
	private static final int MAX_IV_LEN = 32;

	/**
	 * The ECC limits are in bits; the blobs divide by 8, so 512 bits become 64-byte coordinate,
	 * key and signature arrays.
	 */
	private static final int ECC_MAX_MODULUS_BITS_LEN = 512;
	private static final int ECC_MAX_XCOORDINATE_BITS_LEN = 512;
	private static final int ECC_MAX_YCOORDINATE_BITS_LEN = 512;

	/**
	 * In the symmetric identifiers the low byte selects the mode (0x01 ECB, 0x02 CBC, 0x04 CFB,
	 * 0x08 OFB, 0x10 MAC) and the next byte the cipher (0x01 SM1, 0x02 SSF33, 0x04 SMS4, 0x00
	 * 3DES), so 0x0402 is SMS4 in CBC mode. Being compile-time constants, these are inlined at
	 * each use, so reading them does not trigger the static block that loads the libraries.
	 */
	public static final long SGD_SM1_ECB = 0x00000101;// /* SM1 算法ECB加密模式 */
	public static final long SGD_SM1_CBC = 0x00000102;// /* SM1 算法CBC加密模式 */
	public static final long SGD_SM1_CFB = 0x00000104;// /* SM1 算法CFB加密模式 */
	public static final long SGD_SM1_OFB = 0x00000108;// /* SM1 算法OFB加密模式 */
	public static final long SGD_SM1_MAC = 0x00000110;// /* SM1 算法MAC运算 */
	public static final long SGD_SSF33_ECB = 0x00000201;// /* SSF33 算法ECB加密模式
														// */
	public static final long SGD_SSF33_CBC = 0x00000202;// /* SSF33 算法CBC加密模式
														// */
	public static final long SGD_SSF33_CFB = 0x00000204;// /* SSF33 算法CFB加密模式
														// */
	public static final long SGD_SSF33_OFB = 0x00000208;// /* SSF33 算法OFB加密模式
														// */
	public static final long SGD_SSF33_MAC = 0x00000210;// /* SSF33 算法MAC运算 */
	public static final long SGD_SMS4_ECB = 0x00000401;// /* SMS4 算法ECB加密模式 */
	public static final long SGD_SMS4_CBC = 0x00000402;// /* SMS4 算法CBC加密模式 */
	public static final long SGD_SMS4_CFB = 0x00000404;// /* SMS4 算法CFB加密模式 */
	public static final long SGD_SMS4_OFB = 0x00000408;// /* SMS4 算法OFB加密模式 */
	public static final long SGD_SMS4_MAC = 0x00000410;// /* SMS4 算法MAC运算 */
	/**
	 * Because 3DES has a zero cipher byte, its values are plain small numbers: 0x01 and 0x02 equal
	 * SGD_SM3 and SGD_SHA1, and 0x10 equals SECURE_USER_ACCOUNT, so the value alone cannot tell
	 * which family it came from.
	 */
	public static final long SGD_3DES_ECB = 0x00000001;// /* 3DES 算法ECB加密模式
														// */
	public static final long SGD_3DES_CBC = 0x00000002;// /* 3DES 算法CBC加密模式
														// */
	public static final long SGD_3DES_CFB = 0x00000004;// /* 3DES 算法CFB加密模式
														// */
	public static final long SGD_3DES_OFB = 0x00000008;// /* 3DES 算法OFB加密模式
														// */
	public static final long SGD_3DES_MAC = 0x00000010;// /* 3DES 算法MAC运算 */

	/* Hash and Sign Algorithm */

	public static final long SGD_SM3 = 0x00000001;// /*SM3 杂凑算法*/
	public static final long SGD_SHA1 = 0x00000002;// /*SHA1 杂凑算法*/
	public static final long SGD_SHA256 = 0x00000004;// /*SHA256 杂凑算法*/

	/**
	 * The asymmetric identifiers sit above bit 16: RSA is 0x00010000, and the three SM2 values
	 * share 0x0002 in the high half with distinct bits 0x0100, 0x0200 and 0x0400 below, so none of
	 * them equals any hash or symmetric value declared here.
	 */
	public static final long SGD_RSA = 0x00010000;// /*RSA签名或签名验证*/
	public static final long SGD_SM2_1 = 0x00020100;// /*椭圆曲线签名和签名验证*/
	public static final long SGD_SM2_2 = 0x00020200; // /* 椭圆曲线密钥交换协议 */
	public static final long SGD_SM2_3 = 0x00020400;// /* 椭圆曲线加密和解密 */

	/**
	 * Unlike the other holders this class is not static, so an instance can only be made through
	 * an enclosing object, as api.new VERSION(), and each one keeps a reference to that object.
	 */
	public class VERSION {
		public byte major;
		public byte minor;
	}

	/**
	 * The IV array is always 32 bytes long, so its length cannot carry the size of a shorter IV;
	 * IVLen is a separate field that travels with it. PaddingType and FeedBitLen are plain longs
	 * the wrapper passes through without checking.
	 */
	public static class BLOCKCIPHERPARAM {
		public byte[] IV = new byte[32];
		public long IVLen;
		public long PaddingType;
		public long FeedBitLen;
	}

	/**
	 * Used as the output object of EBL_GetFileInfo; FileName is a fixed 32-byte buffer, and
	 * ReadRights and WriteRights hold the same kind of value as the SECURE_ masks.
	 */
	public static class FILEATTRIBUTE {
		public byte[] FileName = new byte[32];
		public long FileSize;
		public long ReadRights;
		public long WriteRights;
	}

	/**
	 * Each coordinate array is 512 / 8 = 64 bytes whatever BitLen says, so a 256-bit key needs 32
	 * of the 64 bytes per coordinate; how those bytes are placed within the array is set by the
	 * native side.
	 */
	public static class ECCPUBLICKEYBLOB {
		public long BitLen;
		public byte[] XCoordinate = new byte[512 / 8];
		public byte[] YCoordinate = new byte[512 / 8];
	}

	/**
	 * Sizes are written as bits over 8: Modulus and PrivateExponent get 256 bytes, PublicExponent
	 * 4, and each prime, prime exponent and Coefficient 128 bytes, half the modulus size.
	 */
	public static class RSAPRIVATEKEYBLOB {
		public long AlgID;
		public long BitLen;
		public byte[] Modulus = new byte[2048 / 8];
		public byte[] PublicExponent = new byte[32 / 8];
		public byte[] PrivateExponent = new byte[2048 / 8];

		public byte[] Prime1 = new byte[1024 / 8];
		public byte[] Prime2 = new byte[1024 / 8];
		public byte[] Prime1Exponent = new byte[1024 / 8];
		public byte[] Prime2Exponent = new byte[1024 / 8];
		public byte[] Coefficient = new byte[1024 / 8];
	}

	/**
	 * PrivateKey is sized from the X-coordinate limit, 64 bytes, the same capacity as one
	 * public-key coordinate.
	 */
	public static class ECCPRIVATEKEYBLOB {
		public long BitLen;
		public byte[] PrivateKey = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
	}

	/**
	 * Same Modulus and PublicExponent sizes as the private blob, 256 and 4 bytes, but taken from
	 * the named constants.
	 */
	public static class RSAPUBLICKEYBLOB {
		public long AlgID;
		public long BitLen;
		public byte[] Modulus = new byte[MAX_RSA_MODULUS_LEN];
		public byte[] PublicExponent = new byte[MAX_RSA_EXPONENT_LEN];
	}

	/**
	 * The byte arrays are preallocated, but Version, HWVersion and FirmwareVersion start null, and
	 * since VERSION is not static they can only be created through an instance of the outer class.
	 */
	public static class DEVICEINFO {
		public VERSION Version;
		public byte[] Manufacturer = new byte[64];
		public byte[] Issuer = new byte[64];
		public byte[] Label = new byte[32];
		public byte[] SerialNumber = new byte[32];
		public VERSION HWVersion;
		public VERSION FirmwareVersion;
		public long AlgSymCap;
		public long AlgAsymCap;
		public long AlgHashCap;
		public long DevAuthAlgId;
		public long TotalSpace;
		public long FreeSpace;
		public long MaxECCBufferSize;
		public long MaxBufferSize;
		public byte[] Reserved = new byte[64];
	}

	/**
	 * The same type is the signature argument of both the sign and the verify wrappers; r and s
	 * are 64 bytes each.
	 */
	public static class ECCSIGNATUREBLOB {
		public byte[] r = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
		public byte[] s = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
	}

	/**
	 * Coordinates are 64 bytes each and Cipher a fixed 256 bytes; since that array length never
	 * changes, the actual ciphertext length can only be carried by CipherLen.
	 */
	public static class ECCCIPHERBLOB {
		public byte[] XCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
		public byte[] YCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8];
		public byte[] HASH = new byte[32];// sm3的长度256 bit 32字节
		public long CipherLen;
		public byte[] Cipher = new byte[256];
	}

	/**
	 * Only cbEncryptedPriKey is created here, at 64 bytes; PubKey and ECCCipherBlob stay null
	 * until the caller assigns them.
	 */
	public static class ENVELOPEDKEYBLOB {
		public long Version; // 版本
		public long ulSymmAlgID; // 对称算法标识
		public long ulBits; // 加密密钥对的密钥位长度
		public byte[] cbEncryptedPriKey = new byte[ECC_MAX_XCOORDINATE_BITS_LEN / 8]; // 对称算法加密的加密私钥
		public ECCPUBLICKEYBLOB PubKey; // 加密密钥对的公钥
		public ECCCIPHERBLOB ECCCipherBlob; // 用保护公钥加密的对称密钥密文
	}

	private native long SKF_SetSerialNumber(long hDev, byte[] pbSerialNumber,
			long ulSerialNumberLen);

	private native long SKF_CalChangeDevAuthKeyAuthData(long hDev,
			byte[] pbOldAuthKey, long ulOldAuthKeyLen, byte[] pbNewAuthKey,
			long ulNewAuthKeyLen, byte[] pbAuthData, long[] pulAuthDataLen);

	/**
	 * Forwards to the native unchanged; pulAuthDataLen is an array because a Java method returns
	 * only one value, so the native can report a length there beside its result.
	 */
	public long EBL_CalChangeDevAuthKeyAuthData(long hDev, byte[] pbOldAuthKey,
			long ulOldAuthKeyLen, byte[] pbNewAuthKey, long ulNewAuthKeyLen,
			byte[] pbAuthData, long[] pulAuthDataLen) {
		return SKF_CalChangeDevAuthKeyAuthData(hDev, pbOldAuthKey,
				ulOldAuthKeyLen, pbNewAuthKey, ulNewAuthKeyLen, pbAuthData,
				pulAuthDataLen);
	}

	private native long SKF_ImportCARootCert(long hDev, byte[] pbCert,
			long ulCertLen);

	/**
	 * Declared public native, so unlike the other EBL_ methods it has no Java body and callers
	 * reach the library directly under this name.
	 */
	public native long EBL_ReaderAuth(long hDev);

	private native long SKF_ReaderCardAuth(long hDev, byte[] pbData,
			long ulDataLen, byte[] pbOutData, long ulOutLen);

	private native long SKF_GetReaderCardAuthStatus(long hDev, long[] pulStatus);

	private native long SKF_WaitForDevEvent(byte[] szDevName,
			long[] ulDevNameLen, long[] pulEnvent);

	private native long SKF_CancelWaitForDevEvent();

	private native long SKF_EnumDev(boolean bPresent, byte[] szNameList,
			long[] pulSize);

	private native long SKF_ConnectDev(byte[] devName, long[] hDev);

	private native long SKF_DisConnectDev(long hDev);

	private native long SKF_GetDevState(byte[] szDevName, long[] pulDevState);

	private native long SKF_SetLabel(long hDev, byte[] szLabel);

	private native long SKF_GetDevInfo(long hDev, DEVICEINFO devInfo);

	private native long SKF_LockDev(long hDev, long ulTimeOut);

	private native long SKF_UnlockDev(long hDev);

	private native long SKF_Transmit(long hDev, byte[] pbCommand,
			long ulCommandLen, byte[] pbData, long[] pulDataLen);

	private native long SKF_ChangeDevAuthKey(long hDev, byte[] pbKeyValue,
			long ulKeyLen);

	private native long SKF_DevAuth(long hDev, byte[] pbAuthData, long ulLen);

	private native long SKF_ChangePIN(long hApplication, long ulPINType,
			byte[] szOldPin, byte[] szNewPin, long[] pulRetryCount);

	private native long SKF_GetPINInfo(long hApplication, long ulPINType,
			long[] pulMaxRetryCount, long[] pulRemainRetryCount,
			boolean[] pbDefaultPin);

	private native long SKF_VerifyPIN(long hApplication, long ulUserType,
			byte[] szPIN, long[] pulRetryCount);

	private native long SKF_UnblockPIN(long hApplication, byte[] szAdminPIN,
			byte[] szNewUserPIN, long[] pulRetryCount);

	private native long SKF_ClearSecureState(long hApplication);

	private native long SKF_CreateApplication(long hApplication,
			byte[] szAppName, byte[] szAdminPin, long dwAdminPinRetryCount,
			byte[] szUserPin, long dwUserPinRetryCount, long dwCreateFileRights,
			long[] phApplication);

	private native long SKF_EnumApplication(long hDev, byte[] szAppName,
			long[] pulSize);

	private native long SKF_DeleteApplication(long hDev, byte[] szAppName);

	private native long SKF_OpenApplication(long hDev, byte[] szAppName,
			long[] phApplication);

	private native long SKF_CloseApplication(long /* HAPPLICATION */phApplication);

	private native long SKF_CreateFile(long /* HAPPLICATION */hApplication,
			byte[] szFileName, long ulFileSize, long ulReadRights,
			long ulWriteRights);

	private native long SKF_DeleteFile(long hApplication, byte[] szFileName);

	private native long SKF_EnumFiles(long hApplication, byte[] szFileList,
			long[] pulSize);

	native private long SKF_GetFileInfo(long hApplication, byte[] szFile,
			FILEATTRIBUTE pFileInfo);

	private native long SKF_ReadFile(long hApplication, byte[] szFile,
			long ulOffset, long ulSize, byte[] pbOutData, long[] pulOutLen);

	private native long SKF_WriteFile(long hApplication, byte[] szFile,
			long ulOffset, byte[] pbData, long ulSize);

	private native long SKF_CreateContainer(long hApplication,
			byte[] szContainer, long[] phContainer);

	private native long SKF_DeleteContainer(long /* HAPPLICATION */hApplication,
			byte[] szContainerName);

	private native long SKF_OpenContainer(long hApplication,
			byte[] szContainerName, long[] phContainer);

	private native long SKF_CloseContainer(long /* HCONTAINER */hContainer);

	private native long SKF_EnumContainer(long hApplication,
			byte[] szContainerName, long[] pulSize);

	native private long SKF_GenRandom(long hDev, byte[] pbRandom, long ulRandomLen);

	native private long SKF_GenExtRSAKey(long hDev, long ulBitsLen,
			RSAPRIVATEKEYBLOB pBlob);

	native private long SKF_GenRSAKeyPair(long /* HCONTAINER */hContainer,
			long ulBitLen, RSAPUBLICKEYBLOB pBlob);

	native private long SKF_ImportRSAKeyPair(long /* HCONTAINER */hContainer,
			long ulSymAlgId, byte[] pbWrappedKey, long ulWrappedKeyLen,
			byte[] pbEncryptedData, long ulEncryptedData);

	native private long SKF_RSASignData(long /* HCONTAINER */hContainer,
			byte[] pbData, long ulDataLen, byte[] pbSignature, long[] pulSignLen);

	native private long SKF_RSAVerify(long hDev, RSAPUBLICKEYBLOB pRSAPubKeyBlob,
			byte[] pbData, long ulDataLen, byte[] pbSignature, long ulSigLen);

	native private long SKF_RSAExportSessionKey(long /* HCONTAINER */hContainer,
			long ulAlgId, RSAPUBLICKEYBLOB pPubKey, byte[] pbData,
			long[] pulDataLen, long[] hSessionKey);

	native private long SKF_RSAExportSessionKeyEx(long hSessionKey,
			RSAPUBLICKEYBLOB pPubKey, byte[] pbData, long[] pulDataLen);

	native private long SKF_ExtRSAPubKeyOperation(long hDev,
			RSAPUBLICKEYBLOB pRSAPubKeyBlob, byte[] pbInput, long ulInputLen,
			byte[] pbOutput, long[] pulOutputLen);

	native private long SKF_ExtRSAPriKeyOperation(long hDev,
			RSAPRIVATEKEYBLOB pRSAPriKeyBlob, byte[] pbInput, long ulInputLen,
			byte[] pbOutput, long[] pulOutputLen);

	native private long SKF_ExportPublicKey(long /* HCONTAINER */hContainer,
			boolean bSignFlag, byte[] pbBlob, long[] pulBlobLen);

	native private long SKF_ImportSessionKey(long /* HCONTAINER */hContainer,
			long ulAlgId, byte[] pbWrapedData, long ulWrapedLen, long[] phKey);

	native private long SKF_SetSymmKey(long hDev, byte[] pbKey, long ulAlgId,
			long[] phKey);

	native private long SKF_EncryptInit(long /* HANDLE */hKey,
			BLOCKCIPHERPARAM EncryptParam);

	native private long SKF_Encrypt(long hKey, byte[] pbData, long ulDataLen,
			byte[] pbEncryptedData, long[] pulEncryptedLen);

	private native long SKF_EncryptUpdate(long hKey, byte[] pbData,
			long ulDataLen, byte[] pbEncryptedData, long[] pulEncryptedLen);

	private native long SKF_EncryptFinal(long hKey, byte[] pbEncryptedData,
			long[] pulEncryptedLen);

	private native long SKF_DecryptInit(long hKey,
			BLOCKCIPHERPARAM EncryptParam);

	native private long SKF_Decrypt(long hKey, byte[] pbEncryptedData,
			long ulEncryptedLen, byte[] pbData, long[] pulDataLen);

	private native long SKF_DecryptUpdate(long hKey, byte[] pbEncryptedData,
			long ulEncryptedLen, byte[] pbData, long[] pulDataLen);

	private native long SKF_DecryptFinal(long hKey, byte[] pbDecryptedData,
			long[] pulDecryptedDataLen);

	private native long SKF_DigestInit(long hDev, long ulAlgID,
			ECCPUBLICKEYBLOB pPubKey, byte[] pucID, long ulIDLen, long[] phHash);

	native private long SKF_Digest(long hHash, byte[] pbData, long ulDataLen,
			byte[] pbHashData, long[] pulHashLen);

	private native long SKF_DigestUpdate(long hHash, byte[] pbData,
			long ulDataLen);

	private native long SKF_DigestFinal(long hHash, byte[] pHashData,
			long[] pulHashLen);

	private native long SKF_MacInit(long hKey, BLOCKCIPHERPARAM MacParam,
			long[] phMac);

	private native long SKF_Mac(long hMac, byte[] pbData, long ulDataLen,
			byte[] pbMacData, long[] pulMacLen);

	private native long SKF_MacUpdate(long hMac, byte[] pbData, long ulDataLen);

	private native long SKF_MacFinal(long hMac, byte[] pbMacData,
			long[] pulMacDataLen);

	private native long SKF_CloseHandle(long /* HANDLE */hHandle);

	native private long SKF_GenECCKeyPair(long/* HCONTAINER */hContainer,
			long ulAlgId, ECCPUBLICKEYBLOB pBlob);

	native private long SKF_ImportECCKeyPair(long/* HCONTAINER */hContainer,
			ENVELOPEDKEYBLOB pEnvelopedKeyBlob);

	private native long SKF_ECCSignData(long /* HCONTAINER */hContainer,
			byte[] pbData, long ulDataLen, ECCSIGNATUREBLOB pSignature);

	native private long SKF_ECCVerify(long hDev,
			ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbData, long ulDataLen,
			ECCSIGNATUREBLOB pSignature);

	native private long SKF_ECCExportSessionKey(long/* HCONTAINER */hContainer,
			long ulAlgId, ECCPUBLICKEYBLOB pPubKey, ECCCIPHERBLOB pData,
			long[] phSessionKey);

	native private long SKF_ECCExportSessionKeyEx(long hSessionKey,
			ECCPUBLICKEYBLOB pPubKey, byte[] pbData, long[] pulDataLen);

	native private long SKF_ExtECCEncrypt(long hDev,
			ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbPlainText,
			long ulPlainTextLen, ECCCIPHERBLOB pCipherText);

	native private long SKF_ExtECCDecrypt(long hDev,
			ECCPRIVATEKEYBLOB pECCPriKeyBlob, ECCCIPHERBLOB pCipherText,
			byte[] pbPlainText, long[] pulPlainTextLen);

	native private long SKF_ExtECCSign(long hDev,
			ECCPRIVATEKEYBLOB pECCPriKeyBlob, byte[] pbData, long ulDataLen,
			ECCSIGNATUREBLOB pSignature);

	native private long SKF_ExtECCVerify(long hDev,
			ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbData, long ulDataLen,
			ECCSIGNATUREBLOB pSignature);

	native private long SKF_GenerateAgreementDataWithECC(long/* HCONTAINER */hContainer,
			long ulAlgId, ECCPUBLICKEYBLOB pTempECCPubKeyBlob, byte[] pbID,
			long ulIDLen, long[] phAgreementHandle);

	native private long SKF_GenerateAgreementDataAndKeyWithECC(long/* HCONTAINER */hContainer,
			long ulAlgID, ECCPUBLICKEYBLOB pSponsorECCPubKeyBlob,
			ECCPUBLICKEYBLOB pSponsorTempECCPubKeyBlob,
			ECCPUBLICKEYBLOB pTempECCPubKeyBlob, byte[] pbID, long ulIDLen,
			byte[] pbSponsorID, long ulSponsorIDLen, long[] phKeyHandle);

	native private long SKF_GenerateKeyWithECC(long hAgreementHandle,
			ECCPUBLICKEYBLOB pECCPubKeyBlob, ECCPUBLICKEYBLOB pTempECCPubKeyBlob,
			byte[] pbID, long ulIDLen, long[] phKeyHandle);

	native private long SKF_GetContainerType(long /* HCONTAINER */hContainer,
			long[] pulContainerType);

	native private long SKF_GenECCExKey(long hDev, ECCPUBLICKEYBLOB pBlob,
			ECCPRIVATEKEYBLOB pPriBlob);

	native private long SKF_ImportCertificate(long/* HCONTAINER */hContainer,
			boolean bSignFlag, byte[] pbCert, long ulCertLen);

	native private long SKF_ExportCertificate(long/* HCONTAINER */hContainer,
			boolean bSignFlag, byte[] pbCert, long[] pulCertLen);

	private native long SKF_PrvKeyDecrypt(long/* HCONTAINER */hContainer,
			long dwKeySpec, ECCCIPHERBLOB pCipherText, byte[] pbData,
			long[] pdwDataLen);

	private native long SKF_RSADecrypt(long/* HCONTAINER */hContainer,
			long dwKeySpec, byte[] pbInput, long ulInputLen, byte[] pbData,
			long[] pdwDataLen);

	/**
	 * The name buffer, its length holder and the event holder go straight through; the Java side
	 * adds no timeout or threading, so whether this call blocks, and how EBL_CancelWaitForDevEvent
	 * affects it, is decided by the native library.
	 */
	public long EBL_WaitForDevEvent(byte[] szDevName, long[] ulDevNameLen,
			long[] pulEnvent) {
		return SKF_WaitForDevEvent(szDevName, ulDevNameLen, pulEnvent);
	}

	/**
	 * Takes no argument, so it cannot name which wait it affects; any link to a pending wait lives
	 * only on the native side.
	 */
	public long EBL_CancelWaitForDevEvent() {
		return SKF_CancelWaitForDevEvent();
	}

	/**
	 * The wrapper neither allocates szNameList nor checks its size; the caller owns the buffer and
	 * the pulSize holder.
	 */
	public long EBL_EnumDev(boolean bPresent, byte[] szNameList, long[] pulSize) {
		return SKF_EnumDev(bPresent, szNameList, pulSize);
	}

	/**
	 * A long[] is used because the native cannot assign to the caller's long variable; whatever
	 * handle value it stores there is what the hDev parameters of the other wrappers take as a
	 * plain long.
	 */
	public long EBL_ConnectDev(byte[] devName, long[] hDev) {
		return SKF_ConnectDev(devName, hDev);
	}

	/**
	 * Nothing on the Java side clears or tracks the handle, so the caller's copy keeps its value
	 * after this returns.
	 */
	public long EBL_DisConnectDev(long hDev) {
		return SKF_DisConnectDev(hDev);
	};

	/**
	 * Works from the device name rather than a handle, so from Java it can be called without first
	 * calling EBL_ConnectDev.
	 */
	public long EBL_GetDevState(byte[] szDevName, long[] pulDevState) {
		return SKF_GetDevState(szDevName, pulDevState);
	};
	/**
	 * szLabel is passed without a length, so its extent is whatever the native reads from the
	 * array.
	 */
	public long EBL_SetLabel(long hDev, byte[] szLabel) {
		return SKF_SetLabel(hDev, szLabel);
	};
	/**
	 * The native receives the DEVICEINFO object itself, so any results arrive in its fields rather
	 * than in the return value.
	 */
	public long EBL_GetDevInfo(long hDev, DEVICEINFO devInfo) {
		return SKF_GetDevInfo(hDev, devInfo);
	};
	/**
	 * ulTimeOut is forwarded without range checks; its unit is defined by the native library.
	 */
	public long EBL_LockDev(long hDev, long ulTimeOut) {
		return SKF_LockDev(hDev, ulTimeOut);
	};
	/**
	 * Lock and unlock are linked only by the handle value; nothing here counts or releases locks,
	 * so callers that lock should unlock in a finally block.
	 */
	public long EBL_UnlockDev(long hDev) {
		return SKF_UnlockDev(hDev);
	};
	/**
	 * ulCommandLen travels separately from pbCommand and is not checked against its length, and
	 * pulDataLen is the holder through which a response length can come back with pbData.
	 */
	public long EBL_Transmit(long hDev, byte[] pbCommand, long ulCommandLen,
			byte[] pbData, long[] pulDataLen) {
		return SKF_Transmit(hDev, pbCommand, ulCommandLen, pbData, pulDataLen);
	};
	public long EBL_ChangeDevAuthKey(long hDev, byte[] pbKeyValue, long ulKeyLen) {
		return SKF_ChangeDevAuthKey(hDev, pbKeyValue, ulKeyLen);
	};
	public long EBL_DevAuth(long hDev, byte[] pbAuthData, long ulLen) {
		return SKF_DevAuth(hDev, pbAuthData, ulLen);
	};
	/**
	 * ulPINType takes USER_TYPE or ADMIN_TYPE; pulRetryCount is a holder the native can write to
	 * alongside the returned result.
	 */
	public long EBL_ChangePIN(long hApplication, long ulPINType,
			byte[] szOldPin, byte[] szNewPin, long[] pulRetryCount) {
		return SKF_ChangePIN(hApplication, ulPINType, szOldPin, szNewPin,
				pulRetryCount);
	};
	/**
	 * Three values can come back at once: two long[] counts and a boolean[] flag, each an array
	 * because Java primitives cannot be passed by reference.
	 */
	public long EBL_GetPINInfo(long hApplication, long ulPINType,
			long[] pulMaxRetryCount, long[] pulRemainRetryCount,
			boolean[] pbDefaultPin) {
		return SKF_GetPINInfo(hApplication, ulPINType, pulMaxRetryCount,
				pulRemainRetryCount, pbDefaultPin);
	};
	/**
	 * The PIN is raw bytes; any character encoding is chosen by the caller before this call.
	 */
	public long EBL_VerifyPIN(long hApplication, long ulUserType,
			byte[] szPIN, long[] pulRetryCount) {
		return SKF_VerifyPIN(hApplication, ulUserType, szPIN, pulRetryCount);
	};
	/**
	 * Unlike the other PIN wrappers it takes no PIN-type argument, only the admin PIN and the new
	 * user PIN.
	 */
	public long EBL_UnblockPIN(long hApplication, byte[] szAdminPIN,
			byte[] szNewUserPIN, long[] pulRetryCount) {
		return SKF_UnblockPIN(hApplication, szAdminPIN, szNewUserPIN,
				pulRetryCount);
	};
	public long EBL_ClearSecureState(long hApplication) {
		return SKF_ClearSecureState(hApplication);
	};
	/**
	 * dwCreateFileRights takes the SECURE_ masks, and the two retry counts are forwarded
	 * unchecked; any new handle comes back through phApplication.
	 */
	public long EBL_CreateApplication(long hApplication, byte[] szAppName,
			byte[] szAdminPin, long dwAdminPinRetryCount, byte[] szUserPin,
			long dwUserPinRetryCount, long dwCreateFileRights,
			long[] phApplication) {

		return SKF_CreateApplication(hApplication, szAppName, szAdminPin,
				dwAdminPinRetryCount, szUserPin, dwUserPinRetryCount,
				dwCreateFileRights, phApplication);
	}

	/**
	 * szAppName is the buffer handed to the native for the enumeration and pulSize its size
	 * holder; both are allocated by the caller.
	 */
	public long EBL_EnumApplication(long hDev, byte[] szAppName, long[] pulSize) {
		return SKF_EnumApplication(hDev, szAppName, pulSize);
	}

	public long EBL_DeleteApplication(long hDev, byte[] szAppName) {
		return SKF_DeleteApplication(hDev, szAppName);
	}

	/**
	 * Same handle-through-array pattern as EBL_ConnectDev, taking the device handle as a plain
	 * long.
	 */
	public long EBL_OpenApplication(long hDev, byte[] szAppName,
			long[] phApplication) {
		return SKF_OpenApplication(hDev, szAppName, phApplication);
	};
	public long EBL_CloseApplication(long /* HAPPLICATION */phApplication) {
		return SKF_CloseApplication(phApplication);
	};
	/**
	 * ulReadRights and ulWriteRights take the SECURE_ masks, for example SECURE_EVERYONE_ACCOUNT
	 * (0xFF) to read and SECURE_USER_ACCOUNT (0x10) to write; neither is validated here.
	 */
	public long EBL_CreateFile(long /* HAPPLICATION */hApplication,
			byte[] szFileName, long ulFileSize, long ulReadRights,
			long ulWriteRights) {
		return SKF_CreateFile(hApplication, szFileName, ulFileSize,
				ulReadRights, ulWriteRights);
	};
	public long EBL_DeleteFile(long hApplication, byte[] szFileName) {
		return SKF_DeleteFile(hApplication, szFileName);
	};
	public long EBL_EnumFiles(long hApplication, byte[] szFileList, long[] pulSize) {
		return SKF_EnumFiles(hApplication, szFileList, pulSize);
	}
	public long EBL_GetFileInfo(long hApplication, byte[] szFile,
			FILEATTRIBUTE pFileInfo) {
		return SKF_GetFileInfo(hApplication, szFile, pFileInfo);
	};
	/**
	 * ulOffset and ulSize select the range; the wrapper sizes nothing, so pbOutData must be large
	 * enough for what the native writes, and pulOutLen is the output-length holder.
	 */
	public long EBL_ReadFile(long hApplication, byte[] szFile, long ulOffset,
			long ulSize, byte[] pbOutData, long[] pulOutLen) {
		return SKF_ReadFile(hApplication, szFile, ulOffset, ulSize, pbOutData,
				pulOutLen);
	};
	/**
	 * The data length comes last here as ulSize, after the buffer, whereas EBL_ReadFile takes
	 * offset and size together before its buffer.
	 */
	public long EBL_WriteFile(long hApplication, byte[] szFile, long ulOffset,
			byte[] pbData, long ulSize) {
		return SKF_WriteFile(hApplication, szFile, ulOffset, pbData, ulSize);
	};
	/**
	 * The container handle comes back through phContainer, the same pattern as opening an
	 * application.
	 */
	public long EBL_CreateContainer(long hApplication, byte[] szContainer,
			long[] phContainer) {
		return SKF_CreateContainer(hApplication, szContainer, phContainer);
	};
	public long EBL_DeleteContainer(long /* HAPPLICATION */hApplication,
			byte[] szContainerName) {
		return SKF_DeleteContainer(hApplication, szContainerName);
	};
	public long EBL_OpenContainer(long hApplication, byte[] szContainerName,
			long[] phContainer) {
		return SKF_OpenContainer(hApplication, szContainerName, phContainer);
	};
	public long EBL_CloseContainer(long /* HCONTAINER */hContainer) {
		return SKF_CloseContainer(hContainer);
	};
	public long EBL_EnumContainer(long hApplication, byte[] szContainerName,
			long[] pulSize) {
		return SKF_EnumContainer(hApplication, szContainerName, pulSize);
	}
	/**
	 * ulRandomLen is not checked against pbRandom.length, so it should not exceed the array the
	 * caller supplies.
	 */
	public long EBL_GenRandom(long hDev, byte[] pbRandom, long ulRandomLen) {
		return SKF_GenRandom(hDev, pbRandom, ulRandomLen);
	}
	/**
	 * Takes a device handle rather than a container handle, and a full RSAPRIVATEKEYBLOB whose
	 * arrays are sized for a modulus of up to 256 bytes.
	 */
	public long EBL_GenExtRSAKey(long hDev, long ulBitsLen,
			RSAPRIVATEKEYBLOB pBlob) {
		return SKF_GenExtRSAKey(hDev, ulBitsLen, pBlob);
	}
	/**
	 * Unlike EBL_GenExtRSAKey, this passes only a public-key blob and a container handle instead
	 * of a device handle.
	 */
	public long EBL_GenRSAKeyPair(long /* HCONTAINER */
	hContainer, long ulBitLen, RSAPUBLICKEYBLOB pBlob) {
		return SKF_GenRSAKeyPair(hContainer, ulBitLen, pBlob);
	}
	public long EBL_ImportRSAKeyPair(long /* HCONTAINER */
	hContainer, long ulSymAlgId, byte[] pbWrappedKey, long ulWrappedKeyLen,
			byte[] pbEncryptedData, long ulEncryptedData) {
		return SKF_ImportRSAKeyPair(hContainer, ulSymAlgId, pbWrappedKey,
				ulWrappedKeyLen, pbEncryptedData, ulEncryptedData);
	}
	/**
	 * pbSignature needs room for the signature, for example 256 bytes with a 2048-bit modulus, and
	 * pulSignLen is its length holder.
	 */
	public long EBL_RSASignData(long /* HCONTAINER */
	hContainer, byte[] pbData, long ulDataLen, byte[] pbSignature,
			long[] pulSignLen) {
		return SKF_RSASignData(hContainer, pbData, ulDataLen, pbSignature,
				pulSignLen);
	}
	/**
	 * The signature length is a plain long here, since verification only reads it, while
	 * EBL_RSASignData takes a holder.
	 */
	public long EBL_RSAVerify(long hDev,
			RSAPUBLICKEYBLOB pRSAPubKeyBlob, byte[] pbData, long ulDataLen,
			byte[] pbSignature, long ulSigLen) {
		return SKF_RSAVerify(hDev, pRSAPubKeyBlob, pbData, ulDataLen,
				pbSignature, ulSigLen);
	}

	/**
	 * Besides the result, the native can hand back wrapped key bytes with their length in pbData
	 * and pulDataLen and a key handle in phSessionKey.
	 */
	public long EBL_RSAExportSessionKey(long /* HCONTAINER */
	hContainer, long ulAlgId, RSAPUBLICKEYBLOB pPubKey, byte[] pbData,
			long[] pulDataLen, long[] phSessionKey) {
		return SKF_RSAExportSessionKey(hContainer, ulAlgId, pPubKey, pbData,
				pulDataLen, phSessionKey);
	}

	public long EBL_RSAExportSessionKeyEx(long hSessionKey,
			RSAPUBLICKEYBLOB pPubKey, byte[] pbData, long[] pulDataLen) {
		return SKF_RSAExportSessionKeyEx(hSessionKey, pPubKey, pbData,
				pulDataLen);
	}

	public long EBL_ExtRSAPubKeyOperation(long hDev,
			RSAPUBLICKEYBLOB pRSAPubKeyBlob, byte[] pbInput, long ulInputLen,
			byte[] pbOutput, long[] pulOutputLen) {
		return SKF_ExtRSAPubKeyOperation(hDev, pRSAPubKeyBlob, pbInput,
				ulInputLen, pbOutput, pulOutputLen);
	}
	public long EBL_ExtRSAPriKeyOperation(long hDev,
			RSAPRIVATEKEYBLOB pRSAPriKeyBlob, byte[] pbInput, long ulInputLen,
			byte[] pbOutput, long[] pulOutputLen) {
		return SKF_ExtRSAPriKeyOperation(hDev, pRSAPriKeyBlob, pbInput,
				ulInputLen, pbOutput, pulOutputLen);
	}

	/**
	 * bSignFlag is forwarded as is; the key arrives as raw bytes in pbBlob rather than in one of
	 * the blob objects.
	 */
	public long EBL_ExportPublicKey(long /* HCONTAINER */
	hContainer, boolean bSignFlag, byte[] pbBlob, long[] pulBlobLen) {
		return SKF_ExportPublicKey(hContainer, bSignFlag, pbBlob, pulBlobLen);
	}

	public long EBL_ImportSessionKey(long /* HCONTAINER */
	hContainer, long ulAlgId, byte[] pbWrapedData, long ulWrapedLen,
			long[] phKey) {
		return SKF_ImportSessionKey(hContainer, ulAlgId, pbWrapedData,
				ulWrapedLen, phKey);
	}

	/**
	 * ulAlgId takes an SGD_ symmetric identifier, for example SGD_SMS4_ECB (0x401); the resulting
	 * key handle goes into phKey.
	 */
	public long EBL_SetSymmKey(long hDev, byte[] pbKey, long ulAlgId,
			long[] phKey) {
		return SKF_SetSymmKey(hDev, pbKey, ulAlgId, phKey);
	}

	/**
	 * The key handle is a plain long that later EBL_Encrypt, EBL_EncryptUpdate or EBL_EncryptFinal
	 * calls receive again; since this class stores nothing, any state between those calls exists
	 * only on the native side for that handle.
	 */
	public long EBL_EncryptInit(long /* HANDLE */hKey,
			BLOCKCIPHERPARAM EncryptParam) {
		return SKF_EncryptInit(hKey, EncryptParam);
	}

	public long EBL_Encrypt(long hKey, byte[] pbData, long ulDataLen,
			byte[] pbEncryptedData, long[] pulEncryptedLen) {
		return SKF_Encrypt(hKey, pbData, ulDataLen, pbEncryptedData,
				pulEncryptedLen);
	}

	public long EBL_EncryptUpdate(long hKey, byte[] pbData,
			long ulDataLen, byte[] pbEncryptedData, long[] pulEncryptedLen) {
		return SKF_EncryptUpdate(hKey, pbData, ulDataLen, pbEncryptedData,
				pulEncryptedLen);
	}

	/**
	 * Takes no input buffer, only an output buffer and its length holder.
	 */
	public long EBL_EncryptFinal(long hKey, byte[] pbEncryptedData,
			long[] pulEncryptedLen) {
		return SKF_EncryptFinal(hKey, pbEncryptedData, pulEncryptedLen);
	}

	/**
	 * Shares the BLOCKCIPHERPARAM holder type with EBL_EncryptInit; the parameter keeps the name
	 * EncryptParam here too.
	 */
	public long EBL_DecryptInit(long hKey,
			BLOCKCIPHERPARAM EncryptParam) {
		return SKF_DecryptInit(hKey, EncryptParam);
	}

	public long EBL_Decrypt(long hKey, byte[] pbEncryptedData,
			long ulEncryptedLen, byte[] pbData, long[] pulDataLen) {
		return SKF_Decrypt(hKey, pbEncryptedData, ulEncryptedLen, pbData,
				pulDataLen);
	}

	public long EBL_DecryptUpdate(long hKey, byte[] pbEncryptedData,
			long ulEncryptedLen, byte[] pbData, long[] pulDataLen) {
		return SKF_DecryptUpdate(hKey, pbEncryptedData, ulEncryptedLen,
				pbData, pulDataLen);
	}

	public long EBL_DecryptFinal(long hKey, byte[] pbDecryptedData,
			long[] pulDecryptedDataLen) {
		return SKF_DecryptFinal(hKey, pbDecryptedData, pulDecryptedDataLen);
	}

	/**
	 * Besides the algorithm identifier, it forwards an ECCPUBLICKEYBLOB and an ID buffer with its
	 * length; the wrapper does not decide when these are used, whether for SGD_SM3 or SGD_SHA256.
	 */
	public long EBL_DigestInit(long hDev, long ulAlgID,
			ECCPUBLICKEYBLOB pPubKey, byte[] pucID, long ulIDLen, long[] phHash) {
		return SKF_DigestInit(hDev, ulAlgID, pPubKey, pucID, ulIDLen, phHash);
	}

	public long EBL_Digest(long hHash, byte[] pbData, long ulDataLen,
			byte[] pbHashData, long[] pulHashLen) {
		return SKF_Digest(hHash, pbData, ulDataLen, pbHashData, pulHashLen);
	}

	/**
	 * Has no output arguments; a result for the same hHash is requested later through
	 * EBL_DigestFinal.
	 */
	public long EBL_DigestUpdate(long hHash, byte[] pbData,
			long ulDataLen) {
		return SKF_DigestUpdate(hHash, pbData, ulDataLen);
	}

	public long EBL_DigestFinal(long hHash, byte[] pHashData,
			long[] pulHashLen) {
		return SKF_DigestFinal(hHash, pHashData, pulHashLen);
	}

	/**
	 * Starts from a key handle and can hand back a separate MAC handle through phMac; the other
	 * MAC wrappers take that MAC handle, not the key handle.
	 */
	public long EBL_MacInit(long hKey, BLOCKCIPHERPARAM MacParam,
			long[] phMac) {
		return SKF_MacInit(hKey, MacParam, phMac);
	}

	public long EBL_Mac(long hMac, byte[] pbData, long ulDataLen,
			byte[] pbMacData, long[] pulMacLen) {
		return SKF_Mac(hMac, pbData, ulDataLen, pbMacData, pulMacLen);
	}

	public long EBL_MacUpdate(long hMac, byte[] pbData, long ulDataLen) {
		return SKF_MacUpdate(hMac, pbData, ulDataLen);
	}

	public long EBL_MacFinal(long hMac, byte[] pbMacData,
			long[] pulMacDataLen) {
		return SKF_MacFinal(hMac, pbMacData, pulMacDataLen);
	}

	/**
	 * Accepts any long, since the Java side cannot tell what kind of handle it is; passing the
	 * right kind is up to the caller.
	 */
	public long EBL_CloseHandle(long /* HANDLE */hHandle) {
		return SKF_CloseHandle(hHandle);
	}

	/**
	 * ulAlgId is forwarded unchecked, for example SGD_SM2_1 (0x00020100), and the public key is
	 * exchanged through the pBlob object.
	 */
	public long EBL_GenECCKeyPair(long/* HCONTAINER */hContainer,
			long ulAlgId, ECCPUBLICKEYBLOB pBlob) {
		return SKF_GenECCKeyPair(hContainer, ulAlgId, pBlob);
	}

	/**
	 * Passes the whole ENVELOPEDKEYBLOB, including its two nested objects, which stay null unless
	 * the caller has assigned them.
	 */
	public long EBL_ImportECCKeyPair(long/* HCONTAINER */hContainer,
			ENVELOPEDKEYBLOB pEnvelopedKeyBlob) {
		return SKF_ImportECCKeyPair(hContainer, pEnvelopedKeyBlob);
	}

	public long EBL_ECCSignData(long /* HCONTAINER */hContainer,
			byte[] pbData, long ulDataLen, ECCSIGNATUREBLOB pSignature) {
		return SKF_ECCSignData(hContainer, pbData, ulDataLen, pSignature);
	}

	/**
	 * Uses a device handle and an explicit public key, while EBL_ECCSignData uses a container
	 * handle.
	 */
	public long EBL_ECCVerify(long hDev,
			ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbData, long ulDataLen,
			ECCSIGNATUREBLOB pSignature) {
		return SKF_ECCVerify(hDev, pECCPubKeyBlob, pbData, ulDataLen,
				pSignature);
	}

	/**
	 * The wrapped key travels in an ECCCIPHERBLOB object rather than a byte array as in the RSA
	 * counterpart, and any session-key handle comes back through phSessionKey.
	 */
	public long EBL_ECCExportSessionKey(long/* HCONTAINER */hContainer,
			long ulAlgId, ECCPUBLICKEYBLOB pPubKey, ECCCIPHERBLOB pData,
			long[] phSessionKey) {
		return SKF_ECCExportSessionKey(hContainer, ulAlgId, pPubKey, pData,
				phSessionKey);
	}

	public long EBL_ECCExportSessionKeyEx(long hSessionKey,
			ECCPUBLICKEYBLOB pPubKey, byte[] pbData, long[] pulDataLen) {
		return SKF_ECCExportSessionKeyEx(hSessionKey, pPubKey, pbData,
				pulDataLen);
	}

	/**
	 * The ciphertext object's Cipher array is a fixed 256 bytes, which bounds what it can hold.
	 */
	public long EBL_ExtECCEncrypt(long hDev,
			ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbPlainText,
			long ulPlainTextLen, ECCCIPHERBLOB pCipherText) {
		return SKF_ExtECCEncrypt(hDev, pECCPubKeyBlob, pbPlainText,
				ulPlainTextLen, pCipherText);
	}

	public long EBL_ExtECCDecrypt(long hDev,
			ECCPRIVATEKEYBLOB pECCPriKeyBlob, ECCCIPHERBLOB pCipherText,
			byte[] pbPlainText, long[] pulPlainTextLen) {
		return SKF_ExtECCDecrypt(hDev, pECCPriKeyBlob, pCipherText,
				pbPlainText, pulPlainTextLen);
	}

	public long EBL_ExtECCSign(long hDev,
			ECCPRIVATEKEYBLOB pECCPriKeyBlob, byte[] pbData, long ulDataLen,
			ECCSIGNATUREBLOB pSignature) {
		return SKF_ExtECCSign(hDev, pECCPriKeyBlob, pbData, ulDataLen,
				pSignature);
	}

	public long EBL_ExtECCVerify(long hDev,
			ECCPUBLICKEYBLOB pECCPubKeyBlob, byte[] pbData, long ulDataLen,
			ECCSIGNATUREBLOB pSignature) {
		return SKF_ExtECCVerify(hDev, pECCPubKeyBlob, pbData, ulDataLen,
				pSignature);
	}

	/**
	 * The agreement handle that can come back through phAgreementHandle is the kind of value
	 * EBL_GenerateKeyWithECC takes as its first argument, so those two calls are used as a pair,
	 * this one first.
	 */
	public long EBL_GenerateAgreementDataWithECC(long/* HCONTAINER */hContainer,
			long ulAlgId, ECCPUBLICKEYBLOB pTempECCPubKeyBlob, byte[] pbID,
			long ulIDLen, long[] phAgreementHandle) {
		return SKF_GenerateAgreementDataWithECC(hContainer, ulAlgId,
				pTempECCPubKeyBlob, pbID, ulIDLen, phAgreementHandle);
	}

	/**
	 * Takes the sponsor's two public keys and ID plus its own temporary key and ID, each ID with a
	 * separate length that is not checked against its array.
	 */
	public long EBL_GenerateAgreementDataAndKeyWithECC(long/* HCONTAINER */hContainer,
			long ulAlgID, ECCPUBLICKEYBLOB pSponsorECCPubKeyBlob,
			ECCPUBLICKEYBLOB pSponsorTempECCPubKeyBlob,
			ECCPUBLICKEYBLOB pTempECCPubKeyBlob, byte[] pbID, long ulIDLen,
			byte[] pbSponsorID, long ulSponsorIDLen, long[] phKeyHandle) {
		return SKF_GenerateAgreementDataAndKeyWithECC(hContainer, ulAlgID,
				pSponsorECCPubKeyBlob, pSponsorTempECCPubKeyBlob,
				pTempECCPubKeyBlob, pbID, ulIDLen, pbSponsorID, ulSponsorIDLen,
				phKeyHandle);
	}

	/**
	 * Takes the agreement handle rather than a container handle, so it relies on an earlier
	 * EBL_GenerateAgreementDataWithECC call on the native side.
	 */
	public long EBL_GenerateKeyWithECC(long hAgreementHandle,
			ECCPUBLICKEYBLOB pECCPubKeyBlob,
			ECCPUBLICKEYBLOB pTempECCPubKeyBlob, byte[] pbID, long ulIDLen,
			long[] phKeyHandle) {
		return SKF_GenerateKeyWithECC(hAgreementHandle, pECCPubKeyBlob,
				pTempECCPubKeyBlob, pbID, ulIDLen, phKeyHandle);
	}

	public long EBL_GetContainerType(long /* HCONTAINER */hContainer,
			long[] pulContainerType) {
		return SKF_GetContainerType(hContainer, pulContainerType);
	}

	/**
	 * Takes a device handle and both a public and a private blob, unlike EBL_GenECCKeyPair, which
	 * passes a container handle and only a public blob.
	 */
	public long EBL_GenECCExKey(long hDev, ECCPUBLICKEYBLOB pBlob,
			ECCPRIVATEKEYBLOB pPriBlob) {
		return SKF_GenECCExKey(hDev, pBlob, pPriBlob);
	}

	public long EBL_ImportCertificate(long/* HCONTAINER */hContainer,
			boolean bSignFlag, byte[] pbCert, long ulCertLen) {
		return SKF_ImportCertificate(hContainer, bSignFlag, pbCert, ulCertLen);
	}

	/**
	 * bSignFlag is forwarded as given; pbCert is sized by the caller and pulCertLen is the length
	 * holder.
	 */
	public long EBL_ExportCertificate(long/* HCONTAINER */hContainer,
			boolean bSignFlag, byte[] pbCert, long[] pulCertLen) {
		return SKF_ExportCertificate(hContainer, bSignFlag, pbCert, pulCertLen);
	}

	/**
	 * Takes the ciphertext as an ECCCIPHERBLOB, while EBL_RSADecrypt takes a byte array with its
	 * length; dwKeySpec is passed through unchecked in both.
	 */
	public long EBL_PrvKeyDecrypt(long/* HCONTAINER */hContainer,
			long dwKeySpec, ECCCIPHERBLOB pCipherText, byte[] pbData,
			long[] pdwDataLen) {
		return SKF_PrvKeyDecrypt(hContainer, dwKeySpec, pCipherText, pbData,
				pdwDataLen);
	}

	public long EBL_RSADecrypt(long/* HCONTAINER */hContainer,
			long dwKeySpec, byte[] pbInput, long ulInputLen, byte[] pbData,
			long[] pdwDataLen) {
		return SKF_RSADecrypt(hContainer, dwKeySpec, pbInput, ulInputLen,
				pbData, pdwDataLen);
	}

	static {
		// Runs once when the class is initialized, loading the libraries in this order; on Android
		// each name maps to a lib<name>.so file. If one cannot be loaded, loadLibrary throws
		// UnsatisfiedLinkError and class initialization fails, after which later uses of the class
		// throw NoClassDefFoundError.
		System.loadLibrary("SimKeyCmdApi");
		System.loadLibrary("Smart_SimKey");
		System.loadLibrary("SmartAPI");
	}
}
