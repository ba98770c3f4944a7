/*
 * Renders a business-registration certificate as an image: it loads two fonts and a background
 * JPEG from the classpath, draws labels and the values from the map given to init, a dashed notice
 * box, the registration date in parts and an optional Base64 image, then returns the JPEG as
 * Base64 text. Call init before getImageData, which reads idAndValueMap and ewm. getImageData also
 * sets height and width from the background, so getHeight and getWidth return 0 until it has run.
 * The static main draws a different layout from fixed sample values onto a background file on disk
 * and writes the result to a JPEG file.
 */
package com.business.template.image.gd.hq;

import com.business.template.SAIC_ID;
import com.business.template.image.TemplateImage;
import com.business.template.image.zj.TemplateImageUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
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

public class TemplateImage_HQ_G001_new implements TemplateImage {
	/* 二维码 */
	private String ewm;
	/* 工商登记字段id和内容映射map */
	private Map<String, String> idAndValueMap;

	@Override
	public String getStyle() {
		return "";
	}

	/**
	 * Start at 0 and are overwritten with the background's size by every successful getImageData
	 * call, so values passed to the setters do not survive a render.
	 */
	private int height = 0;
	private int width = 0;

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
		// Clearing ewm stops an image passed to an earlier two-argument init from being drawn
		// again.
		this.ewm = null;
	}

	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		String returnStr = "";
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			// 加载字体
			URL resurl = null;
			resurl = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			// Fonts and the background must resolve to plain files on disk, since the URL is
			// turned into a file path. A missing resource makes getResource return null, and the outer
			// catch then returns null.
			String hdFilePath = new File(resurl.toURI()).getPath();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			resurl = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(resurl.toURI()).getPath();
			Font st = templateImageUtil.loadFontSt(stFilePath);

			// 获取map中的信息
			Map<String, String> companyInfos = idAndValueMap;

			// 字段id
			String zchValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_ZCH));
			String swdjzValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_SWDJZH));
			String zzjgdmValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_ZZJGDM));
			String qymcValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_MC));
			String qylxValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_LX));
			// 判断营业场所是否为空
			String jycsValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_YYCS));
			// Address fallback chain is YYCS, then JYCS, then ZYJYCS. A value that is a single
			// space or only whitespace counts as missing at each step.
			if (jycsValue.equals(" ") || StringUtils.isEmpty(jycsValue.trim())) {
				jycsValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_JYCS));
			}
			if (jycsValue.equals(" ") || StringUtils.isEmpty(jycsValue.trim())) {
				jycsValue = HqTemplateImageUtil.getValue(companyInfos
						.get(SAIC_ID.SAIC_ZYJYCS));
			}
			// Read directly from the map, not through getValue, so it may be null.
			// StringUtils.isEmpty handles null before the fallback to ZXSWHHR.
			String tzrhzxswhhrValue = companyInfos.get(SAIC_ID.SAIC_TZR);
			// 投资人为空，取执行事务合伙人
			if (StringUtils.isEmpty(tzrhzxswhhrValue)) {
				tzrhzxswhhrValue = HqTemplateImageUtil
						.getValue(companyInfos.get(SAIC_ID.SAIC_ZXSWHHR));
			}
			// 仍为空，取法定代表人
			if (StringUtils.isEmpty(tzrhzxswhhrValue.trim())) {
				tzrhzxswhhrValue = HqTemplateImageUtil
						.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			}

			String ewmValue = ewm;
			String clrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_CLRQ));
			String djrqValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_DJRQ));
			String tyshxydaValue = HqTemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_TYSHXYDM));
			// 加载背景图
			String imgurl = "resources/imag/hq-0001.jpg";
			resurl = Thread.currentThread().getContextClassLoader()
					.getResource(imgurl);
			String backgroundpict = new File(resurl.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			// 注册号,信用代码
			if (tyshxydaValue != null
					&& StringUtils.isNotEmpty(tyshxydaValue)) {

				// The two branches differ only in the label text and the first writeLab coordinate
				// (465 against 615). The value is drawn at 756,570 in both.
				g.setFont(hd.deriveFont(35f));
				String zclab = "统一社会信用代码：";
				templateImageUtil.writeLab(g, zclab, 465, 756, 570, 30);

				g.setFont(st.deriveFont(30f));
				String zch = tyshxydaValue;
				g.drawString(zch, 756, 570);

			} else {
				g.setFont(hd.deriveFont(35f));
				String zclab = "注册号：";
				templateImageUtil.writeLab(g, zclab, 615, 756, 570, 30);

				g.setFont(st.deriveFont(30f));
				String zch = zchValue;
				g.drawString(zch, 756, 570);

			}
			// 名称
			g.setFont(hd.deriveFont(42f));
			String mc = "名称";
			templateImageUtil.writeLab(g, mc, 212, 449, 678, 42);
			// 类型
			String lx = "商事主体类型";
			templateImageUtil.writeLab(g, lx, 212, 449, 766, 42);
			// 住所
			String jyz = "住所";
			templateImageUtil.writeLab(g, jyz, 212, 449, 860, 42);
			// 执行事务合伙人
			String zcxs = "执行事务合伙人";
			templateImageUtil.writeLab(g, zcxs, 212, 449, 958, 42);

			// 成立日期
			String kyrq = "成立日期";
			templateImageUtil.writeLab(g, kyrq, 212, 449, 1043, 42);

			// 设置字体大小
			g.setFont(st.deriveFont(30f));
			// 企业名称
			String qymc = qymcValue;
			HqTemplateImageUtil.writeMcNew(g, qymc, st, 458, 668);

			// Font steps by the length of the type text. Up to 17 characters keeps the 30f font
			// set above, 18 to 21 gives 24f, and over 21 gives 20f because the second check
			// overrides the first. For example, a 23-character type is drawn at 20f.
			if (qylxValue.length() > 17) {
				g.setFont(st.deriveFont(24f));
			}
			if (qylxValue.length() > 21) {
				g.setFont(st.deriveFont(20f));
			}
			// 企业类型
			g.drawString(qylxValue, 458, 756);

			// 住所
			g.setFont(st.deriveFont(30f));
			templateImageUtil.writeDz(g, jycsValue, st, 458, 850);

			// 投资人或执行事务合伙人
			g.setFont(st.deriveFont(30f));
			HqTemplateImageUtil.writeMcNew(g, tzrhzxswhhrValue, st, 458, 948);

			// 成立日期
			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 458, 1033);

			// 虚线位置
			Stroke oldst = g.getStroke();
			// Width 1, butt caps (0) and a dash pattern of 2 on, 2 off. The four lines that follow
			// form the rectangle x 270 to 1015, y 1133 to 1300. The old stroke is restored
			// afterwards so that later drawing is solid.
			Stroke nbs = new BasicStroke(1, 0, BasicStroke.JOIN_BEVEL, 0,
					new float[] { 2, 2 }, 0);
			g.setStroke(nbs);
			g.drawLine(270, 1133, 1015, 1133);
			g.drawLine(270, 1133, 270, 1300);
			g.drawLine(1015, 1133, 1015, 1300);
			g.drawLine(270, 1300, 1015, 1300);
			g.setStroke(oldst);

			// 重要提示
			g.setFont(hd.deriveFont(42f));
			// The four characters are stacked vertically 44 px apart, left of the dashed box at x
			// 183.
			g.drawString("重", 183, 1167);
			g.drawString("要", 183, 1211);
			g.drawString("提", 183, 1255);
			g.drawString("示", 183, 1299);

			String line1 = "1、经营范围：商事主体的经营范围由章程确定。经营范围中属于法律、法规规定应当经批准的项目，";
			String line2 = "   取得许可审批文件后方可开展相关经营活动。";
			String line3 = "2、注册资本：横琴新区实行有限责任公司注册资本认缴登记制度。";
			String line4 = "3、信息查询：商事主体经营范围、出资情况、营业期限和许可审批项目等有关事项及年报信息和其";
			String line5 = "   他监管信息，请登陆横琴新区门户网站（ 网址：www.hengqin.gov.cn ）或者扫执照上的二维码";
			String line6 = "   查询。";
			g.setFont(st.deriveFont(16f));
			// Six lines at 16f, about 21 px apart, fill the dashed box from y 1171 to 1277.
			g.drawString(line1, 278, 1171);
			g.drawString(line2, 278, 1193);
			g.drawString(line3, 278, 1214);
			g.drawString(line4, 278, 1235);
			g.drawString(line5, 278, 1256);
			g.drawString(line6, 278, 1277);

			g.setColor(Color.BLACK);
			g.setFont(st.deriveFont(30f));

			// 打印发证机关盖章日期
			// 设置日期格式
			djrqValue = djrqValue.replaceAll("\\r", "");
			// The \s pass removes every whitespace character, including the \r and \n already
			// stripped. The text must look like year年month月day日: splitting on 年 gives the year and
			// the rest, splitting on 月 gives month and day, and 日 is then removed. A value without
			// 年 or 月 makes the [1] index throw, and the outer catch returns null.
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			String[] djrqStrings = djrqValue.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			// 年份
			if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0]) < 2) {
				g.drawString(djrqStrings[0], 715, 1530);
			} else {
				g.drawString(djrqStrings[0], 770, 1530);
			}
			// 月份

			if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0]) < 1) {
				if (djrqStrings1[0].length() == 2) {
					g.drawString(djrqStrings1[0], 860, 1530);
				} else {
					g.drawString(djrqStrings1[0], 875, 1530);
				}
			} else {
				g.drawString(djrqStrings1[0], 875, 1530);
			}

			// 日
			if (TemplateImageUtil.getStringNumAndWordCount(day) < 1) {

				if (day.length() == 2) {
					g.drawString(day, 935, 1530);
				} else {
					g.drawString(day, 950, 1530);
				}
			} else {
				g.drawString(day, 950, 1530);
			}

			// 二维码处理
			if (StringUtils.isNotEmpty(ewmValue)
					&& !"null".equalsIgnoreCase(ewmValue)
					&& ewmValue.length() > 50) {
				// Decoding is tried only for a non-empty string that is not the literal "null" and
				// is longer than 50 characters. Any failure is printed and skipped, so the
				// certificate is still returned without this image. ImageIO.read returns null for
				// an unrecognized format, so getWidth then throws inside this try.
				try {
					BASE64Decoder decoder = new BASE64Decoder();
					byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
					BufferedImage imaggewm = ImageIO
							.read(new ByteArrayInputStream(ewmimgb));
					// Scales the image to 190 px wide and keeps its aspect ratio. For example, a
					// 380×380 source gives bs 0.5 and is drawn as 190×190 at 190,1350.
					float bs = 190.0f / imaggewm.getWidth();

					g.drawImage(imaggewm, 190, 1350,
							(int) (imaggewm.getWidth() * bs),
							(int) (imaggewm.getHeight() * bs), null);
				} catch (Exception e) {
					System.out.println(ewmValue);
					e.printStackTrace();
				}
			}
			// The graphics context is released before encoding, so every drawn element is in img
			// when the JPEG bytes are written and Base64-encoded.
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();
			returnStr = encoder.encode(backImg);

		} catch (Exception e) {
			e.printStackTrace();
			// Null tells callers that rendering failed (missing resource, malformed date, I/O
			// error), as distinct from a valid encoded image.
			returnStr = null;
		}
		return returnStr;
	}

	/**
	 * 测试方法
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// Absolute local paths for the background, fonts and output file, separate from the
			// classpath resources used by getImageData.
			String backgroundpict = "c:/HQ-G001-1170-new" + ".jpg";
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();

			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			// 加载字体
			Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");

			// 字段id
			String zchValue = "440003000012345";
			String swdjzValue = "000000000000000";
			String zzjgdmValue = "00000000-0";

			String qymcValue = "示例商贸企业第一经营部";
			String qylxValue = "分公司";
			String jycsValue = "示例市示范区样板路8号203室";
			String tzrhzxswhhrValue = "XXX";
			String clrqValue = "2013年10月31日";
			String djrqValue = "2014年9月23日";

			String tyshxydm = "440440003000012345";
			// With a credit code only that code is drawn. Otherwise the registration number is
			// drawn, plus the tax and organization codes with their labels when the tax number is
			// non-blank.
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydm, 1155, 463);
			} else {
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 1165, 460);

				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					g.setFont(st.deriveFont(30f));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);
					g.setFont(hd.deriveFont(30f));
					g.drawString("税务登记证号", 967, 520);
					g.drawString("组织机构代码 ", 967, 490);
				}
			}
			g.setFont(st.deriveFont(30f));
			// 企业名称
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

			// 企业类型
			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);

			g.drawString(jycsValue, 540, 635);
			// 投资人或执行事务合伙人
			g.drawString(tzrhzxswhhrValue, 540, 690);

			// 成立日期
			g.drawString(clrqValue, 540, 750);
			// 打印发证机关盖章日期
			g.setFont(st.deriveFont(30f));
			String djrq = djrqValue;
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");
			// Same year, month and day split as in getImageData, but each part is drawn at a fixed
			// x with no width adjustment.
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			g.drawString(djrqStrings[0], 1125, 1020);
			g.drawString(djrqStrings1[0], 1250, 1020);
			g.drawString(day, 1350, 1020);
			g.dispose();
			// 生成图片
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] bytes = baos.toByteArray();
			// Writes the encoded JPEG bytes straight to a file instead of returning Base64 text.
			FileCopyUtils.copy(bytes, new File("C:/hq_G001_ZZ" + ".jpg"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
