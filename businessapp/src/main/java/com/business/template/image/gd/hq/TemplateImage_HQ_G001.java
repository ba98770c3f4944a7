/*
 * Renders a second certificate-style layout. It loads two fonts and a background JPEG from the
 * class path, draws map values from init at fixed positions, and returns Base64-encoded JPEG text.
 * Compared with the sibling F001 layout, this one adds a SAIC_LX line, moves the name up to y
 * 515/545 and dates to y 1020, and chains several fallbacks for the place and person fields. init
 * must be called first, because getImageData reads the stored map without checking it. Height and
 * width are filled from the background during getImageData. Any exception is printed and gives a
 * null result.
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

public class TemplateImage_HQ_G001 implements TemplateImage {
	private String ewm;
	/**
	 * Stays 0 until getImageData overwrites it with the background height. Values from setHeight
	 * are replaced on every render.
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

			// A missing resource yields a null URL, and the toURI call then throws, so
			// getImageData returns null. Fonts and backgrounds must resolve to plain files on disk
			// for new File(URI) to work.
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
			String qylxValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
			String jycsValue = HqTemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_YYCS)); // 营业场所
			// A single space or any blank value moves on to SAIC_JYCS, then to SAIC_ZYJYCS. The
			// first non-blank of the three is drawn at y 635.
			if (jycsValue.equals(" ")
					|| StringUtils.isEmpty(jycsValue.trim())) {
				jycsValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_JYCS)); // 住所或经营场所
			}
			if (jycsValue.equals(" ")
					|| StringUtils.isEmpty(jycsValue.trim())) {
				jycsValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_ZYJYCS)); // 主营经营场所
			}

			// This entry is read without getValue, so a missing key gives null here. isEmpty
			// treats null and "" alike and falls back to SAIC_ZXSWHHR. A value of spaces only
			// passes that test, but the trimmed check below then falls back to SAIC_FDDBR.
			String tzrhzxswhhrValue = companyInfos.get(SAIC_ID.SAIC_TZR); // 投资人/合伙人/执行事务合伙人
			if (StringUtils.isEmpty(tzrhzxswhhrValue)) {
				tzrhzxswhhrValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_ZXSWHHR));
			}
			if (StringUtils.isEmpty(tzrhzxswhhrValue.trim())) {
				tzrhzxswhhrValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_FDDBR));
			}
			// Only SAIC_CLRQ is read for this line, with no fallback.
			String clrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_CLRQ));
			String djrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_DJRQ));

			String tyshxydm = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_TYSHXYDM));

			String imgurl = "resources/imag/HQ-G001-1170.jpg";
			// A non-blank credit code selects the -new background. The same test later decides
			// which number block is drawn and whether the name wraps at 32 or 12 chars.
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				imgurl = "resources/imag/HQ-G001-1170-new.jpg";
			}
			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource(imgurl);
			String backgroundpict = new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();
			// 取背景图片的高宽
			height = img.getHeight();
			width = img.getWidth();
			// All text is drawn in RGB(90,91,86).
			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			// With a credit code it alone is drawn at (1155, 463). Otherwise SAIC_ZCH is drawn,
			// and the tax and organisation numbers with their hd-font labels at x 967 are added
			// only when SAIC_SWDJZH is non-blank.
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(tyshxydm, 1155, 463);
			} else {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(zchValue, 1165, 460);
				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					g.setFont(st.deriveFont(30.0F));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);
					g.setFont(hd.deriveFont(30.0F));
					g.drawString("税务登记证号", 967, 520);
					g.drawString("组织机构代码 ", 967, 490);
				}
			}
			g.setFont(st.deriveFont(30.0F));
			/* 公司名称 */
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				String qymc = qymcValue;
				// With a credit code the name wraps after 32 chars. For example, a 35-char name
				// draws 32 chars at y 515 and 3 at y 545. Only two lines are drawn.
				if (qymc.length() > 32) {
					g.drawString(qymc.substring(0, 32), 540, 515);
					g.drawString(
							qymc.substring(32,
									qymc.length()),
							540, 545);
				} else {
					g.drawString(qymc, 540, 515);
				}
			} else {
				String qymc = qymcValue;
				// Without a credit code the name wraps after 12 chars. The 16-char sample name in
				// main becomes 12 chars at y 515 and 4 at y 545.
				if (qymc.length() > 12) {
					g.drawString(qymc.substring(0, 12), 540, 515);
					g.drawString(
							qymc.substring(12,
									qymc.length()),
							540, 545);
				} else {
					g.drawString(qymc, 540, 515);
				}
			}


			// The SAIC_LX value fills the line at y 575, just below the name's second line.
			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);

			g.drawString(jycsValue, 540, 635);
			g.drawString(tzrhzxswhhrValue, 540, 690);
			g.drawString(clrqValue, 540, 750);
			g.setFont(st.deriveFont(30.0F));
			// The same date split as in the sibling layout: 2014年9月23日 gives 2014, 9 and 23, drawn
			// at x 1125, 1250 and 1350 on y 1020. Missing 年 or 月 makes the indexing throw, and the
			// method returns null.
			String djrq = djrqValue;
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");

			g.drawString(djrqStrings[0], 1125, 1020);
			g.drawString(djrqStrings1[0], 1250, 1020);
			g.drawString(day, 1350, 1020);

			// The graphics context is disposed before encoding, and the drawing stays in img.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The JPEG bytes are built in memory and Base64-encoded for the caller.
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
	 * Standalone run with disk paths and sample values. It draws the same layout and writes the
	 * JPEG to a file. The name wrap width with a credit code is 26 here.
	 */
	public static void main(String[] args) {
		try {
			String backgroundpict = "c:/HQ-G001-1170-new.jpg";
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");

			String zchValue = "440003000012345";
			String swdjzValue = "000000000000000";
			String zzjgdmValue = "00000000-0";
			String qymcValue = "甲乙丙丁示例演示测试样本单位名称";
			String qylxValue = "分公司";
			String jycsValue = "演示市样本区示例路100号";
			String tzrhzxswhhrValue = "XXX";
			String clrqValue = "2013年10月31日";
			String djrqValue = "2014年9月23日";
			String tyshxydm = "440440003000012345";
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(tyshxydm, 1155, 463);
			} else {
				g.setFont(st.deriveFont(30.0F));
				g.drawString(zchValue, 1165, 460);
				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					g.setFont(st.deriveFont(30.0F));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);
					g.setFont(hd.deriveFont(30.0F));
					g.drawString("税务登记证号", 967, 520);
					g.drawString("组织机构代码 ", 967, 490);
				}
			}
			g.setFont(st.deriveFont(30.0F));
			/* 公司名称 */
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				String qymc = qymcValue;
				if (qymc.length() > 26) {
					g.drawString(qymc.substring(0, 26), 540, 515);
					g.drawString(qymc.substring(26, qymc.length()), 540, 545);
				} else {
					g.drawString(qymc, 540, 515);
				}
			} else {
				String qymc = qymcValue;
				if (qymc.length() > 12) {
					g.drawString(qymc.substring(0, 12), 540, 515);
					g.drawString(qymc.substring(12, qymc.length()), 540, 545);
				} else {
					g.drawString(qymc, 540, 515);
				}
			}

			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);

			g.drawString(jycsValue, 540, 635);
			g.drawString(tzrhzxswhhrValue, 540, 690);
			g.drawString(clrqValue, 540, 750);
			g.setFont(st.deriveFont(30.0F));
			String djrq = djrqValue;
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");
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
			FileCopyUtils.copy(bytes, new File("C:/hq_G001_ZZ.jpg"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
