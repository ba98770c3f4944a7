/*
 * Renders a certificate-style image. It loads a background JPEG and two TrueType fonts from the
 * class path, then draws company fields from the init map onto the image at fixed pixel positions.
 * It also stamps the registration authority seal and splits the registration date into year, month
 * and day. getImageData reads idAndValueMap directly, so init must be called first, and it
 * overwrites height and width with the background's size. The result is the image re-encoded as
 * JPEG in Base64 text, or null if any step throws.
 */
package com.business.template.image.zj;

import com.business.template.SAIC_ID;
import com.business.template.image.DrwChapter2;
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

import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Encoder;

public class TemplateImage_J implements TemplateImage {

	public String getStyle() {
		return "";
	}

	/**
	 * Field values keyed by SAIC_ID constants; both init overloads set this field and getImageData
	 * reads it.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Stays zero until a setter is called or getImageData replaces both height and width with the
	 * background image's pixel size.
	 */
	private int height = 0;
	private int width = 0;

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
	}

	private String ewm;

	/**
	 * Sets the same field as the one-argument init and also keeps ewm for this instance.
	 */
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	public String getImageData() {

		System.out.println("总局Image-J");
		String s = null;
		try {
			URL HDFileUrl = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			// File(URI) only accepts a file: URI, so each font must exist as a plain file on disk.
			// A resource packed in a jar or a missing one (null URL) throws here, and the method
			// then returns null.
			String fontHdPath = new File(HDFileUrl.toURI()).getPath();
			URL STFileUrl = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");
			String fontStPath = new File(STFileUrl.toURI()).getPath();
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			templateImageUtil.loadFontHd(fontHdPath);
			Font st = templateImageUtil.loadFontSt(fontStPath);
			Map<String, String> companyInfos = idAndValueMap;
			URL data5450URL = Thread.currentThread().getContextClassLoader()
					.getResource("resources/imag/jtdjz.jpg");

			String backgroundpict = data5450URL.getPath();
			BufferedImage img = ImageIO.read(data5450URL);
			this.height = img.getHeight();
			this.width = img.getWidth();
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String djjgValue = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = companyInfos.get(SAIC_ID.SAIC_DJRQ);
			String mgsmc = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_MGSMC));
			String mgsdz = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_MGSDZ));
			String mgszch = TemplateImageUtil
					.getValue(companyInfos.get(SAIC_ID.SAIC_MGSZCH));

			// Name and address lines use 48pt and the registration numbers 42pt. Every y
			// coordinate passed to drawString is a text baseline, not a top edge.
			g.setFont(st.deriveFont(48f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 670, 650);//mc
			
			  g.setFont(st.deriveFont(42f)); 
			  g.drawString(mgszch, 1620, 667);//mgszch

			g.drawString(bhValue, 1620, 587);//bh

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeMc(g, mgsmc, st, 670, 780);//mgsmc

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeDzDJZ(g, mgsdz, st, 670, 850);//mgsdz

		
			// 盖登记机关章
			DrwChapter2 drwtemp = new DrwChapter2();
			// The seal is drawn with the same Graphics2D, so the font and colour are set again
			// right after it, before the date is written.
			drwtemp.DrwchapDJZ(g, djjgValue, "", 1480, 1090, st);
		
			//盖登记日期
			//登记日期
			g.setFont(st.deriveFont(42f));
			g.setColor(Color.BLACK);
		
        	 // The date must look like "XXXX年XX月XX日". With whitespace removed, splitting on 年
        	 // gives ["XXXX", "XX月XX日"], splitting the rest on 月 gives ["XX", "XX日"], and
        	 // stripping 日 leaves "XX". A value without 年 or 月 throws an index error, and a null
        	 // value throws NullPointerException. Both land in the outer catch, so the method
        	 // returns null.
        	 djrqValue=djrqValue.replaceAll("\\r", "");
        	 djrqValue=djrqValue.replaceAll("\\n", "");
        	 djrqValue=djrqValue.replaceAll("\\s", "");
        	 String[] djrqStrings = djrqValue.split("年");
        	 String[] djrqStrings1 = djrqStrings[1].split("月");
        	 String day = djrqStrings1[1];
        	 day = day.replaceAll("\\日", "");
        	 
        	  
        	 // Year, month and day share the 1200 baseline at fixed x positions 1410, 1540 and
        	 // 1630.
        	 g.drawString(djrqStrings[0], 1410, 1200);
      	     g.drawString(djrqStrings1[0], 1540, 1200);
      	     g.drawString(day, 1630, 1200);

			// Drawing is finished here, and the graphics context is released before the image is
			// encoded.
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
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
			// sun.misc.BASE64Encoder breaks its output into lines, so the returned text contains
			// line separators.
			s = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Manual render that reads the background from a fixed local path and draws placeholder values
	 * in the same layout as getImageData, except that the date is drawn at 32pt. The JPEG is then
	 * written to a file instead of being returned.
	 */
	public static void main(String[] args) {
		String backgroundpict = "G:\\pdf\\jtdjz.jpg";

		System.out.println("总局Image-J");
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			String bhValue = "440000000000000";
			String mcValue = "XXXXXXXXXX";
			String djjgValue = "广州市工商行政管理局";
			String djrqValue = "XXXX年XX月XX日";
			String mgsmc = "XXXXXXXXXX";
			String mgsdz = "示例市示例区示例路1号1楼101室(仅限办公用途)";
			String mgszch = "440000000000000";
			
			 g.setFont(st.deriveFont(48f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 670, 650);//mc
			
			  g.setFont(st.deriveFont(42f)); 
			  g.drawString(mgszch, 1620, 667);//mgszch

			g.drawString(bhValue, 1620, 587);//bh

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeMc(g, mgsmc, st, 670, 780);//mgsmc

			g.setFont(st.deriveFont(48f));
			TemplateImageUtil.writeDzDJZ(g, mgsdz, st, 670, 850);//mgsdz

		
			// 盖登记机关章
			DrwChapter2 drwtemp = new DrwChapter2();
			drwtemp.DrwchapDJZ(g, djjgValue, "", 1480, 1090, st);
		
			//盖登记日期
			//登记日期
			g.setFont(st.deriveFont(32f));
			g.setColor(Color.BLACK);
		
        	 djrqValue=djrqValue.replaceAll("\\r", "");
        	 djrqValue=djrqValue.replaceAll("\\n", "");
        	 djrqValue=djrqValue.replaceAll("\\s", "");
        	 String[] djrqStrings = djrqValue.split("年");
        	 String[] djrqStrings1 = djrqStrings[1].split("月");
        	 String day = djrqStrings1[1];
        	 day = day.replaceAll("\\日", "");
        	 
        	  
        	 g.drawString(djrqStrings[0], 1410, 1200);
      	     g.drawString(djrqStrings1[0], 1540, 1200);
      	     g.drawString(day, 1630, 1200);

			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			// Spring's FileCopyUtils writes the encoded JPEG bytes to that file.
			FileCopyUtils.copy(backImg, new java.io.File(
					"g:/pdf/jtdjz-test.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
