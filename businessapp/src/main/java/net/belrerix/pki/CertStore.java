/*
 * Wraps a native certificate store handle. The handle comes either from a store opened by storage
 * location and name, or from PFX bytes loaded with an optional password. Certificates are read by
 * index as new Certificate wrappers, and are added or deleted through their native handles. The
 * certificate count is cached, so getCertificateCount makes no native call. close releases the
 * handle and resets the count to -1.
 */
package net.belrerix.pki;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertStore {
	/**
	 * The storage location values and store name strings are passed to the public constructor,
	 * which converts the name to UTF-8 bytes.
	 */
	public final static int CURRENT_USER = 0;
	public final static int LOCAL_MACHINE = 1;
	public final static String MY = "my";
	public final static String CA = "ca";
	public final static String ROOT = "root";
	public final static String OTHERS = "others";

	private static native void closeStore(long hStore);

	private static native long getStoreCert(long hStore, int i);

	private static native int getStoreCertCount(long hStore);

	private static native long openStore(int nStorage, byte[] dwStoreName);

	private static native void addStoreCert(long hStore, long hCertificate);

	private static native void deleteStoreCert(long hStore, long hCertificate);

	/**
	 * Returns null instead of throwing in three cases: the password cannot be encoded, native
	 * loadPfx returns 0, or wrapping the store fails, in which case the opened store is closed
	 * first.
	 */
	public static CertStore loadPfx(byte[] pfx, String pwd) {
		CertStore certStore = null;
		final Logger logger = LoggerFactory.getLogger(CertStore.class);
		// The debug log records only whether a password was given, never its text.
		if (logger.isDebugEnabled()) {
			if (pwd == null) {
				logger.debug("Enter loadPfx(byte[]data,String pwd),no pwd");
			} else if (pwd.length() == 0) {
				logger.debug("Enter loadPfx(byte[]data,String pwd),pwd is empty");
			} else {
				logger.debug("Enter loadPfx(byte[]data,String pwd),has pwd");
			}
		}

		byte[] password;
		// A null password reaches native code as null, which is distinct from an empty password;
		// an empty one becomes a zero-length array.
		if (pwd == null) {
			password = null;
		} else {
			try {
				password = pwd.getBytes("UTF-8");
			} catch (Exception e) {
				logger.error("loadPfx(byte[]data,String pwd) throw exception", e);
				logger.debug("Leave loadPfx(byte[]data,String pwd),return null");
				return certStore;
			}
		}
		long hStore = loadPfx(pfx, password);
		if (hStore == 0) {
			logger.debug("Leave loadPfx(byte[]data,String pwd),return null");
		} else {
			try {
				certStore = new CertStore(hStore);
				logger.debug("Leave loadPfx(byte[]data,String pwd)");
			} catch (Exception e) {
				logger.error("loadPfx(byte[]data,String pwd) throw exception", e);
				logger.debug("Leave loadPfx(byte[]data,String pwd),return null");
				closeStore(hStore);
			}
		}
		return certStore;
	}

	private static native long loadPfx(byte[] data, byte[] pwd);

	static {
		System.loadLibrary("BelrerixJCrypto");
	}
	/**
	 * Package-visible native store handle, 0 when closed.
	 */
	long hStore = 0;

	/**
	 * -1 means no open store. The count is read when the store is opened and after each add or delete.
	 */
	private int count = -1;
	private final Logger logger = LoggerFactory.getLogger(CertStore.class);

	public CertStore(int storage, String name) throws PkiException {
		logger.debug("Enter CertStore(int type,String name),type={},name={}", storage, name);
		byte[] nameUtf8;
		try {
			nameUtf8 = name.getBytes("UTF-8");
		} catch (Exception e) {
			logger.error("CertStore(int type,String name) throw exception", e);			
			logger.debug("Leave CertStore(int type,String name)");
			throw new PkiException("Bad name Encode");
		}
		// The local hStore shadows the field until init stores it. A 0 handle throws JniException,
		// so no object is left without a store.
		long hStore = openStore(storage, nameUtf8);
		if (hStore == 0) {
			logger.debug("Leave CertStore(int type,String name),openStore return null");
			throw new JniException("Open Store Fail");
		}
		init(hStore);
		logger.debug("Leave CertStore(int type,String name)");
	}

	private CertStore(long hStore) {
		init(hStore);
	}

	private void init(long hStore) {
		this.hStore = hStore;
		// addCertificate and deleteCertificate refresh this cached value.
		this.count = getStoreCertCount(hStore);
	}

	public void close() {
		logger.debug("Enter close()");
		if (hStore != 0) {
			closeStore(hStore);
			hStore = 0;
			count = -1;
		}
		logger.debug("Leave close()");
	}

	/**
	 * Returns the cached value, which is -1 after close.
	 */
	public int getCertificateCount() {
		logger.debug("Enter getCertificateCount()");
		logger.debug("Leave getCertificateCount(),return {}", count);
		return count;
	}

	public Certificate getCertificate(int index) {
		logger.debug("Enter getCertificate(int index),index={}", index);
		// index is passed to native code unchecked, and a 0 handle for it returns null.
		long hCert = getStoreCert(hStore, index);
		if (hCert == 0) {
			logger.debug("Leave getCertificate(int index),return null");
			return null;
		} else {
			Certificate certificate = null;
			try {
				certificate = new Certificate(hCert);
				logger.debug("Leave getCertificate(int index)");
			} catch (Exception e) {
				logger.debug("getCertificate(int index) catch exception", e);
				logger.debug("Leave getCertificate(int index),return null");
				// The native certificate is freed when wrapping fails, and null is returned. On
				// PkiException, Certificate.init has already freed it.
				if (!(e instanceof PkiException))
					Certificate.freeCert(hCert);
			}
			return certificate;
		}
	}

	public void addCertificate(Certificate newCert) throws PkiException {
		logger.debug("Enter addCertificate(Certificate cert)");
		// Only newCert's raw handle reaches native code. A null newCert throws
		// NullPointerException before any native call.
		addStoreCert(hStore, newCert.hCert);
		count = getStoreCertCount(hStore);
		logger.debug("Leave addCertificate(Certificate cert)");
	}

	public void deleteCertificate(Certificate cert) throws PkiException {
		logger.debug("Enter deleteCertificate(Certificate cert)");
		// The certificate is identified by its native handle, and the count is then read again
		// from native code instead of being decremented.
		deleteStoreCert(hStore, cert.hCert);
		count = getStoreCertCount(hStore);
		logger.debug("Leave deleteCertificate(Certificate cert)");
	}
}
