/*
 * Renders a business licence as a Base64 JPEG string. getImageData loads two fonts and a
 * background picture from the classpath, then reads company fields from the map passed to init. It
 * draws labels and values at fixed pixel positions, adds a dashed notice box with fixed text,
 * splits the registration date into year, month and day, and can overlay a QR image decoded from
 * the string given to init. init must run before getImageData. main renders a different layout
 * from fixed sample values and C: drive files, and writes the result to disk.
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

/**
 * 横琴营业执照
 * 
 */
public class TemplateImage_HQ_A001_new implements TemplateImage {
	/**
	 * Field values keyed by SAIC_ID constants. Set only by init and read only by getImageData; if
	 * it is null, getImageData throws inside its try and returns null.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Base64 text of the QR image. The one-argument init sets it to null, which skips the QR
	 * overlay.
	 */
	private String ewm;
	/**
	 * Both sizes stay 0 until getImageData loads the background, then hold its pixel size. A value
	 * given to a setter is overwritten on the next render.
	 */
	private int height=0;
	private int width=0;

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
		this.ewm = null;
	}

	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		String s;
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			URL hdFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			// The resource URL is converted to a file path, so each resource has to resolve to a
			// plain file on disk.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);

			URL stFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			Font st = templateImageUtil.loadFontSt(stFilePath);

			// 商事信息
			Map<String, String> companyInfos = idAndValueMap;
			String zchValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_ZCH));
			String swdjzValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_SWDJZH));
			String zzjgdmValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_ZZJGDM));
			String qymcValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_MC));
			String qylxValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_LX));
			String zsValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_ZS));
			String fddbrValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_FDDBR));
			String clrqValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_CLRQ));
			String djrqValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_DJRQ));
			String ewmValue = this.ewm;
			String tyshxydaValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_TYSHXYDM));
			// 加载图片背景
			String imgurl = "resources/imag/hq-0001.jpg";
			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource(imgurl);
			String backgroundpict = new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// 设置颜色
			g.setColor(Color.BLACK);
			// This grey replaces the black set just above and colours every label, value and the
			// notice. Black returns only for the registration date.
			g.setColor(new Color(90, 91, 86));

			height = img.getHeight();
			width = img.getWidth();

			//判断是否领取了统一社会信用代码，是就显示不是就显示注册号
			if (tyshxydaValue != null
					&& StringUtils.isNotEmpty(tyshxydaValue)) {
				//统一社会
				g.setFont(hd.deriveFont(35f));
				// The credit code and the registration number share the value position (756,570),
				// so only one of them is ever drawn.
				TemplateImageUtil.writeLab(g, "统一社会信用代码：",465, 756,570,30);
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydaValue, 756,570);
			} else {
				//注册号
				g.setFont(hd.deriveFont(35f));
				TemplateImageUtil.writeLab(g, "注册号：",615, 756,570,30);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 756,570);
			}

			g.setFont(hd.deriveFont(42f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc,212, 449, 678,42);
			String lx = "商事主体类型";
			TemplateImageUtil.writeLab(g, lx,212, 449,766,42);
			String jyz = "住所";
			TemplateImageUtil.writeLab(g, String.valueOf(jyz),212, 449,860,42);
			String zcxs = "法定代表人";
			TemplateImageUtil.writeLab(g, zcxs,212, 449,958,42);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq,212, 449,1043,42);

			// 名称
			g.setFont(st.deriveFont(30f));
			String qymc = qymcValue;
			HqTemplateImageUtil.writeMcNew(g, qymc,st, 458, 668);
			// 类型
			if (qylxValue.length() > 17) {
				g.setFont(st.deriveFont(24f));
			}
			if (qylxValue.length() > 21) {
				g.setFont(st.deriveFont(20f));
			}
			g.drawString(qylxValue, 458, 756);
			// 住所
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeDz (g, zsValue,st, 458, 850);
			// 法定代表人
			g.setFont(st.deriveFont(30f));
			HqTemplateImageUtil.writeMcNew(g, fddbrValue, st, 458, 948);
			// 成立日期
			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 458, 1033);
			
			/**
			 * 温馨提示
			 */
			Stroke oldst = g.getStroke();
			Stroke nbs = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_BEVEL, 0, new float[] { 2, 2 }, 0); // 设置虚线参数
			g.setStroke(nbs);
			g.drawLine(270, 1133, 1015, 1133);
			g.drawLine(270, 1133, 270, 1300);
			g.drawLine(1015, 1133, 1015, 1300);
			g.drawLine(270, 1300, 1015, 1300);
			g.setStroke(oldst);
			g.setFont(hd.deriveFont(42f));
			// The four heading characters stack vertically 44px apart, to the left of the box.
			g.drawString("重", 183, 1167);
			g.drawString("要", 183, 1211);
			g.drawString("提", 183, 1255);
			g.drawString("示", 183, 1299);

			/**
			 * 温馨提示内容
			 */
			String line1 = "1、经营范围：商事主体的经营范围由章程确定。经营范围中属于法律、法规规定应当经批准的项目，";
			String line2 = "   取得许可审批文件后方可开展相关经营活动。";
			String line3 = "2、注册资本：横琴新区实行有限责任公司注册资本认缴登记制度。";
			String line4 = "3、信息查询：商事主体经营范围、出资情况、营业期限和许可审批项目等有关事项及年报信息和其";
			String line5 = "   他监管信息，请登陆横琴新区门户网站（ 网址：www.hengqin.gov.cn ）或者扫执照上的二维码";
			String line6 = "   查询。";

			// The six notice lines are drawn at 16pt with baselines 21 to 22px apart, inside the
			// dashed box.
			g.setFont(st.deriveFont(16f));
			g.drawString(line1, 278, 1171);
			g.drawString(line2, 278, 1193);
			g.drawString(line3, 278, 1214);
			g.drawString(line4, 278, 1235);
			g.drawString(line5, 278, 1256);
			g.drawString(line6, 278, 1277); 

			g.setColor(Color.BLACK);
			g.setFont(st.deriveFont(30f));

			// Line breaks and all other whitespace are removed first, so a value such as "2014年
			// 9月\n23日" still splits cleanly.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");

			// This expects the form "2014年9月23日". Splitting on 年 gives ["2014","9月23日"], splitting
			// on 月 gives ["9","23日"], and removing 日 leaves the day "23". A missing 年 or 月 throws
			// ArrayIndexOutOfBoundsException, which makes the method return null.
			String[] djrqStrings = djrqValue.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			// 年
			// 小于2位加大点
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2){
				g.drawString(djrqStrings[0],715, 1530);
			}else{
				g.drawString(djrqStrings[0], 770, 1530);
			}
			
			// 月
			if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0]) < 1) {
				// 2位
				if (djrqStrings1[0].length() == 2) {
					g.drawString(djrqStrings1[0], 860, 1530);
				} else {
					g.drawString(djrqStrings1[0], 875, 1530);
				}
			} else {
				g.drawString(djrqStrings1[0], 875, 1530);
			}
			// 日
			if (TemplateImageUtil.getStringNumAndWordCount(day)<1) {
				// 2位
				if(day.length()==2){
					g.drawString(day, 935, 1530);
				}else{
					g.drawString(day, 950, 1530);
				}
			} else {
				g.drawString(day, 950, 1530);
			}
			 

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)
					&& !"null".equalsIgnoreCase(ewmValue)) {
				// Only values longer than 50 characters are decoded as image data. A shorter
				// non-empty value is silently ignored.
				if (ewmValue.length() > 50) {
					try {
						BASE64Decoder decoder = new BASE64Decoder();
						byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
						BufferedImage imaggewm = ImageIO
								.read(new ByteArrayInputStream(ewmimgb));
						// 计算缩放比例
						float bs = (190 / ((float) imaggewm.getWidth()));
						g.drawImage(imaggewm, 190, 1350,
								(int) (imaggewm.getWidth() * bs),
								(int) (imaggewm.getHeight() * bs), null);
					} catch (Exception e) {
						// If decoding fails, the raw value and the stack trace are printed, and
						// the licence is still produced without a QR.
						System.out.println(ewmValue);
						e.printStackTrace();
					}
				}
			}
			// The graphics context is released before the image is encoded, so all drawing is
			// finished before the bytes are taken.
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			BASE64Encoder encoder = new BASE64Encoder();
			s = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Renders an older layout from hardcoded sample values and files on the C: drive, using
	 * coordinates different from getImageData. It writes the JPEG to disk and prints the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {
		long beginTime = System.currentTimeMillis();
		try {
			String backgroundpict = "c:/HQ-A001-1170-new.jpg";
			Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");
			// 加载图片背景
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// 设置颜色
			g.setColor(Color.BLACK);
			g.setColor(new Color(90, 91, 86));

			// 商事信息
			String zchValue = "440003000012345";
			String swdjzValue = "000000000000000";
			String zzjgdmValue = "00000000-0";
			String qymcValue = "示例数码科技有限公司测试分公司";
			String qylxValue = "分公司";
			String zsValue = "示例省示例市测试区样本路8号8号楼808室";
			String fddbrValue = "XXX";
			String clrqValue = "2013年10月31日";
			String djrqValue = "2014年9月23日";
			String tyshxydm = "440440003000012345";
			// When a credit code is present, it replaces the registration number, tax number and
			// organization code. Otherwise the two code rows and their labels appear only when the
			// tax number is not blank.
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydm, 1155, 457);
			} else {
				// 注册号
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 1165, 460);

				// 税务登记证和组织机构代码
				if (StringUtils.isNotEmpty(swdjzValue.trim())) {
					g.setFont(st.deriveFont(30f));
					g.drawString(swdjzValue, 1165, 520);
					g.drawString(zzjgdmValue, 1165, 490);

					g.setFont(hd.deriveFont(30f));
					g.drawString("税务登记证号", 969, 520);
					g.drawString("组织机构代码 ", 969, 490);
				}

			}

			// 名称
			g.setFont(st.deriveFont(30f));

			// 判断取统一社会信息代码还是注册号
			if (StringUtils.isNotEmpty(tyshxydm.trim())) {
				String qymc = qymcValue;
				if (qymc.length() > 26) {
					g.drawString(qymc.substring(0, 26), 540, 515);
					g.drawString(qymc.substring(26, qymc.length()), 540, 545);
				} else {
					g.drawString(qymc, 540, 523);
				}
			} else {
				String qymc = qymcValue;
				if (qymc.length() > 12) {
					g.drawString(qymc.substring(0, 12), 540, 515);
					g.drawString(qymc.substring(12, qymc.length()), 540, 545);
				} else {
					g.drawString(qymc, 540, 523);
				}
			}
			// 类型
			String qylx = qylxValue;
			g.drawString(qylx, 540, 575);
			// 经营场所
			String jycString = zsValue;
			g.drawString(jycString, 540, 635);
			// 法定代表人
			g.drawString(fddbrValue, 540, 694);
			// 成立时间
			g.drawString(clrqValue, 540, 754);

			// 日期转换
			g.setFont(st.deriveFont(30f));
			String djrq = djrqValue;

			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");

			// Uses the same 年/月/日 split as getImageData, but draws each part at a fixed x with no
			// width checks.
			String[] djrqStrings = djrq.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			// 年
			g.drawString(djrqStrings[0], 1125, 1020);

			// 月
			g.drawString(djrqStrings1[0], 1250, 1020);

			// 日
			g.drawString(day, 1350, 1020);

			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] bytes = baos.toByteArray();
			// 测试用输出到C盘
			FileCopyUtils.copy(bytes, new File("C:/hq_A001_ZZ.jpg"));
			long endTime = System.currentTimeMillis();
			System.out.println(endTime - beginTime);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
