/*
 * Wraps one certificate held as a native handle from the BelrerixJCrypto library and exposes it to
 * Java. The byte, PEM-string and X509Certificate constructors pass encoded bytes to newCert. init
 * then reads the version, DER, PEM and key usage once, caches them in fields, and only then stores
 * the handle in hCert. Most other getters send hCert and an ATTRIBUTE_ id to a native call and
 * decode the bytes or integer that come back. The three verify methods return a status code; on a
 * revoked result they decode a revocation time that getRevokeInfo later reports. Each instance
 * owns its handle until free() is called, and clone, buildCertPath, getDefaultCertificate and the
 * key getters each hand back new handles that need their own release.
 */
package net.belrerix.pki;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cloneable is backed by dupCert, so a clone holds its own native handle and must be freed
 * separately from the original.
 */
public class Certificate implements Cloneable{
	/**
	 * Version codes as getVersion returns them, one less than the version name: a v3 certificate
	 * reads as 2.
	 */
	public static final int CERT_VERSION_V3 = 2;
	static {
		System.loadLibrary("BelrerixJCrypto");
	}
	public static final int CERT_VERSION_V1 = 0;
	public static final int CERT_VERSION_V2 = 1;
	/**
	 * Attribute ids for getIntegerAttribute, getAttribute and getMultipleValueAttribute. The
	 * getters below show which form each id is read in: HAS_PRIVKEY as an integer, SN_HEX as a
	 * string, SUBJECT_CN as a list.
	 */
	public static final int ATTRIBUTE_VERSION = 2;
	public static final int ATTRIBUTE_SIGNALGO = 3;
	public static final int ATTRIBUTE_PUBKEYALGO = 4;
	public static final int ATTRIBUTE_PUBKEYBITS = 5;
	public static final int ATTRIBUTE_KEYUSAGE = 6;
	public static final int ATTRIBUTE_HAS_PRIVKEY = 7;
	public static final int ATTRIBUTE_ISSUER = 8;
	public static final int ATTRIBUTE_ISSUER_DISPLAY_NAME = 9;
	public static final int ATTRIBUTE_ISSUER_C = 10;
	public static final int ATTRIBUTE_ISSUER_O = 11;
	public static final int ATTRIBUTE_ISSUER_OU = 12;
	public static final int ATTRIBUTE_ISSUER_CN = 13;
	public static final int ATTRIBUTE_ISSUER_EMAIL = 14;
	public static final int ATTRIBUTE_SUBJECT = 15;
	public static final int ATTRIBUTE_SUBJECT_DISPLAY_NAME = 16;
	public static final int ATTRIBUTE_SUBJECT_C = 17;
	public static final int ATTRIBUTE_SUBJECT_O = 18;
	public static final int ATTRIBUTE_SUBJECT_OU = 19;
	public static final int ATTRIBUTE_SUBJECT_CN = 20;
	public static final int ATTRIBUTE_SUBJECT_EMAIL = 21;
	public static final int ATTRIBUTE_EX_FRIENDLY_NAME = 22;
	public static final int ATTRIBUTE_EX_NAME = 23;
	public static final int ATTRIBUTE_EX_ORGANIZATION = 24;
	public static final int ATTRIBUTE_EX_DEPARTMENT = 25;
	public static final int ATTRIBUTE_EX_EMAIL = 26;
	public static final int ATTRIBUTE_GET_KEYPAIR_HADNLE_NEED_PWD = 27;
	public static final int ATTRIBUTE_PREVCERT_THUMBPRINT = 29;
	public static final int ATTRIBUTE_VALIDITY_START = 30;
	public static final int ATTRIBUTE_VALIDITY_END = 31;
	public static final int ATTRIBUTE_SN_DEC = 32;
	public static final int ATTRIBUTE_SN_HEX = 33;
	public static final int ATTRIBUTE_IN_VALIDITY = 34;
	public static final int ATTRIBUTE_PRIVATE_ISCSP = 35;
	public static final int ATTRIBUTE_UPN = 36;
	public static final int ATTRIBUTE_ISSUER_ST = 37;
	public static final int ATTRIBUTE_ISSUER_L = 38;
	public static final int ATTRIBUTE_SUBJECT_ST = 39;
	public static final int ATTRIBUTE_SUBJECT_L = 40;
	public static final int ATTRIBUTE_EX_DEVICE_TYPE = 41;
	public static final int ATTRIBUTE_EX_DEVICE_SN = 42;
	public static final int ATTRIBUTE_PUBKEY_ECCCURVE = 43;

	/**
	 * Each of these is a single distinct bit.
	 */
	public static final int SEARCH_KEYPAIR_FLAG_CURRENT_USER = 0x40000000;
	public static final int SEARCH_KEYPAIR_FLAG_DEVICE = 0x10000000;
	public static final int SEARCH_KEYPAIR_FLAG_LOCAL_MACHINE = 0x20000000;

	/**
	 * Bit masks to test against getKeyUsage(). For example, ku 33 is 32 | 1, which means
	 * KEYCERTSIGN and DIGITALSIGNATURE are both set. NONREPUDIATION and CONTENTCOMMITMENT share
	 * the value 2, so a mask test cannot tell them apart.
	 */
	public static final int KEYUSAGE_DIGITALSIGNATURE = 1;
	public static final int KEYUSAGE_NONREPUDIATION =2;
	public static final int KEYUSAGE_CONTENTCOMMITMENT=2;
	public static final int KEYUSAGE_ENCIPHERONLY=128;
	public static final int KEYUSAGE_DECIPHERONLY=256;
	public static final int KEYUSAGE_KEYENCIPHERMENT = 4;
	public static final int KEYUSAGE_DATAENCIPHERMENT = 8;
	public static final int KEYUSAGE_KEYAGREEMENT = 16;
	public static final int KEYUSAGE_KEYCERTSIGN = 32;
	public static final int KEYUSAGE_CRLSIGN=64;

	/**
	 * Purpose codes passed to getPublicKey, getKeyPair and the default-certificate methods.
	 * PURPOSE_VERIFY_OLD_DATA keeps the PURPOSE_SIGN bit: 0x10000002 & 2 == 2.
	 */
	public static final int PURPOSE_SIGN = 2;
	public static final int PURPOSE_ENCRYPT = 1;
	public static final int PURPOSE_KEYAGREEMENT=4;
	public static final int PURPOSE_VERIFY_OLD_DATA=0x10000002;

	/**
	 * Results of the verify methods. Only STATUS_STATUS_REVOKED (0) causes the revocation time to
	 * be decoded.
	 */
	public static final int CERT_STATUS_UNREVOKED = 1;
	public static final int STATUS_STATUS_REVOKED = 0;
	public static final int STATUS_UNDETERMINED = -1;

	/**
	 * Flags for verify's checkFlag; each is a distinct bit.
	 */
	public static final int STATUS_VERIFY_FLAG_VERIFY_REVOKE = 0x00000001;
	public static final int STATUS_VERIFY_FLAG_ONLINE = 0x00000002;
	public static final int STATUS_VERIFY_FLAG_VERIFY_CACERT_REVOKE = 0x00000004;
	public static final int STATUS_VERIFY_FLAG_VERIFY_CRL = 0x20;
	public static final int STATUS_VERIFY_FLAG_VERIFY_OCSP = 0x10;

	/**
	 * Native handle owned by this object. It stays 0 until init succeeds and returns to 0 after
	 * free(). It is package-visible because verifyWithOcsp reads it from another Certificate.
	 */
	long hCert = 0;
	/**
	 * Cached copies filled once by init, so derEncode, pemEncode, computeThumbprint,
	 * toX509Certificate and log keep working after free().
	 */
	private String pem;
	private byte[] der;
	/**
	 * Version and key usage are also cached by init; getVersion and getKeyUsage never reach native
	 * code.
	 */
	private int version;
	private int ku;
	/**
	 * No Java statement in this class assigns reason or revtimevalue. The verify methods read
	 * revtimevalue right after their native instance calls, which receive this object, report a
	 * revoked result.
	 */
	private int reason;
	private byte[] revtimevalue;
	/**
	 * Set only when a verify call returns revoked, and never cleared, so after a later non-revoked
	 * result it still holds the earlier revocation time.
	 */
	private Date revtime;
	/**
	 * Instance logger, so the static getDefaultCertificate creates its own.
	 */
	private final Logger logger =LoggerFactory.getLogger(Certificate.class);
	/**
	 * Takes ownership of an existing handle. A 0 handle is rejected before init, so nothing needs
	 * freeing in that case. If init fails, init itself frees the handle, so callers must not free
	 * it again after a PkiException.
	 */
	Certificate(long hcert)  throws PkiException
	{
		if (hcert == 0)
			throw new PkiException("Bad Cert Encode");
		init(hcert);
	}
	/**
	 * PEM text is turned into ASCII bytes and given to the same native newCert that the DER
	 * constructors use.
	 */
	public Certificate(String pemEncode) throws PkiException {
		logger.debug("Enter Certificate(String data),data={}", pemEncode);
		byte[] bs;
		try {
			bs = pemEncode.getBytes("ASCII");
		} catch (Exception e) {
			logger.error("Certificate(String data) throw exception",e);
			logger.debug("Leave Certificate(String data)");
			throw new PkiException("Bad Cert Encode");
		}
		// This local hCert shadows the field; the field is assigned only inside init, after
		// caching succeeds.
		long hCert = newCert(bs, 0, bs.length);
		if (hCert == 0) {
			logger.debug("Leave Certificate(String data),newCert return null");
			throw new PkiException("Bad Cert Encode");
		}
		init(hCert);
		logger.debug("Leave Certificate(String data)");
	}
	/**
	 * Re-parses the JCA certificate through its DER encoding, so the native handle is independent
	 * of the X509Certificate object.
	 */
	public Certificate(X509Certificate cert) throws PkiException {
		logger.debug("Enter Certificate(X509Certificate cert)");
		byte[] bs;
		try {
			bs = cert.getEncoded();
		} catch (Exception e) {
			logger.error("Certificate(X509Certificate cert) throw exception",e);
			logger.debug("Leave Certificate(X509Certificate cert)");
			throw new PkiException("Bad Cert");
		}
		long hCert = newCert(bs, 0, bs.length);
		if (hCert == 0) {
			logger.debug("Leave Certificate(X509Certificate cert),newCert return null");
			throw new PkiException("Bad Cert Encode");
		}
		init(hCert);
		logger.debug("Leave Certificate(X509Certificate cert)");
	}
	/**
	 * Parses length bytes starting at offset; a 0 handle from newCert is reported as PkiException.
	 */
	public Certificate(byte[] derEncode, int offset, int length)
			throws PkiException {
		logger.debug("Enter Certificate(byte[] data,int offset,int length),offset={},length={}",offset,length);
		long hCert = newCert(derEncode, offset, length);
		if (hCert == 0) {
			logger.debug("Leave Certificate(byte[] data,int length),newCert return null");
			throw new PkiException("Bad Cert Encode");
		}
		init(hCert);
		logger.debug("Leave Certificate(byte[] data,int length)");
	}

	/**
	 * Whole-array shortcut; a null array fails with NullPointerException on derCert.length.
	 */
	public Certificate(byte[] derCert) throws PkiException {
		this(derCert, 0, derCert.length);
	}

	/**
	 * Caches the version, DER, PEM and key usage in that order. On any PkiException, including a
	 * PEM decoding failure rewrapped below, the handle is freed before rethrowing. The field is
	 * assigned only at the end, so a half-initialised object never owns the handle.
	 */
	private void init(long hCert) throws PkiException {
		try {
			version = (int) getIntegerAttribute(hCert, ATTRIBUTE_VERSION);
			der = getDEREncode(hCert);
			try {
				pem = new String(getPEMEncode(hCert), "ASCII");
			} catch (Exception e) {
				logger.error("init(long hCert) throw exception",e);
				throw new PkiException("PEM Encode Fail");
			}
			ku = (int) getIntegerAttribute(hCert, ATTRIBUTE_KEYUSAGE);
		} catch (PkiException e) {
			logger.error("init(long hCert) throw exception",e);
			// Freeing here is what lets constructors and callers treat a PkiException from init as
			// meaning the handle is already released.
			freeCert(hCert);
			throw e;
		}
		this.hCert = hCert;
	}

	/**
	 * Idempotent: the zero check plus resetting hCert means a second call does nothing. Cached
	 * fields survive, but native-backed getters then pass handle 0.
	 */
	public void free() {
		logger.debug("Enter free()");
		if (hCert != 0) {
			freeCert(hCert);
			hCert = 0;
		}
		logger.debug("Leave free()");
	}

	/**
	 * Duplicates the handle and wraps it, returning null instead of throwing. A PkiException means
	 * init already freed the copy; any other exception leaves the copy to be freed here.
	 */
	public Object clone() {
		logger.debug("Enter clone()");
		long p = dupCert(hCert);
		if (p == 0) {
			logger.debug("Leave clone(),dupCert return null");
			return null;
		}
		try {
			Certificate cert = new Certificate(p);
			logger.debug("Leave clone()");
			return cert;
		} catch (Exception e) {
			logger.warn("catch clone() exception",e);
			if (!(e instanceof PkiException))
				freeCert(p);
			logger.debug("Leave clone(),return null");
			return null;
		}
	}

	/**
	 * Returns the cached array itself, not a copy; changing it changes what computeThumbprint and
	 * toX509Certificate work on.
	 */
	public byte[] derEncode() {
		logger.debug("Enter derEncode()");
		logger.debug("Leave derEncode()");
		return der;
	}

	public String pemEncode() {
		logger.debug("Enter pemEncode()");
		logger.debug("Leave pemEncode(),return {}",pem);
		return pem;
	}

	public int getVersion() {
		logger.debug("Enter getVersion()");
		logger.debug("Leave getVersion(),version={}",version);
		return version;
	}

	/**
	 * Like the other native-backed integer getters, this narrows the long attribute value to int
	 * and throws PkiException when the native call reports failure.
	 */
	public int getSignAlgorithm() throws PkiException {
		logger.debug("Enter getSignAlgorithm()");
		int algo = (int) getIntegerAttribute(ATTRIBUTE_SIGNALGO);

		logger.debug("Leave getSignAlgorithm(),algo={}",algo);
		return algo;
	}

	public int getPublicKeyAlgorithm() throws PkiException {
		logger.debug("Enter getPublicKeyAlgorithm()");
		int algo = (int) getIntegerAttribute(ATTRIBUTE_PUBKEYALGO);
		logger.debug("Leave getPublicKeyAlgorithm(),algo={}",algo);
		return algo;
	}

	public int getPublicKeyBits() throws PkiException {
		logger.debug("Enter getPublicKeyBits()");
		int bits = (int) getIntegerAttribute(ATTRIBUTE_PUBKEYBITS);
		logger.debug("Leave getPublicKeyBits(),bits={}",bits);
		return bits;
	}

	public int getPublicKeyEccCurve() throws PkiException {
		logger.debug("Enter getPublicKeyEccCurve()");
		int curve = (int) getIntegerAttribute(ATTRIBUTE_PUBKEY_ECCCURVE);
		logger.debug("Leave getPublicKeyEccCurve(),curve={}",curve);
		return curve;
	}

	/**
	 * Key usage bits as read at construction; test them with the KEYUSAGE_ masks.
	 */
	public int getKeyUsage() {
		logger.debug("Enter getKeyUsage()");
		logger.debug("Leave getKeyUsage(),KeyUsage={}",ku);
		return ku;
	}

	/**
	 * Any nonzero attribute value counts as true. A PkiException also yields false, so false can
	 * mean either no private key or that the lookup failed.
	 */
	public boolean hasPrivateKey() {
		logger.debug("Enter hasPrivateKey()");
		try {
			if (getIntegerAttribute(ATTRIBUTE_HAS_PRIVKEY) == 0) {
				logger.debug("Leave hasPrivateKey(),return false");
				return false;
			}
			logger.debug("Leave hasPrivateKey(),return true");
			return true;
		} catch (PkiException e) {
			logger.warn("catch hasPrivateKey() exception",e);
			logger.debug("Leave hasPrivateKey(),return false");
			return false;
		}
	}

	public String getIssuer() throws PkiException {
		logger.debug("Enter getIssuer()");
		String issuer = getAttribute(ATTRIBUTE_ISSUER);
		logger.debug("Leave getIssuer(),return {}",issuer);
		return issuer;
	}

	public String getSubject() throws PkiException {
		logger.debug("Enter getSubject()");
		String subject = getAttribute(ATTRIBUTE_SUBJECT);
		logger.debug("Leave getSubject(),return {}",subject);
		return subject;
	}

	/**
	 * Public entry for integer attributes by ATTRIBUTE_ id against the current handle.
	 */
	public long getIntegerAttribute(int id) throws PkiException {
		logger.debug("Enter getIntegerAttribute(int id),id={}",id);
		long value = getIntegerAttribute(hCert, id);
		logger.debug("Leave getIntegerAttribute(int id),return {}",value);
		return value;
	}

	/**
	 * Native string attributes arrive as bytes and are decoded as UTF-8; decoding failure becomes
	 * PkiException.
	 */
	public String getAttribute(int id) throws PkiException {
		logger.debug("Enter getIntegerAttribute(int id),id={}",id);
		byte[] bs = getStringAttribute(hCert, id);
		try {
			String value = new String(bs, "UTF-8");
			logger.debug("Leave getAttribute(int id),return {}",value);
			return value;
		} catch (Exception e) {
			logger.error("getAttribute(int id) throw exception",e);
			logger.debug("Leave getAttribute(int id)");
			throw new PkiException("获取的数据编码不对");
		}
	}

	/**
	 * Sends the value as UTF-8 bytes; a null attr fails with NullPointerException before the
	 * native call.
	 */
	public void setAttribute(int id, String attr) throws PkiException {
		logger.debug("Enter setAttribute(int id,String attr),id={},attr={}",id ,attr);
		try {
			setStringAttribute(hCert, id, attr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			logger.error("setAttribute(int id,String attr) throw exception",e);
			logger.debug("Leave setAttribute(int id,String attr)");
			throw new PkiException("UTF-8编码出错");
		}
		logger.debug("Leave setAttribute(int id,String attr)");
	}

	/**
	 * Reads a list-valued attribute and splits it with the static parser below; the debug branch
	 * only adds logging of each value.
	 */
	public String[] getMultipleValueAttribute(int id) throws PkiException {
		logger.debug("Enter getMultipleValueAttribute(int id),id={}",id);
		byte[] buffer = getStringAttribute(hCert, id);

		String[] strs = getMultipleValueAttribute(buffer);

		if(logger.isDebugEnabled())
		{
			logger.debug("Leave getMultipleValueAttribute(int id)",id);
			logger.debug("Return Value: Count={}",strs.length);
			for(String s:strs)
				logger.debug(s);
			return strs;
		}
		else {
			return strs;
		}
	}

	/**
	 * Parses a list of NUL-terminated UTF-8 strings closed by an extra NUL. For the bytes
	 * a,b,0,c,0,0 the count is 2, the lengths are 2 and 1, and the result is "ab","c". An empty
	 * buffer gives an empty array. UTF-8 never contains a zero byte inside a character, so NUL is
	 * a safe separator.
	 */
	static String[] getMultipleValueAttribute(byte[] buffer) throws PkiException
	{
		String[] strs;
		int count;
		count = GetStringArrayCount(buffer);
		if (count == 0) {
			strs = new String[0];
		} else {
			int bytepos = 0;
			int[] lens = GetStringArrayLengthArray(buffer, count);

			strs = new String[count];
			for (int i = 0; i < count; i++) {
				// Zero-length entries become "" without touching the buffer; the shared bytepos++
				// below still steps over their terminator.
				if (lens[i] != 0) {
					byte[] bs = new byte[lens[i]];
					for (int j = 0; j < lens[i]; j++) {
						bs[j] = buffer[bytepos++];
					}

					try {
						strs[i] = new String(bs, "UTF-8");
					} catch (Exception e) {
						throw new PkiException("获取的数据编码不对");
					}
				} else {
					strs[i] = "";
				}
				// Skips the terminating NUL of the current string so bytepos starts the next one.
				bytepos++;
			}

		}
		return strs;
	}

	/**
	 * Counts terminators up to the first pair of consecutive NULs. Without such a pair, every NUL
	 * in the buffer is counted.
	 */
	private static int GetStringArrayCount(byte[] buffer) {
		// Starting prev at nonzero lets a leading NUL count as one empty first string. For 0,x,0,0
		// the count is 2, giving "" and "x".
		byte prev = 1;
		int count = 0;
		for (int i = 0; i < buffer.length; ++i) {
			byte now = buffer[i];
			if (now == 0) {
				if (prev == 0)
					break;
				else
					count++;
			}
			prev = now;
		}
		return count;
	}

	/**
	 * Scans the same layout a second time to find each string's length. It relies on count coming
	 * from GetStringArrayCount for the same buffer, so each scan finds a NUL.
	 */
	private static int[] GetStringArrayLengthArray(byte[] buffer, int count) {
		int bytepos = 0;
		int pos = 0;
		int[] lens = new int[count];
		for (int i = 0; i < count; i++) {
			byte now;

			while (true) {
				now = buffer[bytepos++];
				if (now == 0)
					break;
			}
			// bytepos is already past the NUL, hence the -1. For ab\0 starting at pos 0, bytepos
			// is 3 and the length is 3-0-1=2.
			lens[i] = bytepos - pos - 1;
			pos = bytepos;
		}
		return lens;
	}

	/**
	 * The native value is a UTC time string decoded by Util.UTCTimeDecode; getValidityEnd works
	 * the same way.
	 */
	public Date getValidityStart() throws PkiException {
		logger.debug("Enter getValidityStart()");
		byte[] value = getStringAttribute(hCert, ATTRIBUTE_VALIDITY_START);
		Date result=Util.UTCTimeDecode(value);
		logger.debug("Leave getValidityStart(),return {}",result);
		return result;
	}

	public Date getValidityEnd() throws PkiException {
		logger.debug("Enter getValidityEnd()");
		byte[] value = getStringAttribute(hCert, ATTRIBUTE_VALIDITY_END);
		Date result=Util.UTCTimeDecode(value);
		logger.debug("Leave getValidityEnd(),return {}",result);
		return result;
	}

	public byte[] getExtensionValue(String dottedOid) throws PkiException {
		logger.debug("Enter getExtensionValue(String oid),oid={}",dottedOid);
		try {
			byte[] value = findExtension(hCert, dottedOid.getBytes("ASCII"));
			logger.debug("Leave getExtensionValue(String oid)");
			return value;
		} catch (UnsupportedEncodingException e) {
			logger.error("getExtensionValue throw exception",e);
			logger.debug("Leave getExtensionValue(String oid)");
			throw new PkiException("OID编码出错");
		}
	}

	/**
	 * Unlike isExtensionCrical, every exception here becomes false, so false does not distinguish
	 * an absent extension from a failed lookup.
	 */
	public boolean hasExtension(String dottedOid)  {
		logger.debug("Enter hasExtension(String oid),oid={}",dottedOid);
		try {
			boolean result =  hasExtension(hCert, dottedOid.getBytes("ASCII"));
			logger.debug("Leave hasExtension(String oid),return {}",result);
			return result;
		} catch (Exception e) {
			logger.warn("hasExtension(String oid) catch exception",e);
			logger.debug("Leave hasExtension(String oid),return false");
			return false;
		}
	}

	public boolean isExtensionCrical(String dottedOid) throws PkiException {
		logger.debug("Enter isExtensionCrical(String oid),oid={}",dottedOid);
		try {
			boolean result =  isExtensionCrical(hCert, dottedOid.getBytes("ASCII"));
			logger.debug("Leave isExtensionCrical(String oid),return {}",result);
			return result;
		} catch (UnsupportedEncodingException e) {
			logger.error("isExtensionCrical(String oid) throw exception",e);
			logger.debug("Leave isExtensionCrical(String oid)");
			throw new PkiException("OID编码出错");
		}
	}

	/**
	 * Nonzero means true; any exception is swallowed and reported as false.
	 */
	public boolean needPwd() {
		logger.debug("Enter needPwd()");
		try {
			if (getIntegerAttribute(ATTRIBUTE_GET_KEYPAIR_HADNLE_NEED_PWD) == 0) {
				logger.debug("Leave needPwd(),return false");
				return false;
			} else {
				logger.debug("Leave needPwd(),return true");
				return true;
			}
		} catch (Exception e) {
			logger.warn("needPwd() catch exception",e);
			logger.debug("Leave needPwd(),return false");
			return false;
		}
	}

	/**
	 * Returns a new PublicKey owning its own handle, or null when the native lookup gives 0.
	 */
	public PublicKey getPublicKey(int purpose) {
		logger.debug("Enter getPublicKey(int purpose),purpose={}",purpose);
		long p = getPublicKey(hCert, purpose);
		if (p == 0) {
			logger.debug("Leave getPublicKey(int purpose),return null");
			return null;
		}
		try {
			PublicKey key = new PublicKey(p);
			logger.debug("Leave getPublicKey(int purpose)");
			return key;
		} catch (Exception e) {
			logger.warn("getPublicKey(int purpose) catch exception",e);
			logger.debug("Leave getPublicKey(int purpose),return null");
			// On any exception while wrapping, the raw handle is released here so it does not
			// leak.
			PublicKey.freePublicKey(p);
			return null;
		}
	}

	/**
	 * A null return covers both no default certificate and a failure to wrap one.
	 */
	public static Certificate getDefaultCertificate(boolean cu,int purpose)
	{
		Logger logger =LoggerFactory.getLogger(Certificate.class);
		logger.debug("Enter getDefaultCertificate (boolean isCurrentUser,int purpose),isCurrentUser={},purpose={}",cu,purpose);
		if(!cu)
		{
			// When cu is false, bit 0x8000 is OR-ed into purpose; setDefaultCertificate applies
			// the same bit, so both directions agree for a given cu.
			purpose|=0x8000;
		}
		long p=getDefaultCertificate(purpose);
		if(p==0)
		{
			logger.debug("Leave getDefaultCertificate (boolean isCurrentUser,int purpose),return null");
			return null;
		}

		try{
			Certificate cert=new Certificate(p);
			logger.debug("Leave getDefaultCertificate (boolean isCurrentUser,int purpose)");
			cert.log(logger);
			return cert;
		} catch (Exception e) {
			logger.warn("getDefaultCertificate (boolean isCurrentUser,int purpose) catch exception",e);
			logger.debug("Leave getDefaultCertificate (boolean isCurrentUser,int purpose),return null");
			// Same ownership rule as clone: a PkiException means init already freed p.
			if (!(e instanceof PkiException))
				freeCert(p);
			return null;
		}
	}

	/**
	 * Marks this certificate's handle as the default for the purpose; the native call's
	 * PkiException propagates to the caller.
	 */
	public void setDefaultCertificate(boolean cu,int purpose) throws PkiException
	{
		logger.debug("Enter setDefaultCertificate (boolean isCurrentUser,int purpose),isCurrentUser={},purpose={}",cu,purpose);
		if(!cu)
		{
			purpose|=0x8000;
		}
		setDefault(hCert, purpose);
		logger.debug("Leave setDefaultCertificate (boolean isCurrentUser,int purpose)");
	}

	/**
	 * Returns a new KeyPair owning its handle, or null on any failure. The debug log records only
	 * whether a password was given, never the password itself.
	 */
	public KeyPair getKeyPair(int location, int purpose, String pwd) {
		KeyPair result=null;
		if(logger.isDebugEnabled())
		{
			if(pwd!=null&&pwd.length()!=0)
				logger.debug("Enter getKeyPair(int flag,int purpose,String pwd),flag={},purpose={},has pwd",location,purpose);
			else
				logger.debug("Enter getKeyPair(int flag,int purpose,String pwd),flag={},purpose={},no pwd",location,purpose);
		}
		byte[] bpwd = null;

		// A null password is passed to native code as null. An empty string becomes a zero-length
		// array, not null, so the two cases reach native code differently.
		if (pwd == null) {
			bpwd = null;
		} else {
			try {
				bpwd = pwd.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				logger.warn("getKeyPair(int flag,int purpose,String pwd) catch exception",e);
				logger.debug("Leave getKeyPair(int flag,int purpose,String pwd),return null");
				return result;
			}
		}
		long p = getKeyPair(hCert, location, purpose, bpwd);
		if (p == 0) {
			logger.debug("Leave getKeyPair(int flag,int purpose,String pwd),return null");
			return result;
		}
		try {
			KeyPair keyPair = new KeyPair(p);
			logger.debug("Leave getKeyPair(int flag,int purpose,String pwd)");
			if (keyPair != null)
				keyPair.log(logger);
			result= keyPair;
		} catch (Exception e) {
			logger.warn("getKeyPair(int flag,int purpose,String pwd) catch exception",e);
			logger.debug("Leave getKeyPair(int flag,int purpose,String pwd),return null");
			// The raw handle is released if wrapping it in a KeyPair throws.
			KeyPair.freeKeyPair(p);
		}
		return result;
	}

	/**
	 * A null checkTime is sent as null; otherwise it is encoded by GetTimeString as 15 bytes.
	 */
	public int verify(int checkFlag, Date checkTime) throws PkiException {
		logger.debug("Enter verify (int flag,Date checkTime),flag={},checkTime={}",checkFlag,checkTime);
		byte[] bs;
		if (checkTime == null)
			bs = null;
		else {
			bs = this.GetTimeString(checkTime);
		}
		int result = verifyCert(checkFlag, bs);
		if (result == STATUS_STATUS_REVOKED) {
			// Only a revoked result refreshes revtime, from the revtimevalue field.
			revtime = Util.UTCTimeDecode(revtimevalue);
			logger.debug("Revoked Time: {},Reason: {}",revtime,reason);
		}
		logger.debug("Leave verify (int flag,Date checkTime),return {}",result);
		return result;
	}

	public int verify(int checkFlag) throws PkiException {
		return verify(checkFlag, null);
	}

	/**
	 * Reports the state left by the most recent revoked verification on this object; before any
	 * such call, revtime is null.
	 */
	public RevokeInfo getRevokeInfo() {
		logger.debug("Enter getRevokeInfo()");
		RevokeInfo info=new RevokeInfo(revtime, reason);
		logger.debug("Leave getRevokeInfo()");
		return info;
	}

	/**
	 * Each returned Certificate owns its handle and must be freed by the caller. On failure,
	 * already wrapped entries are released via free() and unwrapped handles via freeCert, except
	 * the one whose wrapping threw PkiException: init already freed it.
	 */
	public Certificate[] buildCertPath() throws PkiException {
		logger.debug("Enter buildCertPath()");
		long[] cs = buildCertPath(hCert);
		if (cs == null) {
			logger.debug("Leave buildCertPath(),return null");
			return null;
		}
		Certificate[] result=new Certificate[cs.length];
		try{
			for(int i=0;i<cs.length;i++)
			{
				result[i]=new Certificate(cs[i]);
				result[i].log(logger);
			}
			logger.debug("Leave buildCertPath()");
			return result;
		}catch (Exception e) {
			logger.warn("buildCertPath() catch exception",e);
			logger.debug("Leave buildCertPath(),return null");
			// Walks every slot. Wrapped entries are freed through free(). Empty slots are freed
			// with freeCert unless the slot is the one whose constructor threw PkiException, which
			// is the first empty slot when e is a PkiException.
			for(int i=0;i<cs.length;i++)
			{
				if(result[i]!=null)
					result[i].free();
				else if(!(e instanceof PkiException) || (i>0 && result[i-1]==null))
				{
					// Example: with three handles where index 1 threw PkiException, slot 0 is
					// freed by free(), slot 1 is skipped because init freed it, and slot 2 is
					// freed here because slot 1 is empty.
					freeCert(cs[i]);
				}
			}
			return null;
		}
	}

	/**
	 * Checks against the CRL bytes given by the caller; time handling and the revoked path are the
	 * same as in verify.
	 */
	public int verifyWithCrl(byte[] crl, Date checkTime) throws PkiException {
		logger.debug("Enter verifyWithCrl(byte[] crl,Date checkTime),checkTime={}",checkTime);
		byte[] bs;
		if (checkTime == null)
			bs = null;
		else {
			bs = this.GetTimeString(checkTime);
		}
		int result = verifyWithCrl(crl, bs);
		if (result == STATUS_STATUS_REVOKED) {
			revtime = Util.UTCTimeDecode(revtimevalue);
			logger.debug("Revoked Time: {},Reason: {}",revtime,reason);
		}
		logger.debug("Leave verifyWithCrl(byte[] crl,Date checkTime),return {}",result);
		return result;
	}

	public int verifyWithCrl(byte[] crl) throws PkiException {
		return verifyWithCrl(crl, (Date) null);
	}

	/**
	 * The URL goes to native code as UTF-8 bytes.
	 */
	public int verifyWithOcsp(String url, Certificate ocspCert)
			throws PkiException {
		logger.debug("Enter verifyWithOcsp(String ocspUrl,Certificate ocspCert),ocspUrl={}",url);
		byte[] bs;

		try {
			bs = url.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("verifyWithOcsp(String ocspUrl,Certificate ocspCert) throw exception",e);
			logger.debug("Leave verifyWithOcsp(String ocspUrl,Certificate ocspCert)");
			throw new PkiException("UTF-8编码出错");
		}

		int result;
		if (ocspCert == null) {
			logger.debug("No OCSP Cert");
			// With no responder certificate, handle 0 is passed in its place.
			result = verifyWithOcsp(bs, 0);
		} else {
			result = verifyWithOcsp(bs, ocspCert.hCert);
		}
		if (result == STATUS_STATUS_REVOKED) {
			revtime = Util.UTCTimeDecode(revtimevalue);
			logger.debug("Revoked Time: {},Reason: {}",revtime,reason);
		}
		logger.debug("Leave verifyWithOcsp(String ocspUrl,Certificate ocspCert),return {}",result);
		return result;
	}

	/**
	 * Parses the cached DER with the standard JCA X.509 factory and returns null on any parsing
	 * error.
	 */
	public X509Certificate toX509Certificate() {
		logger.debug("Enter toX509Certificate()");
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate result = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(der));
			logger.debug("Leave toX509Certificate()");
			return result;
		} catch (Exception e) {
			logger.warn("toX509Certificate() catch exception",e);
			logger.debug("Leave toX509Certificate(),return null");
			return null;
		}
	}

	// Encodes the time as YYYYMMDDHHMMSSZ in UTC
	private byte[] GetTimeString(Date date)
	{
		// Fixed 15 bytes: 4 for the year, 2 each for month, day, hour, minute and second, plus the
		// trailing 'Z'.
		byte[] ret = new byte[15];

	    Calendar canlendar = Calendar.getInstance();
	    canlendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		canlendar.setTime(date);
		Fill(canlendar.get(Calendar.YEAR), 4, ret, 0);
		// Calendar.MONTH counts from 0, so 1 is added; month index 2 is written as "03".
		Fill(canlendar.get(Calendar.MONTH) + 1, 2, ret, 4);
		Fill(canlendar.get(Calendar.DATE), 2, ret, 6);
		Fill(canlendar.get(Calendar.HOUR_OF_DAY), 2, ret, 8);
		Fill(canlendar.get(Calendar.MINUTE), 2, ret, 10);
		Fill(canlendar.get(Calendar.SECOND), 2, ret, 12);
		ret[14] = 'Z';
		return ret;
	}

	/**
	 * Writes value as decimal, left-padded with '0' to length bytes at offset; Fill(7, 2, ret, 10)
	 * writes '0','7'. It assumes the value has no more than length digits.
	 */
	private void Fill(int value, int length, byte[] ret, int offset)
	{
		String str = String.valueOf(value);

		// fillcount is the number of leading zeros; for 2024 with length 4 it is 0.
		int fillcount = length - str.length();

		for (int i = 0; i < fillcount; i++) {
			ret[i + offset] = '0';
		}

		char[] cs = str.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			ret[i + offset + fillcount] = (byte) cs[i];
		}
	}

	/**
	 * Returns the first value of a name component. It returns null both when the list is empty and
	 * when the native read throws PkiException, so the DN getters below never throw it.
	 */
	private String GetDNItem(int id) {
		String result = null;
		String[] strs;
		try {
			strs = getMultipleValueAttribute(id);
		} catch (PkiException e) {
			return result;
		}
		// Only the first value is kept; when a name has several OU values, use
		// getMultipleValueAttribute to get all of them.
		if (strs.length > 0)
			result = strs[0];

		return result;
	}

	/**
	 * Each issuer and subject getter below follows this pattern: it delegates to GetDNItem with
	 * its ATTRIBUTE_ id and may return null.
	 */
	public String getIssuerC() {
		logger.debug("Enter getIssuerC()");
		String result = GetDNItem(ATTRIBUTE_ISSUER_C);
		logger.debug("Leave getIssuerC(),return {}",result);
		return result;
	}

	public String getIssuerST() {
		logger.debug("Enter getIssuerST()");
		String result = GetDNItem(ATTRIBUTE_ISSUER_ST);
		logger.debug("Leave getIssuerST(),return {}",result);
		return result;
	}

	public String getIssuerL() {
		logger.debug("Enter getIssuerL()");
		String result = GetDNItem(ATTRIBUTE_ISSUER_L);
		logger.debug("Leave getIssuerL(),return {}",result);
		return result;
	}

	public String getIssuerO() {
		logger.debug("Enter getIssuerO()");
		String result = GetDNItem(ATTRIBUTE_ISSUER_O);
		logger.debug("Leave getIssuerO(),return {}",result);
		return result;
	}

	public String getIssuerOU() {
		logger.debug("Enter getIssuerOU()");
		String result = GetDNItem(ATTRIBUTE_ISSUER_OU);
		logger.debug("Leave getIssuerOU(),return {}",result);
		return result;
	}

	public String getIssuerCN() {
		logger.debug("Enter getIssuerCN()");
		String result = GetDNItem(ATTRIBUTE_ISSUER_CN);
		logger.debug("Leave getIssuerCN(),return {}",result);
		return result;
	}

	public String getIssuerEmail() {
		logger.debug("Enter getIssuerEmail()");
		String result = GetDNItem(ATTRIBUTE_ISSUER_EMAIL);
		logger.debug("Leave getIssuerEmail(),return {}",result);
		return result;
	}

	public String getSubjectC() {
		logger.debug("Enter getSubjectC()");
		String result = GetDNItem(ATTRIBUTE_SUBJECT_C);
		logger.debug("Leave getSubjectC(),return {}",result);
		return result;
	}

	public String getSubjectST() {
		logger.debug("Enter getSubjectST()");
		String result = GetDNItem(ATTRIBUTE_SUBJECT_ST);
		logger.debug("Leave getSubjectST(),return {}",result);
		return result;
	}

	public String getSubjectL() {
		logger.debug("Enter getSubjectL()");
		String result = GetDNItem(ATTRIBUTE_SUBJECT_L);
		logger.debug("Leave getSubjectL(),return {}",result);
		return result;
	}

	public String getSubjectO() {
		logger.debug("Enter getSubjectO()");
		String result = GetDNItem(ATTRIBUTE_SUBJECT_O);
		logger.debug("Leave getSubjectO(),return {}",result);
		return result;
	}

	public String getSubjectOU() {
		logger.debug("Enter getSubjectOU()");
		String result = GetDNItem(ATTRIBUTE_SUBJECT_OU);
		logger.debug("Leave getSubjectOU(),return {}",result);
		return result;
	}

	public String getSubjectCN() {
		logger.debug("Enter getSubjectCN()");
		String result = GetDNItem(ATTRIBUTE_SUBJECT_CN);
		logger.debug("Leave getSubjectCN(),return {}",result);
		return result;
	}

	public String getSubjectEmail() {
		logger.debug("Enter getSubjectEmail()");
		String result = GetDNItem(ATTRIBUTE_SUBJECT_EMAIL);
		logger.debug("Leave getSubjectEmail(),return {}",result);
		return result;
	}

	/**
	 * Returns the serial number in its hexadecimal string form.
	 */
	public String getSerialNumber() throws PkiException {
		logger.debug("Enter getSerialNumber()");
		String result = getAttribute(ATTRIBUTE_SN_HEX);
		logger.debug("Leave getSerialNumber(),return {}",result);
		return result;
	}

	/**
	 * Any nonzero value means inside the validity period; exceptions are reported as false.
	 */
	public boolean isInValidity() {
		logger.debug("Enter isInValidity()");
		try {
			if (getIntegerAttribute(ATTRIBUTE_IN_VALIDITY) != 0) {
				logger.debug("Leave isInValidity(),return true");
				return true;
			} else {
				logger.debug("Leave isInValidity(),return false");
				return false;
			}
		} catch (Exception e) {
			logger.warn("isInValidity() catch exception",e);
			logger.debug("Leave isInValidity(),return false");
			return false;
		}
	}

	/**
	 * Hashes the cached DER with the given algorithm id, so the result stays available after
	 * free().
	 */
	public byte[] computeThumbprint(int algo)  throws PkiException
	{
		logger.debug("Enter computeThumbprint(int algo),alog={}",algo);
		Hash hash=null;
		try {
			hash = new Hash(algo);
			// The whole DER encoding goes into one update call.
			hash.update(this.der);
			byte[] result = hash.doFinal();
			logger.debug("Leave computeThumbprint(int algo)");
			return result;
		} finally {
			if (hash != null)
				hash.free();
		}
	}

	/**
	 * Binds the key pair's handle to this certificate's handle. A null key pair is rejected before
	 * any native call.
	 */
	public void setKeyPair(KeyPair keypair) throws PkiException {
		logger.debug("Enter setKeyPair(KeyPair keypair)");
		if(keypair==null)
		{
			logger.debug("Leave setKeyPair(KeyPair keypair),keypair=null");
			throw new PkiException("KeyPair is null");
		}
		setKeypair(hCert, keypair.hKeyPair);
		logger.debug("Leave setKeyPair(KeyPair keypair)");
	}

	/**
	 * Writes the PEM text to the given logger at debug level; used after wrapping new
	 * certificates.
	 */
	void log(Logger logger) {
		logger.debug(pem);
	}
	/**
	 * Package-visible so freeing code in this class can release handles that are not owned by a
	 * Certificate object.
	 */
	native static void freeCert(long hCert);

	private native static long getDefaultCertificate(int purpose);

	private native static boolean isExtensionCrical(long hCert, byte[] oid);

	private native static long getPublicKey(long hCert, int purpose);

	private native static long getKeyPair(long hCert, int location,
			int purpose, byte[] pwd);

	private native static byte[] getStringAttribute(long hCert, int id);

	private native static byte[] findExtension(long hCert, byte[] oid);

	private native static byte[] getDEREncode(long hCert);

	private native static boolean hasExtension(long hCert, byte[] oid);

	private native static long[] buildCertPath(long l);

	private native static byte[] getPEMEncode(long hCert);

	private native static long getIntegerAttribute(long hCert, int id);

	private native static long newCert(byte[] buffer, int offset, int length);

	/**
	 * The three verify natives are instance methods, so they receive this object rather than only
	 * a handle.
	 */
	private native int verifyCert(int checkFlag, byte[] checkTime);

	private native static void setStringAttribute(long hCert, int id,
			byte[] value);

	private native static void setDefault(long hCert, int flag)
			throws PkiException;

	private native static long dupCert(long hCert);

	private native int verifyWithCrl(byte[] crl, byte[] checkTime);

	private native int verifyWithOcsp(byte[] url, long ocspCert);

	private native void setKeypair(long hCert, long hKeyPair);

}
