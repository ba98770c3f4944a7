package com.lanvelix.jsicerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.safeserver.LicenseSafeServer;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.util.function.BooleanSupplier;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.core.LocalUDPSocketProvider;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Shared harness of the app's job tests: the stand-in server on free loopback ports, the device
 * identity and permissions, setAddress.txt as MainSetIPActivity writes it, and the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static final String PHONE_ID = "860000000000001";
    /** A company of the server's seed, and the PIN its licence key gets on this phone. */
    protected static final String COMPANY_CODE = "91310000MA1FL0001A";
    protected static final String COMPANY_NAME = "上海示例科技有限公司";
    protected static final String PIN = "123456";

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void deviceAndSettings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(PHONE_ID);
        // MainSetIPActivity's address lookup goes to this machine's server.
        System.setProperty("businessapp.addressServer", "127.0.0.1:" + server.httpPort());
        BasePath.mobileFuWu = "";
        BasePath.mobileSDKIP = "";
        BasePath.mobileSDKPort = "";
        // The IM client is static: an earlier test's login must not point it at an earlier server.
        LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
        ClientCoreSDK.getInstance().setCurrentUserId(-1);
    }

    /** setAddress.txt with the server's address, as MainSetIPActivity writes it. */
    protected static void writeAddress() {
        new FileHelper(RuntimeEnvironment.getApplication()).writeSDFile("[服务地址]=127.0.0.1\n[服务端口]="
                + server.httpPort() + "\n[通讯地址]=127.0.0.1\n[通讯端口]=" + server.udpPort(), "setAddress.txt");
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen an activity asked for, with the intent it sent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            fail(screen.getSimpleName() + " not started, got " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper until the condition holds (worker threads post to it), 15 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One request to the server as the app sends it; the answer must be a success, its content is returned. */
    protected static JSONObject post(String path, String bussId, String... content) throws Exception {
        JSONObject c = new JSONObject();
        for (int i = 0; i < content.length; i += 2) {
            c.put(content[i], content[i + 1]);
        }
        JSONObject answer = new JSONObject(Common.httpPost("http://127.0.0.1:" + server.httpPort() + "/mobileFuwu/"
                + path, new JSONObject().put("message_header", new JSONObject().put("buss_id", bussId))
                .put("message_content", c).toString()));
        assertEquals(answer.toString(), "0", answer.getJSONObject("message_header").getString("errorCode"));
        return answer.optJSONObject("message_content");
    }

    /**
     * The seeded company's licence on this phone as a download leaves it (DownloadLicenseInfoActivity):
     * the key in the secure module, the server's record of the download, license.txt. Returns the licence.
     */
    protected static String holdLicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String key = new LicenseSafeServer().issueLicense(app, PIN, COMPANY_CODE).get("basePubKey");
        String licence = post("appLicApply/licenceApply.action", "101", "mobileIdentify", PHONE_ID, "orgCode",
                COMPANY_CODE, "companyName", COMPANY_NAME, "publicKey", key).getString("licenceEntity");
        post("appLicApply/recordDownInfo.action", "51", "mobileIdentify", PHONE_ID, "orgCode", COMPANY_CODE,
                "downSuccess", "0");
        new FileHelper(app).writeSDFile(licence, "license.txt");
        return licence;
    }
}
