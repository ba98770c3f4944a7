package iie.dcs.securecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.cls.ILocalDevice;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device rules the app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SecureCoreDeviceTest {
    private final ILocalDevice device = SecureCoreDevice.getInstance();
    private ILocalApplication app;
    private ILocalContainer container;
    private final ECCSignatureBlob sig = new ECCSignatureBlob();

    @Before
    public void setUp() throws Exception {
        device.Initialize(RuntimeEnvironment.getApplication());
        device.GenerateRootKey("123456");
        app = device.SKF_CreateApplication("safeLicense");
        container = app.SKF_CreateContainer("91310000MA1FL00000");
        container.SKF_GenECCKeyPair(0x20200, new ECCPublicKeyBlob());
    }

    @Test
    public void wrongPinIsRefused() {
        assertEquals(ResultCode.SAR_PINERR, container.SKF_ECCSignData("654321", "data".getBytes(), sig));
        assertEquals(ResultCode.SAR_PINERR, device.ChangePIN("654321", "111111"));
        assertEquals(ResultCode.SAR_OK, device.ChangePIN("123456", "111111"));
        assertEquals(ResultCode.SAR_PINERR, container.SKF_ECCSignData("123456", "data".getBytes(), sig));
        assertEquals(ResultCode.SAR_OK, container.SKF_ECCSignData("111111", "data".getBytes(), sig));
    }

    @Test
    public void unknownContainerAndApplication() {
        assertEquals(ResultCode.SAR_CONTAINERNOTEXIST, app.SKF_DeleteContainer("none"));
        try {
            app.SKF_OpenContainer("none");
            fail();
        } catch (SecureCoreException e) {
            assertEquals(ResultCode.SAR_CONTAINERNOTEXIST.value(), e.getError());
        }
        try {
            device.SKF_OpenApplication("none");
            fail();
        } catch (SecureCoreException e) {
            assertEquals(ResultCode.SAR_APPLICATIONNOTEXISTS.value(), e.getError());
        }
    }

    @Test
    public void verifyFailsOnChangedData() throws Exception {
        ECCPublicKeyBlob pub = new ECCPublicKeyBlob();
        pub.setKey(container.SKF_ExportPublicKey(true));
        assertEquals(ResultCode.SAR_OK, container.SKF_ECCSignData("123456", "licence text".getBytes(), sig));
        assertEquals(ResultCode.SAR_OK, device.SKF_ECCVerify(pub, "licence text".getBytes(), sig));
        assertNotEquals(ResultCode.SAR_OK, device.SKF_ECCVerify(pub, "licence test".getBytes(), sig));
    }
}
