/*
 * Renders the type-C certificate image for one registration record. init stores the record map and
 * an optional Base64 QR payload. getImageData then loads two fonts from the classpath, picks one
 * of two backgrounds by registration authority, draws labels and values at fixed pixel positions,
 * splits the registration date into year, month and day, pastes the scaled QR code and returns the
 * JPEG as a Base64 string. Rendering also stores the background's size in height and width, so
 * getHeight and getWidth report 0 until a render has run; any exception makes getImageData return
 * null.
 */
package com.business.template.image.gz;

import com.business.template.SAIC_ID;
import com.business.template.image.TemplateImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 *PDF类型：C
 */
public class  TemplateImage_GZ_C011  implements TemplateImage
{


    //总高
    private  int height=0;

    //总宽
    private  int width=0;


    public String getStyle() {
        return "";
    }


    //总高
    public  int getHeight(){
        return height;
    }

    /**
     * Only seeds the value; the next getImageData overwrites it with the background image's
     * height.
     */
    public  void setHeight(int height){
        this.height=height;
    }
    //总宽
    public  int getWidth(){
        return width;
    }

    /**
     * Only seeds the value; the next getImageData overwrites it with the background image's width.
     */
    public  void setWidth(int width){
        this.width=width;
    }
    /**
     * Record values keyed by SAIC_ID constants; must be set by an init call before getImageData,
     * since a null map makes the first lookup throw and the render returns null.
     */
    private Map<String, String> idAndValueMap;//数据

    private String ewm;  //二维码

    /**
     * @param idAndValueMap 照面信息集合
     */
    public void init(Map<String, String> idAndValueMap) {
        // Clearing ewm means an instance first set up with a QR payload renders without one after
        // this call.
        this.idAndValueMap = idAndValueMap;
        this.ewm = null;
    }

    /**
     * Unlike the one-argument init, which clears the QR payload, this also sets it.
     */
    public void init(Map<String, String> idAndValueMap, String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;  //二维码
    }



    public String getImageData() {
        System.out.println("广州市PDF-C");
        String result = null;
        try {
            // Font URLs become filesystem paths through toURI, so the fonts must exist as plain
            // files; a jar: URL makes new File throw and the render returns null.
            URL url1 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            String fontRealPath1 = new File(url1.toURI()).getPath();
            URL url2 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
            String fontRealPath2 = new File(url2.toURI()).getPath();

            // 加载字体
            Font hd = GzTemplateUtil.loadFont(fontRealPath1);
            Font st = GzTemplateUtil.loadFont(fontRealPath2);//宋体S简
            // 获取照面信息
            Map<String, String> dJInfoStr = idAndValueMap;
            String backgroundfile = "";
            // Only an exact match on this authority name selects the branch background; any other
            // authority gets the city background. A missing authority value throws here and ends
            // in a null result.
            if(dJInfoStr.get(SAIC_ID.SAIC_DJJG).equals("广州市工商行政管理局南沙分局")) {
                backgroundfile = "resources/imag/GZNSFJ_BACKGROUND.jpg";
            }else {
                backgroundfile = "resources/imag/GZS_BACKGROUND.jpg";
            }

            URL urlpict = Thread.currentThread().getContextClassLoader().getResource(backgroundfile);
            String backgroundpict = urlpict.getPath();
            // 读取模板图片
            BufferedImage img = ImageIO.read(urlpict);
            Graphics2D g = img.createGraphics();
            // Taken from the chosen background, so getHeight and getWidth describe the image this
            // call produced.
            height = img.getHeight();
            width = img.getWidth();
            g.setColor(Color.BLACK);

            //税务登记证号，组织机构代码证，注册号或备案号
            String sWDJZ = dJInfoStr.get(SAIC_ID.SAIC_SWDJZH);
            String sZZDM = dJInfoStr.get(SAIC_ID.SAIC_ZZJGDM);
            String sZCBM = StringUtils.defaultString(dJInfoStr.get(SAIC_ID.SAIC_ZCH));
            String dzjobnu = dJInfoStr.get(SAIC_ID.SAIC_BH);

            // With a tax registration number, three label rows at y 1080, 1150 and 1220 are drawn;
            // without one, only the registration number is shown, on a single row at y 1175.
            if (StringUtils.isNotEmpty(sWDJZ)) {
                // 注册号，组织机构代码，税务登记证
                g.setFont(hd.deriveFont(60F));
                GzTemplateUtil.writeLab(g, "注册号", 1180, 1570, 1080, 60);
                GzTemplateUtil.writeLab(g, "组织机构代码证", 1180, 1570, 1150, 60);
                GzTemplateUtil.writeLab(g, "税务登记证号", 1180, 1570, 1220, 60);

                g.setFont(st.deriveFont(60F));
                g.drawString(sZCBM, 1600, 1080);
                g.drawString(StringUtils.defaultString(sZZDM), 1600, 1150);
                String swdjzh=sWDJZ;
                // A value containing 国税 is split on single spaces and each part is placed by its
                // tag: "国税A 地税B" draws 国税A at y 1220 and 地税B at y 1280. Parts with neither tag,
                // including empty parts from doubled spaces, are not drawn.
                if(swdjzh.indexOf("国税") !=-1){
                    String[] sery=null;
                    sery=swdjzh.split(" ");
                    int i=0;
                    for (i=0;i<sery.length;i++){
                        System.out.println("===="+sery[i]+"====");
                    }
                    if(sery.length>1){
                        for (i=0;i<sery.length;i++){
                            System.out.println("===="+sery[i]+"====");
                            if(sery[i].indexOf("国税")!=-1){
                                g.drawString(sery[i].trim(), 1600, 1220);
                            };
                            if(sery[i].indexOf("地税")!=-1){
                                g.drawString(sery[i].trim(), 1600, 1280);
                            };
                        }

                    }else {
                        // No space, so the whole value, tag included, goes on the 国税 row.
                        g.drawString(swdjzh, 1600, 1220);
                    }
                }else{
                    g.drawString(swdjzh, 1600, 1220);
                }
                g.setColor(Color.BLACK);
            } else {
                // 企业注册号
                g.setFont(hd.deriveFont(69F));
                g.drawString("注 册 号", 1288, 1175);

                g.setFont(st.deriveFont(60F));
                g.drawString(sZCBM, 1600, 1175);
            }

            // 名称
            String sMC = dJInfoStr.get(SAIC_ID.SAIC_MC);
            // 类型
            String sLX = StringUtils.defaultString(dJInfoStr.get(SAIC_ID.SAIC_LX));
            // 执行事务合伙人
            String sZXSWHHR = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_ZXSWHHR));
            // 主要经营场所
            String sZYJYCS = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_ZYJYCS));
            // 成立日期
            String sCLRQ = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_CLRQ));
            // 合伙期限自
            String sHHQX = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_HHQX));
            String sQXZ = dJInfoStr.get(SAIC_ID.SAIC_QXZ);
            // The period reads start至end, or start至长期 when no end date is given, e.g.
            // 2015年3月8日至长期.
            if(StringUtils.isNotEmpty(sQXZ)) {
                sHHQX = sHHQX + "至"+ sQXZ;
            }else {
                sHHQX = sHHQX + "至"+ "长期";
            }
            // 经营范围
            String sJYFW = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_JYFW));
            // 证书二维码
            String qappkey = ewm;
            // 登记机关
            String sDJJG = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_DJJG));

            String sDJRQ = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_DJRQ));
            String sGSWZ = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_GSWZ));
            // 名称
            g.setFont(hd.deriveFont(81F));
            String mc = "名称";
            GzTemplateUtil.writeLab(g, mc, 450, 930, 1350, 81);
            String lx = "类型";
            GzTemplateUtil.writeLab(g, lx, 450, 930, 1510, 81);
            String jyz = "执行事务合伙人";
            GzTemplateUtil.writeLab(g, jyz, 450, 930, 1670, 81);
            String zcxs = "主要经营场所";
            GzTemplateUtil.writeLab(g, zcxs, 450, 930, 1830, 81);
            String jycs = "成立日期";
            GzTemplateUtil.writeLab(g, jycs, 450, 930, 1990, 81);
            String kyrq = "合伙期限";
            GzTemplateUtil.writeLab(g, kyrq, 450, 930, 2150, 81);
            String jyfwlab = "经营范围";
            GzTemplateUtil.writeLab(g, jyfwlab, 450, 930, 2310, 81);

            g.setFont(st.deriveFont(60F));
            String qymc = sMC;
            GzTemplateUtil.writeMc(g, qymc, st, 1020, 1350);
            g.drawString(sLX, 1020, 1510);
            g.drawString(sZXSWHHR, 1020, 1670);

            String jycString = sZYJYCS;
            GzTemplateUtil.writeDz(g, jycString, st, 1020, 1830);
            // Re-set after writeDz so the following values use 60-point st whatever font the
            // helper left on g.
            g.setFont(st.deriveFont(60F));

            g.drawString(sCLRQ, 1020, 1990);
            g.drawString(sHHQX, 1020, 2150);

            String jyfw = sJYFW;
            GzTemplateUtil.writeJyfw(g, jyfw, st, 1020, 2300);
            g.setFont(st.deriveFont(60F));


            // 登记日期
            String djrq = sDJRQ;
            djrq = djrq.replaceAll("\\r", "");
            djrq = djrq.replaceAll("\\n", "");
            // \s already covers \r and \n; removing all whitespace lets "2015 年 03 月 08 日" parse
            // like "2015年03月08日".
            djrq = djrq.replaceAll("\\s", "");
            String[] temp = null;
            String[] temp2 = null;
            // Split on 年, then 月, then drop 日: 2015年03月08日 gives 2015, 03 and 08, and parseInt
            // prints month and day as 3 and 8. A date without 年 or 月 throws an index error and the
            // render returns null.
            temp = djrq.split("年");
            temp2 = temp[1].split("月");
            String temp3 = temp2[1];
            temp3 = temp3.replaceAll("\\日", "");
            g.drawString(temp[0], 1520, 3060);
            g.drawString(Integer.parseInt(temp2[0])+"", 1730, 3060);
            g.drawString(Integer.parseInt(temp3)+"", 1890, 3060);

            g.setFont(st.deriveFont(42F));
            g.drawString(sGSWZ, 600, 3290);

            // 证书二维码
            if(StringUtils.isNotEmpty(qappkey)) {
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] bt = decoder.decodeBuffer(qappkey);
                InputStream iamgein = new ByteArrayInputStream(bt);
                BufferedImage imaggewm = ImageIO.read(iamgein);
                // Scale so the QR is 450 px wide, keeping its aspect: a 300x300 image gets bs 1.5
                // and is drawn 450x450 at (465, 2500). Bytes ImageIO cannot read yield null, and
                // the NullPointerException here ends in a null result.
                float bs = 450 / (float) imaggewm.getWidth();
                g.drawImage(imaggewm, 465, 2500, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
                        null);
            }
            // Released once drawing is complete; img keeps everything drawn and is what gets
            // encoded.
            g.dispose();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(img, "JPEG", baos);
            byte[] backfile = baos.toByteArray();
            BASE64Encoder encoder = new BASE64Encoder();
            result = encoder.encode(backfile);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


}
