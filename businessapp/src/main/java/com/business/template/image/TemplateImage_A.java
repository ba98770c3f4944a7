/*
 * Renders a company registration certificate as a Base64 JPEG string. It loads two fonts and a
 * background image from the classpath, then draws fixed labels and field values from the map given
 * to init at fixed pixel positions. It can also overlay a QR image decoded from Base64, and it
 * hands the registration authority text to DrwChapter. One of the init overloads must run before
 * getImageData, and getHeight/getWidth only report the canvas size once a render has run.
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

public class TemplateImage_A implements TemplateImage {
	/**
	 * Both start at 0 and are overwritten with the background image's dimensions on each
	 * getImageData call.
	 */
	private int height=0,width=0;
	/**
	 * Base64 image text from the two-argument init; when null or empty, no QR image is drawn.
	 */
	private String ewm;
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
		// Clears any QR text left from an earlier two-argument init, so this render has no QR
		// image.
		this.ewm=null;
	}
	@Override
	public void init(Map<String, String> idAndValueMap,String ewmpath) {
		this.idAndValueMap=idAndValueMap;
		this.ewm=ewmpath;
	}
	/**
	 * Field values keyed by SAIC_ID constants; getImageData reads it and does not modify it.
	 */
	private Map<String, String> idAndValueMap;
	@Override
	public String getImageData() {
		System.out.println("总局Image-A");
		String result = null;
		try{
			// Font paths come from the resource URLs and are opened as files, so the fonts must exist
			// as plain files on disk. A missing resource yields a null URL, and the
			// method returns null.
			URL ksFile=Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath=new File(ksFile.toURI()).getPath();
			
			//宋体
			URL mtFile=Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath=new File(mtFile.toURI()).getPath();
			Font hd = TemplateImageUtil.loadFont(hdFilePath);
			
			Font st = TemplateImageUtil.loadFont(stFilePath);
			Map<String, String> companyInfos = this.idAndValueMap;
			//图片文件地址
			URL background=Thread.currentThread().getContextClassLoader().getResource("resources/imag/kb.jpg");
			String backgroundpict=background.getPath();
			
			
			//读取纸张图片
			BufferedImage img = ImageIO.read(background);
			Graphics2D g = img.createGraphics();
			//底图高
			this.height=img.getHeight();
			this.width=img.getWidth();
			  g.setColor(Color.BLACK);
			
			// The name is used raw; a missing key makes the later length() call throw, and the
			// method returns null.
			String mcValue=companyInfos.get(SAIC_ID.SAIC_MC);
			// Defaulted to an empty string because drawString throws on a null string.
			String lxValue=StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			String zsValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			// A missing address or legal representative is only logged; rendering continues with
			// that value.
			if(StringUtils.isEmpty(zsValue)){
				System.out.println("住所不能为空"+SAIC_ID.SAIC_ZS);
			}
			String fddbrValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			if(StringUtils.isEmpty(fddbrValue)){
				System.out.println("法定代表人不能为空"+SAIC_ID.SAIC_FDDBR);
			}
			String zczbValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZB));
			String clrqValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String yyqxVAlue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
			// An empty end value yields a term such as "X至长期"; otherwise the result is "X至"
			// followed by the end value.
			if(StringUtils.isNotEmpty(qxzValue)){
				yyqxVAlue=yyqxVAlue+"至"+qxzValue;
			}else{
				yyqxVAlue=yyqxVAlue+"至"+"长期";
			}
			String jyfwValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			
			String ewmValue = this.ewm;
			TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			
			// When a tax registration number is present, three identifier rows are drawn at y
			// 1080/1150/1220. Otherwise only the registration number is drawn, at y 1175.
			if(StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_SWDJZH))){
				g.setFont(hd.deriveFont(69.0f));
				g.drawString("注 册 号", 1288, 1080);
				g.drawString("组织机构代码证号", 1013, 1150);
				g.drawString("税务登记证号", 1150, 1220);
				
				g.setFont(st.deriveFont(60.0f));
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1080);
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM)), 1600, 1150);
				
				String swdjzh = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
				if(swdjzh.indexOf("国税")!=-1){
					String[] swdjzStrings = swdjzh.split(" ");
					for(int i=0;i<swdjzStrings.length;i++){
						System.out.println("===="+swdjzStrings[i]+"====");
					}
					
					// The split is on single spaces. "国税123 地税456" gives two pieces, so the whole
					// string goes at y 1220. With three or more pieces, only pieces containing 国税
					// or 地税 are drawn, at y 1195 and 1245 in 48pt.
					if(swdjzStrings.length>2){
						g.setFont(st.deriveFont(48.0f));
						for(int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国税")!=-1){
								g.drawString(swdjzStrings[i].trim(), 1600, 1195);
							}
							if(swdjzStrings[i].indexOf("地税")!=-1){
								g.drawString(swdjzStrings[i].trim(), 1600, 1245);
							}
						}
					}else{
						g.drawString(swdjzh, 1600, 1220);
					}
					
				}else{
					g.drawString(swdjzh, 1600, 1220);
				}  
				
				g.setColor(Color.BLACK);
			}else{
				g.setFont(hd.deriveFont(69.0f));
				g.drawString("注 册 号", 1288, 1175);
				
				g.setFont(st.deriveFont(60.0f));
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1175);
			}
			
			
			
			
			String bh=companyInfos.get(SAIC_ID.SAIC_BH);
			if(StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(36.0f));
				g.drawString("编号", 350, 600);
				g.setFont(st.deriveFont(36.0f));
				g.drawString(companyInfos.get(SAIC_ID.SAIC_BH), 450, 600);
			}
			
			
			// Label rows step 130 px, from y 1350 to 2260. The values below use the same baselines
			// at x 1020.
			g.setFont(hd.deriveFont(81.0f));
			String mc="名称";
			TemplateImageUtil.writeLab(g, mc,450,930,1350,81);
			String lx="类型";
			TemplateImageUtil.writeLab(g, lx,450,930,1480,81);
			String jyz="住所";
			TemplateImageUtil.writeLab(g, jyz,450,930,1610,81);
			String zcxs="法定代表人";
			TemplateImageUtil.writeLab(g, zcxs,450,930,1740,81);
			String jycs="注册资本";
			TemplateImageUtil.writeLab(g, jycs,450,930,1870,81);
			String kyrq="成立日期";
			TemplateImageUtil.writeLab(g, kyrq,450,930,2000,81);
			String jyqx="营业期限";
			TemplateImageUtil.writeLab(g, jyqx,450,930,2130,81);
			String jyfwlab="经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab,450,930,2260,81);
			
			g.setFont(st.deriveFont(60.0f));
			
			String qymc=mcValue;
			// Names up to 16 characters fit on one line. Longer names wrap every 16 characters, 60
			// px apart from y 1340. A 20-character name gives 20/16 = 1, so i runs 0..1 and draws
			// chars 0–16, then 16–20 at y 1400. At exactly 32 characters, the last pass draws an
			// empty substring.
			if(qymc.length()<17){
				g.drawString(qymc, 1020, 1350);
			}else{
				int numlen=16;
				int jycslen=qymc.length()/numlen;
				for(int i=0;i<=jycslen;i++){
					int max=numlen+i*numlen;
					if(max>qymc.length()){
						g.drawString(qymc.substring(i*numlen+0, qymc.length()), 1020, (i*60)+1340);
					}else{
						g.drawString(qymc.substring(i*numlen+0, max), 1020, (i*60)+1340);
					}
				}
			}
			g.drawString(lxValue, 1020, 1480);
			
			String jycString=zsValue;
			
			// Addresses of 17–23 characters go on one line in 42pt. Shorter addresses, or those of
			// 24–31 characters, wrap at 16 characters in the current 60pt. Those of 32 or more
			// wrap at 23 characters in 42pt, 50 px apart. A 40-character address draws chars 0–23
			// at y 1600 and 23–40 at y 1650.
			if(jycString.length()>16&&jycString.length()<24){
				g.setFont(st.deriveFont(42.0f));
				g.drawString(jycString, 1020, 1610);
			}else if(jycString.length()<32){
				int numlen=16;
				int jycslen=jycString.length()/numlen;
			
				for(int i=0;i<=jycslen;i++){
					int max=numlen+i*numlen;
					if(max>jycString.length()){
						g.drawString(jycString.substring(i*numlen+0, jycString.length()), 1020, (i*60)+1600);
					}else{
						g.drawString(jycString.substring(i*numlen+0, max), 1020, (i*60)+1600);
					}
				}
			}else{
				int numlen=23;
				int jycslen=jycString.length()/numlen;
				
				g.setFont(st.deriveFont(42.0f));
				for(int i=0;i<=jycslen;i++){
					int max=numlen+i*numlen;
					if(max>jycString.length()){
						g.drawString(jycString.substring(i*numlen+0, jycString.length()), 1020, (i*50)+1600);
					}else{
						g.drawString(jycString.substring(i*numlen+0, max), 1020, (i*50)+1600);
					}
				}
			}
			
			
			// Restores 60pt, because the address branch may have left the font at 42pt.
			g.setFont(st.deriveFont(60.0f));
			g.drawString(fddbrValue, 1020, 1740);
			g.drawString(zczbValue, 1020, 1870);
			g.drawString(clrqValue, 1020, 2000);
			g.drawString(yyqxVAlue, 1020, 2130);
			
			String jyfw=jyfwValue;
			// A 100-character scope takes the 16-character path: 100/16 = 6, so it draws seven
			// lines. The last holds chars 96–100, at y 2260 + 6×60 = 2620.
			if(jyfw.length()>100){
				int numlen=23;
				int jyfwlen=jyfw.length()/numlen;
				g.setFont(st.deriveFont(42.0f));
				for(int i=0;i<=jyfwlen;i++){
					int max=numlen+i*numlen;
					if(max>jyfw.length()){
						g.drawString(jyfw.substring(i*numlen+0, jyfw.length()), 1020, (i*50)+2260);
					}else{
						g.drawString(jyfw.substring(i*numlen+0, max), 1020, (i*50)+2260);
					}
				}
				
				
			}else{
				int numlen=16;
				int jyfwlen=jyfw.length()/numlen;
				g.setFont(st.deriveFont(60.0f));
				for(int i=0;i<=jyfwlen;i++){
					int max=numlen+i*numlen;
					if(max>jyfw.length()){
						g.drawString(jyfw.substring(i*numlen+0, jyfw.length()), 1020, (i*60)+2260);
					}else{
						g.drawString(jyfw.substring(i*numlen+0, max), 1020, (i*60)+2260);
					}
				}
			}
			
			
			g.setFont(st.deriveFont(60.0f));
			String djrq=djrqValue;
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq.replaceAll("\\s", "");
			// The drawn date has carriage returns, newlines and all other whitespace removed.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 1600, 3060);
			
			
			//工商规划位置
			g.setFont(st.deriveFont(42.0f));
			g.drawString(gswzValue, 580, 3300);
			
			
			

			//二维码图片（Base64）
			if(StringUtils.isNotEmpty(ewmValue)){
				
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb)) ;
				 
				// Scales the image so its width becomes 450 px while keeping its aspect ratio. A
				// 150×150 image gives bs = 3 and is drawn 450×450 at (465, 2400).
				float bs = (float)450 / (float)imaggewm.getWidth();
				 
				g.drawImage(imaggewm, 465, 2400,
				 		(int)(imaggewm.getWidth()*bs),
				 		(int)(imaggewm.getHeight()*bs),
						null);
			}
			 
			DrwChapter drwChapter = new DrwChapter();			
			// Runs after all text and the QR image, so anything it draws lies on top of them. It
			// receives the registration authority value, an empty string, the point (1780, 2890)
			// and the song font.
			drwChapter.Drwchap(g,companyInfos.get(SAIC_ID.SAIC_DJJG) , "", 1780, 2890, st);
			
			 //生成jpeg
			g.dispose();
			 
			// The graphics context is disposed first, then the modified image is written as JPEG
			// bytes and Base64-encoded into the result.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[]  backImg = baos.toByteArray();
			 
			BASE64Encoder encoder = new BASE64Encoder();
			result = encoder.encode(backImg);
			
		
		}catch(Exception e){
			// Any failure, including a missing resource or absent name, is printed here, and the
			// method returns null because result is still unset.
			e.printStackTrace();
		}
		return result;
	}
	

}
