/*
 * Declares the Java side of a native device and cryptography interface: holder classes whose
 * fixed-size byte arrays mirror native structures, numeric algorithm and rights identifiers, and
 * native methods bound to the libraries loaded in the static block. Every native method is an
 * instance method, so callers create an instance and then pass handles as long values. Java passes
 * primitives by value, so a native call can hand results back only through its long return value
 * and through the arrays and holder objects given to it; new handles and lengths therefore travel
 * in long arrays. The symmetric identifiers combine a cipher bit (0x100, 0x200 or 0x400, none for
 * 3DES) with a mode bit from 0x01 up to 0x10.
 */
package com.zf.nfc.smart;

import android.util.Log;

/**
 * CTC接口Java层定义，方法由本地库实现
 */
public class SmartCTCAPI {

	/**
	 * The holder arrays take their sizes from these limits; the ECC limits are in bits and are
	 * divided by 8, so 512 bits becomes 64 bytes.
	 */
	private static final int MAX_IV_LEN                   = 32;
	private static final int ECC_MAX_XCOORDINATE_BITS_LEN = 512;
	private static final int ECC_MAX_YCOORDINATE_BITS_LEN = 512;
	private static final int MAX_RSA_EXPONENT_LEN          = 4;
	private static final int MAX_RSA_MODULUS_LEN           = 256;
	private static final int ECC_MAX_MODULUS_BITS_LEN      = 512;

	/**
	 * IV is preallocated at 32 bytes; IVLen, PaddingType and FeedBitLen are separate long fields
	 * that start at 0. EBL_EncryptInit, EBL_DecryptInit and EBL_MacInit take this holder as a
	 * whole rather than separate IV arguments.
	 */
	public static class BLOCKCIPHERPARAM{
		public byte[]IV        = new byte[MAX_IV_LEN]; 
		public long  IVLen;
		public long  PaddingType;
		public long  FeedBitLen; 
	}	
	
	
	/**
	 * Not static, so creating one needs an enclosing SmartCTCAPI, as in api.new VERSION().
	 */
	public class VERSION{
		public byte major;
		public byte minor;
	}
	
	/**
	 * The five byte arrays are preallocated at 64, 64, 32, 32 and 64 bytes, while Version,
	 * HWVersion and FirmwareVersion start null and nothing here creates them; EBL_GetDevInfo takes
	 * this holder.
	 */
	public static class DEVICEINFO{
		public VERSION Version;
		public byte[]Manufacturer = new byte[64];
		public byte[]Issuer       = new byte[64];
		public byte[]Label        = new byte[32];   
		public byte[]SerialNumber = new byte[32];
		public VERSION HWVersion;                     
		public VERSION FirmwareVersion;             
		/**
		 * The capability, space and buffer-size fields are Java long, 64 bits wide.
		 */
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
	 * FileName is fixed at 32 bytes; EBL_GetFileInfo takes this holder, while EBL_CreateFile takes
	 * the size and both rights values as separate long arguments.
	 */
	public static class FILEATTRIBUTE{
		public byte[]FileName = new byte[32];
		public long FileSize;
		public long ReadRights;
		public long WriteRights;           
	}
	
	/**
	 * Each coordinate is 512/8 = 64 bytes, with BitLen held apart from the arrays; DigestInit, the
	 * verify and encrypt calls, key generation and the agreement calls all take this holder.
	 */
	public static class ECCPUBLICKEYBLOB{
		public long BitLen;
		public byte[]XCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN/8];
		public byte[]YCoordinate = new byte[ECC_MAX_YCOORDINATE_BITS_LEN/8];
	}
	
	/**
	 * PrivateKey is 512/8 = 64 bytes.
	 */
	public static class ECCPRIVATEKEYBLOB{
		public long BitLen;
		public byte[]PrivateKey = new byte[ECC_MAX_MODULUS_BITS_LEN/8];
	}
	
	/**
	 * The coordinates are 64 bytes each, HASH is 32 bytes and Cipher 256 bytes, with CipherLen as
	 * a separate long.
	 */
	public static class ECCCIPHERBLOB{
		public byte[]XCoordinate = new byte[ECC_MAX_XCOORDINATE_BITS_LEN/8];
		public byte[]YCoordinate = new byte[ECC_MAX_YCOORDINATE_BITS_LEN/8];
		public byte[]HASH        = new byte[32];
		public long CipherLen;
		public byte[]Cipher      = new byte[256];    
	}
	
	/**
	 * Both arrays are sized from the X-coordinate limit, 64 bytes each.
	 */
	public static class ECCSIGNATUREBLOB{
		public byte[]r = new byte[ECC_MAX_XCOORDINATE_BITS_LEN/8];
		public byte[]s = new byte[ECC_MAX_XCOORDINATE_BITS_LEN/8];
	}
	
	/**
	 * Modulus is 256 bytes and PublicExponent 4 bytes, so a 2048-bit modulus fills Modulus
	 * exactly.
	 */
	public static class RSAPUBLICKEYBLOB{
		public long AlgID;
		public long BitLen;
		public byte[]Modulus        = new byte[MAX_RSA_MODULUS_LEN];
		public byte[]PublicExponent = new byte[MAX_RSA_EXPONENT_LEN];
		
	}
	
	/**
	 * Modulus and PrivateExponent use the full 256 bytes, and the five fields from Prime1 to
	 * Coefficient are half that, 128 bytes each.
	 */
	public static class RSAPRIVATEKEYBLOB{
		public long AlgID;
		public long BitLen;
		public byte[]Modulus          = new byte[MAX_RSA_MODULUS_LEN];
		public byte[]PublicExponent   = new byte[MAX_RSA_EXPONENT_LEN];
		public byte[]PrivateExponent  = new byte[MAX_RSA_MODULUS_LEN];
		public byte[]Prime1           = new byte[MAX_RSA_MODULUS_LEN/2];
		public byte[]Prime2           = new byte[MAX_RSA_MODULUS_LEN/2];
		public byte[]Prime1Exponent   = new byte[MAX_RSA_MODULUS_LEN/2];
		public byte[]Prime2Exponent   = new byte[MAX_RSA_MODULUS_LEN/2];
		public byte[]Coefficient      = new byte[MAX_RSA_MODULUS_LEN/2];
		
	}
	
	/**
	 * cbEncryptedPriKey is 64 bytes; PubKey and ECCCipherBlob start null and nothing here creates
	 * them. EBL_ImportECCKeyPair takes this holder.
	 */
	public static class ENVELOPEDKEYBLOB{
		public long Version;
		public long ulSymmAlgID;
		public long ulBits;
		public byte[]cbEncryptedPriKey = new byte[64];
		public ECCPUBLICKEYBLOB PubKey;
		public ECCCIPHERBLOB ECCCipherBlob;
	}
	
	//加密算法标识：SM1 ECB加密
	public static final long SGD_SM1_ECB          =  0x00000101;                      
	//加密算法标识：SM1 CBC加密
	public static final long SGD_SM1_CBC          =  0x00000102;  
	//加密算法标识：SM1 CFB加密
	public static final long SGD_SM1_CFB          =  0x00000104;  
	//加密算法标识：SM1 OFB加密
	public static final long SGD_SM1_OFB          =  0x00000108;  
	//加密算法标识：SM1 MAC运算
	public static final long SGD_SM1_MAC          =  0x00000110;  
	//加密算法标识：SSF33 ECB加密
	public static final long SGD_SSF33_ECB        =  0x00000201;  
	//加密算法标识：SSF33 CBC加密
	public static final long SGD_SSF33_CBC        =  0x00000202;  
	//加密算法标识：SSF33 CFB加密
	public static final long SGD_SSF33_CFB        =  0x00000204;  
	//加密算法标识：SSF33 OFB加密
	public static final long SGD_SSF33_OFB        =  0x00000208;  
	//加密算法标识：SSF33 MAC运算
	public static final long SGD_SSF33_MAC        =  0x00000210;  
	//加密算法标识：SMS4 ECB加密
	public static final long SGD_SMS4_ECB         =  0x00000401;   
	//加密算法标识：SMS4 CBC加密
	public static final long SGD_SMS4_CBC         =  0x00000402;  
	//加密算法标识：SMS4 CFB加密
	public static final long SGD_SMS4_CFB         =  0x00000404;  
	//加密算法标识：SMS4 OFB加密
	public static final long SGD_SMS4_OFB         =  0x00000408;  
	//加密算法标识：SMS4 MAC运算
	public static final long SGD_SMS4_MAC         =  0x00000410;  
	
	//3DES ECB加密
	public static final long SGD_3DES_ECB         =  0x00000001;  
	//3DES CBC加密
	public static final long SGD_3DES_CBC         =  0x00000002;                            
	//3DES CFB加密
	public static final long SGD_3DES_CFB         =  0x00000004;                              
	//3DES OFB加密
	public static final long SGD_3DES_OFB         =  0x00000008;                               
	//3DES MAC运算
	public static final long SGD_3DES_MAC         =  0x00000010;                               
	//杂凑算法标识：SM3
	public static final long SGB_SM3              =  0x00000001;                              
	//非对称加密算法：RSA算法
	public static final long SGD_RSA              =  0x00010000;                              
	//椭圆曲线签名算法
	public static final long SGD_SM2_1            =  0x00020100;                              
	//椭圆曲线密钥交换协议
	public static final long SGD_SM2_2            =  0x00020200;                              
	//椭圆曲线加密算法
	public static final long SGD_SM2_3            =  0x00020400;                              
	//密钥使用权标示：从不
	public static final long SECURE_NEVER_ACCOUNT =  0x00000000;                              
	//密钥使用权标示：由Adminstrator来用
	public static final long SECURE_ADM_ACCOUNT   =  0x00000001;                              
	//密钥使用权标示：由User或者Adminstrator来用
	public static final long SECURE_USER_ACCOUNT  =  0x00000010;                              
	//密钥使用权标示：随时
	public static final long SECURE_EVERYONE_ACCOUNT=0xff;                                    
	//作为Admin时的类型
	public static final long ADMIN_TYPE           =0;                              
	//作为User时的类型
	public static final long USER_TYPE            =1;
	//杂凑算法标识：SHA1
	public static final long SGB_SHA1            =       0x00000002;
	//杂凑算法标识：SHA256
	public static final long SGB_SHA256          =       0x00000004;
	
	static {
		// The libraries load in this order when the class is first initialized; if one fails, the
		// UnsatisfiedLinkError stops the ones after it and the class cannot be used. NFCCardCmdApi
		// also loads CommandApi, and System.loadLibrary does not reload a library the same class
		// loader already holds.
		System.loadLibrary("CommandApi");
		System.loadLibrary("ZF_NFC_EBL");
		System.loadLibrary("NfcSmartAPI");
	}
	                                                                
	/**
	 * Only logs; the class has no instance fields, so an instance serves just to reach the native
	 * methods.
	 */
	public SmartCTCAPI(){
		Log.e("SmartAPI", "new Smart");                                                                                             
	}
	//取消等待设备
	public native long EBL_CancelWaitForDevEvent();
	//修改设备的认证密钥
	public native long EBL_ChangeDevAuthKey(long hDev, byte[] pbKeyValue, long lKeyLen);
	/**
	 * pulRetryCount goes in as a plain long, so the only value this call can hand back besides its
	 * result is through pulRetryCount_Lock.
	 */
	public native long EBL_ChangePIN(long hApplication, long pulRetryCount, byte[] pbOldPIN, byte[] pbNewPIN,long[] pulRetryCount_Lock);
	//恢复密码保护的状态
	public native long EBL_ClearSecureState(long hDev);
	//关闭应用
	public native long EBL_CloseApplication(long hApplication);
	//关闭容器
	public native long EBL_CloseContainer(long hContainer);
	//关闭句柄
	public native long EBL_CloseHandle(long hHandle);
	//连接设备
	public native long EBL_ConnectDev(byte[] szName, long[] hDev);
	/**
	 * PINs and names go in as raw byte arrays, each PIN with its own retry count; phApplication is
	 * the only array parameter.
	 */
	public native long EBL_CreateApplication(long hDev,byte[] szAppName,byte[] szAdminPin, long dwAdminPinRetryCount,
											byte[] szUserPin, long dwUserPinRetryCount, long dwCreateRights, long[] phApplication);

	/**
	 * Like EBL_OpenContainer, its only array parameter is phContainer; the key, certificate and
	 * signing calls declare an hContainer parameter.
	 */
	public native long EBL_CreateContainer(long hApplication, byte[] szContainerName, long[] phContainer);
	/**
	 * Takes the same three values that FILEATTRIBUTE holds: size, read rights and write rights.
	 */
	public native long EBL_CreateFile(long hApplication, byte[] szFileName, long dwFileSize, long dwReadRights, long dwWriteRights);
	//解密
	public native long EBL_Decrypt(long hKey, byte[] pbEncryptedData, long ulEncryptedLen, byte[] pbData, long[] pulDataLen);
	/**
	 * Takes no input data, only the output array and its length array.
	 */
	public native long EBL_DecryptFinal(long hKey, byte[] pbData, long[] pulDataLen);  
	/**
	 * Takes the whole BLOCKCIPHERPARAM holder rather than separate IV arguments.
	 */
	public native long EBL_DecryptInit(long hKey, BLOCKCIPHERPARAM pParam);         
	public native long EBL_DecryptUpdate(long hKey, byte[] pbEncryptedData, long ulEncryptedLen, byte[] pbData, long[] pulDataLen);         
	public native long EBL_DeleteApplication(long hDev, byte[] szAppName);
	public native long EBL_DeleteContainer(long hApplication, byte[] szContainerName);
	public native long EBL_DeleteFile(long hApplication, byte[] szFileName);
	/**
	 * As in most calls here, the data length is a separate argument from the array itself.
	 */
	public native long EBL_DevAuth(long hDev, byte[] pbAuthData, long ulAuthDataLen);
	public native long EBL_Digest(long hHash, byte[] pbData, long ulDataLen, byte[] pbHashData, long[] pulHashLen);
	public native long EBL_DigestFinal(long hHash, byte[] pbHashData, long[] pulHashLen);
	/**
	 * The only init call that takes a device handle, an ECC public key holder and an ID; it
	 * reports through phHash, while EBL_Digest, EBL_DigestUpdate and EBL_DigestFinal declare an
	 * hHash parameter.
	 */
	public native long EBL_DigestInit(long hDev, long ulAlgID, ECCPUBLICKEYBLOB pEccPubKeyBlob, byte[] pbID, long ulIDLen, long[] phHash);
	public native long EBL_DigestUpdate(long hHash, byte[] pbData, long ulDataLen);
  	public native long EBL_DisConnectDev(long hDev);
  	/**
  	 * Has two channels back to the caller: the ECCCIPHERBLOB holder pData and the phSessionKey
  	 * array.
  	 */
  	public native long EBL_ECCExportSessionKey(long hContainer, long ulAlgID, ECCPUBLICKEYBLOB pPubKey, ECCCIPHERBLOB pData,long[] phSessionKey);
  	/**
  	 * The Ex variant takes a raw byte array pbData in place of an ECCCIPHERBLOB and has no
  	 * algorithm ID.
  	 */
  	public native long EBL_ECCExportSessionKeyEx(long hContainer, ECCPUBLICKEYBLOB pPubKey, byte[] pbData, long[] phSessionKey);
  	/**
  	 * The signature parameter is the preallocated ECCSIGNATUREBLOB holder.
  	 */
  	public native long EBL_ECCSignData(long hContainer, byte[] pbData, long ulDataLen, ECCSIGNATUREBLOB pSignature);
  	/**
  	 * Takes a device handle and names its input pbData, while EBL_ExtECCVerify names it
  	 * pbHashData.
  	 */
  	public native long EBL_ECCVerify(long hDev, ECCPUBLICKEYBLOB pPubKey, byte[] pbData, long ulDataLen, ECCSIGNATUREBLOB pSignature);                       
    public native long EBL_Encrypt(long hKey, byte[] pbData, long ulDataLen, byte[] pbEncryptedData, long[]  pulEncryptedLen);                    
	public native long EBL_EncryptFinal(long hKey, byte[] pbEncryptedData, long[] pulEncryptedLen);
	public native long EBL_EncryptInit(long hKey, BLOCKCIPHERPARAM pParam);
	//加密数据
	public native long EBL_EncryptUpdate(long hKey, byte[] pbData, long ulDataLen, byte[] pbEncryptedData, long[] pulEncryptedLen);
	/**
	 * Each Enum call pairs a byte output array with a pulSize array, the only values it can hand
	 * back.
	 */
	public native long EBL_EnumApplication(long hDev, byte[] szAppName, long[] pulSize);
	public native long EBL_EnumContainer(long hApplication, byte[] szContainerName, long[] pulSize);
	/**
	 * The only Enum call without a handle; fPresent is a boolean input.
	 */
	public native long EBL_EnumDev(boolean fPresent, byte[] szNameList, long[] pulSize);
	public native long EBL_EnumFiles(long hApplication, byte[] szFileName, long[] pulSize);
  	public native long EBL_ExportCertificate(long hContainer,boolean fSignFlag,byte[] pbCert,long[] pulCertLen); 
  	public native long EBL_ExportPublicKey(long hContainer,boolean fSignFlag,byte[] pbBlob,long[] pulBlobLen); 
  	/**
  	 * The Ext calls take key material as holder objects from this class together with a device
  	 * handle, not a container handle.
  	 */
  	public native long EBL_ExtECCDecrypt(long hDev,ECCPRIVATEKEYBLOB pPriKey,ECCCIPHERBLOB pData,byte[] pbPlainData,long[] pulPlainLen);        
    public native long EBL_ExtECCEncrypt(long hDev,ECCPUBLICKEYBLOB pPubKey,byte[] pbPlainData,long PlainLen,ECCCIPHERBLOB pEccCipherBlob); 
    public native long EBL_ExtECCSign(long hDev,ECCPRIVATEKEYBLOB pPriKey,byte[] pbHashData,long ulDataLen,ECCSIGNATUREBLOB pSignature);      
	public native long EBL_ExtECCVerify(long hDev,ECCPUBLICKEYBLOB pPubKey,byte[] pbHashData,long ulDataLen,ECCSIGNATUREBLOB pSignature);     
    public native long EBL_ExtRSAPriKeyOperation(long hDev,RSAPRIVATEKEYBLOB pPriKey,byte[] pbInput,long ulInputLen,byte[] pbOutput,long[] ulOutputLen); 
	public native long EBL_ExtRSAPubKeyOperation(long hDev,RSAPUBLICKEYBLOB pPubKey,byte[] pbInput,long lInputLen,byte[] pbOutput,long[] pulOutputLen); 
    /**
     * Takes a public and a private key holder and no algorithm ID.
     */
    public native long EBL_GenECCExKey(long hDev,ECCPUBLICKEYBLOB pPubKey,ECCPRIVATEKEYBLOB pPriKey);            
    public native long EBL_GenECCKeyPair(long hDev,long ulAlgID,ECCPUBLICKEYBLOB pPubKey);   
    /**
     * Takes a bit length as a long and one private key holder.
     */
    public native long EBL_GenExtRSAKey(long hDev,long lBitsLen,RSAPRIVATEKEYBLOB pPriKey);   
    public native long EBL_GenRSAKeyPair(long hContainer,long dwStoreBits,RSAPUBLICKEYBLOB pPubKey);   
    public native long EBL_GenRandom(long hDev,byte[] pbRandom,long ulRandomLen);            
    /**
     * Takes three ECCPUBLICKEYBLOB holders and two ID arrays with their lengths, and reports
     * through phKey.
     */
    public native long EBL_GenerateAgreementDataAndKeyWithECC(long hDev, long ulAlgID, ECCPUBLICKEYBLOB pSponsorECCPubKeyBlob,ECCPUBLICKEYBLOB pSponsorTempECCPubKeyBlob,
    		ECCPUBLICKEYBLOB pTempECCPubKeyBlob, byte[] pbID, long ulIDLen, byte[] pbSponsorID, long ulSponsorIDLen, long[] phKey); 
    public native long EBL_GenerateAgreementDataWithECC(long hDev, long ulAlgID, ECCPUBLICKEYBLOB pSponsorECCPubKeyBlob, byte[] pbID,
                                                       long ulIDLen, long[] phAgreementHandle);

    /**
     * Takes an hAgreementHandle and also declares an array named phAgreementHandle.
     */
    public native long EBL_GenerateKeyWithECC(long hAgreementHandle, ECCPUBLICKEYBLOB pECCPubKeyBlob, ECCPUBLICKEYBLOB pTempECCPubKeyBlob,
                                                byte[] pbID, long ulIDLen, long[] phAgreementHandle);
    public native long EBL_GetContainerType(long hHandle, long[] pulContainerType);   

    /**
     * Takes the DEVICEINFO holder, whose VERSION fields start null.
     */
    public native long EBL_GetDevInfo(long hDev, DEVICEINFO pDevInfo);   

    public native long EBL_GetDevState(byte[] pszDevName, long[] pulDevState);            
    public native long EBL_GetFileInfo(long hApplication, byte[] szFileName, FILEATTRIBUTE pFileInfo);    
    
    /**
     * Has three array parameters, two long and one boolean.
     */
    public native long EBL_GetPINInfo(long hApplication, long ulPINType, long[] pulMaxRetryCount, long[] pulRemainRetryCount, boolean[] pbDefaultPin); 
    public native long EBL_ImportCertificate(long hContainer,boolean fSignFlag,byte[] pbCert,long ulCertLen);  

    /**
     * Takes an ENVELOPEDKEYBLOB, while EBL_ImportRSAKeyPair takes raw byte arrays with lengths.
     */
    public native long EBL_ImportECCKeyPair(long hContainer,ENVELOPEDKEYBLOB pEnvelopedKeyBlob);            

    public native long EBL_ImportRSAKeyPair(long hContainer,long dwStoreBits,byte[] pbPubKey,long ulPubKeyLen,byte[] pbPriKey,long ulPriKeyLen); 

    public native long EBL_ImportSessionKey(long hContainer,long ulAlgID,byte[] pbWrapedData,long ulWrapedLen,long[] phKey);      
    public native long EBL_LockDev(long hDev,long ulTimeOut);                      

    /**
     * EBL_MacInit reports through phMac, while EBL_Mac, EBL_MacUpdate and EBL_MacFinal declare an
     * hKey parameter.
     */
    public native long EBL_Mac(long hKey,byte[] pbData,long ulDataLen,byte[]pbMacData,long[] pulMacDataLen);     

    public native long EBL_MacFinal(long hKey,byte[] pbMacData,long[] pulMacDataLen);                     

    public native long EBL_MacInit(long hKey,BLOCKCIPHERPARAM pParam,long[] phMac);                

    public native long EBL_MacUpdate(long hKey,byte[] pbData,long ulDataLen);        

    public native long EBL_OpenApplication(long hDev,byte[] szAppName,long[] phApplication);               

    public native long EBL_OpenContainer(long hApplication,byte[] szContainerName,long[] phContainer);             

    public native long EBL_PrvKeyDecrypt(long hContainer,long ulAlgID,ECCCIPHERBLOB pData,byte[] pbPlainData,long[] pulPlainLen); 
    public native long EBL_RSAExportSessionKey(long hContainer,long ulAlgID,RSAPUBLICKEYBLOB pPubKey,byte[] pbData,long[] pulDataLen,long[] phSessionKey);                  

    public native long EBL_RSAExportSessionKeyEx(long hContainer,RSAPUBLICKEYBLOB pPubKey,byte[] pbData,long[] pulDataLen);   

    public native long EBL_RSASignData(long hContainer,byte[] pbData,long ulDataLen,byte[] pbSignature,long[] pulSignatureLen);    

    /**
     * Takes a container handle, unlike EBL_ECCVerify, which takes a device handle.
     */
    public native long EBL_RSAVerify(long hContainer,RSAPUBLICKEYBLOB pPubKey,byte[] pbData,long ulDataLen,byte[] pbSignature,long ulSignatureLen); 

    /**
     * Offset and size go in as longs; the data comes back through pbOutData and pulOutLen.
     */
    public native long EBL_ReadFile(long hApplication,byte[] szFileName, long ulOffset, long ulSize, byte[] pbOutData, long[] pulOutLen);    
    public native long EBL_SetLabel(long hDev,byte[] szLabel);                    
    /**
     * The key bytes go in with no length argument, and phKey is the only array parameter.
     */
    public native long EBL_SetSymmKey(long hDev,byte[] pbKey,long ulAlgID, long[] phKey);              
    /**
     * Sends a command array with its length for a device handle; the reply channel is pbData with
     * pulDataLen.
     */
    public native long EBL_Transmit(long hDev,byte[] pbCommand,long ulCommandLen,byte[] pbData,long[] pulDataLen); 
    public native long EBL_UnblockPIN(long hApplication,byte[] szAdminPIN,byte[] szNewUserPIN,long[] pulRetryCount); 
    public native long EBL_UnlockDev(long hDev);                                 
    /**
     * ulPINType is a long like the ADMIN_TYPE (0) and USER_TYPE (1) constants above, which
     * EBL_GetPINInfo also takes.
     */
    public native long EBL_VerifyPIN(long hApplication,long ulPINType,byte[] szPIN,long[] pulRetryCount);      
    /**
     * All three parameters are arrays; EBL_CancelWaitForDevEvent takes none.
     */
    public native long EBL_WaitForDevEvent(byte[] szDevName,long[] pulNameLen,long[] pulEvent);         
    /**
     * Offset comes before the data and size; unlike EBL_ReadFile, there is no length array.
     */
    public native long EBL_WriteFile(long hApplication,byte[] szFileName,long ulOffset,byte[] pbData,long ulSize);
    
}
