/*
 * Renders a company licence by drawing its field values onto a bundled JPEG template and returning
 * the picture as a Base64 string. A caller first stores the field map, and optionally a Base64 QR
 * image, through one of the init methods. getImageData then loads two fonts and the template from
 * the classpath and draws the number header, labels and wrapped values at fixed pixel positions.
 * It then pastes the QR image and a seal and encodes the result as JPEG. The template's size is
 * kept in height and width during the render, and any exception is printed and yields null.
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
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_D implements TemplateImage {
    /**
     * Stored by reference by init, keyed by SAIC_ID constants; getImageData reads every value from
     * it, so init must run first or the render throws and returns null.
     */
    private Map<String, String> idAndValueMap;
    /**
     * Base64 text of the QR image, or null after the one-argument init; null or empty skips the QR
     * step.
     */
    private String ewm;
    /**
     * Template size in pixels, filled in by getImageData; both stay 0 until a render has read the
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
		// Clearing ewm keeps a QR string from an earlier two-argument init from being drawn with
		// this map.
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
    	System.out.println("总局Image-D");
        try
        {
             // Each font resource becomes a file path through its URI; new File(URI) accepts only
             // file: URIs, so the fonts must be plain files on the classpath rather than jar
             // entries, or the call throws and the method returns null.
             URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
             String drawpicture = new File(hdFile.toURI()).getPath();    
             URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
             String drawpicture1 = new File(stFile.toURI()).getPath(); 
            //准备生产证照内容的字体
            final Font hd = TemplateImageUtil.loadFont(drawpicture);
            final Font st = TemplateImageUtil.loadFont(drawpicture1);
            
            
            Map<String, String> companyInfos=idAndValueMap;
            URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/kb.jpg");  //载入模板图片
          
             String backgroundpict = dataFile.getPath();  
            
            //载入模板图片
            final BufferedImage img = ImageIO.read(dataFile);
            
            //在模板图上写文字
            final Graphics2D g = img.createGraphics();
            // Recorded before any drawing, so a later exception leaves these set even though null
            // is returned.
            this.height=img.getHeight();
            this.width=img.getWidth();;
            
            g.setColor(Color.BLACK);
            
            
            // With a tax number, three labelled rows are drawn at baselines 1080, 1150 and 1220;
            // without one, only the registration number appears, at baseline 1175.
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
            	
            	// A value containing 国税 is split on single spaces. With more than two pieces, any
            	// piece containing 国税 goes on a 48pt line at 1195 and any piece with 地税 on one at
            	// 1245, and pieces with neither are not drawn. Two or fewer pieces fall back to
            	// the whole value at 1220.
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
            String bh = companyInfos.get(SAIC_ID.SAIC_BH); //编号
            // The serial number is optional; when it is null or empty nothing is drawn at the top
            // left.
            if (StringUtils.isNotEmpty(bh)) 
            {
            	g.setFont(hd.deriveFont(36F));
                g.drawString("编号", 350, 600);
                g.setFont(st.deriveFont(36F));
                g.drawString(companyInfos.get(SAIC_ID.SAIC_BH), 450, 600);
			}
       
            // The name is taken raw from the map, unlike the values below that pass through
            // getValue, so a missing name reaches qymc.length() as null, throws, and the result is
            // null.
            String mcValue = companyInfos.get(SAIC_ID.SAIC_MC); //名称
            String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX)); //类型
            String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR)); //法定代表人
            String cyczzeValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CYCZZE));
            String zsValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS)); //住所
            String clrqValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));//成立日期
            String jyfwValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));//经营范围
            String ewmValue=ewm; //二维码
            String djjgfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));//登记机关
            String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));//登记日期
            String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));//公示网址
          
            g.setFont(hd.deriveFont(81F)); 
            
            String mc="名称";
            // Labels sit at baselines 160px apart, from 1350 to 2310, and each value is later
            // drawn at the same baseline from x 1020 so label and value line up.
            TemplateImageUtil.writeLab(g, mc, 450, 930,1350, 81);
            String lx="类型";
            TemplateImageUtil.writeLab(g, lx, 450, 930,1510, 81);
            String jyz="法定代表人";
            TemplateImageUtil.writeLab(g, jyz, 450, 930,1670, 81);
            String zcxs="成员出资总额";
            TemplateImageUtil.writeLab(g, zcxs, 450, 930,1830, 81);
            String jycs="住所";
            TemplateImageUtil.writeLab(g, jycs, 450, 930,1990, 81);
            String kyrq="成立日期";
            TemplateImageUtil.writeLab(g, kyrq, 450, 930,2150, 81);
            String jyfwlab="经营范围";
            TemplateImageUtil.writeLab(g, jyfwlab, 450, 930,2310, 81);
            
            g.setFont(st.deriveFont(60F));
            //名称  长度不定所以需要判断长度 若超出范围 换行显示
            String qymc=mcValue;

            
            // Names up to 16 characters take one row at 1350; longer ones are cut into
            // 16-character rows from 1340, 60px apart. A 20-character name gives 20/16 = 1, so
            // rows of 16 and 4 at 1340 and 1400; at an exact multiple such as 32 the last pass
            // draws an empty substring.
            if (qymc.length()<17) {
            	   g.drawString(qymc, 1020, 1350);
            }else
            {
            int numlen=16;
            int jycslen=qymc.length()/numlen;
            		
            for (int i=0;i<=jycslen;i++)
            {
            // max is the end index of row i; on the final row it passes the length, so the cut
            // stops at the string's end instead.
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
            g.drawString(lxValue, 1020, 1510);
            //法定代表人
        	g.drawString(fddbrValue, 1020, 1670);
        	//成员出资总额
        	g.drawString(cyczzeValue, 1020, 1830);
        	//住所
            String jycString=zsValue;
            // 17 to 23 chars fit one 42pt row. Up to 16 chars, or 24 to 31, wrap at 16 per 60pt
            // row from 1980. Longer values wrap at 23 per 42pt row, 50px apart from 1980.
            if (jycString.length()>16 && jycString.length()<24) {
            	g.setFont(st.deriveFont(42F));
            	g.drawString(jycString, 	1020, 1990);
            
			}else if(jycString.length()<32)
			{
            int numlen=16;
            int jycslen=jycString.length()/numlen;
            		
            for (int i=0;i<=jycslen;i++)
            {
            int max=numlen+i*numlen;
            if (max>jycString.length()) {
                g.drawString(jycString.substring(i*numlen+0,jycString.length()), 1020, 1980+i*60);

			}else
			{
            g.drawString(jycString.substring(i*numlen+0,max), 1020, 1980+i*60);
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
                g.drawString(jycString.substring(i*numlen+0,jycString.length()), 1020, 1980+i*50);

			}else
			{
            g.drawString(jycString.substring(i*numlen+0,max), 1020, 1980+i*50);
			}
            }
			}
            
            // Restores 60pt because the address branches can leave the font at 42pt; without it
            // the founding date would be drawn small.
            g.setFont(st.deriveFont(60F));
            //成立日期
            g.drawString(clrqValue, 1020, 2150);
            //经营范围   有可能部分字遍长
            String jyfw=jyfwValue;
            // Scopes over 100 characters use 23 per 42pt row, 50px apart, and shorter ones 16 per
            // 60pt row, 60px apart, both from 2310. A 150-character scope gives 150/23 = 6, so
            // seven rows, the last holding 12 characters at baseline 2610.
            if (jyfw.length()>100) {
            	int numlen=23;//每行显示的字符数
                int jyfwlen=jyfw.length()/numlen;
        		g.setFont(st.deriveFont(42F));
                for (int i=0;i<=jyfwlen;i++)
                {
                	int max=numlen+i*numlen;
                	if (max>jyfw.length()) {
            			
                		g.drawString(jyfw.substring(i*numlen+0,jyfw.length()), 1020, 	2310+i*50);
            			
            		}else
            		{
            		g.drawString(jyfw.substring(i*numlen+0,max), 1020, 2310+i*50);	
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
            			
                		g.drawString(jyfw.substring(i*numlen+0,jyfw.length()), 1020, 	2310+i*60);
            			
            		}else
            		{
                   		g.drawString(jyfw.substring(i*numlen+0,max), 1020, 	2310+i*60);
            		}
				}
			}
            // All line breaks and other whitespace are removed, so the registration date prints as
            // one unbroken run at (1600, 3060).
            djrqValue = djrqValue.replaceAll("\\r", ""); 
            djrqValue = djrqValue.replaceAll("\\n", ""); 
            djrqValue = djrqValue.replaceAll("\\s", "");
            g.setFont(st.deriveFont(60F));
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
            // The seal is drawn through the same Graphics2D, so this call has to come before
            // dispose.
            drwChapter.Drwchap(g,djjgfwValue,"", 1780, 2890, st);
            
            //释放绘图资源
            g.dispose();
            
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
             
            // The JPEG bytes go back as Base64 text; sun.misc.BASE64Encoder breaks long output
            // into lines.
            ImageIO.write(img, "JPEG", baos);
            byte[] backImg = baos.toByteArray();
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(backImg);
            
        }
        catch (final Exception e)
        {
             // Any exception, from a missing resource to a bad QR string, is only printed; callers
             // see null and must check for it.
             e.printStackTrace();
        }
         
        return null;   
    }
  
    

}
