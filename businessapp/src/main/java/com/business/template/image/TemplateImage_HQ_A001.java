/*
 * Renders a filled-in certificate picture: getImageData loads two fonts and the HQ-A001 background
 * from the classpath, draws entries of the map passed to init at fixed pixel positions, and
 * returns the JPEG bytes as Base64 text. init must run before getImageData, which reads the stored
 * map, and getImageData also stores the background's pixel size in height and width for the
 * getters. Any failure while rendering is printed and yields null.
 */
package com.business.template.image;

import com.business.template.SAIC_ID;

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

import sun.misc.BASE64Encoder;

public class TemplateImage_HQ_A001 implements TemplateImage {

	/**
	 * 二维码数据
	 */
	private String ewm;
	/**
	 * 模板中替换变量Map
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * 图片的高度
	 */
	private int height = 0;
	/**
	 * 图片的宽度
	 */
	private int width = 0;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.business.template.image.TemplateImage#getStyle()
	 */
	public String getStyle() {

		return "H";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.business.template.image.TemplateImage#getHeight()
	 */
	public int getHeight() {
		// Stays 0 until getImageData has read the background, unless setHeight was called;
		// getWidth behaves the same way.
		return height;
	}

	/**
	 * @param height
	 *            要设置的 height
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            要设置的 width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.business.template.image.TemplateImage#init(java.util.Map)
	 */
	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
		// Clears a value left by the two-argument init when an instance is reused.
		this.ewm = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.business.template.image.TemplateImage#init(java.util.Map,
	 * java.lang.String)
	 */
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	/**
	 * 获取模板数据并动态填充，返回base64字符串
	 * 
	 * @return String
	 * @see TemplateImage#getImageData()
	 */
	public String getImageData() {
		String s = null;
		try {
			// 椭黑字体路径
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// new File(URI) accepts only file: URIs, so each resource must resolve to a plain file
			// on disk; a missing resource gives a null URL, and the exception thrown here ends in
			// a null result.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			Font hd = TemplateImageUtil.loadFont(hdFilePath);
			Font st = TemplateImageUtil.loadFont(stFilePath);
			Map<String, String> companyInfos = this.idAndValueMap;
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/HQ-A001.jpg");
			String backgroundpict = new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			height = img.getHeight();
			width = img.getWidth();
			// 设置字体颜色
			g.setColor(Color.BLACK);
			// 设置字体
			g.setFont(st.deriveFont(60f));
			// 文字加载到图片上 纵向从上往下加 前两个参数 x y轴的位置（单位为像素）
			g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 2330, 920); // 注册号

			// The label and its value are drawn only for a non-null, non-empty code; switching
			// back to st after the label keeps the value in the body font.
			if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_ZZJGDM))) {
				g.setFont(hd.deriveFont(60f));
				g.drawString("组织机构代码 ", 1938, 980);
				g.setFont(st.deriveFont(60f));
				g.drawString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM), 2330, 980); // 组织机构代码
			}

			if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_SWDJZH))) {
				g.setFont(hd.deriveFont(60f));
				g.drawString("税务登记证号", 1938, 1040);
				g.setFont(st.deriveFont(60f));
				g.drawString(companyInfos.get(SAIC_ID.SAIC_SWDJZH), 2330, 1040); // 税务登记证号
			}
			g.setFont(st.deriveFont(60f));
			String qymc = companyInfos.get(SAIC_ID.SAIC_MC);
			// Names over 12 characters go onto two baselines 60 px apart: a 20-character name puts
			// characters 0 to 11 at y=1030 and 12 to 19 at y=1090, while a shorter name sits once
			// at y=1045, between them; a null name throws here and null is returned.
			if (qymc.length() > 12) {
				g.drawString(qymc.substring(0, 12), 1080, 1030); // 企业名称

				g.drawString(qymc.substring(12, qymc.length()), 1080, 1090); // 企业名称
			} else {
				g.drawString(qymc, 1080, 1045); // 企业名称
			}
			// Only the type goes through defaultString; the next three values reach drawString as
			// they are, which throws on null, so those keys must be present.
			g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX)), 1080, 1150); // 类型
			g.drawString(companyInfos.get(SAIC_ID.SAIC_ZS), 1080, 1270); // 住所
			g.drawString(companyInfos.get(SAIC_ID.SAIC_FDDBR), 1080, 1385); // 法定代表人
			g.drawString(companyInfos.get(SAIC_ID.SAIC_CLRQ), 1080, 1510); // 成立日期

			g.setFont(st.deriveFont(60f));
			String djrq = companyInfos.get(SAIC_ID.SAIC_DJRQ);
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");
			// 将日期按年、月、日拆分
			String[] djrqStrings = djrq.split("年");
			// Expects a value shaped like A年B月C日 once whitespace is gone: splitting on 年 gives A
			// and B月C日, splitting that on 月 gives B and C日, and stripping 日 leaves C; without 年 or
			// 月 an index is out of range and null is returned.
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			g.drawString(djrqStrings[0], 2250, 2040); // 核准日期‘年’
			g.drawString(djrqStrings1[0], 2500, 2040); // 核准日期‘月’
			g.drawString(day, 2700, 2040); // 核准日期‘日’

			g.dispose();// 关闭画板

			// 保存到内存中
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);

			// 生成base64字符串
			byte[] backImg = baos.toByteArray();
			// sun.misc.BASE64Encoder breaks its output into lines of 76 characters, so the
			// returned text contains line separators.
			s = new BASE64Encoder().encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

}
