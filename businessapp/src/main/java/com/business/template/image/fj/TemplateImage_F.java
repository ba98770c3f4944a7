/*
 * Renders a certificate as an image and returns it as a Base64 JPEG string. It loads a background
 * JPEG and two fonts from the classpath, then draws label and value pairs from the map passed to
 * init at fixed pixel positions. It can also overlay a Base64-encoded picture and draw one value
 * through DrwChapter2. init must run before getImageData, which reads the stored map and ewm and
 * copies the background's size into height and width. main repeats the drawing with fixed sample
 * values and local file paths and writes the result to disk.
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
 * 总局证件图片
 */

public class TemplateImage_F implements TemplateImage {

	/**
	 * Values keyed by SAIC_ID constants. Set by init and read only by getImageData, so a render
	 * before any init fails on null and returns null.
	 */
	private Map<String, String> idAndValueMap;

	/**
	 * Base64 data for the picture drawn at (225, 1200). It is null after the one-argument init,
	 * and then isNotEmpty is false and no picture is drawn.
	 */
	private String ewm;

	@Override
	public String getStyle() {
		return "";
	}

	/**
	 * Stays 0 until getImageData reads the background. Each render overwrites this and width with
	 * the background's size, replacing anything passed to the setters.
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
		// Clearing ewm keeps a reused instance from drawing a picture left over from an earlier
		// two-argument init.
		this.ewm = null;
	}
	
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		System.out.println("总局Image-F");
		String s;
		try {
			// The font path is handed to loadFont, so each font must resolve to a plain file on
			// disk.
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// If a resource is missing, getResource returns null and the NullPointerException here
			// lands in the catch block, so getImageData returns null.
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			Font hd = TemplateImageUtil.loadFont(hdFilePath);
			Font st = TemplateImageUtil.loadFont(stFilePath);
			Map<String, String> companyInfos = idAndValueMap;
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");
			String backgroundpict = dataFile.getPath();

			// The background is read through the URL stream, so unlike the fonts it does not need
			// to be a plain file.
			BufferedImage img = ImageIO.read(dataFile);
			Graphics2D g = img.createGraphics();
			// The output has the background's pixel size, and callers see it through getHeight and
			// getWidth after this call.
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);

			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// These two are forced to "" because Graphics2D.drawString throws NullPointerException
			// on a null string. Other fields are checked with isNotEmpty before use or passed
			// through getValue.
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			String jycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));
			String jyzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYZ));
			String zcxsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCXS));
			String kyrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_KYRQ));
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String ewmValue = ewm;
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

			// Vertical offset for the tax-number row. It becomes 35 when the org-code row is
			// absent, so the tax row moves from 610 up to 575 and takes the empty slot.
			int 	yup	=	0;

			// 有组织机构代码证号或税务登记证号时，注册号在第一行
			if (StringUtils.isNotEmpty(swdjzhValue)||StringUtils.isNotEmpty(zzjgdmValue)){
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 540);
				// 没有组织机构代码证号时，税务登记证号上移一行
				yup	=	35;
				// This runs after yup is set to 35, so drawing the org-code row resets the offset
				// to 0 and the tax row stays at 610.
				if (StringUtils.isNotEmpty(zzjgdmValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("组织机构代码证号", 507, 575);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 800, 575);
					yup	=	0;
				}

				// 国税、地税号码分开时以小号字分两行显示
				if (StringUtils.isNotEmpty(swdjzhValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("税务登记证号", 575, 610-yup);
					g.setFont(st.deriveFont(30f));
					String swdjzh = swdjzhValue;
					// Split only when the value contains "国税" and splitting on single spaces gives
					// more than two pieces. Those pieces are drawn in 24pt, the "国税" piece at 597
					// and the "地税" piece at 623, around the usual 610 baseline. Pieces with
					// neither keyword are not drawn. Two or fewer pieces fall through to a single
					// line.
					if (swdjzh.indexOf("国税") != -1) {
						String[] swdjzStrings = swdjzh.split(" ");
						for(int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						// For example, a value that splits into three pieces, with "国税" in the
						// first and "地税" in the third, puts the first piece on the upper line and
						// the third on the lower one.
						if (swdjzStrings.length > 2 ) {
							g.setFont(st.deriveFont(24f));
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("====" + swdjzStrings[i] + "====");
								if (swdjzStrings[i].indexOf("国税") != -1) {
									g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
								}
								if (swdjzStrings[i].indexOf("地税") != -1) {
									g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
								}
							}
						}else{
							g.drawString(swdjzh, 800, 610-yup);
						}
					}else{
							g.drawString(swdjzh, 800, 610-yup);
					}

				}
				g.setColor(Color.BLACK);
			}else{
				// 只有注册号时单独显示在一行
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}
			String bh = bhValue;
			// The top-left number line is drawn only when a value is present. A null or empty
			// value leaves that area blank.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			// The 42pt label font is set once for all seven writeLab calls. Label rows sit 76
			// pixels apart, from 675 down to 1131, and the values below use the same baselines.
			g.setFont(hd.deriveFont(42f));

			// 名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);
			// 经营场所
			String jycs = "经营场所";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 827, 42);
			// 经营者
			String jyz = "经营者";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 903, 42);
			// 组成形式
			String zcxs = "组成形式";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 979, 42);
			// 注册日期
			String kyrq = "注册日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);
			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			// Values use 30pt. writeMc and writeDz each receive the font st, not only g.
			g.setFont(st.deriveFont(30f));
			// 名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 751);
			// 经营场所
			TemplateImageUtil.writeDz(g, jycsValue, st, 510, 827);
			// 经营者
			g.setFont(st.deriveFont(30f));
			g.drawString(jyzValue, 510, 903);
			// 组成形式
			g.drawString(zcxsValue, 510, 979);
			// 注册日期
			g.drawString(kyrqValue, 510, 1055);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			// \s already covers carriage return and newline, so the result has no whitespace at
			// all. For example, "2014年 9月 23日\r\n" becomes "2014年9月23日".
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			// The last line of text uses a smaller 21pt size at baseline 1630.
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);
			// The picture is scaled to a fixed width of 225 pixels while keeping its aspect ratio:
			// a 200×200 source gives bs = 1.125 and is drawn at 225×225. If the bytes are not a
			// readable image, ImageIO.read returns null, the next line throws, and the method
			// returns null.
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225.0f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}

			// Drawn after all text and the picture, so it paints over anything already in that
			// area near (890, 1445).
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
			// The graphics context is released before encoding. Every drawing step must come
			// before this line.
			g.dispose();
			// 绘画完成

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);

			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();
			s = encoder.encode(backImg);


		} catch (Exception e) {
			// Any failure, from missing resources to bad picture data, gives a null result instead
			// of an exception, so callers must check for null.
			e.printStackTrace();
			s = null;
		}

		return s;
	}

	/**
	 * Runs the same drawing with hard-coded values and absolute paths on the C: drive, saves the
	 * JPEG to disk, and prints the elapsed time in milliseconds.
	 */
	public static void main(String[] args) {
		// Sample Base64 image data for the overlay. It is decoded and scaled the same way as in
		// getImageData.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("总局Image-F");
		long beginTime = System.currentTimeMillis();
		try {
			Font hd = TemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = TemplateImageUtil.loadFont("c:/simsun.ttc");
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);

			// 税务登记证号
			String swdjzhValue = "440100000000001";
			// 组织机构代码证号
			String zzjgdmValue = "L0000000-0";
			String zchValue = "440100000000002";
			String bhValue = "外S1000000000001";
			String mcValue = "示例企业名称";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String jyzValue = "张三";
			String zcxsValue = "组成形式";
			String jycsValue = "示例省示例市示例路1号";
			String kyrqValue = "2013年10月31日";
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml;
			String djjgValue = "广州市工商行政管理局南沙分局";
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";

			// Only the tax number is tested here. When it is present, all three labels and the org
			// code are drawn at 540, 575 and 610 with no yup offset.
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
					String[] swdjzStrings = swdjzh.split(" ");
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}
					if (swdjzStrings.length > 2) {
						g.setFont(st.deriveFont(24f));
						for (int i = 0; i < swdjzStrings.length; i++) {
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
			g.setFont(hd.deriveFont(42f));

			// 名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);
			// 经营者
			String jyz = "经营者";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 827, 42);
			// 组成形式
			String zcxs = "组成形式";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 903, 42);
			// 经营场所
			String jycs = "经营场所";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);
			// 开业日期
			String kyrq = "开业日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);
			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			g.setFont(st.deriveFont(30f));
			// 名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 751);
			// 经营者
			g.drawString(jyzValue, 510, 827);
			// 组成形式
			g.drawString(zcxsValue, 510, 903);
			// 经营场所
			TemplateImageUtil.writeDz(g, jycsValue, st, 510, 979);
			// 开业日期
			g.setFont(st.deriveFont(30f));
			g.drawString(kyrqValue, 510, 1055);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);
			if (StringUtils.isNotEmpty(ewmValue)) {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225.0f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}

			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
			g.dispose();
			// 绘画完成

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);

			byte[] backImg = baos.toByteArray();
			// Writes the rendered JPEG to a fixed path so the result can be viewed directly.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-F.jpg"));

			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			long endTime = System.currentTimeMillis();
			// Prints the total render time in milliseconds, including font and background loading.
			System.out.println(endTime-beginTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
