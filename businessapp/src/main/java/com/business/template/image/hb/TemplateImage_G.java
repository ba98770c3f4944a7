/*
 * Renders a licence image and returns it as Base64 JPEG text. getImageData loads two fonts and a
 * background JPEG from the classpath, then draws label and value pairs from the map given to init
 * at fixed pixel positions. Which identifier block it draws at the top depends on which codes are
 * present. It then scales in an image for the registering authority and an optional Base64 QR
 * image, and encodes the result. init must run before getImageData, and getImageData is what sets
 * height and width to the background's size. main renders a similar layout from hard-coded sample
 * values and writes it to a local file.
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
 * 营业执照(图片)处理
 * 
 */
public class TemplateImage_G implements TemplateImage {
	/**
	 * Values keyed by SAIC_ID constants, supplied by init and read only in getImageData; if init
	 * was never called, the first lookup throws, the outer catch handles it and getImageData
	 * returns null.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Base64 text of the QR image; it is drawn only when it is longer than 50 characters and is
	 * not the text "null".
	 */
	private String ewm;
	/**
	 * Stays 0 until getImageData or setHeight runs; getImageData overwrites it with the background
	 * image's height.
	 */
	private int height = 0;
	/**
	 * Stays 0 until getImageData or setWidth runs; getImageData overwrites it with the background
	 * image's width.
	 */
	private int width = 0;

	@Override
	public String getStyle() {
		// No extra style is supplied for this template.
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

	/**
	 * 初始化接收数据
	 */
	@Override
	public void init(Map<String, String> idAndValueMap) {
		// Leaves ewm as it was, so if the two-argument init never ran, ewm is null and no QR image
		// is drawn.
		this.idAndValueMap = idAndValueMap;
	}

	/**
	 * 初始化接收数据
	 */
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	/**
	 * 生成营业执照图片，返回Base64编码
	 */
	@Override
	public String getImageData() {
		// Console marker printed on every call.
		System.out.println("总局Image-G");
		String photo_b64_temp = null;
		try {

			// Resources are turned into file paths through URL.toURI and read with File, so they
			// must exist as plain files. A missing resource gives a null URL, and the method
			// returns null.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			URL url = classLoader.getResource("resources/fonts/hdjzh.TTF");
			String hdjzhPath = new File(url.toURI()).getPath();
			classLoader = Thread.currentThread().getContextClassLoader();
			url = classLoader.getResource("resources/fonts/simsun.ttc");
			String stjzhPath = new File(url.toURI()).getPath();
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			// h_d is used for the fixed labels and s_t for the data values throughout the drawing.
			Font h_d = templateImageUtil.loadFontHd(hdjzhPath);
			Font s_t = templateImageUtil.loadFontSt(stjzhPath);

			// 要显示的内容
			Map<String, String> positionValueMap = idAndValueMap;// 图像显示的内容

			classLoader = Thread.currentThread().getContextClassLoader();
			url = classLoader.getResource("resources/imag/zjbj_1200_new.jpg");
			String backgroundpict = new File(url.toURI()).getPath();
			// 加载背景图片
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			// Drawing goes straight onto the loaded background, so img itself becomes the output
			// picture.
			Graphics2D g = img.createGraphics();// 开始画图
			// The reported size is the background's size, because nothing resizes img afterwards.
			height = img.getHeight();
			width = img.getWidth();

			g.setColor(Color.BLACK);

			String swdjzhValue = positionValueMap.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = positionValueMap.get(SAIC_ID.SAIC_ZZJGDM);
			String zchValue = positionValueMap.get(SAIC_ID.SAIC_ZCH);
			String bhValue = positionValueMap.get(SAIC_ID.SAIC_BH);
			String mcValue = positionValueMap.get(SAIC_ID.SAIC_MC);
			// Fields passed through getValue are normalised by that helper; the identifier fields,
			// the name and the period end are read raw and may be null.
			String lxValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_LX));
			String fzrValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_FZR));
			String yycsValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_YYCS));
			String clrqValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_CLRQ));
			String yyqxValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_YYQX));
			String qxzValue = positionValueMap.get(SAIC_ID.SAIC_QXZ);
			// Builds the period text. The string "null" counts as absent for the end value. Equal
			// start and end keep the start alone. With an end, start "2013年10月19日" and end
			// "2020年10月19日" give "2013年10月19日至2020年10月19日". Without an end, "长期" stays as is, and
			// a start longer than one character is prefixed with "自". Anything else becomes a
			// single space.
			if (StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue)
					&& StringUtils.isNotEmpty(yyqxValue) && !"null".equals(yyqxValue)
					&& yyqxValue.equals(qxzValue)) {
				// 期限起止相同时保持原值
			} else if (StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue)) {
				yyqxValue = yyqxValue + "至" + qxzValue;
			} else if (yyqxValue.equals("长期")) {
				yyqxValue = "长期";
			} else if (StringUtils.isNotEmpty(yyqxValue) && yyqxValue.length() > 1) {
				yyqxValue = "自" + yyqxValue;
			} else {
				yyqxValue = " ";
			}
			String jyfwValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_JYFW));
			String djjgValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(positionValueMap.get(SAIC_ID.SAIC_GSWZ));
			// 二维码值 处理
			String ewmValue = ewm;

			// Colour is set again before the identifier block.
			g.setColor(Color.BLACK);
			/*************************************** title********************************************************/
			String title_register_num;// 注册号,注册号代码

			// ----------------------------------统一社会信用代码-----------------------//
			String tyshxydaValue = positionValueMap.get(SAIC_ID.SAIC_TYSHXYDM);
			// A unified social credit code takes priority; only that code and its label are drawn,
			// and the tax and organisation codes are ignored.
			if (null != tyshxydaValue && StringUtils.isNotEmpty(tyshxydaValue)) {// 统一社会信用代码不为空

				g.setFont(h_d.deriveFont(25.0F));
				title_register_num = "统一社会信用代码";
				g.drawString(title_register_num, 640, 560);
				title_register_num = tyshxydaValue;// 注册号
				g.setFont(s_t.deriveFont(22.0F));
				g.drawString(title_register_num, 850, 560);
			}
			// ----------------------------------统一社会信用代码--------------------------------//
			else {
				// When there is neither a tax number nor an organisation code, only the
				// registration number is drawn, lower down at y 588.
				if (!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)) {
					g.setFont(h_d.deriveFont(35.0F));
					title_register_num = "注 册 号";
					g.drawString(title_register_num, 644, 588);
					title_register_num = zchValue;// 注册号
					g.setFont(s_t.deriveFont(30.0F));
					g.drawString(title_register_num, 800, 588);
					// x,y
				} else {
					// 组织机构代码超过23位时按证照编号显示，否则显示注册号、税务登记证号、组织机构代码
					if (StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23) {

						g.setFont(h_d.deriveFont(30.0F));
						title_register_num = "证照编号：";
						g.drawString(title_register_num, 510, 600);
						title_register_num = zzjgdmValue;// 注册号
						g.setFont(s_t.deriveFont(30.0F));
						g.drawString(title_register_num, 670, 600);
					} else {// 纳税税务登记号+组织机构代码证号码

						if (StringUtils.isNotEmpty(swdjzhValue)) {

							// Tax numbers tagged (国) or (地) use 24pt text. Each space-separated
							// piece containing 国 or 地 gets its own row, starting at y 570 and
							// moving down 30px each time. For example, "X(国) Y(地)" gives rows at
							// 570 and 600, and the organisation code then goes at 630. A piece
							// containing both characters produces two rows.
							if ((-1 != swdjzhValue.indexOf("(国)")) || (-1 != swdjzhValue.indexOf("(地)"))) {
								g.setFont(h_d.deriveFont(24.0F));
								TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);// 左对齐写入，
								g.setFont(s_t.deriveFont(24.0F));
								title_register_num = zchValue;// 注册号
								g.drawString(title_register_num, 790, 540);

								int yup = 0;

								String swdjzh = swdjzhValue;
								String[] swdjzStrings = swdjzh.split(" ");// 分割以空格
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("====" + swdjzStrings[i] + "====");
								}
								g.setFont(s_t.deriveFont(24.0F));
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("====" + swdjzStrings[i] + "====");
									if (swdjzStrings[i].indexOf("国") != -1) {// 有（国税）

										g.setFont(h_d.deriveFont(24.0F));
										g.drawString("税务登记证号(国)", 575, 570 + yup);
										g.setFont(s_t.deriveFont(24.0F));
									
										// The tag is removed from the value because the label
										// already names it.
										g.drawString(swdjzStrings[i].trim() .replaceAll("\\(国\\)",""), 790, 570 + yup);
										
										yup += 30;
									}
									if (swdjzStrings[i].indexOf("地") != -1) {// 有（地税）
										g.setFont(h_d.deriveFont(24.0F));
										g.drawString("税务登记证号(地)", 575, 570 + yup);
										g.setFont(s_t.deriveFont(24.0F));
										g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)",""), 790, 570 + yup);

										yup += 30;
									}
								}

								if (StringUtils.isNotEmpty(zzjgdmValue)) {
									g.setFont(h_d.deriveFont(24.0F));
									// 组织机构代码证
									g.drawString("组织机构代码证号", 575, 570 + yup);
									g.setFont(s_t.deriveFont(24.0F));
									g.drawString(zzjgdmValue, 790, 570 + yup);
								}

							} else {

								// Untagged tax numbers use a 35pt layout with rows at y 540, 575
								// and 610 for registration number, organisation code and tax
								// number.
								g.setFont(h_d.deriveFont(35.0F));
								TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);// 左对齐写入，
								g.setFont(s_t.deriveFont(30.0F));
								title_register_num = zchValue;// 注册号
								g.drawString(title_register_num, 800, 540);// x,y
								int yup = 0;
								// 组织机构代码证
								if (StringUtils.isNotEmpty(zzjgdmValue)) {
									g.setFont(h_d.deriveFont(35.0F));
									TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);// 左对齐写入，
									g.setFont(s_t.deriveFont(30.0F));
									g.drawString(zzjgdmValue, 800, 575);
								} else {
									// Without an organisation code, the tax row is raised by 35px
									// to y 575 so no blank row is left.
									yup = 35;
								}
								// 纳税证
								g.setFont(h_d.deriveFont(35.0F));
								TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);// 左对齐写入，
								g.setFont(s_t.deriveFont(30.0F));
								
								String swdjzh = swdjzhValue;
								// If the text contains 国税 and splits on spaces into more than two
								// pieces, the pieces containing 国税 and 地税 are drawn 13px above and
								// below the tax row in 24pt. With yup 0, that puts them at y 597
								// and 623. Otherwise the whole string is drawn on one line.
								if (swdjzh.indexOf("国税")!=-1) {//如果是国税，地税，换行显示
									String[] swdjzStrings = swdjzh.split(" ");
									for (int i = 0; i < swdjzStrings.length; i++) {
										System.out.println("===="+swdjzStrings[i]+"====");
									}
								
								if (swdjzStrings.length>2) {
									g.setFont(s_t.deriveFont(24.0F));
									for (int i = 0; i < swdjzStrings.length; i++) {
										System.out.println("===="+swdjzStrings[i]+"====");
										if (swdjzStrings[i].indexOf("国税")!=-1) {//有（国税）
											g.drawString(swdjzStrings[i].trim(), 800, 610 - yup-13);
										}
										if (swdjzStrings[i].indexOf("地税")!=-1) {//有（地税）
											g.drawString(swdjzStrings[i].trim(), 800, 610 - yup+13);
										}
									}
								}else {
									g.drawString(swdjzh, 800, 610 - yup);// x,y
								}
								}else{
								g.drawString(swdjzh, 800, 610 - yup);// x,y
								}
							}
						} else {
							// Reached only with an empty tax number, so the organisation code is
							// non-empty here, because the case with both empty was handled above.
							g.setFont(h_d.deriveFont(35.0F));
							TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
							g.setFont(s_t.deriveFont(30.0F));
							g.drawString(zchValue, 800, 540);
							g.setFont(h_d.deriveFont(35.0F));
							TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
							g.setFont(s_t.deriveFont(30.0F));
							g.drawString(zzjgdmValue, 800, 575);
						}

					}
					// Colour is reset after the identifier branches.
					g.setColor(Color.BLACK);
				}
			}

			/******************************** 注册号 end********************************************************/

			/************************************* 设置编号*******************************************************/
			String bh = bhValue;
			// The serial number line is drawn only when present.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(h_d.deriveFont(18.0F));
				g.drawString("编号", 175, 300);
				g.setFont(s_t.deriveFont(18.0F));
				g.drawString(bh, 225, 300);
			}
			/*************************************** 设置基本信息*********************************************************/
			g.setFont(h_d.deriveFont(42.0F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);// 左对齐写入，
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);// 左对齐写入，
			String jyz = "负责人";//fzrValue
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 903, 42);// 左对齐写入，
			String zcxs = "营业场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 827, 42);// 左对齐写入，
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);// 左对齐写入，
			String kyrq = "营业期限";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);// 左对齐写入，
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);// 左对齐写入，

			// Values start at x 510 on the same rows as their labels.
			g.setFont(s_t.deriveFont(30.0F));
			String qymc = mcValue;
			// The name, address and business-scope helpers receive the font themselves and handle
			// their own layout.
			TemplateImageUtil.writeMc(g, qymc, s_t, 510, 675);// 企业名称
			g.drawString(lxValue, 510, 751);// 类型
			TemplateImageUtil.writeDz(g, yycsValue, s_t, 510, 827);// 营业场所（企业地址）
			// The font is set again so the following plain drawString calls do not depend on what
			// writeDz leaves on g.
			g.setFont(s_t.deriveFont(30.0F));
			g.drawString(fzrValue, 510, 903);// 负责人
			g.drawString(clrqValue, 510, 979);// 日期
			g.drawString(yyqxValue, 510, 1055);// 营业期限
			
			TemplateImageUtil.writeJyfw(g, jyfwValue, s_t, 510, 1131);
			/***************************************************************************************************************/
			/****************************************** djjg djrq gswz********************************************************/
			//************************** 登记机关
			ImageConfig imageConfig = new ImageConfig();
			BufferedImage imgyc = ImageIO.read(new File(imageConfig.getImageUrl(djjgValue)));// 导入登记机关图片
			// This local width hides the field of the same name; it is the target drawing width of
			// 180px.
			float width = (float) 180.0;
			float w_m = imgyc.getWidth();
			float h_m = imgyc.getHeight();
			// The image is scaled to 180px wide while keeping its aspect ratio. For example, a
			// 360x240 image gives Xs 0.667 and height 120, so both factors are 0.5 and it is drawn
			// 180x120 at (832, 1362).
			float Xs = h_m / w_m;
			float higth = width * Xs;
			float bsh = higth / imgyc.getHeight();
			float bsw = width / imgyc.getWidth();
			g.drawImage(imgyc, 832, 1340+22, (int)(imgyc.getWidth()*bsw), (int)(imgyc.getHeight()*bsh), null);
			g.setColor(Color.BLACK);
			
			//多行显示登记日期
			TemplateImageUtil.writeDjrqZj(g, s_t, djrqValue);
			
			// The web address is drawn in 21pt at the bottom of the image.
			g.setFont(s_t.deriveFont(21.0F));
			g.drawString(gswzValue, 300, 1632);// 网址
			
			

			/******************************** 二维码 ************************************************************************/
			if (StringUtils.isNotEmpty(ewmValue) && (!("null".equalsIgnoreCase(ewmValue)))
					&& (ewmValue.length() > 50)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float wif = (float) 225.0 / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * wif),
						(int) (imaggewm.getHeight() * wif), null);// 绘制相应大的图片
			}

			// The graphics context is released before the image is encoded, so all drawing is
			// finished.
			g.dispose();
			// 将生成的图片以Base64返回
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// A failure writing the JPEG is printed and not rethrown, leaving backImg at its
			// previous value.
			try {
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs whether the write succeeded or not.
				baos.flush();
				baos.close();
			}
			BASE64Encoder encoder = new BASE64Encoder();
			// The Base64 text of the JPEG bytes is the method's result.
			photo_b64_temp = encoder.encode(backImg);

		} catch (Exception e) {
			e.printStackTrace();
			photo_b64_temp = null;
		}
		return photo_b64_temp;

	}

	/**
	 * Standalone rendering with hard-coded sample values, a background read from a fixed local
	 * path, and the output written to a fixed local file; it does not use init or the instance
	 * fields.
	 */
	public static void main(String[] args) {
		// Base64 text used as the sample QR image input.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIIAEDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("总局Image-G");
		long beginTime = System.currentTimeMillis();
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font h_d = templateImageUtil.loadFontHd("");
			Font s_t = templateImageUtil.loadFontSt("");
			// 加载背景图片
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			
			Graphics2D g = img.createGraphics();// 开始画图
			
			g.setColor(Color.BLACK);
						

			String swdjzhValue = "123456789012345";
			String zzjgdmValue = "A1234567-8";
			String zchValue = "123456789000001";
			String bhValue = "外S0000000000001";
			String mcValue = "示例科技有限公司";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String fzrValue = "张三";
			String yycsValue = "示例市示例区示例路1号";
			String clrqValue = "2013年10月31日";
			String yyqxValue = "2013年10月19日至2020年10月19日";
			String qxzValue = "";
			// The period rule here differs from getImageData: an empty end value makes the period
			// "长期" whatever the start text is.
			if (StringUtils.isNotEmpty(qxzValue) && !qxzValue.equals("长期")) {
				yyqxValue = yyqxValue + "至" + qxzValue;
			} else {
				yyqxValue = "长期";
			}
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml;
			String djjgValue = "广州市工商行政管理局南沙分局";
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";
			
			String title_register_num;// 注册号,注册号代码

			// With a tax number present, the three labels are drawn at fixed positions with no
			// organisation-code or tag checks; otherwise only the registration number is drawn at
			// y 588.
			if (StringUtils.isNotEmpty(swdjzhValue)) {
				g.setFont(h_d.deriveFont(35.0F));
				title_register_num = "注 册 号";
				g.drawString(title_register_num, 644, 540);
				title_register_num = "组织机构代码证号";
				g.drawString(title_register_num, 507, 575);
				title_register_num = "税务登记证号";
				g.drawString(title_register_num, 575, 610);
				g.setFont(s_t.deriveFont(30.0F));
				title_register_num = zchValue;// 注册号
				g.drawString(title_register_num, 800, 540);
				title_register_num = zzjgdmValue;
				g.drawString(title_register_num, 800, 575);
				String swdjzh = swdjzhValue;
				if (swdjzh.indexOf("国税")!=-1) {//如果是国税，地税，换行显示
					String[] swdjzStrings = swdjzh.split(" ");
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("===="+swdjzStrings[i]+"====");
					}
				
				// The same split-row rule as in getImageData applies, fixed at rows 597 and 623.
				if (swdjzStrings.length>2) {
					g.setFont(s_t.deriveFont(24.0F));
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("===="+swdjzStrings[i]+"====");
						if (swdjzStrings[i].indexOf("国税")!=-1) {//有（国税）
							g.drawString(swdjzStrings[i].trim(), 800, 597);
						}
						if (swdjzStrings[i].indexOf("地税")!=-1) {//有（地税）
							g.drawString(swdjzStrings[i].trim(), 800, 623);
						}
					}
				}else {
					g.drawString(swdjzh, 800, 610);// x,y
				}
				}else{
				g.drawString(swdjzh, 800, 610);// x,y
				}
				g.setColor(Color.BLACK);
			}else{
				g.setFont(h_d.deriveFont(35.0F));
				title_register_num = "注 册 号";
				g.drawString(title_register_num, 644, 588);
				title_register_num = zchValue;// 注册号
				g.setFont(s_t.deriveFont(30.0F));
				g.drawString(title_register_num, 800, 588);
			}

			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(h_d.deriveFont(18.0F));
				g.drawString("编号", 175, 300);
				g.setFont(s_t.deriveFont(18.0F));
				g.drawString(bh, 225, 300);
			}

			g.setFont(h_d.deriveFont(42.0F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g,mc,225,485,675,42);//左对齐写入，
			String lx = "类型";
			TemplateImageUtil.writeLab(g,lx,225,485,751,42);//左对齐写入，
			String jyz = "负责人";//fzrValue
			// In this layout the 负责人 and 营业场所 rows are the other way round from getImageData.
			TemplateImageUtil.writeLab(g,jyz,225,485,827,42);//左对齐写入，
			String zcxs = "营业场所";
			TemplateImageUtil.writeLab(g,zcxs,225,485,903,42);//左对齐写入，
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g,jycs,225,485,979,42);//左对齐写入，
			String kyrq = "营业期限";
			TemplateImageUtil.writeLab(g,kyrq,225,485,1055,42);//左对齐写入，
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g,jyfwlab,225,485,1131,42);//左对齐写入，

			g.setFont(s_t.deriveFont(30.0F));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, s_t, 510, 675);// 企业名称
			g.drawString(lxValue, 510, 751);// 类型
			g.drawString(fzrValue, 510, 827);// 负责人
			TemplateImageUtil.writeDz(g, yycsValue, s_t, 510, 903);// 营业场所（企业地址）
			g.setFont(s_t.deriveFont(30.0F));
			g.drawString(clrqValue, 510, 979);// 日期
			g.drawString(yyqxValue, 510, 1055);// 营业期限
			TemplateImageUtil.writeJyfw(g, jyfwValue, s_t, 510, 1131);
			
			// Carriage returns, line feeds and all other whitespace are removed, so the date is
			// drawn as one line at (800, 1530) in the 30pt value font.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);// 登记日期
			g.setFont(s_t.deriveFont(21.0F));
			g.drawString(gswzValue, 270, 1630);// 网址

			// Unlike getImageData, any non-empty QR text is decoded here, without the length or
			// "null" checks.
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float wif = (float) 225.0 / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * wif),
						(int) (imaggewm.getHeight() * wif), null);// 绘制相应大的图片
			}
			
			// The registering authority is rendered by DrwChapter2 at (890, 1445) rather than
			// loaded as an image.
			DrwChapter2 drwChapter=new DrwChapter2();
	        drwChapter.Drwchap(g, djjgValue, "",890, 1445,s_t);
          

			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			// The JPEG bytes are written to a fixed file so the result can be viewed directly.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-G.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			// The Base64 text is computed but discarded; only the elapsed milliseconds are
			// printed.
			encoder.encode(backImg);
			long endTime = System.currentTimeMillis();
			System.out.println(endTime-beginTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
