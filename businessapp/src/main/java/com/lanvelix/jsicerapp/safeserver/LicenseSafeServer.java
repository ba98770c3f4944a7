package com.lanvelix.jsicerapp.safeserver;

import android.content.Context;

import com.lanvelix.jsicerapp.utils.CommConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Licence keys in the secure module: application "safeLicense", one container per unified social
 * credit code (see DownloadLicenseInit.getPubKey). Each method returns errorCode ("0" on success)
 * and errorInfo, plus the keys named on it.
 */
public class LicenseSafeServer {
	private List<String> enumContainerList = new ArrayList<String>();

	/** Lists the licence containers ("person" lists the certificate ones); read them with getEnumContainerList. */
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

	/** New licence key pair for the company; basePubKey is its public key. */
	public Map<String, String> issueLicense(Context context, String pin, String societyCode) {
		Map<String, String> map = SafeCore.result();
		try {
			map.put("basePubKey", SafeCore.issue(context, SafeCore.APP_LICENSE, pin, societyCode, false, null));
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Signs a fresh login text with the licence key: hashtext and strSignature. */
	public Map<String, String> loginLicense(Context context, String pin, String societyCode) {
		return SafeCore.login(context, SafeCore.APP_LICENSE, societyCode, pin);
	}

	/** Signs the text with the company's licence key, or for "person" with the certificate key of that ID number. */
	public Map<String, String> signLicenseAndCert(Context context, String signType, String code, String pin, String originalText) {
		return SafeCore.signText(context, SafeCore.appOf(signType), code, pin, originalText);
	}

	/** Signs for a scanned authorization: E1001 with the logged-in licence, D1001 with the logged-in certificate. */
	public Map<String, String> authorizeSignLicenseAndeCert(Context context, String loginType, String pin, String originalText) {
		if ("D1001".equals(loginType)) {
			return SafeCore.signText(context, SafeCore.APP_CERT, CommConstant.safeCertNo, pin, originalText);
		}
		return SafeCore.signText(context, SafeCore.APP_LICENSE, CommConstant.safeZZNo, pin, originalText);
	}

	/** Removes the company's licence container. */
	public Map<String, String> cancelLicense(Context context, String societyCode) {
		return SafeCore.cancel(context, SafeCore.APP_LICENSE, societyCode);
	}

	/** Changes the PIN of the module's root key, which guards every key. */
	public Map<String, String> modifyPin(Context context, String oldPin, String newPin) {
		Map<String, String> map = SafeCore.result();
		try {
			SafeCore.check(SafeCore.device(context).ChangePIN(oldPin, newPin), "1009", "修改PIN码失败");
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}
}
