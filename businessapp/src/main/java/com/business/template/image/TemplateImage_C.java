/*
 * Renders a licence-style image: it loads two fonts and a background JPEG from the classpath,
 * draws labels and the values from the map given to init, can overlay a Base64 image and a seal,
 * and returns the result as Base64 JPEG text. init must run before getImageData, because the map
 * is only read there. getImageData also overwrites height and width with the background's size, so
 * getHeight and getWidth match the image only after a render. Any exception during rendering makes
 * the result null.
 */
package com.business.template.image;

import com.business.template.SAIC_ID;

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

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_C implements TemplateImage {
	
	/**
	 * Field values keyed by SAIC_ID constants, set by init; if init was never called, the first
	 * lookup throws, which is caught and gives a null result.
	 */
	private Map<String,String> idAndValueMap;
	
	/**
	 * Base64 text of an image drawn at (465, 2400); when null or empty, nothing is drawn there.
	 */
	private String ewm;
	
	/**
	 * Whatever setHeight or setWidth stored is replaced by the background's size on each
	 * getImageData call.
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
	public void init(Map<String,String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
		// Cleared so a reused instance does not draw the image from an earlier two-argument init.
		this.ewm = null;
	}

	@Override
	public void init(Map<String,String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		System.out.println("总局Image-C");

		String encode = null;
		try {

			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// Turning the URL into a File only works for resources on the file system; a missing
			// resource gives a null URL and an exception, so the method returns null.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			// 字体
			Font hd = TemplateImageUtil.loadFont(hdFilePath);
			Font st = TemplateImageUtil.loadFont(stFilePath);
			Map<String, String> companyInfos = idAndValueMap ;
			
			
			// 背景图片

			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/kb.jpg");
			// The image is read from the resource URL, so it may live on disk or inside an
			// archive.
			String backgroundpict = dataFile.getPath();

			BufferedImage img = ImageIO.read(dataFile);

			// All drawing below goes onto the background itself, so coordinates are pixels of that
			// image.
			Graphics2D g = img.createGraphics();
			
			// 获取背景图片高宽
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);
			
			// 注册号、组织机构代码、税务登记证号

			if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_SWDJZH))) {

				// 注册/登记号
				g.setFont(hd.deriveFont(69F));
				// With a tax number, three label rows are stacked 70 px apart instead of the
				// single centred row in the else branch.
				g.drawString("注 册 号", 1288, 1080);
				// 组织机构代码
				g.drawString("组织机构代码证号", 1013, 1150);
				// 税务登记证号
				g.drawString("税务登记证号", 1150, 1220);
				// 注册号数值
				g.setFont(st.deriveFont(60F));
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1080);
				// 组织机构代码数值
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM)), 1600, 1150);
				// 税务登记证号数值
				String swdjzh = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
				// A value containing 国税 that splits on spaces into more than two parts is drawn at
				// 48pt as two lines, at 1195 and 1245, around the 1220 row; a two-part value such
				// as "国税:A 地税:B" falls to the else and is drawn whole at 1220. Parts containing
				// neither word are skipped.
				if (swdjzh.indexOf("国税") != -1){
					String[] swdjzStrings = swdjzh.split(" ");
					for(int i =0;i<swdjzStrings.length;i++) {
						System.out.println("===="+swdjzStrings[i]+"====");
					}
					if (swdjzStrings.length>2) {
						g.setFont(st.deriveFont(48F));
						for(int i =0;i<swdjzStrings.length;i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 1600, 1195);
							}
							if(swdjzStrings[i].indexOf("地税") != -1) {
								g.drawString(swdjzStrings[i].trim(), 1600, 1245);
							}
						}
					}else {
						g.drawString(swdjzh, 1600, 1220);
					}
				}else {
					g.drawString(swdjzh, 1600, 1220);
				}
				g.setColor(Color.BLACK);

			} else {

				// 注册/登记号
				g.setFont(hd.deriveFont(69F));
				// Without a tax number, only the registration number is drawn, on the middle row
				// at 1175.
				g.drawString("注 册 号", 1288, 1175);
				// 注册号数值
				g.setFont(st.deriveFont(60F));
				g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)), 1600, 1175);

			}

			// 营业执照编号
			String bh = companyInfos.get(SAIC_ID.SAIC_BH);
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(36F));
				g.drawString("编号", 350, 600);
				g.setFont(st.deriveFont(36F));
				g.drawString(companyInfos.get(SAIC_ID.SAIC_BH), 450, 600);
			}

			// 核心内容
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);// 名称
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));// 类型

			String zxswhhrValue = companyInfos.get(SAIC_ID.SAIC_ZXSWHHR);// 执行事务合伙人
			zxswhhrValue = TemplateImageUtil.getValue(zxswhhrValue);
			String zyjycsValue = companyInfos.get(SAIC_ID.SAIC_ZYJYCS);// 主要经营场所
			zyjycsValue = TemplateImageUtil.getValue(zyjycsValue);
			String clrqValue = companyInfos.get(SAIC_ID.SAIC_CLRQ);// 成立日期
			clrqValue = TemplateImageUtil.getValue(clrqValue);
			String hhqxValue = companyInfos.get(SAIC_ID.SAIC_HHQX);// 合伙期限自
			hhqxValue = TemplateImageUtil.getValue(hhqxValue);
			
			// 合伙期限自...至...
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);// 合伙期限至
			if(StringUtils.isNotEmpty(qxzValue)) {
				// The period reads "start至end", or "start至长期" when no end value is present.
				hhqxValue += "至" + qxzValue;
			} else {
				hhqxValue += "至长期";//无合伙期限至
			}
			
			String jyfwValue = companyInfos.get(SAIC_ID.SAIC_JYFW);// 经营范围
			jyfwValue = TemplateImageUtil.getValue(jyfwValue);
			String ewmValue = ewm;
			
			String djjgfwValue = companyInfos.get(SAIC_ID.SAIC_DJJG);// 登记机关
			djjgfwValue = TemplateImageUtil.getValue(djjgfwValue);

			String djrqValue = companyInfos.get(SAIC_ID.SAIC_DJRQ);// 登记日期
			djrqValue = TemplateImageUtil.getValue(djrqValue);
			String gswzValue = companyInfos.get(SAIC_ID.SAIC_GSWZ);// 工商网址
			gswzValue = TemplateImageUtil.getValue(gswzValue);

			// 标签
			g.setFont(hd.deriveFont(81F));
			String mc = "名称";
			// Label rows are 160 px apart, from 1350 down to 2310, matching the baselines of the
			// values drawn below.
			TemplateImageUtil.writeLab(g, mc, 450, 930, 1350, 81);

			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 450, 930, 1510, 81);

			String jyz = "执行事务合伙人";
			TemplateImageUtil.writeLab(g, jyz, 450, 930, 1670, 81);

			String zcxs = "主要经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 450, 930, 1830, 81);

			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 450, 930, 1990, 81);

			String kyrq = "合伙期限";
			TemplateImageUtil.writeLab(g, kyrq, 450, 930, 2150, 81);

			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 450, 930, 2310, 81);

			g.setFont(st.deriveFont(60F));
			// 名称超过16字时分行绘制
			String qymc = mcValue;
			if (qymc.length() < 17) {
				g.drawString(qymc, 1020, 1350);
			} else {
				int numlen = 16;
				int jycslen = qymc.length() / numlen;
				for (int i = 0; i <= jycslen; i++) {
					int max = numlen + i * numlen;
					if (max > qymc.length()) {
						g.drawString(qymc.substring(i * numlen + 0, qymc.length()), 1020, (i * 60 + 1340));
					} else {
						g.drawString(qymc.substring(i * numlen + 0, max), 1020, (i * 60 + 1340));
					}
				}
			}
			g.drawString(lxValue, 1020, 1510);
			g.drawString(zxswhhrValue, 1020, 1670);
			String jycString = zyjycsValue;
			int numlen = 16;
			// Three cases: 17 to 23 characters fit on one 42pt line; up to 16 or 24 to 31
			// characters wrap every 16 at 60pt; 32 or more wrap every 23 at 42pt with 50 px
			// spacing. E.g. 28 characters draws 16 and 12 characters at 1820 and 1880.
			if (jycString.length() > 16 && jycString.length() < 24) {
				g.setFont(st.deriveFont(42F));
				g.drawString(jycString, 1020, 1830);
			} else if (jycString.length() < 32) {
				numlen = 16;
				int jycslen = jycString.length() / numlen;
				for (int i = 0; i <= jycslen; i++) {
					int max = numlen + i * numlen;
					if (max > jycString.length()) {
						g.drawString(jycString.substring(i * numlen + 0, jycString.length()), 1020, (i * 60 + 1820));
					} else {
						g.drawString(jycString.substring(i * numlen + 0, max), 1020, (i * 60 + 1820));
					}
				}
			} else {
				numlen = 23;
				int jycslen = jycString.length() / numlen;
				g.setFont(st.deriveFont(42F));
				for (int i = 0; i <= jycslen; i++) {
					int max = numlen + i * numlen;
					if (max > jycString.length()) {
						g.drawString(jycString.substring(i * numlen + 0, jycString.length()), 1020, (i * 50 + 1820));
					} else {
						g.drawString(jycString.substring(i * numlen + 0, max), 1020, (i * 50 + 1820));
					}
				}
			}

			g.setFont(st.deriveFont(60F));
			g.drawString(clrqValue, 1020, 1990);
			g.drawString(hhqxValue, 1020, 2150);
			String jyfw = jyfwValue;
			// Over 100 characters the scope wraps every 23 at 42pt, 50 px apart; e.g. 120
			// characters gives 120/23 = 5, so six lines from 2310 to 2560, the last holding 5
			// characters.
			if (jyfw.length() > 100) {
				numlen = 23;
				int jyfwlen = jyfw.length() / numlen;
				g.setFont(st.deriveFont(42F));
				for (int i = 0; i <= jyfwlen; i++) {
					int max = numlen + i * numlen;
					if (max > jyfw.length()) {
						g.drawString(jyfw.substring(i * numlen + 0, jyfw.length()), 1020, (i * 50 + 2310));
					} else {
						g.drawString(jyfw.substring(i * numlen + 0, max), 1020, (i * 50 + 2310));
					}
				}
			} else {
				numlen = 16;
				int jyfwlen = jyfw.length() / numlen;
				g.setFont(st.deriveFont(60F));
				for (int i = 0; i <= jyfwlen; i++) {
					int max = numlen + i * numlen;
					if (max > jyfw.length()) {
						g.drawString(jyfw.substring(i * numlen + 0, jyfw.length()), 1020, (i * 60 + 2310));
					} else {
						g.drawString(jyfw.substring(i * numlen + 0, max), 1020, (i * 60 + 2310));
					}
				}
			}

			// 登记机关
			String djjg = djjgfwValue;
			g.setFont(st.deriveFont(60F));
			// Removes all whitespace; the \s pass alone would also remove the returns and newlines
			// removed by the first two passes.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 1600, 3060);

			g.setFont(st.deriveFont(42F));
			g.drawString(gswzValue, 580, 3300);

			if (StringUtils.isNotEmpty(ewmValue)) {
				// 二维码
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// Scale factor that makes the drawn width 450 px while keeping the aspect ratio;
				// e.g. a 300x200 image uses 1.5 and is drawn 450x300.
				float bs = 450f / imaggewm.getWidth();
				g.drawImage(imaggewm, 465, 2400, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}

			// 印章图片
			DrwChapter drwChapter = new DrwChapter();
			// The seal text is the registration authority value, drawn before dispose while the
			// graphics context is still usable.
			drwChapter.Drwchap(g, djjg, "", 1780, 2890, st);

			// Released before encoding so the drawing is finished on img.
			g.dispose();

			// 图片流处理返回
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			BASE64Encoder encoder = new BASE64Encoder();
			// BASE64Encoder breaks its output into lines, so the returned text contains line
			// separators.
			encode = encoder.encode(backImg);

		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null, never a partial image, when any step fails.
			encode = null;
		}
		return encode;
	}
	
}
