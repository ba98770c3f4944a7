package com.lanvelix.jsicerapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.business.template.SAIC_ID;
import com.business.template.image.TemplateImage;
import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.util.Map;
import java.util.function.BooleanSupplier;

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

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, 0);
        server.setLicencePainter(AppHarness::paintLicence);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The licence picture, drawn by the template its letter names. */
    protected static String paintLicence(Map<String, String> fields) {
        try {
            TemplateImage image = (TemplateImage) Class.forName("com.business.template.image.TemplateImage_"
                    + fields.get(SAIC_ID.SAIC_TEMPLATE_TYPE)).getDeclaredConstructor().newInstance();
            image.init(fields);
            return image.getImageData();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
}
