/*
 * Renders one company's certificate as a JPEG and returns it as Base64 text. getImageData loads
 * two fonts and a background image from the class path, then draws the company name, numbers and
 * address taken from the map stored by init. It stamps a seal image chosen by registration
 * authority and writes the registration date split into year, month and day. init must run before
 * getImageData. height and width hold the background size only after getImageData has read the
 * image. Any exception is printed and the method returns null.
 */
package com.business.template.image.hb;

import com.business.template.SAIC_ID;
import com.business.template.image.DrwChapter2;
import com.business.template.image.TemplateImage;
import com.business.template.image.zj.TemplateImageUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Encoder;

public class TemplateImage_J implements TemplateImage {

	private String ewm;
	private Map<String, String> idAndValueMap;

	/**
	 * Both stay 0 until getImageData reads the background image. The setters can change them, but
	 * the next getImageData call overwrites them with the image size.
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
		// The second argument is stored, but the rendering below reads only the map.
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		String json = null;
		System.out.println("总局Image-J");
		try {

			// 注册字体
			URL hdFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			// A resource that is not found gives a null URL, so toURI throws here and the method
			// returns null.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			// Only the SimSun font returned below is used for drawing.
			templateImageUtil.loadFontHd(hdFilePath);

			Font st = templateImageUtil.loadFontSt(stFilePath);

			// 企业信息
			Map<String, String> companyInfos = idAndValueMap;

			// 设置证件底图
			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/imag/jtdjz.jpg");
			String backgroundpict = new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			// 底图高度宽度
			height = img.getHeight();
			// These are assigned only after both fonts and the background have loaded, so a
			// failure earlier leaves the previous values.
			width = img.getWidth();

			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);

			// 企业名称
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			// 编号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);

			// 登记机关
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			// 登记日期
			String djrqValue = companyInfos.get(SAIC_ID.SAIC_DJRQ);

			// 名称
			String mgsmc = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSMC));
			// 地址
			String mgsdz = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSDZ));
			// 注册号
			String mgszch = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSZCH));

			// The name and the company name below go through writeMc at the same x (670) and
			// differ only in y (650 vs 780).
			g.setFont(st.deriveFont(48f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 670, 650);

			g.setFont(st.deriveFont(42f));
			// The registration number passes through getValue, while bhValue is drawn raw and only
			// when non-null. Drawing a null string throws, and the outer catch then turns that
			// into a null result.
			g.drawString(mgszch, 1620, 667);

			if (bhValue != null) {
				// The number is drawn 80 pixels above the registration number in the same column
				// (587 vs 667).
				g.drawString(bhValue, 1620, 587);
			}

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeMc(g, mgsmc, st, 670, 780);

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeDzDJZ(g, mgsdz, st, 670, 850);

			// 盖登记章
			ImageConfig imageConfig = new ImageConfig();
			// ImageConfig maps the registration-authority text to the seal image's file path.
			BufferedImage imgyc = ImageIO.read(new File(imageConfig
					.getImageUrl(djjgValue)));
			// This local width is the seal's target width and shadows the field, which keeps the
			// background width. For a 580x400 seal, higth = 400/580*290 = 200, so bsh = 200/400 =
			// 0.5 and bsw = 290/580 = 0.5, and the seal is drawn 290x200 at (1320, 960) with its
			// aspect ratio kept.
			float width = 290.0f;
			float imgW = imgyc.getWidth();
			float imgH = imgyc.getHeight();
			float higth = (imgH / imgW) * width;
			float bsh = (higth / imgyc.getHeight());
			float bsw = (width / imgyc.getWidth());
			g.drawImage(imgyc, 1320, 960, (int) (imgyc.getWidth() * bsw),
					(int) (imgyc.getHeight() * bsh), null);

			g.setFont(st.deriveFont(42f));
			g.setColor(Color.BLACK);
			// 日期切割
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			String djrqStrings[] = djrqValue.split("年");
			String djrqStrings1[] = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			// 加入年月日
			g.drawString(djrqStrings[0], 1410, 1200);
			g.drawString(djrqStrings1[0], 1540, 1200);
			g.drawString(day, 1630, 1200);

			// The graphics context is released before the image is encoded, so all drawing is
			// finished by then.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// A failed JPEG write is printed here and leaves backImg null, and the finally block
			// still closes the stream.
			try {
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}
			BASE64Encoder encoder = new BASE64Encoder();
			json = encoder.encode(backImg);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Runs the same layout with literal sample values and local file paths. It also draws the
	 * authority seal through DrwChapter2, uses a 32-point font for the date, writes the JPEG to a
	 * file and discards the Base64 text.
	 */
	public static void main(String[] args) {
		String backgroundpict = "G:\\pdf\\jtdjz.jpg";
		System.out.println("总局Image-J");
		try {

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();

			Font st = templateImageUtil.loadFontSt("g:/c/simsun.ttc");

			// 设置证件底图
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);

			String bhValue = "123456789012345";
			String mcValue = "XXXXXXXXXX";

			// 登记机关
			String djjgValue = "广州市工商行政管理局";
			// 登记日期
			String djrqValue = "XXXX年XX月XX日";

			// 名称
			String mgsmc = "XXXXXXXXXX";
			// 地址
			String mgsdz = "示例市示例区示例大道1号1楼(示例)";
			// 注册号
			String mgszch = "123456789012345";

			g.setFont(st.deriveFont(48f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 670, 650);

			g.setFont(st.deriveFont(42f));
			g.drawString(mgszch, 1620, 667);

			g.drawString(bhValue, 1620, 587);

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeMc(g, mgsmc, st, 670, 780);

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeDzDJZ(g, mgsdz, st, 670, 850);

			// The seal is drawn from the authority name at (1480, 1090), before the seal image is
			// placed over the same area.
			new DrwChapter2().DrwchapDJZ(g, djjgValue, "", 1480, 1090, st);

			String imagePath = "G:\\湖北工商\\猇亭局.gif";
			BufferedImage imgyc = ImageIO.read(new File(imagePath));
			float width = 290.0f;
			float imgW = imgyc.getWidth();
			float imgH = imgyc.getHeight();
			float higth = (imgH / imgW) * width;
			float bsh = (higth / imgyc.getHeight());
			float bsw = (width / imgyc.getWidth());
			g.drawImage(imgyc, 1320, 960, (int) (imgyc.getWidth() * bsw),
					(int) (imgyc.getHeight() * bsh), null);

			g.setFont(st.deriveFont(32f));
			g.setColor(Color.BLACK);
			// 日期切割
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			String djrqStrings[] = djrqValue.split("年");
			String djrqStrings1[] = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			// 加入年月日
			g.drawString(djrqStrings[0], 1410, 1200);
			g.drawString(djrqStrings1[0], 1540, 1200);
			g.drawString(day, 1630, 1200);

			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();

			FileCopyUtils.copy(backImg, new File("g:/pdf/jtdjz-test.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
