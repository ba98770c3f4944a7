/*
 * Declares PKI operations: setup through init, random bytes, key pair and public key retrieval,
 * envelope sealing and opening, symmetric crypt with and without padding, public-key encryption,
 * hashing, signing, signature verification, key sealing, public key conversion and release. Data
 * inputs mostly travel as PKI_DATA objects and most results come back as byte arrays. Every method
 * except pkiVerifySignatureEx, release and convertPublicKey declares throws Exception.
 */
package psic;

import com.melvinix.phpkijni.PublicKeyObject;

public interface JNIInterface {
	void init(int vault_type, String key_store, String app_info, String vault_nvram) 
			throws Exception;

	byte[] pkiGenerateRandom(int length) throws Exception;

	byte[][] pkiGetKeyPairDer(int algorithm, int keylen) throws Exception;

	byte[] pkiGetPublicKey(int algorithm, String keyHandle, int pkcs8) throws Exception;

	byte[] pkiSealEnvelopeEx(PKI_DATA[] IVList, int symmAlg, int padding, PKI_DATA recipientsPublickey)
			throws Exception;

	byte[] pkiSymmCryptData(int id, int mode, PKI_DATA inData, PKI_DATA outData)
			throws Exception;

	byte[] pkiOpenEnvelope(String recpKeyHandle, String symmKeyHandle, PKI_DATA IVData,
			PKI_DATA supportCBC) throws Exception;

	byte[] pkiPubKeyEncrypt(int pubkeyAlg, PKI_DATA pubKey, PKI_DATA inData)
			throws Exception;

	byte[] pkiGetSignature(String keyHandle, String pin, int hashAlg, int signAlg, PKI_DATA inData)
			throws Exception;

	byte[] pkiHashData(int hAlg, PKI_DATA inData, PKI_DATA signerId,
			PKI_DATA PKCS7) throws Exception;

	/**
	 * Declares no checked exception, so the verification outcome is reported only through the
	 * boolean result.
	 */
	boolean pkiVerifySignatureEx(int signAlg, int hashAlg, PKI_DATA inData,
			PKI_DATA pubKey, PKI_DATA cipher);

	byte[] sealKey(int keytype, int IVType, int level, byte[] where, byte[] key, byte[] kek)
			throws Exception;

	void release();

	PublicKeyObject convertPublicKey(int vault_type, String vault_nvram);
	
	byte[] pkiSymmCryptDataNoPadding(int id, int mode, PKI_DATA inData, PKI_DATA outData)
			throws Exception;
}
