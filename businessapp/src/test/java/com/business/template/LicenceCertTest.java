/*
 * Checks that a licence certificate carrying company fields as X.509 extensions is read back
 * correctly, drawn as a licence picture and copied into eblPara. cert builds a one-day certificate
 * from oid/text pairs. companyCert fills every licence field with fixed values and lets the caller
 * choose only the credit code. Each test passes the Base64 text either to TemplateHelper, whose
 * field map feeds a TemplateImage_A, or to eblPara.TemplateHelper, which sets eblPara's static
 * fields. Those static fields keep their values between calls, so the last test loads a full
 * licence first to show that a plain certificate resets them.
 */
package com.business.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.business.template.image.TemplateImage;
import com.business.template.image.TemplateImage_A;
import com.lanvelix.jsicerapp.phEbl.eblPara;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Licence certificates as the server issues them: SAIC fields as extensions of raw UTF-8 text. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCertTest {

    /**
     * Arguments come in oid/text pairs. Each text becomes the extension value as bare UTF-8 bytes
     * with no DER wrapping, and an odd argument count throws at the last oid.
     */
    private static String cert(String... oidAndText) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        KeyPair kp = kpg.generateKeyPair();
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.ONE);
        gen.setIssuerDN(new X500Principal("O=Test Registry"));
        gen.setSubjectDN(new X500Principal("O=Test Company"));
        gen.setNotBefore(new Date());
        // The certificate is valid from now for 86,400,000 ms, which is 24 hours.
        gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
        gen.setPublicKey(kp.getPublic());
        gen.setSignatureAlgorithm("SHA256WITHRSA");
        for (int i = 0; i < oidAndText.length; i += 2) {
            gen.addExtension(oidAndText[i], false, oidAndText[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // The MIME encoder breaks lines every 76 characters, so the readers under test must accept
        // line-broken Base64.
        return Base64.getMimeEncoder().encodeToString(gen.generate(kp.getPrivate()).getEncoded());
    }

    /**
     * This is the value sent in SAIC_TEMPLATE_TYPE. The first test draws it with TemplateImage_A,
     * the matching template.
     */
    private static final String COMPANY_A = "A";

    /**
     * Only the credit code varies, so one test can pass an empty code and check which field takes
     * its place.
     */
    private static String companyCert(String creditCode) throws Exception {
        return cert(SAIC_ID.SAIC_ZCH, "310114000123456", SAIC_ID.SAIC_MC, "上海测试有限公司",
                SAIC_ID.SAIC_LX, "有限责任公司", SAIC_ID.SAIC_FDDBR, "张三", SAIC_ID.SAIC_ZCZB, "500万元",
                SAIC_ID.SAIC_ZS, "上海市嘉定区1号", SAIC_ID.SAIC_CLRQ, "2016年01月21日",
                SAIC_ID.SAIC_YYQX, "2016年01月21日", SAIC_ID.SAIC_QXZ, "2046年01月20日",
                SAIC_ID.SAIC_JYFW, "食品销售", SAIC_ID.SAIC_DJJG, "上海市嘉定区市场监督管理局",
                SAIC_ID.SAIC_DJRQ, "2016年01月21日", SAIC_ID.SAIC_QFJG, "上海市工商行政管理局",
                SAIC_ID.SAIC_DZZZBBH, "V1.0", SAIC_ID.SAIC_TYSHXYDM, creditCode,
                SAIC_ID.SAIC_TEMPLATE_TYPE, COMPANY_A, SAIC_ID.SAIC_QYLX, "1", SAIC_ID.SAIC_QYBS, "310000");
    }

    @Test
    public void companyLicenceIsDrawnOnItsBackground() throws Exception {
        Map<String, String> fields = new TemplateHelper(companyCert("91310114MA1GT5MH4F")).getIdAndValueMap();
        assertEquals("上海测试有限公司", fields.get(SAIC_ID.SAIC_MC));
        assertEquals(COMPANY_A, fields.get(SAIC_ID.SAIC_TEMPLATE_TYPE));
        assertEquals("310000", fields.get(SAIC_ID.SAIC_QYBS));

        TemplateImage template = new TemplateImage_A();
        template.init(fields);
        // The template hands back its JPEG as Base64 text. The MIME decoder accepts it with or
        // without line breaks.
        byte[] jpeg = Base64.getMimeDecoder().decode(template.getImageData());
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(jpeg));
        BufferedImage background = ImageIO.read(
                Thread.currentThread().getContextClassLoader().getResource("resources/imag/kb.jpg"));
        // A picture the same size as kb.jpg shows the fields were drawn onto that background.
        assertEquals(background.getWidth(), picture.getWidth());
        assertEquals(background.getHeight(), picture.getHeight());
        assertEquals(picture.getWidth(), template.getWidth());
        // This counts near-black pixels, where all three channels are below 96. It samples every
        // second column and row, so a 1000×700 picture yields 500×350 = 175,000 samples, and more
        // than 2000 dark ones counts as text drawn.
        int dark = 0;
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                int rgb = picture.getRGB(x, y);
                if (((rgb >> 16) & 0xff) < 96 && ((rgb >> 8) & 0xff) < 96 && (rgb & 0xff) < 96) {
                    dark++;
                }
            }
        }
        assertTrue("text drawn: " + dark, dark > 2000);
    }

    @Test
    public void eblParaTakesTheLicenceFields() throws Exception {
        eblPara.TemplateHelper(companyCert("91310114MA1GT5MH4F"));
        assertEquals("上海测试有限公司", eblPara.name);
        assertEquals("91310114MA1GT5MH4F", eblPara.societyCode);
        assertEquals("张三", eblPara.deputy);
        assertEquals("2016年01月21日", eblPara.foundData);
        assertEquals("2046年01月20日", eblPara.endData);
        assertEquals("上海市嘉定区市场监督管理局", eblPara.registerOffice);
        assertEquals("上海市工商行政管理局", eblPara.signInstitution);
        assertEquals("上海市嘉定区1号", eblPara.address);
        assertEquals("V1.0", eblPara.eblVersion);

        // With an empty credit code, societyCode falls back to the registration number in
        // SAIC_ZCH, 310114000123456.
        eblPara.TemplateHelper(companyCert(""));
        assertEquals("310114000123456", eblPara.societyCode);
    }

    @Test
    public void certificateWithoutLicenceFieldsGivesNothing() throws Exception {
        // With no arguments, cert adds no extensions, so no licence field can be found.
        String plain = cert();
        eblPara.TemplateHelper(companyCert("91310114MA1GT5MH4F"));
        // After the full licence has filled eblPara, a plain certificate must reset the fields to
        // "" rather than leave the earlier values.
        eblPara.TemplateHelper(plain);
        assertEquals("", eblPara.name);
        assertEquals("", eblPara.societyCode);
        assertEquals("", eblPara.address);

        TemplateImage template = new TemplateImage_A();
        template.init(new TemplateHelper(plain).getIdAndValueMap());
        // A template given an empty field map produces no image at all, so getImageData returns
        // null rather than a blank picture.
        assertNull(template.getImageData());
    }
}
