/*
 * Renders a registration-certificate style image and returns it as Base64 JPEG text. It loads two
 * fonts from the classpath and reads a background picture. It then draws fixed labels and values
 * from the map passed to init, optionally scales a Base64 QR image onto the page and hands the
 * authority text to DrwChapter. init must run before getImageData, which reads the stored map and
 * QR string. Each render overwrites height and width with the background's size, so the getters
 * return 0 until the first successful render, and any exception makes the result null.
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

public class TemplateImage_B implements TemplateImage {
	private Map<String, String> idAndValueMap;
	
	/**
	 * Base64 image data for the QR code; null after the one-argument init, and a null or empty
	 * value skips the QR drawing.
	 */
	private String ewm;
	/**
	 * Start at 0 and are replaced by the background's dimensions on each render, so values given
	 * through the setters last only until the next getImageData.
	 */
	private int height = 0;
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
		this.idAndValueMap = idAndValueMap;
		// Clearing ewm keeps a QR code from an earlier two-argument init from being drawn again.
		this.ewm = null;
	}
	
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}
	
	@Override
	public String getImageData() {

		System.out.println("总局Image-B");

		String s = "";
		
		try {
			// new File(URI) accepts only file: URIs, so a font packed inside a jar throws here; a
			// missing resource gives a null URL and a NullPointerException. Either way the catch
			// returns null.
			URL hdfile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdfontpath = new File(hdfile.toURI()).getPath();

			URL stfile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stfontpath = new File(stfile.toURI()).getPath();

			Font hd = TemplateImageUtil.loadFont(hdfontpath);
			Font st = TemplateImageUtil.loadFont(stfontpath);

			Map<String, String> companyInfos = idAndValueMap;

			URL datafile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/kb.jpg");
			String backgroundpict = datafile.getPath();

			// The image is drawn on in place, and the whole picture is what gets encoded at the
			// end.
			BufferedImage img = ImageIO.read(datafile);
			Graphics2D g = img.createGraphics();

			height = img.getHeight();
			width = img.getWidth();

			g.setColor(Color.BLACK);

			String yszValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String dmValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			if (StringUtils.isEmpty(zsValue)) {
				System.out.println("住所不能为空" + SAIC_ID.SAIC_ZS);
			}
			String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			if (StringUtils.isEmpty(fddbrValue)) {
				System.out.println("法定代表人不能为空" + SAIC_ID.SAIC_FDDBR);
			}
			String zczbValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZJ));
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ)); 
			String jyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYQX)); 
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ); 
			// The term always gets "至" plus an end: for a start value X with no QXZ entry the text
			// becomes "X至长期".
			if (StringUtils.isNotEmpty(qxzValue)) {
				jyqxVAlue += "至" + qxzValue;
			} else { 
				jyqxVAlue += "至" + "长期"; 
			}
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			// QR code image, Base64-encoded
			String ewmValue = ewm;
														 
			String djjgfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ)); 
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ)); 

			// Two header layouts: with a tax registration number, three label rows at y 1080, 1150
			// and 1220; without one, only the registration-number row at y 1175.
			if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_SWDJZH))) {
				g.setFont(hd.deriveFont(69f));
				g.drawString("注 册 号", 1288, 1080);
				g.drawString("组织机构代码证号", 1013, 1150);
				g.drawString("税务登记证号", 1150, 1220);
				g.setFont(st.deriveFont(60f));
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1080);
				g.drawString(dmValue, 1600, 1150);

				// The value is split on single spaces only when it mentions 国税. With more than two
				// pieces, each piece containing 国税 goes at y 1195 and each containing 地税 at y 1245
				// in 48pt. Otherwise the whole value stays on one 60pt line at 1220.
				if (yszValue.indexOf("国税") != -1) {
					String[] swdjzStrings = yszValue.split(" ");
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}
					if (swdjzStrings.length > 2) {
						g.setFont(st.deriveFont(48f));

						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");

							if (swdjzStrings[i].indexOf("国税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 1600, 1195);
							}
							if (swdjzStrings[i].indexOf("地税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 1600, 1245);
							}
						}
					} else {
						g.drawString(yszValue, 1600, 1220);
					}
				} else {
					g.drawString(yszValue, 1600, 1220);
				}
				g.setColor(Color.BLACK);
			} else {
				g.setFont(hd.deriveFont(69f));
				g.drawString("注 册 号", 1288, 1175);
				g.setFont(st.deriveFont(60f));
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1175);
			}

			String bh = companyInfos.get(SAIC_ID.SAIC_BH);
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(36f));
				g.drawString("编号", 350, 600);
				g.setFont(st.deriveFont(36f));
				g.drawString(companyInfos.get(SAIC_ID.SAIC_BH), 450, 600);
			}

			// Labels sit on rows 130 pixels apart, from 1350 to 2260, which match the baselines
			// the values below use.
			g.setFont(hd.deriveFont(81f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 450, 930, 1350, 81);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 450, 930, 1480, 81);
			String zcxs = "法定代表人";
			TemplateImageUtil.writeLab(g, zcxs, 450, 930, 1610, 81);
			String jycs = "注册资金";
			TemplateImageUtil.writeLab(g, jycs, 450, 930, 1740, 81);
			String jyz = "住所";
			TemplateImageUtil.writeLab(g, jyz, 450, 930, 1870, 81);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 450, 930, 2000, 81);
			String jyqx = "经营期限";
			TemplateImageUtil.writeLab(g, jyqx, 450, 930, 2130, 81);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 450, 930, 2260, 81);

			g.setFont(st.deriveFont(60f));
			String qymc = mcValue;
			// A missing name throws here and the render returns null. Longer names wrap at 16
			// characters per line, 60 pixels apart from y 1340. For 20 characters, jycslen is 1:
			// chars 0–16 go at 1340 and chars 16–20 at 1400. With exactly 32, a third pass draws
			// an empty string.
			if (qymc.length() < 17) {
				g.drawString(qymc, 1020, 1350);
			} else {
				int numlen = 16;
				int jycslen = qymc.length() / numlen;
				for (int i = 0; i <= jycslen; i++) {
					int max = numlen + i * numlen;
					if (max > qymc.length()) {
						g.drawString(qymc.substring(i * numlen + 0, qymc.length()), 1020, i * 60 + 1340);
					} else {
						g.drawString(qymc.substring(i * numlen + 0, max), 1020, i * 60 + 1340);
					}
				}
			}

			g.drawString(lxValue, 1020, 1480);
			g.drawString(fddbrValue, 1020, 1610);
			g.drawString(zczbValue, 1020, 1740);

			String jycString = zsValue;
			// Addresses of 17 to 23 characters fit one 42pt line. Shorter ones and those under 32
			// wrap at 16 characters in the current 60pt font. Anything of 32 or more wraps at 23
			// characters in 42pt with 50-pixel spacing. For 40 characters: 0–23 at 1860 and 23–40
			// at 1910.
			if (jycString.length() > 16 && jycString.length() < 24) {
				g.setFont(st.deriveFont(42f));
				g.drawString(jycString, 1020, 1870);
			} else if (jycString.length() < 32) {
				int numlen = 16;
				int jycslen = jycString.length() / numlen;
				for (int i = 0; i <= jycslen; i++) {
					int max = numlen + i * numlen;
					if (max > jycString.length()) {
						g.drawString(jycString.substring(i * numlen + 0, jycString.length()), 1020, i * 60 + 1860);
					} else {
						g.drawString(jycString.substring(i * numlen + 0, max), 1020, i * 60 + 1860);
					}
				}
			} else {
				int numlen = 23;
				int jycslen = jycString.length() / numlen;
				g.setFont(st.deriveFont(42f));
				for (int i = 0; i <= jycslen; i++) {
					int max = numlen + i * numlen;
					if (max > jycString.length()) {
						g.drawString(jycString.substring(i * numlen + 0, jycString.length()), 1020, i * 50 + 1860);
					} else {
						g.drawString(jycString.substring(i * numlen + 0, max), 1020, i * 50 + 1860);
					}
				}
			}
			// Resets the size, since two address branches leave the font at 42pt.
			g.setFont(st.deriveFont(60f));
			g.drawString(clrqValue, 1020, 2000);
			g.drawString(jyqxVAlue, 1020, 2130);

			String jyfw = jyfwValue;
			// Over 100 characters, the scope switches to 42pt with 23 per line. For 120 characters
			// that gives six lines, i from 0 to 5, the last holding chars 115–120 at y 2510.
			if (jyfw.length() > 100) {
				int numlen = 23;
				int jyfwlen = jyfw.length() / numlen;
				g.setFont(st.deriveFont(42f));

				for (int i = 0; i <= jyfwlen; i++) {
					int max = numlen + i * numlen;
					if (max > jyfw.length()) {
						g.drawString(jyfw.substring(i * numlen + 0, jyfw.length()), 1020, i * 50 + 2260);
					} else {
						g.drawString(jyfw.substring(i * numlen + 0, max), 1020, i * 50 + 2260);
					}
				}
			} else {
				int numlen = 16;
				int jyfwlen = jyfw.length() / numlen;
				g.setFont(st.deriveFont(60f));

				for (int i = 0; i <= jyfwlen; i++) {
					int max = numlen + i * numlen;
					if (max > jyfw.length()) {
						g.drawString(jyfw.substring(i * numlen + 0, jyfw.length()), 1020, i * 60 + 2260);
					} else {
						g.drawString(jyfw.substring(i * numlen + 0, max), 1020, i * 60 + 2260);
					}
				}
			}

			String djjg = djjgfwValue;
			
			g.setFont(st.deriveFont(60f));
			// All whitespace is removed so the date prints as one unbroken string at (1600, 3060).
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			
			g.drawString(djrqValue, 1600, 3060);

			g.setFont(st.deriveFont(42f));
			g.drawString(gswzValue, 580, 3300);

			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();

				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// Scales so the QR code is always drawn 450 pixels wide with its height kept in
				// proportion. A 150×150 code gives bs = 3.0 and is drawn 450×450 at (465, 2400).
				// Bytes that are not a readable image make ImageIO.read return null, and the
				// render fails with null.
				float bs = 450.0f / imaggewm.getWidth();
				g.drawImage(imaggewm, 465, 2400, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}
			DrwChapter drwChapter = new DrwChapter();
			// Runs after all text and the QR code, so whatever it draws lands on top of them.
			drwChapter.Drwchap(g, djjg, "", 1780, 2890, st);

			// All drawing must finish before this call, since the Graphics2D cannot be used
			// afterwards.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();
			// sun.misc.BASE64Encoder breaks its output into lines of 76 characters, so callers
			// receive text with embedded line breaks.
			s = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
			// null tells the caller that rendering failed; the only other trace of the failure is
			// the printed stack trace.
			s = null;
		}
		return s;
	}
}
