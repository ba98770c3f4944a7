/*
 * Wraps a native Base64 codec handle. A constructor opens an encoder or a decoder with a flag
 * value passed straight to native code. update turns input bytes into output bytes, doFinal
 * returns any further output, and free releases the handle. Calls go in the order construct,
 * update, doFinal, free. The static encode and decode helpers run that sequence once, free the
 * handle and join the two outputs.
 */
package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Base64 {
	static {
		System.loadLibrary("BelrerixJCrypto");
	}
	public static final int ENCODE_NO_NL = 0x1;
	public static final int DECODE_STRICT = 0x2;

	/**
	 * Native codec handle: nonzero after a successful constructor and reset to 0 by free. The
	 * other methods pass it to native calls without checking it.
	 */
	private long hBase64;
	private final Logger logger = LoggerFactory.getLogger(Base64.class);

	private static native byte[] doFinal(long hBase64);

	private static native void freeBase64(long hBase64);

	private static native long newBase64(boolean bEncode, int lFlag);

	private static native byte[] update(long hBase64, byte[] pIn, int nLen, int nInLen);

	

	public Base64(boolean enc, int flag) throws PkiException {
		logger.debug("Enter Base64(boolean enc,int flag),enc={},flag={}", enc, flag);
		hBase64 = newBase64(enc, flag);
		// A 0 handle from newBase64 means creation failed, so the constructor throws and never
		// leaves an object holding a zero handle.
		if (hBase64 == 0) {
			logger.debug("Leave Base64(boolean enc,int flag),newBase64 return null");
			throw new PkiException("New Base64 Fail");
		} else {
			logger.debug("Leave Base64(boolean enc,int flag)");
		}

	}

	public void free() {
		logger.debug("Enter free()");
		// The zero check makes a second call to free do nothing instead of releasing the same
		// handle twice.
		if (hBase64 != 0) {
			freeBase64(hBase64);
			hBase64 = 0;
		}
		logger.debug("Leave free()");
	}

	public byte[] update(byte[] pIn, int offset, int length) throws PkiException {
		logger.debug("Enter update(byte[] data,int offset,int length),offest={},length={}", offset, length);
		// offset and length are passed through to the native update in that order.
		byte[] out = update(hBase64, pIn, offset, length);
		logger.debug("Level update(byte[] data,int offset,int length)");
		return out;
	}

	public byte[] update(byte[] pIn) throws PkiException {
		return update(pIn, 0, pIn.length);
	}

	

	public byte[] doFinal() throws PkiException {
		logger.debug("Enter doFinal()");
		byte[] out = doFinal(hBase64);
		logger.debug("Level doFinal()");
		return out;
	}

	public static String encode(int flag, byte[] stream, int offset, int length) throws PkiException {
		Base64 b64Encode = new Base64(true, flag);
		byte[] o;
		byte[] r;
		try {
			o = b64Encode.update(stream, offset, length);
			r = b64Encode.doFinal();
		} finally {
			// finally releases the native handle even when update or doFinal throws, before any
			// string is built.
			b64Encode.free();
		}
		try {
			// The doFinal part is appended only when it is non-empty, and both parts are read as
			// ASCII text.
			if (r.length > 0) {
				return new String(o, "ASCII") + new String(r, "ASCII");
			} else {
				return new String(o, "ASCII");
			}
		} catch (Exception e) {
			throw new PkiException("Base64 Encode Fail");
		}
	}

	public static String encode(int flag, byte[] stream) throws PkiException {
		return encode(flag, stream, 0, stream.length);
	}

	public static byte[] decode(int flag, String b64Str) throws PkiException {
		byte[] stream;
		try {
			// The text is converted to ASCII bytes before it is decoded.
			stream = b64Str.getBytes("ASCII");
		} catch (Exception e) {
			throw new PkiException("Base64 Decode Fail");
		}
		Base64 b64Decode = new Base64(false, flag);
		byte[] o;
		byte[] r;
		try {
			o = b64Decode.update(stream);
			r = b64Decode.doFinal();
		} catch (PkiException e) {
			b64Decode.free();
			throw e;
		}
		b64Decode.free();
		// When doFinal yields bytes, both arrays are copied into one. For example, 3 bytes from
		// update and 1 from doFinal give a 4-byte result with doFinal's byte at index 3.
		if (r.length != 0) {
			byte[] merge = new byte[o.length + r.length];
			for (int i = 0; i < o.length; i++) {
				merge[i] = o[i];
			}
			for (int i = 0; i < r.length; i++) {
				merge[o.length + i] = r[i];
			}
			return merge;
		} else {
			return o;
		}
	}
}
