/*
 * Renders one company's registration data onto a background image and returns it as a base64 JPEG
 * string. A caller stores the data with one of the init overloads and then calls getImageData.
 * That method loads two fonts and the background from the classpath, draws labels and values at
 * fixed pixel positions, optionally pastes a base64 code image, and encodes the result. Width and
 * height stay 0 until a render has read the background. Any exception during rendering yields
 * null.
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

public class TemplateImage_G implements TemplateImage {

	/**
	 * Values keyed by SAIC_ID constants, read only in getImageData; if init was never called, the
	 * first lookup throws and the method returns null.
	 */
	private Map<String, String> idAndValueMap;
	private int height = 0;
	private int width = 0;
	/**
	 * Base64 text of an image drawn at (465, 2400); null or empty skips that step.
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

	
	
	/**
	 * Clears ewm, so no code image is drawn unless the two-argument init ran.
	 */
	@Override
	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = null;

	}

	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;

	}

	@Override
	public String getImageData() {
		System.out.println("总局Image-G");
		String s = "";
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try{
		
		// Resources are opened as a File from the URL, so they must exist as plain files. A
		// null URL throws and ends in the catch.
		URL url = loader.getResource("resources/fonts/hdjzh.TTF");
		String hdFilePath = new File(url.toURI()).getPath();
		URL url2 = loader.getResource("resources/fonts/simsun.ttc");
		String stFilePath = new File(url2.toURI()).getPath();

		Font hd = TemplateImageUtil.loadFont(hdFilePath);
		Font st = TemplateImageUtil.loadFont(stFilePath); // 宋体

		Map<String, String> companyInfos = idAndValueMap;

		URL url3 = loader.getResource("resources/imag/kb.jpg");
		String QsdjzbFileName = url3.getPath();
		BufferedImage img = ImageIO.read(url3);
		Graphics2D g = img.createGraphics();
		// Each render overwrites any value given through setHeight or setWidth with the
		// background's real size.
		height = img.getHeight();
		width = img.getWidth();
		
		g.setColor(Color.BLACK);
		
		// Only whether this is empty picks the layout below. Null or empty draws just the
		// registration number, at y 1175, in place of the three rows.
		String swdjzhString = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
		String zzjgdmString = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));
		String zchString = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));

		String bhString = companyInfos.get(SAIC_ID.SAIC_BH);					//编号
		String mcString = companyInfos.get(SAIC_ID.SAIC_MC); 					//名称
		String lxString = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));					//类型
		String fzrString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FZR)); //负责人
		String yycString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYCS));//营业场所
		String clrqString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));//成立日期 
		String yyqxString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));//营业期限
		
		String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);//limitTo
		
		// The period is drawn as start, 至, end, so start A with no end value draws A至长期.
		if(StringUtils.isNotEmpty(qxzValue)){
			yyqxString = yyqxString+"至"+qxzValue;
		}else {
			yyqxString = yyqxString+"至"+"长期";
		}

		
		String jyfwString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW)); //经营范围
		String djjgString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));//登记机关
		String djrqString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));//登记日期 
		String gswzString = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));//公示网址
		
		String ewmString = ewm;


		g.setColor(Color.BLACK);
		
		if(StringUtils.isNotEmpty(swdjzhString)){
			g.setFont(hd.deriveFont(69f));
			g.drawString("注 册 号", 1288, 1080);
			g.drawString("组织机构代码证号", 1013, 1150);
			g.drawString("税务登记证号", 1150, 1220);
			

			g.setFont(st.deriveFont(60f));
			g.drawString(zchString, 1600, 1080);
			g.drawString(zzjgdmString, 1600, 1150);
			String swdjzh = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			// A value containing 国税 that splits on single spaces into more than two parts is drawn
			// in 48pt. Parts holding 国税 go at y 1195 and parts holding 地税 at y 1245. Any other
			// value goes whole on one 60pt line at y 1220.
			if(swdjzh.indexOf("国税") != -1){
				String[] swdjzStrings = swdjzh.split(" ");
				for (int i = 0; i < swdjzStrings.length; i++) {
					System.out.println("===="+swdjzStrings[i]+"====");
				}
				
				if(swdjzStrings.length>2){
					g.setFont(st.deriveFont(48f));
					for(int i = 0;i < swdjzStrings.length;i++){
						System.out.println("===="+swdjzStrings[i]+"====");
						if(swdjzStrings[i].indexOf("国税") != -1){
							g.drawString(swdjzStrings[i].trim(), 1600, 1195);
						}
						if(swdjzStrings[i].indexOf("地税") != -1){
							g.drawString(swdjzStrings[i].trim(), 1600, 1245);
						}
					}
				}else{
					g.drawString(swdjzh, 1600, 1220);
				}
			}else {
				 g.drawString(swdjzh, 1600, 1220);
			}
			g.setColor(Color.BLACK);

		} else {
			g.setFont(hd.deriveFont(69f));
			g.drawString("注 册 号", 1288, 1175);
			

			g.setFont(st.deriveFont(60f));
			g.drawString(zchString, 1600, 1175);
		}
		
		String bh = bhString;
		if (StringUtils.isNotEmpty(bh)) {
			g.setFont(hd.deriveFont(36f));
			g.drawString("编号", 350, 600);

			g.setFont(st.deriveFont(36f));
			g.drawString(bh, 450, 600);
		}

		
		
		// Row labels use hd at 81pt and are placed by writeLab between x 450 and 930, on baselines
		// 160 px apart from 1350 to 2310.
		g.setFont(hd.deriveFont(81f));
		String mc = "名称";
		TemplateImageUtil.writeLab(g, mc, 450, 930, 1350, 81);
		
		
		String lx = "类型";
		TemplateImageUtil.writeLab(g, lx, 450, 930, 1510, 81);
		
		String jyz = "负责人";
		TemplateImageUtil.writeLab(g, jyz, 450, 930, 1670, 81);

		String zcxs = "营业场所";
		TemplateImageUtil.writeLab(g, zcxs, 450, 930, 1830, 81);

		String jycs = "成立日期";
		TemplateImageUtil.writeLab(g, jycs, 450, 930, 1990, 81);

		String kyrq = "营业期限";
		TemplateImageUtil.writeLab(g, kyrq, 450, 930, 2150, 81);

		String jyfwlab = "经营范围";
		TemplateImageUtil.writeLab(g, jyfwlab, 450, 930, 2310, 81);
		
		g.setFont(st.deriveFont(60f));
		
		
		String qymc = mcString;
		if (qymc.length()< 17) {
			g.drawString(qymc, 1020, 1350);
		}else{
			int numlen = 16;
			int jycslen = qymc.length()/numlen;
			for (int i = 0; i <= jycslen; i++) {
				int max = numlen + i*numlen;
				if(max > qymc.length()){
					g.drawString(qymc.substring(i*numlen + 0,qymc.length()), 1020, i*60 +1340);
				}else{
					g.drawString(qymc.substring(i*numlen + 0,max), 1020, i*60 +1340);
				}
			}
		}
		
		g.setFont(st.deriveFont(60f));
		
		g.drawString(lxString, 1020, 1510);
		g.drawString(fzrString, 1020, 1670);
		
		String jycString = yycString;
		if (jycString.length() > 16 && jycString.length()<24) {
			g.setFont(st.deriveFont(42f));
			g.drawString(jycString, 1020, 1830);
		}else if (jycString.length()<32) {
			
			int numlen = 16;
			int jycslen = jycString.length()/numlen;
			for (int i = 0; i <= jycslen; i++) {
				int max = numlen + i*numlen;
				if(max > jycString.length()){
					g.drawString(jycString.substring(i*numlen + 0,jycString.length()), 1020, i*60 +1820);
				}else{
					g.drawString(jycString.substring(i*numlen + 0,max), 1020, i*60 +1820);
				}
			}
			
		}else{
			int numlen = 23;
			int jycslen = jycString.length()/numlen;
			
			g.setFont(st.deriveFont(42f));
			for (int i = 0; i <= jycslen; i++) {
				int max = numlen + i*numlen;
				if(max > jycString.length()){
					g.drawString(jycString.substring(i*numlen + 0,jycString.length()), 1020, i*50 +1820);
				}else{
					g.drawString(jycString.substring(i*numlen + 0,max), 1020, i*50 +1820);
				}
			}
		}
		
		// Drawn at 60pt, whatever size the address branch left selected.
		g.setFont(st.deriveFont(60f));
		g.drawString(clrqString, 1020, 1980);
		
		g.setFont(st.deriveFont(60f));
		g.drawString(yyqxString, 1020, 2150);
		
		String jyfw = jyfwString;
		
		// A scope over 100 characters wraps every 23 characters at 42pt, 50 px apart; 120
		// characters give 120/23 = 5, so six lines from y 2310 to 2560. Shorter text wraps every
		// 16 at 60pt.
		if (jyfw.length() > 100) {
			
			int numlen = 23;
			
			int jyfwlen = jyfw.length()/numlen;
			g.setFont(st.deriveFont(42f));
			
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i*numlen;
				if(max > jyfw.length()){
					g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), 1020, i*50 +2310);
				}else{
					g.drawString(jyfw.substring(i*numlen + 0,max), 1020, i*50 +2310);
				}
			}
		} else {
			int numlen = 16;
			int jyfwlen = jyfw.length()/numlen;
			g.setFont(st.deriveFont(60f));
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i*numlen;
				if(max > jyfw.length()){
					g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), 1020, i*60 +2310);
				}else{
					g.drawString(jyfw.substring(i*numlen + 0,max), 1020, i*60 +2310);
				}
			}
		}
		
		
		String djrq = djrqString;
		// All whitespace, line breaks included, is removed so the date draws as one unbroken
		// string.
		djrq = djrq.replaceAll("\\r", "");
		djrq = djrq.replaceAll("\\n", "");
		djrq = djrq.replaceAll("\\s", "");
		g.setFont(st.deriveFont(60f));
		g.drawString(djrq, 1600, 3060);


		g.setFont(st.deriveFont(30f));
		g.drawString(gswzString, 530, 3250);
		
		
		g.setColor(Color.BLACK);
		
		BASE64Decoder decoder = new BASE64Decoder();


		// The decoded image is scaled so its width becomes 450 px, with height scaled by the same
		// factor; a 300x200 source gives bs = 1.5 and is drawn at 450x300. Bytes ImageIO cannot
		// read give a null image, and the next line throws.
		if(StringUtils.isNotEmpty(ewmString)){
			// 读取二维码
			byte[] ewmimgb = decoder.decodeBuffer(ewmString);
			BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
			float bs = 450f / imaggewm.getWidth();

			g.drawImage(imaggewm, 465, 2400, (int) (imaggewm.getWidth() * bs),
					(int) (imaggewm.getHeight() * bs), null);
			}
				
				
		DrwChapter drwChapter = new DrwChapter();

		// DrwChapter receives the registration authority text, an empty string, position (1780,
		// 2890) and the st font, before the graphics is disposed.
		drwChapter.Drwchap(g, djjgString, "", 1780, 2890, st);
		
		
		g.dispose();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ImageIO.write(img, "JPEG", baos);
		byte[] backImg = baos.toByteArray(); // 背景图片 byte[]

		BASE64Encoder encoder = new BASE64Encoder();
		s = encoder.encode(backImg);

		}catch(Exception e){
			e.printStackTrace();
			s = null;
		}
		
		return s;
	}

}
