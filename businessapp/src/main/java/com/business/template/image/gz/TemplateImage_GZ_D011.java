/*
 * Renders the type-D certificate image from the record map and optional Base64 QR payload given to
 * init. getImageData resolves two fonts and a background chosen by registration authority, then
 * draws the registration numbers and seven fixed labels with their values (name, type, legal
 * representative, members' total contribution, domicile, establishment date, business scope) at
 * set pixel rows. It then writes the registration date as separate year, month and day, overlays
 * the QR code scaled to 450 px wide and returns the JPEG Base64-encoded. The background's size is
 * kept in height and width for the getters, and any exception yields null.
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
 *模版类型：D
 */
public class  TemplateImage_GZ_D011  implements TemplateImage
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
     * Overwritten by the next render with the background image height, so a value set here lasts
     * only until getImageData runs.
     */
    public  void setHeight(int height){
        this.height=height;
    }
    //总宽
    public  int getWidth(){
        return width;
    }

    /**
     * Overwritten by the next render with the background image width.
     */
    public  void setWidth(int width){
        this.width=width;
    }
    /**
     * Record values keyed by SAIC_ID constants; init must run first, as getImageData reads this
     * map without checking for null.
     */
    private Map<String, String> idAndValueMap;

    private String ewm;  //二维码
    public void init(Map<String, String> idAndValueMap) {
        this.idAndValueMap = idAndValueMap;
        // Drops any QR payload left from an earlier two-argument init, so the next render has no
        // QR code.
        this.ewm = null;
    }
    /**
     * Also replaces the QR payload. The one-argument init clears ewm.
     */
    public void init(Map<String, String> idAndValueMap, String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;  //二维码
    }

    public String getImageData() {
        System.out.println("广州市Image-D");
        String result = null;
        try {
            // toURI plus new File requires the fonts to be plain files on disk; a resource packed
            // in a jar makes this throw and the render return null.
            URL url1 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            String fontRealPath1 = new File(url1.toURI()).getPath();
            URL url2 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
            String fontRealPath2 = new File(url2.toURI()).getPath();
            // 加载字体
            Font hd = GzTemplateUtil.loadFont(fontRealPath1);
            Font st = GzTemplateUtil.loadFont(fontRealPath2);//宋体S简

            Map<String, String> dJInfoStr = idAndValueMap;
            // 获取照面信息
            String backgroundfile = "";
            // An exact match on this authority name picks the branch background and all others the
            // city one; a record without an authority throws here and yields null.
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
            // Stored so the getters report the size of the image just rendered.
            height = img.getHeight();
            width = img.getWidth();
            g.setColor(Color.BLACK);

            //税务登记证号，组织机构代码证，注册号或备案号
            String sWDJZ = dJInfoStr.get(SAIC_ID.SAIC_SWDJZH);
            // Defaulted here so an absent organization code draws as an empty string on the 1150
            // row.
            String sZZDM = StringUtils.defaultString(dJInfoStr.get(SAIC_ID.SAIC_ZZJGDM));
            String sZCBM = StringUtils.defaultString(dJInfoStr.get(SAIC_ID.SAIC_ZCH));
            String dzjobnu = dJInfoStr.get(SAIC_ID.SAIC_BH);

            // A non-empty tax number switches to the three-row layout at y 1080, 1150 and 1220;
            // otherwise one registration-number row is drawn at y 1175.
            if (StringUtils.isNotEmpty(sWDJZ)) {
                // 注册号，组织机构代码，税务登记证
                g.setFont(hd.deriveFont(60F));
                GzTemplateUtil.writeLab(g, "注册号", 1180, 1570, 1080, 60);
                GzTemplateUtil.writeLab(g, "组织机构代码证", 1180, 1570, 1150, 60);
                GzTemplateUtil.writeLab(g, "税务登记证号", 1180, 1570, 1220, 60);

                g.setFont(st.deriveFont(60F));
                g.drawString(sZCBM, 1600, 1080);
                g.drawString(sZZDM, 1600, 1150);
                String swdjzh=sWDJZ;
                // Only values tagged 国税 are split on single spaces: "国税A 地税B" puts 国税A on y 1220
                // and 地税B on y 1280, while untagged or empty parts are skipped.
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
                        // No space to split on, so the full value is drawn on the 国税 row.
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
            String sLX = dJInfoStr.get(SAIC_ID.SAIC_LX);
            // 法定代表人
            String sFDDBR = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_FDDBR));
            // 成员出资总额
            String sCYCZZE = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_CYCZZE));
            // 住所
            String sZS = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_ZS));
            // 成立日期
            String sCLRQ = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_CLRQ));
            // 经营范围
            String sJYFW = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_JYFW));
            // 二维码
            String qappkey = ewm;
            // 登记机关
            String sDJJG = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_DJJG));
            // 登记日期
            String sDJRQ = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_DJRQ));
            String sGSWZ = GzTemplateUtil.getValue(dJInfoStr.get(SAIC_ID.SAIC_GSWZ));

            // Seven labels on rows 160 px apart from y 1350 to 2310, each paired with a value
            // drawn from x 1020 at the same y.
            g.setFont(hd.deriveFont(81F));
            String mc = "名称";
            GzTemplateUtil.writeLab(g, mc, 450, 930, 1350, 81);
            String lx = "类型";
            GzTemplateUtil.writeLab(g, lx, 450, 930, 1510, 81);
            String jyz = "法定代表人";
            GzTemplateUtil.writeLab(g, jyz, 450, 930, 1670, 81);
            String zcxs = "成员出资总额";
            GzTemplateUtil.writeLab(g, zcxs, 450, 930, 1830, 81);
            String jycs = "住所";
            GzTemplateUtil.writeLab(g, jycs, 450, 930, 1990, 81);
            String kyrq = "成立日期";
            GzTemplateUtil.writeLab(g, kyrq, 450, 930, 2150, 81);
            String jyfwlab = "经营范围";
            GzTemplateUtil.writeLab(g, jyfwlab, 450, 930, 2310, 81);

            g.setFont(st.deriveFont(60F));
            String qymc = sMC;
            GzTemplateUtil.writeMc(g, qymc, st, 1020, 1350);
            // A missing type is drawn as an empty field.
            g.drawString(StringUtils.defaultString(sLX), 1020, 1510);
            g.drawString(sFDDBR, 1020, 1670);
            g.drawString(sCYCZZE, 1020, 1830);
            String jycString = sZS;
            GzTemplateUtil.writeDz(g, jycString, st, 1020, 1990);
            // Restores 60-point st after writeDz so the establishment date uses it regardless of
            // what the helper set on g.
            g.setFont(st.deriveFont(60F));

            g.drawString(sCLRQ, 1020, 2150);

            String jyfw = sJYFW;
            GzTemplateUtil.writeJyfw(g, jyfw, st, 1020, 2300);
            g.setFont(st.deriveFont(60F));


            // 登记日期
            String djrq = sDJRQ;
            djrq = djrq.replaceAll("\\r", "");
            djrq = djrq.replaceAll("\\n", "");
            // Stripping every whitespace character first lets spaced dates such as "2015 年 3 月 8
            // 日" split cleanly.
            djrq = djrq.replaceAll("\\s", "");
            String[] temp = null;
            String[] temp2 = null;
            // 年 splits off the year and 月 splits month from day, then 日 is removed: 2015年03月08日
            // draws 2015, 3 and 8 at x 1520, 1730 and 1890. A date missing 年 or 月 throws and the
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
                // bs maps the QR width to 450 px and is applied to both sides: a 150x150 code gets
                // bs 3.0 and is drawn 450x450 at (465, 2500). Unreadable bytes make ImageIO return
                // null, so this line throws and the result is null.
                float bs = 450 / (float) imaggewm.getWidth();
                g.drawImage(imaggewm, 465, 2500, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
                        null);
            }
            g.dispose();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The finished canvas is written as JPEG and then Base64-encoded to form the returned
            // string.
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
