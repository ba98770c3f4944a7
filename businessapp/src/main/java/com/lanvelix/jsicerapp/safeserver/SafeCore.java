package com.lanvelix.jsicerapp.safeserver;

import android.content.Context;

import com.lanvelix.jsicerapp.utils.Base64Code;
import com.melvinix.phpkijni.SM2PublicKey;

import iie.dcs.securecore.SecureCoreDevice;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.cls.ILocalDevice;
import iie.dcs.securecore.data.PLong;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.data.SMAlgorithm;
import iie.dcs.securecore.excep.SecureCoreException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The steps the safeserver classes share over the secure module: one application per kind of key
 * ("safeLicense" for licences, "safeCert" for personal certificates, "safeEntrust" for
 * authorization letters), one container per owner (credit code, ID number, uniqueID), the signing
 * key of a container, its public key as Base64 of the ASN.1 SM2 key (as DownloadLicenseInit
 * builds it), signatures as Base64 of R||S over the text. Every result map carries errorCode ("0"
 * on success) and errorInfo. Error codes follow DownloadLicenseInit: 1001 root key, 1002
 * application, 1004 container, 1005 public key export, 1006 key conversion; a wrong PIN is 10010.
 */
final class SafeCore {
	static final String APP_LICENSE = "safeLicense";
	static final String APP_CERT = "safeCert";
	static final String APP_ENTRUST = "safeEntrust";
	/** The user PIN type of SKF_VerifyPIN. */
	private static final long USER_PIN = 1;

	/** Ends a step with its errorCode and errorInfo. */
	static final class Fail extends Exception {
		final String code;

		Fail(String code, String info) {
			super(info);
			this.code = code;
		}
	}

	/** A job over one container, run with the application and the container open. */
	interface ContainerJob {
		void run(ILocalDevice device, ILocalApplication app, ILocalContainer container) throws Exception;
	}

	private SafeCore() {
	}

	/** Application of a login type: "person" keys sit in the certificate application. */
	static String appOf(String type) {
		return "person".equals(type) ? APP_CERT : APP_LICENSE;
	}

	static Map<String, String> result() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("errorCode", "0");
		map.put("errorInfo", "成功");
		return map;
	}

	static void fail(Map<String, ? super String> map, Exception e) {
		if (e instanceof Fail) {
			map.put("errorCode", ((Fail) e).code);
			map.put("errorInfo", e.getMessage());
		} else {
			map.put("errorCode", "1000");
			map.put("errorInfo", "安全模块操作异常：" + e);
		}
	}

	static ILocalDevice device(Context context) throws Fail {
		ILocalDevice device = SecureCoreDevice.getInstance();
		ResultCode rc = device.Initialize(context);
		if (rc != ResultCode.SAR_OK) {
			throw new Fail("1000", "安全模块初始化失败：" + rc);
		}
		return device;
	}

	/** Fails with the PIN code 10010 for PIN results, else with the given code. */
	static void check(ResultCode rc, String code, String info) throws Fail {
		if (rc == ResultCode.SAR_OK) {
			return;
		}
		if (rc == ResultCode.SAR_PININCORRECT || rc == ResultCode.SAR_PINERR || rc == ResultCode.SAR_PINLOCKED
				|| rc == ResultCode.SAR_PININVALID || rc == ResultCode.SAR_PINLENRANGE) {
			throw new Fail("10010", rc.toString());
		}
		throw new Fail(code, info + "：" + rc);
	}

	static void needRootKey(ILocalDevice device) throws Fail {
		if (device.CheckRootKeyExistence() != ResultCode.SAR_OK) {
			throw new Fail("1001", "安全模块密钥已被破坏，请安全退出应用");
		}
	}

	static ILocalApplication openApp(ILocalDevice device, String appName, boolean create) throws Fail {
		try {
			return device.SKF_OpenApplication(appName);
		} catch (SecureCoreException e) {
			if (create) {
				try {
					return device.SKF_CreateApplication(appName);
				} catch (SecureCoreException e2) {
					e = e2;
				}
			}
			throw new Fail("1002", "打开应用失败：" + e);
		}
	}

	static void close(ILocalApplication app, ILocalContainer container) {
		if (container != null) {
			container.SKF_CloseContainer();
		}
		if (app != null) {
			app.SKF_CloseApplication();
		}
	}

	/** Opens application and container (both must exist) and runs the job in between. */
	static void inContainer(Context context, String appName, String containerName, ContainerJob job) throws Exception {
		ILocalDevice device = device(context);
		needRootKey(device);
		ILocalApplication app = openApp(device, appName, false);
		ILocalContainer container = null;
		try {
			try {
				container = app.SKF_OpenContainer(containerName);
			} catch (SecureCoreException e) {
				throw new Fail("1004", "打开容器失败：" + e);
			}
			job.run(device, app, container);
		} finally {
			close(app, container);
		}
	}

	/** Names of the containers of an application; an application not yet made has none. */
	static List<String> enumContainer(Context context, String appName) throws Fail {
		ILocalDevice device = device(context);
		List<String> apps = new ArrayList<String>();
		check(device.SKF_EnumApplication(apps), "1002", "枚举应用失败");
		List<String> names = new ArrayList<String>();
		if (apps.contains(appName)) {
			ILocalApplication app = openApp(device, appName, false);
			try {
				check(app.SKF_EnumContainer(names), "1004", "枚举容器失败");
			} finally {
				close(app, null);
			}
		}
		return names;
	}

	/**
	 * A new signing key pair in the owner's container (made with the root key if the module has
	 * none yet, else under the module's PIN only; with keep, a key pair already there stays);
	 * returns its public key as basePubKey.
	 */
	static String issue(Context context, String appName, String pin, String containerName, boolean keep, ContainerJob then)
			throws Exception {
		ILocalDevice device = device(context);
		if (device.CheckRootKeyExistence() != ResultCode.SAR_OK) {
			check(device.GenerateRootKey(pin), "1001", "安全模块密钥生成失败");
		}
		ILocalApplication app = openApp(device, appName, true);
		ILocalContainer container = null;
		try {
			check(app.SKF_VerifyPIN(USER_PIN, pin, new PLong()), "1001", "PIN码校验失败");
			try {
				container = app.SKF_CreateContainer(containerName);
			} catch (SecureCoreException e) {
				try {
					container = app.SKF_OpenContainer(containerName);
				} catch (SecureCoreException e2) {
					throw new Fail("1004", "创建容器失败：" + e);
				}
			}
			if (!keep || container.SKF_CheckKeyPairExistence(true) != ResultCode.SAR_OK) {
				check(container.SKF_GenECCKeyPair(SMAlgorithm.SGD_SM2_1.value(), new ECCPublicKeyBlob()), "1003", "生成密钥失败");
			}
			String basePubKey = publicKey(container);
			if (then != null) {
				then.run(device, app, container);
			}
			return basePubKey;
		} finally {
			close(app, container);
		}
	}

	/** The container's signing public key, Base64 of its ASN.1 form. */
	static String publicKey(ILocalContainer container) throws Fail {
		ECCPublicKeyBlob blob = new ECCPublicKeyBlob();
		try {
			byte[] exported = container.SKF_ExportPublicKey(true);
			if (exported == null || !blob.setKey(exported)) {
				throw new Fail("1007", "证书公钥获取失败");
			}
		} catch (SecureCoreException e) {
			throw new Fail("1005", "公钥导出失败：" + e);
		}
		try {
			SM2PublicKey key = new SM2PublicKey();
			key.setxCoordinate(blob.getXCoordinate());
			key.setyCoordinate(blob.getYCoordinate());
			return Base64Code.Encode(key.getAsnBPublicKey());
		} catch (Exception e) {
			throw new Fail("1006", "证书公钥转换失败");
		}
	}

	/** What the container's signing certificate slot holds. */
	static byte[] exportCertificate(ILocalContainer container, String code, String info) throws Fail {
		byte[] data;
		try {
			data = container.SKF_ExportCertificate(true);
		} catch (SecureCoreException e) {
			throw new Fail(code, info + "：" + e);
		}
		if (data == null || data.length == 0) {
			throw new Fail(code, info);
		}
		return data;
	}

	/** Signs the text with the container's key under the PIN. */
	static String sign(ILocalContainer container, String pin, byte[] data) throws Exception {
		ECCSignatureBlob signature = new ECCSignatureBlob();
		check(container.SKF_ECCHashAndSignData(pin, data, signature), "1008", "签名失败");
		return Base64Code.Encode(signature.toByteArray());
	}

	static String sign(Context context, String appName, String containerName, final String pin, final String text)
			throws Exception {
		final String[] out = new String[1];
		inContainer(context, appName, containerName, new ContainerJob() {
			@Override
			public void run(ILocalDevice device, ILocalApplication app, ILocalContainer container) throws Exception {
				out[0] = sign(container, pin, text.getBytes("UTF-8"));
			}
		});
		return out[0];
	}

	/** Login: signs a fresh random text from the module; puts hashtext and strSignature. */
	static Map<String, String> login(Context context, String appName, String containerName, String pin) {
		Map<String, String> map = result();
		try {
			byte[] random = new byte[32];
			check(device(context).SKF_GenRandom(random), "1000", "随机数产生失败");
			StringBuilder hashtext = new StringBuilder();
			for (byte b : random) {
				hashtext.append(String.format("%02X", b));
			}
			map.put("strSignature", sign(context, appName, containerName, pin, hashtext.toString()));
			map.put("hashtext", hashtext.toString());
		} catch (Exception e) {
			fail(map, e);
		}
		return map;
	}

	static Map<String, String> signText(Context context, String appName, String containerName, String pin, String text) {
		Map<String, String> map = result();
		try {
			map.put("strSignature", sign(context, appName, containerName, pin, text));
		} catch (Exception e) {
			fail(map, e);
		}
		return map;
	}

	static Map<String, String> cancel(Context context, String appName, String containerName) {
		Map<String, String> map = result();
		try {
			ILocalApplication app = openApp(device(context), appName, false);
			try {
				check(app.SKF_DeleteContainer(containerName), "1004", "删除容器失败");
			} finally {
				close(app, null);
			}
		} catch (Exception e) {
			fail(map, e);
		}
		return map;
	}
}
