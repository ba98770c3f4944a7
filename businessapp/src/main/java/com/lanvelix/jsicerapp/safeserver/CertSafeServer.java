package com.lanvelix.jsicerapp.safeserver;

import android.content.Context;

import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;

import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.cls.ILocalDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Personal certificates in the secure module: application "safeCert", one container per ID number
 * holding the key pair and its certificate. Each method returns errorCode ("0" on success) and
 * errorInfo, plus the keys named on it.
 */
public class CertSafeServer {
	private List<String> enumContainerList = new ArrayList<String>();

	/** Lists the ID numbers that hold a certificate key; read them with getEnumContainerList. */
	public Map<String, Object> enumContainer(Context context, String type) {
		Map<String, Object> map = new HashMap<String, Object>(SafeCore.result());
		try {
			enumContainerList = SafeCore.enumContainer(context, SafeCore.appOf(type));
		} catch (Exception e) {
			enumContainerList = new ArrayList<String>();
			SafeCore.fail(map, e);
		}
		return map;
	}

	public List<String> getEnumContainerList() {
		return enumContainerList;
	}

	/**
	 * New key pair for the ID number: basePubKey, and strSignature, the key's signature over its own
	 * ASN.1 public key, which the PKCS#10 request carries.
	 */
	public Map<String, String> issueCert(Context context, final String pin, String idCard) {
		final Map<String, String> map = SafeCore.result();
		try {
			String basePubKey = SafeCore.issue(context, SafeCore.APP_CERT, pin, idCard, false, new SafeCore.ContainerJob() {
				@Override
				public void run(ILocalDevice device, ILocalApplication app, ILocalContainer container) throws Exception {
					map.put("strSignature", SafeCore.sign(container, pin, Base64Code.Decoder(SafeCore.publicKey(container))));
				}
			});
			map.put("basePubKey", basePubKey);
		} catch (Exception e) {
			map.remove("strSignature");
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Stores the issued certificate (Base64) in the ID number's container. */
	public Map<String, String> importCert(Context context, String idCard, final String cert) {
		Map<String, String> map = SafeCore.result();
		try {
			SafeCore.inContainer(context, SafeCore.APP_CERT, idCard, new SafeCore.ContainerJob() {
				@Override
				public void run(ILocalDevice device, ILocalApplication app, ILocalContainer container) throws Exception {
					SafeCore.check(container.SKF_ImportCertificate(true, Base64Code.Decoder(cert)), "1010", "安全模块导入证书失败");
				}
			});
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Reads the ID number's certificate into CommConstant.cert (Base64). */
	public Map<String, String> exportCert(Context context, String idCard) {
		Map<String, String> map = SafeCore.result();
		try {
			SafeCore.inContainer(context, SafeCore.APP_CERT, idCard, new SafeCore.ContainerJob() {
				@Override
				public void run(ILocalDevice device, ILocalApplication app, ILocalContainer container) throws Exception {
					CommConstant.cert = Base64Code.Encode(SafeCore.exportCertificate(container, "1011", "安全模块中没有数字证书"));
				}
			});
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Signs a fresh login text with the certificate key: hashtext and strSignature. */
	public Map<String, String> loginCert(Context context, String pin, String idCard) {
		return SafeCore.login(context, SafeCore.APP_CERT, idCard, pin);
	}

	/** Removes the ID number's container with its key and certificate. */
	public Map<String, String> cancelCert(Context context, String idCard) {
		return SafeCore.cancel(context, SafeCore.APP_CERT, idCard);
	}
}
