/*
 * Draws a licence layout onto the same bundled template as TemplateImage_D and returns it as a
 * Base64 JPEG. It has an investor row where the other layout has representative and capital rows,
 * and its labels are spaced 190px apart. getImageData reads the map and optional QR string stored
 * by init in one pass: fonts, template, number header, labels, wrapped values, QR, seal, encoding.
 * Fonts are read from classpath URL streams through loadFontResource rather than from file paths.
 * The template's pixel size is kept for getHeight and getWidth, and any exception yields null.
 */
package com.business.template.image;

import com.business.template.SAIC_ID;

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

public class TemplateImage_E implements TemplateImage {
    /**
     * Held by reference from init; getImageData reads its values, so init must come first or the
     * render throws and returns null.
     */
    private Map<String, String> idAndValueMap;
    /**
     * Base64 QR image from the two-argument init; null after the one-argument form means no QR is
     * drawn.
     */
    private String ewm;
    /**
     * Template size in pixels, set during getImageData; both remain 0 until a render has read the
     * template.
     */
    private int height=0;
    private int width=0;
    @Override
    public String getStyle()
    {
        return "";
    }
	@Override
	public int getHeight()
	{
		return height;
	}
	public void setHeight(int height)
	{
		this.height = height;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	@Override
	public void init(Map<String, String> idAndValueMap)
	{
		this.idAndValueMap = idAndValueMap;
		// Resetting ewm stops a QR string from an earlier init being reused with this map.
		this.ewm = null;
	}

	@Override
	public void init(Map<String, String> idAndValueMap,String ewm)
	{
		this.idAndValueMap = idAndValueMap;
		this.ewm=ewm;
	}



    /**
     * @description 总局执照
     *
     * @see com.business.template.image.TemplateImage#getImageData()
     */
    @Override
    public String getImageData()
    {
    	  System.out.println("总局Image-E");
        try
        {
        	
            final URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            final String drawpicture = hdFile.getPath();    
            final URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
            final String  drawpicture1 = stFile.getPath(); 
           //准备生产证照内容的字体
           final Font hd = loadFontResource(hdFile);
           final Font st = loadFontResource(stFile);
           
           
           Map<String, String> companyInfos=idAndValueMap;
           final URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/kb.jpg");  //载入模板图片
           final String backgroundpict = dataFile.getPath();  
           
           //载入模板图片
           final BufferedImage img = ImageIO.read(dataFile);
           
           //在模板图上写文字
           final Graphics2D g = img.createGraphics();
           // Set before drawing, so these keep the template size even if a later step throws.
           this.height=img.getHeight();
           this.width=img.getWidth();;
           
           g.setColor(Color.BLACK);
           final String zchx=companyInfos.get(SAIC_ID.SAIC_ZCH); //注册号
          
           final String bh = companyInfos.get(SAIC_ID.SAIC_BH); //编号
          
           final String mcValue = companyInfos.get(SAIC_ID.SAIC_MC); //名称
           final String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX)); //类型
           final String zsValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS)); //住所
           final String tzrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TZR)); //投资人
           final String clrqValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));//成立日期
           final String jyfwValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));//经营范围
           final String ewmValue=ewm; //二维码
           final String djjgfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));//登记机关
           String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));//登记日期
           final String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));//公示网址
           
           // Same header as the other layout: three number rows when a tax number exists,
           // otherwise the registration number alone at 1175. With 国税 present and more than two
           // space-separated pieces, the 国税 and 地税 pieces go on separate 48pt lines at 1195 and
           // 1245, and pieces with neither are dropped.
           if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_SWDJZH)))//有税务登记证号时显示注册号、组织机构代码证号、税务登记证号
           {
           	g.setFont(hd.deriveFont(69F));
           	g.drawString("注 册 号", 1288, 1080);
           	g.drawString("组织机构代码证号", 1013, 1150);
           	g.drawString("税务登记证号", 1150, 1220);
           	g.setFont(st.deriveFont(60F));
           	g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1080);
           	g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM)), 1600, 1150);
           	String swdjzh = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
           	
           	if (swdjzh.indexOf("国税")!=-1) 
           	{
           		String[] swdjzStrings = swdjzh.split(" ");
           		for (int i = 0; i < swdjzStrings.length; i++)
					{
           			System.out.println("===="+swdjzStrings[i]+"====");
					}
           		if (swdjzStrings.length>2) 
           		{
                   	g.setFont(st.deriveFont(48F));

           			for (int i = 0; i < swdjzStrings.length; i++)
           			{
           				System.out.println("===="+swdjzStrings[i]+"====");
           				if (swdjzStrings[i].indexOf("国税")!=-1) 
           				{
           					g.drawString(swdjzStrings[i].trim(), 1600, 1195);
           				}
           				if (swdjzStrings[i].indexOf("地税")!=-1) 
           				{
           					g.drawString(swdjzStrings[i].trim(), 1600, 1245);
           				}
							
           			}
					}else
					{
						g.drawString(swdjzh, 1600, 1220);
					}
           		
				}else
				{
					g.drawString(swdjzh, 1600, 1220);
				}
           	
           	g.setColor(Color.BLACK);
           }
           else
           {
           	g.setFont(hd.deriveFont(69F));
           	g.drawString("注 册 号", 1288, 1175);
           	g.setFont(st.deriveFont(60F));
           	g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1175);
			}
           // The serial number is read again here; when null or empty nothing is drawn at the top.
           String bh1 = companyInfos.get(SAIC_ID.SAIC_BH); //编号
           if (StringUtils.isNotEmpty(bh1)) 
           {
           	g.setFont(hd.deriveFont(36F));
               g.drawString("编号", 350, 600);
               g.setFont(st.deriveFont(36F));
               g.drawString(companyInfos.get(SAIC_ID.SAIC_BH), 450, 600);
			}
           
       	g.setFont(hd.deriveFont(81F));
       	//名称
       	final String kklxmcsx="名称";
       	// Label baselines run 1350, 1540, 1730, 1920, 2110 and 2300, matching the value rows drawn
       	// from x 1020.
       	TemplateImageUtil.writeLab(g, kklxmcsx, 450, 930,1350, 81);
       //类型
         final String kklxNamesx="类型";
        TemplateImageUtil.writeLab(g, kklxNamesx, 450, 930,1540, 81);
      //住所
       final String kklxRqsx="住所";
       TemplateImageUtil.writeLab(g, kklxRqsx, 450, 930,1730, 81);
       
       //投资人
       final String kklxQdrqsx="投资人";
      TemplateImageUtil.writeLab(g, kklxQdrqsx, 450, 930,1920, 81);
      

      //成立日期
      final String kklxZhsx="成立日期";
      TemplateImageUtil.writeLab(g, kklxZhsx, 450, 930,2110, 81);
       
      //经营范围
      final String kklxHtsx="经营范围"; 
      TemplateImageUtil.writeLab(g, kklxHtsx, 450, 930,2300, 81);
      
	  g.setFont(st.deriveFont(60F));
      //名称  长度不定所以需要判断长度 若超出范围 换行显示
      String qymc=mcValue;

      
      // A name of 17 or more characters wraps at 16 per row from 1340, 60px apart. 33 characters
      // give 33/16 = 2, so rows of 16, 16 and 1 at 1340, 1400 and 1460. A null name throws at
      // length() and the method returns null.
      if (qymc.length()<17) {
      	   g.drawString(qymc, 1020, 1350);
      }else
      {
      int numlen=16;
      int jycslen=qymc.length()/numlen;
      		
      for (int i=0;i<=jycslen;i++)
      {
      int max=numlen+i*numlen;
      if (max>qymc.length()) {
          g.drawString(qymc.substring(i*numlen+0,qymc.length()), 1020, 1340+i*60);

		}else
		{
      g.drawString(qymc.substring(i*numlen+0,max), 1020, 1340+i*60);
		}
      }
      }
      //类型 
      g.drawString(lxValue, 1020, 1540);
      //住所
      String jycString=zsValue;
      // 17 to 23 characters fit one 42pt row at 1730. Up to 16, or 24 to 31, wrap at 16 per 60pt
      // row from 1720, and 32 or more wrap at 23 per 42pt row, 50px apart. A 50-character address
      // gives 50/23 = 2, so rows of 23, 23 and 4 at 1720, 1770 and 1820.
      if (jycString.length()>16 && jycString.length()<24) {
      	g.setFont(st.deriveFont(42F));
      	g.drawString(jycString, 1020, 1730);
      
		}else if(jycString.length()<32)
		{
      int numlen=16;
      int jycslen=jycString.length()/numlen;
      		
      for (int i=0;i<=jycslen;i++)
      {
      int max=numlen+i*numlen;
      if (max>jycString.length()) {
          g.drawString(jycString.substring(i*numlen+0,jycString.length()), 1020, 1720+i*60);

		}else
		{
      g.drawString(jycString.substring(i*numlen+0,max), 1020, 1720+i*60);
		}
      }
      }else
		{
      int numlen=23;//每行显示的字符数
      int jycslen=jycString.length()/numlen;
		g.setFont(st.deriveFont(42F));
      for (int i=0;i<=jycslen;i++)
      {
      int max=numlen+i*numlen;
      if (max>jycString.length()) {
          g.drawString(jycString.substring(i*numlen+0,jycString.length()), 1020, 1720+i*50);

		}else
		{
      g.drawString(jycString.substring(i*numlen+0,max), 1020, 1720+i*50);
		}
      }
		}
      //投资人
      g.setFont(st.deriveFont(60F));
      // The font was put back to 60pt just above because the address branches may leave it at
      // 42pt.
      g.drawString(tzrValue, 1020, 	1920);
      //成立日期
      g.drawString(clrqValue, 1020, 2110);
      //经营范围   有可能部分字遍长
      String jyfw=jyfwValue;
      // Scopes over 100 characters use 23 per 42pt row, 50px apart, and others 16 per 60pt row,
      // 60px apart, both from 2300. Exactly 100 characters take the second path: 100/16 = 6,
      // giving seven rows with the last 4 characters at baseline 2660.
      if (jyfw.length()>100) {
      	int numlen=23;//每行显示的字符数
          int jyfwlen=jyfw.length()/numlen;
  		g.setFont(st.deriveFont(42F));
          for (int i=0;i<=jyfwlen;i++)
          {
          	int max=numlen+i*numlen;
          	if (max>jyfw.length()) {
      			
          		g.drawString(jyfw.substring(i*numlen+0,jyfw.length()), 1020, 	2300+i*50);
      			
      		}else
      		{
      		g.drawString(jyfw.substring(i*numlen+0,max), 1020, 2300+i*50);	
      		}
		}
	}else
	{
		int numlen=16;
        int jyfwlen=jyfw.length()/numlen;
		g.setFont(st.deriveFont(60F));
        for (int i=0;i<=jyfwlen;i++)
        {
        	int max=numlen+i*numlen;
        	if (max>jyfw.length()) {
    			
        		g.drawString(jyfw.substring(i*numlen+0,jyfw.length()), 1020, 	2300+i*60);
    			
    		}else
    		{
           		g.drawString(jyfw.substring(i*numlen+0,max), 1020, 	2300+i*60);
    		}
		}
	}
      g.setFont(st.deriveFont(60F));
      // Line breaks and other whitespace are stripped so the registration date prints as one run
      // at (1600, 3060).
      djrqValue = djrqValue.replaceAll("\\r", ""); 
      djrqValue = djrqValue.replaceAll("\\n", ""); 
      djrqValue = djrqValue.replaceAll("\\s", "");
      g.drawString(djrqValue, 1600, 3060);
     
      g.setFont(st.deriveFont(42F));
      g.drawString(gswzValue, 580, 3300);
       
       
        	//二维码图片
        	if(StringUtils.isNotEmpty(ewmValue))
        	{
        		 BASE64Decoder decoder = new BASE64Decoder();
    		     byte[] ewmimgb = decoder.decodeBuffer(ewmValue);//将base64转为byte
    		     BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb)); //将二维码  生流
    		     //压缩比例
    	    	 float bs=450/(float)imaggewm.getWidth();
    	         g.drawImage(imaggewm, 465, 2400, (int)(imaggewm.getWidth()*bs), (int)(imaggewm.getHeight()*bs), null); 
			}
        	
            //公章
            DrwChapter drwChapter=new DrwChapter();
            // The seal shares this Graphics2D, so it must be drawn before dispose releases it.
            drwChapter.Drwchap(g,djjgfwValue,"", 1780, 2890,st);
            
            //释放绘图资源
            g.dispose();
            
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
             
            // The finished picture leaves as Base64 text of the JPEG bytes; a null return means
            // some step above threw.
            ImageIO.write(img, "JPEG", baos);
            byte[] backImg = baos.toByteArray();
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(backImg);
            
        }
        catch (final Exception e)
        {
             e.printStackTrace();
        }
         
        return null;   
    }

    /**
     * Opens the URL's stream, builds a TrueType font from it and closes the stream in finally, so
     * it is released even when createFont rejects the data; errors propagate to getImageData's
     * catch.
     */
    private static Font loadFontResource(URL url) throws Exception
    {
        final InputStream in = url.openStream();
        try
        {
            return Font.createFont(Font.TRUETYPE_FONT, in);
        }
        finally
        {
            in.close();
        }
    }
  
    

}
