/*
 * Draws a company certificate onto a background picture and returns it as base64 JPEG text.
 * getImageData loads two fonts and the background from the classpath, reads company fields from
 * the map given to init, and draws captions and values at fixed pixel positions. If the
 * two-argument init supplied one, it overlays a second image decoded from base64, then encodes the
 * result. init must run before getImageData, because a null map makes the first lookup throw; any
 * exception is printed and getImageData returns null. main repeats the drawing with fixed sample
 * values and disk paths and writes the JPEG to a file.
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

public class TemplateImage_D implements TemplateImage {

	/**
	 * Base64 text of the image drawn at (225, 1200); the one-argument init sets it to null, so an
	 * image from an earlier init is not reused.
	 */
	private String ewm;
	private Map<String,String> idAndValueMap;
	/**
	 * Both stay 0 until getImageData reads the background, which overwrites them with its pixel
	 * size, replacing any value given to the setters.
	 */
	private int height = 0;
	private int width = 0;
	
	@Override
	public String getStyle(){
		return "";
	}

	@Override
	public int getHeight(){
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getWidth(){
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public void init(Map<String,String> idAndValueMap){
		this.idAndValueMap = idAndValueMap;
		// Clears any earlier image text so only the map's fields are drawn.
		this.ewm = null;
	}

	@Override
	public void init(Map<String,String> idAndValueMap, String ewm){
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		// Printed to the console on every call.
		System.out.println("总局Image-D");
		String s;
		try {
			// 字体
			URL resultStr5 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			// The URL is turned into a plain file path. The fonts and template must therefore be
			// unpacked on disk, not inside an archive. A missing resource gives a null URL, which
			// also ends in the catch.
			String resultStr6 = new File(resultStr5.toURI()).getPath();
			// 宋体
			URL resultStr4 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String resultStr51 = new File(resultStr4.toURI()).getPath();
			// 字体路径
			Font hd = TemplateImageUtil.loadFont(resultStr6);
			// hd is used for captions and st for values; each size below comes from deriveFont,
			// which returns a new Font and leaves hd and st unchanged.
			Font st = TemplateImageUtil.loadFont(resultStr51);
			// 数据解析
			Map<String, String> companyInfos = idAndValueMap;
			
			// 底图
			URL resultStr2 = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");
			String resultStr3 = new File(resultStr2.toURI()).getPath();
			File f = new File(resultStr3);
			BufferedImage  img = ImageIO.read(f);
			Graphics2D g = img.createGraphics();
			// The output image has the background's exact size, so these getters are only
			// meaningful after this point.
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);

			// 数据获取
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// zch and lx are always drawn, and Graphics2D.drawString throws NullPointerException
			// on a null string, so a missing key becomes an empty string here.
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			String cyczzeValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CYCZZE));
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String ewmValue = ewm;
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

			// 动态数据填充
			/*********** 注册号 ***********/
			if (StringUtils.isNotEmpty(swdjzhValue)||StringUtils.isNotEmpty(zzjgdmValue)) {
				// Reached when a tax or organisation code exists: the registration number goes on
				// the 540 baseline with the other codes stacked below it.
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号",644,540);
				g.setFont(st.deriveFont(30f));
				// bhValue and mcValue come straight from the map, not through getValue.
				g.drawString(zchValue,800,540);
				// yup moves the tax line up one 35px row when the organisation code is missing,
				// e.g. 610 - 35 = 575, the row the organisation code would have used.
				int yup = 0;
				if(StringUtils.isNotEmpty(zzjgdmValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("组织机构代码证号",507,575);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue,800,575);
				} else {
					yup = 35;
				}
				if(StringUtils.isNotEmpty(swdjzhValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("税务登记证号",575,610-yup);
					g.setFont(st.deriveFont(30f));
					
					String swdjzh = swdjzhValue;
					if (swdjzh.indexOf("国税")!=-1) {
						// The text is split on single spaces; with three or more parts each part
						// containing 国税 is drawn at y 597 and each containing 地税 at y 623, while
						// other parts are not drawn. With two parts or fewer the whole text is
						// drawn on the 610 row.
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						if (swdjzStrings.length > 2) {

							// The smaller 24pt size lets two lines fit within the space of one
							// 30pt row.
							g.setFont(st.deriveFont(24f));

							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("====" + swdjzStrings[i] + "====");
								if (swdjzStrings[i].indexOf("国税") != -1) {
									g.drawString(swdjzStrings[i].trim(),800, 597-yup);
								}
								if (swdjzStrings[i].indexOf("地税") != -1) {
									g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
								}
							}
	
						} else {
							g.drawString(swdjzh,800,610-yup);
						}
					} else {
						g.drawString(swdjzh,800,610-yup);
					}
				}
				g.setColor(Color.BLACK);
			} else {
				// Without tax or organisation codes only the registration number is drawn, on the
				// 588 baseline, lower than the 540 used above.
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号",644,588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue,800,588);
			}

			/*********** 编号 ***********/
			String bh = bhValue;
			// The number and its caption are drawn only when it is non-empty.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号",175,300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh,225,300);
			}

			// Caption rows run from y 675 to 1131 in steps of 76: 675, 751, 827, 903, 979, 1055,
			// 1131; each value below is drawn on the same baseline at x 510.
			g.setFont(hd.deriveFont(42f));
			// /*名称*/
			String mc = "名称";
			TemplateImageUtil.writeLab(g,mc,225,485,675,42);

			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g,lx,225,485,751,42);

			//住所
			String jycs = "住所";
			TemplateImageUtil.writeLab(g,jycs,225,485,827,42);

			//jyZ
			String jyz = "法定代表人";
			TemplateImageUtil.writeLab(g,jyz,225,485,903,42);

			// 成员出资总额
			String zcxs = "成员出资总额";
			TemplateImageUtil.writeLab(g,zcxs,225,485,979,42);

			//jyrq 成立日期
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g,kyrq,225,485,1055,42);

			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g,jyfwlab,225,485,1131,42);
			
			// Values are drawn at 30pt; name, address and business scope go through helpers that
			// receive st.
			g.setFont(st.deriveFont(30f));

			// 具体内容
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g,qymc,st,510,675);

			g.drawString(lxValue,510,751);

			// jycs
			TemplateImageUtil.writeDz(g, zsValue, st,510,827);
			
			// jyZ
			g.setFont(st.deriveFont(30f));
			// The 30pt font is set again just before these lines, so they do not rely on whatever
			// font writeDz left on g.
			g.drawString(fddbrValue,510,903);
			g.drawString(cyczzeValue,510,979);

			// jyrq
			g.drawString(clrqValue,510,1055);

			// jyfw
			
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510,1131);
			
			// The last replaceAll alone would do, since \s also matches \r and \n; all whitespace
			// is removed, e.g. "a b\r\nc" becomes "abc". A null value here would throw and end in
			// the catch.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue,800,1530);
			// 公示网址
			g.setFont(st.deriveFont(21f));
			// The address text is drawn at 21pt near the bottom edge.
			g.drawString(gswzValue,270,1630);
			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				// ImageIO.read returns null for bytes it cannot read as an image, and the getWidth
				// call then throws into the catch.
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// bs scales the image to 225px wide and keeps its aspect ratio, e.g. a 200x200
				// image gives bs = 1.125 and is drawn 225x225 with its top-left corner at (225,
				// 1200).
				float bs = 225f/imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
			}

			
			DrwChapter2 drwChapter = new DrwChapter2();

			// Called after all other drawing on g, with the registration authority text anchored
			// at (890, 1445).
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			// 释放资源
			g.dispose();
			// 存储
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The background is read from a JPEG, so it has no alpha channel and can be written
			// back as JPEG.
			ImageIO.write(img, "JPEG", baos);

			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();
			// sun.misc.BASE64Encoder breaks its output into lines, so the returned text contains
			// line separators.
			s = encoder.encode(backImg);// base64编码
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null rather than an exception when any step fails, including a missing
			// font, picture or map.
			s = null;
		}
		return s;
	}
	
	/*测试*/
	public static void main(String[] args) {
	// Sample base64 image text, used below as the overlaid image.
	String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCDKGKwXpiZ4YmJzPkWk6u+m7ysBBBBAAAEEEEBKBiV9zJwYrA3H89ta1lVwAAEEEEAAAaTc5q0aoPRtp+mJ0YkxXafeHEAAAQQQQAB5WZu3c+CqJueGdmuibdu5zdUggAACCCCAABKtQW5paa4b0KFXFXQ+1A4QQAABBBBAACkHMvU6gMQx+dSOJX1rcOc4AgIIIIAAAggoJa3TzjciJVq7nevW+cSSToyAAAIIIIAAAsiqtmTVMjdffJjeJifrfwsKQAABBBBAAHkBkKoJX4UxvcwNbd7EzuqtcAABBBBAAAHkS9q8J8fenU8vSX9/wxUFG57WAggggAACCCCARAfrZDm3tKk779HovEfGxYqAAAIIIIAAsrb9mz5OTlygeHvd5MFxgAACCCCAAHI1kKmJcTJh0q3sqrojUZsktj8ggAACCCCAANJWa1S1HNODMnWbbeeD3aYe+gcIIIAAAggggJRjOdng6UnVeQzf2QZP32MCCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
	// Fonts and background come from fixed disk paths here instead of the classpath.
	String backgroundpict = "c:/zjbj_1200.jpg";
	System.out.println("总局Image-D");
	long beginTime = System.currentTimeMillis();
	try {
		// 字体
		Font hd = TemplateImageUtil.loadFont("c:/hdjzh.TTF");
		Font st = TemplateImageUtil.loadFont("c:/simsun.ttc");
		
		File f = new File(backgroundpict);
		BufferedImage  img = ImageIO.read(f);
		Graphics2D g = img.createGraphics();
		
		g.setColor(Color.BLACK);
		
		// 数据获取
		String swdjzhValue = "440100000000001";
		String zzjgdmValue = "A0000000-0";
		String zchValue = "440100000000002";
		
		String  bhValue = "外S0000000000000";
		// 名称、类型、住所、法定代表人、资金数额、经营范围、成立日期
		String mcValue = "示例企业";
		String lxValue = "有限责任公司（台港澳法人独资）";
		String fddbrValue =  "张三";
		String cyczzeValue = "6000万";
		String zsValue = "示例市示例区示例路1号";
		String clrqValue = "2013年10月31日";
		String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
		String ewmValue = xml;

		String djjgValue = "广州市工商行政管理局南沙分局";
		String djrqValue = "2014年9月23日";

		String gswzValue = "http://cri.gz.gov.cn";

		/*********** 注册号 ***********/
		if (StringUtils.isNotEmpty(swdjzhValue)) {
			// Only the tax number is tested here; all three captions are drawn together and no yup
			// shift is applied.
			g.setFont(hd.deriveFont(35f));
			g.drawString("注 册 号",644,540);
			g.drawString("组织机构代码证号",507,575);
			g.drawString("税务登记证号",575,610);

			g.setFont(st.deriveFont(30f));
			g.drawString(zchValue,800,540);
			g.drawString(zzjgdmValue,800,575);

			String swdjzh = swdjzhValue;
			if (swdjzh.indexOf("国税")!=-1) {

				String[] swdjzStrings = swdjzh.split(" ");

				for (int i = 0; i < swdjzStrings.length; i++) {

					System.out.println("====" + swdjzStrings[i] + "====");
				}

				if (swdjzStrings.length > 2) {

					g.setFont(st.deriveFont(24f));

					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
						if (swdjzStrings[i].indexOf("国税") != -1) {
							g.drawString(swdjzStrings[i].trim(),800, 597);
						}
						if (swdjzStrings[i].indexOf("地税") != -1) {

							g.drawString(swdjzStrings[i].trim(), 800, 623);
						}
					}

				} else {
					g.drawString(swdjzh,800,610);
				}
			} else {
				g.drawString(swdjzh,800,610);
			}
			g.setColor(Color.BLACK);
		} else {
			g.setFont(hd.deriveFont(35f));
			g.drawString("注 册 号",644,588);
			g.setFont(st.deriveFont(30f));
			g.drawString(zchValue,800,588);
		}

		/*********** 编号 ***********/
		String bh = bhValue;
		if (StringUtils.isNotEmpty(bh)) {
			g.setFont(hd.deriveFont(18f));
			g.drawString("编号",175,300);
			g.setFont(st.deriveFont(18f));
			g.drawString(bh,225,300);
		}
		g.setFont(hd.deriveFont(42f));
		// /*名称*/
		String mc = "名称";
		TemplateImageUtil.writeLab(g,mc,225,485,675,42);

		// 类型
		String lx = "类型";
		TemplateImageUtil.writeLab(g,lx,225,485,751,42);

		//jyZ
		String jyz = "法定代表人";
		// Here 法定代表人 and 成员出资总额 take the 827 and 903 rows and 住所 the 979 row, matching the values
		// drawn below.
		TemplateImageUtil.writeLab(g,jyz,225,485,827,42);

		// 成员出资总额
		String zcxs = "成员出资总额";
		TemplateImageUtil.writeLab(g,zcxs,225,485,903,42);

		//住所
		String jycs = "住所";
		TemplateImageUtil.writeLab(g,jycs,225,485,979,42);

		//jyrq 成立日期
		String kyrq = "成立日期";
		TemplateImageUtil.writeLab(g,kyrq,225,485,1055,42);

		// 经营范围
		String jyfwlab = "经营范围";
		TemplateImageUtil.writeLab(g,jyfwlab,225,485,1131,42);
		
		g.setFont(st.deriveFont(30f));

		// 具体内容
		String qymc = mcValue;
		TemplateImageUtil.writeMc(g,qymc,st,510,675);

		g.drawString(lxValue,510,751);

		// jyZ
		g.drawString(fddbrValue,510,827);
		g.drawString(cyczzeValue,510,903);

		// jycs
		TemplateImageUtil.writeDz(g, zsValue,st, 510,979);

		// jyrq
		g.setFont(st.deriveFont(30f));
		g.drawString(clrqValue,510,1055);

		// jyfw
		
		TemplateImageUtil.writeJyfw(g, jyfwValue, st,510,1131);
		

		djrqValue = djrqValue.replaceAll("\\r", "");
		djrqValue = djrqValue.replaceAll("\\n", "");
		djrqValue = djrqValue.replaceAll("\\s", "");

		g.drawString(djrqValue,800,1530);
		// 公示网址
		g.setFont(st.deriveFont(21f));
		g.drawString(gswzValue,270,1630);
		// 二维码
		if (StringUtils.isNotEmpty(ewmValue)) {
			BASE64Decoder decoder = new BASE64Decoder();
			byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
			BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
			float bs = 225f/imaggewm.getWidth();
			g.drawImage(imaggewm, 225, 1200,(int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs), null);
			
		}
		
		DrwChapter2 drwChapter = new DrwChapter2();

		drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
		
		g.dispose();
		// 存储
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(img, "JPEG", baos);

		byte[] backImg = baos.toByteArray();
		// The JPEG bytes are also written to a disk file for inspection.
		FileCopyUtils.copy(backImg, new  File("C:/zj-image-D.jpg"));
		BASE64Encoder encoder = new BASE64Encoder();
		 
		encoder.encode(backImg);// base64编码
		long endTime = System.currentTimeMillis();
		// Prints the total run time in milliseconds.
		System.out.println(endTime - beginTime);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
