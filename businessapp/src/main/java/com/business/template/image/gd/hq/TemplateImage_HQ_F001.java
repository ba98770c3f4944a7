/*
 * Renders one certificate-style image. It loads two fonts and a background JPEG from the class
 * path, draws values from the map given to init at fixed pixel positions, and returns the result
 * as Base64-encoded JPEG text. init must run before getImageData, because getImageData reads the
 * stored map directly. Whether the SAIC_TYSHXYDM value is blank decides which background is used,
 * which number block is drawn and how the name wraps. getHeight and getWidth report the background
 * size only after getImageData has read it. Any exception makes getImageData print the trace and
 * return null.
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

public class TemplateImage_HQ_F001 implements TemplateImage {
	private String ewm;
	/**
	 * Stays 0 until getImageData runs, and each render overwrites it with the background's size,
	 * including any value set through the setters.
	 */
	private int height = 0;
	private int width = 0;

	public String getStyle() {
		return "H";
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	private Map<String, String> idAndValueMap;

	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = null;
	}

	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	public String getImageData() {
		try {

			// The resource URL is turned into a file path, so fonts and backgrounds must be
			// plain files on disk. A missing resource gives null here. The exception that follows
			// is caught below, and the method returns null.
			URL hdFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			Font hd = HqTemplateImageUtil.loadFont(hdFilePath);
			Font st = HqTemplateImageUtil.loadFont(stFilePath);

			Map<String, String> companyInfos = idAndValueMap;

			String zchValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_ZCH));

			String swdjzValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_SWDJZH));

			String zzjgdmValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));

			String qymcValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_MC));

			String jycsValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));

			String jyzValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_JYZ));
			// A value that trims to empty falls back to the SAIC_FDDBR entry, so the line at y 700
			// shows the SAIC_JYZ value when present and SAIC_FDDBR otherwise.
			if (StringUtils.isEmpty(jyzValue.trim())) {
				jyzValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_FDDBR));
			}

			String clrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_KYRQ));
			// SAIC_KYRQ is preferred, and SAIC_CLRQ is read only when it trims to empty.
			if (StringUtils.isEmpty(clrqValue.trim())) {
				clrqValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_CLRQ));
			}
			String djrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_DJRQ));
			String tyshxydm = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_TYSHXYDM));

			String imgurl = "resources/imag/HQ-F001-1170.jpg";
			// A non-blank SAIC_TYSHXYDM selects the -new background. The same test later picks the
			// number block and the name wrap width, so both must match that image's layout.
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				imgurl = "resources/imag/HQ-F001-1170-new.jpg";
			}
			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource(imgurl);
			String backgroundpict = new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();
			// 取背景图片的高宽
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);
			// All text below is drawn in RGB(90,91,86).
			g.setColor(new Color(90, 91, 86));

			// With a credit code only that value is drawn. Otherwise SAIC_ZCH is drawn, and the
			// SAIC_SWDJZH and SAIC_ZZJGDM values with their two labels are added only when
			// SAIC_SWDJZH is non-blank.
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(tyshxydm, 1155, 462);
			} else {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(zchValue, 1165, 460);
				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					g.setFont(st.deriveFont(30.0F));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);
					// The hd font is used only for these two fixed labels, and the st font is set
					// again right after this block.
					g.setFont(hd.deriveFont(30.0F));
					g.drawString("税务登记证号", 969, 520);
					g.drawString("组织机构代码 ", 969, 490);
				}
			}
			g.setFont(st.deriveFont(30.0F));
			/* 公司名称 */
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				String qymc = qymcValue;
				if (qymc.length() > 32) {
					g.drawString(qymc.substring(0, 32), 540, 575);
					g.drawString(
							qymc.substring(32,
									qymc.length()),
							540, 605);
				} else {
					g.drawString(qymc, 540, 575);
				}
			} else {
				String qymc = qymcValue;
				// Without a credit code the first line holds only 12 chars, so a 16-char name
				// splits into 12 + 4.
				if (qymc.length() > 12) {
					g.drawString(qymc.substring(0, 12), 540, 575);
					g.drawString(
							qymc.substring(12,
									qymc.length()),
							540, 605);
				} else {
					g.drawString(qymc, 540, 575);
				}
			}


			g.drawString(jycsValue, 540, 635);
			g.drawString(jyzValue, 540, 700);

			g.drawString(clrqValue, 540, 765);

			String djrq = djrqValue;
			// Whitespace is stripped, then the text is split on 年 and 月. For example, 2014年9月23日
			// gives year 2014, month 9, and 23日, which becomes day 23 once 日 is removed. A value
			// lacking either character makes the array indexing throw, which the catch turns into
			// a null result.
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");

			g.drawString(djrqStrings[0], 1125, 1025);
			g.drawString(djrqStrings1[0], 1250, 1025);
			g.drawString(day, 1350, 1025);

			// The graphics context is released before encoding, and the drawn pixels remain in
			// img.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The JPEG is written to memory, and the bytes are then Base64-encoded into the
			// returned string.
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();
			return encoder.encode(backImg);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Standalone rendering run with hard-coded disk paths and sample values. It draws the same
	 * layout as getImageData but writes the JPEG to a file instead of returning Base64. Here the
	 * name wraps at 26 chars when a credit code is present.
	 */
	public static void main(String[] args) {
		try {
			String backgroundpict = "c:/HQ-F001-1170-new.jpg";

			Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");

			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			String zchValue = "440003000012345";
			String swdjzValue = "000000000000000";
			String zzjgdmValue = "00000000-0";
			String qymcValue = "甲乙丙丁示例演示测试样本单位名称";
			String jycsValue = "演示市样本区示例路100号";
			String jyzValue = "XXX";
			String clrqValue = "2013年10月31日";
			String djrqValue = "2014年9月23日";
			String tyshxydm = "440440003000012345";

			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(tyshxydm, 1155, 462);
			} else {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(zchValue, 1165, 460);
				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					g.setFont(st.deriveFont(30.0F));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);
					g.setFont(hd.deriveFont(30.0F));
					g.drawString("税务登记证号", 969, 520);
					g.drawString("组织机构代码 ", 969, 490);
				}
			}
			g.setFont(st.deriveFont(30.0F));
			/* 公司名称 */
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				String qymc = qymcValue;
				if (qymc.length() > 26) {
					g.drawString(qymc.substring(0, 26), 540, 575);
					g.drawString(qymc.substring(26, qymc.length()), 540, 605);
				} else {
					g.drawString(qymc, 540, 575);
				}
			} else {
				String qymc = qymcValue;
				if (qymc.length() > 12) {
					g.drawString(qymc.substring(0, 12), 540, 575);
					g.drawString(qymc.substring(12, qymc.length()), 540, 605);
				} else {
					g.drawString(qymc, 540, 575);
				}
			}

			g.drawString(jycsValue, 540, 635);
			g.drawString(jyzValue, 540, 700);

			g.drawString(clrqValue, 540, 765);

			String djrq = djrqValue;
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");

			g.drawString(djrqStrings[0], 1125, 1025);
			g.drawString(djrqStrings1[0], 1250, 1025);
			g.drawString(day, 1350, 1025);

			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] bytes = baos.toByteArray();
			FileCopyUtils.copy(bytes, new File("C:/hq_F001_ZZ.jpg"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String stringcode = "   1231 ";
		System.out.println(stringcode);
		stringcode = stringcode.trim();
		System.out.println(stringcode);
	}
}
