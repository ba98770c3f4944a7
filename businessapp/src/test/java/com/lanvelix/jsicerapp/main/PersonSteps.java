package com.lanvelix.jsicerapp.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.AppHarness;
import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.login.ChooseLoginModeActivity;
import com.lanvelix.jsicerapp.login.enterpriselogin.EnterpriseLoginActivity;
import com.lanvelix.jsicerapp.login.personlogin.PersonLoginActivity;
import com.lanvelix.jsicerapp.login.personlogin.safecore.SafeVerifyLogin;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadCertInfoActivity;
import com.lanvelix.jsicerapp.main.downloadcert.downloaded.DownloadedListActivity;
import com.lanvelix.jsicerapp.utils.Common;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Steps the person-side job tests share, each through the app's own screens. */
public abstract class PersonSteps extends AppHarness {

    /** 张三's application is bound to this phone by the seed (row 0), 赵六's only by verifyName (row 1). */
    protected static final String ZHANG = "310101198001010011";
    protected static final String ZHAO = "320102199002020022";

    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    /** Every test starts from the server's seed, with the address set and the app started. */
    @Before
    public void freshServerAndStart() throws Exception {
        server.stop();
        server = StubServer.start(0, 0);
        writeAddress();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
    }

    /** Waits for the screen an activity starts (worker threads start them too) and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, screen);
    }

    /** The screen went back to MainActivity (the one already started). */
    protected static void backToMain(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A request as the app sends it (Common.httpPost); the whole answer, refusals included. */
    protected static JSONObject answer(String path, String bussId, JSONObject content) throws Exception {
        JSONObject request = new JSONObject().put("message_header", new JSONObject().put("buss_id", bussId))
                .put("message_content", content);
        return new JSONObject(Common.httpPost(BasePath.mobileFuWu + "/mobileFuwu/" + path, request.toString()));
    }

    /** The real-name check of VerifyNameActivity's scan (buss 204): ties the application to this phone. */
    protected static void verifyName(String idCard, String areaCode) throws Exception {
        post("queryCert.action", "204", "token", "T" + idCard, "areaCode", areaCode, "phoneCode", PHONE_ID);
    }

    protected static View row(ListView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    /** A tile of the person tab (both tabs have a signatrue tile). */
    protected void clickPersonTile(int tile) {
        main.findViewById(R.id.switch_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                f.getView().findViewById(tile).performClick();
            }
        }
    }

    /** certApply -> list -> the row of an application on this phone -> DownloadCertInfoActivity -> certificate in the module. */
    protected void downloadCertificate(int position) throws Exception {
        clickPersonTile(R.id.certApply);
        DownloadedListActivity list = next(main, DownloadedListActivity.class);
        row((ListView) list.findViewById(R.id.signRecordListView), position).findViewById(R.id.btn_confirm).performClick();
        DownloadCertInfoActivity info = next(list, DownloadCertInfoActivity.class);
        info.findViewById(R.id.applyCert).performClick();
        waitForToast("成功下载数字证书，初始PIN码：123456");
        follow(info, MainActivity.class);
    }

    /** Title-left 登录 -> person login -> 移动证书 with the PIN -> SafeVerifyLogin. */
    protected SafeVerifyLogin certificateLogin(String pin) {
        PersonLoginActivity login = personLogin(0);
        ((TextView) login.findViewById(R.id.loginPin)).setText(pin);
        login.findViewById(R.id.qylogin).performClick();
        return next(login, SafeVerifyLogin.class);
    }

    /** The person login screen with the login type at the given position of gr_spinner. */
    protected PersonLoginActivity personLogin(int type) {
        main.findViewById(R.id.switch_person).performClick();
        main.findViewById(R.id.btn_back).performClick();
        ChooseLoginModeActivity choose = follow(main, ChooseLoginModeActivity.class);
        choose.findViewById(R.id.btn_person_log).performClick();
        PersonLoginActivity login = follow(choose, PersonLoginActivity.class);
        ((android.widget.Spinner) login.findViewById(R.id.spinner2)).setSelection(type);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Delivers the login screens' return to MainActivity, as singleTask does. */
    protected String headerAfter(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        mainController.newIntent(shadowOf(from).getNextStartedActivity());
        return ((TextView) main.findViewById(R.id.textView_title)).getText().toString();
    }

    /** The company's licence on this phone, then the enterprise login with its PIN. */
    protected void companyLogin() throws Exception {
        holdLicence();
        main.findViewById(R.id.switch_company).performClick();
        main.findViewById(R.id.btn_back).performClick();
        ChooseLoginModeActivity choose = follow(main, ChooseLoginModeActivity.class);
        choose.findViewById(R.id.btn_enterprise_log).performClick();
        EnterpriseLoginActivity login = follow(choose, EnterpriseLoginActivity.class);
        ((TextView) login.findViewById(R.id.loginPin)).setText(PIN);
        login.findViewById(R.id.qylogin).performClick();
        Activity verify = next(login, com.lanvelix.jsicerapp.login.enterpriselogin.safecore.SafeVerifyLogin.class);
        waitForToast("登录成功");
        assertEquals(COMPANY_NAME, headerAfter(verify));
    }
}
