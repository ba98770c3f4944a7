/*
 * Drives AppInterfaceActivity the way an outside app would. call builds the dispatcher's intent,
 * follow starts the interface screen it asked for, and answer waits for that screen to start the
 * caller's registered activity and returns the ResultBundle it carried. Most tests first put a
 * licence on the phone with holdLicence. The signing and verifying tests also write
 * setAddress.txt, because those screens talk to the local server. Success fields, the error codes
 * -1, -2 and 10005, and an unknown interface name are checked.
 */
package com.lanvelix.jsicerapp.appinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.AppHarness;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.LicenseEntityActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.LicenseEntityForInfoActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.LicenseInfoActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.SignatureInfoActivity;
import com.lanvelix.jsicerapp.appinterface.appInterfaceImpl.VerifySignActivity;
import com.lanvelix.jsicerapp.phpkiTerminal.GenReqFunc;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Other apps call AppInterfaceActivity; each interface answers the calling app's screen. */
public class AppInterfaceTest extends AppHarness {

    /**
     * Package and activity that every answer must target; callerApp registers this component
     * before each test so the answer intent names a known activity.
     */
    private static final String CALLER = "com.example.caller";
    private static final String CALLER_SCREEN = CALLER + ".AnswerActivity";
    /**
     * Used as the certificate's serial, as the person signer's code and inside the certificate
     * token in personSignatureUsesThePersonsCertificate.
     */
    private static final String ID_CARD = "310101198001010011";

    @Before
    public void callerApp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName(CALLER, CALLER_SCREEN));
    }

    /** The calling app's intent: interfaceName, where to answer, then key-value pairs. */
    private static Activity call(String interfaceName, String... args) {
        // The dispatcher's routing keys come first, then the extra pairs as flat strings, e.g.
        // call("X", "signType", "company") adds signType=company; an odd number of args throws
        // ArrayIndexOutOfBoundsException at args[i + 1].
        Bundle bundle = new Bundle();
        bundle.putString("interfaceName", interfaceName);
        bundle.putString("returnPath", CALLER);
        bundle.putString("className", CALLER_SCREEN);
        for (int i = 0; i < args.length; i += 2) {
            bundle.putString(args[i], args[i + 1]);
        }
        // The whole Bundle travels under the single extra "bundle", not as separate intent extras.
        return Robolectric.buildActivity(AppInterfaceActivity.class, new Intent().putExtra("bundle", bundle))
                .setup().get();
    }

    /** The ResultBundle the screen started the caller's screen with; the screen is done. */
    private static Bundle answer(Activity screen) {
        // The answer may come only after background work posts back, so this polls first; peek
        // leaves the intent queued for getNextStartedActivity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName(CALLER, CALLER_SCREEN), sent.getComponent());
        // A screen that has answered must also be finishing.
        assertTrue(screen.isFinishing());
        return sent.getBundleExtra("ResultBundle");
    }

    private static void assertLicenceFields(Bundle answer) {
        // "0" is the success code, and the other values are the seeded company's record on the
        // server.
        assertEquals("0", answer.getString("errorCode"));
        assertEquals(COMPANY_NAME, answer.getString("companyName"));
        assertEquals(COMPANY_CODE, answer.getString("companyCode"));
        assertEquals("张三", answer.getString("legalPerson"));
        assertEquals("上海市浦东新区示例路1号", answer.getString("companyAddress"));
    }

    /**
     * Only the signer's type, code and name vary; the system, business, explanation and original
     * text are fixed for every signing call.
     */
    private static SignatureInfoActivity signScreen(String signType, String code, String name) {
        return follow(call("SignatureInfoActivity", "signType", signType, "societyCode", code, "companyName", name,
                "systemName", "网上登记系统", "businessName", "设立登记", "signExplain", "签署申请书", "originalText",
                "申请书原文"), SignatureInfoActivity.class);
    }

    /**
     * Types the harness PIN into the PIN field and confirms, then returns the ResultBundle the
     * caller receives.
     */
    private static Bundle sign(SignatureInfoActivity screen) {
        ((EditText) screen.findViewById(R.id.tv_pin)).setText(PIN);
        screen.findViewById(R.id.confirmBtn).performClick();
        return answer(screen);
    }

    @Test
    public void licenceInfoAnswersTheFieldsOfThePhonesLicence() throws Exception {
        holdLicence();
        assertLicenceFields(answer(follow(call("LicenseInfoActivity"), LicenseInfoActivity.class)));
    }

    @Test
    public void licenceEntityAnswersThePhonesLicenceText() throws Exception {
        String licence = holdLicence();
        Bundle answer = answer(follow(call("LicenseEntityActivity"), LicenseEntityActivity.class));
        assertEquals("0", answer.getString("errorCode"));
        assertEquals(licence, answer.getString("licenseEntity"));
    }

    @Test
    public void licenceEntityForInfoAnswersTheFieldsOfTheCallersLicence() throws Exception {
        String licence = holdLicence();
        // Deleting license.txt shows that this interface builds its answer from the licenceEntity
        // the caller passed, not from the phone's file.
        new FileHelper(RuntimeEnvironment.getApplication()).deleteSDFile("license.txt");
        assertLicenceFields(answer(follow(call("LicenseEntityForInfoActivity", "licenseEntity", licence),
                LicenseEntityForInfoActivity.class)));
    }

    @Test
    public void verifySignChecksTheSignatureWithTheServer() throws Exception {
        String licence = holdLicence();
        writeAddress();
        Context ctx = RuntimeEnvironment.getApplication();
        // Signs the text directly in the secure module's company container, producing the
        // signature a caller would hold.
        String signature = new LicenseSafeServer().signLicenseAndCert(ctx, "company", COMPANY_CODE, PIN, "原文")
                .get("strSignature");
        Bundle good = answer(follow(call("VerifySignActivity", "originalText", "原文", "signatureValue", signature,
                "license", licence), VerifySignActivity.class));
        assertEquals("0", good.getString("errorCode"));
        assertEquals("验签成功", good.getString("errorInfo"));

        // The same signature over changed text must fail with 10005 and an errorInfo that starts
        // with the verify-failed prefix.
        Bundle bad = answer(follow(call("VerifySignActivity", "originalText", "改过的原文", "signatureValue", signature,
                "license", licence), VerifySignActivity.class));
        assertEquals("10005", bad.getString("errorCode"));
        assertTrue(bad.getString("errorInfo"), bad.getString("errorInfo").startsWith("验签失败，"));
    }

    @Test
    public void companySignatureIsVerifiedAndAnswered() throws Exception {
        String licence = holdLicence();
        writeAddress();
        SignatureInfoActivity screen = signScreen("company", COMPANY_CODE, COMPANY_NAME);
        // The system name passed in the call is shown on the signing screen before the PIN is
        // entered.
        assertEquals("网上登记系统", ((TextView) screen.findViewById(R.id.tv_system)).getText().toString());
        Bundle answer = sign(screen);
        assertEquals(answer.getString("errorInfo"), "0", answer.getString("errorCode"));
        assertEquals(licence, answer.getString("licenseEntity"));
        assertTrue(answer.getString("strSignature").length() > 0);
    }

    @Test
    public void personSignatureUsesThePersonsCertificate() throws Exception {
        holdLicence();
        writeAddress();
        Context ctx = RuntimeEnvironment.getApplication();
        // The certificate token is "T" followed by the ID card number.
        String token = "T" + ID_CARD;
        // The person signer needs a certificate in the module, so this sets one up: a key for the
        // ID card, a certificate request built from its public key, the server's certificate
        // (buss_id 203) imported back into the module, and the download recorded (205).
        Map<String, String> key = new CertSafeServer().issueCert(ctx, PIN, ID_CARD);
        String p10 = new GenReqFunc().genCertRequest(key.get("basePubKey"), key.get("strSignature"), "张三", "上海",
                "上海", "个人", ID_CARD, "");
        String cert = post("queryCert.action", "203", "token", token, "certSN", ID_CARD, "certP10", p10)
                .getString("certEntity");
        assertEquals("0", new CertSafeServer().importCert(ctx, ID_CARD, cert).get("errorCode"));
        post("queryCert.action", "205", "token", token, "downloadCode", "0");

        Bundle answer = sign(signScreen("person", ID_CARD, "张三"));
        assertEquals(answer.getString("errorInfo"), "0", answer.getString("errorCode"));
    }

    @Test
    public void withoutALicenceFileTheLicenceInterfacesAnswerMinusOne() {
        writeAddress();
        // Without holdLicence there is no license.txt, so the licence-info, licence-text and
        // company-signing screens each answer -1 with the no-licence message.
        for (Activity screen : new Activity[] {follow(call("LicenseInfoActivity"), LicenseInfoActivity.class),
                follow(call("LicenseEntityActivity"), LicenseEntityActivity.class),
                signScreen("company", COMPANY_CODE, COMPANY_NAME)}) {
            Bundle answer = answer(screen);
            assertEquals("-1", answer.getString("errorCode"));
            assertEquals("该手机中无电子营业执照", answer.getString("errorInfo"));
        }
    }

    @Test
    public void aCompanyNotOnThisPhoneIsRefused() throws Exception {
        holdLicence();
        writeAddress();
        // The phone holds only the seeded company's licence, so signing for another company code
        // is answered -2.
        Bundle answer = answer(signScreen("company", "91320000MA1FL0002B", "江苏样例贸易有限公司"));
        assertEquals("-2", answer.getString("errorCode"));
        assertEquals("本手机无当前企业的电子营业执照", answer.getString("errorInfo"));
    }

    @Test
    public void anUnknownInterfaceStartsNothing() {
        // With an unrecognised interfaceName the dispatcher starts no screen and does not finish.
        Activity dispatcher = call("PayActivity");
        assertNull(shadowOf(dispatcher).getNextStartedActivity());
        assertFalse(dispatcher.isFinishing());
    }
}
