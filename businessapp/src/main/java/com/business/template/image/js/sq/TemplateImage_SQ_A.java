/*
 * Renders a filled-in certificate image and returns it as a Base64 JPEG string. getImageData loads
 * a background picture and two fonts from the classpath, then draws labels and the company values
 * read from the map given to init at fixed pixel positions. When ewm holds a long enough Base64
 * image, that picture is decoded, scaled and pasted onto the certificate. init must run before
 * getImageData, and a render overwrites height and width with the background's size. A failed font
 * load or any exception makes getImageData return null instead of image text.
 */
package com.business.template.image.js.sq;

import com.business.template.SAIC_ID;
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

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_SQ_A implements TemplateImage {

    /**
     * Set only by init; getImageData reads every field value from it through SAIC_ID keys, so a
     * render before init fails on a null map and returns null.
     */
    private Map<String, String> idAndValueMap;
    /**
     * Base64 image text that is set only by the two-argument init; after the one-argument init it
     * stays as it was, which is null on a fresh object, and then nothing is pasted.
     */
    private String ewm;
    //图片尺寸
    private int height = 0;
    /**
     * Both dimensions stay at zero or at whatever the setters stored until a render reads the
     * background, which then replaces them with its pixel size.
     */
    private int width = 0;

    @Override
    public String getStyle() {
        return "";
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    @Override
    public void init(final Map<String, String> idAndValueMap) {
        // Stores the caller's map reference itself, so later changes to that map show up in the
        // next render.
        this.idAndValueMap = idAndValueMap;
    }

    @Override
    public void init(final Map<String, String> idAndValueMap, final String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;
    }

    @Override
    public String getImageData() {
        try {
            final Map<String, String> companyInfos = idAndValueMap;

            // 加载背景图片
            final URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/SQ_1200.jpg");
            // 建立背景图
            final String backgroundpict = dataFile.getPath();
            // The resource is read directly from its URL, so it need not exist as a file on disk.
            final BufferedImage img = ImageIO.read(dataFile);
            // 添加字段
            final Graphics2D g = img.createGraphics();
            // Size is recorded from the background before drawing, so getHeight and getWidth match
            // the returned image.
            this.height = img.getHeight();
            this.width = img.getWidth();
            final TemplateImageUtil templateImageUtil = new TemplateImageUtil();
            // 加载字体
            final URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            // new File(URI) accepts only file: URIs, so fonts packed inside a jar, or a missing
            // resource giving a null URL, throw here and end in the outer catch, which returns
            // null.
            final String hdfontpath = new File(hdFile.toURI()).getPath();
            final URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
            final String stFilePath = new File(stFile.toURI()).getPath();
            final Font hd = templateImageUtil.loadFontHd(hdfontpath);
            final Font st = templateImageUtil.loadFontSt(stFilePath);
            // Without both fonts nothing is drawn and the method returns null further down.
            if (null != hd && null != st) {
                g.setColor(Color.BLACK);
                // 税务登记
                final String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
                // 组织机构
                final String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
                // 注册号
                final String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
                // 编号
                final String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
                // 名称
                final String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
                // 类型
                final String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
                // 住所
                String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
                // An empty address is only logged; drawing still goes on with the empty value.
                if (StringUtils.isEmpty(zsValue)) {
                    System.out.println("住所不能为空" + SAIC_ID.SAIC_ZS);
                }
                // 法定代表人
                String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
                // Like the address check, an empty legal representative only produces a log line.
                if (StringUtils.isEmpty(fddbrValue)) {
                    System.out.println("法定代表人不能为空" + SAIC_ID.SAIC_FDDBR);
                }
                // 注册资本
                String zczbValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZB));
                // 成立日期
                String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
                // 营业期限自
                String yyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
                // 营业期限至
                String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
                // 起止相同时保持原值
                if (!StringUtils.isNotEmpty(qxzValue) || "null".equals(qxzValue) || !StringUtils.isNotEmpty(yyqxVAlue)
                        || "null".equals(yyqxVAlue) || !yyqxVAlue.equals(qxzValue)) {
                    // The enclosing condition leaves the start value alone only when start and end
                    // are both present, not "null", and equal. Otherwise an end value gives
                    // "start至end", e.g. "2010年1月1日" and "2030年1月1日" become "2010年1月1日至2030年1月1日".
                    if (StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue)) {
                        yyqxVAlue = yyqxVAlue + "至" + qxzValue;
                    } else {
                        // With no usable end value, "长期" is kept as is, any other start longer
                        // than one character gets the 自 prefix, and anything shorter becomes a
                        // single space so the row still draws.
                        if (yyqxVAlue.equals("长期")) {
                            yyqxVAlue = "长期";
                        } else {
                            if ((StringUtils.isNotEmpty(yyqxVAlue)) && (yyqxVAlue.length() > 1)) {
                                yyqxVAlue = "自" + yyqxVAlue;
                            } else {
                                yyqxVAlue = " ";
                            }
                        }
                    }
                }

                // 经营范围
                final String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
                // 二维码
                final String ewmValue = ewm;
                // 登记机关
                final String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
                // 登记日期原值
                String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
                String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
                // 统一社会信用代码
                String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
                // A unified credit code wins: only it is drawn. Without it, the tax and
                // organisation codes pick one of several layouts, and with neither, only the
                // registration number is drawn.
                if (tyshxydaValue == null || !StringUtils.isNotEmpty(tyshxydaValue)) {
                    if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)) {
                        // An organisation code longer than 23 characters is drawn alone on a
                        // certificate-number row, and the tax number is then not drawn at all.
                        if (StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23) {
                            g.setFont(hd.deriveFont(30F));
                            g.drawString("证照编号：", 510, 600);
                            g.setFont(st.deriveFont(30F));
                            g.drawString(zzjgdmValue, 670, 600);
                        } else if (StringUtils.isNotEmpty(swdjzhValue)) {
                            // 判断是否包含(国)、(地)
                            if (-1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")) {
                                // Tagged tax numbers use a 24pt layout. The registration number
                                // goes on row 540, then each space-separated piece with 国 or 地
                                // gets its own row from y 570, moving down 30 each time. For
                                // "123(国) 456(地)" the rows land at 570 and 600 with the tags
                                // stripped, and the organisation code falls to 630.
                                g.setFont(hd.deriveFont(24F));
                                TemplateImageUtil.writeLab(g, "注册号", 575, 785 - 18, 540, 24);
                                g.setFont(st.deriveFont(24F));
                                g.drawString(zchValue, 790, 540);
                                int yup = 0;
                                // 截取税务登记证号和值
                                final String swdjzh = swdjzhValue;
                                String[] swdjzStrings = swdjzh.split(" ");
                                for (int i = 0; i < swdjzStrings.length; i++) {
                                    // These loops only print each piece to the console; drawing
                                    // happens in the second loop.
                                    System.out.println("====" + swdjzStrings[i] + "====");
                                }
                                g.setFont(st.deriveFont(24F));
                                for (int i = 0; i < swdjzStrings.length; i++) {
                                    System.out.println("====" + swdjzStrings[i] + "====");
                                    // A piece containing both characters passes both checks and
                                    // draws two rows.
                                    if (swdjzStrings[i].indexOf("国") != -1) {
                                        g.setFont(hd.deriveFont(24F));
                                        g.drawString("税务登记证号(国)", 575, yup + 570);
                                        g.setFont(st.deriveFont(24F));
                                        g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, yup + 570);
                                        yup += 30;
                                    }
                                    if (swdjzStrings[i].indexOf("地") != -1) {
                                        g.setFont(hd.deriveFont(24F));
                                        g.drawString("税务登记证号(地)", 575, yup + 570);
                                        g.setFont(st.deriveFont(24F));
                                        g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, yup + 570);
                                        yup += 30;
                                    }

                                }
                                if (StringUtils.isNotEmpty(zzjgdmValue)) {
                                    g.setFont(hd.deriveFont(24F));
                                    g.drawString("组织机构代码证号", 575, yup + 570);
                                    g.setFont(st.deriveFont(24F));
                                    g.drawString(zzjgdmValue, 790, yup + 570);
                                }
                            } else {

                                // Untagged tax numbers use 35pt labels with values at x 800.
                                g.setFont(hd.deriveFont(35F));
                                TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                                g.setFont(st.deriveFont(30F));
                                g.drawString(zchValue, 800, 540);

                                int yup = 0;
                                if (StringUtils.isNotEmpty(zzjgdmValue)) {
                                    g.setFont(hd.deriveFont(35F));
                                    TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                                    g.setFont(st.deriveFont(30F));
                                    g.drawString(zzjgdmValue, 800, 575);
                                } else {
                                    // With no organisation code, yup of 35 lifts the tax row from
                                    // 610 to 575, so it takes the empty organisation row.
                                    yup += 35;
                                }
                                g.setFont(hd.deriveFont(35F));
                                TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
                                g.setFont(st.deriveFont(30F));
                                final String swdjzh = swdjzhValue;
                                // If the number mentions 国税 and splits into more than two pieces,
                                // the 国税 piece is drawn at 597 and the 地税 piece at 623, 13 pixels
                                // either side of the single-line baseline 610. Otherwise the whole
                                // string stays on one line.
                                if (swdjzh.indexOf("国税") != -1) {
                                    String[] swdjzStrings = swdjzh.split(" ");
                                    for (int i = 0; i < swdjzStrings.length; i++) {
                                        System.out.println("====" + swdjzStrings[i] + "====");
                                    }
                                    if (swdjzStrings.length > 2) {
                                        g.setFont(st.deriveFont(24F));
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
                            // Reached only when the tax number is empty, so the earlier check
                            // guarantees an organisation code is present here.
                            g.setFont(hd.deriveFont(35F));
                            TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                            g.setFont(st.deriveFont(30F));
                            g.drawString(zchValue, 800, 540);
                            g.setFont(hd.deriveFont(35F));
                            TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                            g.setFont(st.deriveFont(30F));
                            g.drawString(zzjgdmValue, 800, 575);
                        }
                        g.setColor(Color.BLACK);
                    } else {
                        // With neither code, the registration number alone sits at y 588 under a
                        // spaced-out label.
                        g.setFont(hd.deriveFont(35F));
                        g.drawString("注 册 号", 644, 588);
                        g.setFont(st.deriveFont(30F));
                        g.drawString(zchValue, 800, 588);
                    }
                } else {

                    g.setFont(hd.deriveFont(25F));
                    g.drawString("统一社会信用代码", 640, 560);
                    g.setFont(st.deriveFont(22F));
                    g.drawString(tyshxydaValue, 850, 560);
                }
                String bh = bhValue;
                // The number row is drawn only when a value is present.
                if (StringUtils.isNotEmpty(bh)) {
                    g.setFont(hd.deriveFont(18F));
                    g.drawString("编号", 175, 300);
                    g.setFont(st.deriveFont(18F));
                    g.drawString(bh, 225, 300);
                }

                // All left-column labels share one 42pt font, on rows 65 pixels apart from 675
                // down to 1130.
                g.setFont(hd.deriveFont(42F));
                String mc = "名称";
                TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
                String lx = "类型";
                TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
                String jyz = "住所";
                TemplateImageUtil.writeLab(g, jyz, 225, 465, 805, 42);
                String zcxs = "法定代表人";
                TemplateImageUtil.writeLab(g, zcxs, 225, 465, 870, 42);
                String jycs = "注册资本";
                TemplateImageUtil.writeLab(g, jycs, 225, 465, 935, 42);
                String kyrq = "成立日期";
                TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
                String jyqx = "营业期限";
                TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);
                String jyfwlab = "经营范围";
                TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);

                // Values go in a second column at x 510, on the same baselines as their labels.
                g.setFont(st.deriveFont(30F));
                String qymc = mcValue;
                TemplateImageUtil.writeMc(g, qymc, st, 510, 675);

                // Long type text is shrunk. More than 17 characters gives 24pt, and more than 21
                // gives 20pt because the second check overrides the first, so 20 characters draw
                // at 24pt and 25 at 20pt.
                if (lxValue.length() > 17) {
                    g.setFont(st.deriveFont(24F));
                }
                if (lxValue.length() > 21) {
                    g.setFont(st.deriveFont(20F));
                }
                g.drawString(lxValue, 510, 740);

                // Reset to 30pt, since the type row may have left a smaller font set.
                g.setFont(st.deriveFont(30F));
                TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);

                g.setFont(st.deriveFont(30F));
                g.drawString(fddbrValue, 510, 870);
                g.drawString(zczbValue, 510, 935);

                g.setFont(st.deriveFont(30F));
                g.drawString(clrqValue, 510, 1000);
                g.drawString(yyqxVAlue, 510, 1065);

                TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);
                g.setColor(Color.BLACK);

                g.setFont(st.deriveFont(30F));
                // All whitespace is stripped, then the date is split on 年 and 月. "2015年6月8日"
                // yields year "2015", month "6" and day "8". A value lacking either character
                // throws on the [1] index and the whole render returns null.
                djrqValue = djrqValue.replaceAll("\\r", "");
                djrqValue = djrqValue.replaceAll("\\n", "");
                djrqValue = djrqValue.replaceAll("\\s", "");
                final String[] djrqStrings = djrqValue.split("年");

                final String[] djrqStrings1 = djrqStrings[1].split("月");

                String day = djrqStrings1[1];
                day = day.replaceAll("\\日", "");

                // Each date part is placed by the count from getStringNumAndWordCount. The year
                // goes to x 730 when the count is below 2, otherwise to 785.
                if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0]) < 2) {
                    g.drawString(djrqStrings[0], 730, 1540);
                } else {
                    g.drawString(djrqStrings[0], 785, 1540);
                }
                // The month moves left to 875 only when its count is below 1 and the day has two
                // characters; otherwise it sits at 890.
                if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0]) < 1) {

                    if (day.length() == 2) {
                        g.drawString(djrqStrings1[0], 875, 1540);
                    } else {
                        g.drawString(djrqStrings1[0], 890, 1540);
                    }
                } else {
                    g.drawString(djrqStrings1[0], 890, 1540);
                }
                // The day follows the same rule, 950 for a two-character day with a count below 1,
                // otherwise 965.
                if (TemplateImageUtil.getStringNumAndWordCount(day) < 1) {

                    if (day.length() == 2) {
                        g.drawString(day, 950, 1540);
                    } else {
                        g.drawString(day, 965, 1540);
                    }
                } else {
                    g.drawString(day, 965, 1540);

                }

                g.setFont(st.deriveFont(21F));
                // The website value is drawn at the bottom in a smaller 21pt font.
                g.drawString(gswzValue, 300, 1647);

                // A picture is pasted only if ewm is non-empty, not "null" in any letter case, and
                // over 50 characters. bs scales it to 225 pixels wide at (225, 1200) with its
                // aspect ratio kept, so a 450×450 image is drawn at 225×225.
                if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50) {
                    try {
                        final BASE64Decoder decoder = new BASE64Decoder();
                        final byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                        final BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
                        final float bs = 225f / (float) imaggewm.getWidth();
                        g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
                    } catch (Exception e) {
                        System.out.println(ewmValue);
                        e.printStackTrace();
                    }
                }
                // The drawing already lives in img, so the graphics context can be released before
                // encoding.
                g.dispose();
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The buffer is written as JPEG in memory and then turned into Base64 text for the
                // caller.
                ImageIO.write(img, "JPEG", baos);
                final byte[] backImg = baos.toByteArray();
                final BASE64Encoder encoder = new BASE64Encoder();
                return encoder.encode(backImg);// 返回Base64编码过的字节数组字符串
            } else {
                System.out.println("字体加载失败");
                return null;
            }
        } catch (final Exception e) {
            // Any failure, from a missing resource to a bad date, is only printed, so callers must
            // treat null as no image.
            e.printStackTrace();
            return null;
        }
    }
}
