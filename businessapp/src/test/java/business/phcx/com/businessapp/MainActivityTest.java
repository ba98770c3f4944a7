package business.phcx.com.businessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import iie.dcs.securecore.SecureCoreDevice;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.data.ResultCode;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK demo screen on the secure-core device, one test a job. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks, waits for the button's worker thread, runs the posted messages; returns msg_text. */
    private String click(int id) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        activity.findViewById(id).performClick();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(20000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.msg_text)).getText().toString();
    }

    private void names(String app, String container) {
        ((EditText) activity.findViewById(R.id.app_name_text)).setText(app);
        ((EditText) activity.findViewById(R.id.con_name_text)).setText(container);
    }

    /** Root key, application "demo" and container "c1", open. */
    private void openContainer() throws InterruptedException {
        click(R.id.gen_root_btn);
        names("demo", "c1");
        click(R.id.create_app_btn);
        click(R.id.create_con_btn);
    }

    @Test
    public void generatesRootKeyOnce() throws Exception {
        assertEquals("Generate root key: 成功", click(R.id.gen_root_btn));
        assertEquals("Root key already generated", click(R.id.gen_root_btn));
    }

    @Test
    public void managesApplications() throws Exception {
        assertEquals("SecureCore Exception 应用名称不合法\n", click(R.id.create_app_btn));
        names("demo", "");
        assertEquals("create application demosuccessfully\n", click(R.id.create_app_btn));
        assertEquals("Close application demo 成功", click(R.id.close_app_btn));
        assertEquals("open application demo successfully\n", click(R.id.open_app_btn));
        assertEquals("Apps:demo, ", click(R.id.enum_app_btn));
        click(R.id.close_app_btn);
        assertEquals("delete application demo : 成功\n", click(R.id.del_app_btn));
        assertEquals("SecureCore Exception 应用不存在\n", click(R.id.open_app_btn));
    }

    @Test
    public void managesContainers() throws Exception {
        assertEquals("No application opended\n", click(R.id.create_con_btn));
        openContainer();
        assertEquals("Container List:c1;", click(R.id.enum_con_btn));
        assertEquals("Close container c1successfullly", click(R.id.close_con_btn));
        assertEquals("opend container c1 in application demo successfully\n", click(R.id.open_con_btn));
        click(R.id.close_con_btn);
        assertEquals("Delete container c1successfullly", click(R.id.del_con_btn));
        assertEquals("Failed to open container c1 in application demo:容器不存在", click(R.id.open_con_btn));
    }

    @Test
    public void signsAndVerifies() throws Exception {
        openContainer();
        assertEquals("Sign public key is null, export it first", click(R.id.verify_btn));
        assertEquals("Sign key pair already exists in c1\n", click(R.id.gen_key_btn));
        assertTrue(click(R.id.export_sign_pub_key_btn).startsWith("Export sign public key successfully in container c1"));
        assertEquals("Signature is null, sign first", click(R.id.verify_btn));
        String signed = click(R.id.sign_btn);
        assertEquals("verify successfully in container c1\n", click(R.id.verify_btn));

        // The shown signature is r||s and verifies with the exported key.
        ECCSignatureBlob sig = new ECCSignatureBlob();
        sig.setSignature(Base64.decode(signed.substring(signed.indexOf("signValue:") + 10).trim(), Base64.DEFAULT));
        ECCPublicKeyBlob pub = new ECCPublicKeyBlob();
        pub.setKey(SecureCoreDevice.getInstance().SKF_OpenApplication("demo").SKF_OpenContainer("c1").SKF_ExportPublicKey(true));
        assertEquals(ResultCode.SAR_OK, SecureCoreDevice.getInstance().SKF_ECCVerify(pub, "1234567890".getBytes(), sig));
    }

    @Test
    public void encryptsAndDecrypts() throws Exception {
        openContainer();
        click(R.id.gen_key_btn);
        click(R.id.export_sign_pub_key_btn);
        assertEquals("Enc pub key is null, export enc pub key first", click(R.id.sync_enc_btn));
        assertEquals("Import encrypt key pair successfully", click(R.id.import_enc_key_btn));
        String enc = click(R.id.sync_enc_btn);
        assertEquals(96, Base64.decode(enc.substring(enc.indexOf("Cipher:") + 7).trim(), Base64.DEFAULT).length);
        assertEquals("Decrypt successfully, Decrypt:010203\n", click(R.id.decrypt_btn));
    }
}
