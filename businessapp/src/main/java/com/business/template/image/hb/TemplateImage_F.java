/*
 * Renders a document image and returns it as base64 JPEG text. getImageData loads two fonts from
 * classpath files, reads a background JPEG from the classpath, and draws labels and values from
 * idAndValueMap onto it at fixed pixel positions. The identifier block near the top takes one of
 * several layouts, depending on which of the tyshxydm, swdjzh and zzjgdm values are present and
 * how swdjzh is marked. The main rows, an authority image, the date, the website line and an
 * optional ewm image then follow at fixed places. init must run before getImageData, and any
 * failure yields null instead of an exception.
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

public class TemplateImage_F implements TemplateImage {
    /**
     * Encoded ewm image text, set only by the two-argument init; getImageData decodes and draws it
     * only when it passes the length and content checks near the end.
     */
    private String ewm;
    /**
     * Field values keyed by SAIC_ID constants. If this is not set through init before
     * getImageData, the first lookup throws and the render returns null.
     */
    private Map<String, String> idAndValueMap;
    /**
     * height and width stay 0 until getImageData reads the background, then hold its pixel size;
     * values given through the setters are overwritten by the next render.
     */
    private int height = 0;
    private int width = 0;

    @Override
    public String getStyle() {
        // No style text is supplied for this template; callers get an empty string.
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
        // Replaces the map but leaves any ewm set by an earlier two-argument call in place.
        this.idAndValueMap = idAndValueMap;
    }

    @Override
    public void init(Map<String, String> idAndValueMap, String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;
    }

    @Override
    public String getImageData() {

        System.out.println("总局Image-F");

        String s;
        try {
            //加载字体至内存
            URL hd = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            // The font URLs are turned into file paths through toURI, so they must resolve to
            // file: URLs. A missing resource gives a null URL and a jar: URI is rejected by File;
            // either way the outer catch returns null.
            String hdjz = new File(hd.toURI()).getPath();
            URL sts = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");//宋体
            String stsong = new File(sts.toURI()).getPath();

            //载入字体
            TemplateImageUtil t = new TemplateImageUtil();

            // Both fonts are loaded once here and then only resized with deriveFont for each label
            // or value below.
            Font hd_font = t.loadFontHd(hdjz);
            Font st_font = t.loadFontSt(stsong);

            /**
             * 获取企业信息
             */
            Map<String, String> companyInfos = idAndValueMap;

            /**
             *   获取营业执照背景图（通过读取资源文件）
             */
            URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200_new.jpg");
            // The image is read straight from the resource URL, so it may sit on the file system
            // or inside a jar.
            String backgroundpict = dataFile.getPath();

            //   将本地图片转换为BufferedImage对象
            BufferedImage img = ImageIO.read(dataFile);
            // All drawing goes onto the background image itself, whose size is recorded as the
            // reported height and width.
            Graphics2D g = img.createGraphics();
            height = img.getHeight();
            width = img.getWidth();
            g.setColor(Color.BLACK);

            /**
             * 获取企业信息
             */
            String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH); //税务登记证号
            // mc is not passed through getValue. A null here may make the drawing throw,
            // and the whole image comes back as null.
            String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM); //组织机构代码证
            // swdjzh, zzjgdm, bh, mc and tyshxyda are read raw and tested with
            // StringUtils.isNotEmpty, which treats null and "" alike; the other fields go through
            // getValue before being drawn.
            String zchValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCH)); //注册号
            String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);//编号
            String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);//名称
            String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));//类型
            String jycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));//经营场所
            String jyzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYZ));//经营者
            String zcxsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCXS));//组成形式
            String kyrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_KYRQ));//开业日期
            String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));//经营范围
            // The ewm image comes from the field set by init, not from the map.
            String ewmValue = ewm;//二维码
            String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));//登记机关
            String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));//登记日期
            String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

            //统一社会信用代码
            String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
            // Exactly one identifier block is drawn. A non-empty tyshxydaValue wins and gets a
            // single row at y 560; the later arms choose by which of swdjzh and zzjgdm exist, by
            // the zzjgdm length and by how swdjzh is marked.
            if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
                //统一社会信用代码
                g.setFont(hd_font.deriveFont(25f));
                g.drawString("统一社会信用代码", 640, 560);

                g.setFont(st_font.deriveFont(22f));
                g.drawString(tyshxydaValue, 850, 560);
            }
            //如果没有税务登记号，也木有组织机构代码号
            else if (!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)) {
                g.setFont(hd_font.deriveFont(35f));
                g.drawString("注 册 号", 644, 588);

                g.setFont(st_font.deriveFont(30f));
                g.drawString(zchValue, 800, 588);
            }
            else {

                //如果组织机构代码长度大于23位，那么按证照编号打印
                if (StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23) {
                    g.setFont(hd_font.deriveFont(30f));
                    g.drawString("证照编号：", 510, 600);

                    g.setFont(st_font.deriveFont(30f));
                    g.drawString(zzjgdmValue, 670, 600);
                }
                else if (StringUtils.isNotEmpty(swdjzhValue)) {
                    // A swdjzh marked with "(国)" or "(地)" gets a tighter 24pt layout: the register
                    // number at y 540, then one row per marked piece starting at 570. The last
                    // argument of writeLab matches the derived font size in every call.
                    if (-1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")) {
                        g.setFont(hd_font.deriveFont(24f));
                        TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);

                        g.setFont(st_font.deriveFont(24f));
                        g.drawString(zchValue, 790, 540);

                        //纵向偏移
                        int yup = 0;
                        String swdjzh = swdjzhValue;

                        // The value is split on single spaces so each marked piece gets its own
                        // row. For "A(国) B(地)" the pieces draw at y 570 and 600, and a zzjgdm, if
                        // any, follows at 630.
                        String[] swdjzStrings = swdjzh.split(" ");
                        for (int i = 0; i < swdjzStrings.length; i++) {
                            System.out.println("====" + swdjzStrings[i] + "====");
                        }

                        g.setFont(st_font.deriveFont(24f));
                        for (int i = 0; i < swdjzStrings.length; i++) {

                            System.out.println("====" + swdjzStrings[i] + "====");

                            // The test is for the bare character, not the bracketed mark. A piece
                            // containing both characters therefore draws two rows and moves yup by
                            // 60, and a piece with neither draws nothing.
                            if (swdjzStrings[i].indexOf("国") != -1) {

                                g.setFont(hd_font.deriveFont(24f));
                                g.drawString("税务登记证号(国)", 575, 570 + yup);

                                g.setFont(st_font.deriveFont(24f));
                                // Only the ASCII-bracketed "(国)" is removed from the drawn number,
                                // because the label already carries the mark.
                                g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, 570 + yup);

                                yup = yup + 30;
                            }

                            if (swdjzStrings[i].indexOf("地") != -1) {

                                g.setFont(hd_font.deriveFont(24f));
                                g.drawString("税务登记证号(地)", 575, 570 + yup);

                                g.setFont(st_font.deriveFont(24f));
                                g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, 570 + yup);

                                yup = yup + 30;
                            }
                        }

                        //如果有组织机构代码

                        if (StringUtils.isNotEmpty(zzjgdmValue)) {
                            g.setFont(hd_font.deriveFont(24f));

                            g.drawString("组织机构代码证号", 575, 570 + yup);

                            g.setFont(st_font.deriveFont(24f));
                            g.drawString(zzjgdmValue, 790, 570 + yup);
                        }

                    }
                    else {

                        // An unmarked swdjzh uses 35pt labels with 30pt values on rows 540, 575
                        // and 610.
                        g.setFont(hd_font.deriveFont(35f));
                        TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);

                        g.setFont(st_font.deriveFont(30f));
                        g.drawString(zchValue, 800, 540);

                        //没有组织机构代码时税务登记证号上移一行
                        int yup = 0;
                        if (StringUtils.isNotEmpty(zzjgdmValue)) {
                            g.setFont(hd_font.deriveFont(35f));
                            TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);

                            g.setFont(st_font.deriveFont(30f));
                            g.drawString(zzjgdmValue, 800, 575);
                        }
                        else {
                            yup = 35;
                        }

                        g.setFont(hd_font.deriveFont(35f));
                        TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);

                        g.setFont(st_font.deriveFont(30f));
                        String swdjzh = swdjzhValue;

                        // The value is broken into two 24pt lines only when "国税" appears and
                        // splitting on spaces gives more than two pieces. The 国税 piece goes at 597
                        // - yup and the 地税 piece at 623 - yup, straddling the single-line baseline
                        // 610 - yup; with yup 35 that is 562 and 588. Otherwise the whole string
                        // is drawn at 30pt.
                        if (swdjzh.indexOf("国税") != -1) {

                            String[] swdjzStrings = swdjzh.split(" ");

                            for (int i = 0; i < swdjzStrings.length; i++) {
                                System.out.println("====" + swdjzStrings[i] + "====");
                            }

                            if (swdjzStrings.length > 2) {
                                g.setFont(st_font.deriveFont(24f));
                                for (int i = 0; i < swdjzStrings.length; i++) {

                                    System.out.println("====" + swdjzStrings[i] + "====");
                                    if (swdjzStrings[i].indexOf("国税") != -1) {
                                        g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
                                    }

                                    if (swdjzStrings[i].indexOf("地税") != -1) {
                                        g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
                                    }
                                }

                            }
                            else {
                                g.drawString(swdjzh, 800, 610 - yup);
                            }

                        }
                        else {
                            g.drawString(swdjzh, 800, 610 - yup);

                        }
                    }

                }
                else {
                    // Reached only when swdjzh is empty and zzjgdm has 1 to 23 characters: the
                    // register number and zzjgdm go on rows 540 and 575.
                    g.setFont(hd_font.deriveFont(35f));
                    TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
                    g.setFont(st_font.deriveFont(30f));
                    g.drawString(zchValue, 800, 540);

                    g.setFont(hd_font.deriveFont(35f));
                    TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
                    g.setFont(st_font.deriveFont(30f));
                    g.drawString(zzjgdmValue, 800, 575);
                }
                g.setColor(Color.BLACK);
            }

            String bh = bhValue;
            // The bh row is optional and sits above the main body at y 300 in 18pt.
            if (StringUtils.isNotEmpty(bh)) {
                g.setFont(hd_font.deriveFont(18f));
                g.drawString("编号", 175, 300);
                g.setFont(st_font.deriveFont(18f));
                g.drawString(bh, 225, 300);
            }

            /**
             *     名称、类型、经营场所、经营者、组成形式、注册日期、经营范围
             */
            g.setFont(hd_font.deriveFont(42f));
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

            g.setFont(st_font.deriveFont(30f));
            String qymc = mcValue;
            // Name, place and scope are handed to helpers with the base font and a start point,
            // rather than drawn in one drawString like the shorter fields.
            TemplateImageUtil.writeMc(g, qymc, st_font, 510, 675);

            g.drawString(lxValue, 510, 751);

            TemplateImageUtil.writeDz(g, jycsValue, st_font, 510, 827);

            // The font is set to 30pt again so the following rows do not depend on whatever font
            // writeDz left on the context.
            g.setFont(st_font.deriveFont(30f));
            g.drawString(jyzValue, 510, 903);

            g.drawString(zcxsValue, 510, 979);

            g.drawString(kyrqValue, 510, 1055);

            TemplateImageUtil.writeJyfw(g, jyfwValue, st_font, 510, 1131);

            /**
             * 登记机关
             */
            ImageConfig imageConfig = new ImageConfig();
            // ImageConfig maps the registration authority value to an image file path. A missing
            // or unreadable file ends in an exception and a null result.
            BufferedImage imgyc = ImageIO.read(new File(imageConfig.getImageUrl(djjgValue)));

            // This local width shadows the field, so the field keeps the background width. The
            // image is scaled to 180 pixels wide with its ratio kept: a 360x240 image gives higth
            // 120 and bsh and bsw both 0.5, so it is drawn 180x120 with its top-left at (832,
            // 1362).
            float width = 180.f;
            float imgW = imgyc.getWidth();
            float imgH = imgyc.getHeight();

            float higth = (imgH / imgW) * width;

            float bsh = higth / imgyc.getHeight();
            float bsw = width / imgyc.getWidth();

            g.drawImage(imgyc, 832, 1362, (int) (imgyc.getWidth() * bsw), (int) (imgyc.getHeight() * bsh), null);

            g.setColor(Color.BLACK);
            // Drawing of the date is left to writeDjrqZj with the base font, after the colour is
            // reset to black.
            TemplateImageUtil.writeDjrqZj(g, st_font, djrqValue);


            g.setFont(st_font.deriveFont(21f));
            g.drawString(gswzValue, 300, 1632);


            // The ewm text is decoded only when it is non-empty, not the word "null" in any case,
            // and longer than 50 characters. The image is scaled to 225 pixels wide with its ratio
            // kept, so 150x150 becomes 225x225 at (225, 1200).
            if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50) {
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));

                float bs = 225.f / imaggewm.getWidth();
                g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
            }



            // dispose must follow the last drawing call; the finished image is then written as
            // JPEG and its bytes are base64-encoded into the result.
            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] backImg = null;
            // A failure while writing is only printed here, and backImg keeps its null start value
            // for the encoding step.
            try {
                ImageIO.write(img, "JPEG", baos);
                backImg = baos.toByteArray();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                baos.flush();
                baos.close();
            }

            BASE64Encoder encoder = new BASE64Encoder();
            s = encoder.encode(backImg);
        }
        catch (Exception e) {
            e.printStackTrace();
            s = null;
        }

        return s;
    }

    /**
     * Standalone render with values written into the method. It reads the background from a local
     * path, draws a simpler identifier layout, stamps the authority with DrwChapter2, writes the
     * JPEG to a local file and prints the elapsed milliseconds.
     */
    public static void main(String[] args) {
        // Base64 text decoded further down as the ewm image.
        String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggAACyJ82fnpipNdh8wPWErVA59ULgAACCCCAAALI1QPX2VadOts+dfGkM+mAAAIIIIAAckUrOP2AuKrBnWr5TtVN6R0gIIAAAggggAAyeHkJnNoy+rR6tr9Y12+eAaqz0jBwC/xy8BX45dbN8HVo7cbA6a1JG3e0NdtlOKjCHdfwCq11dcHTrYXNUxAEf/k4iVbAAAOu4P7TPSr2CkXnjKJbN8FhgTh3f9uAWEhUXuzbQ8V2AAA=";
        String backgroundpict = "c:/zjbj_1200.jpg";
        System.out.println("总局Image-F");
        long beginTime = System.currentTimeMillis();
        try {
            //载入字体
            TemplateImageUtil t = new TemplateImageUtil();
            // Fonts are loaded with empty paths here, whereas getImageData passes classpath
            // resource paths.
            Font hd_font = t.loadFontHd("");
            Font st_font = t.loadFontSt("");

            BufferedImage img = ImageIO.read(new File(backgroundpict));
            Graphics2D g = img.createGraphics();
            g.setColor(Color.BLACK);

            String swdjzhValue = "440000000000001";
            String zzjgdmValue = "L0000000-0";
            String zchValue = "440000000000002";
            String bhValue = "外S1000000000001";
            String mcValue = "示例商行";
            String lxValue = "有限责任公司（台港澳法人独资）";
            String jyzValue = "张三";
            String zcxsValue = "组成形式";
            String jycsValue = "示例地址A座";
            String kyrqValue = "2013年10月31日";
            String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
            String ewmValue = xml;
            String djjgValue = "广州市工商行政管理局南沙分局";
            String djrqValue = "2014年9月23日";
            String gswzValue = "http://cri.gz.gov.cn";

            // This layout tests only swdjzh. When swdjzh is present, all three labels go on rows
            // 540, 575 and 610, with the register and organisation numbers beside the first two.
            if (StringUtils.isNotEmpty(swdjzhValue)) {
                g.setFont(hd_font.deriveFont(35f));
                g.drawString("注 册 号", 644, 540);
                g.drawString("组织机构代码证号", 507, 575);
                g.drawString("税务登记证号", 575, 610);

                g.setFont(st_font.deriveFont(30f));
                g.drawString(zchValue, 800, 540);
                g.drawString(zzjgdmValue, 800, 575);

                String swdjzh = swdjzhValue;
                if (swdjzh.indexOf("国税") != -1) {

                    String[] swdjzStrings = swdjzh.split(" ");

                    for (int i = 0; i < swdjzStrings.length; i++) {
                        System.out.println("====" + swdjzStrings[i] + "====");
                    }

                    if (swdjzStrings.length > 2) {
                        g.setFont(st_font.deriveFont(24f));
                        for (int i = 0; i < swdjzStrings.length; i++) {

                            System.out.println("====" + swdjzStrings[i] + "====");
                            if (swdjzStrings[i].indexOf("国税") != -1) {
                                g.drawString(swdjzStrings[i].trim(), 800, 597);
                            }

                            if (swdjzStrings[i].indexOf("地税") != -1) {
                                g.drawString(swdjzStrings[i].trim(), 800, 623);
                            }
                        }
                    }
                    else {
                        g.drawString(swdjzh, 800, 610);
                    }
                }
                else {
                    g.drawString(swdjzh, 800, 610);
                }
                g.setColor(Color.BLACK);
            }
            else {
                g.setFont(hd_font.deriveFont(35f));
                g.drawString("注 册 号", 644, 588);

                g.setFont(st_font.deriveFont(30f));
                g.drawString(zchValue, 800, 588);
            }

            String bh = bhValue;
            if (StringUtils.isNotEmpty(bh)) {
                g.setFont(hd_font.deriveFont(18f));
                g.drawString("编号", 175, 300);
                g.setFont(st_font.deriveFont(18f));
                g.drawString(bh, 225, 300);
            }

            // The row order differs from getImageData: 经营者 at 827, 组成形式 at 903 and 经营场所 at 979,
            // and the date label reads 开业日期.
            g.setFont(hd_font.deriveFont(42f));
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

            g.setFont(st_font.deriveFont(30f));
            String qymc = mcValue;
            TemplateImageUtil.writeMc(g, qymc, st_font, 510, 675);

            g.drawString(lxValue, 510, 751);
            g.drawString(jyzValue, 510, 827);
            g.drawString(zcxsValue, 510, 903);

            TemplateImageUtil.writeDz(g, jycsValue, st_font, 510, 979);

            g.setFont(st_font.deriveFont(30f));
            g.drawString(kyrqValue, 510, 1055);

            TemplateImageUtil.writeJyfw(g, jyfwValue, st_font, 510, 1131);

            //去掉登记日期中的空白字符
            djrqValue = djrqValue.replaceAll("\\r", "");
            djrqValue = djrqValue.replaceAll("\\n", "");
            djrqValue = djrqValue.replaceAll("\\s", "");
            g.drawString(djrqValue, 800, 1530);

            g.setFont(st_font.deriveFont(21f));
            g.drawString(gswzValue, 270, 1630);

            // Only emptiness is checked here, not the "null" text or the 50-character minimum used
            // in getImageData.
            if (StringUtils.isNotEmpty(ewmValue)) {
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));

                float bs = 225.f / imaggewm.getWidth();
                g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
            }

            //登记机关印章
            DrwChapter2 drwChapter = new DrwChapter2();
            // The authority name is passed to DrwChapter2 to draw at (890, 1445), instead of
            // reading an image file through ImageConfig.
            drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st_font);

            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(img, "JPEG", baos);
            byte[] backImg = baos.toByteArray();
            // The JPEG bytes are copied to a local file before being base64-encoded.
            FileCopyUtils.copy(backImg, new File("C:/zj-image-F.jpg"));

            BASE64Encoder encoder = new BASE64Encoder();
            encoder.encode(backImg);

            long endTime = System.currentTimeMillis();
            System.out.println(endTime - beginTime);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
