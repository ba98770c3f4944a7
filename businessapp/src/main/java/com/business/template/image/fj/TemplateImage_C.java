/*
 * Renders a certificate-style image as base64 JPEG text from an id-to-value map, drawing labels
 * and values at fixed pixel positions on a background picture loaded from the classpath. A caller
 * must invoke one of the init methods before getImageData, since drawing reads the map and the ewm
 * image text set there. getImageData loads two fonts and the background, draws the number block,
 * the numbered-id line, seven label rows with their values, the dates and site text, then the
 * optional ewm image and the DrwChapter2 drawing, and encodes the result. It also overwrites
 * height and width with the background's size, so getHeight and getWidth report 0 until it has
 * run. main repeats most of the drawing with literal values and disk files and writes the JPEG to
 * a file.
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
 * One instance holds per-render state in its fields, so concurrent getImageData calls on a shared
 * instance would read each other's map, ewm, height and width.
 */
public class TemplateImage_C implements TemplateImage{

	/**
	 * Base64 image text drawn near the lower left of the picture; the one-argument init sets it to
	 * null, and nothing is drawn while it is null or empty.
	 */
	private String ewm;
	private Map<String,String> idAndValueMap;
	/**
	 * Both dimensions start at 0 and are replaced by the background image's size once getImageData
	 * reads it, so values given through the setters do not survive a render.
	 */
	private int height = 0;
	private int width = 0;

	@Override
	public String getStyle() {
		return "";
	}

	public TemplateImage_C() {
		super();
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
		// Clearing ewm here keeps an image from an earlier two-argument init from being drawn
		// again.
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
		System.out.println("总局Image-C");
		String result = null;
		try {
			URL url = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// The font path must name a plain file on disk. A resource inside a jar cannot be opened
			// with new File, and a missing resource makes url null, so the call returns null.
			String srcHDFontPath = new File(url.toURI()).getPath();
				
			// The same on-disk requirement applies to this font file.
			url = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String srcStFontPath = new File(url.toURI()).getPath();
		
			Font hd = TemplateImageUtil.loadFont(srcHDFontPath);
			Font st = TemplateImageUtil.loadFont(srcStFontPath);

			Map<String,String> companyInfos = idAndValueMap;

			// 模板
			url = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");
			String backgroundpict = url.getPath();
			BufferedImage img = ImageIO.read(url);
			Graphics2D g = img.createGraphics();
			// The size is recorded before any drawing, so if a later step fails the fields still
			// hold the background's size even though null is returned.
			height = img.getHeight();
			width = img.getWidth();
			
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// drawString throws NullPointerException on a null string, so a missing registration
			// number is drawn as an empty string instead.
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
		    String zxswhhrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZXSWHHR));
			String zyjycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZYJYCS));
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String hhqxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_HHQX));
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
			// The period text always gets an end part: a start of "A" with end "B" becomes "A至B",
			// and with no end value it becomes "A至长期".
			if(StringUtils.isNotEmpty(qxzValue)) {
				hhqxValue += "至" + qxzValue;
			} else {
				hhqxValue += "至" + "长期";
			}
			
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String ewmValue = this.ewm;
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			
			g.setColor(Color.BLACK);
			//组织机构代码证
			if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)) {
				g.setFont(hd.deriveFont(35.0f));
				g.drawString("注 册 号", 644, 540);
				
				// 无组织机构代码时，税务登记证号上移一行
				int yup = 0;
				if (StringUtils.isNotEmpty(zzjgdmValue)) {
					g.setFont(hd.deriveFont(35.0f));
					g.drawString("组织机构代码证号", 507, 575);
				} else {
					// A 35 px shift moves the tax row from baseline 610 up to 575, into the slot
					// the absent organisation row would use.
					yup = 35;
				}
				
				if (StringUtils.isNotEmpty(swdjzhValue)) {
					g.setFont(hd.deriveFont(35.0f));
					g.drawString("税务登记证号", 575, (610 - yup));
				}
				
				g.setFont(st.deriveFont(30.0f));
				g.drawString(zchValue, 800,  540);
				
				if (StringUtils.isNotEmpty(zzjgdmValue)) {
					g.setFont(st.deriveFont(30.0f));
					g.drawString(zzjgdmValue, 800, 575);
				}
				
				if (StringUtils.isNotEmpty(swdjzhValue)) {
					g.setFont(st.deriveFont(30.0f));
					String swdjzh = swdjzhValue;
					// A value containing "国税" is split on single spaces; with three or more parts,
					// each part containing "国税" is drawn at 597 and each containing "地税" at 623 in
					// a 24pt font, straddling the 610 row. For example, "国税1 地税2 X" draws "国税1" at
					// 597 and "地税2" at 623, or at 562 and 588 when the rows are shifted, and parts
					// with neither marker are not drawn.
					if (swdjzh.indexOf("国税")!=-1){
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
						   System.out.println("===="+swdjzStrings[i]+"====");	
						}
						// String.split drops trailing empty strings, so a value like "国税1 地税2 "
						// has two parts and is drawn whole at the unshifted position.
						if (swdjzStrings.length > 2) {
							g.setFont(st.deriveFont(24.0f));
							for (int i = 0; i < swdjzStrings.length; i++) {
							   System.out.println("===="+swdjzStrings[i]+"====");	
							   if (swdjzStrings[i].indexOf("国税") != -1) {
							   		g.drawString(swdjzStrings[i].trim(), 800,  (597 - yup));
							   }
							   if (swdjzStrings[i].indexOf("地税") != -1) {
							   		g.drawString(swdjzStrings[i].trim(), 800,  (623 - yup));
							   }
							}
						}else {
							g.drawString(swdjzh, 800,  (610 - yup));
						}
					}else {
						g.drawString(swdjzh, 800,  (610 - yup));
					}
				}
				
				g.setColor(Color.BLACK);
			} else {
				g.setFont(hd.deriveFont(35.0f));
				g.drawString("注 册 号", 644, 588);

				g.setFont(st.deriveFont(30.0f));
				g.drawString(zchValue, 800,  588);
			}
			
			// 编号
			String bh = bhValue;
			// The numbered-id line is drawn only when the value is non-empty, with its label at x
			// 175 and the value at x 225 on baseline 300.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				
				g.setFont(st.deriveFont(18.0f));
				g.drawString(bh, 225, 300);
				}
			
			g.setFont(hd.deriveFont(36f));

			// 左侧
			g.setFont(hd.deriveFont(36f));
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
			// writeMc, writeDz and writeJyfw are each given the st font, and the 30pt font is set
			// again after writeDz, so the plain drawString calls that follow do not depend on the
			// font those helpers leave behind.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// mcValue, swdjzhValue and qxzValue are read straight from the map, not
			// through getValue.
			g.drawString(lxValue, 510, 751);
			TemplateImageUtil.writeDz(g, zyjycsValue, st, 510, 827);
			g.setFont(st.deriveFont(30f));
			g.drawString(zxswhhrValue, 510, 903);
			g.drawString(clrqValue, 510, 979);
			g.drawString(hhqxValue, 510, 1055);
			
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			// The third replacement alone would suffice, since \s also matches carriage return and
			// newline; for example, "X年 Y月\r\n" ends up as "X年Y月".
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			
			g.drawString(djrqValue, 800, 1530);
			
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225.0f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
			}
			
			// 领章
			DrwChapter2 drwChapter = new DrwChapter2();
			// This is drawn after all text and the ewm image, so it paints over anything already
			// drawn where they overlap.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
			
			// The graphics context is released only after the last drawing call, since drawing
			// through it after dispose is not supported.
			g.dispose();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			
			BASE64Encoder encoder = new BASE64Encoder();
			// The sun.misc encoder breaks its output into lines of 76 characters, so the returned
			// text contains line separators.
			result = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}	

	/**
	 * Standalone run with literal values; it reads the fonts and background from absolute disk
	 * paths rather than the classpath, writes the JPEG to a file and prints the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {
		
		// Base64 image text passed through the same decoding path as ewm in getImageData.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkpFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";    
		
		System.out.println("总局Image-C");
		long beginTime = System.currentTimeMillis();
		try {
			Font hd = TemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = TemplateImageUtil.loadFont("c:/simsun.ttc");

			// 模板
			BufferedImage img = ImageIO.read(new File(backgroundpict));

			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			
			String swdjzhValue ="123456789012345";
			String zzjgdmValue = "X0000000-0";
			String zchValue =  "987654321098765";
			
			String bhValue = "外S0000000000000";
			String mcValue = "示例商行";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String zxswhhrValue = "张三";
			String zyjycsValue = "示例路1号示例大厦101房";
			  String clrqValue ="2013年10月31日";
			String hhqxValue =  "2013年10月19日至2020年10月19日";
			String qxzValue = "";
			// With an empty end value this version replaces the whole period text with "长期" rather
			// than appending to the start.
			if(StringUtils.isNotEmpty(qxzValue)) {	
				hhqxValue += "至" + qxzValue;
			} else {
				hhqxValue = "长期";
			}
			
			String jyfwValue =  "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml;
			String djjgValue = "广州市工商行政管理局南沙分局";
			String  djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";
			
			// Only the tax value selects the layout here, and the organisation row is drawn
			// unconditionally inside the branch, so no rows are shifted.
			if (StringUtils.isNotEmpty(swdjzhValue)) {
				// 注册号
				g.setFont(hd.deriveFont(35.0f));
				g.drawString("注 册 号", 644, 540);
				
				// 组织机构
				g.setFont(hd.deriveFont(35.0f));
				g.drawString("组织机构代码证号", 507, 575);
				
				// 税务证
				g.setFont(hd.deriveFont(35.0f));
				g.drawString("税务登记证号", 575, 610);
				
				g.setFont(st.deriveFont(30.0f));
				g.drawString(zchValue, 800,  540);
				
				// 组织机构
				g.setFont(st.deriveFont(30.0f));
				g.drawString(zzjgdmValue, 800,  575);
				
				// 税务证
				String swdjzh = swdjzhValue;
				if (swdjzh.indexOf("国税")!=-1){
					String[] swdjzStrings = swdjzh.split(" ");
					for (int i = 0; i < swdjzStrings.length; i++) {
					   System.out.println("===="+swdjzStrings[i]+"====");	
					}
					if (swdjzStrings.length > 2) {
						g.setFont(st.deriveFont(24.0f));
						for (int i = 0; i < swdjzStrings.length; i++) {
						   System.out.println("===="+swdjzStrings[i]+"====");	
						   if (swdjzStrings[i].indexOf("国税") != -1) {
						   		g.drawString(swdjzStrings[i].trim(), 800,  597);
						   }
						   if (swdjzStrings[i].indexOf("地税") != -1) {
						   		g.drawString(swdjzStrings[i].trim(), 800,  623);
						   }
						}
					}else {
						g.drawString(swdjzh, 800,  610);
					}
				}else {
					g.drawString(swdjzh, 800,  610);
				}
				
				g.setColor(Color.BLACK);
			} else {
				g.setFont(hd.deriveFont(35.0f));
				g.drawString("注 册 号", 644, 588);

				g.setFont(st.deriveFont(30.0f));
				g.drawString(zchValue, 800,  588);
			}
			// 编号
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				
				g.setFont(st.deriveFont(18.0f));
				g.drawString(bh, 225, 300);
				}
			
			g.setFont(hd.deriveFont(36f));
			
			// 名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 36);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 751, 36);
			// In this version the partner label sits at 827 and the place label at 903, the
			// reverse of the order getImageData uses.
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

			//写正文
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

			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			
			g.drawString(djrqValue, 800, 1530);

			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);

			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				
				// Same 225 px width scaling as in getImageData.
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
			}
			
			// 领章
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
			
			g.dispose();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			
			// The encoded bytes are written to a fixed JPEG file on the C drive so the output can
			// be inspected.
			FileCopyUtils.copy(backImg, new File("C:" + "/" + "zj-image-C" + ".jpg"));
			
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			
			long endTime = System.currentTimeMillis();
			// Time taken from loading the fonts to writing the file, in milliseconds.
			System.out.println(endTime - beginTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
