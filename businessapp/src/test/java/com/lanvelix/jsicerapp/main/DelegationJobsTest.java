/*
 * Runs the delegation flows under Robolectric, from MainActivity through each screen. A clerk logs
 * in by phone number and password and applies for a delegation. The company then opens the letter
 * and either authorizes it or cancels it, and the clerk fetches an authorized letter and logs in
 * with it. Private helpers chain the PersonSteps steps into longer paths:
 * appliedLetterAtTheCompany leaves the app in the company login with the letter's detail screen
 * loaded, and three tests continue from there. State is read from CommConstant's static fields,
 * and from the server through post and answer, not only from the screens.
 */
package com.lanvelix.jsicerapp.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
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
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorInputInfoActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorManageActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorUpdataInfoActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Clerk (办事人) and delegation (委托书) jobs, from the app's start on the stand-ins. */
public class DelegationJobsTest extends PersonSteps {

    /**
     * Both clerkLogin and letterLogin enter this number, so the clerk who applies for a letter is
     * the same one who later logs in with it.
     */
    private static final String ZHAO_MOBILE = "13900000002";

    /** Person login with a phone number: 办事人 (1) or 电子委托书 (3) of gr_spinner. */
    private PersonLoginActivity phoneLogin(int type, String mobile, String pin) {
        // The number and PIN are typed before the click. With an empty number the click is refused
        // by a toast instead, as clerkLogsInWithMobileAndPassword checks.
        PersonLoginActivity login = personLogin(type);
        ((TextView) login.findViewById(R.id.loginPhoneNum)).setText(mobile);
        ((TextView) login.findViewById(R.id.loginPin)).setText(pin);
        login.findViewById(R.id.qylogin).performClick();
        // The login activity itself is returned, and callers hand it to next to reach the list
        // screen that the click opened.
        return login;
    }

    /**
     * Clerk path: a type 1 login with password 123456 lists the clerk's companies, and row 0 is
     * opened for verification. After the success toast the header must show the clerk's name.
     * Later steps depend on row 0 being the company whose code and name end up in CommConstant.
     */
    private void clerkLogin() {
        EntrustorInfoListActivity companies = next(phoneLogin(1, ZHAO_MOBILE, "123456"), EntrustorInfoListActivity.class);
        row((ListView) companies.findViewById(R.id.entrustorListView), 0).findViewById(R.id.btn_moreinfo).performClick();
        EntrustorVerifyActivity verify = next(companies, EntrustorVerifyActivity.class);
        waitForToast("登录成功");
        assertEquals("赵六", headerAfter(verify));
    }

    /**
     * Letter path: a type 3 login lists the clerk's letters, and row 0 opens the verification
     * screen. That screen is returned without waiting, so the caller decides whether to expect
     * success or failure, as with PINs 654321 and 123456.
     */
    private VerifyEntrustContentActivity letterLogin(String pin) {
        EntrustInfoListActivity list = next(phoneLogin(3, ZHAO_MOBILE, pin), EntrustInfoListActivity.class);
        row((ListView) list.findViewById(R.id.entrustorListView), 0).findViewById(R.id.btn_moreinfo).performClick();
        return next(list, VerifyEntrustContentActivity.class);
    }

    /**
     * Matching the title, not only checking that a dialog exists, matters. getLatestAlertDialog
     * keeps returning the last dialog shown, such as the PIN dialog, until the new one appears,
     * and pressing that one would act on the wrong dialog.
     */
    private static void confirm(String title) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The clerk applies for a delegation; the company logs in and opens it. */
    private AuthorizeInfoActivity appliedLetterAtTheCompany() throws Exception {
        clerkLogin();
        clickPersonTile(R.id.entrustApply);
        EntrustorApplyActivity apply = next(main, EntrustorApplyActivity.class);
        // The empty form is submitted first, so the required-content toast is checked before the
        // matter, term and password are filled in.
        apply.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入待申请事项的内容");
        ((TextView) apply.findViewById(R.id.et_applyMatter)).setText("办理变更登记");
        ((TextView) apply.findViewById(R.id.et_term)).setText("2030-1-1");
        ((TextView) apply.findViewById(R.id.et_password)).setText("123456");
        apply.findViewById(R.id.btn_confirm).performClick();
        waitForToast("提交委托申请成功");
        backToMain(apply);

        // From here the app is in the company login. The new letter must be row 0 of the company's
        // list with status 未授权 (not authorized) before it is opened.
        companyLogin();
        main.findViewById(R.id.authorizeQuery).performClick();
        AuthorizeInfoListActivity letters = next(main, AuthorizeInfoListActivity.class);
        View row = row((ListView) letters.findViewById(R.id.entrustorListView), 0);
        assertEquals("未授权", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.findViewById(R.id.btn_moreinfo).performClick();
        AuthorizeInfoActivity letter = next(letters, AuthorizeInfoActivity.class);
        // A non-empty tv_uniqueID shows the letter's details have loaded, so callers act on a
        // filled screen and can read its intent.
        waitFor(() -> ((TextView) letter.findViewById(R.id.tv_uniqueID)).getText().length() > 0);
        return letter;
    }

    @Test
    public void clerkLogsInWithMobileAndPassword() {
        // Only the PIN is filled, so the click stops at the empty-number toast, which is read at
        // once because no screen opens.
        PersonLoginActivity login = personLogin(1);
        ((TextView) login.findViewById(R.id.loginPin)).setText("123456");
        login.findViewById(R.id.qylogin).performClick();
        assertEquals("手机号码为空，请输入手机号码", ShadowToast.getTextOfLatestToast());
        clerkLogin();
        // Verifying against row 0 keeps that company's code and name in CommConstant's static
        // fields.
        assertEquals(COMPANY_CODE, CommConstant.entrustorCompanyNum);
        assertEquals(COMPANY_NAME, CommConstant.entrustorCompanyName);
    }

    @Test
    public void aWrongClerkPasswordListsNoCompany() {
        // With a wrong password the list screen still opens, but its adapter holds zero rows.
        EntrustorInfoListActivity companies = next(phoneLogin(1, ZHAO_MOBILE, "000000"), EntrustorInfoListActivity.class);
        ListView list = companies.findViewById(R.id.entrustorListView);
        // Waiting for the adapter first avoids calling getCount on a null adapter before the list
        // is filled.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void delegationAppliedAuthorizedFetchedAndUsedToLogIn() throws Exception {
        AuthorizeInfoActivity letter = appliedLetterAtTheCompany();
        // Authorizing asks for the company key's PIN in a dialog titled PIN 码. The dialog's view
        // is the EditText that takes the PIN.
        letter.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "PIN 码".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pin).getView()).setText("123456");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("企业授权成功");
        backToMain(letter);

        // The clerk fetches the authorized letter into the module.
        clickPersonTile(R.id.entrustedQuery);
        // This EntrustorInfoListActivity is the one under authorizeEntrust, not the login-package
        // class imported above, hence the full name.
        com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo.EntrustorInfoListActivity mine =
                next(main, com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo.EntrustorInfoListActivity.class);
        row((ListView) mine.findViewById(R.id.entrustorListView), 0).findViewById(R.id.btn_moreinfo).performClick();
        EntrustorInfoActivity info = next(mine, EntrustorInfoActivity.class);
        // 已授权 (authorized) here shows the company's authorization reached the clerk's side.
        assertEquals("已授权", ((TextView) info.findViewById(R.id.tv_state)).getText().toString());
        // On this screen btn_confirm fetches the letter, but only after the 确认 dialog is accepted.
        info.findViewById(R.id.btn_confirm).performClick();
        confirm("确认");
        waitForToast("授权书领取成功");
        backToMain(info);

        // Login with the letter (its key's PIN), then its QR code.
        VerifyEntrustContentActivity verify = letterLogin("654321");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败,"));
        backToMain(verify);
        verify = letterLogin("123456");
        waitForToast("登录成功");
        assertEquals("赵六", headerAfter(verify));
        clickPersonTile(R.id.entrustShow);
        EntrustShowActivity show = next(main, EntrustShowActivity.class);
        // The QR bitmap is read back into ARGB pixels, the form RGBLuminanceSource takes. A 300 by
        // 300 image, for example, gives 90000 entries.
        Bitmap qr = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.ECoder_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code, unrotated, so no detection pass
        // is needed. The decoded text must parse as JSON whose name and content match the clerk
        // and the applied matter.
        JSONObject shown = new JSONObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        assertEquals("赵六", shown.getString("name"));
        assertEquals("办理变更登记", shown.getString("content"));
    }

    @Test
    public void aLetterWithdrawnBeforeTheCompanyOpensItShowsTheFailure() throws Exception {
        AuthorizeInfoActivity letter = appliedLetterAtTheCompany();
        // The letter is deleted on the server using the delegateId from the bundle its detail
        // screen was started with. A fresh AuthorizeInfoActivity built from that same intent must
        // then report 企业授权失败 (authorization failed).
        post("delegate/deleteDelegate.action", "51", "delegateId",
                letter.getIntent().getBundleExtra("bundle").getString("delegateId"));
        Robolectric.buildActivity(AuthorizeInfoActivity.class, letter.getIntent()).setup();
        waitForToast("企业授权失败");
    }

    @Test
    public void theCompanyCancelsAnAppliedDelegation() throws Exception {
        AuthorizeInfoActivity letter = appliedLetterAtTheCompany();
        // Cancelling goes through the 确认 dialog. Afterwards the company's list must be empty, so
        // the cancelled letter was its only row.
        letter.findViewById(R.id.btn_cancel).performClick();
        confirm("确认");
        waitForToast("取消委托申请成功");
        backToMain(letter);
        main.findViewById(R.id.authorizeQuery).performClick();
        ListView letters = next(main, AuthorizeInfoListActivity.class).findViewById(R.id.entrustorListView);
        waitFor(() -> letters.getAdapter() != null);
        assertEquals(0, letters.getAdapter().getCount());
    }

    @Test
    public void theCompanyAddsChangesAndDeletesAClerk() throws Exception {
        companyLogin();
        main.findViewById(R.id.handler_manage).performClick();
        EntrustorManageActivity manage = next(main, EntrustorManageActivity.class);
        ListView clerks = manage.findViewById(R.id.entrustorListView);
        // The company's clerk list already holds the clerkLogin clerk in row 0, so the clerk added
        // next is expected in row 1.
        assertEquals("赵六", ((TextView) row(clerks, 0).findViewById(R.id.tv_username)).getText().toString());
        manage.findViewById(R.id.btn_addentrustor).performClick();
        EntrustorInputInfoActivity add = follow(manage, EntrustorInputInfoActivity.class);
        // An empty form is refused with the name-required toast before anything is sent.
        add.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入办事人员姓名");
        ((TextView) add.findViewById(R.id.et_name)).setText("钱七");
        ((TextView) add.findViewById(R.id.et_idcard)).setText("310101199503030033");
        ((TextView) add.findViewById(R.id.et_phonenum)).setText("13900000003");
        ((TextView) add.findViewById(R.id.et_password)).setText("111111");
        add.findViewById(R.id.btn_confirm).performClick();
        waitForToast("添加办事人成功");
        backToMain(add);
        // Confirming again on the same filled form resubmits the same clerk, and it must be
        // refused as already existing.
        add.findViewById(R.id.btn_confirm).performClick();
        waitForToast("添加办事人失败，该办事人已存在");
        backToMain(add);

        main.findViewById(R.id.handler_manage).performClick();
        manage = next(main, EntrustorManageActivity.class);
        View qian = row((ListView) manage.findViewById(R.id.entrustorListView), 1);
        assertEquals("钱七", ((TextView) qian.findViewById(R.id.tv_username)).getText().toString());
        qian.findViewById(R.id.btn_moreinfo).performClick();
        com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorInfoActivity info =
                next(manage, com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorInfoActivity.class);
        // On this EntrustorManage EntrustorInfoActivity, btn_confirm opens the edit screen and
        // btn_cancel deletes the clerk.
        info.findViewById(R.id.btn_confirm).performClick();
        EntrustorUpdataInfoActivity change = follow(info, EntrustorUpdataInfoActivity.class);
        ((TextView) change.findViewById(R.id.et_phonenum)).setText("13900000004");
        ((TextView) change.findViewById(R.id.et_password)).setText("222222");
        change.findViewById(R.id.btn_confirm).performClick();
        waitForToast("修改办事人成功");
        backToMain(change);
        // The server is asked directly: errorCode 0 for the new number and password shows the
        // change was stored.
        assertEquals("0", clerkLoginReply("13900000004", "222222"));

        // info is still the details screen opened before the edit, so the delete acts on the same
        // clerk. Afterwards the same login must give 10072 instead of 0.
        info.findViewById(R.id.btn_cancel).performClick();
        confirm("确认");
        waitForToast("删除办事人成功");
        assertEquals("10072", clerkLoginReply("13900000004", "222222"));
    }

    /**
     * Sends mobile and clerkPassword to delegate/clerkLogin.action through answer, outside the UI,
     * and returns only message_header's errorCode.
     */
    private static String clerkLoginReply(String mobile, String password) throws Exception {
        return answer("delegate/clerkLogin.action", "51", new JSONObject().put("mobile", mobile)
                .put("clerkPassword", password)).getJSONObject("message_header").getString("errorCode");
    }
}
