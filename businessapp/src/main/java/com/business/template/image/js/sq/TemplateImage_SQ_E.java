/*
 * Renders a business licence image by drawing company fields from a key-to-value map onto a
 * background picture loaded from the classpath, then returns the result as a Base64-encoded JPEG
 * string. A caller first passes the map, and optionally a Base64 QR-code image, to init.
 * getImageData then reads that state, picks a layout for the registration and code numbers from
 * which values are present, and draws labels and values at fixed pixel positions. height and width
 * hold 0 until getImageData has read the background picture.
 */
package com.business.template.image.js.sq;

import com.business.template.SAIC_ID;
import com.business.template.image.TemplateImage;
import com.business.template.image.zj.TemplateImageUtil;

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

public class TemplateImage_SQ_E implements TemplateImage {

	/**
	 * Field values keyed by SAIC_ID constants, set by init; getImageData needs it set first, or
	 * the lookup throws, the exception is caught and null is returned.
	 */
	private Map<String,String> idAndValueMap;
	
	private int height = 0;
	private int width  = 0;
	//二维码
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
	public void init(Map<String, String> idAndValueMap){
		this.idAndValueMap = idAndValueMap;		
	}
	
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;		
		this.ewm = ewm;		
	}
	

	@Override
	public String getImageData() {
		String result = null;
		try {
			Map<String,String> companyInfos = idAndValueMap;
			//背景图片
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource(
					"resources/imag/f00005SQ_1200.jpg");
			
			// new File(URI) accepts only file: URIs, so the background and font resources must be
			// plain files on the classpath, not entries packed in an archive.
			String backgroundpict = new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// The image size is stored here, so getHeight and getWidth report real values only
			// after this method has run.
			height = img.getHeight();
			width  = img.getWidth();
			//画图准备工作
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource(
					"resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource(
					"resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);
			// hd is the font loaded from hdjzh.TTF and st the one from the second font file;
			// labels use hd and values use st throughout.
			if(hd != null && st != null) {
				g.setColor(Color.BLACK);
				//画图
				//统一社会信用代码值
				String tyshxydmValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
				//税务登记证号
				String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
				//组织机构代码
				String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
				//注册号
				String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
				//编号
				String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
				//企业名称
				String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
				//类型
				String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
				//住所		
				String zsValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
				//投资人
				String tzrValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TZR));
				//成立日期				
				String clrqValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
				//经营范围
				String jyfwValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
				
				//二维码
				String ewmValue = ewm;	
				//登记机关				
				String djjgValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
				//登记日期				
				String djrqValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
				//公司网址
				String gswzValue =TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

				//统一社会信用代码值
				if(tyshxydmValue != null && StringUtils.isNotEmpty(tyshxydmValue)){
					g.setFont(hd.deriveFont(25F));
					g.drawString("统一社会信用代码", 640, 560);
					g.setFont(st.deriveFont(22F));
					g.drawString(tyshxydmValue, 850, 560);
				}else if(StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)){
					// An organization code longer than 23 characters is drawn alone under a
					// certificate-number label, and the tax number is then ignored.
					if(StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23){
						g.setFont(hd.deriveFont(30F));
						g.drawString("证照编号：", 510, 600);						
						g.setFont(st.deriveFont(30F));
						g.drawString(zzjgdmValue,670,600);
					}else if(StringUtils.isNotEmpty(swdjzhValue)){
						// Tax numbers tagged "(国)" or "(地)" are split on spaces, and each token is
						// drawn on its own row, 30 px apart; e.g. "123(国) 456(地)" gives rows at y
						// 570 and 600, with the tag removed, and the organization code then goes
						// at 630.
						if(swdjzhValue.indexOf("(国)") != -1 || swdjzhValue.indexOf("(地)") != -1){
							g.setFont(hd.deriveFont(24F));
							TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);  
							g.setFont(st.deriveFont(24F));
							g.drawString(zchValue, 790, 540);
							
							int yup = 0;
							String swdjzh = swdjzhValue;
						
							String[] swdjzStrings = swdjzh.split(" ");
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							g.setFont(st.deriveFont(24F));
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
								if(swdjzStrings[i].indexOf("国") != -1){
									g.setFont(hd.deriveFont(24F));
									g.drawString("税务登记证号(国)", 575, 570+yup);
									g.setFont(st.deriveFont(24F));
									g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, 570+yup);
									yup+=30;
								}
								if(swdjzStrings[i].indexOf("地") != -1){
									g.setFont(hd.deriveFont(24F));
									g.drawString("税务登记证号(地)", 575, 570+yup);
									g.setFont(st.deriveFont(24F));
									g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, 570+yup);
									yup+=30;
								}
							}
							
							if(StringUtils.isNotEmpty(zzjgdmValue)){
								g.setFont(hd.deriveFont(24F));
								g.drawString("组织机构代码证号", 575, 570+yup);
								g.setFont(st.deriveFont(24F));
								g.drawString(zzjgdmValue,790,570+yup);	
							}
						} else{
							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);  
							g.setFont(st.deriveFont(30F));
							g.drawString(zchValue, 800, 540);
							
							int yup = 0;
							if(StringUtils.isNotEmpty(zzjgdmValue)){
								g.setFont(hd.deriveFont(35F));
								TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
								g.setFont(st.deriveFont(30F));
								g.drawString(zzjgdmValue,800,575);	
							}else{
								// With no organization code, yup shifts the tax row up by 35 px,
								// from 610 to 575, so it takes the empty code row.
								yup = 35;
							}
							
							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
							g.setFont(st.deriveFont(30F));
							String swdjzh = swdjzhValue;
							if(swdjzh.indexOf("国税") != -1){
								String[] swdjzStrings = swdjzh.split(" ");
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
								}
								// More than two space-separated tokens draws the 国税 token at y 597
								// and the 地税 token at y 623, before the yup shift, in the smaller
								// 24 pt font; otherwise the whole string goes on one row.
								if(swdjzStrings.length > 2){
									g.setFont(st.deriveFont(24F));
									for (int i = 0; i < swdjzStrings.length; i++) {
										System.out.println("===="+swdjzStrings[i]+"====");
										if(swdjzStrings[i].indexOf("国税") != -1){
											g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
										}
										if(swdjzStrings[i].indexOf("地税") != -1){
											g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
										}
									}
								}else{
									g.drawString(swdjzh, 800, 610 - yup);
								}
							}else{
								g.drawString(swdjzh, 800, 610 - yup);
							}
						}
					}else{
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
						g.setFont(st.deriveFont(30F));
						g.drawString(zchValue, 800, 540);
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
						g.setFont(st.deriveFont(30F));
						g.drawString(zzjgdmValue, 800, 575);
					}	
					g.setColor(Color.BLACK);
				}else{
					//只有注册号
					g.setFont(hd.deriveFont(35F));
					g.drawString("注 册 号", 644, 588);
					g.setFont(st.deriveFont(30F));
					g.drawString(zchValue, 800, 588);
				}
				
				//编号
				String bh = bhValue;
				if(StringUtils.isNotEmpty(bh)){
					g.setFont(hd.deriveFont(18F));
					g.drawString("编号", 175, 300);
					g.setFont(st.deriveFont(18F));
					g.drawString(bh, 225, 300);
				}
				
				//画图
				g.setFont(hd.deriveFont(42F));
				String mc = "名称";
				TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);				
				String lx = "类型";
				TemplateImageUtil.writeLab(g, lx, 225, 485, 766, 42);				
				String zcxs = "住所";
				TemplateImageUtil.writeLab(g, zcxs, 225, 485, 857, 42);
				String jyz = "投资人";
				TemplateImageUtil.writeLab(g, jyz, 225, 485, 948, 42);
				String jycs = "成立日期";
				TemplateImageUtil.writeLab(g, jycs, 225, 485, 1039, 42);	
				String jyfwlab = "经营范围";
				TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1130, 42);
				
				g.setFont(st.deriveFont(30F));
				String qymc = mcValue;
				TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
				
				//企业类型
				if(lxValue.length() > 17){
					g.setFont(st.deriveFont(24F));
				}
				if(lxValue.length() > 21){
					g.setFont(st.deriveFont(20F));
				}
				g.drawString(lxValue, 510, 766);
				
				//企业地址
				g.setFont(st.deriveFont(30F));
				// The address, the name before it and the business scope after it go through
				// helper methods that take the font and a start point, not plain drawString.
				TemplateImageUtil.writeDz(g, zsValue, st, 510, 857); 
							
				//投资人
				g.setFont(st.deriveFont(30F));
				g.drawString(tzrValue, 510, 948);
				
				//成立日期
				g.drawString(clrqValue, 510, 1039);
				
				//经营范围
				TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);
				g.setColor(Color.BLACK);
				//登记日期
				g.setFont(st.deriveFont(30F));
				
				// All whitespace is removed before splitting, so e.g. "2016年 5月\n3日" yields
				// "2016", then "5", then "3" after the 日 is stripped.
				djrqValue = djrqValue.replaceAll("\\r", "");
				djrqValue = djrqValue.replaceAll("\\n", "");
				djrqValue = djrqValue.replaceAll("\\s", "");
				// The date must contain both 年 and 月; otherwise the index lookups below throw, and
				// the method returns null.
				String[] djrqStrings  = djrqValue.split("年");
				String[] djrqStrings1 = djrqStrings[1].split("月");
				String day = djrqStrings1[1];
				day = day.replaceAll("\\日", "");
				// Each part's x position is picked from the helper's count for that part and, for
				// month and day, from the day's length; e.g. a two-character day puts month and
				// day 15 px further left.
				if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0]) < 2){
					g.drawString(djrqStrings[0], 730, 1530);
				}else{
					g.drawString(djrqStrings[0], 785, 1530);
				}
				if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0]) < 1){
					if(day.length() == 2){
						g.drawString(djrqStrings1[0], 875, 1530);
					}else{
						g.drawString(djrqStrings1[0], 890, 1530);
					}
				}else{
					g.drawString(djrqStrings1[0], 890, 1530);
				}
				if(TemplateImageUtil.getStringNumAndWordCount(day) < 1){
					if(day.length() == 2){
						g.drawString(day, 950, 1530);
					}else{
						g.drawString(day, 965, 1530);
					}
				}else{
					g.drawString(day, 965, 1530);
				}
				
				//公司网址
				g.setFont(st.deriveFont(21F));
				g.drawString(gswzValue, 300, 1640);
				
				//添加二维码
				if(StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50){
					BASE64Decoder decoder = new BASE64Decoder();
					byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
					BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));

					// Scales the QR image to 225 px wide and keeps its aspect ratio; e.g. a
					// 450×450 source gives bs 0.5 and is drawn 225×225 at (225, 1200).
					float bs = 225F / imaggewm.getWidth();
					g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth()*bs), (int)(imaggewm.getHeight()*bs),null);
				}
				
				// The graphics context is released before encoding, so every drawing call above is
				// in the bytes written out.
				g.dispose();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ImageIO.write(img, "JPEG", baos);
				byte[] backImg = baos.toByteArray();
				BASE64Encoder encoder = new BASE64Encoder();
				result = encoder.encode(backImg);
			}else{
				System.out.println("字体加载失败");
			}
	    } catch (Exception e) {   // 异常处理
	      e.printStackTrace();
	    } 
		return result;
	}
}
