/*
 * Declares the Java side of a JNI bridge to the native library psijni, which the static
 * initializer loads when the class is initialized. Each native method returns an int status and
 * passes data through PKI_DATA buffers, with device and session Handle objects threaded between
 * calls. pkiOpenDevice and pkiOpenSession take the Handle parameters that the later hashing,
 * signing, envelope, encryption and certificate methods receive, and pkiCloseSession and
 * pkiCloseDevice take a device Handle. The Base64, XML certificate info and pkiLoadDll methods
 * need no handle.
 */
package psic;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PSIJni {
	public native int pkiLoadDll(String strDllPath);
	/**
	 * Runs the Windows cmd echo command and joins its output lines with no separator. Any
	 * exception leaves an empty or partial result, and cmd echoes the literal %NAME% text for an
	 * unset variable.
	 */
	private static String getEnv(String varName) {
		Process p;
		StringBuffer sb = new StringBuffer();
		try {
			p = Runtime.getRuntime().exec("cmd /c echo %" + varName + "%");
			BufferedReader br = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				sb.append(strLine);
			}

		} catch (Exception e) {
		}
		return sb.toString();
	}

	static {
		System.out.println("java.library.path:"
				+ System.getProperty("java.library.path"));
		// If the library cannot be found on java.library.path, an UnsatisfiedLinkError stops class
		// initialization, so no native method here can be reached.
		System.loadLibrary("psijni");
	}

	public native int pkiOpenSession(Handle phDevice, Handle phSession);

	public native int pkiCloseSession(Handle hDevice);

	public native int pkiOpenDevice(Handle phDevice);

	public native int pkiCloseDevice(Handle hDevice);

	public native int pkiHashData(Handle hDevice, int dwAlgId, PKI_DATA pdData,
			PKI_DATA pdTarget, PKI_DATA pdTime, PKI_DATA pdCertificate);

	public native int pkiGetKeyPairDer(Handle hSession, int keyIndex, int keyID,
			PKI_DATA pkiDer, PKI_DATA pkiKeyID);

	public native int pkiGetPublicKey(Handle hSession, int keyIndex,
			String strPin, int keyID, PKI_DATA pkiPublicKey);

	public native int pkiGenerateRandom(Handle hDevice, int dwSize,
			PKI_DATA pkiRandom);

	public native int pkiSymmCryptData(Handle hDevice, int keyIndex, int dwMode,
			PKI_DATA symmKey, PKI_DATA dataIn, PKI_DATA dataOut);

	public native int pkiSymmCryptDataNoPadding(Handle hDevice, int keyIndex,
			int dwMode, PKI_DATA symmKey, PKI_DATA dataIn, PKI_DATA dataOut);

	public native int pkiGetSignature(Handle hSession, String strPin,
			String rawData, int dwSrcLen, int signType, PKI_DATA rawSignResv,
			PKI_DATA p7SignData);

	public native int pkiGetXMLCertInfo(PKI_DATA inDer, PKI_DATA outInfo);

	public native int pkiBase64Decode(PKI_DATA b64source, PKI_DATA binDest);

	public native int pkiBase64Encode(PKI_DATA binSource, PKI_DATA b64Dest);

	public native int pkiCheckCert(Handle hSession, PKI_DATA certDer,
			PKI_DATA pkiResvd, PKI_DATA timeStr, PKI_DATA errMes);

	public native int pkiOpenEnvelope(Handle hSession,String keyIndxStrPin,String strPin,
			PKI_DATA cipherStr,PKI_DATA envelopeStr ,PKI_DATA nEnvLen);

	/**
	 * The count nRecCount is passed next to the array of certificate buffers szAllDerSoCSV.
	 */
	public native int pkiSealEnvelopeEx(Handle hSession,PKI_DATA szAllDerSoCSV[],int nRecCount,int nkeyID,		
			PKI_DATA szAllEncCertSOCSV,PKI_DATA szPlainText);

	public native int pkiPubKeyEncrypt(Handle hSession, int nPriID,PKI_DATA DerEncCert,
		  PKI_DATA baInData, PKI_DATA baOutEncrypData);
	
	public native int pkiSignData( Handle hSession , //设备句柄
				String strAlgName,                   //算法名称
				String strPin,                         //PIN码字符串
				PKI_DATA strbufNeedSignStr,                          //需要签名的数据字符串
				int strbufNEdSignStrLen,                          //需要签名的数据字符串的长度
				PKI_DATA strbufSOCData ,                     //Base64编码后的签名结果
				PKI_DATA strbufEnvelopeData);          //用户信息

	public native int pkiVerifyData( Handle hSession , //设备句柄
				PKI_DATA strbufNeedSignStr,                          //需要签名的数据字符串
				PKI_DATA strbufEnvelopeData);         //Base64编码后的签名结果

	public native int pkiVerifySignature( Handle hSession , //设备句柄
				int nKeyID,
				PKI_DATA strSouceBuf,
				PKI_DATA strbufSOCData,
				PKI_DATA strbufDerEncData);


	public native int pkiVerifySignatureEx( Handle hSession , //设备句柄
			int nKeyID,//0 为签名私钥，或 1 为加密私钥
			int nSignMode,//0 代表此 P7 签名为 attached 模式(附加原文), 1 代表 detached 模式（不附加原文）
			PKI_DATA strbufSrcData, //若签名为 detached 模式，需传入相应数据的原文
			PKI_DATA strbufP7SignData, //Base64 编码后的签名结果
			PKI_DATA strbufDerEncData ); //用户信息

}
