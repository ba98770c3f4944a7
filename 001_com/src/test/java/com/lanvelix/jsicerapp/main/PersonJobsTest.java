package com.lanvelix.jsicerapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.login.personlogin.PersonLoginActivity;
import com.lanvelix.jsicerapp.login.personlogin.safecore.SafeVerifyLogin;
import com.lanvelix.jsicerapp.main.downloadcert.downloaded.DownloadedListActivity;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The person tab's certificate, login and signature jobs (issue 12) on the stand-ins. */
public class PersonJobsTest extends PersonSteps {

    private static String rowButton(DownloadedListActivity list) {
        return ((TextView) row((ListView) list.findViewById(R.id.signRecordListView), 0)
                .findViewById(R.id.btn_confirm)).getText().toString();
    }

    @Test
    public void certificateDownloadPutsTheIssuedCertificateInTheModule() throws Exception {
        downloadCertificate(ZHANG, "310000");
        assertEquals("0", new CertSafeServer().exportCert(main, ZHANG).get("errorCode"));
        // The server recorded the download: the phone's list now offers cancellation.
        clickPersonTile(R.id.certFind);
        assertEquals("注销", rowButton(next(main, DownloadedListActivity.class)));
    }

    @Test
    public void certificateLoginShowsTheHolderInTheHeader() throws Exception {
        downloadCertificate(ZHANG, "310000");
        PersonLoginActivity login = personLogin(0);
        assertEquals(Common.replaceIDCard(ZHANG), ((Spinner) login.findViewById(R.id.idCardSpinner)).getSelectedItem());
        login.findViewById(R.id.qylogin).performClick();
        assertEquals("用户PIN码为空，请输入PIN码", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.loginPin)).setText("123456");
        login.findViewById(R.id.qylogin).performClick();
        SafeVerifyLogin verify = next(login, SafeVerifyLogin.class);
        waitForToast("登录成功");
        assertEquals("张三", headerAfter(verify));
        assertEquals("true", SPUtil.getData(main, "login_flag"));
        assertEquals(ZHANG, CommConstant.safeCertNo);
    }

    @Test
    public void certificateLoginWithAWrongPinFails() throws Exception {
        downloadCertificate(ZHANG, "310000");
        SafeVerifyLogin verify = certificateLogin("654321");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败："));
        assertEquals("false", SPUtil.getData(main, "login_flag"));
        headerAfter(verify);
        assertEquals("登录", ((TextView) main.findViewById(R.id.text_left)).getText().toString());
    }

    @Test
    public void certificateLoginIsRefusedOnceTheServerCancelledTheCertificate() throws Exception {
        downloadCertificate(ZHANG, "310000");
        post("queryCert.action", "208", new JSONObject().put("token", "T" + ZHANG));
        certificateLogin("123456");
        waitForToast("登录失败：安全模块数字证书登录失败：数字证书已注销");
        assertEquals("false", SPUtil.getData(main, "login_flag"));
    }
}
