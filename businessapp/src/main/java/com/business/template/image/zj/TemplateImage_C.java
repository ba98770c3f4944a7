/*
 * Draws a partnership business-licence image by painting labels and field values onto a JPEG
 * background from the classpath, and returns the result as Base64-encoded JPEG text. A caller
 * first passes the field map, keyed by SAIC_ID constants, through one of the init methods,
 * optionally with ewm, a Base64 image string, and then calls getImageData. That method loads two
 * fonts and the background, then draws, in order, the identification-number block (its layout
 * depends on which codes are present), the numbered top line, seven labelled rows, the seal, the
 * registration date, a web text line and the optional embedded image. As a side effect it stores
 * the background's size in height and width. main repeats a similar drawing with fixed sample
 * values and saves the JPEG to a local file.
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

/**
 * TemplateImage_C class: 合伙企业营业执照图片模板（总局 Image-C）
 */
public class TemplateImage_C implements TemplateImage {

	private static Font hd = null;

	private static Font st = null;

	/**
	 * Only getImageData reads this map, so init must be called before getImageData or the first
	 * map lookup throws a NullPointerException.
	 */
	private Map<String, String> idAndValueMap;

	/**
	 * Set only by the two-argument init. getImageData draws it only when it is longer than 50
	 * characters and is not the text "null".
	 */
	private String ewm;
	
	/**
	 * Zero until getImageData has read the background. After that, height and width hold the
	 * background's pixel size, whatever setHeight or setWidth stored before.
	 */
	private int height = 0;
	
	private int width = 0;
	
	public String getStyle() {
		return "";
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

	/**
	 * 初始化图片数据内容
	 * 
	 * @param idAndValueMap
	 */
	public void init(Map<String, String> idAndValueMap) {
		// Replaces only the map, so an ewm stored by an earlier two-argument call is still drawn.
		this.idAndValueMap = idAndValueMap;
	}

	/**
	 * 初始化图片数据内容
	 * 
	 * @param idAndValueMap
	 */
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	/**
	 * 获取生成后的图片内容
	 * 
	 * @return Base64 编码的 JPEG 图片，出错时为 null
	 */
	public String getImageData() {
		System.out.println("总局Image-C");
		// Every exception in this block is printed and makes the method return null. For example,
		// a missing resource makes getResource return null, and the following toURI call then
		// throws. new File(URI) accepts only file: URIs, so these resources must be plain files,
		// not entries packed inside a jar.
		try {
			URL hdFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");

			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader()
			.getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			// Throughout the method, hd draws every label and st every value. Both fonts are
			// loaded again on each call.
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);
			Map<String, String> map = idAndValueMap;
			URL dataFile = Thread.currentThread().getContextClassLoader()
			.getResource("resources/imag/zjbj_1200_new.jpg");
			String backgroundpict = new File(dataFile.toURI()).getPath();
			// All drawing goes directly onto this decoded background, so the returned JPEG is the
			// background plus the overlays.
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics(); // 得到画图的对象
			// This is the only place height and width are updated from the image, so their getters
			// report the real size only after a call.
			height = img.getHeight();
			width = img.getWidth();
			
			String swdjzhValue = map.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = map.get(SAIC_ID.SAIC_ZZJGDM);
			String zchValue = map.get(SAIC_ID.SAIC_ZCH);
			String bhValue = map.get(SAIC_ID.SAIC_BH);
			String mcValue = map.get(SAIC_ID.SAIC_MC);
			String lxValue = map.get(SAIC_ID.SAIC_LX);
			String zxswhhrValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_ZXSWHHR));
			String zyjycsValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_ZYJYCS));
			String clrqValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_CLRQ));
			String hhqxValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_HHQX));
			String qxzValue = map.get(SAIC_ID.SAIC_QXZ);

			// The block is skipped only when qxzValue and hhqxValue are both non-empty, neither is
			// the text "null", and the two are equal. In that case hhqxValue is drawn unchanged.
			if (!((StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue))
					&& (StringUtils.isNotEmpty(hhqxValue)
						&& !"null".equals(hhqxValue))
					&& hhqxValue.equals(qxzValue))) {
				// The cases are tested in order. If qxzValue is present, the result is start至end;
				// for example, "2013年10月19日" and "2023年10月18日" give "2013年10月19日至2023年10月18日".
				// Otherwise "长期" stays as it is. Otherwise a value longer than one character gets
				// the prefix 自, as in "自2013年10月19日". Anything else becomes a single space.
				if ((StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue))) {
					hhqxValue = hhqxValue + "至" + qxzValue;
				} else if (hhqxValue.equals("长期")) {
					hhqxValue = "长期";
				} else if (StringUtils.isNotEmpty(hhqxValue) && hhqxValue.length() > 1) {
					hhqxValue = "自" + hhqxValue;
				} else {
					hhqxValue = " ";
				}
			}
			String jyfwValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_JYFW));
			String ewmValue = ewm;
			String djjgValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(map.get(SAIC_ID.SAIC_GSWZ));

			// !!!!!!!!!!!!!!注意字体颜色
			g.setColor(Color.BLACK);

			// This chooses the ID layout. A non-empty unified credit code draws one row at y=560
			// and suppresses every other code. If both the tax number and the organization code
			// are empty, only the registration number is drawn, in larger type at y=588. All other
			// cases go to the multi-row branch below.
			String tyshxydaValue = map.get(SAIC_ID.SAIC_TYSHXYDM);
			if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) { 
				g.setFont(hd.deriveFont(25f));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(22f));
				g.drawString(tyshxydaValue, 850, 560);
			}else if (!(StringUtils.isNotEmpty(swdjzhValue) || StringUtils
					.isNotEmpty(zzjgdmValue))) {
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			} else {

				// An organization code longer than 23 characters is drawn alone as a 证照编号 row at
				// y=600. In that case the registration and tax numbers are not drawn at all.
				if (StringUtils.isNotEmpty(zzjgdmValue)
						&& zzjgdmValue.length() > 23) {
					g.setFont(hd.deriveFont(30f));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 670, 600);

				} else {
					// When swdjzhValue is empty at this point, zchValue and a zzjgdmValue of 23
					// characters or fewer are drawn on two rows.
					if (StringUtils.isNotEmpty(swdjzhValue)) {
						// A tax number tagged (国) or (地) uses a compact 24pt layout. Its rows
						// start at y=570 and advance by 30 for each tax entry.
						if (-1 != swdjzhValue.indexOf("(国)")
								|| -1 != swdjzhValue.indexOf("(地)")) {
							g.setFont(hd.deriveFont(24f));
							TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);

							g.setFont(st.deriveFont(24f));
							g.drawString(zchValue, 790, 540);
							int yup = 0;
							String swdjzh = swdjzhValue;
							// The value is split on single spaces. Each token containing 国 gets a
							// 税务登记证号(国) row, and each token containing 地 gets a 税务登记证号(地) row,
							// with the tag removed from the value. For example, "A(国) B(地)" gives
							// rows at y=570 and 600, and then the organization code at 630. A
							// token containing both characters is drawn twice.
							String swdjzStrings[] = swdjzh.split(" ");
							int i = 0;

							// This loop only logs the tokens to standard output.
							for (i = 0; i < swdjzStrings.length; i++) {
								System.out.println("====" + swdjzStrings[i]
										+ "====");
							}
							
							g.setFont(st.deriveFont(24f));
							for (i = 0; i < swdjzStrings.length; i++) {
								System.out.println("====" + swdjzStrings[i]
										+ "====");
								if (swdjzStrings[i].indexOf("国") != -1) {
									g.setFont(hd.deriveFont(24f));
									g.drawString("税务登记证号(国)", 575,
											yup + 570);
									g.setFont(st.deriveFont(24f));
									g.drawString(swdjzStrings[i].trim()
											.replaceAll("\\(国\\)", ""), 790,
											yup + 570);

									yup += 30;
								}
								if (swdjzStrings[i].indexOf("地") != -1) {
									g.setFont(hd.deriveFont(24f));
									g.drawString("税务登记证号(地)", 575,
											yup + 570);
									g.setFont(st.deriveFont(24f));
									g.drawString(swdjzStrings[i].trim()
											.replaceAll("\\(地\\)", ""), 790,
											yup + 570);

									yup += 30;
								}
							}

							if (StringUtils.isNotEmpty(zzjgdmValue)) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("组织机构代码证号", 575, yup + 570);
								g.setFont(st.deriveFont(24f));
								g.drawString(zzjgdmValue, 790, yup + 570);
							}

						} else {

							// Without a (国) or (地) tag, the layout uses 35pt labels and 30pt
							// values. The registration number is at y=540 and the organization
							// code at 575. When the organization code is empty, yup=35 moves the
							// tax row up from 610 into the empty 575 slot.
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
							g.setFont(st.deriveFont(30f));
							g.drawString(zchValue, 800, 540);
							int yup = 0;
							if (StringUtils.isNotEmpty(zzjgdmValue)) {
								g.setFont(hd.deriveFont(35f));
								TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
								g.setFont(st.deriveFont(30f));
								g.drawString(zzjgdmValue, 800, 575);
							} else {
								yup = 35;
							}
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610-yup, 35);
							g.setFont(st.deriveFont(30f));
							String swdjzh = swdjzhValue;
							// The value is split only when it contains 国税 and yields more than two
							// space-separated tokens. Tokens containing 国税 are then drawn at
							// 597-yup and those containing 地税 at 623-yup, in smaller type. For
							// example, "国税123 地税456" has two tokens and is drawn whole on a single
							// line at 610-yup.
							if (swdjzh.indexOf("国税") != -1) {
								String swdjzStrings[] = swdjzh.split(" ");
								int i = 0;

								for (i = 0; i < swdjzStrings.length; i++) {
									System.out.println("====" + swdjzStrings[i]
											+ "====");
								}
								if (swdjzStrings.length > 2) {
									g.setFont(st.deriveFont(24f));
									for (i = 0; i < swdjzStrings.length; i++) {
										System.out.println("====" + swdjzStrings[i]
												+ "====");
										if (swdjzStrings[i].indexOf("国税") != -1) {
											g.drawString(swdjzStrings[i].trim(), 800,
													597-yup);
										}
										if (swdjzStrings[i].indexOf("地税") != -1) {
											g.drawString(swdjzStrings[i].trim(), 800,
													623-yup);
										}
									}
								} else {
									g.drawString(swdjzh, 800, 610-yup);
								}
							} else {
								g.drawString(swdjzh, 800, 610-yup);
							}

						}
					} else {
						// The organization code is non-empty here, because the case with both
						// codes empty was handled by the earlier else-if.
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
				g.setColor(Color.BLACK);
			}

			String bh = bhValue;
			// The numbered top line appears only when bhValue is non-empty.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			g.setFont(hd.deriveFont(36f));

			// 名称标签：675
			// 类型标签：751
			// 主要经营场所标签：827
			// 执行事务合伙人标签：903
			// 成立日期标签：979
			// 合伙期限标签：1055
			// 经营范围标签：1131

			g.setFont(hd.deriveFont(36f));
			// The label rows are 76 pixels apart. Each value is drawn at x=510 on the same
			// baseline as its label, so moving a row means changing both the label's y and the
			// value's y.
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 36);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 751, 36);
			String zcxs = "主要经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 465, 827, 36);
			String jyz = "执行事务合伙人";
			TemplateImageUtil.writeLab(g, jyz, 225, 465, 903, 36);
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 465, 979, 36);
			String kyrq = "合伙期限";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1055, 36);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1131, 36);

			g.setFont(st.deriveFont(30f));

			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			
			// defaultString turns a null type into an empty string, because Graphics2D.drawString
			// throws NullPointerException on a null string.
			g.drawString(StringUtils.defaultString(lxValue), 510, 751);
			TemplateImageUtil.writeDz(g, zyjycsValue, st, 510, 827);

			// This restores st at 30pt for the plain rows that follow, whatever font the helper
			// calls before it left on g.
			g.setFont(st.deriveFont(30f));
			g.drawString(zxswhhrValue, 510, 903);
			g.drawString(clrqValue, 510, 979);

			g.drawString(hhqxValue, 510, 1055);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);
			
			// 绘制登记机关印章
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.DrwchapZj(g, djjgValue, "", 922, 1447, st);

			// Colour is reset after the seal call so that the date and web text are black whatever
			// colour the seal drawing left set.
			g.setColor(Color.BLACK);

			// 设置日期
			TemplateImageUtil.writeDjrqZj(g, st, djrqValue);

			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 300, 1632);

			// The embedded image is scaled by bs = 225 / its width, so its width becomes 225 and
			// its aspect ratio is kept. For example, a 450×450 image gives bs=0.5 and is drawn at
			// 225×225 from (225,1200). Bytes that ImageIO cannot decode make read return null, and
			// getWidth then throws into the outer handler.
			if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO
						.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225 / (float) imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200,
						(int) (imaggewm.getWidth() * bs),
						(int) (imaggewm.getHeight() * bs), null);
			}

			// The graphics context is released before encoding. The image itself stays usable for
			// the write below.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] backImg = null;
			// If the write fails, the exception is printed, and backImg is still null when it
			// reaches the encoder.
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
			// sun.misc.BASE64Encoder breaks its output into lines, so callers receive multi-line
			// Base64 text.
			return encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs a standalone rendering with hard-coded sample values and a background read from a local
	 * path, without using init or the instance fields. It then writes the JPEG to a local file and
	 * prints the elapsed milliseconds. Its ID block, the order of the partner and premises rows,
	 * the date drawing and the seal call differ from getImageData.
	 */
	public static void main(String[] args) {
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggAByxY1zhdcNyZMrHRYYQOJpKsXrSQSbeiPGgNXHFbxZZX4CXjMYYMJmggcUCcKYUFe1D2GyDMyQowk32zqxsBRcZkswBL3bqlRvwalmxWLhZK4r1b61aAV3dnTm2NklIcjZaW1uw2dmdtBqy/qsoJAA6/8dxQMRVEn1qw+fsfkhcn6U7rb5NHhNSsEqa1ASuFAkN3nAxdHhpxcVqiGtjBiNFkwzqOnQJc06OxwW67HGtIgKJR1eD7L6J2lA2UnPIb8Dy8gGbghGlH1qsD4pshdNkUNJHEvbmOCV7/xjIsYqOJVd/EX0FdddgCNg0MH4Yz6OfnhjOr1cHwLuWomYOXPOczMC5Qk8xKt2MIKIo5eDcUtmEZTe42hXn11QXK8X9JSW9Ax9Hfvc5YMmYMvBoy1cVSFmwAyvXa0BKi1OMBqNPhO3nU4xUCnWUiQYoGSZOTRcHRNbCxLfOLdvtFfTZ0pzYkvb1DwJuAsmdIMUtKKHyaRoPwMh9y/EulR6xRrqBM4v+tRwf7TeXjdd5SBoWuf7jE+DMA2lDHfsKjkbKzb8zwBQK9ub1n9tRgiqqHQ6THWqSrZ8f9TlvOEIbDr/vaxnCO98zpz7hJo/q5CX0mt+kiJSn4mPVnNpqCBbbh3g6Mw2T5kLEAEYrDWT8zbmBcllakpGv1r7AkJi5VB4zedNFbVHAfPVOj2ZtH1nT/OYvr/+w6w2DBUUc5ozcL+Br3J8PjZ//W+5lwJyDbFFLyxsOjyEr4ztLPBnRnhNF1kAuK6CqexeWH2wsFgD2aGLvMaVTc8p/UImzKltjPWxWm0J3bmPXgzIv1FeNjyIWWKsWvNuKfPc7Yy1bYOZI2Qg/SPX7e1ENMAJmZEAhS1YawxWuaNt3sN9qGUSlc5JhFx3j1a09Z8+AljuaQhq1sJmTf/nqCXNUk7QsNnV+bzAH1PoNBZNYHEN/ZRfdjplSSufEG/d/eUtqsHqwNpkHYL+2fjN7Rw2u/aSfEpRVgvxKlOMcmxnYtgXt2BB5gA03Bkc/dzaZTGKhyCn5Ydsm4inI5qDPnfDbaTjHr4V3KaASagyM2+TxLUPvMQ/LSovQ/xO7uVswuB3iDgHEF3M/sr/sA8Og0avsbbQmNQfgNlBTgm5ImzTEtAIZ3hLUdG2x/Zbls1yPZrGq/+FYe3PhSTMtNHSiPMnQcN8AlSFKEsxKpVYMqa+c54eDeRA7Z0B1Dd1aFXrR4J50IKAqfgNutG0ASddjc0B4RQMd0Td5ujJgDvbD/Tbv5mFQjMhzCJcjeJuY6oTATyHrXaWcQS7YDdsDxYPGRSHAQJOO0IIqXvLX9DEWA1ZJRZYZIbs9udkl1qyuAHEEiCQu0v0dzL4l1ugCPW/0lV/EYu6L58QAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";
		
		System.out.println("总局Image-C");
		long beginTime = System.currentTimeMillis();
		try {

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics(); // 得到画图的对象

			String swdjzhValue = "123456789012345";
			String zzjgdmValue = "A1234567-8";
			String zchValue = "987654321098765";
			String bhValue = "外S0000000000001";
			String mcValue = "示例商贸有限公司";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String zxswhhrValue = "张三";
			String zyjycsValue = "示例市示例区示例路1号101房";
			String clrqValue = "2013年10月31日";
			String hhqxValue = "2013年10月19日至2020年10月19日";
			String qxzValue = "";

			// Because qxzValue is empty, this replaces the sample period above with 长期.
			if (StringUtils.isNotEmpty(qxzValue)) {
				hhqxValue = hhqxValue + "至" + qxzValue;
			} else {
				hhqxValue = "长期";
			}
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml;
			String djjgValue = "广州市工商行政管理局南沙分局";
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";
			
			g.setColor(Color.BLACK);
			// Here a non-empty tax number always draws all three rows at y=540, 575 and 610, with
			// no credit-code or organization-code length cases. An empty tax number draws only the
			// registration number at y=588.
			if (StringUtils.isNotEmpty(swdjzhValue)) {
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);
				g.drawString("组织机构代码证号", 507, 575);
				g.drawString("税务登记证号", 575, 610);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 540);
				g.drawString(zzjgdmValue, 800, 575);

				String swdjzh = swdjzhValue;
				if (swdjzh.indexOf("国税") != -1) {
					String swdjzStrings[] = swdjzh.split(" ");
					int i = 0;

					for (i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}
					if (swdjzStrings.length > 2) {
						g.setFont(st.deriveFont(24f));
						for (i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i]
									+ "====");
							if (swdjzStrings[i].indexOf("国税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800,
										597);
							}
							if (swdjzStrings[i].indexOf("地税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 800,
										623);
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
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}

			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}

			// 名称标签：675
			// 类型标签：751
			// 执行事务合伙人标签：827
			// 主要经营场所标签：903
			// 成立日期标签：979
			// 合伙期限标签：1055
			// 经营范围标签：1131

			g.setFont(hd.deriveFont(36f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 36);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 751, 36);
			String jyz = "执行事务合伙人";
			TemplateImageUtil.writeLab(g, jyz, 225, 465, 827, 36);
			String zcxs = "主要经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 465, 903, 36);
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 465, 979, 36);
			String kyrq = "合伙期限";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1055, 36);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1131, 36);

			g.setFont(st.deriveFont(30f));

			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			g.drawString(lxValue, 510, 751);
			g.drawString(zxswhhrValue, 510, 827);
			TemplateImageUtil.writeDz(g, zyjycsValue, st, 510, 903);

			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 510, 979);

			g.drawString(hhqxValue, 510, 1055);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			// This strips carriage returns, line feeds and all other whitespace, so "2014年 9月23日"
			// is drawn as "2014年9月23日" at (800,1530).
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");

			g.drawString(djrqValue, 800, 1530);

			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);

			// Unlike getImageData, this decodes any non-empty string, with no check on its length
			// or on the text "null".
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO
						.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225 / (float) imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200,
						(int) (imaggewm.getWidth() * bs),
						(int) (imaggewm.getHeight() * bs), null);
			}
			
			// 绘制登记机关印章
			DrwChapter2 drwChapter = new DrwChapter2();
			// The seal is drawn after the embedded image, using Drwchap rather than DrwchapZj and
			// a slightly different position.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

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

			// Writes the JPEG bytes to a local file, overwriting any existing file at that path.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-C.jpg"));

			BASE64Encoder encoder = new BASE64Encoder();
			// The encoded text is not kept.
			encoder.encode(backImg);

			long endTime = System.currentTimeMillis();
			 
			// Prints the total rendering time in milliseconds, measured from just before the fonts
			// were loaded.
			System.out.println(endTime - beginTime);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
