/*
 * Runs a 16-byte block transform through native Security calls, one block per call, with no
 * padding or chaining. A key of at least 16 bytes is expanded once into the 128-byte subkey, by
 * either the keyed constructor or init. Every encrypt and decrypt then reuses that subkey.
 */
package cn.cyrara.security;

public class Sm4 {
	/**
	 * Stays unexpanded after the no-argument constructor, so init must run before any block is
	 * processed.
	 */
	byte[] subkey = new byte[128];

	public Sm4() {
	}

	public Sm4(byte[] preKey) throws OpException {
		if (preKey == null || (preKey.length < 16)) {
			throw new OpException(-1879048187);
		}
		Security.Sms4ExtendKey(subkey, preKey);
	}

	public boolean init(byte[] preKey) throws OpException {
		if (preKey == null || (preKey.length < 16)) {
			throw new OpException(-1879048187);
		}
		Security.Sms4ExtendKey(subkey, preKey);
		return true;
	}

	/**
	 * The destination comes first: the method reads 16 bytes of plain at plainffset and writes 16
	 * bytes of cipher at cipherffset, and both ranges must fit their arrays.
	 */
	public void encrypt(byte[] cipher, int cipherffset, byte[] plain, int plainffset) throws OpException {
		if (cipher == null || cipherffset < 0 || (cipherffset + 16) > cipher.length || plain == null
				|| plainffset < 0 || (plainffset + 16) > plain.length) {
			throw new OpException(-1879048187);
		}
		Security.Sms4Encrypt(cipher, cipherffset, plain, plainffset, subkey);
	}

	public void decrypt(byte[] plain, int plainffset, byte[] cipher, int cipherffset) throws OpException {
		if (cipher == null || cipherffset < 0 || (cipherffset + 16) > cipher.length || plain == null
				|| plainffset < 0 || (plainffset + 16) > plain.length) {
			throw new OpException(-1879048187);
		}
		Security.Sms4Decrypt(plain, plainffset, cipher, cipherffset, subkey);
	}

	/**
	 * Transforms the block in place by passing the same array and offset as both source and
	 * destination.
	 */
	public void encrypt(byte[] data, int dataffset) throws OpException {
		if (data == null || dataffset < 0 || (dataffset + 16) > data.length) {
			throw new OpException(-1879048187);
		}
		Security.Sms4Encrypt(data, dataffset, data, dataffset, subkey);
	}

	public void decrypt(byte[] data, int dataffset) throws OpException {
		if (data == null || dataffset < 0 || (dataffset + 16) > data.length) {
			throw new OpException(-1879048187);
		}
		Security.Sms4Decrypt(data, dataffset, data, dataffset, subkey);
	}

	/**
	 * Works on the block at offset 0; a longer array is accepted.
	 */
	public void encrypt(byte[] data) throws OpException {
		if (data == null || 16 > data.length) {
			throw new OpException(-1879048187);
		}
		Security.Sms4Encrypt(data, 0, data, 0, subkey);
	}

	public void decrypt(byte[] data) throws OpException {
		if (data == null || 16 > data.length) {
			throw new OpException(-1879048187);
		}
		Security.Sms4Decrypt(data, 0, data, 0, subkey);
	}
}
