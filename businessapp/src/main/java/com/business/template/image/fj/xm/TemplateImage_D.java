/*
 * Renders a business-registration certificate as a JPEG and returns it as Base64 text.
 * getImageData loads two fonts and a background image from the classpath, takes company values
 * from the map given to init, draws labels and values at fixed pixel positions, optionally
 * overlays a Base64-encoded code image, and draws a seal last. init must run before getImageData,
 * which reads idAndValueMap and ewm and overwrites height and width with the background's size.
 * The identifier block near the top picks one of several layouts depending on which ID values are
 * present. main draws a similar layout with fixed sample values and file-system paths, then saves
 * the JPEG to disk.
 */
package com.business.template.image.fj.xm;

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

public class TemplateImage_D implements TemplateImage {

	/**
	 * Values keyed by SAIC_ID constants. It is set by either init overload and read only by
	 * getImageData.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * height and width start at 0 and keep that value, unless set through the setters, until
	 * getImageData reads the background image.
	 */
	private int height = 0;
	private int width = 0;

	@Override
	public String getStyle(){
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
     * Base64 text of the code image. getImageData draws it only when it is non-empty, not the text
     * "null" in any case, and longer than 50 characters.
     */
    private String ewm;
	@Override
	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = null;
	}
	
	@Override
	public void init(Map<String, String> idAndValueMap,String ewm) {
		this.idAndValueMap = idAndValueMap;
		// ewm is set only by this overload. The one-argument init clears it.
		this.ewm=ewm;
	};
	
	@Override
	public String getImageData() {

		System.out.println("福建厦门Image-D");
		// Any exception in the outer try leaves s null, so callers get null rather than an
		// exception and must check for it.
		String s = null;
		
		try {

			// 加载字体信息
			URL hdFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/hdjzh.TTF");
			// getResource returns null for a missing resource. The resulting exception is caught
			// below and the method returns null. Because the URL is opened with new File, the
			// fonts and background must exist as plain files, not inside an archive.
			String hdFilePath = new File(hdFile.toURI()).getPath();

			URL stFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc");

			// The SimSun font file follows the same rule as the font above: if it is missing, the
			// exception is caught and the method returns null.
			String stFilePath = new File(stFile.toURI()).getPath();

			// Throughout the drawing, hd is used for the printed labels and st for the company
			// values.
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);

			// 基本信息

			Map<String, String> companyInfos = idAndValueMap;

			// 背景信息

			URL dataFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/imag/zjbj_1200.jpg");

			String backgroundpict = new File(dataFile.toURI()).getPath();
			// 根据背景图片，创建画布信息
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
            
			// These are set before any text is drawn, so they report the background's size even if
			// a later step throws.
			height = img.getHeight();
			width = img.getWidth();
			// 写入文字，设置颜色
			g.setColor(Color.BLACK);
			// 注册号
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH); // 税务登记证号
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM); // 组织机构代码
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)); // 注册号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH); // 编号
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC); // 企业名称
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX)); // 类型（经济性质）
			String fddbrValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_FDDBR)); // 法定代表人
			String cyczzeValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_CYCZZE)); // 成员出资总额
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS)); // 住所
			String clrqValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_CLRQ)); // 成立日期
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YWFW)); // 业务范围
			String ewmValue = this.ewm; // 二维码
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG)); // 登记机关
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ)); // 登记日期
			String gswzValue = TemplateImageUtil.getValue(companyInfos
					.get(SAIC_ID.SAIC_GSWZ));

			// Exactly one of three ID layouts is drawn. A non-empty unified credit code wins.
			// Otherwise, if both the tax number and the organisation code are empty, only the
			// registration number is shown. Otherwise the multi-ID block below is drawn.
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM); 
			if(null!=tyshxydaValue && StringUtils.isNotEmpty(tyshxydaValue))
			{
				//有社会信用代码时
				g.setFont(hd.deriveFont(30f));
				g.drawString("统一社会信用代码",510,600);
				g.setFont(st.deriveFont(30f));
				g.drawString(tyshxydaValue,760,600);
			}
			else if(!StringUtils.isNotEmpty(swdjzhValue)&&!StringUtils.isNotEmpty(zzjgdmValue))
			{
				//没有社会信用代码，也没有税务登记证号和组织机构代码时，只显示注册号

				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}
			else
			{//六证
				//有证照编号时显示证照编号
				if(StringUtils.isNotEmpty(zzjgdmValue)&&zzjgdmValue.length()>23)
				{
					g.setFont(hd.deriveFont(30f));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 670, 600);
				}
				else
				{
					//显示注册号和税码（若有）
					//判断是否有“（地）”或“（国）”。
					if(StringUtils.contains(swdjzhValue, "(国)") || StringUtils.contains(swdjzhValue, "(地)"))
					{
						//若有，
						//从上至下依次是注册号、税务登记证号（国）、税务登记证号（地）、组织机构代码证号（若有）
						g.setFont(hd.deriveFont(24f));
						TemplateImageUtil.writeLab(g,"注册号",575,767,540, 24);
						g.setFont(st.deriveFont(24f)); //SimSun
						g.drawString(zchValue, 790, 540);
						// yup grows by 30 for each tax row drawn, so rows stack downward. With one
						// (国) and one (地) segment the rows land at y=570 and 600, and the
						// organisation code lands at 630.
						int yup = 0;		//纵向偏移
						//取数据：税务登记证号，然后把它拆分开来
						String swdjzh = swdjzhValue;
						// 按空格拆分税务登记证号
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						g.setFont(st.deriveFont(24f));
						// Each space-separated segment is tested for 国 and then for 地 separately.
						// A segment that contains both characters is drawn twice, on consecutive
						// rows.
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							if (swdjzStrings[i].indexOf("国") !=-1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(国)", 575, 570+yup);
								g.setFont(st.deriveFont(24f)); //SimSun
								// The regex escapes the parentheses so that only the literal "(国)"
								// tag is removed from the printed value. The label already names
								// the office.
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, 570+yup);
								yup += 30;
							}
							if (swdjzStrings[i].indexOf("地") !=-1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(地)", 575, 570+yup);
								g.setFont(st.deriveFont(24f)); //SimSun
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, 570+yup);
								yup += 30;
							}
						}
						if(StringUtils.isNotEmpty(zzjgdmValue))//有组织机构代码时显示
						{
							g.setFont(hd.deriveFont(24f));
							g.drawString("组织机构代码证号", 575, 570+yup);
							g.setFont(st.deriveFont(24f)); //SimSun
							g.drawString(zzjgdmValue, 790, 570+yup);
						}
					}
					else
					{	//无“（地）”和“（国）”时
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g,"注册号",575,785,540, 35);
						g.setFont(st.deriveFont(30f)); //SimSun
						g.drawString(zchValue, 800, 540);
						//组织机构代码显示在注册号下面
						int yup = 0;		//纵向偏移
						if(StringUtils.isNotEmpty(zzjgdmValue))
						{
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g,"组织机构代码",575,785,575, 35);
							g.setFont(st.deriveFont(30f)); //SimSun
							g.drawString(zzjgdmValue, 800, 575);
						}
						else
						{
							yup = 35;
						}
						//税务登记证号：含国税时按国税、地税分两行显示

						g.setFont(hd.deriveFont(35f));
						if(StringUtils.isNotEmpty(swdjzhValue))
						{
							// The label is drawn only when a tax number exists. The value below is
							// defaulted to "", so drawString never receives null.
							TemplateImageUtil.writeLab(g,"税务登记证号",575,785,610-yup, 35);
						}
						g.setFont(st.deriveFont(30f)); //SimSun
						//取数据：税务登记证号，然后把它拆分开来
						String swdjzh = StringUtils.defaultString(swdjzhValue);
						// A tax number split into more than two space-separated segments is drawn
						// as two smaller rows, 国税 at y=597 and 地税 at y=623, which straddle the
						// single-row baseline of 610. For example, "国税1 地税2 x" gives three
						// segments and two rows, while "国税1 地税2" gives only two segments and is
						// drawn whole at y=610.
						if (swdjzh.indexOf("国税") != -1) {
							String[] swdjzStrings = swdjzh.split(" ");
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							if(swdjzStrings.length>2)
							{
								g.setFont(st.deriveFont(24f)); //SimSun
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
									if (swdjzStrings[i].indexOf("国税") !=-1) {
										g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
									}
									if (swdjzStrings[i].indexOf("地税") !=-1) {
										g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
									}
								}
							}
							else
							{
								g.drawString(swdjzh, 800, 610-yup);
							}
						}else{
							g.drawString(swdjzh, 800, 610-yup);
						}
					}
				}
				g.setColor(Color.BLACK);
			}

			String bh = bhValue; // 编号
			// The serial number is drawn in the top-left area only when it is non-empty.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}

			// 基本信息文字
			g.setFont(hd.deriveFont(42f));

			// 企业名称
			String mc = "名称";
			// The label rows are 76 pixels apart, from y=675 to y=1131. Each value below uses the
			// same baseline at x=510.
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);
			// 住所
			String jycs = "住所";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 827, 42);
			// 法定代表人
			String jyz = "法定代表人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 903, 42);
			// 成员出资总额
			String zcxs = "成员出资总额";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 979, 42);
			// 成立日期
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);
			// 业务范围
			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			// 写入内容
			g.setFont(st.deriveFont(30f));

			// 企业名称
			String qymc = mcValue;
			// The name, address and business-scope helpers receive st directly. The font is set
			// again after writeDz so the following rows are drawn at 30pt whatever font the helper
			// leaves on g.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 751);
			// 住所
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 827);
			g.setFont(st.deriveFont(30f));

			// 法定代表人
			g.drawString(fddbrValue, 510, 903);
			// 成员出资总额
			g.drawString(cyczzeValue, 510, 979);
			// 成立日期
			g.drawString(clrqValue, 510, 1055);
			// 业务范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			// 日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			// Because \s also matches carriage returns and line feeds, these three steps together
			// remove all whitespace, so a date split over lines or containing spaces is drawn as
			// one unbroken run.
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);

			// 网址
			g.setFont(st.deriveFont(21f));
			// The website line is drawn at 21pt, the smallest value font on the sheet, near the
			// bottom of the image.
			g.drawString(gswzValue, 270, 1630);
			// 二维码

			if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50) {
				// 解码二维码图片
				BASE64Decoder decoder = new BASE64Decoder();
				// If the decoded bytes are not a format ImageIO can read, read returns null and
				// getWidth throws. The outer catch then makes the whole method return null.
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO
						.read(new ByteArrayInputStream(ewmimgb));
				// The scale fixes the drawn width at 225 pixels and keeps the aspect ratio. For
				// example, a 200×200 image gives bs=1.125 and is drawn 225×225 at (225,1200).
				float bs = 225f / imaggewm.getWidth();
				// 写入二维码
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs),
						(int) (imaggewm.getHeight() * bs), null);
			}

			// 盖下公章

			DrwChapter2 drwChapter = new DrwChapter2();
			// The seal is drawn after all text and the code image, so it paints over anything
			// beneath it around (890,1445).
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			// The graphics context is released before the image is encoded. Nothing may be drawn
			// on g after this line.
			g.dispose();
			// 转为流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// If the JPEG write fails, the error is only printed and backImg stays null. The
			// stream is flushed and closed in finally either way.
			try {
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}
			// 获取流中数据信息,转为base64文件
			BASE64Encoder encoder = new BASE64Encoder();
			// sun.misc.BASE64Encoder breaks its output into lines, so the returned text contains
			// line separators.
			s = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Renders a sample certificate with fixed values and fixed file paths, saves the JPEG to disk
	 * and prints the elapsed time. It uses only two ID layouts, swaps the rows for legal
	 * representative and address, and draws the code image whenever its text is non-empty.
	 */
	public static void main(String[] args) {
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIIItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "g:/c/zjbj_1200.jpg";
		System.out.println("福建厦门Image-D");
		long beginTime = System.currentTimeMillis();
		try {
			
			
			// 加载字体信息
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("g:/c/hdjzh.TTF");
			Font st = templateImageUtil.loadFontSt("g:/c/simsun.ttc");
			
			// 根据背景图片，创建画布信息
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// 写入文字，设置颜色
			g.setColor(Color.BLACK);
			// 注册号
			String swdjzhValue = "123456789012345"; // 税务登记证号
			String zzjgdmValue = "A1234567-8"; // 组织机构代码
			String zchValue = "123456789012346"; // 注册号
			String bhValue = "外S1000000000001"; // 编号
			String mcValue = "示例贸易股份公司"; // 企业名称
			String lxValue = "有限责任公司（台港澳法人独资）"; // 类型（经济性质）
			String fddbrValue ="张三"; // 法定代表人
			String cyczzeValue ="6000万"; // 成员出资总额
			String zsValue = "示例省示例市示例路1号"; // 住所
			String clrqValue = "2013年10月31日"; // 成立日期
			String jyfwValue = "电脑设备、自动化设备、进口办公自动化设备、智能机"; // 经营范围
			String ewmValue = xml; // 二维码
			String djjgValue ="广州市工商行政管理局南沙分局"; // 登记机关
			String djrqValue =  "2014年9月23日"; // 登记日期
			String gswzValue =  "http://cri.gz.gov.cn"; 
			
			// 排版，取数据：税务登记证号，然后把它拆分开来
			if (StringUtils.isNotEmpty(swdjzhValue)) {
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);
				g.drawString("组织机构代码证号", 507, 575);
				g.drawString("税务登记证号", 575, 610);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 540);
				g.drawString(zzjgdmValue, 800, 575);
				
				//取数据：税务登记证号，然后把它拆分开来
				String swdjzh = swdjzhValue;
				// The same 国税/地税 split as in getImageData is used here, without a vertical offset.
				if (swdjzh.indexOf("国税") != -1) {
					String[] swdjzStrings = swdjzh.split(" ");
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("===="+swdjzStrings[i]+"====");
					}
					if(swdjzStrings.length>2)
					{
						g.setFont(st.deriveFont(24f)); //SimSun
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							if (swdjzStrings[i].indexOf("国税") !=-1) {
								g.drawString(swdjzStrings[i].trim(), 800, 597);
							}
							if (swdjzStrings[i].indexOf("地税") !=-1) {
								g.drawString(swdjzStrings[i].trim(), 800, 623);
							}
						}
					}
					else
					{
						g.drawString(swdjzh, 800, 610);
					}
				}else{
					g.drawString(swdjzh, 800, 610);
				}
				g.setColor(Color.BLACK);
			}else {
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}

			String bh = bhValue; // 编号
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}

			// 基本信息文字
			g.setFont(hd.deriveFont(42f));

			// 企业名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			// 类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);
			// 法定代表人
			String jyz = "法定代表人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 827, 42);
			// 成员出资总额
			String zcxs = "成员出资总额";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 903, 42);
			// 住所
			String jycs = "住所";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);
			// 成立日期
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);
			// 经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			// 写入内容
			g.setFont(st.deriveFont(30f));

			// 企业名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			// 类型
			g.drawString(lxValue, 510, 751);
			
			// 法定代表人
			g.drawString(fddbrValue, 510, 827);
			// 成员出资总额
			g.drawString(cyczzeValue, 510, 903);
			// 住所
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 979);
			g.setFont(st.deriveFont(30f));
			// 成立日期
			g.drawString(clrqValue, 510, 1055);
			// 经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			// 日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);

			// 网址
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);
			// 二维码
			if (StringUtils.isNotEmpty(ewmValue)) {
				// 解码二维码图片
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// The code image is scaled to 225 pixels wide with its aspect ratio kept, as in
				// getImageData.
				float bs = 225f/imaggewm.getWidth();
				//写入二维码
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth()* bs),
						(int) (imaggewm.getHeight() * bs), null);
			}
			// 盖下公章
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);

			g.dispose();
			// 转为流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// There is no inner try here, so a failed write goes straight to the outer catch and
			// no file is saved.
			ImageIO.write(img, "JPEG", baos);
			backImg = baos.toByteArray();
			// FileCopyUtils writes the whole byte array to the target file, replacing any existing
			// content.
			FileCopyUtils.copy(backImg, new File("g:/fj-image-D.jpg"));// 写入文件
			// 获取流中数据信息,转为base64文件
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			long endTime = System.currentTimeMillis();
			
			// Prints the milliseconds from the start of main to after encoding, which covers font
			// loading, drawing and the file write.
			System.out.println(endTime-beginTime);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
