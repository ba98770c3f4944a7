/*
 * Wraps a native cryptographic device library, reached through PSIJni, as a JNIInterface. init
 * loads the library and opens a device and then a session, and most later calls pass that session
 * handle to a native routine, turn a non-zero status into a PSIJNIException and return the output
 * buffer. Public-key lookup and signing go instead through PKI_HN, which returns hex strings. The
 * sealKey methods combine random generation, symmetric encryption and public-key encryption on
 * that session with byte-layout helpers, then build key objects through util; call init before any
 * session method and release afterwards.
 */
package psic;

import com.melvinix.phpkijni.ASN1Name;
import com.melvinix.phpkijni.ASN1String;
import com.melvinix.phpkijni.PKI_HN;
import com.melvinix.phpkijni.PublicKeyObject;
import com.melvinix.phpkijni.RSAPrivateKey;
import com.melvinix.phpkijni.RSAPublicKey;
import com.melvinix.phpkijni.SM2PrivateKey;
import com.melvinix.phpkijni.SM2PublicKey;
import com.melvinix.phpkijni.hexStringtoByte;
import com.melvinix.phpkijni.util;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.exception.PKIException;

import java.io.IOException;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;

import sun.misc.BASE64Decoder;

public class PSIPH implements JNIInterface {

	/**
	 * Status code of the most recent native call, shared by all methods; sealKey puts it into its
	 * PKIException message.
	 */
	private int ret;

	/**
	 * Filled by pkiOpenDevice in init and read by release to decide whether the device is still
	 * open.
	 */
	private Handle deviceHandle = new Handle();

	/**
	 * Filled by pkiOpenSession in init and passed to every native cryptographic call.
	 */
	private Handle sessionHandle = new Handle();

	private PSIJni jni;

	/**
	 * If PSIJni cannot be built, the exception is only printed and jni stays null.
	 */
	public PSIPH() {
		super();
		try {
			jni = new PSIJni();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PSIPH(int type) {
	}

	/**
	 * Returns a new array in reverse byte order, leaving the input unchanged: {1,2,3} gives
	 * {3,2,1}.
	 */
	private static byte[] reserve(byte[] inData) {
		byte[] retData = new byte[inData.length];
		for (int i = 0; i < inData.length; i++) {
			retData[i] = inData[inData.length - 1 - i];
		}
		return retData;
	}

	/**
	 * The order is fixed: the library must load before a device can open, and the session is
	 * opened on that device. Each failure throws with the native code.
	 */
	public void init(int deviceType, String deviceName, String devicePassWd,
			String keyIndex) throws Exception {
		System.out.println("---deviceType---" + deviceType);
		System.out.println("---deviceName---" + deviceName);
		// The password itself is never printed, only "null" or a mask.
		System.out.println("---passWd---" + (devicePassWd == null ? "null" : "******"));
		// A null or empty name falls back to the library name "ph_sdf.dll".
		if (deviceName == null || deviceName.equals("")) {
			deviceName = "ph_sdf.dll";
		}
		ret = jni.pkiLoadDll(deviceName);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiLoadDll error");
		}

		ret = jni.pkiOpenDevice(deviceHandle);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiOpenDevice err ret=" + ret);
		}

		ret = jni.pkiOpenSession(deviceHandle, sessionHandle);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiOpenSession err");
		}

	}

	public byte[] pkiHashData(int i_hashAlgo, PKI_DATA sm2PubKey,
			PKI_DATA i_pucId, PKI_DATA i_inData) throws Exception {
		PKI_DATA o_outData = new PKI_DATA();
		PKI_DATA pubKey = new PKI_DATA();
		// A non-empty key is converted through SM2PublicKey into the client form the native hash
		// expects. Otherwise an empty PKI_DATA is passed.
		if (sm2PubKey != null && sm2PubKey.getSize() != 0) {
			SM2PublicKey sm2 = new SM2PublicKey();
			sm2.SM2PublicKey(sm2PubKey.getValue(), 2);
			byte[] data = sm2.getClientPublicKey();
			pubKey = new PKI_DATA(data);
		}

		ret = jni.pkiHashData(sessionHandle, i_hashAlgo, pubKey, i_pucId,
				i_inData, o_outData);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiHashData error");
		}
		return o_outData.getValue();
	}

	public byte[] pkiGenerateRandom(int i_length) throws Exception {
		PKI_DATA o_outData = new PKI_DATA();
		ret = jni.pkiGenerateRandom(sessionHandle, i_length, o_outData);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiHashData error");
		}
		return o_outData.getValue();

	}

	public void release() {

		// A zero handle means open never succeeded, so close is skipped. The session closes before
		// the device it was opened on.
		if (sessionHandle.getHandle() != 0) {
			ret = jni.pkiCloseSession(sessionHandle);
		}

		if (deviceHandle.getHandle() != 0) {
			ret = jni.pkiCloseDevice(deviceHandle);
		}

	}

	/**
	 * Reads no device session; only keyIndex is used, and the hex text from PKI_HN is converted to
	 * bytes.
	 */
	public byte[] pkiGetPublicKey(int asymmAlgo, String keyIndex, int pubKeyType)
			throws Exception {
		String ret = PKI_HN.pkiGetpubKey(keyIndex);
		byte[] result = hexStringtoByte.hexStringtoBytes(ret);
		return result;
	}

	/**
	 * Signs the original string form of the input through PKI_HN using keyIndex; the remaining
	 * arguments are not read.
	 */
	public byte[] pkiGetSignature(String keyIndex, String i_keyPasswd,
			int digestAlgo, int i_keyAlgo, PKI_DATA i_inData) throws Exception {
		String strData = i_inData.getValueStringOrg();
		String ret = PKI_HN.pkiSign(keyIndex, strData);
		byte[] result = hexStringtoByte.hexStringtoBytes(ret);
		return result;
	}

	/**
	 * Reports failure as false instead of throwing.
	 */
	public boolean pkiVerifySignatureEx(int digestAlgo, int keyAlgo,
			PKI_DATA pubKey, PKI_DATA clearData, PKI_DATA signature) {
		boolean verified = false;
		byte[] data;
		// For keyAlgo 65536, which convertPublicKey maps to RSA, the reversed signature is tried
		// first. If that fails, the signature is tried in its given order, so either byte order
		// verifies. Other algorithms get one attempt.
		if (keyAlgo == 65536) {
			data = reserve(signature.getValue());
		} else {
			data = signature.getValue();
		}
		ret = jni.pkiVerifySignatureEx(sessionHandle, digestAlgo, keyAlgo,
				pubKey, clearData, new PKI_DATA(data));
		if (ret == 0) {
			verified = true;
		} else {
			if (keyAlgo == 65536) {
				data = signature.getValue();
				ret = jni.pkiVerifySignatureEx(sessionHandle, digestAlgo,
						keyAlgo, pubKey, clearData, new PKI_DATA(data));
				if (ret == 0) {
					verified = true;
				}
			}
		}
		return verified;
	}

	public byte[] pkiPubKeyEncrypt(int keyAlgo, PKI_DATA pubKey,
			PKI_DATA clearData) throws Exception {
		PKI_DATA o_outData = new PKI_DATA();
		byte[] retData = null;
		ret = jni.pkiPubKeyEncrypt(sessionHandle, keyAlgo, pubKey, clearData,
				o_outData);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiGetSignature error");
		}
		// Output for keyAlgo 65536 is reversed, matching the reversal tried first in
		// pkiVerifySignatureEx.
		if (keyAlgo == 65536) {
			retData = reserve(o_outData.getValue());
		} else {
			retData = o_outData.getValue();
		}
		return retData;

	}

	public byte[] pkiSymmCryptData(int type, int symmAlgo, PKI_DATA symmKey,
			PKI_DATA inData) throws Exception {
		PKI_DATA o_outData = new PKI_DATA();
		ret = jni.pkiSymmCryptData(sessionHandle, type, symmAlgo, symmKey,
				inData, o_outData);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiSymmCryptData error ret=" + ret);
		}
		return o_outData.getValue();

	}

	/**
	 * 对称加解密（不带填充方式）
	 * 
	 * @param type
	 *            加解密类型 0：解密 1：加密
	 * @param symmAlgo
	 *            算法标识
	 * @param symmKey
	 *            对称密钥
	 * @param inData
	 *            输入数据
	 * @return 返回数据
	 * @throws Exception
	 */
	public byte[] pkiSymmCryptDataNoPadding(int type, int symmAlgo,
			PKI_DATA symmKey, PKI_DATA inData) throws Exception {
		PKI_DATA o_outData = new PKI_DATA();
		ret = jni.pkiSymmCryptDataNoPadding(sessionHandle, type, symmAlgo,
				symmKey, inData, o_outData);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiSymmCryptDataNoPadding error");
		}

		return o_outData.getValue();

	}

	/**
	 * Result index 0 holds the public key and index 1 the private key, both re-encoded from the
	 * device's raw output.
	 */
	public byte[][] pkiGetKeyPairDer(int i_keySize, int i_keyAlg)
			throws Exception {
		PKI_DATA o_pubKey = new PKI_DATA();
		PKI_DATA o_privKey = new PKI_DATA();
		ret = jni.pkiGetKeyPairDer(sessionHandle, i_keySize, i_keyAlg,
				o_pubKey, o_privKey);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiGetKeyPairDer error");
		}
		byte[][] keyPair = new byte[2][];
		// 131328 selects parsing with SM2PrivateKey; any other value goes through RSAPrivateKey.
		if (i_keyAlg == 131328) {

			SM2PrivateKey sm2PrivKey = new SM2PrivateKey(o_privKey.getValue(),
					0, o_pubKey.getValue(), 2);
			keyPair[0] = sm2PrivKey.getAsnBPublicKey();
			keyPair[1] = sm2PrivKey.getAsnBPrivateKey();

		} else {
			RSAPrivateKey rsa = new RSAPrivateKey(o_privKey.getValue(), 2,
					o_pubKey.getValue(), 2);
			keyPair[0] = rsa.getASNPublicKey();
			keyPair[1] = rsa.getASNPrivateKey();
		}
		return keyPair;

	}

	/**
	 * The argument is not read. The method parses a fixed Base64 constant as an ASN1String, reads
	 * its body as an ASN1Name and always returns null.
	 */
	public byte[] decodeEncData(byte[] data) {
		String encodedKey = "MIGJAiEA/SqLXrFwKAmYOicQLuWPAZ80xypTa8fzi/0wdG8shKYCIEqzN68p28UVZjbnjsXw/AHvCqul8zpQVS1V2pTiarB/BCC/imQdxGrcfYSjzNJZPvn2W8KStnV0bfkJjoHoEBLeIwQgjugATMo+S0Bfff5crdZDQPsw+QhHwSEcDctyPzTj62M=";
		BASE64Decoder decode = new BASE64Decoder();
		byte[] tmpData = null;
		try {
			tmpData = decode.decodeBuffer(encodedKey);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ASN1String asn1String = new ASN1String(tmpData);
		asn1String.getType();
		byte[] _body = asn1String.getBody();
		ASN1Name name = new ASN1Name(_body);
		name.getSubStringCount();
		return null;
	}

	/**
	 * Runs decodeEncData once with a null argument.
	 */
	public static void main(String[] argu) {

		PSIPH sf = new PSIPH();
		byte[] retData = null;
		retData = sf.decodeEncData(retData);
		
	}

	/**
	 * 56密码机对称密钥结构还原：重组为 x(64)||y(64)||h(32)||L(4字节小端序)||c(64)
	 * 
	 * @param encSymmData
	 * @return
	 */
	private byte[] symmKey_56(byte[] encSymmData) {
		// Every field starts zeroed, so copied values end up right-aligned or left-aligned with
		// zero fill.
		byte[] x_mmkey = new byte[64];
		// 左侧填0
		for (int i = 0; i < x_mmkey.length; i++) {
			x_mmkey[i] = 0x00;
		}
		byte[] y_mmkey = new byte[64];
		for (int i = 0; i < y_mmkey.length; i++) {
			y_mmkey[i] = 0x00;
		}
		byte[] h_mmkey = new byte[32];
		for (int i = 0; i < h_mmkey.length; i++) {
			h_mmkey[i] = 0x00;
		}

		byte[] L_mmkey = { 0x10, 0x00, 0x00, 0x00 };
		byte[] c_mmkey = new byte[64];
		for (int i = 0; i < c_mmkey.length; i++) {
			c_mmkey[i] = 0x00;
		}
		System.out.println(encSymmData.length);
		// Input layout read here: bytes 0–31 are x, 32–63 are y, 64–79 are 16 cipher bytes and
		// 80–111 are h. The input must hold at least 112 bytes or arraycopy throws.
		System.arraycopy(encSymmData, 0, x_mmkey, 32, 32);
		System.arraycopy(encSymmData, 32, y_mmkey, 32, 32);
		System.arraycopy(encSymmData, 80, h_mmkey, 0, 32);
		System.arraycopy(encSymmData, 64, c_mmkey, 0, 16);

		// The total is 64+64+32+4+64 = 228. The length field value 0x10 is 16, the count of cipher
		// bytes copied into c.
		byte[] newEncSymmData = new byte[228];
		System.arraycopy(x_mmkey, 0, newEncSymmData, 0, 64);
		System.arraycopy(y_mmkey, 0, newEncSymmData, 64, 64);
		System.arraycopy(h_mmkey, 0, newEncSymmData, 128, 32);
		System.arraycopy(L_mmkey, 0, newEncSymmData, 160, 4);
		System.arraycopy(c_mmkey, 0, newEncSymmData, 164, 64);
		return newEncSymmData;
	}

	/**
	 * Takes the first BIT STRING or OCTET STRING in the DER sequence as the raw point.
	 */
	private byte[] sm1PubKey(byte[] encPublicKey) {
		byte[] publicKey = null;
		try {
			ASN1InputStream derInputStream = new ASN1InputStream(encPublicKey);
			ASN1Sequence asnEncPubKey = (ASN1Sequence) derInputStream
					.readObject();
			Enumeration enums = asnEncPubKey.getObjects();
			while (enums.hasMoreElements()) {
				Object encPubObj = enums.nextElement();
				if (encPubObj instanceof DERBitString) {
					DERBitString encPub = (DERBitString) encPubObj;
					publicKey = encPub.getBytes();
					break;
				} else if (encPubObj instanceof DEROctetString) {
					DEROctetString encPub = (DEROctetString) encPubObj;
					publicKey = encPub.getOctets();
					break;
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The result is 132 bytes: a 4-byte fixed header, then X and Y, each right-aligned in 64
		// bytes.
		byte[] rKey = new byte[4 + 64 + 64];
		// A 65-byte point is split after its leading byte: bytes 1–32 give X and bytes 33–64 give
		// Y. Any other length returns the 132 zero bytes unchanged.
		if (publicKey.length == 65) {

			byte[] x_key = new byte[64];
			// 左侧填0
			for (int i = 0; i < x_key.length; i++) {
				x_key[i] = 0x00;
			}
			System.arraycopy(publicKey, 1, x_key, 32, 32);
			byte[] y_key = new byte[64];
			for (int i = 0; i < y_key.length; i++) {
				y_key[i] = 0x00;
			}
			System.arraycopy(publicKey, 33, y_key, 32, 32);

			byte[] length_key = { 0x00, 0x01, 0x00, 0x00 };
			System.arraycopy(length_key, 0, rKey, 0, 4);
			System.arraycopy(x_key, 0, rKey, 4, x_key.length);
			System.arraycopy(y_key, 0, rKey, x_key.length + 4, y_key.length);

			return rKey;
		} else
			return rKey;
	}

	/**
	 * 56密码机密钥更新（通用密钥）
	 */
	public byte[] sealKey_56(int asymmAlgo, int symmAlgo, int keyLength,
			byte[] privateKey, byte[] encPubKey, byte[] encSymmData)
			throws Exception {

		byte[] newPrivKey;
		byte[] reservedData = null;

		// Only the 131328 path rebuilds the private key as an envelope. Here reservedData stays
		// null, so makeKeyObj receives null symmetric data.
		if (asymmAlgo == 131328) {
			newPrivKey = new byte[64];
			for (int i = 0; i < newPrivKey.length; i++) {
				newPrivKey[i] = 0x00;
			}
			// 对私钥前后部分进行整合
			int privKeyByteLength = privateKey.length;
			// The last 32 bytes are kept: a 33-byte key gives privLength 1 and copies bytes 1–32
			// into the right half of the 64-byte field.
			int privLength = privKeyByteLength - 32;
			System.arraycopy(privateKey, privLength, newPrivKey, 32, 32);
			// 过滤对称密钥结构
			byte[] newEncSymmData = symmKey_56(encSymmData);

			privateKey = util.makeEnvelopedKey_56(symmAlgo, keyLength,
					sm1PubKey(encPubKey), newEncSymmData, newPrivKey);
		} else {
			// Other algorithms keep privateKey as given and pass the reversed encSymmData.
			reservedData = reserve(encSymmData);
		}

		return util.makeKeyObj(asymmAlgo, symmAlgo, privateKey, reservedData);
	}

	/**
	 * 密钥封装
	 */
	public byte[] sealKey(int asymmAlgo, int symmAlgo, int keyLength,
			byte[] privateKey, byte[] encPubKey, byte[] sigPubKey)
			throws Exception {
		byte[] encPrivKey;
		PKI_DATA symmKey = new PKI_DATA();
		byte[] bClientPublicKey = null;
		byte[] bPrivateKey;
		// On the 131328 path the private key is encrypted without padding under a fresh random
		// key, then wrapped by util.makeEnvelopedKey. On the other path it is encrypted with
		// padding and the encrypted symmetric key is returned separately.
		if (asymmAlgo == 131328) {
			SM2PrivateKey sm2Key = new SM2PrivateKey(privateKey, 2, encPubKey,
					2);
			bPrivateKey = sm2Key.getClientPrivateKey();
			bClientPublicKey = sm2Key.getClientPublicKey();

			byte[] brealPrivateKey = new byte[bClientPublicKey.length - 4];
			System.arraycopy(bClientPublicKey, 4, brealPrivateKey, 0,
					brealPrivateKey.length);
			// Scanning starts at index 4, so those four bytes are never part of plainKey. If bytes
			// 4 and 5 are 0, 0x12, i stops at 5.
			int i = 4;
			// skip leading zero bytes of the private key
			for (i = 4; i < bPrivateKey.length && bPrivateKey[i] == 0; i++)
				;

			byte[] plainKey = new byte[bPrivateKey.length - i];
			System.arraycopy(bPrivateKey, i, plainKey, 0, plainKey.length);
			SM2PublicKey sigSM2PublicKey = new SM2PublicKey();
			sigSM2PublicKey.SM2PublicKey(sigPubKey, 2);
			// symmAlgo 0x6603 gets a 24-byte random key; every other value gets 16 bytes.
			if (symmAlgo == 0x6603) {
				byte[] bsymmKey = pkiGenerateRandom(24);
				symmKey = new PKI_DATA(bsymmKey);
			} else {
				byte[] bsymmKey = pkiGenerateRandom(16);
				symmKey = new PKI_DATA(bsymmKey);
			}
			byte[] encPrivateKey = pkiSymmCryptDataNoPadding(1, symmAlgo,
					symmKey, new PKI_DATA(plainKey));

			// The ciphertext is right-aligned in 64 bytes. A 32-byte result lands at offsets
			// 32–63. A result longer than 64 leaves the array all zeros.
			encPrivKey = new byte[64];
			if (encPrivateKey.length <= 64) {
				for (i = 0; i < encPrivateKey.length; i++) {
					encPrivKey[i] = 0x00;
				}
				System
						.arraycopy(encPrivateKey, 0, encPrivKey,
								encPrivKey.length - encPrivateKey.length,
								encPrivateKey.length);
			}

		} else {
			RSAPrivateKey rsaKey = new RSAPrivateKey(privateKey, 2, null, 2);
			bPrivateKey = rsaKey.getASNPrivateKey();
			bClientPublicKey = null;
			RSAPublicKey sigRSAPublicKey = new RSAPublicKey();
			sigRSAPublicKey.RSAPublicKey(sigPubKey, 2);
			if (symmAlgo == 0x6603) {
				byte[] bsymmKey = pkiGenerateRandom(24);
				symmKey = new PKI_DATA(bsymmKey);
			} else {
				byte[] bsymmKey = pkiGenerateRandom(16);
				symmKey = new PKI_DATA(bsymmKey);
			}
			encPrivKey = pkiSymmCryptData(1, symmAlgo, symmKey, new PKI_DATA(
					bPrivateKey));
			pkiSymmCryptData(0, symmAlgo, symmKey, new PKI_DATA(encPrivKey));

		}
		byte[] encSymmData;
		try {
			// The random symmetric key is encrypted under sigPubKey. Any failure is rethrown as
			// PKIException carrying the last native status.
			encSymmData = pkiPubKeyEncrypt(asymmAlgo,
					new PKI_DATA(sigPubKey), symmKey);

		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiSymmCryptData err ret" + ret);
		}
		if (asymmAlgo == 131328) {

			// For 131328 the encrypted symmetric key goes inside the envelope, so it is nulled
			// before makeKeyObj.
			encPrivKey = util.makeEnvelopedKey(symmAlgo, keyLength,
					bClientPublicKey, encSymmData, encPrivKey);
			encSymmData = null;
		}
		return util.makeKeyObj(asymmAlgo, symmAlgo, encPrivKey, encSymmData);
	}

	public byte[] pkiSealEnvelopeEx(PKI_DATA[] certs, int certCount,
			int symmAlgo, PKI_DATA inData) throws Exception {
		PKI_DATA o_outData = new PKI_DATA();
		ret = jni.pkiSealEnvelopeEx(sessionHandle, certs, certCount, symmAlgo,
				inData, o_outData);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiSealEnvelopeEx error");
		}

		return o_outData.getValue();

	}

	/**
	 * Prints its inputs with the password masked, then opens the envelope on the session with the
	 * named key.
	 */
	public byte[] pkiOpenEnvelope(String keyIndex, String i_keyPasswd,
			PKI_DATA cert, PKI_DATA inData) throws Exception {
		PKI_DATA o_outData = new PKI_DATA();
		System.out.println("keyIndex" + keyIndex);
		System.out.println("i_keyPasswd" + (i_keyPasswd == null ? "null" : "******"));
		System.out.println("cert" + cert);
		System.out.println("inData" + inData);
		System.out.println("o_outData" + o_outData);
		ret = jni.pkiOpenEnvelope(sessionHandle, keyIndex, i_keyPasswd, cert,
				inData, o_outData);
		System.out.println("pkiSealEnvelopeEx error " + ret);
		if (ret != 0) {
			throw new PSIJNIException(ret, "pkiSealEnvelopeEx error " + ret);
		}
		return o_outData.getValue();
	}

	public PublicKeyObject convertPublicKey(int asymmAlgo1, String publicKey) {

		PublicKeyObject publicKeyObject = new PublicKeyObject();
		PKI_DATA outData = new PKI_DATA();
		// The decoded key is first parsed in form 2. On success the input is stored as the
		// structure and its re-encoded key data as the data. If parsing throws, form 3 is tried
		// and the two roles swap, so both fields are filled either way.
		if (asymmAlgo1 == 65536) {
			publicKeyObject.setAsymmAlgo(AsymmAlgo.asymmAlgo.RSA);
			RSAPublicKey rasPub = new RSAPublicKey();
			PKI_DATA decodeData = new PKI_DATA();
			try {
				jni.pkiBase64Decode(new PKI_DATA(publicKey), decodeData);
				rasPub.RSAPublicKey(decodeData.getValue(), 2);
				publicKeyObject.setPublicKeyStuct(publicKey);
				jni.pkiBase64Encode(new PKI_DATA(rasPub.getASNPublicKeyData()),
						outData);
				publicKeyObject.setPublicKeyData(outData.getValueString());
			} catch (Exception e) {
				try {
					rasPub.RSAPublicKey(decodeData.getValue(), 3);
					publicKeyObject.setPublicKeyData(publicKey);
					jni.pkiBase64Encode(new PKI_DATA(rasPub.getASNPublicKey()),
							outData);
					publicKeyObject.setPublicKeyStuct(outData.getValueString());
				} catch (Exception e1) {
					e1.printStackTrace();
					// Only when neither form parses does the caller get an exception.
					throw new IllegalArgumentException(
							"RSA public key could not be parsed", e1);
				}

			}
		} else {
			// Every value other than 65536 is treated as SM2, with the input string stored
			// unchanged in both fields.
			publicKeyObject.setAsymmAlgo(AsymmAlgo.asymmAlgo.SM2);
			publicKeyObject.setPublicKeyData(publicKey);
			publicKeyObject.setPublicKeyStuct(publicKey);
		}
		return publicKeyObject;
	}
}
