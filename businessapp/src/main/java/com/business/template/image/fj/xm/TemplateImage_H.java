/*
 * Renders a business registration certificate as a JPEG and returns it as base64 text. init stores
 * the registration map and an optional QR code. getImageData then loads two fonts and a background
 * from the class path and draws labels and values from that map at fixed pixel positions. It adds
 * the decoded QR image and a seal for the registration authority, then encodes the picture. init
 * must come before getImageData, because the map is read without a null check. main draws the same
 * layout from fixed sample values and local files, and saves the result to disk.
 */
package com.business.template.image.fj.xm;

import com.business.template.SAIC_ID;
import com.business.template.image.DrwChapter2;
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
import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Fields are written by init and read by getImageData, so two threads sharing one instance could
 * pair one caller's map with another caller's QR code or size.
 */
public class TemplateImage_H implements TemplateImage {
	/**
	 * 二维码
	 */
	private String ewm;
	/**
	 * 工商基本登记信息
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * 图片高度
	 */
	private int height = 0;
	/**
	 * 图片宽度
	 */
	private int width = 0;

	@Override
	public String getStyle() {
		return "";
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		// A value set here lasts only until the next getImageData call gets past reading the
		// background.
		this.height = height;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public void init(Map<String, String> idAndValueMap) {
		// Clears any QR code from an earlier init(map, ewm).
		this.idAndValueMap = idAndValueMap;
		this.ewm = null;
	}

	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		// The QR text is kept as given; getImageData decides later whether it is usable.
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		// Console trace that marks which template produced the image.
		System.out.println("福建厦门Image-H");
		String result;
		try {
			URL biaoxianfontFile = Thread.currentThread()
					.getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			// Fonts and the background are opened through their URLs as plain files. They must
			// therefore sit on disk in the class path, not packed inside an archive. A missing
			// resource gives null here and ends the method with a null result.
			String biaoxianfontFilePath = new File(biaoxianfontFile.toURI()).getPath();

			URL stfontFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc"); // 宋体字体
			String stfontFilePath = new File(stfontFile.toURI()).getPath();

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			// hd is used for labels and st for values. Each draw call takes a sized copy through
			// deriveFont, which returns a new Font, so these base fonts are never changed.
			Font hd = templateImageUtil.loadFontHd(biaoxianfontFilePath); // 加载标题字体
			Font st = templateImageUtil.loadFontSt(stfontFilePath); // 加载宋体

			Map<String, String> companyInfos = this.idAndValueMap;

			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/imag/zjbj_1200.jpg");
			String backgroundpict = new File(dataFile.toURI()).getPath();
			// If ImageIO finds no reader it returns null, createGraphics then throws, and the
			// outer catch makes the whole result null.
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// Size is taken from the background, so getHeight and getWidth report the size of the
			// picture that was just produced.
			this.height = img.getHeight();
			this.width = img.getWidth();
			g.setColor(Color.BLACK);

			// defaultString turns a missing tax number or registration number into "", so indexOf,
			// split and drawString need no null checks on them. The organisation code and the
			// number field stay nullable and are tested with isNotEmpty before use.
			String swdjzhValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_SWDJZH)); // 税务登记证号
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM); // 组织机构代码
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)); // 注册号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH); // 编号
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC); // 名称
			String lxValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_LX)); // 类型
			String fzrValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_FZR)); // 法定代表人|执行事务合伙人|经理|负责人
			String jycsValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS)); // 经营场所
			// A single space from getValue counts as an empty business premises, so the SAIC_ZS
			// address is shown instead.
			if (jycsValue.equals(" ")) {
				jycsValue = TemplateImageUtil
						.getValue(companyInfos.get(SAIC_ID.SAIC_ZS)); // 住所
			}
			String clrqValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ)); // 成立日期
			
			String ywfwValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_YWFW)); // 业务范围
			
			String djjgValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG)); // 登记机关
			String djrqValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ)); // 登记日期
			String gswzValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ)); // 工商网址

			String ewmValue = this.ewm;
			g.setColor(Color.BLACK);
			
			// 填写注册号
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM); // 统一社会信用代码
			
			// The identifier block picks one of three layouts: a unified credit code line at y
			// 600, the older tax, organisation and registration numbers, or a lone registration
			// number at y 588.
			if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
				// 业务统一社会信用代码字段处理
				g.setFont(hd.deriveFont(30f));
				g.drawString("统一社会信用代码", 510, 600);
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydaValue, 760, 600);
				
			}else if(StringUtils.isNotEmpty(swdjzhValue)||StringUtils.isNotEmpty(zzjgdmValue)) {
				
				// An organisation code longer than 23 characters is shown alone as a certificate
				// number, and the tax and registration numbers are not drawn.
				if(StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length()>23) {
					// 证照编号
					g.setFont(hd.deriveFont(30f));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 670, 600);
				}else {
					// A tax number marked "(国)" or "(地)" uses 24pt rows 30 px apart, starting at y
					// 570. For "123(国) 456(地)", the parts are drawn at 570 and 600 as 123 and 456,
					// and the organisation code follows at 630.
					if(-1 != swdjzhValue.indexOf("(国)") || -1 !=swdjzhValue.indexOf("(地)")) {
						g.setFont(hd.deriveFont(24f));
						TemplateImageUtil.writeLab(g,"注册号",575, 767, 540, 24);
						g.setFont(st.deriveFont(24f));
						g.drawString(zchValue, 790, 540);
						int yup = 0;
						
						String swdjzh = swdjzhValue;
						// 税务登记证号处理
						String[] swdjzStrings = swdjzh.split(" ");
						
						// Only prints the space-separated parts to the console; nothing is drawn
						// here.
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						g.setFont(st.deriveFont(24f));
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							// A part that contains both characters gets two rows, one for each
							// check below, and each row moves yup down by 30.
							if(swdjzStrings[i].indexOf("国") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(国)",575,yup + 570);
								g.setFont(st.deriveFont(24f));
								// The parentheses are escaped because replaceAll takes a regex;
								// this removes the literal marker "(国)".
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""),790,yup + 570);
								yup += 30;
							}
							if(swdjzStrings[i].indexOf("地") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(地)",575,yup + 570);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""),790,yup + 570);
								yup += 30;
							}
						}
						
						if(StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(24f));
							g.drawString("组织机构代码证号",575,yup + 570);
							g.setFont(st.deriveFont(24f));
							g.drawString(zzjgdmValue,790,yup + 570);
						}
					}else {
						// Unmarked layout: 35pt labels, and values at x 800 on rows 540, 575 and
						// 610 for registration, organisation and tax numbers.
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g,"注册号",575, 785, 540, 35);
						g.setFont(st.deriveFont(30f));
						g.drawString(zchValue, 800, 540);
						
						int yup = 0;
						if(StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g,"组织机构代码",575, 785, 575, 35);
							g.setFont(st.deriveFont(30f));
							g.drawString(zzjgdmValue, 800, 575);
						}else {
							// With no organisation code, yup moves the tax row up from 610 to 575,
							// into the gap that row would have used.
							yup = 35;
						}
						
						g.setFont(hd.deriveFont(35f));
						if(StringUtils.isNotEmpty(swdjzhValue)) {
							// The label appears only for a non-empty tax number. The value below
							// is drawn either way, and an empty string shows nothing.
							TemplateImageUtil.writeLab(g,"税务登记证号",575, 785, 610 - yup, 35);
						}
						g.setFont(st.deriveFont(30f));
						
						String swdjzh = swdjzhValue;
						// 税务登记证号处理
						if(swdjzh.indexOf("国税") != -1) {
							String[] swdjzStrings = swdjzh.split(" ");
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							// With "国税" present and more than two space-separated parts, the
							// national and local numbers go on two 24pt lines at 597 and 623
							// (minus yup), one on each side of the single 610 row. Otherwise the
							// whole string stays on one line.
							if(swdjzStrings.length > 2) {
								g.setFont(st.deriveFont(24f));
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
									if(swdjzStrings[i].indexOf("国税") != -1) {
										g.drawString(swdjzStrings[i].trim(),800,597 - yup);
									}
									if(swdjzStrings[i].indexOf("地税") != -1) {
										g.drawString(swdjzStrings[i].trim(),800,623 - yup);
									}
								}
							}else {
								g.drawString(swdjzh, 800, 610 - yup);
							}
						}else {
							g.drawString(swdjzh, 800, 610 - yup);
						}
					}
				}
				// Resets the colour so every later text is black, whichever branch ran.
				g.setColor(Color.BLACK);
			}else {
				// Used when the map has none of the unified code, tax number or organisation code.
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}
			String bh = bhValue;
			// The small number line at the top left is drawn only when the value is present.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}

			g.setFont(hd.deriveFont(42f));

			// 名称
			String mc = "名称";
			// The six field labels share the arguments 225 and 485 and sit 91 px apart from y 675
			// to 1130. The values below start at x 510 at the same heights.
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766, 42);
			// 住所（营业场所）
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 857, 42);
			// 负责人
			String jyz = "负责人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485,
					948, 42);
			// 成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485,
					1039, 42);
			// 业务范围
			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485,
					1130, 42);

			g.setFont(st.deriveFont(30f));

			// 名称
			String qymc = mcValue;
			// writeMc, writeDz and writeJyfw receive the base st font rather than the 30pt copy
			// set on g.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 766);
			// 住所
			TemplateImageUtil.writeDz(g,jycsValue,st,510, 857);

			// The 30pt font is set again so the plain drawString calls below do not depend on any
			// font the helpers left on g.
			g.setFont(st.deriveFont(30f));

			// 法定代表人|执行事务合伙人|经理|负责人
			g.drawString(fzrValue, 510, 948);
			// 成立日期
			g.drawString(clrqValue, 510, 1039);
			// 业务范围
			TemplateImageUtil.writeJyfw(g, ywfwValue, st, 510, 1130);

			// 登记日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			// The date is drawn with all whitespace removed, so "2014年 9月\r\n23日" becomes
			// "2014年9月23日".
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			// The smaller 21pt font is only for the website line near the bottom edge.
			g.setFont(st.deriveFont(21f));
			// 工商网址
			g.drawString(gswzValue, 270, 1630);

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)
					&& !"null".equalsIgnoreCase(ewmValue)) {
				// The scale bs makes the drawn width exactly 225 px and keeps the aspect ratio. A
				// 200×200 source gives bs 1.125 and is drawn at 225×225 from (225, 1200).
				// Undecodable data makes ImageIO.read return null, and the result becomes null
				// through the outer catch.
				if (ewmValue.length() > 50) {
					BASE64Decoder decoder = new BASE64Decoder();
					byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
					BufferedImage imaggewm = ImageIO
							.read(new ByteArrayInputStream(ewmimgb));
					float bs = 225f / imaggewm.getWidth();
					g.drawImage(imaggewm, 225, 1200,
							(int) (imaggewm.getWidth() * bs),
							(int) (imaggewm.getHeight() * bs), null);
				}
			}

			// 作数字印章
			// 登记机关
			DrwChapter2 drwChapter = new DrwChapter2();
			// The seal is drawn after all text and the QR image, so it lies over them wherever
			// they overlap.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			// Drawing is finished; the graphics context is released before the image is encoded.
			g.dispose();
			// 转化图片
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			byte[] backImg = null;
			try {
				// ImageIO.write returns false without throwing when no writer accepts the image,
				// which leaves an empty array. An exception is only printed here, so execution
				// still reaches the encoder with whatever backImg holds.
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}

			BASE64Encoder encoder = new BASE64Encoder();
			// sun.misc.BASE64Encoder breaks its output into lines, so callers receive multi-line
			// base64 text.
			result = encoder.encode(backImg);

		} catch (Exception e) {
			// Any failure ends the method with a null result: a missing resource, an unreadable
			// image, bad QR data or a font load error. Callers must handle null.
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Runs the layout on its own from hard-coded sample values. Fonts and the background come from
	 * fixed local paths instead of the class path, and it prints the elapsed milliseconds.
	 */
	public static void main(String[] args) {
		// Sample base64 QR data. Its length is over 50, so the QR drawing step runs.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEAeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAggg1y6to3YvmZ5dObGiS6sIbAACCCCAAAIIIKttC4qWqEal3riet7aLUQECCCCAAAIIIKttC9oIYU8P9l2sCAgggAACCCCArAJSNeCbnpD++f4DV8EBBBBAAAEEEEAithWcHvD75Aw4IIAAAggggFzRCm66+MDC/3sAEUBEABEBRAQQEUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";

		String backgroundpict = "c:/zjbj_1200.jpg";

		System.out.println("福建厦门Image-H");
		long beginTime = System.currentTimeMillis();
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil
					.loadFontHd("g:/c/hdjzh.TTF");
			Font st = templateImageUtil.loadFontSt("g:/c/simsun.ttc"); // 宋体字体

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);

			String swdjzhValue = "000000000000000";// 税务登记证号
			String zzjgdmValue = "00000000-0";// 组织机构代码
			String zchValue = "000000000000001"; // 注册号
			String bhValue = "S0000000000000"; // 编号
			String mcValue = "示例企业";// 名称
			String lxValue = "有限责任公司（台港澳法人独资）"; // 类型
			String fzrValue = "张三";// 法定代表人|执行事务合伙人|经理|负责人
			String jycsValue = "示例地址1号"; // 经营场所
			String clrqValue = "2013年10月31日";// 成立日期

			String ywfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml ;

			String djjgValue = "广州市工商行政管理局南沙分局";
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";

			// The empty credit code leads to the second branch. The sample organisation code is 10
			// characters and the tax number has no markers, so the 35pt layout is used, with rows
			// at 540, 575 and 610.
			String tyshxydaValue = ""; // 统一社会信用代码
			if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
				// 业务统一社会信用代码字段处理
				g.setFont(hd.deriveFont(30f));
				g.drawString("统一社会信用代码", 510, 600);
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydaValue, 760, 600);
			}else if(StringUtils.isNotEmpty(swdjzhValue)||StringUtils.isNotEmpty(zzjgdmValue)) {
				
				if(StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length()>23) {
					// 证照编号
					g.setFont(hd.deriveFont(30f));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 670, 600);
				}else if(StringUtils.isNotEmpty(swdjzhValue)) {
					if(-1 != swdjzhValue.indexOf("(国)") || -1 !=swdjzhValue.indexOf("(地)")) {
						g.setFont(hd.deriveFont(24f));
						TemplateImageUtil.writeLab(g,"注册号",575, 767, 540, 24);
						g.setFont(st.deriveFont(24f));
						g.drawString(zchValue, 790, 540);
						
						int yup = 0;
						
						String swdjzh = swdjzhValue;
						// 税务登记证号处理
						String[] swdjzStrings = swdjzh.split(" ");
						
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						g.setFont(st.deriveFont(24f));
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(国)",575,yup + 570);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""),790,yup + 570);
								yup += 30;
							}
							if(swdjzStrings[i].indexOf("地") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(地)",575,yup + 570);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""),790,yup + 570);
								yup += 30;
							}
						}
						
						if(StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(24f));
							g.drawString("组织机构代码证号",575,yup + 570);
							g.setFont(st.deriveFont(24f));
							g.drawString(zzjgdmValue,790,yup + 570);
						}
						
						
					}else {
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g,"注册号",575, 785, 540, 35);
						
						g.setFont(st.deriveFont(30f));
						g.drawString(zchValue, 800, 540);
						
						int yup = 0;
						if(StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g,"组织机构代码",575, 785, 575, 35);
							
							g.setFont(st.deriveFont(30f));
							g.drawString(zzjgdmValue, 800, 575);
						}else {
							yup = 35;
						}
						
						g.setFont(hd.deriveFont(35f));
						// In this run the tax number label is drawn without first checking the
						// value.
						TemplateImageUtil.writeLab(g,"税务登记证号",575, 785, 610 - yup, 35);
						
						g.setFont(st.deriveFont(30f));
						
						String swdjzh = swdjzhValue;
						// 税务登记证号处理
						if(swdjzh.indexOf("国税") != -1) {
							String[] swdjzStrings = swdjzh.split(" ");
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							if(swdjzStrings.length > 2) {
								g.setFont(st.deriveFont(24f));
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
									if(swdjzStrings[i].indexOf("国税") != -1) {
										g.drawString(swdjzStrings[i].trim(),800,597 - yup);
									}
									if(swdjzStrings[i].indexOf("地税") != -1) {
										g.drawString(swdjzStrings[i].trim(),800,623 - yup);
									}
								}
							}else {
								g.drawString(swdjzh, 800, 610 - yup);
							}
						}else {
							g.drawString(swdjzh, 800, 610 - yup);
						}
					}
				}
				g.setColor(Color.BLACK);
			}else {
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}
			
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}

			g.setFont(hd.deriveFont(42f));

			// 名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766, 42);
			// 住所（营业场所）
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 857, 42);
			// 负责人
			String jyz = "负责人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485,
					948, 42);
			// 成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485,
					1039, 42);
			// 业务范围
			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485,
					1130, 42);

			g.setFont(st.deriveFont(30f));

			// 名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 766);
			// 住所
			TemplateImageUtil.writeDz(g,jycsValue,st,510, 857);

			g.setFont(st.deriveFont(30f));

			// 法定代表人|执行事务合伙人|经理|负责人
			g.drawString(fzrValue, 510, 948);
			// 成立日期
			g.drawString(clrqValue, 510, 1039);
			// 业务范围
			TemplateImageUtil.writeJyfw(g, ywfwValue, st, 510, 1130);

			// 登记日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			g.setFont(st.deriveFont(21f));
			// 工商网址
			g.drawString(gswzValue, 270, 1630);

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)
					&& !"null".equalsIgnoreCase(ewmValue)) {
				if (ewmValue.length() > 50) {
					BASE64Decoder decoder = new BASE64Decoder();
					byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
					BufferedImage imaggewm = ImageIO
							.read(new ByteArrayInputStream(ewmimgb));
					float bs = 225f / imaggewm.getWidth();
					g.drawImage(imaggewm, 225, 1200,
							(int) (imaggewm.getWidth() * bs),
							(int) (imaggewm.getHeight() * bs), null);
				}
			}

			// 作数字印章
			// 登记机关
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			g.dispose();
			// 转化图片
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			// The JPEG bytes are written to a fixed file path so the layout can be inspected.
			FileCopyUtils.copy(backImg,new File("C:/zj-image-H.jpg"));

			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			long endTime = System.currentTimeMillis();
			// Elapsed time in milliseconds, from before the fonts are loaded until after encoding.
			System.out.println(endTime - beginTime);

		} catch (Exception e) {
			// Any failure in the sample run is printed, and the method returns normally.
			e.printStackTrace();
		}
	}

}
