/*
 * Renders a company registration image: it loads two fonts and a background JPEG from the
 * classpath, draws the values from the map given to init at fixed pixel positions, and returns the
 * re-encoded JPEG as a Base64 string. init must be called before getImageData, because
 * getImageData reads the stored map. getImageData also records the background's size in height and
 * width, so getHeight and getWidth report zero until a render gets that far, unless the setters
 * were used. main draws the same layout with fixed sample values and writes the result to a file
 * on disk.
 */
package com.business.template.image;

import com.business.template.SAIC_ID;
import com.business.template.image.gd.hq.HqTemplateImageUtil;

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

public class TemplateImage_HQ_G002 implements TemplateImage {

	private String ewm;
	private Map<String, String> idAndValueMap;
	/**
	 * Filled from the background image's pixel size during getImageData; they start at zero.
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
		// Clears any value left by an earlier two-argument init, so it does not carry over into
		// this use.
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
			// The resource URL is turned into a file path through toURI, so this works only when
			// the resource sits on the file system. A missing resource gives a null URL, and the
			// resulting exception is caught below, so the method returns null.
			URL file = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(file.toURI()).getPath();
			URL file1 = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");
			String fzFilePath = new File(file1.toURI()).getPath();
			Font hd = HqTemplateImageUtil.loadFont(hdFilePath);
			Font st = HqTemplateImageUtil.loadFont(fzFilePath);

			Map<String, String> companyInfos = idAndValueMap;
			URL file2 = Thread.currentThread().getContextClassLoader()
					.getResource("resources/imag/HQ-G002.jpg");
			String backgroundpict = new File(file2.toURI()).getPath();

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// Recorded here so that getHeight and getWidth match the template that was actually
			// drawn.
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);
			// This replaces the black set just above, so all text is drawn in this grey.
			g.setColor(new Color(0x5A, 0x5B, 0x56));

			String zchValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_ZCH));// 注册号
			String swdjzValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_SWDJZH));// 税务登记证号
			String zzjgdmValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_ZZJGDM));// 组织机构代码
			String qymcValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_MC));// 企业名称
			String qylxValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_LX));// 类型
			String jycsValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_JYCS));// 经营场所
			String fzrValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_FZR));// 负责人
			String clrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_CLRQ));// 成立日期
			String djrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_DJRQ));// 登记日期

			g.setFont(st.deriveFont(30f));
			g.drawString(zchValue, 1165, 460);
			
			// The tax registration and organization code rows, both their values and their labels,
			// are drawn only when the tax number is not empty; otherwise that area keeps the
			// background as it is.
			if (StringUtils.isNotEmpty(swdjzValue)) {
				g.setFont(st.deriveFont(30f));
				g.drawString(swdjzValue, 1165, 520);
				g.drawString(zzjgdmValue, 1165, 490);
				g.setFont(hd.deriveFont(30f));
				g.drawString("税务登记证号", 969, 520);
				g.drawString("组织机构代码 ", 969, 490);
			}
			g.setFont(st.deriveFont(30f));
			String qymc = qymcValue;
			// Names longer than 12 characters are split into two lines at y 515 and 545; shorter
			// names sit once at y 523, between them. For example, a 15-character name puts
			// characters 0 to 11 on the first line and 12 to 14 on the second.
			if (qymc.length() > 12) {
				g.drawString(qymc.substring(0, 12), 540, 515);
				g.drawString(qymc.substring(12, qymc.length()), 540, 545);
			} else {
				g.drawString(qymc, 540, 523);
			}
			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);

			g.drawString(jycsValue, 540, 635);
			g.drawString(fzrValue, 540, 694);
			g.drawString(clrqValue, 540, 754);
			g.setFont(st.deriveFont(30f));

			// 去掉空白后按年、月、日拆分登记日期
			String djrq = djrqValue;
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");

			// After whitespace is removed, the date must contain both 年 and 月; otherwise the index
			// [1] below throws, the exception is caught, and the method returns null. For example,
			// "2014年9月23日" splits into "2014", then "9" and "23日".
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			// The escaped character is not a letter, so the regex matches 日 literally; "23日"
			// becomes "23".
			day = day.replaceAll("\\日", "");
			// Year, month and day are drawn separately at x 1125, 1250 and 1350 on one baseline,
			// into the gaps of the printed date on the template.
			g.drawString(djrqStrings[0], 1125, 1020);
			g.drawString(djrqStrings1[0], 1250, 1020);
			g.drawString(day, 1350, 1020);
			// The graphics context is released before encoding, so all drawing is done by the time
			// the JPEG is written.
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			BASE64Encoder encoder = new BASE64Encoder();
			
			return encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				
				return null;
			} catch (Exception e1) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * 测试代码用
	 */
	public static void main(String[] args) {
		try {

			// Uses fixed local file paths and sample values in place of the classpath resources
			// and the map. It writes the JPEG to disk so the layout can be checked by eye.
			String backgroundpict = "c:/HQ-G002-1170.jpg";

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");

			g.setColor(Color.BLACK);
			g.setColor(new Color(0x5A, 0x5B, 0x56));

			String zchValue = "440003000012345";
			String swdjzValue = "000000000000000";
			String zzjgdmValue = "00000000-0";
			String qymcValue = "测试样例科技发展集团第一营业部";
			String qylxValue = "分公司";
			String jycsValue = "示例市测试区样板路8号模拟大厦808室";
			String fzrValue = "XXX";
			String clrqValue = "2013年10月31日";
			String djrqValue = "2014年9月23日";

			g.setFont(st.deriveFont(30f));
			g.drawString(zchValue, 1165, 460);
			
			if (StringUtils.isNotEmpty(swdjzValue)) {
				g.setFont(st.deriveFont(30f));
				g.drawString(swdjzValue, 1165, 520);
				g.drawString(zzjgdmValue, 1165, 490);
				g.setFont(hd.deriveFont(30f));
				g.drawString("税务登记证号", 969, 520);
				g.drawString("组织机构代码 ", 969, 490);
			}
			g.setFont(st.deriveFont(30f));
			String qymc = qymcValue;
			if (qymc.length() > 12) {
				g.drawString(qymc.substring(0, 12), 540, 515);
				g.drawString(qymc.substring(12, qymc.length()), 540, 545);
			} else {
				g.drawString(qymc, 540, 523);
			}
			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);

			g.drawString(jycsValue, 540, 635);
			g.drawString(fzrValue, 540, 694);
			g.drawString(clrqValue, 540, 754);
			g.setFont(st.deriveFont(30f));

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

			FileCopyUtils.copy(bytes, new File("C:/hq_G002_ZZ.jpg"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
