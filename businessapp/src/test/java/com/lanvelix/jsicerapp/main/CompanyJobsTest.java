/*
 * Runs the company jobs end to end through the app's own screens: download by scanned code or by a
 * liaison or bearer SMS check, PIN errors, login, viewing and verifying the licence, cancelling
 * and downloading again, PIN change, key backup and recovery, moving to a new phone, changing the
 * phone number and the keep-file screen. main writes setAddress.txt and keeps the MainActivity
 * controller in mainScreen; later screens are reached with follow or next, and backToMain delivers
 * the return intent through that controller. downloaded and loggedIn put a licence on the phone
 * and log in, and most tests start from them. Outcomes are read from toasts, dialogs, views, files
 * and SPUtil flags.
 */
package com.lanvelix.jsicerapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvelix.jsicerapp.AppHarness;
import com.lanvelix.jsicerapp.login.ChooseLoginModeActivity;
import com.lanvelix.jsicerapp.login.enterpriselogin.EnterpriseLoginActivity;
import com.lanvelix.jsicerapp.login.enterpriselogin.safecore.SafeVerifyLogin;
import com.lanvelix.jsicerapp.main.backupsRecovery.backups.LicenseBackupsActivity;
import com.lanvelix.jsicerapp.main.backupsRecovery.recovery.LicenseRecoveryActivity;
import com.lanvelix.jsicerapp.main.checklicense.CheckLicense;
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseInfoActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.DownloadLicenseSuccessActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.bearerVerify.BearerVerifyDownLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.cancellicense.CancelLicenseActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.downloadInit.DownloadLicenseListActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.downloaded.DownloadedLicenseInfoActivity;
import com.lanvelix.jsicerapp.main.downloadlicense.liaisonVerify.LiaisonVerifyDownLicenseActivity;
import com.lanvelix.jsicerapp.main.keepFileLicense.KeepFileLicenseActivity;
import com.lanvelix.jsicerapp.main.modifypin.ModifyPinActivity;
import com.lanvelix.jsicerapp.main.replacePhone.ReplacePhoneActivity;
import com.lanvelix.jsicerapp.main.replacePhone.ReplacePhoneDownloadActivity;
import com.lanvelix.jsicerapp.main.replacePhoneNum.ReplacePhoneNumActivity;
import com.lanvelix.jsicerapp.main.showlicense.ShowLicenseActivity;
import com.lanvelix.jsicerapp.main.verifyLicense.VerifyLicenseActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.FileHelper;
import com.lanvelix.jsicerapp.utils.SPUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.function.IntBinaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The company jobs from the app's start, on the device stand-in and the stand-in server. */
public class CompanyJobsTest extends AppHarness {
    /**
     * The contact number the server holds for the seeded company: the liaison check accepts it and
     * refuses another number, and the phone-number download path sends it as the "phone" extra.
     */
    private static final String PHONE = "13800000001";

    private static FileHelper files() {
        return new FileHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Controller of the latest MainActivity built by main(); backToMain delivers intents through
     * it, so main() must run in a test before backToMain.
     */
    private static ActivityController<MainActivity> mainScreen;

    private static MainActivity main() {
        writeAddress();
        // setup runs create, start and resume; each call replaces mainScreen, so after a second
        // main(), as in changePhoneMovesTheLicenceToTheNewOne, later backToMain calls reach the
        // new instance.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        return mainScreen.get();
    }

    /** Back to the main screen: it is singleTask, so the intent reaches the running one. */
    private static MainActivity backToMain(Activity from) {
        // The screen may send the app back to main only after background work finishes, so this
        // waits for the start request first.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent back = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // newIntent on the existing controller acts like a singleTask relaunch: the running
        // MainActivity receives the intent, and the same object is returned rather than a new
        // instance.
        mainScreen.newIntent(back);
        return mainScreen.get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Polls until the latest toast equals the text exactly; an earlier toast with the same
        // text that is still the latest also satisfies it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen an activity starts from a worker thread, then starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // follow idles only once and fails if nothing was started, so waiting first covers screens
        // started after background work.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, screen);
    }

    /** The latest dialog: types into its field (if any) and presses OK. */
    private static void answer(String input) {
        // Assumes a dialog has been shown; when input is not null the dialog's view must be an
        // EditText, as in the PIN prompts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (input != null) {
            ((EditText) shadowOf(dialog).getView()).setText(input);
        }
        // Idling after the click runs the work the button's handler posts before the test goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the QR code of the text to the stand-in scanner (an image file), hands its result back. */
    private static void scan(Activity from, String text) throws Exception {
        // Builds a 400 by 400 QR code in UTF-8 so the Chinese name survives; dark modules become
        // black (0) and light ones white (0xffffff).
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        scan(from, image(400, 400, (x, y) -> m.get(x, y) ? 0 : 0xffffff));
    }

    /**
     * Fills an RGB image pixel by pixel; rgb receives (x, y) and returns a 0xRRGGBB value.
     */
    private static BufferedImage image(int width, int height, IntBinaryOperator rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb.applyAsInt(x, y));
            }
        }
        return image;
    }

    private static void scan(Activity from, BufferedImage image) throws Exception {
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        // The PNG path is passed through the lib_zxing.frame system property before the capture
        // screen is built.
        ImageIO.write(image, "png", frame);
        System.setProperty("lib_zxing.frame", frame.getPath());
        // Idling lets the click's startActivityForResult reach the shadow; the request is taken
        // from the for-result queue, and its entry in the plain started queue is removed so a
        // later follow does not see it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        // The capture screen's result is read right after setup, and receiveResult passes that
        // code and intent to the caller as if the scanner had returned.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        shadowOf(from).receiveResult(request.intent, shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
    }

    /** The code the server sends by SMS while the button's request runs (it logs it). */
    private static String smsCode(Activity screen, int button) {
        // The server logs the code it sends as "验证码 " plus six digits. System.out is swapped for a
        // buffer while the request runs and restored in finally, even if waitFor fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            screen.findViewById(button).performClick();
            waitFor(() -> log.toString().contains("验证码 "));
        } finally {
            System.setOut(out);
        }
        // Takes the first six digits after the marker, e.g. a log line "验证码 482913" gives
        // "482913"; if none match, the test fails with the whole log as its message.
        Matcher m = Pattern.compile("验证码 (\\d{6})").matcher(log.toString());
        assertTrue(log.toString(), m.find());
        return m.group(1);
    }

    /** The download screen from the company tile (through the list when this phone has licences). */
    private static DownloadLicenseActivity downloadScreen(MainActivity main) {
        main.findViewById(R.id.downloadZZ).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // If the tile opened the licence list, its new-apply button is pressed to reach the
        // download screen; otherwise the download screen is followed directly.
        if (shadowOf(main).peekNextStartedActivity().getComponent().getClassName()
                .equals(DownloadLicenseListActivity.class.getName())) {
            DownloadLicenseListActivity list = follow(main, DownloadLicenseListActivity.class);
            list.findViewById(R.id.btn_newapply).performClick();
            return follow(list, DownloadLicenseActivity.class);
        }
        return follow(main, DownloadLicenseActivity.class);
    }

    /** Presses download on the licence screen and waits for the success screen. */
    private static DownloadLicenseSuccessActivity download(Activity info) {
        // The success screen is started after server and module work, so next waits for it instead
        // of following at once.
        info.findViewById(R.id.simbutton1).performClick();
        return next(info, DownloadLicenseSuccessActivity.class);
    }

    /** The company's licence downloaded by the phone-number path (as the verify screens start it). */
    private static MainActivity downloaded(String code, String name) {
        MainActivity main = main();
        // These extras select the phone-number path: qr_qrType "noqrcode", qr_bussType "10" and
        // the phone extra set to PHONE.
        Intent intent = new Intent().putExtra("qr_id", code).putExtra("qr_name", name).putExtra("qr_bussType", "10")
                .putExtra("qr_qrType", "noqrcode").putExtra("phone", PHONE);
        // setClass sets the component after the extras are added. The download leaves the module
        // PIN at the initial value, which the download success dialog in
        // downloadByScanningTheLicenceCode shows to be PIN.
        download(Robolectric.buildActivity(DownloadLicenseInfoActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), DownloadLicenseInfoActivity.class)).setup().get());
        return main;
    }

    /** Enterprise login from the main screen's login button; returns the screen it ends on. */
    private static MainActivity login(MainActivity main, String pin) {
        // Goes from the main screen's btn_back through the choice of login mode to enterprise
        // login; SafeVerifyLogin sends the app back to main whether or not the PIN was right, as
        // the wrong-PIN test shows.
        main.findViewById(R.id.btn_back).performClick();
        ChooseLoginModeActivity choose = follow(main, ChooseLoginModeActivity.class);
        choose.findViewById(R.id.btn_enterprise_log).performClick();
        EnterpriseLoginActivity login = follow(choose, EnterpriseLoginActivity.class);
        type(login, R.id.loginPin, pin);
        login.findViewById(R.id.qylogin).performClick();
        SafeVerifyLogin verify = follow(login, SafeVerifyLogin.class);
        return backToMain(verify);
    }

    private static MainActivity loggedIn(String code, String name) {
        // Login works only after the download; on success the main screen's title shows the
        // company name.
        MainActivity main = login(downloaded(code, name), PIN);
        assertEquals(name, ((TextView) main.findViewById(R.id.textView_title)).getText().toString());
        return main;
    }

    @Test
    public void downloadByScanningTheLicenceCode() throws Exception {
        // The scanned JSON header carries the company code as id, the name, and PHONE as att52.
        // The info screen shows the name and labels the code's type, and the download ends with
        // the initial-PIN dialog, a licence bitmap and license.txt on storage.
        DownloadLicenseActivity download = downloadScreen(main());
        download.findViewById(R.id.scan_downloadZZ).performClick();
        scan(download, "{\"message_header\":{\"qrType\":\"A1001\",\"bussType\":\"A1001\",\"id\":\"" + COMPANY_CODE + "\",\"name\":\""
                + COMPANY_NAME + "\",\"time\":\"2026-01-01 10:00:00\",\"att910\":\"\",\"mac\":\"AVS\",\"att52\":\"" + PHONE + "\"}}");
        DownloadLicenseInfoActivity info = follow(download, DownloadLicenseInfoActivity.class);
        assertEquals(COMPANY_NAME, text(info, R.id.tv_name));
        assertEquals("持照人二维码", text(info, R.id.tv_qrType));
        DownloadLicenseSuccessActivity success = download(info);
        assertEquals("成功下载电子营业执照，初始PIN码：123456",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) success.findViewById(R.id.pdf_zz)).getDrawable()).getBitmap());
        assertTrue(files().existsFile("license.txt"));
    }

    @Test
    public void liaisonAndBearerChecksLeadToTheDownloadAndAWrongPhoneIsRefused() {
        DownloadLicenseActivity download = downloadScreen(main());
        download.findViewById(R.id.verifyllr).performClick();
        LiaisonVerifyDownLicenseActivity liaison = follow(download, LiaisonVerifyDownLicenseActivity.class);
        type(liaison, R.id.et_societyCode, COMPANY_CODE);
        type(liaison, R.id.et_companyName, COMPANY_NAME);
        type(liaison, R.id.et_phoneNum, "13911112222");
        liaison.findViewById(R.id.btn_sentMsg).performClick();
        // A wrong number is refused as soon as the SMS is requested, before any code is sent.
        toast("认证失败，该手机号码不是企业联络员的手机号码");

        type(liaison, R.id.et_phoneNum, PHONE);
        // With the right number, the sent code is read from the server log and verified; the
        // liaison screen then starts a DownloadLicenseActivity carrying a bundle, which goes
        // straight on to the info screen with PHONE in its type field.
        type(liaison, R.id.et_verifyCode, smsCode(liaison, R.id.btn_sentMsg));
        liaison.findViewById(R.id.btn_verifyCode).performClick();
        DownloadLicenseActivity withBundle = next(liaison, DownloadLicenseActivity.class);
        DownloadLicenseInfoActivity info = follow(withBundle, DownloadLicenseInfoActivity.class);
        assertEquals(PHONE, text(info, R.id.tv_qrType));
        download(info);

        // Back on the first download screen, the bearer path is tried: it sends a code to a number
        // other than PHONE, and verifying that code opens the download screen with the company
        // code as societyCode.
        download.findViewById(R.id.verifyczr).performClick();
        BearerVerifyDownLicenseActivity bearer = follow(download, BearerVerifyDownLicenseActivity.class);
        type(bearer, R.id.et_societyCode, COMPANY_CODE);
        type(bearer, R.id.et_companyName, COMPANY_NAME);
        type(bearer, R.id.et_phoneNum, "13911112222");
        type(bearer, R.id.et_verifyCode, smsCode(bearer, R.id.btn_sentMsg));
        bearer.findViewById(R.id.btn_verifyCode).performClick();
        assertEquals(COMPANY_CODE, next(bearer, DownloadLicenseActivity.class).getIntent().getBundleExtra("bundle")
                .getString("societyCode"));
    }

    @Test
    public void anEmptyPinOrOneThatIsNotTheModulesStopsTheDownload() {
        // The module's PIN is the first download's (123456).
        downloaded("91320000MA1FL0002B", "江苏样例贸易有限公司");
        SPUtil.putData(RuntimeEnvironment.getApplication(), "Modify_Pin", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadLicenseInfoActivity.class)
                .putExtra("qr_id", COMPANY_CODE).putExtra("qr_name", COMPANY_NAME).putExtra("qr_bussType", "10")
                .putExtra("qr_qrType", "noqrcode");
        DownloadLicenseInfoActivity info = Robolectric.buildActivity(DownloadLicenseInfoActivity.class, intent)
                .setup().get();
        info.findViewById(R.id.simbutton1).performClick();
        // The empty-PIN toast appears at once, so no wait is needed.
        assertEquals("请设置PIN码不能为空", ShadowToast.getTextOfLatestToast());

        type(info, R.id.et_password, "975310");
        info.findViewById(R.id.simbutton1).performClick();
        // A PIN other than the module's fails; the screen the info activity then starts carries
        // code 10010 in its ResultBundle.
        toast("下载电子营业执照失败，PIN码错误");
        assertEquals("10010", shadowOf(info).getNextStartedActivity().getBundleExtra("ResultBundle").getString("code"));
    }

    @Test
    public void aLicenceImageThatCannotBeWrittenFailsTheDownload() {
        main();
        // A directory at the path where licence.png would go makes writing the image fail, and the
        // download then reports 10013. mkdirs must succeed, so the path must not exist beforehand.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "module/licence.png").mkdirs());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadLicenseInfoActivity.class)
                .putExtra("qr_id", COMPANY_CODE).putExtra("qr_name", COMPANY_NAME).putExtra("qr_bussType", "10")
                .putExtra("qr_qrType", "noqrcode").putExtra("phone", PHONE);
        DownloadLicenseInfoActivity info = Robolectric.buildActivity(DownloadLicenseInfoActivity.class, intent)
                .setup().get();
        info.findViewById(R.id.simbutton1).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals("10013", shadowOf(info).getNextStartedActivity().getBundleExtra("ResultBundle").getString("code"));
    }

    @Test
    public void loginWithAWrongPinFailsAndWithTheRightOneShowsTheCompany() {
        MainActivity main = login(downloaded(COMPANY_CODE, COMPANY_NAME), "654321");
        // A wrong PIN gives a toast starting "登录失败：" and leaves login_flag "false"; the same main
        // screen then logs in with PIN.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("登录失败："));
        assertEquals("false", SPUtil.getData(main, "login_flag"));

        main = login(main, PIN);
        assertEquals("true", SPUtil.getData(main, "login_flag"));
        assertEquals(COMPANY_NAME, ((TextView) main.findViewById(R.id.textView_title)).getText().toString());
    }

    @Test
    public void loginWithALicenceCancelledOnTheServerRemovesIt() throws Exception {
        MainActivity main = downloaded(COMPANY_CODE, COMPANY_NAME);
        // Cancels on the server (buss_id 209). The next login reports the licence cancelled and
        // removes license.txt, licence.png and every company container in the module.
        post("appLicApply/cancleLicence.action", "209", "mobileIdentify", PHONE_ID, "orgCode", COMPANY_CODE);
        login(main, PIN);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("电子营业执照已注销"));
        assertFalse(files().existsFile("license.txt"));
        assertFalse(files().existsFile("licence.png"));
        // enumContainer fills the list that getEnumContainerList returns, so it must run first.
        new LicenseSafeServer().enumContainer(main, "company");
        assertTrue(new LicenseSafeServer().getEnumContainerList().isEmpty());
    }

    @Test
    public void viewShowAndVerifyTheLicence() throws Exception {
        MainActivity main = loggedIn(COMPANY_CODE, COMPANY_NAME);
        // The check screen shows the licence bitmap as soon as it starts.
        main.findViewById(R.id.checkLicense).performClick();
        assertNotNull(((BitmapDrawable) ((ImageView) follow(main, CheckLicense.class).findViewById(R.id.pdf_zz))
                .getDrawable()).getBitmap());

        main.findViewById(R.id.showLicense).performClick();
        ShowLicenseActivity show = follow(main, ShowLicenseActivity.class);
        // The show screen asks for the PIN in a dialog before it draws the QR code, whose bitmap
        // is then scanned by the verify button.
        answer(PIN);
        Bitmap qr = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.ECoder_image)).getDrawable()).getBitmap();
        main.findViewById(R.id.verifyLicense).performClick();
        // getPixel returns ARGB, and masking with 0xffffff drops the alpha for the RGB image, e.g.
        // 0xff000000 becomes 0 (black).
        scan(main, image(qr.getWidth(), qr.getHeight(), (x, y) -> qr.getPixel(x, y) & 0xffffff));
        VerifyLicenseActivity verify = follow(main, VerifyLicenseActivity.class);
        toast("执照验证成功");
        assertNotNull(((BitmapDrawable) ((ImageView) verify.findViewById(R.id.pdf_zz)).getDrawable()).getBitmap());

        // A code with other text than a licence's opens the check too.
        main.findViewById(R.id.verifyLicense).performClick();
        // Any text, here "hello", still opens VerifyLicenseActivity; only the start of that screen
        // is checked.
        scan(main, "hello");
        follow(main, VerifyLicenseActivity.class);
    }

    @Test
    public void cancelFromTheListThenDownloadAgain() {
        MainActivity main = downloaded(COMPANY_CODE, COMPANY_NAME);
        main.findViewById(R.id.downloadZZ).performClick();
        DownloadLicenseListActivity list = next(main, DownloadLicenseListActivity.class);
        list.findViewById(R.id.btn_newapply).performClick();
        // A phone that already holds a licence gets only a dialog asking to cancel it first, not
        // the download screen.
        assertEquals("您当前手机已有电子营业执照，如果下载新的电子营业执照，请先注销当前手机中的电子营业执照。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ListView rows = list.findViewById(R.id.signRecordListView);
        // populateItems lays out the adapter's rows so getChildAt(0) is the first record; its
        // button reads 注销 while the licence is on the phone and 下载 once it has been cancelled.
        shadowOf(rows).populateItems();
        TextView button = rows.getChildAt(0).findViewById(R.id.btn_confirm);
        assertEquals("注销", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The PIN dialog comes before the cancel screen, which shows the legal person from the
        // server's record.
        answer(PIN);
        CancelLicenseActivity cancel = follow(list, CancelLicenseActivity.class);
        assertEquals("张三", text(cancel, R.id.tv_legalPerson));
        cancel.findViewById(R.id.btn_cancel).performClick();
        // The confirm dialog has no text field, hence null; success shows a toast, returns to main
        // and removes license.txt.
        answer(null);
        toast("电子营业执照注销成功");
        backToMain(cancel);
        assertFalse(files().existsFile("license.txt"));

        main.findViewById(R.id.downloadZZ).performClick();
        list = next(main, DownloadLicenseListActivity.class);
        rows = list.findViewById(R.id.signRecordListView);
        shadowOf(rows).populateItems();
        button = rows.getChildAt(0).findViewById(R.id.btn_confirm);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // Downloading a licence that was downloaded before goes through
        // DownloadedLicenseInfoActivity and writes license.txt again.
        download(follow(list, DownloadedLicenseInfoActivity.class));
        assertTrue(files().existsFile("license.txt"));
    }

    @Test
    public void modifyPinChecksTheOldPin() {
        MainActivity main = loggedIn(COMPANY_CODE, COMPANY_NAME);
        main.findViewById(R.id.modifyPin).performClick();
        ModifyPinActivity modify = follow(main, ModifyPinActivity.class);
        // The new PIN fields match, so only the wrong old PIN makes this fail.
        type(modify, R.id.et_oldPin, "000000");
        type(modify, R.id.et_newPin, "111111");
        type(modify, R.id.et_confirmPin, "111111");
        modify.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("修改PIN失败，"));
        // The failure also sends the app back to main, but the same ModifyPinActivity object is
        // used again below with the right old PIN; the new PIN fields still hold 111111.
        backToMain(modify);
        type(modify, R.id.et_oldPin, PIN);
        modify.findViewById(R.id.btn_confirm).performClick();
        assertEquals("修改PIN成功", ShadowToast.getTextOfLatestToast());
        // A successful change sets Modify_Pin to "true".
        assertEquals("true", SPUtil.getData(modify, "Modify_Pin"));
    }

    @Test
    public void backUpTheKeyThenRecoverItLoggedOut() {
        MainActivity main = loggedIn(COMPANY_CODE, COMPANY_NAME);
        main.findViewById(R.id.backupsRecovery).performClick();
        LicenseBackupsActivity backups = follow(main, LicenseBackupsActivity.class);
        // The backup is made while logged in; recovery is then done with login_flag deleted, with
        // PIN typed into the unique-code field.
        backups.findViewById(R.id.btn_backups).performClick();
        toast("手机备份成功");
        backToMain(backups);

        SPUtil.deleteData(main, "login_flag");
        main.findViewById(R.id.backupsRecovery).performClick();
        LicenseRecoveryActivity recovery = follow(main, LicenseRecoveryActivity.class);
        type(recovery, R.id.et_uniqueCode, PIN);
        recovery.findViewById(R.id.btn_recovery).performClick();
        toast("手机备份恢复成功");
    }

    @Test
    public void changePhoneMovesTheLicenceToTheNewOne() {
        MainActivity main = loggedIn("91320000MA1FL0002B", "江苏样例贸易有限公司");
        main.findViewById(R.id.replacePhone).performClick();
        ReplacePhoneActivity old = follow(main, ReplacePhoneActivity.class);
        // The unique code is filled in after a background request; it must be 8 characters before
        // it is read, and the QR image is shown with it.
        waitFor(() -> text(old, R.id.tv_uniqueCode).length() == 8);
        String uniqueId = text(old, R.id.tv_uniqueCode);
        assertNotNull(((ImageView) old.findViewById(R.id.ECoder_image)).getDrawable());

        // The new phone: another device id, nothing on it yet.
        shadowOf(main.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("860000000000002");
        files().deleteSDFile("license.txt");
        deleteAll(new File(main.getFilesDir(), "securecore"));
        SPUtil.deleteData(main, "login_flag");
        MainActivity newPhone = main();
        newPhone.findViewById(R.id.replacePhone).performClick();
        ReplacePhoneDownloadActivity replace = follow(newPhone, ReplacePhoneDownloadActivity.class);
        type(replace, R.id.et_uniqueCode, uniqueId);
        // The old phone's unique code leads to the downloaded-licence screen; after that download,
        // login with PIN works under the new device id.
        replace.findViewById(R.id.btn_verifyCode).performClick();
        download(next(replace, DownloadedLicenseInfoActivity.class));
        login(newPhone, PIN);
        assertEquals("true", SPUtil.getData(newPhone, "login_flag"));
    }

    private static void deleteAll(File f) {
        // Depth first, children before the directory itself, because File.delete fails on a
        // non-empty directory; listFiles returns null for plain files and missing paths, which
        // ends the recursion. Delete results are not checked.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    @Test
    public void replaceThePhoneNumberWithElevenDigits() {
        MainActivity main = loggedIn(COMPANY_CODE, COMPANY_NAME);
        main.findViewById(R.id.replacePhoneNum).performClick();
        ReplacePhoneNumActivity number = follow(main, ReplacePhoneNumActivity.class);
        // The current number is loaded in the background, so this waits until it reads PHONE.
        waitFor(() -> PHONE.equals(text(number, R.id.tv_oldPhoneNum)));
        // Seven digits are refused at once with "请输入有效的手机号码"; the eleven-digit number then brings
        // the success toast.
        type(number, R.id.et_newPhoneNum, "1391234");
        number.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        type(number, R.id.et_newPhoneNum, "13912345678");
        number.findViewById(R.id.btn_confirm).performClick();
        toast("更换持照人手机号成功");
    }

    @Test
    public void keepFileShowsTheLicenceOnThePhone() {
        MainActivity main = loggedIn(COMPANY_CODE, COMPANY_NAME);
        main.findViewById(R.id.keepFileLicense).performClick();
        KeepFileLicenseActivity keep = follow(main, KeepFileLicenseActivity.class);
        // The keep-file screen shows the logged-in company's name and code.
        assertEquals(COMPANY_NAME, text(keep, R.id.tv_companyName));
        assertEquals(COMPANY_CODE, text(keep, R.id.tv_companyCode));
    }
}
