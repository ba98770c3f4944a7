/*
 * Drives MainActivity, MainSetIPActivity and ChooseLoginModeActivity by clicking their views under
 * Robolectric, then checks what each job leaves behind: toasts, dialogs, the saved address file,
 * the BasePath and CommConstant statics, SPUtil values and the activity started next. Most tests
 * call writeAddress first so that MainActivity starts without the missing-address dialog. The
 * tests of that dialog and of the region screen leave it out. Screen changes are checked with
 * follow, and results that arrive later with waitFor and a condition. The exit test swaps the JVM
 * SecurityManager so System.exit becomes an exception, and puts the old one back in finally.
 */
package com.lanvelix.jsicerapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.AppHarness;
import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.login.ChooseLoginModeActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.SPUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;

import net.openmob.mobileimsdk.android.conf.ConfigEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The app shell's jobs through the real screens, on the stand-in server. */
public class ShellJobsTest extends AppHarness {

    /**
     * The file that saving a region writes. The first test compares its whole contents, and the
     * refusal test checks that it was never created.
     */
    private static File addressFile() {
        return new File(Environment.getExternalStorageDirectory(), "module/setAddress.txt");
    }

    /**
     * The spinner row is chosen by the region's index in the areaCode string array, so the name
     * must be spelled exactly as it is there. Clicking confirm then starts the save.
     */
    private static void pickRegion(MainSetIPActivity setIp, String region) {
        String[] regions = setIp.getResources().getStringArray(R.array.areaCode);
        ((Spinner) setIp.findViewById(R.id.aeraCode_Spinner)).setSelection(Arrays.asList(regions).indexOf(region));
        setIp.findViewById(R.id.confirm).performClick();
    }

    /**
     * The header text, which changes when the tabs are switched.
     */
    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.textView_title)).getText().toString();
    }

    @Test
    public void firstStartWithoutAddressSetsItThroughTheRegionAndComesBackToMain() throws Exception {
        // No address was written, so starting shows the dialog asking for one, and its positive
        // button must open MainSetIPActivity.
        MainActivity main = startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未设置服务地址，请先设置服务地址", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainSetIPActivity setIp = follow(main, MainSetIPActivity.class);

        pickRegion(setIp, "上海市");
        // The test waits for the success toast before reading the file, so the file is checked
        // only after the screen reports the save.
        waitFor(() -> "设置地址成功".equals(ShadowToast.getTextOfLatestToast()));
        // The file is four lines with no trailing newline: HTTP host and port, then UDP host and
        // port. Both ports are whatever this test's server was started on.
        assertEquals("[服务地址]=127.0.0.1\n[服务端口]=" + server.httpPort() + "\n[通讯地址]=127.0.0.1\n[通讯端口]="
                + server.udpPort(), new String(Files.readAllBytes(addressFile().toPath()), StandardCharsets.UTF_8));
        // Saving also updates BasePath.mobileFuWu in memory, so later requests go to the new
        // address without a restart.
        assertEquals("http://127.0.0.1:" + server.httpPort(), BasePath.mobileFuWu);
        follow(setIp, MainActivity.class);
    }

    @Test
    public void anUnknownRegionShowsTheServersRefusalAndSavesNothing() {
        // The screen is built directly, with no address written and MainActivity never started.
        MainSetIPActivity setIp = Robolectric.buildActivity(MainSetIPActivity.class).setup().get();
        pickRegion(setIp, "河南省");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // For a region the server refuses, the toast must contain the code sent (410000). Nothing
        // is saved and no screen is started.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("410000"));
        assertFalse(addressFile().exists());
        assertNull(shadowOf(setIp).getNextStartedActivity());
    }

    @Test
    public void startWithAnAddressShowsTheCompanyTiles() {
        writeAddress();
        MainActivity main = startMain();
        shadowOf(Looper.getMainLooper()).idle();
        // With the address file present, no dialog appears. The statics are filled at start:
        // mobileFuWu from host and HTTP port, mobileSDKPort from the UDP port as text, and
        // phone_id from the phone.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("http://127.0.0.1:" + server.httpPort(), BasePath.mobileFuWu);
        assertEquals(String.valueOf(server.udpPort()), BasePath.mobileSDKPort);
        assertEquals(PHONE_ID, CommConstant.phone_id);
        // The company tab is the default one: its title, the 登录 left text and the downloadZZ tile.
        assertEquals("电子营业执照", title(main));
        assertEquals("登录", ((TextView) main.findViewById(R.id.text_left)).getText().toString());
        assertTrue(main.findViewById(R.id.downloadZZ).isShown());
    }

    @Test
    public void aFirstStartAsksForThePhoneStateAndReadsThePhoneOnceItIsGiven() {
        writeAddress();
        Application app = RuntimeEnvironment.getApplication();
        // The phone refuses the id until the permission is given.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        CommConstant.phone_id = null;
        MainActivity main = startMain();
        // The request is read back so that its code and its permission list can be sent in the
        // answer below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        assertNull(CommConstant.phone_id);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
        // The answer is delivered by calling onRequestPermissionsResult directly with the same
        // request code. new int[3] holds three zeros, and zero is PERMISSION_GRANTED, so each of
        // the first three permissions reads as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        assertEquals(PHONE_ID, CommConstant.phone_id);
    }

    @Test
    public void thePersonTabAndBack() {
        writeAddress();
        MainActivity main = startMain();
        main.findViewById(R.id.switch_person).performClick();
        // Running the main looper's queued work lets the fragment switch finish before isShown and
        // the text colour are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("自然人应用", title(main));
        // The mode is also stored in SPUtil under loginMode, and the test reads it back for each
        // tab.
        assertEquals("person", SPUtil.getData(main, "loginMode"));
        assertTrue(main.findViewById(R.id.certApply).isShown());
        assertFalse(main.findViewById(R.id.downloadZZ).isShown());
        assertEquals(main.getResources().getColor(R.color.indexTextTitle),
                ((TextView) main.findViewById(R.id.tv_person)).getCurrentTextColor());

        main.findViewById(R.id.switch_company).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电子营业执照", title(main));
        assertEquals("company", SPUtil.getData(main, "loginMode"));
        assertTrue(main.findViewById(R.id.downloadZZ).isShown());
        assertFalse(main.findViewById(R.id.certApply).isShown());
    }

    @Test
    public void aTileNeedingLoginSendsToTheChoiceOfTheCurrentMode() {
        writeAddress();
        MainActivity main = startMain();
        // checkLicense needs a login in company mode. The choice screen then offers only the
        // enterprise button, and after the switch to the person tab, only the person button.
        main.findViewById(R.id.checkLicense).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ChooseLoginModeActivity choose = follow(main, ChooseLoginModeActivity.class);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.btn_enterprise_log).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.btn_person_log).getVisibility());

        main.findViewById(R.id.switch_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.entrustApply).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        choose = follow(main, ChooseLoginModeActivity.class);
        assertEquals(View.GONE, choose.findViewById(R.id.btn_enterprise_log).getVisibility());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.btn_person_log).getVisibility());
    }

    @Test
    public void menuSettingsOpensTheRegionScreen() {
        writeAddress();
        MainActivity main = startMain();
        // btn_right opens a popup menu, and the test picks its item through ShadowPopupMenu rather
        // than by touch.
        main.findViewById(R.id.btn_right).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_settings, 0);
        follow(main, MainSetIPActivity.class);
    }

    @Test
    public void menuExitSendsTheImLogoutToTheServer() {
        writeAddress();
        MainActivity main = startMain();
        // The test marks the app as logged in so it can check that the exit item clears
        // login_flag.
        SPUtil.putData(main, "login_flag", "true");
        // Where an IM login (SafeVerifyLogin.doLogin) points the client.
        ConfigEntity.serverIP = BasePath.mobileSDKIP;
        ConfigEntity.serverUDPPort = Integer.parseInt(BasePath.mobileSDKPort);
        main.findViewById(R.id.btn_right).performClick();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws instead of stopping the JVM. The empty checkPermission lets every other
        // check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The item finishes the activity and clears login_flag before the server has answered.
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_destroy, 0);
            assertTrue(main.isFinishing());
            assertNull(SPUtil.getData(main, "login_flag"));
            // The process ends once the server has answered the logout.
            waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("注销登陆")));
            fail("no exit");
        } catch (SecurityException exit) {
            // The exit status must be 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The old manager is restored even on failure, so later tests can exit normally.
            System.setSecurityManager(before);
        }
        // The server's answer to the logout reaches the log: code 1, no user was logged in.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(l -> l.msg.equals("注销登陆请求发送失败。错误码是：1！")));
    }
}
