package com.lanvelix.jsicerapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.login.personlogin.PersonLoginActivity;
import com.lanvelix.jsicerapp.login.personlogin.entrustcontent.EntrustContent.EntrustInfoListActivity;
import com.lanvelix.jsicerapp.login.personlogin.entrustcontent.VerifyEntrustContentActivity;
import com.lanvelix.jsicerapp.login.personlogin.entrustor.EntrustorContent.EntrustorInfoListActivity;
import com.lanvelix.jsicerapp.login.personlogin.entrustor.EntrustorVerifyActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo.AuthorizeInfoActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo.AuthorizeInfoListActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustApply.EntrustorApplyActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustShow.EntrustShowActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo.EntrustorInfoActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Clerk (办事人) and delegation (委托书) jobs of issue 12, from the app's start on the stand-ins. */
public class DelegationJobsTest extends PersonSteps {

    private static final String ZHAO_MOBILE = "13900000002";

    /** Person login with a phone number: 办事人 (1) or 电子委托书 (3) of gr_spinner. */
    private PersonLoginActivity phoneLogin(int type, String mobile, String pin) {
        PersonLoginActivity login = personLogin(type);
        ((TextView) login.findViewById(R.id.loginPhoneNum)).setText(mobile);
        ((TextView) login.findViewById(R.id.loginPin)).setText(pin);
        login.findViewById(R.id.qylogin).performClick();
        return login;
    }

    private void clerkLogin() {
        EntrustorInfoListActivity companies = next(phoneLogin(1, ZHAO_MOBILE, "123456"), EntrustorInfoListActivity.class);
        row((ListView) companies.findViewById(R.id.entrustorListView), 0).findViewById(R.id.btn_moreinfo).performClick();
        EntrustorVerifyActivity verify = next(companies, EntrustorVerifyActivity.class);
        waitForToast("登录成功");
        assertEquals("赵六", headerAfter(verify));
    }

    private static void confirm(String title) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void clerkLogsInWithMobileAndPassword() {
        PersonLoginActivity login = personLogin(1);
        ((TextView) login.findViewById(R.id.loginPin)).setText("123456");
        login.findViewById(R.id.qylogin).performClick();
        assertEquals("手机号码为空，请输入手机号码", ShadowToast.getTextOfLatestToast());
        clerkLogin();
        assertEquals(COMPANY, CommConstant.entrustorCompanyNum);
        assertEquals(COMPANY_NAME, CommConstant.entrustorCompanyName);
    }

    @Test
    public void aWrongClerkPasswordListsNoCompany() {
        EntrustorInfoListActivity companies = next(phoneLogin(1, ZHAO_MOBILE, "000000"), EntrustorInfoListActivity.class);
        ListView list = companies.findViewById(R.id.entrustorListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void delegationAppliedAuthorizedFetchedAndUsedToLogIn() {
        clerkLogin();
        clickPersonTile(R.id.entrustApply);
        EntrustorApplyActivity apply = next(main, EntrustorApplyActivity.class);
        apply.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入待申请事项的内容");
        ((TextView) apply.findViewById(R.id.et_applyMatter)).setText("办理变更登记");
        ((TextView) apply.findViewById(R.id.et_term)).setText("2030-1-1");
        ((TextView) apply.findViewById(R.id.et_password)).setText("123456");
        apply.findViewById(R.id.btn_confirm).performClick();
        waitForToast("提交委托申请成功");
        backToMain(apply);

        // The company authorizes it with its licence.
        companyLogin();
        main.findViewById(R.id.authorizeQuery).performClick();
        AuthorizeInfoListActivity letters = next(main, AuthorizeInfoListActivity.class);
        TextView state = row((ListView) letters.findViewById(R.id.entrustorListView), 0).findViewById(R.id.tv_status);
        assertEquals("未授权", state.getText().toString());
        ((android.view.View) state.getParent()).findViewById(R.id.btn_moreinfo).performClick();
        AuthorizeInfoActivity letter = next(letters, AuthorizeInfoActivity.class);
        waitFor(() -> ((TextView) letter.findViewById(R.id.tv_uniqueID)).getText().length() > 0);
        letter.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "PIN 码".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pin).getView()).setText("123456");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("企业授权成功");
        backToMain(letter);

        // The clerk fetches the authorized letter into the module.
        clickPersonTile(R.id.entrustedQuery);
        com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo.EntrustorInfoListActivity mine =
                next(main, com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo.EntrustorInfoListActivity.class);
        row((ListView) mine.findViewById(R.id.entrustorListView), 0).findViewById(R.id.btn_moreinfo).performClick();
        EntrustorInfoActivity info = next(mine, EntrustorInfoActivity.class);
        assertEquals("已授权", ((TextView) info.findViewById(R.id.tv_state)).getText().toString());
        info.findViewById(R.id.btn_confirm).performClick();
        confirm("确认");
        waitForToast("授权书领取成功");
        backToMain(info);

        // Login with the letter, then its QR code.
        EntrustInfoListActivity list = next(phoneLogin(3, ZHAO_MOBILE, "123456"), EntrustInfoListActivity.class);
        row((ListView) list.findViewById(R.id.entrustorListView), 0).findViewById(R.id.btn_moreinfo).performClick();
        VerifyEntrustContentActivity verify = next(list, VerifyEntrustContentActivity.class);
        waitForToast("登录成功");
        assertEquals("赵六", headerAfter(verify));
        clickPersonTile(R.id.entrustShow);
        EntrustShowActivity show = next(main, EntrustShowActivity.class);
        assertNotNull(((ImageView) show.findViewById(R.id.ECoder_image)).getDrawable());
    }
}
