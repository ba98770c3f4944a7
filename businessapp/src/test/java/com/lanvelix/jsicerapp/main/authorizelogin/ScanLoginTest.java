/*
 * Logs the company in, then feeds a QR code to the menu's scanner as an image file and checks how
 * MainActivity and AuthorizeLogin handle its text. scan draws the code with ZXing and sets up
 * CaptureActivity with the intent the menu started. It then passes that activity's result code and
 * intent back to MainActivity with receiveResult. A JSON code with random and sysName opens
 * AuthorizeLogin; cancel and confirm each return to MainActivity with a toast. Any other text gets
 * the refusal toast.
 */
package com.lanvelix.jsicerapp.main.authorizelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvelix.jsicerapp.AppHarness;
import com.lanvelix.jsicerapp.login.enterpriselogin.EnterpriseLoginActivity;
import com.lanvelix.jsicerapp.login.enterpriselogin.safecore.SafeVerifyLogin;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.SPUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Scan-to-login: logged in, the menu's scanner reads a QR code and AuthorizeLogin answers it. */
public class ScanLoginTest extends AppHarness {

    /** The company logs in with its licence (licence login and IM login on the server). */
    private static MainActivity loggedIn() throws Exception {
        // The licence and the address come first, so the login has the licence on this phone and
        // startMain shows no address dialog.
        holdLicence();
        writeAddress();
        MainActivity main = startMain();
        // The login screen is built directly, not reached through the menu. The test waits until
        // SafeVerifyLogin finishes, then follows it back and checks that login_flag is "true".
        EnterpriseLoginActivity login = Robolectric.buildActivity(EnterpriseLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPin)).setText(PIN);
        login.findViewById(R.id.qylogin).performClick();
        SafeVerifyLogin verify = follow(login, SafeVerifyLogin.class);
        waitFor(verify::isFinishing);
        follow(verify, MainActivity.class);
        assertEquals("true", SPUtil.getData(main, "login_flag"));
        return main;
    }

    /** Menu scanner with the QR code of the text in front of the (stand-in) camera, its default frame file. */
    private static void scan(MainActivity main, String text) throws Exception {
        // A 240 by 240 matrix. The UTF-8 hint lets the Chinese sysName be encoded.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage frame = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black (0) and the rest white, giving a plain RGB image.
                frame.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(frame, "png", new File(Environment.getExternalStorageDirectory(), "qrcode.png"));
        // The frame file is written before the menu is used. Clearing lib_zxing.frame keeps the
        // scanner on its default frame, the qrcode.png just written.
        System.clearProperty("lib_zxing.frame");
        main.findViewById(R.id.btn_right).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_scanner, 0);
        // The menu starts the scanner for a result. The test creates that activity itself from the
        // recorded intent.
        IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner.intent).setup().get();
        shadowOf(main).receiveResult(scanner.intent, shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
    }

    @Test
    public void cancelReturnsAndConfirmAnswersTheServerAsTheImUser() throws Exception {
        MainActivity main = loggedIn();
        // The same login is used for both rounds, each with a different random value.
        scan(main, "{\"random\":\"R20260101\",\"sysName\":\"网上登记系统\"}");
        AuthorizeLogin authorize = follow(main, AuthorizeLogin.class);
        assertEquals("网上登记系统", ((TextView) authorize.findViewById(R.id.tv_system)).getText().toString());
        authorize.findViewById(R.id.cancelBtn).performClick();
        follow(authorize, MainActivity.class);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());

        scan(main, "{\"random\":\"R20260102\",\"sysName\":\"网上登记系统\"}");
        authorize = follow(main, AuthorizeLogin.class);
        // Resetting the toasts keeps the first round's 取消登录 from satisfying the wait below.
        ShadowToast.reset();
        authorize.findViewById(R.id.confirmBtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server takes the answer only from a user logged in over IM.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        follow(authorize, MainActivity.class);
    }

    @Test
    public void aCodeThatIsNotTheLoginJsonIsRefused() throws Exception {
        writeAddress();
        MainActivity main = startMain();
        // login_flag is set directly instead of logging in, and the refusal is judged from the
        // toast alone.
        SPUtil.putData(main, "login_flag", "true");
        scan(main, "https://example.com/not-a-login");
        // Runs the queued main-looper work so the toast has been shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请扫描有效的二维码", ShadowToast.getTextOfLatestToast());
        follow(main, MainActivity.class);
    }
}
