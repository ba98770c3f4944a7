/*
 * Renders a certificate-style image and returns it as base64 JPEG text, built from a map of field
 * values keyed by SAIC_ID constants plus an optional base64 QR image. A caller first runs one of
 * the init methods to store the map and QR text. getImageData then loads two fonts and a
 * background from the classpath and draws a registration-number block whose layout depends on
 * which identifier fields are filled. It follows with a fixed column of labels and values, a seal,
 * a date, a web address and the QR image. getImageData also stores the background's size in height
 * and width, which getHeight and getWidth report afterwards, and main repeats a similar drawing
 * with hard-coded sample values and disk paths.
 */
package com.business.template.image.zj;

import com.business.template.SAIC_ID;
import com.business.template.image.DrwChapter2;
import com.business.template.image.TemplateImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_F implements TemplateImage {
    /**
     * Base64 text of a QR image; only the two-argument init assigns it, so the one-argument init
     * leaves whatever value it already held (null on a new object).
     */
    private String ewm;
    /**
     * Field values keyed by SAIC_ID constants; getImageData reads it without a null check, so
     * calling getImageData before init throws inside its try and yields null.
     */
    private Map<String, String> idAndValueMap;
    /**
     * Stays 0 until getImageData reads the background image, which overwrites both height and
     * width with its pixel size; the setters can change them in between.
     */
    private int height = 0;
    private int width = 0;


    @Override
    public String getStyle() {
        // No style text is supplied for this template.
        return "";
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void init(Map<String, String> idAndValueMap) {
        // Stores the caller's map reference, so entries the caller changes before getImageData
        // runs appear in the drawing.
        this.idAndValueMap = idAndValueMap;

    }

    @Override
    public void init(Map<String, String> idAndValueMap, String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;

    }

    @Override
    public String getImageData() {
        String resultStr = "";
        System.out.println("总局Image" + "-" + "F");
        try {
            URL hdFile = Thread.currentThread().getContextClassLoader().getResource(
                    "resources/fonts/hdjzh.TTF");
            // The decoded path is later opened as a plain File, so the fonts and background must
            // sit unpacked on disk. If getResource finds nothing it returns null, and the method
            // returns null.
            String hdFilePath = new File(hdFile.toURI()).getPath();
            URL stFile = Thread.currentThread().getContextClassLoader().getResource(
                    "resources/fonts/simsun.ttc");
            String stFilePath = new File(stFile.toURI()).getPath();
            TemplateImageUtil templateImageUtil = new TemplateImageUtil();
            // Each loader returns a base Font, and every text call below uses deriveFont to pick a
            // size: hd sets the labels, st the values.
            Font hd = templateImageUtil.loadFontHd(hdFilePath);
            Font st = templateImageUtil.loadFontSt(stFilePath);

            Map<String, String> companyInfos = idAndValueMap;
            URL dataFile = Thread.currentThread().getContextClassLoader().
                    getResource("resources/imag/zjbj_1200_new.jpg");
            String backgroundpict = new File(dataFile.toURI()).getPath();

            // Drawing happens directly on the loaded background, so the returned image has the
            // background's dimensions.
            BufferedImage img = ImageIO.read(new File(backgroundpict));
            Graphics2D g = img.createGraphics();
            // Recorded before any drawing, so even a later failure leaves height and width set to
            // the background size.
            height = img.getHeight();
            width = img.getWidth();

            g.setColor(Color.BLACK);
            // These first five values are used as read and may be null, while the values further
            // down pass through TemplateImageUtil.getValue first.
            String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
            String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
            String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
            String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
            String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
            String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
            String jycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));
            String jyzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYZ));
            String zcxsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCXS));
            String kyrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_KYRQ));
            String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
            String ewmValue = ewm;

            String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
            String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
            String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

            String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);

            // Chooses the identifier layout: a non-empty unified code wins and is drawn as one row
            // at y 560; otherwise a tax or organization code selects one of the multi-row layouts
            // below; with neither, only the registration number is drawn.
            if ((tyshxydaValue != null) && (StringUtils.isNotEmpty(tyshxydaValue))) {
                g.setFont(hd.deriveFont(25f));
                g.drawString("统一社会信用代码", 640, 560);
                g.setFont(st.deriveFont(22f));
                g.drawString(tyshxydaValue, 850, 560);
            } else if ((StringUtils.isNotEmpty(swdjzhValue))
                    || (StringUtils.isNotEmpty(zzjgdmValue))) {
                // A zzjgdm value longer than 23 characters is drawn alone as a certificate number,
                // and swdjzh is ignored. When zzjgdm is 23 characters or fewer and swdjzh is
                // empty, zch and zzjgdm are drawn on two rows.
                if ((StringUtils.isNotEmpty(zzjgdmValue)) && (zzjgdmValue.length() > 23)) {
                    // For example, a 24-character zzjgdm draws the label at x 510 and the code at
                    // x 670, both on y 600 at 30 pt.
                    g.setFont(hd.deriveFont(30f));
                    g.drawString("证照编号：", 510, 600);
                    g.setFont(st.deriveFont(30f));
                    g.drawString(zzjgdmValue, 670, 600);

                } else if (StringUtils.isNotEmpty(swdjzhValue)) {
                    //处理三证，带国（地）税证号情况
                    if ((-1 != swdjzhValue.indexOf("(国)")) || -1 != swdjzhValue.indexOf("(地)")) {
                        // Labels and values here are 24 pt, smaller than the 35 and 30 pt used
                        // when no (国) or (地) marker is present, leaving room for up to three rows
                        // below the registration number.
                        g.setFont(hd.deriveFont(24f));
                        TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
                        g.setFont(st.deriveFont(24f));
                        g.drawString(zchValue, 790, 540);

                        // yup is the offset below y 570 for the next row, and each drawn tax row
                        // adds 30. For "111(国) 222(地)" the first token draws "111" at y 570, the
                        // second draws "222" at y 600, and the organization code then lands at y
                        // 630.
                        int yup = 0;
                        String swdjzh = swdjzhValue;
                        String[] swdjzStrings = swdjzh.split(" ");
                        for (int i = 0; i < swdjzStrings.length; i++) {
                            System.out.println("====" + swdjzStrings[i] + "====");
                        }
                        g.setFont(st.deriveFont(24f));
                        // Both loops print every token to standard output, but only this second
                        // loop draws.
                        for (int i = 0; i < swdjzStrings.length; i++) {
                            System.out.println("====" + swdjzStrings[i] + "====");
                            // The two checks are independent, so a token containing both 国 and 地
                            // draws two rows, and a token containing neither is skipped.
                            if (swdjzStrings[i].indexOf("国") != -1) {
                                g.setFont(hd.deriveFont(24f));
                                g.drawString("税务登记证号(国)", 575, yup + 570);
                                g.setFont(st.deriveFont(24f));
                                g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, yup + 570);
                                yup += 30;
                            }
                            if (swdjzStrings[i].indexOf("地") != -1) {
                                g.setFont(hd.deriveFont(24f));
                                g.drawString("税务登记证号(地)", 575, yup + 570);
                                g.setFont(st.deriveFont(24f));
                                g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, yup + 570);
                                yup += 30;
                            }
                        }
                        // Placed after the tax rows, so its y depends on how many of them were
                        // drawn.
                        if ((StringUtils.isNotEmpty(zzjgdmValue))) {
                            g.setFont(hd.deriveFont(24f));
                            g.drawString("组织机构代码证号", 575, yup + 570);
                            g.setFont(st.deriveFont(24f));
                            g.drawString(zzjgdmValue, 790, yup + 570);

                        }
                    } else {
                        // Labels here are 35 pt and values 30 pt, on rows at 540, 575 and 610.
                        g.setFont(hd.deriveFont(35f));

                        TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                        g.setFont(st.deriveFont(30f));
                        g.drawString(zchValue, 800, 540);

                        int yup = 0;

                        if ((StringUtils.isNotEmpty(zzjgdmValue))) {
                            g.setFont(hd.deriveFont(35f));
                            TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                            g.setFont(st.deriveFont(30f));
                            g.drawString(zzjgdmValue, 800, 575);

                        } else {
                            // With no organization code, the tax row moves up 35 pixels from 610
                            // to 575 into the empty slot; every later tax y subtracts yup for the
                            // same reason.
                            yup = 35;
                        }

                        g.setFont(hd.deriveFont(35f));
                        //需判断组织机构代码是否有值，没有上移35；
                        TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);

                        g.setFont(st.deriveFont(30f));

                        String swdjzh = swdjzhValue;
                        // The two-line form is used only when the text contains 国税 and splits on
                        // spaces into more than two tokens. The 国税 token then goes at 597 and the
                        // 地税 token at 623 (minus yup) in 24 pt, straddling the single-line y of
                        // 610. "国税123 地税456" splits into just two tokens, so it is drawn whole at
                        // 610 - yup in the 30 pt set above.
                        if (swdjzh.indexOf("国税") != -1) {
                            String[] swdjzStrings = swdjzh.split(" ");
                            for (int i = 0; i < swdjzStrings.length; i++) {
                                System.out.println("====" + swdjzStrings[i] + "====");
                            }
                            if (swdjzStrings.length > 2) {
                                g.setFont(st.deriveFont(24f));
                                for (int i = 0; i < swdjzStrings.length; i++) {
                                    System.out.println("====" + swdjzStrings[i] + "====");
                                    if (swdjzStrings[i].indexOf("国税") != -1) {
                                        g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
                                    }
                                    if (swdjzStrings[i].indexOf("地税") != -1) {
                                        g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
                                    }
                                }
                            } else {
                                g.drawString(swdjzh, 800, 610 - yup);
                            }
                        } else {
                            g.drawString(swdjzh, 800, 610 - yup);
                        }
                    }

                } else {
                    // zzjgdm is certain to be non-empty here, because the enclosing test needed
                    // one of the two values; rows at 540 and 575 match the layout used when no tax
                    // marker is present.
                    g.setFont(hd.deriveFont(35f));
                    TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                    g.setFont(st.deriveFont(30f));
                    g.drawString(zchValue, 800, 540);
                    g.setFont(hd.deriveFont(35f));
                    TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                    g.setFont(st.deriveFont(30f));
                    g.drawString(zzjgdmValue, 800, 575);
                }
                g.setColor(Color.BLACK);
            } else {
                // Without any tax or organization code, the registration number stands alone, one
                // row lower at 588.
                g.setFont(hd.deriveFont(35f));
                g.drawString("注 册 号", 644, 588);
                g.setFont(st.deriveFont(30f));
                g.drawString(zchValue, 800, 588);
            }


            String bh = bhValue;
            // The number row sits near the top at y 300 and is drawn only when bh is non-empty.
            if (StringUtils.isNotEmpty(bh)) {
                g.setFont(hd.deriveFont(18f));
                g.drawString("编号", 175, 300);
                g.setFont(st.deriveFont(18f));
                g.drawString(bh, 225, 300);
            }

            // Label rows run 76 pixels apart from 675 to 1131, each writeLab call getting 225, 485
            // and the row's y at 42 pt. The matching values below start at x 510 on the same y
            // values, so a label row and its value row must change together.
            g.setFont(hd.deriveFont(42f));
            String mc = "名称";
            TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);

            String lx = "类型";
            TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);

            String jycs = "经营场所";
            TemplateImageUtil.writeLab(g, jycs, 225, 485, 827, 42);

            String jyz = "经营者";
            TemplateImageUtil.writeLab(g, jyz, 225, 485, 903, 42);

            String zcxs = "组成形式";
            TemplateImageUtil.writeLab(g, zcxs, 225, 485, 979, 42);

            String kyrq = "注册日期";
            TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);


            String jyfwlab = "经营范围";
            TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);


            // Name, address and business scope go through writeMc, writeDz and writeJyfw, which
            // receive the base st font; the other values are drawn directly as single lines.
            g.setFont(st.deriveFont(30f));
            String qymc = mcValue;
            TemplateImageUtil.writeMc(g, qymc, st, 510, 675);

            g.drawString(lxValue, 510, 751);

            TemplateImageUtil.writeDz(g, jycsValue, st, 510, 827);
            // Sets 30 pt again after writeDz, so the next three values use that size whatever font
            // writeDz leaves on g.
            g.setFont(st.deriveFont(30f));

            g.drawString(jyzValue, 510, 903);
            g.drawString(zcxsValue, 510, 979);
            g.drawString(kyrqValue, 510, 1055);

            TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);


            DrwChapter2 drwChapter = new DrwChapter2();
            drwChapter.DrwchapZj(g, djjgValue, "", 922, 1447, st);
            // Color is set back to black after the seal call, so the date and web address are
            // drawn in black whatever color that call left on g.
            g.setColor(Color.BLACK);
            TemplateImageUtil.writeDjrqZj(g, st, djrqValue);

            // The web address is drawn at 21 pt near the bottom edge, at y 1632.
            g.setFont(st.deriveFont(21f));
            g.drawString(gswzValue, 300, 1632);

            // The QR is drawn only when the text is non-empty, is not the literal "null" and is
            // longer than 50 characters; shorter strings count as absent.
            if ((StringUtils.isNotEmpty(ewmValue)) && !("null".equalsIgnoreCase(ewmValue)) && ewmValue.length() > 50) {
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
                // The factor fixes the width at 225 pixels and scales the height by the same
                // amount, keeping the aspect ratio: a 300 x 150 image gives bs 0.75 and is drawn
                // 225 x 112, the cast truncating 112.5.
                float bs = 225f / imaggewm.getWidth();
                g.drawImage(imaggewm, 225, 1200,
                        (int) (imaggewm.getWidth() * bs),
                        (int) (imaggewm.getHeight() * bs), null);
            }
            // Releases the drawing context before encoding, so all drawing must happen above this
            // line.
            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] backImg = null;
            try {
                ImageIO.write(img, "JPEG", baos);
                backImg = baos.toByteArray();
            } catch (Exception e) {
                // A failed write is only printed here, and backImg stays null going into the
                // encoder.
                e.printStackTrace();
            } finally {
                // Closing a ByteArrayOutputStream leaves its data intact, so the array already
                // taken by toByteArray stays usable.
                baos.flush();
                baos.close();
            }
            BASE64Encoder encoder = new BASE64Encoder();
            resultStr = encoder.encode(backImg);
        } catch (Exception e) {
            // Any exception from resource lookup, font loading, reading, drawing or decoding ends
            // here, and the method returns null instead of throwing.
            e.printStackTrace();
            resultStr = null;
        }
        return resultStr;
    }

    /**
     * Standalone run of a similar layout using hard-coded sample values. It reads the background
     * from a fixed disk path, writes the JPEG to another fixed disk path and prints the elapsed
     * milliseconds, without touching the instance fields or the map.
     */
    public static void main(String[] args) {
        // Base64 text passed through the same QR decode-and-scale steps that getImageData uses.
        String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg2TXAAAAABJRU5ErkJggg==";
        String backgroundpict = "c:/zjbj_1200.jpg";

        System.out.println("总局Image" + "-" + "F");

        long beginTime = System.currentTimeMillis();
        try {

            TemplateImageUtil templateImageUtil = new TemplateImageUtil();
            Font hd = templateImageUtil.loadFontHd("");
            Font st = templateImageUtil.loadFontSt("");

            BufferedImage img = ImageIO.read(new File(backgroundpict));
            Graphics2D g = img.createGraphics();

            g.setColor(Color.BLACK);
            String swdjzhValue = "440100000000001";
            String zzjgdmValue = "L0000000-0";
            String zchValue = "440100000000002";
            String bhValue = "外S0000000000001";

            String mcValue = "示例商贸有限公司";
            String lxValue = "有限责任公司（台港澳法人独资）";
            String jyzValue = "张三";
            String zcxsValue = "组成形式";
            String jycsValue = "示例市示例区示例街1号101房";
            String kyrqValue = "2013年10月31日";
            String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
            String ewmValue = xml;
            String djjgValue = "广州市工商行政管理局南沙分局";
            String djrqValue = "2014年9月23日";
            String gswzValue = "http://cri.gz.gov.cn";

            // Only swdjzh is checked here: with the sample value, the three labels are drawn at
            // 540, 575 and 610 and their values follow at x 800.
            if (StringUtils.isNotEmpty(swdjzhValue)) {
                g.setFont(hd.deriveFont(35f));
                g.drawString("注 册 号", 644, 540);
                g.drawString("组织机构代码证号", 507, 575);
                g.drawString("税务登记证号", 575, 610);

                g.setFont(st.deriveFont(30f));
                g.drawString(zchValue, 800, 540);
                g.drawString(zzjgdmValue, 800, 575);


                String swdjzh = swdjzhValue;
                // The sample swdjzh contains no 国税, so the whole string is drawn at 610.
                if (swdjzh.indexOf("国税") != -1) {
                    String[] swdjzStrings = swdjzh.split(" ");
                    for (int i = 0; i < swdjzStrings.length; i++) {
                        System.out.println("====" + swdjzStrings[i] + "====");
                    }
                    if (swdjzStrings.length > 2) {
                        g.setFont(st.deriveFont(24f));
                        for (int i = 0; i < swdjzStrings.length; i++) {
                            System.out.println("====" + swdjzStrings[i] + "====");
                            if (swdjzStrings[i].indexOf("国税") != -1) {
                                g.drawString(swdjzStrings[i].trim(), 800, 597);
                            }
                            if (swdjzStrings[i].indexOf("地税") != -1) {
                                g.drawString(swdjzStrings[i].trim(), 800, 623);
                            }
                        }
                    } else {
                        g.drawString(swdjzh, 800, 610);
                    }
                } else {
                    g.drawString(swdjzh, 800, 610);
                }

                g.setColor(Color.BLACK);
            } else {
                g.setFont(hd.deriveFont(35f));
                g.drawString("注 册 号", 644, 588);

                g.setFont(st.deriveFont(30f));
                g.drawString(zchValue, 800, 588);
            }


            String bh = bhValue;
            if (StringUtils.isNotEmpty(bh)) {
                g.setFont(hd.deriveFont(18f));
                g.drawString("编号", 175, 300);
                g.setFont(st.deriveFont(18f));
                g.drawString(bh, 225, 300);
            }

            // In this layout, the rows at 827 and 979 hold 经营者 and 经营场所, the reverse of
            // getImageData's order, and the date label reads 开业日期.
            g.setFont(hd.deriveFont(42f));

            String mc = "名称";
            TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);

            String lx = "类型";
            TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);


            String jyz = "经营者";
            TemplateImageUtil.writeLab(g, jyz, 225, 485, 827, 42);

            String zcxs = "组成形式";
            TemplateImageUtil.writeLab(g, zcxs, 225, 485, 903, 42);

            String jycs = "经营场所";
            TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);

            String kyrq = "开业日期";
            TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);


            String jyfwlab = "经营范围";
            TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);


            g.setFont(st.deriveFont(30f));
            String qymc = mcValue;
            TemplateImageUtil.writeMc(g, qymc, st, 510, 675);

            g.drawString(lxValue, 510, 751);

            g.drawString(jyzValue, 510, 827);
            g.drawString(zcxsValue, 510, 903);
            TemplateImageUtil.writeDz(g, jycsValue, st, 510, 979);

            g.setFont(st.deriveFont(30f));
            g.drawString(kyrqValue, 510, 1055);

            TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);


            // Carriage returns, newlines and all other whitespace are stripped, so the date prints
            // as one unbroken string at 800, 1530 in the 30 pt set earlier.
            djrqValue = djrqValue.replaceAll("\\r", "");
            djrqValue = djrqValue.replaceAll("\\n", "");
            djrqValue = djrqValue.replaceAll("\\s", "");
            g.drawString(djrqValue, 800, 1530);

            g.setFont(st.deriveFont(21f));
            g.drawString(gswzValue, 270, 1630);

            // Only the emptiness check applies here, with no length or "null" test, and the QR is
            // drawn before the seal rather than after it.
            if (StringUtils.isNotEmpty(ewmValue)) {
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
                float bs = 225f / imaggewm.getWidth();
                g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);

            }
            DrwChapter2 drwChapter = new DrwChapter2();
            // Drwchap is used here at 890, 1445, where getImageData calls DrwchapZj at 922, 1447.
            drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] backImg = null;

            ImageIO.write(img, "JPEG", baos);
            backImg = baos.toByteArray();
            // Writes the JPEG bytes to a fixed file so the rendered result can be opened and
            // inspected.
            FileCopyUtils.copy(backImg, new File("C:/zj-image-F.jpg"));

            BASE64Encoder encoder = new BASE64Encoder();
            encoder.encode(backImg);

            long endTime = System.currentTimeMillis();
            // Elapsed time since beginTime, in milliseconds.
            System.out.println(endTime - beginTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
