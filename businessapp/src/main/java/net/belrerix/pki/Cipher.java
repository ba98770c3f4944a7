package net.belrerix.pki;

/**
 * 对称加解密类: a symmetric cipher on a device, or with a key that a key pair decrypts. The work is
 * done by the native library BelrerixJCrypto.
 */
public class Cipher {
	static {
		System.loadLibrary("BelrerixJCrypto");
	}

	/**
	 * Zero after free() has released the native object.
	 */
	private long hCipher;

	Cipher(Device device, int algo) throws PkiException {
		hCipher = newCipher(device.hDevice, algo);
		if (hCipher == 0) {
			throw new JniException("Create Cipher Fail");
		}
	}

	Cipher(KeyPair keyPair, int pubKeyEncAlgo, byte[] encKey, int algo) throws PkiException {
		hCipher = newCipherFromDecryptKey(keyPair.hKeyPair, pubKeyEncAlgo, encKey, algo);
		if (hCipher == 0) {
			throw new JniException("Create Cipher Fail");
		}
	}

	public void setKey(byte[] key) throws PkiException {
		setKey(hCipher, key);
	}

	public void setIV(byte[] iv) throws PkiException {
		setIV(hCipher, iv);
	}

	/**
	 * @param padding 1 没有填充, 2 填充
	 */
	public void setPadding(int padding) throws PkiException {
		setPadding(hCipher, padding);
	}

	/**
	 * @param enc true 加密, false 解密
	 */
	public void init(boolean enc) throws PkiException {
		init(hCipher, enc);
	}

	public byte[] update(byte[] data) throws PkiException {
		return update(hCipher, data, 0, data.length);
	}

	public byte[] doFinal() throws PkiException {
		return doFinal(hCipher);
	}

	public void free() {
		if (hCipher != 0) {
			freeCipher(hCipher);
			hCipher = 0;
		}
	}

	private static native long newCipher(long hDevice, int algo);
	private static native long newCipherFromDecryptKey(long hKeyPair, int pubKeyEncAlgo, byte[] encKey, int algo);
	private static native void setKey(long hCipher, byte[] key) throws PkiException;
	private static native void setIV(long hCipher, byte[] iv) throws PkiException;
	private static native void setPadding(long hCipher, int padding) throws PkiException;
	private static native void init(long hCipher, boolean enc) throws PkiException;
	private static native byte[] update(long hCipher, byte[] data, int offset, int length) throws PkiException;
	private static native byte[] doFinal(long hCipher) throws PkiException;
	private static native void freeCipher(long hCipher);
}
