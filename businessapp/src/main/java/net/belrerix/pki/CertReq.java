/*
 * Wraps a native certificate request handle. The no-argument constructor creates an empty request,
 * which is then filled with subject fields and signed with a KeyPair; the other constructors
 * decode existing bytes. Subject fields are written and read by integer attribute id through
 * native calls, with strings passed as UTF-8 bytes. Multi-value OU and CN are packed into one
 * NUL-separated buffer on write and split by Certificate.getMultipleValueAttribute on read. Every
 * method passes the handle unchecked, so free has to come last.
 */
package net.belrerix.pki;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertReq {

	private static native int getIntegerAttribute(long hCertReq, int id);

	private static native long newCertReq();

	private static native byte[] getStringAttribute(long hCertReq, int id);

	private static native long getPublicKey(long hCertReq);

	private static native long decodeCertReq(byte[] pEncode, int nOffset, int nLen);

	private static native void freeCertReq(long hCertReq);

	private static native void setStringAttribute(long hCertReq, int id, byte[] value);

	

	private static native byte[] sign(long hCertReq, long hKeyPair, int ulSignAlg);

	

	private static native void setSubjectEncode(long hCertReq, byte[] pSubjectDer);

	private static native byte[] getSubjectEncode(long hCertReq);

	private static native boolean verify(long hCertReq);

	
	private static native byte[] getEncode(long hCertReq);
	static {
		System.loadLibrary("BelrerixJCrypto");
	}
	

	/**
	 * Attribute ids for the native getters and setters. The single-value and multi-value setters
	 * for OU and CN use different ids (9 and 12, 10 and 13), while the multi-value getters read
	 * ids 9 and 10.
	 */
	private static final int ATTRIBUTE_VERSION = 1;
	private static final int ATTRIBUTE_SIGNALGO = 2;
	private static final int ATTRIBUTE_SUBJECT = 3;

	private static final int ATTRIBUTE_SUBJECT_C = 5;

	private static final int ATTRIBUTE_SUBJECT_ST = 6;

	private static final int ATTRIBUTE_SUBJECT_L = 7;

	private static final int ATTRIBUTE_SUBJECT_O = 8;

	private static final int ATTRIBUTE_SUBJECT_OU = 9;

	private static final int ATTRIBUTE_SUBJECT_CN = 10;

	private static final int ATTRIBUTE_SUBJECT_EMAIL = 11;

	private static final int ATTRIBUTE_SUBJECT_MULTI_OU = 12;

	private static final int ATTRIBUTE_SUBJECT_MULTI_CN = 13;
	private final Logger logger = LoggerFactory.getLogger(CertReq.class);

	/**
	 * Native request handle: 0 before construction and after free.
	 */
	private long hCertReq = 0;

	public CertReq() throws PkiException {
		logger.debug("Enter CertReq()");
		// A 0 result from newCertReq means failure, so the constructor throws instead of keeping a
		// zero handle.
		hCertReq = newCertReq();
		if (hCertReq == 0) {
			logger.debug("Leave CertReq(),newCertReq return null");
			throw new PkiException("New CertReq Fail");
		} else {
			logger.debug("Leave CertReq()");
		}
	}

	public CertReq(byte[] csrBytes, int offset, int length) throws PkiException {
		logger.debug("Enter CertReq(byte[] data,int offset,int length),offset={},length={}", offset, length);
		// decodeCertReq reads length bytes starting at offset. A 0 handle means the bytes could
		// not be decoded, and the constructor throws.
		hCertReq = decodeCertReq(csrBytes, offset, length);
		if (hCertReq == 0) {
			logger.debug("Leave CertReq(byte[] data,int offset,int length),decodeCertReq return null");
			throw new PkiException("Decode CertReq Fail");
		} else {
			logger.debug("Leave CertReq(byte[] data,int offset,int length)");
		}
	}

	public CertReq(byte[] csrBytes) throws PkiException {
		this(csrBytes, 0, csrBytes.length);
	}

	public void free() {
		logger.debug("Enter free()");
		if (hCertReq != 0) {
			freeCertReq(hCertReq);
			hCertReq = 0;
		}
		logger.debug("Leave free()");
	}

	public int getVersion() throws PkiException {
		logger.debug("Enter getVersion()");
		int version = getIntegerAttribute(hCertReq, ATTRIBUTE_VERSION);
		logger.debug("Leave getVersion(),return {}", version);
		return version;
	}

	public int getSignAlgorithm() throws PkiException {
		logger.debug("Enter getSignAlgorithm()");
		int signAlgo = getIntegerAttribute(hCertReq, ATTRIBUTE_SIGNALGO);
		logger.debug("Leave getSignAlgorithm(),return {}", signAlgo);
		return signAlgo;
	}

	public PublicKey getPublicKey() {
		logger.debug("Enter getPublicKey()");
		// A 0 key handle gives null. Otherwise the handle is wrapped. If the PublicKey constructor
		// throws, the native key is freed here and null is returned, so callers see null instead
		// of an exception.
		long hPublicKey = getPublicKey(hCertReq);
		if (hPublicKey == 0) {
			logger.debug("Leave getPublicKey(),return null");
			return null;
		} else {
			PublicKey publicKey = null;
			try {
				publicKey = new PublicKey(hPublicKey);
				logger.debug("Leave getPublicKey()");
				return publicKey;
			} catch (Exception e) {
				logger.warn("getPublicKey() catch exception", e);
				logger.debug("Leave getPublicKey(),return null");
				PublicKey.freePublicKey(hPublicKey);
			}
			return null;
		}
	}

	/**
	 * Encodes the value as UTF-8 before the native call. A null value throws NullPointerException
	 * from getBytes.
	 */
	private void setStringAttribute(int attribute, String value) throws PkiException {
		try {
			setStringAttribute(hCertReq, attribute, value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new PkiException("UTF-8编码出错");
		}
	}

	public void setSubject(String sDN) throws PkiException {
		logger.debug("Enter setSubject(String value), value={}", sDN);
		setStringAttribute(ATTRIBUTE_SUBJECT, sDN);
		logger.debug("Leave setSubject(String value)");
	}

	public void setC(String sArg) throws PkiException {
		logger.debug("Enter setC(String value), value={}", sArg);
		setStringAttribute(ATTRIBUTE_SUBJECT_C, sArg);
		logger.debug("Leave setC(String value)");
	}

	public void setST(String sArg) throws PkiException {
		logger.debug("Enter setST(String value), value={}", sArg);
		setStringAttribute(ATTRIBUTE_SUBJECT_ST, sArg);
		logger.debug("Leave setST(String value)");
	}

	public void setL(String sArg) throws PkiException {
		logger.debug("Enter setL(String value), value={}", sArg);
		setStringAttribute(ATTRIBUTE_SUBJECT_L, sArg);
		logger.debug("Leave setL(String value)");
	}

	public void setO(String sArg) throws PkiException {
		logger.debug("Enter setO(String value), value={}", sArg);
		setStringAttribute(ATTRIBUTE_SUBJECT_O, sArg);
		logger.debug("Leave setO(String value)");
	}

	public void setOU(String sArg) throws PkiException {
		logger.debug("Enter setOU(String value), value={}", sArg);
		setStringAttribute(ATTRIBUTE_SUBJECT_OU, sArg);
		logger.debug("Leave setOU(String value)");
	}

	public void setOU(String[] sArg) throws PkiException {
		// The values are logged only at debug level. A null array is logged, and then
		// setMultiStringAttribute throws NullPointerException on value.length.
		if (logger.isDebugEnabled()) {
			if (sArg == null) {
				logger.debug("Enter setOU(String[] value), value=null");
			} else {
				logger.debug("Enter setOU(String[] value),count={}", sArg.length);

				for (String name : sArg) {
					logger.debug(name);
				}
			}
		}
		setMultiStringAttribute(ATTRIBUTE_SUBJECT_MULTI_OU, sArg);
		logger.debug("Leave setOU(String[] value)");
	}

	public void setCN(String sArg) throws PkiException {
		logger.debug("Enter setCN(String value), value={}", sArg);
		setStringAttribute(ATTRIBUTE_SUBJECT_CN, sArg);
		logger.debug("Leave setCN(String value)");
	}

	public void setCN(String[] sArg) throws PkiException {
		if (logger.isDebugEnabled()) {
			if (sArg == null) {
				logger.debug("Enter setCN(String[] value), value=null");
			} else {
				logger.debug("Enter setCN(String[] value),count={}", sArg.length);

				for (String name : sArg) {
					logger.debug(name);
				}
			}
		}
		setMultiStringAttribute(ATTRIBUTE_SUBJECT_MULTI_CN, sArg);
		logger.debug("Leave setCN(String[] value)");

	}

	public void setEmail(String sArg) throws PkiException {
		logger.debug("Enter setEmail(String value), value={}", sArg);
		setStringAttribute(ATTRIBUTE_SUBJECT_EMAIL, sArg);
		logger.debug("Leave setEmail(String value)");
	}

	// Values are written in reverse order, each NUL-terminated, with a final extra NUL.
	private void setMultiStringAttribute(int attribute, String[] value) throws PkiException {
		// An empty array is rejected with PkiException before any buffer is built.
		if (value.length == 0)
			throw new PkiException("空属性数组");
		try {
			int len = 0;
			for (int i = 0; i < value.length; i++) {
				// Each value reserves 6 bytes per char plus one NUL, and one more NUL is added at
				// the end. UTF-8 needs at most 3 bytes per char, so the encoded values always fit.
				// For example, {"ab","c"} reserves 2*6+1 + 1*6+1 + 1 = 21 bytes.
				len += value[i].length() * 6 + 1;
			}
			len += 1;
			byte[] composedValue = new byte[len];
			int pos = 0;
			// Trace for {"ab","c"}: the loop writes c, NUL, a, b, NUL, leaving pos at 5. The bytes
			// after that stay zero, and the whole 21-byte array goes to native code.
			for (int i = value.length - 1; i >= 0; i--) {
				byte[] strTmp = value[i].getBytes("UTF-8");
				for (int j = 0; j < strTmp.length; j++) {
					composedValue[pos++] = strTmp[j];
				}
				composedValue[pos++] = '\0';
			}
			// This extra NUL marks the end of the list. pos stays in range because of the
			// oversized allocation.
			composedValue[pos] = '\0';
			setStringAttribute(hCertReq, attribute, composedValue);
		} catch (UnsupportedEncodingException e) {
			throw new PkiException("UTF-8编码出错");
		}

	}

	public byte[] sign(KeyPair hKeyPair, int ulSignAlg) throws PkiException {
		logger.debug("Enter sign(KeyPair keypair,int algo), algo={}", ulSignAlg);
		if(hKeyPair!=null){
			hKeyPair.log(logger);
		}
		// The KeyPair's raw native handle and ulSignAlg are passed unchanged, and the signed bytes
		// come straight from the native call.
		byte[] signData = sign(hCertReq, hKeyPair.hKeyPair, ulSignAlg);
		logger.debug("Leave sign(KeyPair keypair,int algo)");
		return signData;
	}

	/**
	 * The native bytes are cut at the first NUL and decoded as UTF-8. For example,
	 * {0x41,0x42,0,0x43} gives "AB". Any exception, including one from a null native result, is
	 * swallowed and null is returned.
	 */
	private String getStringAttribute(int attribute) {
		String data=null;
		try {
			byte[] out=getStringAttribute(hCertReq, attribute);
			int len=0;
			for (int i=0;i<out.length;i++){
				if (out[i]==0){
					break;
				}
				len++;
			}

			data=new String(out,0,len,"UTF-8");
		} catch (Exception e) {
		}
		return data;
	}

	public String getSubject() {
		logger.debug("Enter getSubject()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT);
		logger.debug("Leave getSubject()");
		return data;
	}

	public String getC() {
		logger.debug("Enter getC()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT_C);
		logger.debug("Leave getC()");
		return data;
	}

	public String getST() {
		logger.debug("Enter getST()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT_ST);
		logger.debug("Leave getST()");
		return data;
	}

	public String getL() {
		logger.debug("Enter getL()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT_L);
		logger.debug("Leave getL()");
		return data;
	}

	public String getO() {
		logger.debug("Enter getO()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT_O);
		logger.debug("Leave getO()");
		return data;
	}

	public String getOU() {
		logger.debug("Enter getOU()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT_OU);
		logger.debug("Leave getOU()");
		return data;
	}

	public String getCN() {
		logger.debug("Enter getCN()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT_CN);
		logger.debug("Leave getCN()");
		return data;
	}

	public String getEmail() {
		logger.debug("Enter getEmail()");
		String data = this.getStringAttribute(ATTRIBUTE_SUBJECT_EMAIL);
		logger.debug("Leave getEmail()");
		return data;
	}

	/**
	 * Unlike the single-value getters, this passes the raw native bytes whole to
	 * Certificate.getMultipleValueAttribute, which does the splitting.
	 */
	private String[] getMultipleValueAttribute(int attribute) throws PkiException {
		byte[] data = getStringAttribute(hCertReq, attribute);
		String[] attributeValue = Certificate.getMultipleValueAttribute(data);
		return attributeValue;
	}

	public String[] getMultipleOU() throws PkiException {
		logger.debug("Enter getMultipleOU()");
		String[] data = getMultipleValueAttribute(ATTRIBUTE_SUBJECT_OU);
		// data.length and each value are read only when debug logging is on.
		if (logger.isDebugEnabled()) {
			logger.debug("Leave getMultipleOU(),Count={}", data.length);
			for (String ou : data) {
				logger.debug(ou);
			}
		}
		return data;
	}

	public String[] getMultipleCN() throws PkiException {
		logger.debug("Enter getMultipleCN()");
		String[] data = getMultipleValueAttribute(ATTRIBUTE_SUBJECT_CN);
		if (logger.isDebugEnabled()) {
			logger.debug("Leave getMultipleCN(),Count={}", data.length);
			for (String cn : data) {
				logger.debug(cn);
			}
		}
		return data;
	}

	public boolean verify() {
		logger.debug("Enter verify()");
		// The native result is returned directly, with no exception path.
		boolean boolValue = verify(hCertReq);
		logger.debug("Leave verify(),return {}", boolValue);
		return boolValue;
	}

	public void setSubjectEncode(byte[] derEncodeSubject) throws PkiException {
		logger.debug("Enter setSubjectEncode(byte[] value)");
		// The subject is passed as raw bytes, bypassing the per-field string setters and their
		// UTF-8 conversion.
		setSubjectEncode(hCertReq, derEncodeSubject);
		logger.debug("Leave setSubjectEncode(byte[] value)");
	}

	public byte[] getSubjectEncode() throws PkiException {
		logger.debug("Enter getSubjectEncode()");
		byte[] data = getSubjectEncode(hCertReq);
		logger.debug("Leave getSubjectEncode()");
		return data;
	}

	public byte[] derEncode() throws PkiException {
		logger.debug("Enter derEncode()");
		// Returns the bytes from the native getEncode unchanged.
		byte[] data = getEncode(hCertReq);
		logger.debug("Leave derEncode()");
		return data;
	}

}
