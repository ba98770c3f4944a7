/*
 * Renders a business licence image for one record, the variant with seven labelled rows. It draws
 * field values onto a background JPEG chosen by the registering office and returns the finished
 * picture as a base64 JPEG string. Callers first supply data through init, then call getImageData.
 * That call also records the image size that getHeight and getWidth report. Instance fields carry
 * the map, QR data and size between these calls, so one instance renders one record at a time.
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

public class TemplateImage_GZ_F011 implements TemplateImage{          
    /**
     * Field values keyed by SAIC_ID constants; getImageData dereferences it, so an init call must
     * come first.
     */
    private Map<String,String> idAndValueMap;
    /**
     * Base64 QR image bytes, or null when the single-argument init was used.
     */
    private String ewm;    
    /**
     * Stays 0 until a background image has been read in getImageData; values given to setHeight
     * are replaced there.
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
        // Nulls ewm so a QR from a previous two-argument init on this instance is not reused.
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
        System.out.println("广州市Image-F");
        String result=null;
        try{
            URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
     	 String hdFilePath = new File(hdFile.toURI()).getPath();
     	 URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
     	 String stFilePath = new File(stFile.toURI()).getPath();
    	 Font hdFont = GzTemplateUtil.loadFont(hdFilePath);
     	 Font stFont = GzTemplateUtil.loadFont(stFilePath);
         Map<String,String> companyInfos=idAndValueMap;

         String bkImageString=null;
         // Chooses between two background images by exact string match on the registering office
         // value; any other value, including differing whitespace, uses the general background.
         if(companyInfos.get(SAIC_ID.SAIC_DJJG).equals("广州市工商行政管理局南沙分局"))
         {bkImageString="resources/imag/GZNSFJ_BACKGROUND.jpg";}
         else
         {
        	 bkImageString="resources/imag/GZS_BACKGROUND.jpg"; 
         }
         URL dataFile = Thread.currentThread().getContextClassLoader().getResource(bkImageString);          
		
         String backgroundpict = new File(dataFile.toURI()).getPath();

         // ImageIO.read decodes the JPEG into a mutable BufferedImage, and everything below draws
         // directly onto it.
         BufferedImage img = ImageIO.read(new File(backgroundpict));
         Graphics2D g = img.createGraphics();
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
         
         // These four values fill the rows between type and business scope. This layout uses the
         // operating-place, operator, composition and registration-date fields.
         String jycxValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));
         String jyzValue =  GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYZ));
         String zcxsValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCXS));
         String zcrqValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_KYRQ));
         
         
         String jyfwValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
         String ewmValue = ewm;        
         GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
         
         String djrqValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
         String gswzValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

         g.setColor(Color.BLACK);
         g.setFont(hdFont.deriveFont(69f));
         // When SAIC_SWDJZH is non-empty, three numbers are stacked at y 1080/1150/1220. Otherwise
         // a single spaced label plus the SAIC_ZCH value is drawn at y 1175. Both branches set
         // their own font, so the 69pt font set just before is replaced either way.
         if (StringUtils.isNotEmpty(yszValue)) 
         {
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
             		 // For "国税X 地税Y" the split gives two parts, drawn trimmed at y 1220 and y
             		 // 1280. Extra spaces produce empty parts that match neither marker and are
             		 // skipped.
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
         // Seven labels sit 160px apart from y 1350 to 2310, and each value below is drawn at x
         // 1020 on its label's baseline.
         g.setFont(hdFont.deriveFont(81f));
         String mc="名称"; 
         GzTemplateUtil.writeLab(g,mc,450, 930, 1350,81);
         String lx="类型";
         GzTemplateUtil.writeLab(g,lx,450, 930, 1510,81);
         String jyz="经营场所";
         GzTemplateUtil.writeLab(g,jyz,450, 930, 1670,81);
         String zcxs="经营者";
         GzTemplateUtil.writeLab(g,zcxs,450, 930, 1830,81);
         String jycs="组成形式";
         GzTemplateUtil.writeLab(g,jycs,450, 930, 1990,81);
         String kyrq="注册日期";
         GzTemplateUtil.writeLab(g,kyrq,450, 930, 2150,81);
         String jyfwlab="经营范围";
         GzTemplateUtil.writeLab(g,jyfwlab,450, 930, 2310,81);

         g.setFont(stFont.deriveFont(60f));
         String qymc=mcValue;
         GzTemplateUtil.writeMc(g,qymc, stFont,1020,1350);
         g.drawString(lxValue, 1020, 1510);
         String jycString=jycxValue;
         // The address helper starts at y 1660, 10px above its label's baseline.
         GzTemplateUtil.writeDz(g, jycString, stFont, 1020, 1660);
         // Reset after the helper, which receives the base font and may leave a different size on
         // g.
         g.setFont(stFont.deriveFont(60f));
         g.drawString(jyzValue, 1020, 1830);
         g.drawString(zcxsValue, 1020, 1990);
         g.drawString(zcrqValue, 1020, 2150);
         String jyfw=jyfwValue;
         GzTemplateUtil.writeJyfw(g, jyfw, stFont, 1020, 2300);
         g.setFont(stFont.deriveFont(60f));
         // 登记日期拆分出年月日
         String djrq=djrqValue;
         // Strips line breaks and spaces, then splits on 年 and 月. For "2016年 11月 05日" this draws
         // 2016, 11 and 5, because parseInt removes the leading zero. Missing markers throw and
         // make the method return null.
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

             // The QR is scaled to a fixed 450px width with its aspect preserved. A 600×600 image
             // gives scale 0.75 and is drawn 450×450 at (465, 2500).
             float scale=450f/imaggewm.getWidth();//生成指定宽的二维码；             
             g.drawImage(imaggewm, 465, 2500, (int)(imaggewm.getWidth()*scale), (int)(imaggewm.getHeight()*scale), null);

         }
         g.dispose();

         ByteArrayOutputStream baos=new ByteArrayOutputStream();
         // The result is always JPEG whatever the QR or background format, and it is
         // base64-encoded before being returned.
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
