/*
 * Renders a branch-company certificate image from a field map and returns it as Base64 JPEG text.
 * init stores the map, which getImageData later reads: it loads two fonts and a background picture
 * from the classpath, draws each value at fixed pixel positions in one grey colour, and encodes
 * the result. A non-blank unified social credit code picks both the newer background and a layout
 * that shows only that code. Otherwise the registration, tax and organisation numbers are shown.
 * getImageData also records the background's size into height and width. main repeats the drawing
 * with local files and sample values and saves the result to disk.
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

/**
 * G002号模板，分公司，字号30
 *
 */
public class TemplateImage_HQ_G002 implements TemplateImage {

	private String ewm;
	/**
	 * Keyed by SAIC_ID constants and read directly by getImageData, so init must run first;
	 * otherwise the render throws, the exception is caught and null is returned.
	 */
	private Map<String, String> idAndValueMap;

	/**
	 * Stays 0 until getImageData has read a background, unless the setters are called.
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
		// Cleared so that re-initialising without a code does not keep one from an earlier call.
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

			// new File(URI) accepts only file: URLs, so the fonts and background must sit on the
			// file system. A jar: URL, or a missing resource, throws and ends in the catch below.
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			Font hd = HqTemplateImageUtil.loadFont(hdFilePath);
			Font st = HqTemplateImageUtil.loadFont(stFilePath);
			Map<String, String> companyInfos = idAndValueMap;

			String zchValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCH)); // 注册号
			String swdjzValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_SWDJZH)); // 税务登记证
			String zzjgdmValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZZJGDM)); // 组织机构代码
			String qymcValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MC)); // 企业名称
			String qylxValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX)); // 企业类型
			String jycsValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS)); // 经营场所
			// Premises fall back in order: JYCS, then YYCS, then ZYJYCS. The first value that is
			// not blank after trimming wins.
			if(jycsValue.equals(" ")||StringUtils.isEmpty(jycsValue.trim())){
				jycsValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYCS));
			}
			
			if(jycsValue.equals(" ")||StringUtils.isEmpty(jycsValue.trim())){
				jycsValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZYJYCS));
			}
			String fzrValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FZR)); // 负责人
			// A blank person-in-charge falls back to the legal representative.
			if(StringUtils.isEmpty(fzrValue.trim())){
				fzrValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR)); // 法定代表人
			}
			String clrqValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ)); // 成立日期
			String djrqValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ)); // 登记日期
			String tyshxydm = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TYSHXYDM));//统一社会信用代码
			//根据统一信用代码判断上传不同模板
			String imgurl="resources/imag/HQ-G002-1170.jpg";
			// Any non-blank credit code switches to the "-new" background, matching the layout
			// branch below.
			if(StringUtils.isNotEmpty(tyshxydm.trim())){
				imgurl="resources/imag/HQ-G002-1170-new.jpg";
			}
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource(imgurl);
			String backgroundpict = new File(dataFile.toURI()).getPath();

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			height = img.getHeight();
			width = img.getWidth();
			// The grey set on the next line is the colour in effect for every string drawn.
			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			// With a credit code, only that code is drawn, at x 1155. Otherwise the registration
			// number goes at x 1165. The organisation code (y 490) and tax number (y 520), with
			// their labels in the other font, are added only when the tax number is non-blank.
			if(StringUtils.isNotEmpty(tyshxydm.trim())){
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydm, 1155, 460);
			}else{
				 //注册号
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 1165, 460);
				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					// 税务登记编号
					g.setFont(st.deriveFont(30f));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);
					g.setFont(hd.deriveFont(30f));
					g.drawString("税务登记证号", 969, 520);
					g.drawString("组织机构代码 ", 969, 490);
					
				}
			}
			
			
			g.setFont(st.deriveFont(30f));
			// 企业名称
			if(StringUtils.isNotEmpty(tyshxydm.trim())){
				String qymc =qymcValue;
				// Names wrap after 32 characters on the credit-code layout and after 12 on the
				// older one. For example, a 15-character name on the older layout draws 12
				// characters at y 515 and 3 at y 545. A name that fits is drawn once at y 523,
				// between the two lines.
				if(qymc.length()>32){
					g.drawString(qymc.substring(0, 32), 540, 515);
					g.drawString(qymc.substring(32,qymc.length()), 540, 545);
				}else{
					g.drawString(qymc, 540, 523);
				}
			}else{
				String qymc =qymcValue;
				if(qymc.length()>12){
					g.drawString(qymc.substring(0, 12), 540, 515);
					g.drawString(qymc.substring(12,qymc.length()), 540, 545);
				}else{
					g.drawString(qymc, 540, 523);
				}
			}
			
			// 企业类型
			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);

			// 经营场所
			g.drawString(jycsValue, 540, 635);
			// 负责人
			g.drawString(fzrValue, 540, 694);
			
			// 成立日期
			g.drawString(clrqValue, 540, 754);
			
			g.setFont(st.deriveFont(30f));
			// 登记日期
			String djrq = djrqValue;
			// All whitespace is removed so the split on 年 and 月 yields clean parts. For example,
			// "2014年9月23日" becomes "2014" and "9月23日", then "9" and "23日", and the day is "23". A
			// date lacking 年 or 月 makes the indexing throw, so null is returned.
			djrq = djrq.replaceAll("\\r", ""); 
			djrq = djrq.replaceAll("\\n", ""); 
			djrq = djrq.replaceAll("\\s", ""); 
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			// Year, month and day are drawn separately at x 1125, 1250 and 1350 on y 1020.
			g.drawString(djrqStrings[0], 1125, 1020);
			g.drawString(djrqStrings1[0], 1250, 1020);
			g.drawString(day, 1350, 1020);

			// Disposed before encoding; the drawing is already in img's pixels.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			BASE64Encoder encoder = new BASE64Encoder();
			return encoder.encode(backImg);
		} catch (Exception e) {
			// Every failure is only printed, so callers receive null and must check for it.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Standalone preview using fixed disk paths and sample values that prints the elapsed
	 * milliseconds. Names on the credit-code layout wrap here after 26 characters; the
	 * 15-character sample fits and is drawn at y 523.
	 */
	public static void main(String[] args) {
		
		long begineTime = System.currentTimeMillis();
		try {
			String backgroundpict = "c:/HQ-G002-1170-new.jpg";
			Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();

			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			String zchValue ="440003000012345";// 注册号
			String swdjzValue ="000000000000000"; // 税务登记证
			String zzjgdmValue ="00000000-0"; // 组织机构代码
			String qymcValue ="示例科技发展有限公司测试分公司"; // 企业名称
			String qylxValue ="分公司"; // 企业类型
			String jycsValue ="某市某区示例路1号示例大厦1号楼101室"; // 经营场所
			String fzrValue ="XXX"; // 负责人
			String clrqValue ="2013年10月31日"; // 成立日期
			String djrqValue ="2014年9月23日"; // 登记日期
			String tyshxydm ="440440003000012345";

			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydm, 1155, 460);
			} else {
				 //注册号
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 1165, 460);
				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					// 税务登记编号
					g.setFont(st.deriveFont(30f));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);
					g.setFont(hd.deriveFont(30f));
					g.drawString("税务登记证号", 969, 520);
					g.drawString("组织机构代码 ", 969, 490);
					
				}
			}
			g.setFont(st.deriveFont(30f));
			// 企业名称
			if(StringUtils.isNotEmpty(tyshxydm.trim())){
				String qymc =qymcValue;
				if(qymc.length()>26){
					g.drawString(qymc.substring(0, 26), 540, 515);
					g.drawString(qymc.substring(26,qymc.length()), 540, 545);
				}else{
					g.drawString(qymc, 540, 523);
				}
			}else{
				String qymc =qymcValue;
				if(qymc.length()>12){
					g.drawString(qymc.substring(0, 12), 540, 515);
					g.drawString(qymc.substring(12,qymc.length()), 540, 545);
				}else{
					g.drawString(qymc, 540, 523);
				}
			}
			
			// 企业类型
			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);

			// 经营场所
			g.drawString(jycsValue, 540, 635);
			// 负责人
			g.drawString(fzrValue, 540, 694);
			
			// 成立日期
			g.drawString(clrqValue, 540, 754);
			
			g.setFont(st.deriveFont(30f));
			// 登记日期
			String djrq = djrqValue;
			djrq = djrq.replaceAll("\\r", ""); 
			djrq = djrq.replaceAll("\\n", ""); 
			djrq = djrq.replaceAll("\\s", ""); 
			// With the sample "2014年9月23日", this draws 2014, 9 and 23.
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			g.drawString(djrqStrings[0], 1125, 1020);
			g.drawString(djrqStrings1[0], 1250, 1020);
			g.drawString(day, 1350, 1020);

			g.dispose();

			
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			ImageIO.write(img, "JPEG", baos);
			byte[] bytes = baos.toByteArray();
			// Writes the JPEG bytes straight to disk instead of Base64-encoding them.
			FileCopyUtils.copy(bytes, new File("C:/hq_G002_ZZ.jpg"));
			
			long endTime = System.currentTimeMillis();

			System.out.println(endTime - begineTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
