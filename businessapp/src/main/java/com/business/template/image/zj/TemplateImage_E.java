/*
 * Renders a licence-style certificate image and returns it as Base64 JPEG text. It loads two fonts
 * and a background JPEG from the classpath, then draws labels and values from the map given to
 * init at fixed pixel coordinates. It can also overlay a Base64-encoded picture held in ewm. init
 * must run before getImageData, which reads idAndValueMap and ewm. getImageData also stores the
 * background's size into height and width, so the getters report 0 until it has run. main repeats
 * a similar layout with hard-coded values and a local file path, and writes the JPEG to disk.
 */
package com.business.template.image.zj;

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

public class TemplateImage_E implements TemplateImage {
	/**
	 * Base64 picture text, set only by the two-argument init; the one-argument init leaves
	 * whatever value was there before, which is null on a fresh object.
	 */
	private String ewm;

	/**
	 * Keyed by SAIC_ID constants. Only the reference is stored, so changes the caller makes to the
	 * map before getImageData are seen by it.
	 */
	private Map<String, String> idAndValueMap;

	/**
	 * Starts at 0 and is overwritten with the background's pixel height on every getImageData
	 * call, so a value set through setHeight lasts only until the next render.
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
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		// Stays null if any step below throws, because the outer catch only prints the stack
		// trace.
		String base64 = null;
		System.out.println("总局Image-E");
		try {
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");// 标题字体
			// new File(URI) accepts only file: URIs, so both fonts must resolve to files on disk.
			// Otherwise the exception reaches the outer catch and null is returned.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");// 正文字体
			String stFilePath = new File(stFile.toURI()).getPath();
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);

			Map<String, String> companyInfos = idAndValueMap;

			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/imag/zjbj_1200_new.jpg");// 背景图片
			String backgroundpict = dataFile.getPath();
			// Unlike the fonts, the background is read straight from the URL. All drawing below
			// goes onto this image in place.
			BufferedImage img = ImageIO.read(dataFile);
			Graphics2D g = img.createGraphics();

			height = img.getHeight();
			width = img.getWidth();

			g.setColor(Color.BLACK);

			// These five values are used as fetched and may be null. The others pass through
			// TemplateImageUtil.getValue first.
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			String tzrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TZR));
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String ewmValue = ewm;// 二维码图片
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));// 登记机关
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));// 工商网站
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);

			// Picks one layout for the identifier area: a unified credit code gives a single line
			// at y 560. Otherwise, if a tax or organisation code exists, the nested cases below
			// apply. With none of these, only the registration number is drawn at y 588.
			if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
				g.setFont(hd.deriveFont(25F));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(22F));
				g.drawString(tyshxydaValue, 850, 560);
			} else if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)) {
				// An organisation code longer than 23 characters is drawn alone as a certificate
				// number at y 600. In that case the tax and registration numbers are not drawn.
				if (StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23) {
					// 证照编号
					g.setFont(hd.deriveFont(30F));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 670, 600);
				} else if (StringUtils.isNotEmpty(swdjzhValue)) {
					// A tax number with neither "(国)" nor "(地)" gets up to three 35pt rows at
					// baselines 540, 575 and 610. Labels go to writeLab with the column bounds 575
					// to 785; values start at x 800.
					if (-1 == swdjzhValue.indexOf("(国)") && -1 == swdjzhValue.indexOf("(地)")) {
						// 注册号
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
						g.setFont(st.deriveFont(30f));
						g.drawString(zchValue, 800, 540);
						int yup = 0;
						if (StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
							g.setFont(st.deriveFont(30f));
							g.drawString(zzjgdmValue, 800, 575);
						} else
							yup = 35;
						// 税务登记证号
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
						g.setFont(st.deriveFont(30f));
						String swdjzh = swdjzhValue;
						// When the text contains "国税" and splitting on single spaces gives more
						// than two pieces, the 国税 piece goes 13px above and the 地税 piece 13px
						// below the normal row, in 24pt. For example, with yup 35 they land at 562
						// and 588. Two pieces, as in "国税X 地税Y", fail the length check and the
						// whole string is drawn on one line.
						if (swdjzh.indexOf("国税") != -1) {
							String[] swdjzStrings = swdjzh.split(" ");
							int i = 0;
							for (i = 0; i < swdjzStrings.length; ++i) {
								System.out.println("====" + swdjzStrings[i] + "====");
							}
							if (swdjzStrings.length > 2) {
								g.setFont(st.deriveFont(24f));
								for (i = 0; i < swdjzStrings.length; ++i) {
									System.out.println("====" + swdjzStrings[i] + "====");
									if (swdjzStrings[i].indexOf("国税") != -1) {
										g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
									}
									if (swdjzStrings[i].indexOf("地税") != -1) {
										g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
									}
								}
							} else {
								g.drawString(swdjzh, 800, 610 - yup);
							}
						} else {
							g.drawString(swdjzh, 800, 610 - yup);
						}
					} else {// 国税、地税分开显示
						// Marked tax numbers use 24pt throughout. Each space-separated piece
						// containing 国 or 地 gets its own row starting at 570, and yup grows by 30
						// per row. For "A(国) B(地)" the rows fall at 570 and 600, and the
						// organisation code at 630.
						g.setFont(hd.deriveFont(24F));
						TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
						g.setFont(st.deriveFont(24f));
						g.drawString(zchValue, 790, 540);
						int yup = 0;
						String swdjzh = swdjzhValue;

						String[] swdjzStrings = swdjzh.split(" ");
						int i = 0;
						for (i = 0; i < swdjzStrings.length; ++i) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						g.setFont(st.deriveFont(24f));
						for (i = 0; i < swdjzStrings.length; ++i) {
							System.out.println("====" + swdjzStrings[i] + "====");

							if (swdjzStrings[i].indexOf("国") != -1) {
								g.setFont(hd.deriveFont(24F));
								g.drawString("税务登记证号(国)", 575, (yup) + 570);
								g.setFont(st.deriveFont(24f));
								// Only ASCII-parenthesised markers are removed; a piece matched by
								// a bare 国 keeps its full text.
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, (yup) + 570);
								yup += 30;
							}
							if (swdjzStrings[i].indexOf("地") != -1) {
								g.setFont(hd.deriveFont(24F));
								g.drawString("税务登记证号(地)", 575, (yup) + 570);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, (yup) + 570);
								yup += 30;
							}
						}
						if (StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(24F));
							g.drawString("组织机构代码证号", 575, (yup) + 570);
							g.setFont(st.deriveFont(24f));
							g.drawString(zzjgdmValue, 790, (yup) + 570);
						}
					}
				} else {
					// Reached when the tax number is empty but the organisation code is non-empty
					// and at most 23 characters long: registration and organisation rows at 540
					// and 575.
					g.setFont(hd.deriveFont(35F));
					TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
					g.setFont(st.deriveFont(30f));
					g.drawString(zchValue, 800, 540);
					g.setFont(hd.deriveFont(35F));
					TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 800, 575);
				}
				g.setColor(Color.BLACK);
			} else {
				// The letter-spaced label sits at y 588, between the rows the other layouts use.
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}

			// 照面信息
			// 编号
			String bh = bhValue;

			// Drawn only when present, 18pt near the top-left at y 300.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);
			}
			// 名称
			g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766, 42);
			// 住所
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 857, 42);
			// 投资人
			String jyz = "投资人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 948, 42);
			// 成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 1039, 42);
			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1130, 42);

			// 信息
			g.setFont(st.deriveFont(30f));
			// 企业名称
			String qymc = mcValue;
			// writeMc, writeDz and writeJyfw receive the base font st and the graphics, so they
			// handle their own sizing for text that can be long.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 766);
			// 住所
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 857);
			// 投资人
			g.setFont(st.deriveFont(30f));
			g.drawString(tzrValue, 510, 948);
			// 成立日期
			g.drawString(clrqValue, 510, 1039);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);

			// 登记机关
			DrwChapter2 drwChapter = new DrwChapter2();
			// The registration authority is drawn through DrwChapter2 at (922, 1447). The colour
			// is reset afterwards so the later text is black whatever DrwchapZj leaves set.
			drwChapter.DrwchapZj(g, djjgValue, "", 922, 1447, st);
			g.setColor(Color.BLACK);

			// 登记日期
			TemplateImageUtil.writeDjrqZj(g, st, djrqValue);

			// 工商网址
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 300, 1632);
			// 二维码
			if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}

			// 编码输出生成
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// A failed JPEG write is printed here, and the stream is still flushed and closed by
			// the finally block.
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
			// The returned text is the Base64 form of the JPEG bytes written above.
			base64 = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return base64;
	}

	/**
	 * Stand-alone render with fixed values, a background read from a local path, and empty font
	 * paths given to the loaders. It differs from getImageData: only a non-empty tax number
	 * chooses the layout, the investor and address rows are swapped, and the date is drawn
	 * directly at (800, 1530). The authority goes through Drwchap at (890, 1445).
	 */
	public static void main(String[] args) {
		// 二维码图片
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggAByx41/CfSPXqkVJOYAAAAASUVORK5CYII=";
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("总局Image-E");
		long beginTime = System.currentTimeMillis(); // 开始时间
		try {

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();

			g.setColor(Color.BLACK);

			String swdjzhValue = "440115327601916";
			String zzjgdmValue = "L5982687-0";
			String zchValue = "440110600134506";
			String bhValue = "外S1002015001723";
			String mcValue = "示例商贸有限公司";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String tzrValue = "张三";
			String zsValue = "示例市示例区示例路1号";
			String clrqValue = "2013年10月31日";
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";

			String ewmValue = xml;// 二维码图片
			String djjgValue = "广州市工商行政管理局南沙分局";// 登记机关
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";// 工商网址

			// All three identifier labels are drawn at fixed positions whenever a tax number
			// exists; the organisation code is drawn without checking for emptiness.
			if (StringUtils.isNotEmpty(swdjzhValue)) {
				// 注册号
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 540);
				g.drawString("组织机构代码证号", 507, 575);
				g.drawString("税务登记证号", 575, 610);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 540);
				g.drawString(zzjgdmValue, 800, 575);

				String swdjzh = swdjzhValue;
				if (swdjzh.indexOf("国税") != -1) {
					String[] swdjzStrings = swdjzh.split(" ");
					int i = 0;
					for (i = 0; i < swdjzStrings.length; ++i) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}
					if (swdjzStrings.length > 2) {
						g.setFont(st.deriveFont(24f));
						for (i = 0; i < swdjzStrings.length; ++i) {
							System.out.println("====" + swdjzStrings[i] + "====");
							if (swdjzStrings[i].indexOf("国税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800, 597);
							}
							if (swdjzStrings[i].indexOf("地税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800, 623);
							}
						}
					} else {
						g.drawString(swdjzh, 800, 610);
					}
				} else {
					g.drawString(swdjzh, 800, 610);
				}
				g.setColor(Color.BLACK);
			} else {
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);

				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}

			// 照面信息
			// 编号
			String bh = bhValue;

			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);
			}
			// 名称
			g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766, 42);
			// 投资人
			String jyz = "投资人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 857, 42);
			// 住所
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 948, 42);
			// 成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 1039, 42);
			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1130, 42);

			// 信息
			g.setFont(st.deriveFont(30f));
			// 企业名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 766);
			// 投资人
			g.drawString(tzrValue, 510, 857);
			// 住所
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 948);
			// 成立日期
			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 510, 1039);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);

			// 去掉登记日期中的换行和空白
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			// 登记日期
			g.drawString(djrqValue, 800, 1530);

			// 工商网址
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}

			// 登记机关
			DrwChapter2 drwChapter = new DrwChapter2();

			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			// The JPEG bytes are written to a fixed local path. The Base64 result on the next
			// lines is discarded, and the elapsed milliseconds are printed.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-E.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);

			long endTime = System.currentTimeMillis();
			System.out.println(endTime - beginTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
