package com.lanvelix.jsicerapp.safeserver;

import android.content.Context;

import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.cls.ILocalDevice;

import java.util.Map;

/**
 * Authorization letters in the secure module: application "safeEntrust", per uniqueID a container
 * with the entrusted person's key and, in its certificate slot, the letter (authCer) issued for
 * that key. Each method returns errorCode ("0" on success) and errorInfo, plus the keys named on
 * it.
 */
public class EntrustSafeServer {
	/** New key pair for the letter: basePubKey. */
	public Map<String, String> issueEntrustContent(Context context, String pin, String uniqueID) {
		Map<String, String> map = SafeCore.result();
		try {
			map.put("basePubKey", SafeCore.issue(context, SafeCore.APP_ENTRUST, pin, uniqueID, false, null));
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Stores the letter received for the key, replacing an earlier one. */
	public Map<String, String> importEntrustConten(Context context, String uniqueID, final String content) {
		Map<String, String> map = SafeCore.result();
		try {
			SafeCore.inContainer(context, SafeCore.APP_ENTRUST, uniqueID, new SafeCore.ContainerJob() {
				@Override
				public void run(ILocalDevice device, ILocalApplication app, ILocalContainer container) throws Exception {
					SafeCore.check(container.SKF_ImportCertificate(true, content.getBytes("UTF-8")), "1012", "安全模块导入授权书失败");
				}
			});
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Reads the stored letter: entrustConten. */
	public Map<String, String> exportEntrustConten(Context context, String uniqueID) {
		final Map<String, String> map = SafeCore.result();
		try {
			SafeCore.inContainer(context, SafeCore.APP_ENTRUST, uniqueID, new SafeCore.ContainerJob() {
				@Override
				public void run(ILocalDevice device, ILocalApplication app, ILocalContainer container) throws Exception {
					map.put("entrustConten", new String(SafeCore.exportCertificate(container, "1013", "安全模块中没有授权书"), "UTF-8"));
				}
			});
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Signs the text with the letter's key: strSignature. */
	public Map<String, String> entrustContentSign(Context context, String uniqueID, String pin, String originalText) {
		return SafeCore.signText(context, SafeCore.APP_ENTRUST, uniqueID, pin, originalText);
	}
}
