/*
 * Draws a business-license style image: field values given to init are written in two fonts onto a
 * background loaded from the classpath, then a seal image and an optional QR code are scaled onto
 * it, and the picture is returned as Base64 text of a JPEG. init must be called before
 * getImageData, which reads the stored map and QR string and also resets height and width to the
 * background's size. All text sits at fixed pixel coordinates, and an identifier block changes
 * layout with the numbers present. main repeats the drawing with hard-coded values and local files
 * and writes the JPEG to disk.
 */
package com.business.template.image.hb;

import com.business.template.SAIC_ID;
import com.business.template.image.DrwChapter2;
import com.business.template.image.TemplateImage;
import com.business.template.image.zj.TemplateImageUtil;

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

/**
 * 湖北工商
 */
public class TemplateImage_A implements TemplateImage {
    /**
     * Zero until getImageData runs, which overwrites it with the background image's pixel height;
     * a value from setHeight is replaced the same way.
     */
    private int height = 0;
    /**
     * Zero until getImageData runs, which overwrites it with the background image's pixel width.
     */
    private int width = 0;
    /**
     * Base64 text of the QR image, set only by the two-argument init; if it is never set it stays
     * null, and getImageData then skips the QR step because isNotEmpty rejects null.
     */
    private String ewm;
    /**
     * Field values keyed by SAIC_ID constants; the reference passed to init is kept and read when
     * getImageData runs, so the map must be filled by then.
     */
    private Map<String, String> idAndValueMap;

    /**
     * Returns an empty style string; the drawing itself does not depend on it.
     */
    @Override
    public String getStyle() {
        return "";
    }

    /**
     * Reports the height set by the last getImageData call, or 0 before any render unless
     * setHeight was called.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * A value set here lasts only until the next getImageData, which replaces it with the
     * background height.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * A value set here lasts only until the next getImageData, which replaces it with the
     * background width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Stores the map without touching ewm, so a QR value stored by an earlier two-argument call is
     * kept and still drawn.
     */
    @Override
    public void init(Map<String, String> idAndValueMap) {
        this.idAndValueMap = idAndValueMap;
    }

    /**
     * Stores both the field map and the Base64 QR text that the QR step of getImageData decodes.
     */
    @Override
    public void init(Map<String, String> idAndValueMap, String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;
    }

    /**
     * Builds the image in a fixed order: fonts, background, field values, identifier block,
     * labels, values, seal, issue date and web address, QR code, then JPEG and Base64 encoding.
     * Later drawing lands on top of earlier drawing where regions overlap, so reordering steps can
     * cover text with the seal or QR image.
     */
    @Override
    public String getImageData() {
        System.out.println("总局Image-A");
        try {
            // Fonts are found through the context class loader and turned into a path with toURI;
            // new File(URI) accepts only file: URIs, so a font packed inside an archive makes this
            // throw and the method return null. The background below is read by URL instead.
            URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            String hdFilePath = new File(hdFile.toURI()).getPath();
            URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
            String stFilePath = new File(stFile.toURI()).getPath();

            // hd is used for every label and st for every value; each size later comes from
            // deriveFont, which returns a new Font and leaves these two unchanged.
            TemplateImageUtil templateImageUtil = new TemplateImageUtil();
            Font hd = templateImageUtil.loadFontHd(hdFilePath);
            Font st = templateImageUtil.loadFontSt(stFilePath);
            //图片配置信息
            Map<String, String> companyInfos = this.idAndValueMap;
            // The background is read through its URL, so it may be a file on disk or an entry
            // inside an archive.
            URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200_new.jpg");
            String backgroundpict = dataFile.getPath();
            //加载背景图片
            BufferedImage img = ImageIO.read(dataFile);
            //设置整个图片的高宽
            this.height = img.getHeight();
            // The canvas keeps the background's own size, and these values are what getHeight and
            // getWidth report afterwards.
            this.width = img.getWidth();
            //获得画笔
            Graphics2D g = img.createGraphics();
            //黑色
            g.setColor(Color.BLACK);
            //---------获取图片配置信息---------
            //税务登记证号
            String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
            //组织机构代码
            String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
            //注册号
            String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
            //编号
            String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
            //名称
            String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
            //类型
            String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));

            /**
             * 住所
             * 如果为空则 提示错误
             */
            String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
            // A missing address is only logged; rendering continues and the empty value is still
            // passed to writeDz.
            if (StringUtils.isEmpty(zsValue)) {
                System.out.println("住所不能为空" + SAIC_ID.SAIC_ZS);
            }
            /**法定代表人
             * 如果为空则 提示错误
             */
            String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
            // A missing legal representative is likewise only logged, and its empty value is drawn
            // later on the 870 row.
            if (StringUtils.isEmpty(fddbrValue)) {
                System.out.println("法定代表人不能为空" + SAIC_ID.SAIC_FDDBR);
            }
            //注册资本
            String zczbValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZB));
            //成立日期
            String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
            //营业期限
            String yyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
            /**
             * 期限起止不同时：
             * 1.有期限止 则为 XX至XX
             * 2.长期 则为长期
             * 3.否则 则为 自XX，无值显示空格
             */
            String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
            // The term text is rewritten unless start and end are both non-empty, neither is the
            // text "null", and they are equal; in that case the start value is drawn unchanged, so
            // "长期" with end "长期" stays "长期".
            if (!(StringUtils.isNotEmpty(qxzValue) && "null".equals(qxzValue) == false && StringUtils.isNotEmpty(yyqxVAlue) && "null".equals(yyqxVAlue) == false && yyqxVAlue.equals(qxzValue))) {

                // A usable end value turns the text into start, 至, end: start "A" and end "B" give
                // "A至B", and an empty start gives "至B".
                if (StringUtils.isNotEmpty(qxzValue) && "null".equals(qxzValue) == false) {
                    yyqxVAlue = yyqxVAlue + "至" + qxzValue;
                } else {
                    // With no usable end value, 长期 is kept as it is.
                    if (yyqxVAlue.equals("长期")) {
                        yyqxVAlue = "长期";
                    } else if (StringUtils.isNotEmpty(yyqxVAlue) && yyqxVAlue.length() > 1) {
                        // Any other start of two or more characters gets a 自 prefix, so "A1"
                        // becomes "自A1".
                        yyqxVAlue = "自" + yyqxVAlue;
                    } else {
                        // A start of one character or none is replaced by a single space, so the
                        // term row shows nothing visible.
                        yyqxVAlue = " ";
                    }
                }
            }
            //经营范围
            String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
            //二维码
            String ewmValue = this.ewm;
            //登记机关
            String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
            //登记日期
            String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
            //工商网址
            String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

            //统一社会信用代码
            String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);

            /**
             * 1.有统一社会信用代码 则只显示统一社会信用代码
             * 2.税务登记证号 和 组织机构代码 都为空 则只显示注册号
             * 3.否则显示注册号、组织机构代码与税务登记证号
             */

            //绘制注册号
            if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
                // A non-empty unified social credit code replaces the whole identifier block: only
                // its label at 25 pt and value at 22 pt are drawn on baseline 560, and the
                // registration, organization and tax numbers are not drawn.
                g.setFont(hd.deriveFont(25f));
                g.drawString("统一社会信用代码", 640, 560);
                g.setFont(st.deriveFont(22f));
                g.drawString(tyshxydaValue, 850, 560);
            } else {
                // With neither a tax number nor an organization code, only the registration number
                // is drawn, on a single baseline 588 with a 35 pt label and 30 pt value.
                if (!(StringUtils.isNotEmpty(swdjzhValue)) && !(StringUtils.isNotEmpty(zzjgdmValue))) {
                    g.setFont(hd.deriveFont(35f));
                    g.drawString("注 册 号", 644, 588);
                    g.setFont(st.deriveFont(30f));
                    g.drawString(zchValue, 800, 588);
                } else {
                    // An organization code longer than 23 characters is drawn alone under the
                    // "证照编号" label, and the tax number is then skipped. An organization code of 23
                    // characters or fewer with no tax number is drawn with the registration number.
                    if (StringUtils.isNotEmpty(zzjgdmValue)  && zzjgdmValue.length() > 23) {
                        g.setFont(hd.deriveFont(30f));
                        g.drawString("证照编号：", 510, 600);
                        g.setFont(st.deriveFont(30f));
                        g.drawString(zzjgdmValue, 670, 600);

                    }else if (StringUtils.isNotEmpty(swdjzhValue)) {
                        // A tax number holding a (国) or (地) marker switches to a tighter 24 pt
                        // layout: registration number on 540, then one row per marked segment from
                        // 570 downward, 30 px apart.
                        if(-1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")){
                            //注册号
                            g.setFont(hd.deriveFont(24f));
                            TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
                            g.setFont(st.deriveFont(24f));
                            g.drawString(zchValue, 790, 540);
                            // yup counts the rows drawn below 570, so within this branch the
                            // organization code row always follows the last tax row; "A(国) B(地)"
                            // gives rows at 570 and 600 and the organization code at 630.
                            int yup = 0;
                            String swdjzh = swdjzhValue;
                            String[] swdjzStrings = swdjzh.split(" ");
                            for (int i = 0; i < swdjzStrings.length; i++) {
                                System.out.println("====" + swdjzStrings[i] + "====");
                            }
                            g.setFont(st.deriveFont(24f));
                            // Segments come from splitting on single spaces; each is tested for 国
                            // and 地 separately.
                            for (int i = 0; i < swdjzStrings.length; i++) {
                                System.out.println("====" + swdjzStrings[i] + "====");
                                // A segment containing 国 anywhere gets the (国) label and its
                                // trimmed text with every literal (国) removed; the parentheses are
                                // escaped because replaceAll takes a regular expression.
                                if (swdjzStrings[i].indexOf("国") != -1) {
                                    g.setFont(hd.deriveFont(24f));
                                    g.drawString("税务登记证号(国)", 575, yup + 570);
                                    g.setFont(st.deriveFont(24f));
                                    g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, yup + 570);
                                    yup += 30;
                                }
                                // This test is independent of the one above, so a segment
                                // containing both 国 and 地 produces two rows and advances yup by
                                // 60.
                                if (swdjzStrings[i].indexOf("地") != -1) {
                                    g.setFont(hd.deriveFont(24f));
                                    g.drawString("税务登记证号(地)", 575, yup + 570);
                                    g.setFont(st.deriveFont(24f));
                                    g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, yup + 570);
                                    yup += 30;
                                }

                            }
                            // The organization code row is added only when present, at the next
                            // free row after the tax rows.
                            if (StringUtils.isNotEmpty(zzjgdmValue)) {
                                g.setFont(hd.deriveFont(24f));
                                g.drawString("组织机构代码证号", 575, yup + 570);
                                g.setFont(st.deriveFont(24f));
                                g.drawString(zzjgdmValue, 790, yup + 570);
                            }
                        }else {
                            //注册号
                            g.setFont(hd.deriveFont(35f));
                            // Without the markers the block uses 35 pt labels and 30 pt values on
                            // rows 540, 575 and 610.
                            TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                            g.setFont(st.deriveFont(30f));
                            g.drawString(zchValue, 800, 540);
                            /**
                             * 1.如果组织机构代码证号不为空
                             *      显示"组织机构代码" 跟值  否则下面内容上移
                             */
                            int yup = 0;

                            // When the organization code is missing, yup = 35 moves the tax row up
                            // from 610 to 575, into the row the organization code would have used.
                            if (StringUtils.isNotEmpty(zzjgdmValue)) {
                                g.setFont(hd.deriveFont(35f));
                                TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                                g.setFont(st.deriveFont(30f));
                                g.drawString(zzjgdmValue, 800, 575);
                            } else {
                                yup = 35;
                            }
                            g.setFont(hd.deriveFont(35f));
                            // The label baseline uses the same 610 - yup as the value below,
                            // keeping both on one row.
                            TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
                            g.setFont(st.deriveFont(30f));
                            String swdjzh = swdjzhValue;
                            /**
                             * 税务登记证号含有 国税 且多于两段时
                             *      国税与地税分两行显示
                             */
                            if (swdjzh.indexOf("国税") != -1) {
                                // Values without 国税 skip the split and are drawn whole on the
                                // single tax row.
                                String[] swdjzStrings = swdjzh.split(" ");
                                for (int i = 0; i < swdjzStrings.length; i++) {
                                    System.out.println("====" + swdjzStrings[i] + "====");
                                }
                                // More than two space-separated parts put the part containing 国税
                                // on 597 - yup and the part containing 地税 on 623 - yup in 24 pt,
                                // two lines around the one-line baseline 610 - yup; "X国税 Y地税 Z"
                                // splits into three parts. With two parts or fewer the whole value
                                // stays on one 30 pt line.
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
                        //注册号
                        g.setFont(hd.deriveFont(35f));
                        // An organization code of 23 characters or fewer with no tax number:
                        // registration number on 540 and organization code on 575, with no tax
                        // row.
                        TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                        g.setFont(st.deriveFont(30f));
                        g.drawString(zchValue, 800, 540);
                        //组织机构代码
                        g.setFont(hd.deriveFont(35f));
                        TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                        g.setFont(st.deriveFont(30f));
                        g.drawString(zzjgdmValue, 800, 575);
                    }
                }
                g.setColor(Color.BLACK);
            }
            //绘制编号
            String bh = bhValue;
            // The number row at the top left is drawn only when present; its 18 pt text does not
            // move anything else.
            if (StringUtils.isNotEmpty(bh)) {
                g.setFont(hd.deriveFont(18f));
                g.drawString("编号", 175, 300);
                g.setFont(st.deriveFont(18f));
                g.drawString(bh, 225, 300);
            }

            //------------绘制标签-----------
            g.setFont(hd.deriveFont(42f));
            //名称
            String mc = "名称";
            // Label rows are 65 px apart, from 675 down to 1130; each writeLab call gets the
            // label, the x values 225 and 465, the row baseline and the size 42 that matches the
            // font set above. Value rows below reuse these baselines at x 510, so adding a row
            // means shifting every later label and value pair together.
            TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
            //类型
            String lx = "类型";
            TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
            //住所
            String jyz = "住所";
            TemplateImageUtil.writeLab(g, jyz, 225, 465, 805, 42);
            //法定代表人
            String zcxs = "法定代表人";
            TemplateImageUtil.writeLab(g, zcxs, 225, 465, 870, 42);
            //注册资本
            String jycs = "注册资本";
            TemplateImageUtil.writeLab(g, jycs, 225, 465, 935, 42);
            //成立日期
            String kyrq = "成立日期";
            TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
            //营业期限
            String jyqx = "营业期限";
            TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);
            //经营范围
            String jyfwlab = "经营范围";
            TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);

            // Values use st at 30 pt; writeMc, writeDz and writeJyfw are also given st and a
            // starting point for the name, address and business scope.
            g.setFont(st.deriveFont(30f));
            //====名称
            String qymc = mcValue;
            TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
            //===============绘制企业类型=====================
            //往下移65px
            if (lxValue.length() > 17) {
                // A type longer than 17 characters is drawn at 24 pt so it fits the row; the 30 pt
                // font is restored right after.
                g.setFont(st.deriveFont(24f));
            }
            g.drawString(lxValue, 510, 740);
            g.setFont(st.deriveFont(30f));
            //===============绘制住所=====================
            TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);

            // Resets the font to 30 pt after writeDz, so the representative, capital, date and
            // term rows do not depend on the font that call left set.
            g.setFont(st.deriveFont(30f));
            /**
             * 法定代表人
             */
            g.drawString(fddbrValue, 510, 870);
            //===============绘制注册资本=====================
            g.drawString(zczbValue, 510, 935);
            //===============绘制成立日期=====================
            g.setFont(st.deriveFont(30f));
            g.drawString(clrqValue, 510, 1000);
            //===============绘制营业期限=====================
            g.drawString(yyqxVAlue, 510, 1065);
            //===============绘制经营范围=====================
            TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);

            //=============印章===============
            ImageConfig imageConfig = new ImageConfig();
            // 只需固定宽度 高度根据图片比例
            //计算规则 图片的宽度/图片的高度=所需的宽度/所需的高度 代入公式
            BufferedImage imgyc = ImageIO.read(new File(imageConfig.getImageUrl(djjgValue)));
            // The seal file path comes from imageConfig.getImageUrl(djjgValue) and is read from
            // disk, not the classpath. It is scaled to a fixed 180 px width keeping its aspect
            // ratio: higth = imgH / imgW * 180, so bsh and bsw both equal 180 / imgW. A 360 by 240
            // seal gives factor 0.5 and is drawn 180 by 120 with its top-left corner at (832,
            // 1362).
            float width = 180.0f;
            float imgW = (float) imgyc.getWidth();
            float imgH = (float) imgyc.getHeight();
            float higth = imgH / imgW * width;
            //高度比例
            float bsh = higth / ((float) imgyc.getHeight());
            //宽度比例
            float bsw = width / ((float) imgyc.getWidth());
            // The int casts drop fractions, so a computed height of 120.9 px is drawn as 120.
            g.drawImage(imgyc, 832, 1362, (int) (imgyc.getWidth() * bsw), (int) (imgyc.getHeight() * bsh), null);
            g.setColor(Color.BLACK);
            // writeDjrqZj is given st and the date and places it itself; the web address then
            // follows at 21 pt on baseline 1632 near the bottom.
            TemplateImageUtil.writeDjrqZj(g, st, djrqValue);
            g.setFont(st.deriveFont(21f));
            g.drawString(gswzValue, 300, 1632);

            //-------------二维码开始---------------
            if (StringUtils.isNotEmpty(ewmValue) && "null".equalsIgnoreCase(ewmValue) == false && ewmValue.length() > 50) {
                // Only values longer than 50 characters that are not the text "null" are treated
                // as a QR image. Decoding errors and bytes that ImageIO cannot read are caught
                // here and printed. ImageIO.read returns null for such bytes, so getWidth throws.
                // The rest of the image is still encoded and returned.
                try {
                    BASE64Decoder decoder = new BASE64Decoder();
                    byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                    BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
                    //按宽度225缩放二维码
                    float bs = 225f / imaggewm.getWidth();
                    // One factor taken from the width scales both sides, keeping proportions: a
                    // 200 by 200 code gives bs = 1.125 and is drawn 225 by 225 with its top-left
                    // corner at (225, 1200).
                    g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
                } catch (Exception e) {
                    System.out.println(ewmValue);
                    e.printStackTrace();
                }
            }
            //结束绘制
            g.dispose();

            //输出字节流
            ByteArrayOutputStream baos = null;
            // The JPEG is built in memory; flush and close on a ByteArrayOutputStream do not alter
            // the bytes already taken by toByteArray.
            baos = new ByteArrayOutputStream();
            byte[] backImg = null;

            try {
                ImageIO.write(img, "JPEG", baos);
                backImg = baos.toByteArray();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                baos.flush();
                baos.close();
            }

            //编码进行返回数据
            BASE64Encoder encoder = new BASE64Encoder();
            // sun.misc.BASE64Encoder breaks long output into lines, so the returned text contains
            // line separators.
            String imgstr = encoder.encode(backImg);
            //设置返回值
            return imgstr;


        } catch (Exception e) {
            // Any failure in this method returns null after printing the stack trace. That
            // includes a missing font, background or seal resource, where getResource returns null
            // and the call on it then throws.
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Runs the same layout outside the interface: fonts, background and seal come from fixed local
     * paths, field values are hard-coded, and the JPEG is written to a local file. Any failure is
     * printed by the outer catch.
     */
    public static void main(String[] args) {
        // Sample QR value, longer than 50 characters, so it passes the length check of the QR
        // step.
        String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggAACyJ82fnpipNdh8wPWErVA59ULgAACCCCAAALI1QPX2VadOts+dfGkM+mAAAIIIIAAckUrOP2AuKrBnWr5TtVN6R0gIIAAAggggAASMljfDdwU5JPlpCdqeicwNR8AAQQQQAABBJDohp065u9sk6YxprfVxEbSgSCAAAIIIIAAAsgra5CpuiOBIrGtAAEEEEAAAQSQ1wBJQ9u2DlNt2+1nwAEBBBBAAAEEEEDKgSSOz33e/7n7QQDxOSCA+ByQr3qqSdVZ75Pvp2uQqs/TNcs1cwYQQAABBBBAAPm+GuRkOYk2Y2I9E2fPb6nvAAEEEEAAAQSQ8Xphc5InJkDnU0Sq/m76vhJAAAEEEEAAAaRkUNLHzInB2nA8v61lXQUHEEAAAQQQQACJtnmrBih922l6YnRiTLepNwcQQAABBBBAQNbm7Ry4qsm5od2aaNt2bnM1CCCAAAIIIIBEa5BbWprrBnToVQWdD7UDBBBAAAEEEEDKgUy9DiBxTD61Y0nfGtw5joAAAggggAACCEnLtPONSInWbue6dT6xpBMjIIAAAggggAACyKq2ZNUyN198mN4mJ+t/CwpAAAEEEEAAeQGQqglfhTG9zA1t3sTO6q1wAAEEEEAAAeRL2rwnx96dTy9Jf3/DFQUbntYCCCCAAAIIIIBEB+tkObe0qTvv0ei8R8bFioAAAggggAACCEnLtPONSInWbue6dT6xpBMjIIAAAggggAAC9u3bB7rlurv6xqlUAAAAAElFTkSuQmCC";
        String backgroundpict = "g:/pdf/zjbj_1200_new.jpg";
        System.out.println("总局Image-A");
        try {
            TemplateImageUtil templateImageUtil = new TemplateImageUtil();
            // Fonts are loaded from absolute paths, so the sample run needs those files to exist
            // at exactly these locations.
            Font hd = templateImageUtil.loadFontHd("g:/c/hdjzh.TTF");
            Font st = templateImageUtil.loadFontSt("g:/c/simsun.ttc");
            //加载背景图片
            BufferedImage img = ImageIO.read(new File(backgroundpict));
            //获得画笔
            Graphics2D g = img.createGraphics();
            //黑色
            g.setColor(Color.BLACK);
            //---------测试数据---------
            //税务登记证号
            String swdjzhValue = "";
            //组织机构代码
            String zzjgdmValue = "0-44011532";
            //注册号
            String zchValue = "440110600134506";
            //编号
            String bhValue = "";
            //名称
            String mcValue = "XXXXXXXXXX";
            //类型
            String lxValue = "XXXX";
            //住所
            String zsValue = "某省某市某区示例大道1号(仅限办公用途)";
            //法定代表人
            String fddbrValue = "XX";
            //注册资本
            String zczbValue = "XXXX元整";
            //成立日期
            String clrqValue = "XX年XX月XX日";
            //营业期限
            String yyqxVAlue = "XXXX年XX月XX日至XXXX年XX月XX日";
            //经营范围
            String jyfwValue = "许可经营项目：\n经营项目：";
            //二维码
            String ewmValue = xml;
            //登记日期
            String djrqValue = "2016年1月1日";
            //工商网址
            String gswzValue = "http://gsxt.saic.gov.cn/zjgs/";
            //统一社会信用代码
            String tyshxydaValue = "XXXXXXXXXXXXXXXXXX";
            //绘制注册号
            if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
                // The sample credit code is non-empty, so with these inputs only this branch of
                // the identifier block is drawn.
                g.setFont(hd.deriveFont(25f));
                g.drawString("统一社会信用代码", 640, 560);
                g.setFont(st.deriveFont(22f));
                g.drawString(tyshxydaValue, 850, 560);
            } else {
                if (!(StringUtils.isNotEmpty(swdjzhValue)) && !(StringUtils.isNotEmpty(zzjgdmValue))) {
                    g.setFont(hd.deriveFont(35f));
                    g.drawString("注 册 号", 644, 588);
                    g.setFont(st.deriveFont(30f));
                    g.drawString(zchValue, 800, 588);
                } else {
                    // An organization code of 23 characters or fewer with no tax number matches
                    // none of the branches here, so this block draws nothing for it; getImageData
                    // draws the registration and organization numbers in that case.
                    if (StringUtils.isNotEmpty(zzjgdmValue)  && zzjgdmValue.length() > 23) {
                        g.setFont(hd.deriveFont(30f));
                        g.drawString("证照编号：", 510, 600);
                        g.setFont(st.deriveFont(30f));
                        g.drawString(zzjgdmValue, 670, 600);

                    }else if (StringUtils.isNotEmpty(swdjzhValue)) {
                        if(-1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")){
                            //注册号
                            g.setFont(hd.deriveFont(24f));
                            TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
                            g.setFont(st.deriveFont(24f));
                            g.drawString(zchValue, 790, 540);
                            int yup = 0;
                            String swdjzh = swdjzhValue;
                            String[] swdjzStrings = swdjzh.split(" ");
                            for (int i = 0; i < swdjzStrings.length; i++) {
                                System.out.println("====" + swdjzStrings[i] + "====");
                            }
                            g.setFont(st.deriveFont(24f));
                            for (int i = 0; i < swdjzStrings.length; i++) {
                                System.out.println("====" + swdjzStrings[i] + "====");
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
                            if (StringUtils.isNotEmpty(zzjgdmValue)) {
                                g.setFont(hd.deriveFont(24f));
                                g.drawString("组织机构代码证号", 575, yup + 570);
                                g.setFont(st.deriveFont(24f));
                                g.drawString(zzjgdmValue, 790, yup + 570);
                            }
                        }else {
                            //注册号
                            g.setFont(hd.deriveFont(35f));
                            TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                            g.setFont(st.deriveFont(30f));
                            g.drawString(zchValue, 800, 540);
                            /**
                             * 1.如果组织机构代码证号不为空
                             *      显示"组织机构代码" 跟值  否则下面内容上移
                             */
                            int yup = 0;

                            if (StringUtils.isNotEmpty(zzjgdmValue)) {
                                g.setFont(hd.deriveFont(35f));
                                TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                                g.setFont(st.deriveFont(30f));
                                g.drawString(zzjgdmValue, 800, 575);
                            } else {
                                yup = 35;
                            }
                            g.setFont(hd.deriveFont(35f));
                            TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
                            g.setFont(st.deriveFont(30f));
                            String swdjzh = swdjzhValue;
                            /**
                             * 税务登记证号含有 国税 且多于两段时
                             *      国税与地税分两行显示
                             */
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
                    }
                }
                g.setColor(Color.BLACK);
            }
            //绘制编号
            String bh = bhValue;
            if (StringUtils.isNotEmpty(bh)) {
                g.setFont(hd.deriveFont(18f));
                g.drawString("编号", 175, 300);
                g.setFont(st.deriveFont(18f));
                g.drawString(bh, 225, 300);
            }

            //------------绘制标签-----------
            g.setFont(hd.deriveFont(42f));
            //名称
            String mc = "名称";
            // Same 65 px label grid and value baselines as in getImageData.
            TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
            //类型
            String lx = "类型";
            TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
            //住所
            String jyz = "住所";
            TemplateImageUtil.writeLab(g, jyz, 225, 465, 805, 42);
            //法定代表人
            String zcxs = "法定代表人";
            TemplateImageUtil.writeLab(g, zcxs, 225, 465, 870, 42);
            //注册资本
            String jycs = "注册资本";
            TemplateImageUtil.writeLab(g, jycs, 225, 465, 935, 42);
            //成立日期
            String kyrq = "成立日期";
            TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
            //营业期限
            String jyqx = "营业期限";
            TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);
            //经营范围
            String jyfwlab = "经营范围";
            TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);

            g.setFont(st.deriveFont(30f));
            //====名称
            String qymc = mcValue;
            TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
            //===============绘制企业类型=====================
            //往下移65px
            if (lxValue.length() > 17) {
                g.setFont(st.deriveFont(24f));
            }
            g.drawString(lxValue, 510, 740);
            g.setFont(st.deriveFont(30f));
            //===============绘制住所=====================
            TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);

            g.setFont(st.deriveFont(30f));
            /**
             * 法定代表人
             */
            g.drawString(fddbrValue, 510, 870);
            //===============绘制注册资本=====================
            g.drawString(zczbValue, 510, 935);
            //===============绘制成立日期=====================
            g.setFont(st.deriveFont(30f));
            g.drawString(clrqValue, 510, 1000);
            //===============绘制营业期限=====================
            g.drawString(yyqxVAlue, 510, 1065);
            //===============绘制经营范围=====================
            TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);

            //=============印章===============
            new DrwChapter2();
            // 只需固定宽度 高度根据图片比例
            //计算规则 图片的宽度/图片的高度=所需的宽度/所需的高度 代入公式
            BufferedImage imgyc = ImageIO.read(new File("G:\\湖北工商\\猇亭局.gif"));
            // Same 180 px width scaling as in getImageData; with a 360 by 240 seal the result is
            // 180 by 120.
            float width = 180.0f;
            float imgW = (float) imgyc.getWidth();
            float imgH = (float) imgyc.getHeight();
            float higth = imgH / imgW * width;
            //高度比例
            float bsh = higth / ((float) imgyc.getHeight());
            //宽度比例
            float bsw = width / ((float) imgyc.getWidth());
            g.drawImage(imgyc, 832, 1362, (int) (imgyc.getWidth() * bsw), (int) (imgyc.getHeight() * bsh), null);
            g.setColor(Color.BLACK);
            TemplateImageUtil.writeDjrqZj(g, st, djrqValue);

            // No 21 pt font is set first here, so the address is drawn in whatever font is current
            // after writeDjrqZj.
            g.drawString(gswzValue, 300, 1632);
            //-------------二维码开始---------------
            if (StringUtils.isNotEmpty(ewmValue) && "null".equalsIgnoreCase(ewmValue) == false && ewmValue.length() > 50) {
                // Same QR decoding and 225 px width scaling as in getImageData; a failure is
                // printed and the run goes on.
                try {
                    BASE64Decoder decoder = new BASE64Decoder();
                    byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                    BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
                    //按宽度225缩放二维码
                    float bs = 225f / imaggewm.getWidth();
                    g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
                } catch (Exception e) {
                    System.out.println(ewmValue);
                    e.printStackTrace();
                }
            }
            //结束绘制
            g.dispose();

            //输出字节流
            ByteArrayOutputStream baos = null;
            baos = new ByteArrayOutputStream();
            byte[] backImg = null;
            // A JPEG write failure here goes straight to the outer catch, so no file is written.
            ImageIO.write(img, "JPEG", baos);
            backImg = baos.toByteArray();

            //本地保存
            FileCopyUtils.copy(backImg, new File("g:/pdf/zj-image-A.jpg"));
            BASE64Encoder encoder = new BASE64Encoder();
            encoder.encode(backImg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
