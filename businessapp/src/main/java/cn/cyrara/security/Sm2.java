/*
 * Wraps native Security routines for key generation, encryption, decryption, hashing, signing and
 * verification around the one key held in key. A key is either 64 bytes or 96 bytes. A 64-byte key
 * is enough for encrypt, hash and verify. For a 96-byte key, getPublicKey returns the first 64
 * bytes, and decrypt and sign work only with a key this long. Each operation checks its arguments
 * and fills in 32 random bytes when none are given. It then allocates an output of the expected
 * size and returns null when the native call reports a different length.
 */
package cn.cyrara.security;

import java.security.SecureRandom;

public class Sm2 {
	/**
	 * Bytes a ciphertext carries beyond its message: encrypting 10 bytes yields a 107-byte array,
	 * and decrypting 107 bytes yields 10.
	 */
	final static int cipherAppand = 97;
	/**
	 * Null until a keyed constructor or generateKey sets it. While it is null, encrypt, decrypt,
	 * hash, sign and verify throw, and getPublicKey and getKey return null.
	 */
	byte[] key = null;

	public Sm2() {
	}

	/**
	 * Accepts only a 64- or 96-byte slice and copies it, so later changes to the caller's array
	 * leave this key untouched.
	 */
	public Sm2(byte[] key, int pos, int length) throws OpException {
		if (key == null || pos < 0 || pos + length > key.length
				|| !(length == 64 || length == 96)) {
			throw new OpException(-1879048187);
		}
		this.key = new byte[(length)];
		System.arraycopy(key, pos, this.key, 0, this.key.length);

	}

	public Sm2(byte[] key, int length) throws OpException {
		this(key, 0, length);
	}

	public Sm2(byte[] key) throws OpException {
		this(key, 0, key.length);
	}

	public byte[] getPublicKey() {
		byte[] pubkey;
		if (key == null) {
			pubkey = null;
		} else {
			pubkey = new byte[64];
			System.arraycopy(key, 0, pubkey, 0, pubkey.length);
		}
		return pubkey;
	}

	/**
	 * Always produces a 96-byte key, so decrypt, sign and getKey work afterwards; a supplied rand
	 * is passed on without a length check.
	 */
	public void generateKey(byte[] rand) {
		if (rand == null) {
			rand = new byte[32];
			SecureRandom r = new SecureRandom();
			r.nextBytes(rand);
		}
		key = new byte[96];
		Security.Sm2GenerateKey(key, rand);
	}

	public void generateKey() {
		generateKey(null);
	}

	/**
	 * Returns a copy of the full 96-byte key, or null when the key is absent or only 64 bytes
	 * long.
	 */
	public byte[] getKey() {
		byte[] prvkey;
		if (key == null || key.length != 96) {
			prvkey = null;
		} else {
			prvkey = new byte[96];
			System.arraycopy(key, 0, prvkey, 0, prvkey.length);
		}
		return prvkey;
	}

	public byte[] encrypt(byte[] message, int message_offset, int message_length, byte[] rand) throws OpException {
		if (key == null) {
			throw new OpException(-1879048184);
		}
		if (message == null || message_offset < 0 || message_length <= 0
				|| message_offset + message_length > message.length) {
			throw new OpException(-1879048187);
		}
		// The output size is fixed before the call; a native result other than message_length + 97
		// discards it and returns null.
		byte[] cipher = new byte[message_length + cipherAppand];
		if (rand == null) {
			rand = new byte[32];
			SecureRandom r = new SecureRandom();
			r.nextBytes(rand);
		}
		int secresult = Security.Sm2EncryptMessage(key, cipher, message, message_offset, message_length, rand);
		if (secresult != cipher.length) {
			cipher = null;
		}
		return cipher;
	}

	public byte[] encrypt(byte[] message, int message_offset, int message_length) throws OpException {
		return this.encrypt(message, message_offset, message_length, null);
	}

	public byte[] encrypt(byte[] message) throws OpException {
		// Unlike the other encrypt overloads, a null message gives null here instead of an
		// exception.
		return message != null ? this.encrypt(message, 0, message.length, null) : null;
	}

	public byte[] decrypt(byte[] cipher, int cipher_offset, int cipher_length) throws OpException {
		if (key == null || key.length < 96) {
			throw new OpException(-1879048184);
		}
		// cipher_length must exceed cipherAppand so that at least one message byte remains; a
		// cipher of 97 bytes or fewer is rejected.
		if (cipher == null || cipher_offset < 0 || cipher_length <= cipherAppand
				|| cipher_offset + cipher_length > cipher.length) {
			throw new OpException(-1879048187);
		}
		byte[] message = new byte[cipher_length - cipherAppand];
		int secresult = Security.Sm2DecryptMessage(key, message, cipher, cipher_offset, cipher_length);
		if (message.length != secresult) {
			message = null;
		}
		return message;
	}

	public byte[] decrypt(byte[] cipher) throws OpException {
		return decrypt(cipher, 0, cipher.length);
	}

	public byte[] hash(byte[] message, int message_offset, int message_length) throws OpException {
		if (key == null) {
			throw new OpException(-1879048184);
		}
		if (message == null || message_offset < 0 || message_length <= 0
				|| message_offset + message_length > message.length) {
			throw new OpException(-1879048187);
		}
		// The result is always 32 bytes, the native return value is not checked, and a 64-byte key
		// suffices.
		byte[] hash = new byte[32];
		Security.Sm2HashMessage(key, hash, message, message_offset, message_length);
		return hash;
	}

	public byte[] hash(byte[] message) throws OpException {
		return hash(message, 0, message.length);
	}

	public byte[] sign(byte[] message, int message_offset, int message_length, byte[] rand) throws OpException {
		if (key == null || key.length < 96) {
			throw new OpException(-1879048184);
		}
		if (message == null || message_offset < 0 || message_length <= 0
				|| message_offset + message_length > message.length) {
			throw new OpException(-1879048187);
		}
		if (rand == null) {
			rand = new byte[32];
			SecureRandom r = new SecureRandom();
			r.nextBytes(rand);
		}
		// The signature is 64 bytes, matching the 64 bytes verify reads at signature_offset; a
		// different native length yields null.
		byte[] signature = new byte[64];
		int secresult = Security.Sm2SignMessage(key, signature, message, message_offset, message_length, rand);
		if (signature.length != secresult) {
			signature = null;
		}
		return signature;
	}

	public byte[] sign(byte[] message, int message_offset, int message_length) throws OpException {
		return sign(message, message_offset, message_length, null);
	}

	public byte[] sign(byte[] message) throws OpException {
		return sign(message, 0, message.length, null);
	}

	public boolean verify(byte[] message, int message_offset, int message_length, byte[] signature,
			int signature_offset) throws OpException {
		if (key == null) {
			throw new OpException(-1879048184);
		}

		if (signature == null || signature_offset < 0
				|| signature_offset + 64 > signature.length || message == null
				|| message_offset < 0 || message_length <= 0 || message_offset + message_length > message.length) {
			throw new OpException(-1879048187);
		}
		
		int secresult = Security.Sm2VerifyMessage(key, signature, signature_offset, message, message_offset,
				message_length);
		// Any nonzero native result counts as a valid signature.
		return secresult != 0;
	}

	public boolean verify(byte[] message, int message_offset, int message_length, byte[] signature) throws OpException {
		return verify(message, message_offset, message_length, signature, 0);
	}

	public boolean verify(byte[] message, byte[] signature) throws OpException {
		return verify(message, 0, message.length, signature, 0);
	}
}
