/*
 * Computes 32-byte hashes through native Security calls in one of two ways. The static hash
 * methods hash a whole message at once. For incremental hashing, the constructor initialises the
 * 128-byte state, update feeds it any number of times, and digest writes the result.
 */
package cn.cyrara.security;

public class Sm3 {
	private byte[] state = new byte[0x80];

	public static byte[] hash(byte[] message, int offset, int length) {
		byte[] hash;
		// A zero length gives null here, while the single-argument overload hashes an empty array.
		if (message == null || offset < 0 || length == 0 || offset + length > message.length) {
			hash = null;
		} else {
			hash = new byte[32];
			Security.Sm3Hash(hash, message, offset, length);
		}
		return hash;
	}

	public static byte[] hash(byte[] message) {
		byte[] hash;
		if (message == null) {
			hash = null;
		} else {
			hash = new byte[32];
			Security.Sm3Hash(hash, message, 0, message.length);
		}
		return hash;
	}

	public Sm3() {
		Security.Sm3HashInit(state);
	}

	public boolean update(byte[] message, int offset, int length) {
		boolean result;
		// Bad arguments return false here rather than throwing an exception as Sm2 and Sm4 do.
		if (message == null || offset + length > message.length || offset < 0) {
			result = false;
		} else {
			Security.Sm3HashPending(state, message, offset, length);
			result = true;
		}
		return result;
	}

	public boolean update(byte[] message) {
		boolean result;
		if (message == null) {
			result = false;
		} else {
			Security.Sm3HashPending(state, message, 0, message.length);
			result = true;
		}
		return result;
	}

	public boolean digest(byte[] hash, int offset) {
		boolean result;
		if (hash == null || offset < 0 || offset + 32 > hash.length) {
			result = false;
		} else {
			Security.Sm3HashFinal(hash, offset, state);
			result = true;
		}
		return result;
	}

	public byte[] digest() {
		byte[] hash;
		hash = new byte[32];
		Security.Sm3HashFinal(hash, 0, state);
		return hash;
	}
}
