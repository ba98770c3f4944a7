/*
 * Renders a certificate-style image by drawing the company fields from the map given to init onto
 * a background JPEG at fixed pixel positions. getImageData returns the result as Base64 text, and
 * main writes it to a file. init must run before getImageData: without a map, the read throws, the
 * catch swallows it and the method returns null. Rendering also stores the background's size in
 * width and height, so getWidth and getHeight return 0 until a render has loaded the background.
 * Whether the unified credit code is blank decides both the background file and which identifier
 * fields are drawn.
 */
package com.business.template.image.gd.hq;

import com.business.template.SAIC_ID;
import com.business.template.image.TemplateImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Encoder;

public class TemplateImage_HQ_A001 implements TemplateImage {
    private String ewm;
    /**
     * Stored by reference in init and read only when getImageData runs, so changes the caller
     * makes to the map before rendering are picked up.
     */
    private Map<String, String> idAndValueMap;
    /**
     * Both stay 0 until getImageData has read a background image; after that they hold that
     * image's pixel size.
     */
    private int height = 0;
    private int width = 0;
    @Override
    public String getStyle() {
        return "H";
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
        this.idAndValueMap = idAndValueMap;
        // Resets ewm so a value from an earlier two-argument init does not carry into this render.
        this.ewm = null;
    }

    @Override
    public void init(Map<String, String> idAndValueMap, String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;
    }

    @Override
    public String getImageData() {
        try {
            // Each resource is looked up through the context class loader and then turned into a
            // file path. A missing resource gives a null URL, and a resource inside a jar gives a
            // URI that new File rejects; either throws into the catch below, so the method returns
            // null.
            URL hdFile =  Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            String hdFilePath= new File(hdFile.toURI()).getPath();
            URL stFile =  Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
            String stFilePath= new File(stFile.toURI()).getPath();
            final Font hd = HqTemplateImageUtil.loadFont(hdFilePath);
            final Font st = HqTemplateImageUtil.loadFont(stFilePath);

            Map<String, String> companyInfos = this.idAndValueMap;
            // Each value is later trimmed, measured or split, so a null here would also end in the
            // catch and a null result.
            String zchValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCH));
            String swdjzValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_SWDJZH));
            String zzjgdmValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));
            String qymcValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MC));
            String qylxValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
            String zsValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
            String fddbrValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
            String clrqValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
            String djrqValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
            String  tyshxydm = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TYSHXYDM));
            // A non-blank credit code picks the "-new" background. For example,
            // "440440003000012345" selects HQ-A001-1170-new.jpg, while "   " keeps the default.
            String imgurl="resources/imag/HQ-A001-1170.jpg";
            if (StringUtils.isNotEmpty(tyshxydm.trim())) {
                imgurl="resources/imag/HQ-A001-1170-new.jpg";
            }
            URL dataFile =  Thread.currentThread().getContextClassLoader().getResource(imgurl);
            String backgroundpict= new File(dataFile.toURI()).getPath();
            final BufferedImage img = ImageIO.read(new File(backgroundpict));

            final Graphics2D g = img.createGraphics();
            // Recorded from the chosen background before any drawing, so these are updated even if
            // a later step fails.
            height = img.getHeight();
            width = img.getWidth();
            g.setColor(Color.BLACK);
            g.setColor(new Color(90, 91, 86));

            // With a credit code, only that code is drawn near the top right. Otherwise the
            // registration number is drawn, plus the tax and organisation codes with their labels
            // when the tax number is non-blank.
            if (StringUtils.isNotEmpty(tyshxydm.trim()))
            {
                g.setFont(st.deriveFont(30.0F));
                g.drawString(tyshxydm, 1155, 457);    //统一社会信用代码


            } else
                {
                    g.setFont(st.deriveFont(30.0F));
                    g.drawString(zchValue, 1165, 460);    //注册号
                    if (StringUtils.isNotEmpty(swdjzValue.trim()))
                    {
                        g.setFont(st.deriveFont(30.0F));
                        g.drawString(swdjzValue, 1165, 520);    //税务登记证号
                        g.drawString(zzjgdmValue, 1165, 490);   //组织机构代码
                        g.setFont(hd.deriveFont(30.0F));
                        g.drawString("税务登记证号", 969, 520);
                        g.drawString("组织机构代码 ", 969, 490);
                    }
                }
            g.setFont(st.deriveFont(30.0F));

            //判断是否为三证合一 字符串容纳判断
            if (StringUtils.isNotEmpty(tyshxydm.trim())) {  //初始换行 注意换行值的调整
                String qymc = qymcValue;
                if (qymc.length() > 32) {
                    g.drawString(qymc.substring(0, 32), 540, 515);  //企业名称
                    g.drawString(qymc.substring(32, qymc.length()), 540, 545);
                } else {
                    g.drawString(qymc, 540, 523);  //企业名称
                }
            } else {
                String qymc = qymcValue;
                if (qymc.length() > 12) {
                    g.drawString(qymc.substring(0, 12), 540, 515);  //企业名称
                    g.drawString(qymc.substring(12, qymc.length()), 540, 545);
                } else {
                    g.drawString(qymc, 540, 523);  //企业名称
                }
            }
            String qylx = qylxValue;
            g.drawString(qylx, 540, 575);  // 类型

            String jycString = zsValue;
            g.drawString(jycString, 540, 635);  // 经营场所


            g.drawString(fddbrValue, 540, 694);  // 法定代表人

            //初始化成立日期
            g.drawString(clrqValue, 540, 754);//成立日期
            g.setFont(st.deriveFont(30.0F));
            //初始登记日期
            String djrq = djrqValue;  //登记日期
            // Whitespace, including line breaks, is removed so that the parts split out below hold
            // only digits.
            djrq = djrq.replaceAll("\\r", "");
            djrq = djrq.replaceAll("\\n", "");
            djrq = djrq.replaceAll("\\s", "");
            // "2014年9月23日" splits into "2014" and "9月23日", then into "9" and "23日", and the day
            // becomes "23". The three parts are drawn at x 1125, 1250 and 1350 on y 1020. A date
            // without 年, or without anything after 月, leaves too few parts, so the index access
            // throws and the method returns null.
            String[] djrqStrings = djrq.split("年");
            String[] djrqStrings1 = djrqStrings[1].split("月");
            String day = djrqStrings1[1];
            day = day.replaceAll("\\日", "");

            g.drawString(djrqStrings[0], 1125, 1020);  //年
            g.drawString(djrqStrings1[0], 1250, 1020);  //月
            g.drawString(day, 1350, 1020);  //日



            // The graphics context is released before the image is encoded to JPEG in memory.
            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(img, "JPEG", baos);
            byte[] backImg = baos.toByteArray();
            // sun.misc.BASE64Encoder breaks its output into lines of 76 characters, so the
            // returned string contains line breaks.
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(backImg);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Renders once with fixed sample values, fonts and a background read from absolute paths,
     * writes the JPEG to a file and prints the elapsed milliseconds. It does not use init or the
     * instance fields.
     */
    public static void main(String[] args) {
        long beginTime = System.currentTimeMillis();
        try {
            // The background is fixed to the "-new" file here, whatever the credit code value.
            String backgroundpict= "c:/HQ-A001-1170-new.jpg";
            final Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
            final Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");
            BufferedImage img = ImageIO.read(new File(backgroundpict));
            final Graphics2D g = img.createGraphics();
            g.setColor(Color.BLACK);
            g.setColor(new Color(90, 91, 86));

            String zchValue = "440003000012345";
            String swdjzValue = "000000000000000";
            String zzjgdmValue = "00000000-0";
            String qymcValue = "示例商贸集团测试网点";
            String qylxValue = "分公司";
            String zsValue = "某市示例区样板路100号";
            String fddbrValue = "XXX";
            String clrqValue = "2013年10月31日";
            String djrqValue = "2014年9月23日";
            // Because this sample code is non-blank, only the credit-code branch runs; the
            // registration, tax and organisation samples are not drawn.
            String  tyshxydm = "440440003000012345";
            if (StringUtils.isNotEmpty(tyshxydm.trim()))
            {
                g.setFont(st.deriveFont(30.0F));
                g.drawString(tyshxydm, 1155, 457);    //统一社会信用代码
            } else {
                g.setFont(st.deriveFont(30.0F));
                g.drawString(zchValue, 1165, 460);    //注册号
                if (StringUtils.isNotEmpty(swdjzValue.trim())) {

                    g.setFont(st.deriveFont(30.0F));
                    g.drawString(swdjzValue, 1165, 520);    //税务登记证号
                    g.drawString(zzjgdmValue, 1165, 490);   //组织机构代码
                    g.setFont(hd.deriveFont(30.0F));
                    g.drawString("税务登记证号", 969, 520);
                    g.drawString("组织机构代码 ", 969, 490);
                }
            }
            g.setFont(st.deriveFont(30.0F));
            if (StringUtils.isNotEmpty(tyshxydm.trim())) {  //初始换行 注意换行值的调整
                String qymc = qymcValue;
                // With a credit code, this path breaks the name at 26 characters. The 10-character
                // sample name stays on one line at y 523.
                if (qymc.length() > 26) {
                    g.drawString(qymc.substring(0, 26), 540, 515);  //企业名称
                    g.drawString(qymc.substring(26, qymc.length()), 540, 545);
                } else {
                    g.drawString(qymc, 540, 523);  //企业名称
                }
            } else {

                String qymc = qymcValue;
                if (qymc.length() > 12) {
                    g.drawString(qymc.substring(0, 12), 540, 515);  //企业名称
                    g.drawString(qymc.substring(12, qymc.length()), 540, 545);
                } else {
                    g.drawString(qymc, 540, 523);  //企业名称
                }
            }
            String qylx = qylxValue;
            g.drawString(qylx, 540, 575);  // 类型

            String jycString = zsValue;
            g.drawString(jycString, 540, 635);  // 经营场所


            g.drawString(fddbrValue, 540, 694);  // 法定代表人

            //初始化成立日期
            g.drawString(clrqValue, 540, 754);//成立日期
            g.setFont(st.deriveFont(30.0F));
            //初始登记日期
            String djrq = djrqValue;  //登记日期
            djrq = djrq.replaceAll("\\r", "");
            djrq = djrq.replaceAll("\\n", "");
            djrq = djrq.replaceAll("\\s", "");
            // The sample "2014年9月23日" yields "2014", "9" and "23" for the three date positions.
            String[] djrqStrings = djrq.split("年");
            String[] djrqStrings1 = djrqStrings[1].split("月");
            String day = djrqStrings1[1];
            day = day.replaceAll("\\日", "");

            g.drawString(djrqStrings[0], 1125, 1020);  //年
            g.drawString(djrqStrings1[0], 1250, 1020);  //月
            g.drawString(day, 1350, 1020);  //日



            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(img, "JPEG", baos);
           // Encoded the same way as in getImageData, but the raw JPEG bytes are kept rather than
           // Base64-encoded.
           byte[] bytes=baos.toByteArray();
            //生成图片--接收图片输出流
            FileCopyUtils.copy(bytes, new File("C:/hq_A001_ZZ.jpg"));
            long endTime = System.currentTimeMillis();
            System.out.println(endTime - beginTime);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
