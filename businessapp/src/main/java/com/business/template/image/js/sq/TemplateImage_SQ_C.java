/*
 * Fills a classpath template picture with registration fields taken from the map given to init,
 * then returns the picture as Base64 JPEG text. init must run before getImageData, because
 * getImageData reads the stored map and, when present, the stored Base64 code image. Labels are
 * drawn in the hd font and values in the st font. Both fonts are loaded from classpath files on
 * every call. Any failure along the way is caught and turns into a null result. getImageData also
 * overwrites the height and width fields with the template's size, so getHeight and getWidth
 * report the template only after it has run.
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

/**
 * <p>
 * 合伙企业营业执照图片模板
 * </p>
 */
public class TemplateImage_SQ_C implements TemplateImage {

	/**
	 * Base64 image text, set only by the two-argument init. It stays null after the one-argument
	 * init on a fresh object, and then no code image is drawn.
	 */
	private String ewm;
	/**
	 * Values keyed by SAIC_ID constants. Only getImageData reads them, and a null map makes its
	 * first lookup throw, which ends in a null result.
	 */
	private Map<String,String> idAndValueMap;
	//营业执照的高
	private int height=0;
	//营业执照的宽
	private int width=0;
	
	/**
	 * 获取营业执照的样式(横向或纵向)
	 * 
	 * @return horizontal:横向;vertical:纵向;其他:数据错误
	 */
	public String getStyle(){
		return "";
	}
	
	/**
	 * 获取营业执照的高度
	 * 
	 * @return 高度
	 */
	public int getHeight(){
		// Holds 0, or whatever setHeight stored, until getImageData replaces it with the
		// template's height.
		return height;
	}
	
	/**
	 * 设置营业执照的高度
	 * @param height
	 */
	public void setHeight(int height){
		this.height=height;
	}
	
	/**
	 * 获取营业执照的宽度
	 * 
	 * @return 宽度
	 */
	public int getWidth(){
		return width;
	}
	
	/**
	 * 设置营业执照的宽度
	 * @param width
	 */
	public void setWidth(int width){
		this.width=width;
	}

	/**
	 * 初始化
	 * 
	 * @param idAndValueMap
	 */
	public void init(Map<String,String> idAndValueMap){
		// Leaves ewm as it was, so an earlier two-argument call still affects later images.
		this.idAndValueMap = idAndValueMap;
	}
	
	/**
	 * 初始化
	 * 
	 * @param idAndValueMap
	 * @param ewm 二维码图片(Base64)
	 */
	public void init(Map<String,String> idAndValueMap,String ewm){
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}
	
	/**
	 * 生成营业执照图片
	 * 
	 * @return Base64编码的JPEG图片数据,失败时为null
	 */
	public String getImageData(){
		try {
			Map<String, String> companyInfos =idAndValueMap;
			Font hd;
			Font st;

			// --------------加载模板图片
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/SQ_1200.jpg");
			String backgroundpict = dataFile.getPath();
			// If the template resource is absent, the URL is null and ImageIO.read throws
			// IllegalArgumentException, which is caught and yields null.
			BufferedImage img = ImageIO.read(dataFile);
			Graphics2D g = img.createGraphics();
			// Overwrites any values given to setHeight or setWidth with the template's real size.
			height=img.getHeight();
			width=img.getWidth();
			// 加载的字体文件路径
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// File(URI) accepts only file: URIs. A font that resolves inside a jar throws here and
			// the method returns null.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			// 加载的字体文件路径
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			// 加载字体
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			hd = templateImageUtil.loadFontHd(hdFilePath);
			st = templateImageUtil.loadFontSt(stFilePath);

			// 字体加载失败则返回null
			if (hd == null || st == null) {
				System.out.println("字体加载失败");
				return  null;
			}
			// 税务登记证号
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			// 组织机构代码证
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// 注册号
			String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
			// 编号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			
			//名称
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			
			//类型
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			
			//执行事务合伙人
			String zxswhhrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZXSWHHR));
			// Falls back to the SAIC_TZR value when the partner field is blank after trimming.
			if (StringUtils.isBlank(zxswhhrValue.trim())) {
				zxswhhrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TZR));
			}
			
			//主要经营场所
			String zyjycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZYJYCS));
			if (StringUtils.isBlank(zyjycsValue.trim())) {
				zyjycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			}
			
			// 成立日期
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			
			// 合伙期限
			String hhqxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_HHQX));
			if (StringUtils.isBlank(hhqxValue.trim())) {
				hhqxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
			}
			String qxzValue=companyInfos.get(SAIC_ID.SAIC_QXZ);
			// Builds the term text. If the end value equals the start, the start is kept as is.
			// Otherwise a real end value gives start+"至"+end, for example "X" and "Y" give "X至Y",
			// and a blank start gives "至Y". With no end value, "长期" stays as is, any other start
			// of two or more characters gets "自" in front, and anything shorter becomes a single
			// space. The literal text "null" counts as no end value.
			if (StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue) && StringUtils.isNotEmpty(hhqxValue) && !"null".equals(hhqxValue) &&hhqxValue.equals(qxzValue)) {
				
			} else {
				if (StringUtils.isNotEmpty(qxzValue)&& !"null".equals(qxzValue)) {
					hhqxValue =hhqxValue+"至"+qxzValue;
				} else {
					if (hhqxValue.equals("长期")) {
						hhqxValue ="长期"; 
					} else if (StringUtils.isNotEmpty(hhqxValue)&&hhqxValue.length()>1) {
						hhqxValue ="自"+hhqxValue;
					} else {
						hhqxValue =" ";
					}
				}
			}
			
			// 经营范围
			String jyfwValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			
			// 二维码
			String ewmValue = ewm;
			
			// 登记机关
			String djjgValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			
			// 登记日期
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			
			//工商所地址
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

			// -------------------------------------企业基本信息-------------------------------------------------
			// 标题上方的注册号
			g.setColor(Color.BLACK);
			
			// A unified code takes priority over every other ID layout, and it is drawn alone on
			// the line at y 560.
			String tyshxydaValue=companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			if ((tyshxydaValue!=null)&&(StringUtils.isNotEmpty(tyshxydaValue))) {
				g.setFont(hd.deriveFont(Float.parseFloat("25")));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(Float.parseFloat("22")));
				g.drawString(tyshxydaValue, 850, 560);
			} else if (StringUtils.isNotEmpty(swdjzhValue)||StringUtils.isNotEmpty(zzjgdmValue)) {
				// 二、标题上方的税号注意有证件编号的情况
				if ((StringUtils.isNotEmpty(zzjgdmValue) && (zzjgdmValue.length() > 23 )) ) { // 证件编号
					// An org-code value longer than 23 characters is shown as a certificate number
					// on its own, and the tax number is not drawn.
					g.setFont(hd.deriveFont(Float.parseFloat("30")));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(Float.parseFloat("30")));
					g.drawString(zzjgdmValue, 670, 600);
				} else if ((StringUtils.isNotEmpty(swdjzhValue))) {
					// Tax numbers carrying "(国)" or "(地)" markers are laid out one row per
					// space-separated token, in size 24.
					if (-1 != swdjzhValue.indexOf("(国)")|| -1 != swdjzhValue.indexOf("(地)")) {
						
						// ==============================注册号===========================================
						g.setFont(hd.deriveFont(Float.parseFloat("24")));
						TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
						g.setFont(st.deriveFont(Float.parseFloat("24")));
						g.drawString(zchValue, 790, 540);
						// ==============================注册号===========================================
						
						// ==============================【国税 地税】===========================================
						int yup = 0;

						String swdjzh=swdjzhValue;
						// 用空格分割多行税务证
						String[] swdjzStrings = swdjzh.split(" ");
						for(int i = 0; i < swdjzStrings.length; i++){
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						
						g.setFont(st.deriveFont(Float.parseFloat("24")));
						for (int i = 0; i < swdjzStrings.length;i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							// =============国税==============
							if ((swdjzStrings[i].indexOf("国") != -1)) {
								g.setFont(hd.deriveFont(Float.parseFloat("24")));
								g.drawString("税务登记证号(国)", 575, 570 + yup);
								g.setFont(st.deriveFont(Float.parseFloat("24")));
								// The marker is stripped from the value because the label already
								// carries it.
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, 570 + yup);
								yup += 30;
							}
							// =============国税==============

							// =============地税==============
							if ((swdjzStrings[i].indexOf("地") != -1)) {
								g.setFont(hd.deriveFont(Float.parseFloat("24")));
								g.drawString("税务登记证号(地)", 575, 570 + yup);
								g.setFont(st.deriveFont(Float.parseFloat("24")));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, 570 + yup);
								yup += 30;
							}
							// =============地税==============
						}
						// =============================【国税 地税】===========================================
						
						// ==============================组织机构代码证===========================================
						if (StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(Float.parseFloat("24")));
							g.drawString("组织机构代码证", 575, 570 + yup);
							g.setFont(st.deriveFont(Float.parseFloat("24")));
							g.drawString(zzjgdmValue, 790, 570 + yup);
						}
						// ==============================组织机构代码证===========================================
					} else {
						// ==============================注册号===========================================
						g.setFont(hd.deriveFont(Float.parseFloat("35")));
						TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
						g.setFont(st.deriveFont(Float.parseFloat("30")));
						g.drawString(zchValue, 800, 540);
						// ==============================注册号===========================================
						int yup = 0;
						
						// ==============================组织机构代码===========================================
						if (StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(Float.parseFloat("35")));
							TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
							g.setFont(st.deriveFont(Float.parseFloat("30")));
							g.drawString(zzjgdmValue, 800, 575);
						} else {
							// With no org code, the tax row moves up 35 pixels into the empty
							// slot: 610 - 35 = 575.
							yup = 35;
						}

						// ==============================税务登记证号===========================================
						g.setFont(hd.deriveFont(Float.parseFloat("35")));
						TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
						g.setFont(st.deriveFont(Float.parseFloat("30")));
						
						String swdjzh=swdjzhValue;
						// 判断是否为国地税
						if (swdjzh.indexOf("国税") != -1) {
							// 判断是否有地税
							String[] swdjzStrings = swdjzh.split(" ");
							for(int i = 0; i < swdjzStrings.length; i++){
								System.out.println("====" + swdjzStrings[i] + "====");
							}
							// Only more than two tokens trigger the split layout. Then 国税 tokens
							// go at 597 - yup and 地税 tokens at 623 - yup in size 24, around the
							// single-line baseline of 610. With two tokens or fewer, the whole
							// string stays on one line.
							if (swdjzStrings.length > 2) {
								g.setFont(st.deriveFont(Float.parseFloat("24")));
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
									if (swdjzStrings[i].indexOf("国税") != -1) {
										g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
									}
									
									if (swdjzStrings[i].indexOf("地税") != -1) {
										g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
									}
								}
							} else {
								g.drawString(swdjzh, 800, 610 - yup);
							}
						} else {
							g.drawString(swdjzh, 800, 610 - yup);
						}
					}
				} else {
					// Reached when the tax number is empty but the org code is present and at most
					// 23 characters long.
					g.setFont(hd.deriveFont(Float.parseFloat("35")));
					TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
					g.setFont(st.deriveFont(Float.parseFloat("30")));
					g.drawString(zchValue, 800, 540);
					g.setFont(hd.deriveFont(Float.parseFloat("35")));
					TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
					g.setFont(st.deriveFont(Float.parseFloat("30")));
					g.drawString(zzjgdmValue, 800, 575);
				}

				g.setColor(Color.BLACK);
			} else {
				// With no unified, tax or org code, only the registration number is drawn.
				// Graphics2D.drawString throws on a null string, so a missing zchValue here ends
				// in a null result.
				g.setFont(hd.deriveFont(Float.parseFloat("35")));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(Float.parseFloat("30")));
				g.drawString(zchValue, 800, 588);
			}

			// 编号
			String bh = bhValue;
			// The serial number is optional and appears in the top-left only when present.
			if (StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(Float.parseFloat("18")));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(Float.parseFloat("18")));
				g.drawString(bh, 225, 300);
			}

			// 名称
			g.setFont(hd.deriveFont(Float.parseFloat("36")));
			
			// 基本信息--------------
			g.setFont(hd.deriveFont(Float.parseFloat("36")));
			String mc = "名称";
			// The label rows step down 76 pixels from 675 to 1131. The value calls below reuse
			// these same baselines at x 510 so that each value lines up with its label.
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 36);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225,465, 751, 36);
			// 主要经营场所
			String zcxs =  "主要经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 225,465, 827, 36);
			// 执行事务合伙人
			String jyz =  "执行事务合伙人";
			TemplateImageUtil.writeLab(g, jyz, 225,465, 903, 36);
			// 成立日期 
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs,225,465, 979, 36);
			// 合伙期限 
			String kyrq ="合伙期限";
			TemplateImageUtil.writeLab(g, kyrq, 225,465, 1055, 36);
			// 经营范围 
			String jyfwlab ="经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225,465, 1131, 36);
			

			// 内容部分
			// 名称 可能要分多行
			
			g.setFont(st.deriveFont(Float.parseFloat("30")));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			
			// The type shrinks to size 24 above 17 characters and to size 20 above 21 characters.
			// The second check overrides the first. A missing type is drawn as an empty string.
			if(lxValue.length()>17){
				g.setFont(st.deriveFont(Float.parseFloat("24")));
			}
			if(lxValue.length()>21){
				g.setFont(st.deriveFont(Float.parseFloat("20")));
			}
			g.drawString(lxValue, 510, 751);
			
			// 主要经营场所
			g.setFont(st.deriveFont(Float.parseFloat("30")));
			// The address, partner and scope values go through TemplateImageUtil helpers that take
			// the st font and a starting point, because these fields may need more than one line.
			TemplateImageUtil.writeDz(g, zyjycsValue, st, 510, 827);
			// 执行事务合伙人
			g.setFont(st.deriveFont(Float.parseFloat("30")));
			TemplateImageUtil.writeTzr(g, zxswhhrValue, st, 510, 903);
			// 成立日期
			g.setFont(st.deriveFont(Float.parseFloat("30")));
			// The date and term reuse the size 30 set just above. The term takes the text
			// assembled earlier.
			g.drawString(clrqValue, 510, 979);
			// 合伙期限
			g.drawString(hhqxValue, 510, 1055);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);
			
			g.setColor(Color.BLACK);

			// ------------登记日期 ---------------
			g.setFont(st.deriveFont(Float.parseFloat("30")));
			// The \s pattern already covers \r and \n, so every whitespace character is removed
			// before the date is split.
			djrqValue = djrqValue.replaceAll("\\r", ""); 
			djrqValue = djrqValue.replaceAll("\\n", ""); 
			djrqValue = djrqValue.replaceAll("\\s", "");  
			// Splitting on 年 and then 月 turns "Y年M月D日" into "Y", "M" and "D". A date without 年 or
			// 月 fails on the index access and is caught, returning null.
			String[] djrqStrings = djrqValue.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			
			// The x position depends on getStringNumAndWordCount for each part. The year goes at
			// 730 when the count is under 2, otherwise at 785.
			if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2) {
				g.drawString(djrqStrings[0], 730, 1540);
			} else {
				g.drawString(djrqStrings[0], 785, 1540);
			}
			// The month goes at 875 only when its count is under 1 and the day has two characters.
			// Every other case puts it at 890.
			if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0])<1) {
				if (day.length()==2){
					g.drawString(djrqStrings1[0], 875, 1540);
				}
				else{
					g.drawString(djrqStrings1[0], 890, 1540);
				}
			} else {
				g.drawString(djrqStrings1[0], 890, 1540);
			}
			// The day goes at 950 under the same two conditions, otherwise at 965.
			if (TemplateImageUtil.getStringNumAndWordCount(day)<1) {
				if (day.length()==2){
					g.drawString(day, 950, 1540);
				}else{
					g.drawString(day, 965, 1540);
				}
			} else {
				g.drawString(day, 965, 1540);
			}
			
			//工商所地址
			g.setFont(st.deriveFont(Float.parseFloat("21")));
			g.drawString(gswzValue, 300, 1647);

			// -------------二维码--------------------
			if ((StringUtils.isNotEmpty(ewmValue)) && !"null".equalsIgnoreCase(ewmValue)) {
				if (ewmValue.length() > 50) {

					BASE64Decoder decoder = new BASE64Decoder();
					byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
					// ImageIO.read returns null for bytes it cannot read, and the getWidth call
					// that follows then throws, giving a null result.
					BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
					// 缩放到宽度225
					float bs = (float) 225 / imaggewm.getWidth();
					g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);

				}
			}

			// --------------------生成图片------------------------------
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			BASE64Encoder encoder = new BASE64Encoder();
			// sun.misc.BASE64Encoder splits its output into lines, so the returned text contains
			// line breaks.
			String imageData = encoder.encode(backImg);
			return imageData;
		} catch (Exception e) {
			// Any exception, including the null-string and index failures above, discards the
			// partly drawn image and returns null.
			e.printStackTrace();
			return null;
		}

	}
	
}
