/*
 * Renders a business-licence image and returns it as Base64 JPEG text. getImageData loads two
 * fonts and a background JPEG from the classpath, then paints labels and company values from the
 * id-to-value map at fixed pixel positions. It then adds a seal image chosen by the
 * registering-authority value and an optional Base64 QR image before re-encoding. init must run
 * first: it stores the map, and without it the first map lookup throws, the exception is caught
 * and null is returned. The main method repeats a similar layout with hard-coded sample values and
 * writes the JPEG to a local file.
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
 * 营业执照图片生成
 */
public class TemplateImage_B implements TemplateImage {
	
	/**
	 * Base64 text of a QR image. Only the two-argument init sets it, and it is drawn only when
	 * longer than 50 characters and not the word "null".
	 */
	private String ewm;
	/**
	 * Values keyed by SAIC_ID constants. getImageData reads it directly and never checks it for
	 * null.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Both stay 0 until getImageData reads the background or a setter is called; each successful
	 * call overwrites them with the background's pixel size.
	 */
	private int height = 0, width = 0;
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
	 * Always returns an empty string; no style applies to this template.
	 */
	public  String getStyle(){
		return "";
	}
	/**
	 * 初始化数据ID与具体数据
	 */
	public void init(Map<String, String> idAndValueMap){
		// Leaves ewm untouched, so a QR string stored by an earlier two-argument call is still
		// drawn.
		this.idAndValueMap = idAndValueMap;
	}

	/**
	 * 初始化数据,包括数据ID与具体数据及二维码字符串
	 */
	public void init(Map<String,String> idAndValueMap, String ewm){
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}
	
	/**
	 * 获取营业执照数据
	 * 
	 * @return imageData
	 */
	public String getImageData() {
		// Stays null if anything in the try block throws, so callers get null rather than an
		// exception.
		String imgdata = null;
		
		System.out.println("总局Image-B");
		
		try {

			// 字体
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// Both fonts are loaded by path. A missing resource makes getResource return null, and
			// the resulting exception ends the method with null.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);

			// 企业数据
			Map<String, String> companyInfos = idAndValueMap;

			// 读取背景图路径
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200_new.jpg");

			// 读入背景图
			String backgroundpict = dataFile.getPath();
			// The fonts are opened as files, so they have to resolve to plain files on disk. The
			// background is read straight from its URL.
			BufferedImage img = ImageIO.read(dataFile);
			Graphics2D g = img.createGraphics();
			// 背景图的大小
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);

			// 税务登记证号
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			// 组织机构代码
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// 注册号
			String zchValue =companyInfos.get(SAIC_ID.SAIC_ZCH);
			// 编号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			// 名称
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			// 类型
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
			// 住所
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			// An empty address or legal representative is only logged; drawing continues with the
			// empty value.
			if (StringUtils.isEmpty(zsValue)) {
				System.out.println("住所不能为空" + SAIC_ID.SAIC_ZS);
			}
			// 法定代表人
			String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			if (StringUtils.isEmpty(fddbrValue)) {
				System.out.println("法定代表人不能为空" + SAIC_ID.SAIC_FDDBR);
			}

			// 注册资金
			String zczbValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZJ));
			// 设立日期
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			
			// 营业期限始 营业期限至
			String jyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYQX));
			// Read without TemplateImageUtil.getValue, so it can hold the literal text "null",
			// which the checks below exclude.
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
					
			//若营业期限始等于至，则不再拼接
			if(StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue) && StringUtils.isNotEmpty(jyqxVAlue) && !"null".equals(jyqxVAlue)){
				if(!jyqxVAlue.equals(qxzValue)){
					jyqxVAlue += "至" + qxzValue;
				}
			}else{
				if (StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue)) {
					jyqxVAlue += "至" + qxzValue;
				} else {
					if(jyqxVAlue.equals("长期")){
						jyqxVAlue = "长期";
					}else if(StringUtils.isNotEmpty(jyqxVAlue) && jyqxVAlue.length() > 1){
						jyqxVAlue = "自" + jyqxVAlue;
					}else{
						jyqxVAlue = " ";
					}
				}
			}
			
			// 经营范围
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));

			// 二维码
			String ewmValue = ewm;

			// 登记机关
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));

			// 登记日期
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			
			// 工商网站
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			
			// 统一社会信用代码赋值
			String tyshxydaValue=companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			//当统一代码不为null时，赋值
			if(tyshxydaValue!=null&&StringUtils.isNotEmpty(tyshxydaValue)){
				// A unified social credit code replaces the whole number block. Only its label at
				// (640,560) and its value at (850,560) are drawn, and the registration,
				// organisation and tax numbers are ignored.
				g.setFont(hd.deriveFont(25F));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(22F));
				g.drawString(tyshxydaValue, 850, 560);
				
			}else{
			// Entered when at least one of tax number or organisation code is present; otherwise
			// only the registration number is drawn, at y=588.
			if (StringUtils.isNotEmpty(swdjzhValue)
					|| StringUtils.isNotEmpty(zzjgdmValue)) {

					// 证照编号
					if (StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23) {
						g.setFont(hd.deriveFont(30F));
						g.drawString("证照编号：", 510, 600);
						g.setFont(st.deriveFont(30F));
						g.drawString(zzjgdmValue, 670, 600);
					} else {
						// 营业执照编号
						if (StringUtils.isNotEmpty(swdjzhValue)) {
							// Tax numbers tagged "(国)" or "(地)" use a compact 24pt layout. The
							// registration number sits at y=540, and each tagged piece gets its
							// own row starting at y=570.
							if (-1 != swdjzhValue.indexOf("(国)")
									|| -1 != swdjzhValue.indexOf("(地)")) {
								g.setFont(hd.deriveFont(24F));
								TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
								g.setFont(st.deriveFont(24F));
								g.drawString(zchValue, 790, 540);

								// Row offset. It grows by 30 per tax row drawn, so the
								// organisation code lands on the next free row.
								int yup = 0;
								String swdjzh = swdjzhValue;
								String[] swdjzStrings = swdjzh.split(" ");
								int i;
								for (i = 0; i < swdjzStrings.length; i++) {
									// Only logs the space-separated pieces; nothing is drawn here.
									System.out.println("===="
											+ swdjzStrings[i] + "====");
								}
								g.setFont(st.deriveFont(24F));
								for (i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="
											+ swdjzStrings[i] + "====");
									// Each piece is tested for both characters independently, and
									// the tag is stripped from the text. Example: "1(国) 2(地)"
									// gives the 国 row at y=570 and the 地 row at y=600, with the
									// organisation code at y=630.
									if (swdjzStrings[i].indexOf("国") != -1) {
										g.setFont(hd.deriveFont(24F));
										g.drawString("税务登记证号(国)",
												575, yup + 570);
										g.setFont(st.deriveFont(24F));
										g.drawString(swdjzStrings[i].trim()
												.replaceAll("\\(国\\)", ""), 790,
												yup + 570);
										yup += 30;
									}
									if (swdjzStrings[i].indexOf("地") != -1) {
										g.setFont(hd.deriveFont(24F));
										g.drawString("税务登记证号(地)",
												575, yup + 570);
										g.setFont(st.deriveFont(24F));
										g.drawString(swdjzStrings[i].trim()
												.replaceAll("\\(地\\)", ""), 790,
												yup + 570);
										yup += 30;
									}
								}
								if (StringUtils.isNotEmpty(zzjgdmValue)) {
									g.setFont(hd.deriveFont(24F));
									g.drawString("组织机构代码证号",
											575, yup + 570);
									g.setFont(st.deriveFont(24F));
									g.drawString(zzjgdmValue, 790, yup + 570);
								}
							} else {
								// Untagged tax numbers use the larger 35pt labels and 30pt values,
								// with rows at y=540, 575 and 610.
								g.setFont(hd.deriveFont(35F));
								TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
								g.setFont(st.deriveFont(30F));
								g.drawString(zchValue, 800, 540);

								int yup = 0;
								if (StringUtils.isNotEmpty(zzjgdmValue)) {
									g.setFont(hd.deriveFont(35F));
									TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
									g.setFont(st.deriveFont(30F));
									g.drawString(zzjgdmValue, 800, 575);
								} else {
									// With no organisation code the tax row moves up 35 pixels
									// into the empty slot, so its label is drawn at y=575 instead
									// of 610.
									yup = 35;
								}
								g.setFont(hd.deriveFont(35F));
								TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
								g.setFont(st.deriveFont(30F));

								// 税务登记证号
								// 默认大小为30点
								// 2行时占24点
								String swdjzh = swdjzhValue;
								// A value containing "国税" that splits into more than two
								// space-separated pieces is drawn at 24pt on two baselines. With
								// yup=0 the 国税 piece goes at y=597 and the 地税 piece at y=623,
								// either side of the single-line baseline 610.
								if (swdjzh.indexOf("国税") != -1) {
									String[] swdjzStrings = swdjzh
											.split(" ");
									int i;
									for (i = 0; i < swdjzStrings.length; i++) {
										System.out
												.println("===="
														+ swdjzStrings[i]
														+ "====");
									}
									if (swdjzStrings.length > 2) {
										g.setFont(st.deriveFont(24F));
										for (i = 0; i < swdjzStrings.length; i++) {
											System.out.println("===="
													+ swdjzStrings[i]
													+ "====");
											if (swdjzStrings[i].indexOf("国税") != -1) {
												g.drawString(
														swdjzStrings[i].trim(),
														800, 597 - yup);
											}
											if (swdjzStrings[i].indexOf("地税") != -1) {
												g.drawString(
														swdjzStrings[i].trim(),
														800, 623 - yup);
											}
										}
									} else {
										// Two or fewer pieces are drawn as one 30pt line at the
										// normal tax-row baseline.
										g.drawString(swdjzh, 800,
												610 - yup);
									}
								} else {
									g.drawString(swdjzh, 800, 610 - yup);
									
								}

							}
						} else {
							// Reached when the tax number is empty, so the organisation code here
							// is non-empty and at most 23 characters; it goes on the second row at
							// y=575.
							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
							g.setFont(st.deriveFont(30F));
							g.drawString(zchValue, 800, 540);
							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
							g.setFont(st.deriveFont(30F));
							g.drawString(zzjgdmValue, 800, 575);
						}

					}
					g.setColor(Color.BLACK);
				} else {
					// 营业执照号
					g.setFont(hd.deriveFont(35F));
					g.drawString("注 册 号", 644, 588);
					// 打印营业执照号
					g.setFont(st.deriveFont(30F));
					g.drawString(zchValue, 800, 588);
				}
			
			}
			// 编号
			String bh = bhValue;
			// The serial number is optional and is drawn small at the top left only when present.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);
			}
			
			// 主体信息
			g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
			String zs = "住所";
			TemplateImageUtil.writeLab(g, zs, 225, 465, 805, 42);
			String fddbr = "法定代表人";
			TemplateImageUtil.writeLab(g, fddbr, 225, 465, 870, 42);
			String zczj = "注册资金";
			TemplateImageUtil.writeLab(g, zczj, 225, 465, 935, 42);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
			String jyqx = "经营期限";
			TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);
			g.setFont(st.deriveFont(30F));

			String qymc = mcValue;

			// Name, address and business scope go through helpers that receive the font st. The
			// font is therefore set again to 30pt after writeDz, so the plain values that follow
			// do not depend on what the helper left on g.
			TemplateImageUtil.writeMc(g, qymc,st, 510, 675);
			g.drawString(lxValue, 510, 740);
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);
			g.setFont(st.deriveFont(30F));
			g.drawString(fddbrValue, 510, 870);
			g.drawString(zczbValue, 510, 935);
			g.drawString(clrqValue, 510, 1000);
			g.drawString(jyqxVAlue, 510, 1065);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);

			// 背景图+签章
			ImageConfig imageConfig = new ImageConfig();
			// The seal file is found through ImageConfig from the registering-authority value. If
			// it cannot be read, the exception aborts the whole method and null is returned.
			BufferedImage imgyc = ImageIO.read(new File(
					imageConfig.getImageUrl(djjgValue)));
			// Scales the seal to 180 pixels wide while keeping its aspect ratio. Example: a
			// 360×300 seal gives higth=150 and both factors 0.5, so it is drawn 180×150 with its
			// top-left at (832,1362).
			float width =180F;
			float imgW = imgyc.getWidth();
			float imgH = imgyc.getHeight();
			float higth = (imgH / imgW) * width;
			float bsh = higth / imgyc.getHeight();
			float bsw = width / imgyc.getWidth();
			g.drawImage(imgyc, 832, 1362, (int) (imgyc.getWidth() * bsw),
					(int) (imgyc.getHeight() * bsh), null);
			g.setColor(Color.BLACK);
			// Colour is reset first so the registration date drawn by the helper is black.
			TemplateImageUtil.writeDjrqZj(g, st,djrqValue);	

			// 工商网站
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 300, 1632);

			// 电子证照 二维码
			if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue)) {
				// Shorter strings are skipped without a message. A longer one is decoded and
				// scaled to 225 pixels wide, so a 200×200 QR becomes 225×225 at (225,1200). Bytes
				// that are not an image make ImageIO.read return null, and the next line then
				// throws.
				if (ewmValue.length()>50) {
					BASE64Decoder decoder = new BASE64Decoder();
					byte[] ewmimgb=decoder.decodeBuffer(ewmValue);
					BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
					float bs = (float) 225 / imaggewm.getWidth();
					g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs),
							(int) (imaggewm.getHeight() * bs), null);
				}	
			}
			// Drawing must be finished and the graphics released before the image is encoded.
			g.dispose();

			// 输出图片
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			try {
				// A failure here is only printed, and the stream is still flushed and closed in
				// finally.
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}
			BASE64Encoder encoder = new BASE64Encoder();
			// This Base64 text of the JPEG bytes is the method's only output.
			imgdata = encoder.encode(backImg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgdata;
	}
	
	/**
	 * Runs the layout once with sample values and a background read from a fixed local path. It
	 * saves the JPEG to a local file and prints the elapsed milliseconds.
	 */
	public static void main(String[] args) {
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg1704i5Rxw3v7ZE7fIwMIIIAAAggggLS1RlH9Pjb/9OZt1OLd9lj5bQcQQAABBBBAAGmrNa5ajulBmbrNtvPBblMP/QMEEEAAAQQQQAYrw3Cyw9OTqPcavLcPnrzBABBAAAEEEEAAAWRtu9v4AY1XM07l0rZD1pwOPCUVAR1oP6KwPBQ1ZdIFFnBQDHfKEKpRgJFLV7/ZEWbYQEOYRNMY37Qo2O9QZrloE0IVtsJJQNy037N9t79Z6JcWszIC0BWSnown+S+xUV9BESwgmV0JQTFq2nw5pGqmFlgzjU2X450gKZc5odMnzwR1+WsXQcdHdagZgpjZhvsZMhcALHzBObUeKh5FnkfOSVUHbB4tNNH9LMt1VlZHPJdVf23SONr8F8/gAgzwdUeXz58qZfAyPIb4dOycba5YzDJFj6vACMbxWKPHz/CtFpCLxVLh1hYd8Zd6JhGNyp4oFqOEwLHVfUtRk3uPwGVwu5lFrr4UmEEmm8TgBU5oV/3N/iZ0OE/4e7ZJrK4UmEEmm8TgBU5oV/0+E7LvZEZ2bkHV9yKTARBAAAEEEHOAtLVGUf0+Nv/05m3U4t32WPltBxBAAAEEEEAAaas1rlqO6UGZus2288FuUw/9AwQQQAABBBBABivDcLLD05Oo9xq8tw+evMEAEEAAAQQQQAABZG2723gCjVczTuXStkPWnA48JRUBHWg/orA8FDVl0gUWcFAMd8oQqlGAkUtXv9kRZthAQ5hE0xjftCjY71BmuWgTQhW2wklA3LTfs323v1nolxazMgLQFZKejCe5L7FRX0ERLCCZXQlBMWrafDmkaqYWWDONTZfjnSAplzmh0yfPBHX5axdBx0d1qBmCmNmG+xkyFwAsfME5tR4qHkWeR85JVQdsHi000f0sy3VWVkc8l1V/bdI42vwXz+ACDPB1R5fPnypl8DI8hvh07JxtrljMMkWPq8AIxvFYo8fP8K0WkIvFUuHWFh3xl3omEY3KnigWo4TAsdV9S1GTe4/AZXC7mUWuvhSYQSabxOAFTmhX/c3+JnQ4T/h7tkmsrhSYQSabxOAFTmhX/T4Tsu9kRnZuQdX3IpMBEEAAAQQQcwC1tUZR/T42//TmbdTi3fZY+W0HEEAAAQQQQABpqzWuWo7pQZm6zbbzwW5TD/0DBBBAAAEEEEAGK8NwssPTk6j3Gry3D568wQAQQAABBBBAAAFkbbvb+AGNVzNO5dK2Q9acDjwlFQEdaD+isDwUNWXSBRZwUAx3yhCqUYCRS1e/2RFm2EBDmETTGN+0KNjvUGa5aBNCFbbCSUDctN+zfbe/WeiXFrMyAtAVkp6MJ7kvsVFfQREsIJldCUExatp8OaRqphZYM41Nl+OdICmXOaHTJ88EdflrF0HHR3WoGYKY2Yb7GTIXACx8wTm1HioeRZ5HzklVB2weLTTR/SzLdVZWRzyXVX9t0oytHyCAAAIIIIAAcnV1hk39s/4e1Zzyqx977VmtUktpBI4N7hsFjfl7lv28mdVRhmXVX5tNDhhBjyTDo4LwOlHpoO6UIVSjACOXrn6zI8ywgYYwiaYxvmlRsN+hzHLRJoQqbIWTgLhpv2f7bn+z0C8tZmUEoCskPRlPcl9io76CIlhAMrsSgmLUtPlySNVMLbBmGpsuxztBUi5zQqdPngnq8tcugo6P6lAzBDGzDfczZC4AWPiCc2o9VDyKPI+ck6oO2DxaaKL7WZbrrKyOeC6r/tq0dhgBAQQQQAABBBBAXIqxWnGst0c1p/zqx157VqvUUhqBY4P7RkFj/p5lP29mdZRhWfXXZpMDRtAjyfCoILxOVDqoO2UI1SjAyKWr3+wIM2ygIUyiaYxvWhTsdyizXLQJoQpb4SQgbtrv2b7b3yz0S4tZGQHoCklPxpPcl9ioz0iJYAHJ7EoIilHT5sshVTO1wJppbLoc7wRJucwJnT55JqjLX7sIOj6qQ80QxMw23M+QuQBg4QvOqfVQ8SjyPHJOqjpg82ihie5nWa6zsjriuaz6a5PG0ea/eAYXYICvO7p8/lQpg5fhMcSnY+dsc8Vilil6XAVGMI7HGj1+hm+1gFwslgq3tuiIv9QziWhU9kSxGCUEjq3uW4qa3HsELoPbzSxy9aXADDLZJAYvcEK76m/2N6HDecLfs01idaXADDLZJAYvcEK76vdJkX0nM7Jzy4m+78XRz8AMMtkkBi9wQrvqb/Y3iez7PZKdWxL0vc9kAAQQQAABBBBAAAEEEEAAAQQQQAABBBBAAAEEEEAAAQQQQAABBBBAAAEEEEAAAQQQQAABBBBAAAEEEEAAAQQQQAABBBBAAAEEEEAAAQQQQAABBBBAAAEEEEAAAQQQQAABBBBAAAEEEEAAAQQQQAABBBBAAAEEEEAAAQQQQAABBBDA/xGIACICaE0sQEQAEQFEBBARQEQAEQFEBBARQEQAEQFEBBARQEQAEQH83wD+4JU/LjCzxwAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";
		
		System.out.println("总局Image-B");

		long beginTime = System.currentTimeMillis();
		try {
			// 字体
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");

			// 读入背景图
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();

			g.setColor(Color.BLACK);
			
			// 税务登记证号
			String swdjzhValue = "000000000000000";
			// 组织机构代码
			String zzjgdmValue = "A0000000-0";
			// 注册号
			String zchValue = "110000000000000";
			// 编号
			String bhValue = "外S0000000000000";
			// 名称
			String mcValue = "示例商贸有限公司";
			// 类型
			String lxValue = "有限责任公司（台港澳法人独资）";
			// 住所
			String zsValue = "示例市示例区示例路1号101房";
			// 法定代表人
			String fddbrValue = "张三";
			// 注册资金
			String zczbValue = "叁万元整";
			// 设立日期,kyrq
			String clrqValue = "2013年10月31日";
			// 经营期限,jyqx_qxz
			String jyqxVAlue = "2013年10月19日至2020年10月19日";
			String qxzValue = "";
			// Here an empty end date always appends "至长期", with none of the checks used in
			// getImageData.
			if(StringUtils.isNotEmpty(qxzValue)){
				jyqxVAlue += "至" + qxzValue;
			}else{
				jyqxVAlue += "至" + "长期";
			}
			// 经营范围
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			// 电子证照二维码
			String ewmValue = xml;
			// 署名机关
			String djjgValue = "广州市工商行政管理局南沙分局";
			// 签章日期
			
			String djrqValue = "2014年9月23日";
					
			// 工商网站
			String gswzValue = "http://cri.gz.gov.cn";

			/**
			 * 照面事项
			 */
			if (!StringUtils.isNotEmpty(swdjzhValue)
					&& !StringUtils.isNotEmpty(zzjgdmValue)) {
				// 营业执照号
				g.setFont(hd.deriveFont(35F));
				// Neither tax number nor organisation code is set, so the registration number is
				// centred lower, at y=588.
				g.drawString("注 册 号", 644, 588);
				// 打印营业执照号
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);

			} else {
				// 营业执照号
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 540);
				// 打印营业执照号
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 540);
				// Set to 35 below when the organisation code is missing, shifting the tax row up
				// from 610 to 575.
				int yup = 0;
				if (StringUtils.isNotEmpty(zzjgdmValue)) {
					// 有组织机构代码的
					g.setFont(hd.deriveFont(35F));
					g.drawString("组织机构代码证号", 507, 575);
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 800, 575);
				} else {
					yup = 35;
				}
				if (StringUtils.isNotEmpty(swdjzhValue)) {
					g.setFont(hd.deriveFont(35F));
					g.drawString("税务登记证号", 575, 610 - yup);
					g.setFont(st.deriveFont(30F));
					// 税务登记证号
					// 默认大小为30点
					// 2行时占24点
					String swdjzh = swdjzhValue;
					// Same 国税 two-line rule as in getImageData: pieces at y=597 and y=623 minus
					// yup when there are more than two of them, otherwise one line.
					if (swdjzh.indexOf("国税") != -1) {
						String[] swdjzStrings = swdjzh.split(" ");
						int i;
						for (i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						if (swdjzStrings.length > 2) {
							g.setFont(st.deriveFont(24F));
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

			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);
			}

			// 主体信息
			g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			// Rows here put legal representative and registered capital above the address, unlike
			// getImageData, so label and value positions differ between the two paths.
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
			String fddbr = "法定代表人";
			TemplateImageUtil.writeLab(g, fddbr, 225, 465, 805, 42);
			String zczj = "注册资金";
			TemplateImageUtil.writeLab(g, zczj, 225, 465, 870, 42);
			String zs = "住所";
			TemplateImageUtil.writeLab(g, zs, 225, 465, 935, 42);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
			String jyqx = "经营期限";
			TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);
			g.setFont(st.deriveFont(30F));

			String qymc = mcValue;

			TemplateImageUtil.writeMc(g, qymc,st, 510, 675);
			g.drawString(lxValue, 510, 740);
			g.drawString(fddbrValue, 510, 800);
			g.drawString(zczbValue, 510, 870);
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 935);
			g.setFont(st.deriveFont(30F));
			g.drawString(clrqValue, 510, 1000);
			g.drawString(jyqxVAlue, 510, 1065);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st,510, 1130);

			// 签章日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			// 工商网站
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 270, 1630);

			// 电子证照 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb=decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = (float) 225 / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs),
					(int) (imaggewm.getHeight() * bs), null);
			}
			
			//签章
			DrwChapter2 drwChapter = new DrwChapter2();
			// The seal is drawn by DrwChapter2 from the authority text, rather than from an image
			// file via ImageConfig.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			g.dispose();

			// 输出图片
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

			// Writes the encoded bytes to a fixed local file so the rendered result can be
			// inspected.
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
