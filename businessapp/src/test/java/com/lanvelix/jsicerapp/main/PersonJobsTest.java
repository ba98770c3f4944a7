/*
 * Runs the person tab's certificate jobs under Robolectric: downloading a certificate into the
 * CertSafeServer module, listing and cancelling it, logging in with it, resending a kept request,
 * and signing documents. The tests mix screen clicks with direct server calls through post and
 * answer and direct CertSafeServer calls. They use these either to set up a state or to check one
 * the screens do not show. A login's outcome is read afterwards from login_flag in SPUtil,
 * CommConstant.safeCertNo and the header text.
 */
package com.lanvelix.jsicerapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.login.personlogin.PersonLoginActivity;
import com.lanvelix.jsicerapp.login.personlogin.safecore.SafeVerifyLogin;
import com.lanvelix.jsicerapp.main.Demo.PDFPicture;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadCertActivity;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadedCertInfoActivity;
import com.lanvelix.jsicerapp.main.downloadcert.downloaded.DownloadedListActivity;
import com.lanvelix.jsicerapp.main.electronicsignature.SignatureInfoActivity;
import com.lanvelix.jsicerapp.main.electronicsignature.SignatureInfoAndHandSignActivity;
import com.lanvelix.jsicerapp.main.handsign.HandSignActivity;
import com.lanvelix.jsicerapp.main.manageee.ManageEEActivity;
import com.lanvelix.jsicerapp.phpkiTerminal.GenReqFunc;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The person tab's certificate, login and signature jobs on the stand-ins. */
public class PersonJobsTest extends PersonSteps {

    /**
     * Returns the label of the row's btn_confirm. The tests expect 注销 (cancel) for a certificate
     * already downloaded, and 下载 (download) for a request still waiting to be fetched.
     */
    private static String rowButton(DownloadedListActivity list, int position) {
        return ((TextView) row((ListView) list.findViewById(R.id.signRecordListView), position)
                .findViewById(R.id.btn_confirm)).getText().toString();
    }

    @Test
    public void aPhoneWithoutVerifiedApplicationGetsTheVerificationTilesOrNoCertificate() {
        // The device id is changed and main is then rebuilt, so the new MainActivity starts with
        // that id in place.
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId("860000000000002");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickPersonTile(R.id.certApply);
        DownloadCertActivity tiles = next(main, DownloadCertActivity.class);
        tiles.findViewById(R.id.verifyNamePhone).performClick();
        // The toast is read at once because this tile opens no screen.
        assertEquals("手机实名认证，正在开发尽请期待", ShadowToast.getTextOfLatestToast());
        clickPersonTile(R.id.certFind);
        // On this phone certFind ends in the no-certificate toast and not in a list.
        waitForToast("当前手机无数字证书");
    }

    @Test
    public void certificateDownloadPutsTheIssuedCertificateInTheModule() throws Exception {
        downloadCertificate(0);
        // exportCert giving errorCode 0 for ZHANG shows the issued certificate is in the module.
        assertEquals("0", new CertSafeServer().exportCert(main, ZHANG).get("errorCode"));
        // The server recorded the download: the phone's list now offers cancellation.
        clickPersonTile(R.id.certFind);
        assertEquals("注销", rowButton(next(main, DownloadedListActivity.class), 0));
    }

    @Test
    public void certificateLoginShowsTheHolderInTheHeader() throws Exception {
        downloadCertificate(0);
        PersonLoginActivity login = personLogin(0);
        // The spinner preselects the downloaded certificate's id in the masked form that
        // Common.replaceIDCard produces.
        assertEquals(Common.replaceIDCard(ZHANG), ((Spinner) login.findViewById(R.id.idCardSpinner)).getSelectedItem());
        login.findViewById(R.id.qylogin).performClick();
        // An empty PIN is refused by a toast read at once, before any screen opens.
        assertEquals("用户PIN码为空，请输入PIN码", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.loginPin)).setText("123456");
        login.findViewById(R.id.qylogin).performClick();
        SafeVerifyLogin verify = next(login, SafeVerifyLogin.class);
        waitForToast("登录成功");
        assertEquals("张三", headerAfter(verify));
        // A successful login stores true under login_flag and puts ZHANG into
        // CommConstant.safeCertNo.
        assertEquals("true", SPUtil.getData(main, "login_flag"));
        assertEquals(ZHANG, CommConstant.safeCertNo);
    }

    @Test
    public void certificateLoginWithAWrongPinFails() throws Exception {
        downloadCertificate(0);
        // certificateLogin returns without waiting, so the test waits for the failure itself and
        // checks only the 登录失败： prefix.
        SafeVerifyLogin verify = certificateLogin("654321");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败："));
        assertEquals("false", SPUtil.getData(main, "login_flag"));
        headerAfter(verify);
        // After a failed login the left header must still read 登录 (log in).
        assertEquals("登录", ((TextView) main.findViewById(R.id.text_left)).getText().toString());
    }

    @Test
    public void certificateLoginIsRefusedOnceTheServerCancelledTheCertificate() throws Exception {
        downloadCertificate(0);
        // The certificate is still in the module, and only the server-side post is made before
        // logging in. The exact toast then shows the login was refused because the certificate was
        // cancelled, and login_flag stays false.
        post("queryCert.action", "208", "token", "T" + ZHANG);
        certificateLogin("123456");
        waitForToast("登录失败：安全模块数字证书登录失败：数字证书已注销");
        assertEquals("false", SPUtil.getData(main, "login_flag"));
    }

    @Test
    public void cancellingADownloadedCertificateEmptiesItsContainer() throws Exception {
        downloadCertificate(0);
        clickPersonTile(R.id.certFind);
        DownloadedListActivity list = next(main, DownloadedListActivity.class);
        row((ListView) list.findViewById(R.id.signRecordListView), 0).findViewById(R.id.btn_confirm).performClick();
        // The cancel click opens a single confirmation dialog, so its positive button is pressed
        // without checking the title.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("注销证书成功");
        CertSafeServer certs = new CertSafeServer();
        // enumContainer fills getEnumContainerList with the person containers. ZHANG being absent
        // shows the cancelled certificate's container was emptied.
        certs.enumContainer(main, "person");
        assertFalse(certs.getEnumContainerList().contains(ZHANG));
    }

    @Test
    public void aRequestKeptAfterAFailedImportIsSentAgainWithThePin() throws Exception {
        verifyName(ZHAO, "320000");
        // What a failed import leaves: the module's key, its request on the server (status 1).
        Map<String, String> key = new CertSafeServer().issueCert(main, "123456", ZHAO);
        String p10 = new GenReqFunc().genCertRequest(key.get("basePubKey"), key.get("strSignature"), "赵六", "上海市",
                "上海市", "模拟测试中心", ZHAO, "123@com.cn");
        post("queryCert.action", "203", "token", "T" + ZHAO, "certSN", ZHAO, "certP10", p10);
        post("queryCert.action", "205", "token", "T" + ZHAO, "downloadCode", "1");

        clickPersonTile(R.id.certFind);
        DownloadedListActivity list = next(main, DownloadedListActivity.class);
        // The kept request appears in row 1 with a 下载 button, and opening it leads to its detail
        // screen.
        assertEquals("下载", rowButton(list, 1));
        row((ListView) list.findViewById(R.id.signRecordListView), 1).findViewById(R.id.btn_confirm).performClick();
        DownloadedCertInfoActivity info = next(list, DownloadedCertInfoActivity.class);
        info.findViewById(R.id.applyCert).performClick();
        // Without a PIN the download is refused by a toast read at once.
        assertEquals("请输入PIN码", ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.et_password)).setText("123456");
        info.findViewById(R.id.applyCert).performClick();
        // The success toast repeats the initial PIN, and exportCert then finds ZHAO's certificate
        // in the module.
        waitForToast("成功下载数字证书，初始PIN码：123456");
        assertEquals("0", new CertSafeServer().exportCert(main, ZHAO).get("errorCode"));
    }

    @Test
    public void aPersonWithoutSealSignsWithAHandwrittenSignature() throws Exception {
        verifyName(ZHAO, "320000");
        downloadCertificate(1);
        certificateLogin("123456");
        waitForToast("登录成功");
        headerAfter(main);
        clickPersonTile(R.id.signatrue);
        ManageEEActivity manage = next(main, ManageEEActivity.class);
        // The first record lists its documents in manifestContainer. Tapping entry 0 opens
        // PDFPicture, and the test waits until pdf_zz has a drawable.
        View doc = row((ListView) manage.findViewById(R.id.signRecordListView), 0);
        LinearLayout docs = doc.findViewById(R.id.manifestContainer);
        assertEquals("1.个人承诺书", ((TextView) docs.getChildAt(0)).getText().toString());
        docs.getChildAt(0).performClick();
        PDFPicture picture = next(manage, PDFPicture.class);
        waitFor(() -> ((ImageView) picture.findViewById(R.id.pdf_zz)).getDrawable() != null);

        doc.findViewById(R.id.btn_sign).performClick();
        SignatureInfoAndHandSignActivity sign = next(manage, SignatureInfoAndHandSignActivity.class);
        sign.findViewById(R.id.confirmBtn).performClick();
        // An empty PIN is refused at once, before anything is signed.
        assertEquals("PIN码不能为空，请输入PIN码", ShadowToast.getTextOfLatestToast());
        ((TextView) sign.findViewById(R.id.tv_pin)).setText("123456");
        sign.findViewById(R.id.confirmBtn).performClick();
        // No seal on the server: the pad collects one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pad's intent is peeked before next takes it, because receiveResult needs that same
        // intent to route the pad's result back to sign.
        Intent padIntent = shadowOf(sign).peekNextStartedActivityForResult().intent;
        HandSignActivity pad = next(sign, HandSignActivity.class);
        View surface = ((ViewGroup) pad.findViewById(R.id.handsign_pad)).getChildAt(0);
        // A down at (10,10) and a move to (60,40) draw one stroke on the pad's first child, so
        // there is a drawing to save.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.findViewById(R.id.handsign_confirm).performClick();
        // The pad finishes with result code 1001, and its ResultBundle carries the drawing in
        // Base64 under cachetImg.
        assertEquals(1001, shadowOf(pad).getResultCode());
        Intent drawn = shadowOf(pad).getResultIntent();
        byte[] png = Base64Code.Decoder(drawn.getBundleExtra("ResultBundle").getString("cachetImg"));
        // Bytes 1 to 3 of any PNG file are the ASCII letters PNG, following the 0x89 first byte.
        // This checks that the decoded drawing is a PNG image.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));

        // Handing the drawing back to sign, with code 1001, lets the signing finish. Sign then
        // returns 1001 with a non-empty strSignature.
        shadowOf(sign).receiveResult(padIntent, 1001, drawn);
        waitForToast("签名成功");
        assertEquals(1001, shadowOf(sign).getResultCode());
        assertFalse(shadowOf(sign).getResultIntent().getBundleExtra("ResultBundle").getString("strSignature").isEmpty());
        // The server is queried directly and must hold exactly one signing record of signType 1
        // for ZHAO.
        JSONObject signed = answer("demo/queryData.action", "207",
                new JSONObject().put("companyNum", ZHAO).put("companyName", "赵六").put("signType", "1"));
        assertEquals(1, signed.getJSONArray("message_content").length());
    }

    @Test
    public void aCompanySignsWithItsLicenceAndGetsItsSeal() throws Exception {
        companyLogin();
        main.findViewById(R.id.signatrue).performClick();
        ManageEEActivity manage = next(main, ManageEEActivity.class);
        row((ListView) manage.findViewById(R.id.signRecordListView), 0).findViewById(R.id.btn_sign).performClick();
        SignatureInfoActivity sign = next(manage, SignatureInfoActivity.class);
        // For a company login, tv_clerkNum shows COMPANY_CODE.
        assertEquals(COMPANY_CODE, ((TextView) sign.findViewById(R.id.tv_clerkNum)).getText().toString());
        ((TextView) sign.findViewById(R.id.tv_pin)).setText("654321");
        // A wrong PIN fails the signing, yet the screen still starts an activity. Its ResultBundle
        // code, read with getNextStartedActivity, is 10010.
        sign.findViewById(R.id.confirmBtn).performClick();
        waitForToast("签名失败");
        assertEquals("10010", shadowOf(sign).getNextStartedActivity().getBundleExtra("ResultBundle").getString("code"));
        ((TextView) sign.findViewById(R.id.tv_pin)).setText("123456");
        sign.findViewById(R.id.confirmBtn).performClick();
        waitForToast("签名成功");
        // With PIN 123456 the started activity instead carries code 0 and a non-empty cachetImg.
        Intent back = shadowOf(sign).getNextStartedActivity();
        assertEquals("0", back.getBundleExtra("ResultBundle").getString("code"));
        assertFalse(back.getBundleExtra("ResultBundle").getString("cachetImg").isEmpty());
    }
}
