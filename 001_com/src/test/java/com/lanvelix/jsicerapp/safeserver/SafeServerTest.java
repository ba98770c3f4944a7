package com.lanvelix.jsicerapp.safeserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvelix.jsicerapp.main.downloadlicense.downloadInit.DownloadLicenseInit;
import com.lanvelix.jsicerapp.phpkiTerminal.GenReqFunc;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.melvinix.phpkijni.SM2PublicKey;

import iie.dcs.securecore.SecureCoreDevice;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.data.ResultCode;

import java.io.File;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The secure-core clients on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SafeServerTest {
	private static final String CODE = "91310000MA1K000001";
	private static final String ID_CARD = "310101199001011234";
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final LicenseSafeServer license = new LicenseSafeServer();

	private String issueLicense() {
		Map<String, String> issued = license.issueLicense(ctx, "123456", CODE);
		assertEquals(issued.get("errorInfo"), "0", issued.get("errorCode"));
		return issued.get("basePubKey");
	}

	@Test
	public void loginSignatureVerifiesWithIssuedKeyAndWrongPinIsRefused() throws Exception {
		String basePubKey = issueLicense();
		Map<String, String> login = license.loginLicense(ctx, "123456", CODE);
		assertEquals("0", login.get("errorCode"));

		SM2PublicKey key = new SM2PublicKey(Base64Code.Decoder(basePubKey), 2);
		ECCPublicKeyBlob blob = new ECCPublicKeyBlob();
		blob.setXCoordinate(key.getxCoordinate());
		blob.setYCoordinate(key.getyCoordinate());
		ECCSignatureBlob signature = new ECCSignatureBlob();
		signature.setSignature(Base64Code.Decoder(login.get("strSignature")));
		assertEquals(ResultCode.SAR_OK,
				SecureCoreDevice.getInstance().SKF_ECCVerify(blob, login.get("hashtext").getBytes("UTF-8"), signature));
		DownloadLicenseInit init = new DownloadLicenseInit();
		assertEquals("0", init.getPubKey(CODE));
		assertEquals(basePubKey, init.basePubKey);

		Map<String, String> wrong = license.loginLicense(ctx, "654321", CODE);
		assertEquals("10010", wrong.get("errorCode"));
		assertFalse(wrong.containsKey("strSignature"));
		assertEquals("10010", license.modifyPin(ctx, "654321", "111111").get("errorCode"));
	}

	@Test
	public void cancelRemovesContainerFromList() {
		issueLicense();
		assertEquals("0", license.enumContainer(ctx, "company").get("errorCode"));
		assertTrue(license.getEnumContainerList().contains(CODE));
		assertEquals("0", license.cancelLicense(ctx, CODE).get("errorCode"));
		license.enumContainer(ctx, "company");
		assertFalse(license.getEnumContainerList().contains(CODE));
		assertNotEquals("0", license.loginLicense(ctx, "123456", CODE).get("errorCode"));
	}

	@Test
	public void certificateExportFailsBeforeImport() throws Exception {
		CertSafeServer cert = new CertSafeServer();
		Map<String, String> issued = cert.issueCert(ctx, "123456", ID_CARD);
		assertEquals("0", issued.get("errorCode"));
		String p10 = new GenReqFunc().genCertRequest(issued.get("basePubKey"), issued.get("strSignature"), "张三", "上海市",
				"上海市", "模拟测试中心", ID_CARD, "123@com.cn");
		CertificationRequest request = CertificationRequest.getInstance(ASN1Object.fromByteArray(Base64Code.Decoder(p10)));
		assertTrue(request.getCertificationRequestInfo().getSubject().toString().contains(ID_CARD));

		CommConstant.cert = "";
		assertNotEquals("0", cert.exportCert(ctx, ID_CARD).get("errorCode"));
		assertEquals("", CommConstant.cert);
		assertEquals("0", cert.importCert(ctx, ID_CARD, "MIIBcert").get("errorCode"));
		assertEquals("0", cert.exportCert(ctx, ID_CARD).get("errorCode"));
		assertEquals("MIIBcert", CommConstant.cert);
	}

	@Test
	public void recoveryRestoresBackedUpRootKey() {
		issueLicense();
		CommonSafeServer common = new CommonSafeServer();
		String keyID = common.backupsSafeKey(ctx).get("keyID");
		assertTrue(new File(ctx.getFilesDir(), "securecore/rootkey").delete());
		assertNotEquals("0", common.backupsSafeKey(ctx).get("errorCode"));

		assertEquals("10010", common.recoverySafeKey(ctx, "654321", keyID).get("errorCode"));
		assertEquals("0", common.recoverySafeKey(ctx, "123456", keyID).get("errorCode"));
		assertEquals(keyID, common.backupsSafeKey(ctx).get("keyID"));
		assertEquals("0", common.recoveryContainerKey(ctx, "123456", "safeLicense", CODE).get("errorCode"));
		assertEquals("0", license.loginLicense(ctx, "123456", CODE).get("errorCode"));
	}
}
