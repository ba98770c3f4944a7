/*
 * Builds a certificate-style image. It loads a JPEG template and two fonts from the classpath and
 * draws registration numbers, labels and field values from the map at fixed pixel positions. It
 * can place a QR image given as Base64 and returns the result as a Base64 JPEG string. One of the
 * init overloads must run before getImageData, which reads the map and QR text they store.
 * getImageData also overwrites height and width with the template's size. main repeats the drawing
 * with literal values and local file paths, and writes the JPEG to disk.
 */
package com.business.template.image.fj;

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

/**
 * 
 * @ClassName: TemplateImage_G
 * @Description: 总局
 * @fileName TemplateImage_G.java
 */
public class TemplateImage_G implements TemplateImage {

	/** 二维码信息 */
	private String ewm;
	/** 属性key-value */
	private Map<String, String> idAndValueMap;

	/**
	 * Stays 0 until setHeight is called or getImageData has read the template image, so callers
	 * asking before rendering get 0 or whatever was last set.
	 */
	private int height = 0;
	private int width = 0;

	/*
	 * (non-Javadoc)
	 * @see com.business.template.image.TemplateImage#getStyle()
	 */
	@Override
	public String getStyle() {
		// No style string is supplied for this layout; the empty string is returned on every call.
		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see com.business.template.image.TemplateImage#getHeight()
	 */
	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * @Description: 设置height
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/*
	 * (non-Javadoc)
	 * @see com.business.template.image.TemplateImage#getWidth()
	 */
	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * @Description: 设置width
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/*
	 * (non-Javadoc)
	 * @see com.business.template.image.TemplateImage#init(java.util.Map)
	 */
	@Override
	public void init(Map<String, String> idAndValueMap) {
		// Clearing ewm matters when an instance is reused: without it a QR string from an earlier
		// two-argument init would still be drawn.
		this.idAndValueMap = idAndValueMap;
		this.ewm = null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.business.template.image.TemplateImage#init(java.util.Map,
	 * java.lang.String)
	 */
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.business.template.image.TemplateImage#getImageData()
	 */
	@Override
	public String getImageData() {
		// Any exception in the block below, such as a missing resource, an unreadable QR image or
		// a null value reaching drawString, is caught, and the method then returns null.
		System.out.println("总局Image-G");

		String s;

		try {
			// load font files
			URL HDfile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// getResource returns null when the font is absent, and new File(URI) only accepts a
			// file: URI, so a font packed inside a jar also ends in the catch block.
			String hdFonts = new File(HDfile.toURI()).getPath();

			URL STfile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFonts = new File(STfile.toURI()).getPath();

			// load hd font and st font (宋体)
			Font hd = TemplateImageUtil.loadFont(hdFonts);
			Font st = TemplateImageUtil.loadFont(stFonts);

			// companyInfos Map
			Map<String, String> companyInfos = this.idAndValueMap;

			// load template image
			URL datafile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");

			String backgroundpict = datafile.getPath();

			// The template is drawn on directly; the pixel coordinates below assume its layout,
			// and its size becomes the reported height and width.
			BufferedImage img = ImageIO.read(datafile);

			Graphics2D g = img.createGraphics();

			height = img.getHeight();

			width = img.getWidth();

			g.setColor(Color.BLACK);

			// begin draw
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// defaultString turns a missing registration number or type into "" because
			// Graphics2D.drawString throws on a null string.
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			// Only these fields pass through getValue. The raw values (mc, bh, qxz) are used as
			// they are, and a missing name makes the method return null.
			String fzrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FZR));
			String yycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYCS));
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String yyqxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
			if (StringUtils.isNotEmpty(qxzValue)) {
				// Example: a term "X" with end "Y" becomes "X至Y"; with no end value it becomes
				// "X至长期".
				yyqxValue = yyqxValue + "至" + qxzValue;
			} else {
				yyqxValue = yyqxValue + "至" + "长期";
			}
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

			// 获取二维码信息
			String ewmValue = this.ewm;

			g.setColor(Color.BLACK);

			String bh = bhValue;
			String mc = "名称";
			String lx = "类型";
			String jyz = "负责人";
			String zcxs = "营业场所";
			String jycs = "成立日期";
			String kyrq = "营业期限";

			String jyfwlab = "经营范围";

			// With neither a tax number nor an organization code, only the registration line is
			// drawn, at y=588, instead of using the three-line block from y=540 to y=610.
			if (!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)) {
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);

			} else {
				g.setFont(hd.deriveFont(35F));

				String zcstr = "注 册 号";
				g.drawString(zcstr, 644, 540);

				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 540);

				// without an organization code the tax registration line moves up
				int yup = 0;
				// Example: no organization code but a tax number gives yup=35, so the tax label
				// and value move from y=610 up to y=575 and take the freed slot.
				if (StringUtils.isNotEmpty(zzjgdmValue)) {
					g.setFont(hd.deriveFont(35F));
					g.drawString("组织机构代码证号", 507, 575);
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 800, 575);
				} else
					yup = 35;

				if (StringUtils.isNotEmpty(swdjzhValue)) {
					g.setFont(hd.deriveFont(35F));
					g.drawString("税务登记证号", 575, 610 - yup);
					g.setFont(st.deriveFont(30F));
					String swdjzh = swdjzhValue;
					// A tax value mentioning 国税 is split on single spaces. With three or more
					// pieces, the pieces containing 国税 and 地税 go on two 24pt lines at y=597 and
					// y=623 around the usual 610 baseline. Other pieces are not drawn, and a piece
					// holding both markers is drawn on both lines. With two pieces or fewer, the
					// whole string is drawn once.
					if (swdjzh.indexOf("国税") != -1) {
						String[] swdjzStrings = swdjzh.split(" ");

						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}

						if (swdjzStrings.length > 2) {
							g.setFont(st.deriveFont(24F));
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("====" + swdjzStrings[i] + "====");

								if (swdjzStrings[i].indexOf("国税") != -1) {
									g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
								}
								if (swdjzStrings[i].indexOf("地税") != -1) {
									g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
								}

							}
						} else
							g.drawString(swdjzh, 800, 610 - yup);

					} else
						g.drawString(swdjzh, 800, 610 - yup);
				}
				g.setColor(Color.BLACK);

			}

			// 编号
			if (StringUtils.isNotEmpty(bh)) {
				// The number and its label go in the upper left in an 18pt size, and only when a
				// number exists.
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);
			}

			// 标签
			g.setFont(hd.deriveFont(42F));
			// Each label is passed x bounds 225 and 485, a baseline and the 42 size. Baselines
			// step by 76 pixels from 675 to 1131, and the value columns below reuse the same
			// baselines at x=510.
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 827, 42);
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 903, 42);
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			// write text

			// 名称
			g.setFont(st.deriveFont(30F));
			String qymc = mcValue;
			// The name, address and business scope are passed to helper methods together with the
			// st font. The type, responsible person and dates go straight to drawString at the
			// current 30pt font.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);

			// 类型
			g.drawString(lxValue, 510, 751);

			// 营业场所
			TemplateImageUtil.writeDz(g, yycsValue, st, 510, 827);

			// 负责人
			g.setFont(st.deriveFont(30F));
			// The font is set again here because writeDz receives st and may have changed the
			// graphics font.
			g.drawString(fzrValue, 510, 903);

			// 成立日期
			g.drawString(clrqValue, 510, 979);
			// 营业期限
			g.drawString(yyqxValue, 510, 1055);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			// 登记日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			// The \s pattern already covers \r and \n, so after these three calls every whitespace
			// character is removed; "A B\r\n" becomes "AB".
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			// 官网

			g.setFont(st.deriveFont(21F));
			// The website line is drawn smaller, at 21pt, near the bottom edge.
			g.drawString(gswzValue, 270, 1630);

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// The scale factor makes the QR image 225 pixels wide and applies the same factor
				// to the height, which keeps its aspect ratio. A 450 by 450 image gives bs=0.5 and
				// is drawn 225 by 225 at (225,1200). ImageIO.read returns null for bytes it cannot
				// decode, which ends in the catch block.
				float bs = (float) 225 / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}
			DrwChapter2 drwChapter = new DrwChapter2();// init
			// The registration authority is drawn after everything else, anchored at (890,1445)
			// with an empty second argument, so it covers any earlier drawing there.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			// The graphics context is released before encoding, so any further drawing must come
			// before this line.
			g.dispose();

			// 2写入到byte流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// JPEG output is lossy, so the returned image is a recompressed copy of the template
			// plus the drawing.
			ImageIO.write(img, "JPEG", baos);

			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();

			// The sun.misc encoder breaks its output into lines, so the returned string can
			// contain line separators.
			s = encoder.encode(backImg);

		} catch (Exception e) {

			e.printStackTrace();

			// Callers must handle null; there is no partial image on failure.
			s = null;
		}

		return s;
	}

	/**
	 * Renders the same kind of image from literal values, with fonts and the template read from
	 * absolute local paths instead of the classpath. It writes the JPEG to a local file and prints
	 * the elapsed milliseconds.
	 */
	public static void main(String[] args) {

		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggAACyJ83fnpipNdh8wPWErVA59ULgAACCCCAAALI1QPX2VadOts+dfGkM+mAAAIIIIAAckUrOP2AuKrBnWr5TtVN6R0gIIAAAggggACytnXc2YpMTOANtcmN7VxAAAEEEEAAeRmQznph80TqfBlouF5wJh0QQAABBBBArntPenrCpB+2llgPzbfHesMUIIAAAggggFzXwk0jmnpFQrqmS7S100gBAQQQQAABBJDywe18MFq6NboN9S2vXQAEEEAAAQQQQMqPdTsv3pv63fSk3YY0UTcBAggggAACCCBr28KJtmrnbblTGKt2LIAAAggggAACyEhrN32hXRrOhgsvE2fYO19CCgggAACCCCCAlLR5E8vpRJdYz5MJvO1+GTUIIIAAAggggIy0YTtrjc43VW07q56uGTtrQEAAAQQQQAABZBzIhlZwuq06dfy/uYULCCCAAAIIIICsPWPeWb+k16Gqvfymk5EAAggggAACyMuApKElEG2rWTbsWG6sOwABBBBAAAHkZUC2nUFO3LNw+xn/qp3PLYgAAQQQQAABRPlBR0IREERAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";

		String backgroundpict = "c:/zjbj_1200.jpg";

		System.out.println("总局Image-G");

		long beginTime = System.currentTimeMillis();

		try {
			// load fonts
			Font hd = TemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = TemplateImageUtil.loadFont("c:/simsun.ttc");

			// load template image
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();

			g.setColor(Color.BLACK);

			// begin draw
			// 税务登记证号
			String swdjzhValue = "000000000000000";
			// 组织机构代码证号
			String zzjgdmValue = "00000000-0";
			// 注册号
			String zchValue = "000000000000000";
			// 编号
			String bhValue = "外S0000000000000";

			// 名称
			String mcValue = "示例市样本贸易有限公司";
			// 类型
			String lxValue = "有限责任公司（台港澳法人独资）";
			// 负责人
			String fzrValue = "张三";
			// 营业场所
			String yycsValue = "示例市示例区示例路1号101房";
			// 成立日期
			String clrqValue = "2013年10月31日";
			// 营业期限
			String yyqxValue = "2013年10月19日至2020年10月19日";
			String qxzValue = "";

			// This branch differs from getImageData: an empty end value or "长期" replaces the whole
			// term with "长期" instead of appending it.
			if (StringUtils.isNotEmpty(qxzValue) && !qxzValue.equals("长期")) {
				yyqxValue = yyqxValue + "至" + qxzValue;
			} else {
				yyqxValue = "长期";
			}
			// 经营范围
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			// 获取二维码信息
			String ewmValue = xml;
			// 登记机关
			String djjgValue = "广州市工商行政管理局南沙分局";
			// 登记日期
			String djrqValue = "2014年9月23日";
			// 官网
			String gswzValue = "http://cri.gz.gov.cn";

			// Here any tax number selects the three-line layout, and the organization code line is
			// drawn without checking its value, so no yup shift applies.
			if (StringUtils.isNotEmpty(swdjzhValue)) {
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 540);
				g.drawString("组织机构代码证号", 507, 575);
				g.drawString("税务登记证号", 575, 610);

				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 540);
				g.drawString(zzjgdmValue, 800, 575);

				String swdjzh = swdjzhValue;
				// The same split rule as in getImageData: three or more space-separated pieces are
				// drawn in 24pt at y=597 and y=623, and otherwise the whole string is drawn at
				// y=610.
				if (swdjzh.indexOf("国税") != -1) {
					String[] swdjzStrings = swdjzh.split(" ");

					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}

					if (swdjzStrings.length > 2) {
						g.setFont(st.deriveFont(24F));
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");

							if (swdjzStrings[i].indexOf("国税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800, 597);
							}
							if (swdjzStrings[i].indexOf("地税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800, 623);
							}

						}
					} else
						g.drawString(swdjzh, 800, 610);

				} else
					g.drawString(swdjzh, 800, 610);
				g.setColor(Color.BLACK);

			} else {
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);

				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
			}

			// 编号
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);
			}

			// 标签
			g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);
			String jyz = "负责人";
			// In this method the responsible person's label sits at y=827 and the address at
			// y=903, the reverse of getImageData; the values below follow the same order.
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 827, 42);
			String zcxs = "营业场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 903, 42);
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);
			String kyrq = "营业期限";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);

			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			// write text

			// 名称
			g.setFont(st.deriveFont(30F));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);

			// 类型
			g.drawString(lxValue, 510, 751);

			// 负责人
			g.drawString(fzrValue, 510, 827);
			// 营业场所
			TemplateImageUtil.writeDz(g, yycsValue, st, 510, 903);

			// 成立日期
			g.setFont(st.deriveFont(30F));
			// The font is reset to 30pt after writeDz, as in getImageData, before the dates are
			// drawn.
			g.drawString(clrqValue, 510, 979);
			// 营业期限
			g.drawString(yyqxValue, 510, 1055);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			// 登记日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			// 官网

			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 270, 1630);

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// The same width-225 scaling as above applies to the literal QR string.
				float bs = (float) 225 / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}
			DrwChapter2 drwChapter = new DrwChapter2();// init
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			g.dispose();

			// 2写入到byte流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ImageIO.write(img, "JPEG", baos);

			byte[] backImg = baos.toByteArray();

			// Copies the finished JPEG bytes to a fixed local path, replacing any file already
			// there.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-G.jpg"));// 测试
			BASE64Encoder encoder = new BASE64Encoder();

			// The encoded string is computed but not kept, so only the encoding time shows up in
			// the printed duration.
			encoder.encode(backImg);

			long endTime = System.currentTimeMillis();
			System.out.println(endTime - beginTime);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
