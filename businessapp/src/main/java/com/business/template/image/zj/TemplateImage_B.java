/*
 * Renders a licence-style picture as a Base64 JPEG string. getImageData loads two fonts and a
 * background JPEG from the classpath, then draws labels and the company values from the map given
 * to init at fixed pixel positions on that background. It then stamps a seal through DrwChapter2
 * and overlays an optional Base64 picture taken from the second init argument. init must run
 * before getImageData, which reads both fields. getImageData also overwrites height and width with
 * the background's size, so the getters report the rendered size only after it has run. main
 * repeats the drawing with literal sample values and a local background file, and saves the result
 * to disk.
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

public class TemplateImage_B implements TemplateImage {

	/**
	 * Base64 picture text set only by the two-argument init; getImageData decodes and draws it
	 * only when it is longer than 50 characters and is not the text "null".
	 */
	private String ewm;
	/**
	 * Field values keyed by SAIC_ID constants; getImageData reads it without a null check, so a
	 * missing init makes the outer catch return null.
	 */
	private Map<String, String> idAndValueMap;

	@Override
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Stays 0 until getImageData copies the background image's height into it; width below works
	 * the same way.
	 */
	private int height = 0;

	@Override
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	private int width = 0;

	@Override
	public String getStyle() {
		return "";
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
		System.out.println("总局Image-B");
		try {
			// 字体文件路径
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);

			Map<String, String> companyInfos = idAndValueMap;

			// 背景图片文件路径
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200_new.jpg");
			String backgroundpict = dataFile.getPath();
			// ImageIO.read reads the background straight from the URL, so unlike the fonts it may
			// be packed in a jar.
			BufferedImage img = ImageIO.read(dataFile);
			// Everything below draws into img itself, and img is what gets encoded at the end.
			Graphics2D g = img.createGraphics();
			// 设置图片大小
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
			String zsValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_ZS)));
			// An empty address or legal representative is only logged; drawing carries on with the
			// empty value.
			if (StringUtils.isEmpty(zsValue)) {
				System.out.println("住所不能为空" + SAIC_ID.SAIC_ZS);
			}
			String fddbrValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_FDDBR)));
			if (StringUtils.isEmpty(fddbrValue)) {
				System.out.println("法定代表人不能为空" + SAIC_ID.SAIC_FDDBR);
			}
			String zczbValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_ZCZJ)));
			String clrqValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_CLRQ)));
			String jyqxVAlue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_JYQX)));

			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
			// 期限自与期限至相同时保持原值
			if (!StringUtils.isNotEmpty(qxzValue) || "null".equals(qxzValue) || !StringUtils.isNotEmpty(jyqxVAlue)
					|| "null".equals(jyqxVAlue) || !jyqxVAlue.equals(qxzValue)) {
				if (StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue)) {
					jyqxVAlue = jyqxVAlue + "至" + qxzValue;
				} else if (jyqxVAlue.equals("长期")) {
					jyqxVAlue = "长期";
				} else if (StringUtils.isNotEmpty(jyqxVAlue) && jyqxVAlue.length() > 1) {
					jyqxVAlue = "自" + jyqxVAlue;
				} else {
					jyqxVAlue = " ";
				}
			}

			String jyfwValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_JYFW)));

			String ewmValue = ewm;

			String djjgValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_DJJG)));

			String djrqValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_DJRQ)));

			String gswzValue = TemplateImageUtil.getValue((companyInfos.get(SAIC_ID.SAIC_GSWZ)));

			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			// When the unified code exists, only that line is drawn, and every registration,
			// organisation and tax branch below is skipped.
			if(tyshxydaValue !=null && StringUtils.isNotEmpty(tyshxydaValue)){
				g.setFont(hd.deriveFont(25f));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(22f));
				g.drawString(tyshxydaValue, 850, 560);
			}else{
				// With neither tax number nor organisation code, the registration number stands
				// alone at y=588, lower than the 540 used when more rows follow.
				if (!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)) {

					g.setFont(hd.deriveFont(35f));
					g.drawString("注 册 号", 644, 588);
					g.setFont(st.deriveFont(30f));
					g.drawString(zchValue, 800, 588);
				} else {
					// An organisation code longer than 23 characters is drawn alone as a
					// certificate number at y=600, and no tax rows are drawn.
					if (StringUtils.isNotEmpty(zzjgdmValue)&& zzjgdmValue.length()>23) {

						g.setFont(hd.deriveFont(30f));
						g.drawString("证照编号：", 510, 600);
						g.setFont(st.deriveFont(30f));
						g.drawString(zzjgdmValue, 670, 600);

					} else {
						// When the tax number is empty here, only the registration number and organisation
						// code are drawn.
						if (StringUtils.isNotEmpty(swdjzhValue)) {

							// Tax numbers marked "(国)" or "(地)" are split on spaces. Each part
							// containing 国 or 地 gets its own row from y=570, 30 px apart, with the
							// marker removed. Example: "A(国) B(地)" puts rows at 570 and 600, and
							// the organisation code follows at 630. A part containing both
							// characters is drawn twice.
							if (-1!=(swdjzhValue.indexOf("(国)"))||-1!=(swdjzhValue.indexOf("(地)"))){
								g.setFont(hd.deriveFont(24f));
								TemplateImageUtil.writeLab(g, "注册号", 575,
										767, 540, 24);
								g.setFont(st.deriveFont(24f));
								g.drawString(zchValue, 790, 540);
								int yup = 0;
								String swdjzh = swdjzhValue;
								String swdjzStrings[] = swdjzh.split(" ");
								int i;
								// Only logs the split parts; the drawing happens in the next loop.
								for (i = 0; i < swdjzStrings.length; i++) {

									System.out.println("====" + swdjzStrings[i] + "====");
								}
								g.setFont(st.deriveFont(24f));
								for (i = 0; i < swdjzStrings.length; i++) {
									System.out.println("====" + swdjzStrings[i] + "====");
									//税务登记号(国)
									if (swdjzStrings[i].indexOf("国") != -1) {
										g.setFont(hd.deriveFont(24f));
										g.drawString("税务登记证号(国)", 575, yup + 570);
										g.setFont(st.deriveFont(24f));
										g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)",""), 790, yup + 570);
										yup += 30;
									}
									//税务登记号(地)
									if (swdjzStrings[i].indexOf("地") != -1) {
										g.setFont(hd.deriveFont(24f));
										g.drawString("税务登记证号(地)", 575, yup + 570);
										g.setFont(st.deriveFont(24f));
										g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)",""), 790, yup + 570);
										yup += 30;
									}
								}
								if (StringUtils.isNotEmpty(zzjgdmValue)) {
									g.setFont(hd.deriveFont(24f));
									g.drawString("组织机构代码证号", 575, yup + 570);
									g.setFont(st.deriveFont(24f));
									g.drawString(zzjgdmValue, 790, yup + 570);
								}
							}else{
								// Unmarked tax numbers use 35pt labels at fixed rows 540, 575 and
								// 610.
								g.setFont(hd.deriveFont(35f));
								TemplateImageUtil.writeLab(g, "注册号", 575,
										785, 540, 35);
								g.setFont(st.deriveFont(30f));
								g.drawString(zchValue, 800, 540);
								int yup = 0;
								if (StringUtils.isNotEmpty(zzjgdmValue)) {
									g.setFont(hd.deriveFont(35f));
									TemplateImageUtil.writeLab(g, "组织机构代码", 575,
											785, 575, 35);
									g.setFont(st.deriveFont(30f));
									g.drawString(zzjgdmValue, 800, 575);
								} else {
									// With no organisation code, yup=35 moves the tax row from 610
									// up to 575 into the empty slot.
									yup = 35;
								}
								g.setFont(hd.deriveFont(35f));
								TemplateImageUtil.writeLab(g, "税务登记证号", 575,
										785, 610 - yup, 35);

								g.setFont(st.deriveFont(30f));
								String swdjzh = swdjzhValue;
								// A tax string containing 国税 that splits into more than two
								// space-separated parts is drawn at 24pt. Parts containing 国税 go
								// at 597-yup and 地税 parts at 623-yup, fitting two rows into the
								// 610 slot. Every other case draws the whole string at 610-yup.
								if (swdjzh.indexOf("国税") != -1) {
									String swdjzStrings[] = swdjzh.split(" ");
									int i;
									for (i = 0; i < swdjzStrings.length; i++) {
										System.out.println("====" + swdjzStrings[i] +"====");
									}
									if (swdjzStrings.length > 2) {
										g.setFont(st.deriveFont(24f));
										for (i = 0; i < swdjzStrings.length; i++) {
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

							}

						} else {
							// Reached when the tax number is empty but the organisation code is
							// not, so only those two rows are drawn.
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
							g.setFont(st.deriveFont(30f));
							g.drawString(zchValue, 800, 540);
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
							g.setFont(st.deriveFont(30f));
							g.drawString(zzjgdmValue, 800, 575);
						}
					}

				}
				g.setColor(Color.BLACK);
			}
			// 编号
			String bh = bhValue;
			// The number line is drawn only when a value exists.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}

			g.setFont(hd.deriveFont(42f));
			// 名称
			String mc = "名称";
			// Labels share the 42pt font and the same x range 225 to 465, with rows 65 px apart
			// from 675 to 1130. Values below start at x=510 on the same baselines.
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
			// 住所
			String zs = "住所";
			TemplateImageUtil.writeLab(g, zs, 225, 465, 805, 42);
			// 法定代表人
			String fddbr = "法定代表人";
			TemplateImageUtil.writeLab(g, fddbr, 225, 465, 870, 42);
			// 注册资金
			String zczj = "注册资金";
			TemplateImageUtil.writeLab(g, zczj, 225, 465, 935, 42);
			// 成立日期
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
			// 经营期限
			String jyqx = "经营期限";
			TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);

			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);

			g.setFont(st.deriveFont(30f));

			String qymc = mcValue;
			// Name, address and scope go through helpers that receive the base font. The font is
			// set back to 30pt after the address, so the plain drawString rows keep that size
			// whatever the helper left set.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			g.drawString(lxValue, 510, 740);

			TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);
			g.setFont(st.deriveFont(30f));
			g.drawString(fddbrValue, 510, 870);
			g.drawString(zczbValue, 510, 935);
			g.drawString(clrqValue, 510, 1000);
			g.drawString(jyqxVAlue, 510, 1065);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);
			DrwChapter2 drwChapter = new DrwChapter2();
			// 公竖盖登记机关印章
			drwChapter.DrwchapZj(g, djjgValue, "", 922, 1447, st);

			// The colour is reset so the date and web line are black whatever colour the seal
			// drawing left set.
			g.setColor(Color.BLACK);
			// 登记日期
			TemplateImageUtil.writeDjrqZj(g, st,
					djrqValue);
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 300, 1632);
			// The picture is scaled to a fixed width of 225 px with its aspect ratio kept.
			// Example: a 200x200 image gives bs=1.125 and is drawn at 225x225 at (225,1200).
			// ImageIO.read returns null for data it cannot read, which leads to an exception and a
			// null result.
			if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue)) {
				if (ewmValue.length() > 50) {
					BASE64Decoder decoder = new BASE64Decoder();
					byte[] ewmimgb = decoder.decodeBuffer(ewmValue);

					BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
					// 缩放大小 宽度固定为225
					float bs = 225f / imaggewm.getWidth();
					g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
				}

			}
			// 释放对象
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;

			// A failed write is only printed and leaves backImg null.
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
			return encoder.encode(backImg);

		} catch (Exception e) {
			// Every failure ends here, so callers must handle a null result.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 测试转换图片效果
	 */
	public static void main(String[] args) {
		// Base64 sample picture used as ewmValue in this test run.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggAACyJ83fnpipNdh8wPWErVA59ULgAACCCCAAALI1QPX2VadOtk+dfGkM+mAAAIIIIAAckUrOP2AuKrBnWr5TtVN6R0gIIAAAggggACytnXc2YpMTOANtcmN7VxAAAEEEEAAeRmQznph80TqfBlouF5wJh0QQAABBBBArntPenrCpB+2llhPzbfHesMUIIAAAggggFzXwk0jmnpFQrqmS7S100gBAQQQQAABBJDywe18MFq6NboN9S2vXQAEEEAAAQQQQMqPdTsv3pv63fSk3YY0UTcBAggggAACCCBr28KJtmrnbblTGKt2LIAAAggggAACyEhrN32hXRrOhgsvE2fYO19CCgggAACCCCCAlLR5E8vpRJdYz5MJvO1+GTUIIIAAAggggIy0YTtrjc43VW07q56uGTtrQEAAAQQQQAABZBzIhlZwuq06dfy/uYULCCCAAAIIIICsPWPeWb+k16Gqvfymz1f/X0uggAACCCCAAPIyIGlozdeTkyYhRQAAAABJRU5ErkJggg==";
		System.out.println("总局Image-B");
		long beginTime = System.currentTimeMillis();
		try {
			// main reads its background from a fixed local path rather than the classpath.
			String backgroundpict = "c:/zjbj_1200.jpg";
			// 字体文件路径
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();

			g.setColor(Color.BLACK);
			String swdjzhValue = "440100000000001";
			String zzjgdmValue = "00000000-0";
			String zchValue = "440100000000002";
			String bhValue = "外S0000000000000";
			String mcValue = "示例商贸企业";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String zsValue = "示例省示例市示例路1号";
			String fddbrValue = "张三";
			String zczbValue = "叁万元整";
			String clrqValue = "2013年10月31日";
			String jyqxVAlue = "2013年10月19日至2020年10月19日";
			String qxzValue = "";
			// Unlike getImageData, an empty end date here appends "至长期" to the period.
			if (StringUtils.isNotEmpty(qxzValue)) {
				jyqxVAlue = jyqxVAlue + "至" + qxzValue;
			} else {
				jyqxVAlue = jyqxVAlue + "至" + "长期";
			}
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";

			String ewmValue = xml;

			String djjgValue = "广州市工商行政管理局南沙分局";

			String djrqValue = "2014年9月23日";

			String gswzValue = "http://cri.gz.gov.cn";
			// This layout is simpler than getImageData's: no unified-code, long-certificate or
			// marker branches. The organisation label starts at x=507.
			if (!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)) {

				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			} else {

				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 540);
				int yup = 0;
				if (StringUtils.isNotEmpty(zzjgdmValue)) {
					g.setFont(hd.deriveFont(35f));
					g.drawString("组织机构代码证号", 507, 575);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 800, 575);
				} else {
					yup = 35;
				}
				if (StringUtils.isNotEmpty(swdjzhValue)) {
					g.setFont(hd.deriveFont(35f));
					g.drawString("税务登记证号", 575, 610 - yup);

					g.setFont(st.deriveFont(30f));
					String swdjzh = swdjzhValue;
					if (swdjzh.indexOf("国税") != -1) {
						String swdjzStrings[] = swdjzh.split(" ");
						int i;
						for (i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						if (swdjzStrings.length > 2) {
							g.setFont(st.deriveFont(24f));
							for (i = 0; i < swdjzStrings.length; i++) {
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
				}
				g.setColor(Color.BLACK);
			}
			// 编号
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}

			g.setFont(hd.deriveFont(42f));
			// 名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
			// 法定代表人
			String fddbr = "法定代表人";
			// In main, the legal representative sits at 805 and the address at 935, the reverse of
			// getImageData's rows.
			TemplateImageUtil.writeLab(g, fddbr, 225, 465, 805, 42);
			// 注册资金
			String zczj = "注册资金";
			TemplateImageUtil.writeLab(g, zczj, 225, 465, 870, 42);
			// 住所
			String zs = "住所";
			TemplateImageUtil.writeLab(g, zs, 225, 465, 935, 42);
			// 成立日期
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
			// 经营期限
			String jyqx = "经营期限";
			TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);

			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);

			g.setFont(st.deriveFont(30f));

			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			g.drawString(lxValue, 510, 740);

			g.drawString(fddbrValue, 510, 800);
			g.drawString(zczbValue, 510, 870);
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 935);
			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 510, 1000);
			g.drawString(jyqxVAlue, 510, 1065);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);

			// Carriage returns, line feeds and all whitespace are stripped from the date, which is
			// then drawn at (800,1530) without the writeDjrqZj helper.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");

			g.drawString(djrqValue, 800, 1530);
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);
			// main overlays the picture without the length check and before the seal, and it uses
			// Drwchap with different coordinates.
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// 缩放大小 宽度固定为225
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
			}
			DrwChapter2 drwChapter = new DrwChapter2();
			// 公竖盖登记机关印章
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			// 释放对象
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
			// The JPEG is saved to a local file. The Base64 result is computed but discarded, and
			// the elapsed milliseconds are printed.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-B.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);

			long endTime = System.currentTimeMillis();
			System.out.println(endTime - beginTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
