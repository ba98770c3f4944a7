/*
 * Fills a fixed-layout image for a second field set: getImageData loads two fonts and a background
 * from the classpath, writes labels and values from the map given to init, may overlay a Base64
 * code image, and returns Base64 JPEG text. The map and ewm fields set by init are read only by
 * getImageData, so init has to come first. The height and width fields are overwritten with the
 * background's size during rendering. Any exception is printed and the method returns null.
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
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_GZ_H011 implements TemplateImage
{
  /**
   * Set by init; a null map makes the first lookup in getImageData throw, giving a null result.
   */
  private Map<String, String> idAndValueMap;
  /**
   * getImageData only writes these; setter values last until the next render.
   */
  private int height = 0;
  private int width = 0;
  /**
   * Base64 code-image data. The one-argument init clears it, and when empty no image is
   * drawn.
   */
  private String ewm;

  /**
   * No style is applied for this template.
   */
  public String getStyle() {
    return "";
  }

  public int getHeight() {
    return this.height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getWidth() {
    return this.width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * Drops any earlier code image so it is not drawn on this render.
   */
  public void init(Map<String, String> idAndValueMap)
  {
    this.idAndValueMap = idAndValueMap;
    this.ewm = null;
  }

  public void init(Map<String, String> idAndValueMap, String ewm) {
    this.idAndValueMap = idAndValueMap;
    this.ewm = ewm;
  }

  /**
   * Draws in a fixed order onto the background; returns Base64 JPEG text, or null if any step
   * throws.
   */
  public String getImageData()
  {
    System.out.println("广州市Image-H");
    String result = null;
    try {
      // Turning the resource URL into a File needs a file: URL; a jar-packed or missing resource
      // throws and the method returns null.
      URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
      String hdFilePath = new File(hdFile.toURI()).getPath();
      URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
      String stFilePath = new File(stFile.toURI()).getPath();

      Font hd = GzTemplateUtil.loadFont(hdFilePath);
      Font st = GzTemplateUtil.loadFont(stFilePath);

      Map<String, String> companyInfos = this.idAndValueMap;

      String bkImageString = "";

      // An exact match on the registering-authority value picks the background; without that map
      // entry equals is called on null and the result is null.
      if(companyInfos.get(SAIC_ID.SAIC_DJJG).equals("广州市工商行政管理局南沙分局"))
      {
        bkImageString = "resources/imag/GZNSFJ_BACKGROUND.jpg";
      } else {
        bkImageString = "resources/imag/GZS_BACKGROUND.jpg";
      }
      URL dataFile = Thread.currentThread().getContextClassLoader().getResource(bkImageString);
      // The background is read through a File path, so it too must sit on the file system.
      String backgroundpict = new File(dataFile.toURI()).getPath();
      BufferedImage img = ImageIO.read(new File(backgroundpict));
      Graphics2D g = img.createGraphics();

      this.height = img.getHeight();
      this.width = img.getWidth();

      g.setColor(Color.BLACK);

      String swdjzhString = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
      String zzjgdmString = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
      String zchString = companyInfos.get(SAIC_ID.SAIC_ZCH);
      String bhString = companyInfos.get(SAIC_ID.SAIC_BH);
      String mcString = companyInfos.get(SAIC_ID.SAIC_MC);
      String lxString = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
      String fzrString = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FZR));

      String jycString = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));
      String clrqString = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
      // Business scope here comes from the YWFW key and the place from JYCS.
      String jyfwString = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YWFW));
      String djjgString = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
      String djrqString = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
      String gswzString = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

      String ewmString = this.ewm;

      g.setColor(Color.BLACK);

      String yszValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
      String dmValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));
      String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
      String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
      // With a tax registration number present, three 60-point labels go on 1080, 1150 and 1220
      // with values from x 1600; otherwise one spaced registration-number label goes at 1175.
      if (StringUtils.isNotEmpty(yszValue)) {
        g.setFont(hd.deriveFont(60.0F));
        String zchLab = "注册号";
        GzTemplateUtil.writeLab(g, zchLab, 1180, 1570, 1080, 60);
        String dmLab = "组织机构代码证";
        GzTemplateUtil.writeLab(g, dmLab, 1180, 1570, 1150, 60);
        String swdjzhLab = "税务登记证号";
        GzTemplateUtil.writeLab(g, swdjzhLab, 1180, 1570, 1220, 60);
        g.setFont(st.deriveFont(60.0F));
        g.drawString(zchValue, 1600, 1080);
        g.drawString(dmValue, 1600, 1150);
        String swdjzh = yszValue;
        // A value containing 国税 is split on single spaces. With several parts, those containing 国税
        // go on the 1220 line and those containing 地税 on 1280, and other parts are skipped; a
        // single part is drawn whole at 1220.
        if (swdjzh.indexOf("国税") != -1) {
          String[] swdjzStrings = swdjzh.split(" ");
          for (int i = 0; i < swdjzStrings.length; ++i) {
            System.out.println("====" + swdjzStrings[i] + "====");
          }
          if (swdjzStrings.length > 1) {

            for (int i = 0; i < swdjzStrings.length; ++i) {
              System.out.println("====" + swdjzStrings[i] + "====");
              if (swdjzStrings[i].indexOf("国税") != -1) {
                g.drawString(swdjzStrings[i].trim(), 1600, 1220);
              }
              if (swdjzStrings[i].indexOf("地税") != -1) {
                g.drawString(swdjzStrings[i].trim(), 1600, 1280);
              }

            }

          }
          else
            g.drawString(swdjzh, 1600, 1220);
        }
        else {
          g.drawString(swdjzh, 1600, 1220);
        }
        g.setColor(Color.BLACK);
      } else {
        g.setFont(hd.deriveFont(69.0F));
        g.drawString("注 册 号", 1288, 1175);
        g.setFont(st.deriveFont(60.0F));
        g.drawString(zchValue, 1600, 1175);
      }

      // Six left-column labels in 81 point on baselines 190 px apart, 1350 to 2300; the last
      // writeLab argument matches the derived size.
      g.setFont(hd.deriveFont(81.0F));
      String mcLab = "名称";
      GzTemplateUtil.writeLab(g, mcLab, 450, 930, 1350, 81);
      String lxLab = "类型";
      GzTemplateUtil.writeLab(g, lxLab, 450, 930, 1540, 81);
      String fzrLab = "负责人";
      GzTemplateUtil.writeLab(g, fzrLab, 450, 930, 1730, 81);
      String jycsLab = "经营场所";
      GzTemplateUtil.writeLab(g, jycsLab, 450, 930, 1920, 81);
      String clrqLab = "成立日期";
      GzTemplateUtil.writeLab(g, clrqLab, 450, 930, 2110, 81);
      String ywfwLab = "业务范围";
      GzTemplateUtil.writeLab(g, ywfwLab, 450, 930, 2300, 81);
      g.setFont(st.deriveFont(60.0F));
      String qymc = mcString;
      GzTemplateUtil.writeMc(g, qymc, st, 1020, 1350);

      g.setFont(st.deriveFont(60.0F));
      g.drawString(lxString, 1020, 1540);

      g.drawString(fzrString, 1020, 1730);

      // The helper takes the base font, so the 60-point font is set again before the plain
      // drawString that follows.
      GzTemplateUtil.writeDz(g, jycString, st, 1020, 1920);
      g.setFont(st.deriveFont(60.0F));
      g.drawString(clrqString, 1020, 2110);

      String jyfw = jyfwString;
      GzTemplateUtil.writeJyfw(g, jyfw, st, 1020, 2290);

      // split the registration date (year 年 month 月 day 日) into its parts
      String djrq = djrqString;
      // After every whitespace character is removed (\s covers \r and \n), the text is split on 年
      // and then 月, and 日 is stripped. parseInt drops leading zeros, so 07 is drawn as 7; a
      // missing 年 or 月 or a non-numeric part throws and gives null.
      djrq = djrq.replaceAll("\\r", "");
      djrq = djrq.replaceAll("\\n", "");
      djrq = djrq.replaceAll("\\s", "");
      String[] djrqStrings = djrq.split("年");
      String[] djrqStrings1 = djrqStrings[1].split("月");
      String day = djrqStrings1[1];
      day = day.replaceAll("\\日", "");
      g.drawString(djrqStrings[0], 1520, 3060);
      g.drawString(new StringBuilder(String.valueOf(Integer.parseInt(djrqStrings1[0]))).toString(), 1730, 3060);
      g.drawString(new StringBuilder(String.valueOf(Integer.parseInt(day))).toString(), 1890, 3060);
      g.setFont(st.deriveFont(30.0F));
      g.drawString(gswzString, 600, 3290);

      BASE64Decoder decoder = new BASE64Decoder();
      // Scale factor bs makes the drawn width 450 px with the aspect ratio kept: a 150×150 image
      // gets bs 3.0 and becomes 450×450 at (465, 2500). Unreadable bytes make ImageIO return null,
      // and getWidth then throws.
      if (StringUtils.isNotEmpty(ewmString)) {
        byte[] ewmimgb = decoder.decodeBuffer(ewmString);
        BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
        float bs = 450.0F / imaggewm.getWidth();
        g.drawImage(imaggewm, 465, 2500, (int)(imaggewm.getWidth() * bs), (int)(imaggewm.getHeight() * bs), null);
      }

      // Graphics is released before the JPEG is written to memory; BASE64Encoder output includes
      // line breaks.
      g.dispose();
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ImageIO.write(img, "JPEG", baos);
      byte[] backImg = baos.toByteArray();

      BASE64Encoder encoder = new BASE64Encoder();
      result = encoder.encode(backImg);
    }
    catch (Exception e)
    {
      // Any failure above ends here, leaving result null.
      e.printStackTrace();
    }
    return result;
  }
}
