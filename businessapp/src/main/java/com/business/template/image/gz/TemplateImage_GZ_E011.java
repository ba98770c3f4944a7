/*
 * Renders a business licence image for one record: it draws that record's field values onto a
 * background JPEG from the classpath and returns the result as a base64 JPEG string. A caller
 * first calls one of the init methods to supply the field map (and optionally a base64 QR image),
 * then getImageData. getHeight and getWidth only give real sizes after getImageData has read the
 * background. The main branch depends on whether SAIC_SWDJZH is present: if so, three numbers are
 * drawn in a block; if not, a single number line is drawn.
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

public class TemplateImage_GZ_E011 implements TemplateImage{          
    /**
     * Field values keyed by SAIC_ID constants; only getImageData reads it, so it is null until an
     * init call.
     */
    private Map<String,String> idAndValueMap;
    private String ewm;    
    /**
     * Stays 0 until getImageData reads the background image, which then overwrites it and any
     * value passed to the setter.
     */
    private int height=0;
    private int width=0;

    @Override
    public String getStyle() {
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
        this.idAndValueMap=idAndValueMap;
        this.ewm=null;
        
    }
    
    @Override
    public void init(Map<String, String> idAndValueMap,String ewm) {
        this.idAndValueMap=idAndValueMap;
        this.ewm=ewm;
    }

    @Override
    public String getImageData() {
        System.out.println("广州市Image-E");
        String result=null;
        try{
            URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
     	 // new File(URI) accepts only file: URIs, so this works only while the fonts resolve to
     	 // plain files on disk rather than entries inside an archive.
     	 String hdFilePath = new File(hdFile.toURI()).getPath();
     	 URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
     	 String stFilePath = new File(stFile.toURI()).getPath();
    	 Font hdFont = GzTemplateUtil.loadFont(hdFilePath);
     	 Font stFont = GzTemplateUtil.loadFont(stFilePath);
         Map<String,String> companyInfos=idAndValueMap;

         String bkImageString=null;
         // A missing SAIC_DJJG entry makes get return null, and equals then throws, which ends in
         // a null result.
         if(companyInfos.get(SAIC_ID.SAIC_DJJG).equals("广州市工商行政管理局南沙分局"))
         {bkImageString="resources/imag/GZNSFJ_BACKGROUND.jpg";}
         else
         {
        	 bkImageString="resources/imag/GZS_BACKGROUND.jpg"; 
         }
         URL dataFile = Thread.currentThread().getContextClassLoader().getResource(bkImageString);          
		
         String backgroundpict = new File(dataFile.toURI()).getPath();

         BufferedImage img = ImageIO.read(new File(backgroundpict));
         Graphics2D g = img.createGraphics();
         // The output size is always the background's size, recorded here for getHeight and
         // getWidth.
         height = img.getHeight();
		 width = img.getWidth();
         //在镜像上写字
         g.setColor(Color.BLACK);
         String yszValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);        
         String dmValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));
         String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));        
         String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
         String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
         String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));      
        
         String zsValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));         
         String tzrValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TZR));
         String clrqValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
         String jyfwValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
         String ewmValue = ewm;        
         GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
         String djrqValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
         String gswzValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

         g.setColor(Color.BLACK);

         // A non-empty SAIC_SWDJZH selects the three-row block at y 1080/1150/1220. Otherwise one
         // spaced label and the SAIC_ZCH value go on a single row at y 1175.
         if (StringUtils.isNotEmpty(yszValue)) {
             g.setFont(hdFont.deriveFont(60f));
             GzTemplateUtil.writeLab(g, "注册号", 1180, 1570, 1080,60);
             GzTemplateUtil.writeLab(g, "组织机构代码证", 1180, 1570, 1150,60);
             GzTemplateUtil.writeLab(g, "税务登记证号", 1180, 1570, 1220,60);
             g.setFont(stFont.deriveFont(60f));
             g.drawString(zchValue, 1600,1080);
             g.drawString(dmValue, 1600,1150);
             String swdjzh=yszValue;
             	// 国税、地税证号以空格分隔时分两行绘制
             	if(swdjzh.indexOf("国税") != -1)
             	{
             		 // Splits on single spaces only. For "国税X 地税Y" the parts go to y 1220 and y
             		 // 1280. Parts with neither marker are skipped, and a value with no space is
             		 // drawn whole at 1220.
             		 String[] swdjzStrings =swdjzh.split(" ");
             		 for(int i=0; i < swdjzStrings.length ; i++){ 
             	            System.out.println("====" + swdjzStrings[i] + "====");
             		 }
             		 if (swdjzStrings.length>1) {
             			 for (int i = 0; i < swdjzStrings.length; i++) {
                				 System.out.println("====" + swdjzStrings[i] + "====");
                			 
                			if( swdjzStrings[i].indexOf("国税") != -1)
                				{
                					g.drawString(swdjzStrings[i].trim(), 1600, 1220);
                				}
                			if(swdjzStrings[i].indexOf("地税") != -1)
                			{
                					g.drawString(swdjzStrings[i].trim(), 1600, 1280);
                			}
                		}
             			}
             		else
                	    {
                	    	g.drawString(swdjzh, 1600, 1220);
                	    }
         		    }
             	else
             	{
             		g.drawString(swdjzh, 1600, 1220);
             	}

             g.setColor(Color.BLACK);
         } else {
             g.setFont(hdFont.deriveFont(69f));
             g.drawString("注 册 号", 1288, 1175);

             g.setFont(stFont.deriveFont(60f));
             g.drawString(zchValue, 1600, 1175);

         }
         // Each label is laid out by writeLab between x 450 and 930 at a baseline 190 apart, so
         // the value rows below start at x 1020 on the same baselines.
         g.setFont(hdFont.deriveFont(81f));
         String mc="名称"; 
         GzTemplateUtil.writeLab(g,mc,450, 930, 1350,81);
         String lx="类型";
         GzTemplateUtil.writeLab(g,lx,450, 930, 1540,81);
         String jyz="住所";
         GzTemplateUtil.writeLab(g,jyz,450, 930, 1730,81);
         String zcxs="投资人";
         GzTemplateUtil.writeLab(g,zcxs,450, 930, 1920,81);
         String kyrq="成立日期";
         GzTemplateUtil.writeLab(g,kyrq,450, 930, 2110,81);
         String jyfwlab="经营范围";
         GzTemplateUtil.writeLab(g,jyfwlab,450, 930, 2300,81);

         g.setFont(stFont.deriveFont(60f));
         String qymc=mcValue;
         GzTemplateUtil.writeMc(g,qymc, stFont,1020,1350);
         g.drawString(lxValue, 1020, 1540);
         String jycString=zsValue;
         GzTemplateUtil.writeDz(g, jycString, stFont, 1020, 1730);
         // The font is reapplied after writeDz and writeJyfw so the following plain draws use 60pt
         // SimSun whatever those helpers left set on g.
         g.setFont(stFont.deriveFont(60f));
         g.drawString(tzrValue, 1020, 1920);
         g.drawString(clrqValue, 1020, 2110);
         String jyfw=jyfwValue;
         GzTemplateUtil.writeJyfw(g, jyfw, stFont, 1020, 2290);
         g.setFont(stFont.deriveFont(60f));
         // 登记日期拆分出年月日
         String djrq=djrqValue;
         // All whitespace goes first, so "2015年 03月 07日" becomes "2015年03月07日". It then splits
         // into year "2015", month "03" and day "07日". parseInt drops leading zeros, so 2015, 3
         // and 7 are drawn. A date missing 年 or 月 throws out of range and the method returns null.
         djrq = djrq.replaceAll("\\r", "");
         djrq = djrq.replaceAll("\\n", "");
         djrq = djrq.replaceAll("\\s", "");
         String[] djrqStrings = djrq.split("年");
         String[] djrqStrings1 = djrqStrings[1].split("月");
         String day = djrqStrings1[1];
         day =day.replaceAll("\\日", "");
         g.drawString(djrqStrings[0], 1520, 3060);
         g.drawString(Integer.parseInt(djrqStrings1[0]) + "", 1730,3060);
         g.drawString(Integer.parseInt(day) + "", 1890,3060);


         g.setFont(stFont.deriveFont(42f));     
         g.drawString(gswzValue, 600, 3290);
         if (StringUtils.isNotEmpty(ewmValue)) {
             BASE64Decoder decoder=new BASE64Decoder();
             byte[] ewmimgb=decoder.decodeBuffer(ewmValue);
             BufferedImage imaggewm=ImageIO.read(new ByteArrayInputStream(ewmimgb));

             // Scales the QR to a fixed 450px width while keeping its aspect ratio. For example, a
             // 300×300 image gives scale 1.5 and is drawn 450×450 at (465, 2500). If ImageIO.read
             // returns null for unknown bytes, getWidth throws and the result is null.
             float scale=450f/imaggewm.getWidth();//生成指定宽的二维码；             
             g.drawImage(imaggewm, 465, 2500, (int)(imaggewm.getWidth()*scale), (int)(imaggewm.getHeight()*scale), null);

         }
         // Graphics are released before encoding; the pixels already written into img stay in
         // place.
         g.dispose();

         ByteArrayOutputStream baos=new ByteArrayOutputStream();
         ImageIO.write(img, "JPEG", baos);
         byte[] backImg=baos.toByteArray();
         BASE64Encoder encoder=new BASE64Encoder();
         result=encoder.encode(backImg); 
         }catch(Exception e){
             e.printStackTrace();
         }
         return result;

    }

}
