/*
 * Renders a registration-certificate style image. It loads two fonts and a background JPEG from
 * the classpath, draws label and value pairs taken from the map supplied through init, and can
 * overlay a Base64-encoded image held in ewm. The finished picture is returned as Base64 JPEG
 * text. init must run before getImageData, which reads the map without a null check. Each render
 * overwrites height and width with the background's size. main is a separate path with hardcoded
 * sample values and local file paths, and its layout differs slightly.
 */
package com.business.template.image.zj;

import com.business.template.SAIC_ID;
import com.business.template.image.DrwChapter2;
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
import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_H implements TemplateImage {
	/**
	 * Base64 text of an image that getImageData scales and draws at (225, 1200); it is set only by
	 * the two-argument init.
	 */
	private String ewm;
	/**
	 * Keyed by SAIC_ID constants; getImageData dereferences it directly, so a render before init
	 * fails into the outer catch and returns null.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Zero until getImageData has read the background; anything stored through the setters is
	 * replaced on the next render.
	 */
	private int height = 0;
	private int width = 0;
	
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
		this.idAndValueMap = idAndValueMap;
	}
	
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}
	
	@Override
	public String getImageData() {
		String s;
		System.out.println("总局Image-H");
		try {
			// A missing resource makes getResource return null, and the following toURI then
			// throws; the outer catch turns that into a null result.
			URL hdFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			// The File(URI) constructor accepts only hierarchical file: URIs, so the fonts must
			// resolve to plain files on disk rather than archive entries.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);
			Map<String, String> companyInfos = idAndValueMap;

			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/imag/zjbj_1200_new.jpg");

			String backgroundpict = dataFile.getPath();

			// The background is read straight from the URL, unlike the fonts, which need file
			// paths.
			BufferedImage img = ImageIO.read(dataFile);
			Graphics2D g = img.createGraphics();
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);

			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			// The five values above are read raw and may be null; from here on, values pass
			// through TemplateImageUtil.getValue.
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
			String fzrValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_FZR));
			String jycsValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_JYCS));
			String clrqValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_CLRQ));
			String ywfwValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_YWFW));
			String djjgValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_GSWZ));
			String ewmValue = ewm;
			// 注册号、统一社会信用代码及其他证号
			g.setColor(Color.BLACK);
			// Picks one of four layouts for the identifier block. A non-empty credit code wins.
			// Next comes the registration number alone at y 588, when both the tax and
			// organisation codes are empty. Otherwise the nested cases below apply.
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
				g.setFont(hd.deriveFont(25.0f));
				String zchlab = "统一社会信用代码";
				g.drawString(zchlab, 640, 560);
				g.setFont(st.deriveFont(22.0f));
				g.drawString(tyshxydaValue, 850, 560);
			} else if (!StringUtils.isNotEmpty(swdjzhValue)
					&& !StringUtils.isNotEmpty(zzjgdmValue)) {
				g.setFont(hd.deriveFont(35.0f));
				String zchlab = "注 册 号";
				g.drawString(zchlab, 644, 588);
				g.setFont(st.deriveFont(30.0f));
				g.drawString(zchValue, 800, 588);
			} else {
				// An organisation code longer than 23 characters is treated as a single
				// certificate number on one line at y 600, and the tax number is then not drawn at
				// all.
				if (StringUtils.isNotEmpty(zzjgdmValue)
						&& zzjgdmValue.length() > 23) {
					g.setFont(hd.deriveFont(30.0f));
					String zzjgdmLab = "证照编号：";
					g.drawString(zzjgdmLab, 510, 600);

					g.setFont(st.deriveFont(30.0f));
					g.drawString(zzjgdmValue, 670, 600);
				} else if (!StringUtils.isNotEmpty(swdjzhValue)) {
					// Reached when the organisation code is present but 23 characters or shorter
					// and the tax number is empty: two rows, at baselines 540 and 575.
					g.setFont(hd.deriveFont(35.0f));
					String zchlab = "注册号";
					TemplateImageUtil.writeLab(g, zchlab, 575, 785, 540, 35);
					g.setFont(st.deriveFont(30.0f));
					g.drawString(zchValue, 800, 540);

					g.setFont(hd.deriveFont(35.0f));
					String zzjgdmLab = "组织机构代码";
					TemplateImageUtil.writeLab(g, zzjgdmLab, 575, 785, 575, 35);
					g.setFont(st.deriveFont(30.0f));
					g.drawString(zzjgdmValue, 800, 575);
				} else if (-1 != swdjzhValue.indexOf("(国)")
						|| -1 != swdjzhValue.indexOf("(地)")) {
					// Tax numbers tagged (国) or (地) use a smaller 24pt layout whose rows stack
					// downward from 570.
					g.setFont(hd.deriveFont(24.0f));
					String zchlab = "注册号";
					TemplateImageUtil.writeLab(g, zchlab, 575, 767, 540, 24);
					g.setFont(st.deriveFont(24.0f));
					g.drawString(zchValue, 790, 540);

					// Vertical offset added to each following row; it grows by 30 for every label
					// drawn. For "A(国) B(地)", A is drawn at 570 and B at 600, and the organisation
					// code then lands at 630.
					int yup = 0;
					String swdjzh = swdjzhValue;
					String swdjzStrings[] = swdjzh.split(" ");
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}

					g.setFont(st.deriveFont(24.0f));
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
						// Matches any 国 character in the token, not only the tagged form. A token
						// containing both 国 and 地 produces two rows.
						if (swdjzStrings[i].indexOf("国") != -1) {
							g.setFont(hd.deriveFont(24.0f));
							String swlab = "税务登记证号(国)";
							g.drawString(swlab, 575, 570 + yup);
							g.setFont(st.deriveFont(24.0f));
							// replaceAll takes a regex, so the parentheses are escaped; only the
							// literal "(国)" tag is removed from the shown value.
							g.drawString(
									swdjzStrings[i].trim().replaceAll("\\(国\\)",
											""), 790, 570 + yup);
							yup += 30;
						}
						if (swdjzStrings[i].indexOf("地") != -1) {
							g.setFont(hd.deriveFont(24.0f));
							String swlab = "税务登记证号(地)";
							g.drawString(swlab, 575, 570 + yup);
							g.setFont(st.deriveFont(24.0f));
							g.drawString(
									swdjzStrings[i].trim().replaceAll("\\(地\\)",
											""), 790, 570 + yup);
							yup += 30;
						}
					}
					if (StringUtils.isNotEmpty(zzjgdmValue)) {
						g.setFont(hd.deriveFont(24.0f));
						String zzjgdmLab = "组织机构代码证号";
						g.drawString(zzjgdmLab, 575, 570 + yup);
						g.setFont(st.deriveFont(24.0f));
						g.drawString(zzjgdmValue, 790, 570 + yup);
					}
				} else {
					// Default layout: the registration number at 540, the organisation code at
					// 575, and the tax row at 610.
					g.setFont(hd.deriveFont(35.0f));
					String zchlab = "注册号";
					TemplateImageUtil.writeLab(g, zchlab, 575, 785, 540, 35);
					g.setFont(st.deriveFont(30.0f));
					g.drawString(zchValue, 800, 540);
					int yup = 0;
					if (StringUtils.isNotEmpty(zzjgdmValue)) {
						g.setFont(hd.deriveFont(35.0f));
						String zzjgdmLab = "组织机构代码";
						TemplateImageUtil.writeLab(g, zzjgdmLab, 575, 785, 575,
								35);

						g.setFont(st.deriveFont(30.0f));
						g.drawString(zzjgdmValue, 800, 575);
					} else {
						// Without an organisation code, the tax row moves up 35 pixels, from 610
						// to 575, so no blank row is left.
						yup = 35;
					}

					g.setFont(hd.deriveFont(35.0f));
					String swlab = "税务登记证号";
					TemplateImageUtil.writeLab(g, swlab, 575, 785, 610 - yup,
							35);
					g.setFont(st.deriveFont(30.0f));
					String swdjzh = swdjzhValue;
					// Only a string containing 国税 that splits on single spaces into more than two
					// parts is broken onto two smaller lines, at 597 and 623 minus yup. Anything
					// else is drawn whole at 610 minus yup.
					if (swdjzh.indexOf("国税") != -1) {
						String swdjzStrings[] = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i]
									+ "====");
						}

						// For example, "国税X 地税Y" splits into two parts and stays on one line; "国税X
						// 地税Y Z" splits into three and is drawn on two lines.
						if (swdjzStrings.length > 2) {
							g.setFont(st.deriveFont(24.0f));
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("====" + swdjzStrings[i]
										+ "====");
								if (swdjzStrings[i].indexOf("国税") != -1) {
									g.drawString(swdjzStrings[i].trim(), 800,
											597 - yup);
								}
								if (swdjzStrings[i].indexOf("地税") != -1) {
									g.drawString(swdjzStrings[i].trim(), 800,
											623 - yup);
								}
							}
						} else {
							g.drawString(swdjzh, 800, 610 - yup);
						}
					} else {
						g.drawString(swdjzh, 800, 610 - yup);
					}
				}
				g.setColor(Color.BLACK);
			}

			String bh = bhValue;
			// The number line at the top left is drawn only when a value exists.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18.0f));
				String bhlab = "编号";
				g.drawString(bhlab, 175, 300);
				g.setFont(st.deriveFont(18.0f));
				g.drawString(bh, 225, 300);
			}
			// Six label rows, 91 pixels apart from 675 to 1130, matched by value baselines at x
			// 510 below.
			g.setFont(hd.deriveFont(42.0f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);

			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766, 42);

			String zcxs = "经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 857, 42);

			String jyz = "负责人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 948, 42);

			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 1039, 42);

			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1130, 42);

			g.setFont(st.deriveFont(30.0f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// Graphics2D.drawString throws NullPointerException for a null string, which ends in a
			// null result, so every value drawn directly here must be non-null.
			g.drawString(lxValue, 510, 766);
			TemplateImageUtil.writeDz(g, jycsValue, st, 510, 857);
			// The font is restored after writeDz so that the following plain lines are drawn at
			// 30pt whatever font writeDz left on the context.
			g.setFont(st.deriveFont(30.0f));
			g.drawString(fzrValue, 510, 948);
			g.drawString(clrqValue, 510, 1039);
			TemplateImageUtil.writeJyfw(g, ywfwValue, st, 510, 1130);
			DrwChapter2 drwChapter = new DrwChapter2();
			// Receives the authority name, an empty second text, an anchor at (922, 1447) and the
			// font; the colour is reset to black afterwards for the date.
			drwChapter.DrwchapZj(g, djjgValue, "", 922, 1447, st);
			g.setColor(Color.BLACK);
			TemplateImageUtil.writeDjrqZj(g, st, djrqValue);
			g.setFont(st.deriveFont(21.0f));
			g.drawString(gswzValue, 300, 1632);
			
			// The overlay is skipped for empty text, the literal string "null", or text of 50
			// characters or fewer.
			if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO
						.read(new ByteArrayInputStream(ewmimgb));
				// Scales to a fixed width of 225 pixels and keeps the aspect ratio. A 200×200
				// source gives bs 1.125 and is drawn at 225×225.
				float bs = 225.0f / (float) imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200,
						(int) ((float) imaggewm.getWidth() * bs),
						(int) ((float) imaggewm.getHeight() * bs), null);
			}

			// Disposed before encoding so that no further drawing reaches the buffer.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			try {
				// If the JPEG write fails, the exception is only printed and backImg stays null
				// when it reaches the encoder.
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}

			BASE64Encoder encoder = new BASE64Encoder();
			s = encoder.encode(backImg);
		} catch (Exception e) {
			// Every failure in the render collapses to a printed stack trace and a null return, so
			// callers must check for null.
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Standalone render with fixed sample values. It reads the background from a local path,
	 * ignores init and the instance fields, and writes the JPEG to a local file.
	 */
	public static void main(String[] args) {
		// Base64 text used below as the overlay image.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBBAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("总局Image-H");
		
		
		long beginTime = System.currentTimeMillis();
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");
			
			// Unlike getImageData, the background here is read from a fixed file path.
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);

			// 税务登记证号
			String swdjzhValue = "440115327601916";
			// 组织机构代码
			String zzjgdmValue = "L5982687-0";
			// 注册号
			String zchValue = "440110600134506";
			// 编号
			String bhValue = "外S1002015001723";
			// 公司名称
			String mcValue = "示例商贸企业";
			// 公司类型
			String lxValue = "有限责任公司（台港澳法人独资）";
			// 负责人
			String fzrValue = "张三";
			// 经营场所
			String jycsValue = "示例省示例市示例路1号";
			// 成立日期
			String clrqValue = "2013年10月31日";
			// 业务范围
			String ywfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml;
			String djjgValue = "广州市工商行政管理局南沙分局";
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";
			// Only two layouts exist here, selected by whether a tax number is given; there is no
			// credit-code or long-code case.
			if (StringUtils.isNotEmpty(swdjzhValue)) {
				g.setFont(hd.deriveFont(35.0f));
				String zchlab = "注 册 号";
				g.drawString(zchlab, 644, 540);
				
				String zzjgdmLab = "组织机构代码证号";
				g.drawString(zzjgdmLab, 507, 575);
				
				String swlab = "税务登记证号";
				g.drawString(swlab, 575, 610);

				g.setFont(st.deriveFont(30.0f));
				g.drawString(zchValue, 800, 540);
				
				g.drawString(zzjgdmValue, 800, 575);
				
				String swdjzh = swdjzhValue;
				if (swdjzh.indexOf("国税") != -1) {
					String swdjzStrings[] = swdjzh.split(" ");

					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}

					if (swdjzStrings.length > 2) {
						g.setFont(st.deriveFont(24.0f));
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
							if (swdjzStrings[i].indexOf("国税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800, 597);
							}
							if (swdjzStrings[i].indexOf("地税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800, 623);
							}
						}
					} else {
						g.drawString(swdjzh, 800, 610);
					}
				} else {
					g.drawString(swdjzh, 800, 610);
				}
				g.setColor(Color.BLACK);
			} else {
				g.setFont(hd.deriveFont(35.0f));
				String zchlab = "注 册 号";
				g.drawString(zchlab, 644, 588);
				g.setFont(st.deriveFont(30.0f));
				g.drawString(zchValue, 800, 588);
			}
			
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18.0f));
				String bhlab = "编号";
				g.drawString(bhlab, 175, 300);
				g.setFont(st.deriveFont(18.0f));
				g.drawString(bh, 225, 300);
			} 
			g.setFont(hd.deriveFont(42.0f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675,42);
			
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766,42);
			
			String jyz = "负责人";
			// In this layout the 负责人 and 经营场所 rows are in the reverse order from getImageData.
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 857,42);

			String zcxs = "经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 948,42);
			
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 1039,42);
			
			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1130,42);
			
			g.setFont(st.deriveFont(30.0f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			g.drawString(lxValue, 510, 766);
			g.drawString(fzrValue, 510, 857);
			TemplateImageUtil.writeDz(g, jycsValue, st, 510, 948);
			g.setFont(st.deriveFont(30.0f));
			g.drawString(clrqValue, 510, 1039);
			TemplateImageUtil.writeJyfw(g, ywfwValue, st, 510, 1130);
			
			// Every whitespace character is stripped, so a date split across lines is drawn as one
			// unbroken string at (800, 1530).
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			g.setFont(st.deriveFont(21.0f));
			g.drawString(gswzValue, 270, 1630);
			
			// This path has no length or "null" check before decoding.
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO
						.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225.0f / (float) imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200,
						(int) ((float) imaggewm.getWidth() * bs),
						(int) ((float) imaggewm.getHeight() * bs), null);
			}
			
			DrwChapter2 drwChapter = new DrwChapter2();
			// Uses Drwchap at (890, 1445) and runs after the overlay, whereas getImageData calls
			// DrwchapZj before the overlay.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
			
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			
			byte[] backImg = baos.toByteArray();
			// Writes the raw JPEG bytes to a fixed local file; the Base64 result on the next lines
			// is computed and discarded.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-H.jpg"));
			
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			
			long endTime = System.currentTimeMillis();
			// Prints the elapsed rendering time in milliseconds.
			System.out.println(endTime - beginTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
