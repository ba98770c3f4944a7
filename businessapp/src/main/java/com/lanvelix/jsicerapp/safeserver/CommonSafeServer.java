package com.lanvelix.jsicerapp.safeserver;

import android.content.Context;

import iie.dcs.securecore.cls.ILocalDevice;

import java.util.Map;

/**
 * The secure module's root key, which guards every key: its id for the backup record, and
 * recovery on a new or reset phone. Each method returns errorCode ("0" on success) and errorInfo,
 * plus the keys named on it.
 */
public class CommonSafeServer {
	/** The root key id to record for a later recovery: keyID. */
	public Map<String, String> backupsSafeKey(Context context) {
		Map<String, String> map = SafeCore.result();
		try {
			ILocalDevice device = SafeCore.device(context);
			SafeCore.needRootKey(device);
			String keyID = device.GetRootKeyID();
			if (keyID == null || keyID.length() == 0) {
				throw new SafeCore.Fail("1001", "安全模块密钥标识获取失败");
			}
			map.put("keyID", keyID);
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Brings back the root key of the recorded id under its PIN. */
	public Map<String, String> recoverySafeKey(Context context, String pin, String keyID) {
		Map<String, String> map = SafeCore.result();
		try {
			SafeCore.check(SafeCore.device(context).RecoveryRootKey(keyID, pin), "1001", "安全模块密钥恢复失败");
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}

	/** Puts back the application and container of a recovered key; with no names there is none to restore. */
	public Map<String, String> recoveryContainerKey(Context context, String pin, String appName, String containerName) {
		Map<String, String> map = SafeCore.result();
		if (appName.length() == 0) {
			return map;
		}
		try {
			SafeCore.issue(context, appName, pin, containerName, true, null);
		} catch (Exception e) {
			SafeCore.fail(map, e);
		}
		return map;
	}
}
