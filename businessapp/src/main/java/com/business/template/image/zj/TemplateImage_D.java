/*
 * Renders a business licence image and returns it as a Base64-encoded JPEG. getImageData loads two
 * fonts and a background picture from the classpath, then draws labels and values from the map
 * stored by init, keyed by SAIC_ID constants. It then stamps the registration-authority seal,
 * overlays the QR picture held in ewm, and encodes the result. One of the init methods must run
 * before getImageData, because it reads idAndValueMap and ewm; it also overwrites height and width
 * with the background's size. main draws a similar layout from fixed sample values, with different
 * rows and offsets, and writes it to a local file.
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

public class TemplateImage_D implements TemplateImage {

	/**
	 * Stays 0 until getImageData reads the background; a value given to setHeight or setWidth is
	 * replaced on every successful generation.
	 */
	private int height = 0;//图片高度
	private int width = 0;//图片宽度

	/*
	 * 工商执照图片数据，键为 {@link SAIC_ID} 中的常量
	 */
	private Map<String, String> idAndValueMap;
	//二维码图片（Base64编码）
	private String ewm;

	/**
	 * 模板样式
	 * @return 空字符串
	 */
	@Override
	public String getStyle() {
		// This template has no style, so callers always get an empty string.
		return "";
	}

	/**
	 * 生成图片后的高度
	 * @return
	 */
	@Override
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 生成图片后的宽度
	 * @return
	 */
	@Override
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 设置图片数据
	 * @param idAndValueMap  idAndValueMap {@link SAIC_ID#SAIC_MC} 等.
	 */
	@Override
	public void init(Map<String, String> idAndValueMap) {
		// Keeps the caller's map rather than a copy and leaves ewm as it was, so a QR code set by
		// an earlier two-argument call is still drawn.
		this.idAndValueMap = idAndValueMap;
	}

	/**
	 * 设置图片数据和二维码
	 * @param idAndValueMap idAndValueMap {@link SAIC_ID#SAIC_MC} 等.
	 * @param ewm 二维码图片的Base64编码
	 */
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;

	}

	/**
	 * 生成执照图片
	 * @return 图片的Base64编码，失败时为 null
	 */
	@Override
	public String getImageData() {
		// Console marker only; generation does not depend on it.
		System.out.println("总局Image-D");
		String s = null;
		try {
			// getResource yields null when the font is absent, and new File(URI) accepts only
			// file: URIs. Either case raises an exception that the outer catch turns into a null
			// result, so the fonts and background must exist as plain files on the classpath.
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);//黑体
			Font st = templateImageUtil.loadFontSt(stFilePath);//宋体

			// If init was never called, this is null and the first get throws; the outer catch
			// then returns null.
			Map<String, String> companyInfos = idAndValueMap;
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200_new.jpg");
			String backgroundpict = new File(dataFile.toURI()).getPath();//背景图片
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// Output size always equals the background size, so every coordinate below assumes
			// this particular background.
			this.height = img.getHeight();
			this.width = img.getWidth();
			g.setColor(Color.BLACK);

			String swdjzhValue, zzjgdmValue, zchValue, bhValue, mcValue, lxValue, fddbrValue, cyczzeValue, zsValue, clrqValue, jyfwValue, ewmValue, djjgValue, djrqValue, gswzValue;
			swdjzhValue  = companyInfos.get(SAIC_ID.SAIC_SWDJZH);  //税务登记证号

			zzjgdmValue  = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);  //组织机构代码证
			zchValue  = companyInfos.get(SAIC_ID.SAIC_ZCH);  //注册号
			bhValue  = companyInfos.get(SAIC_ID.SAIC_BH);  //编号
			mcValue  = companyInfos.get(SAIC_ID.SAIC_MC);  //公司名字
			// From here on, values pass through TemplateImageUtil.getValue, while the five code
			// fields above are used exactly as they are in the map.
			lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));//类型
			fddbrValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));  //法人名字
			cyczzeValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CYCZZE));  //出资金额
			zsValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));  //公司住所
			clrqValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));  //成立日期
			jyfwValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YWFW));   //业务范围
			ewmValue  = ewm;  //二维码
			djjgValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));   //登记机关
			djrqValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));   //登记日期
			gswzValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));   //工商网址


			//获取统一社会信用代码
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			//有统一社会信用代码时只显示该代码
			if(tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)){
				g.setFont(hd.deriveFont(25f));
				g.drawString("统一社会信用代码", 640, 560);

				g.setFont(st.deriveFont(22f));
				g.drawString(tyshxydaValue, 850, 560);
			}
			//有税务登记证号或组织机构代码时
			else if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue))
			{
				//组织机构代码超过23位时按证照编号显示
				if (StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23) {
					g.setFont(hd.deriveFont(30f));
					g.drawString("证照编号：", 510, 600);

					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 670, 600);
				}
				else
				if (StringUtils.isNotEmpty(swdjzhValue))
			{
					//税务登记证号分国税、地税
					if (-1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")) {
						g.setFont(hd.deriveFont(24f));
						TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
						g.setFont(st.deriveFont(24f));
						g.drawString(zchValue, 790, 540);

						int yup = 0;
						String swdjzh = swdjzhValue;
						String []  swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						g.setFont(st.deriveFont(24f));
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
							if (swdjzStrings[i].indexOf("国") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(国)", 575, 570 + yup);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, 570 + yup);
								yup += 30;
							}
							if (swdjzStrings[i].indexOf("地") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(地)", 575, 570 + yup);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790, 570 + yup);
								yup += 30;
							}
						}

						if (StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(24f));
							g.drawString("组织机构代码证号", 575, 570 + yup);
							g.setFont(st.deriveFont(24f));
							g.drawString(zzjgdmValue, 790, 570 + yup);
						}

					}else {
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
							//无组织机构代码时税务登记证号上移一行
							yup = 35;
						}
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
						g.setFont(st.deriveFont(30f));


						String swdjzh = swdjzhValue;
						// A value that contains 国税 and splits into more than two space-separated
						// parts is drawn piecewise in a smaller 24-point font. Parts with 国税 go at
						// 597 - yup and parts with 地税 at 623 - yup, fitting two lines into the
						// single row. Any other value is drawn whole at 610 - yup.
						if (swdjzh.indexOf("国税") != -1) {
							String []  swdjzStrings = swdjzh.split(" ");
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("====" + swdjzStrings[i] + "====");
							}


							if (swdjzStrings.length > 2)
							{
								g.setFont(st.deriveFont(24f));
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("====" + swdjzStrings[i] + "====");
									if (swdjzStrings[i].indexOf("国税") != -1) {
										g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
									}
									if (swdjzStrings[i].indexOf("地税") != -1) {
										g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
									}
								}
							}else
							{
								g.drawString(swdjzh, 800, 610 - yup);
							}
						}else {
							g.drawString(swdjzh, 800, 610 - yup);
						}

					}
				}
				else {
					g.setFont(hd.deriveFont(35f));
					TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
					g.setFont(st.deriveFont(30f));
					g.drawString(zchValue, 800, 540);
					g.setFont(hd.deriveFont(35f));
					TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 800, 575);
				}
					g.setColor(Color.BLACK);
			}
			else//只有注册号
			{
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}

			String bh = bhValue;
			// The number line is drawn only when present, small and near the top left.
			if (StringUtils.isNotEmpty(bh))
			{
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);

				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);

			}

			/********************************************************************************/
			g.setFont(hd.deriveFont(42f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);

			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);

			String jycs = "住所";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 827, 42);

			String jyz = "法定代表人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 903, 42);

			String zcxs = "成员出资总额";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 979, 42);

			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);

			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			/*****************************写入 值  510******************************/
			g.setFont(st.deriveFont(30f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);

			g.drawString(lxValue, 510, 751);
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 827);

			// The font is set again after writeDz, so the following plain values are in 30-point
			// regardless of what that helper left on g.
			g.setFont(st.deriveFont(30f));
			g.drawString(fddbrValue, 510, 903);
			g.drawString(cyczzeValue, 510, 979);
			g.drawString(clrqValue, 510, 1055);

			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			//登记机关印章
			DrwChapter2 drwChapter = new DrwChapter2();
			// Draws the registration-authority seal near the lower right, centred at about (922,
			// 1447), using the same font.
			drwChapter.DrwchapZj(g, djjgValue, "", 922, 1447, st);

			// Sets black again so the date and web address are black whatever colour the seal call
			// left on g.
			g.setColor(Color.BLACK);

			//登记日期
			TemplateImageUtil.writeDjrqZj(g,st, djrqValue);

			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 300, 1632);


			//二维码缩放到225像素宽
			if (StringUtils.isNotEmpty(ewmValue)&&!"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50)
			{
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm =  ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth() * bs), (int)(imaggewm.getHeight() * bs), null);
			}
			// Disposes of the graphics context before encoding, since nothing more is drawn into
			// img.
			g.dispose();//释放此图形上下文占用的系统资源

			//把图片写成JPEG字节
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
			//将图片字节码转换成Base64字符串
			BASE64Encoder encoder = new BASE64Encoder();
			s = encoder.encode(backImg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * 用测试数据生成图片 保存在c盘下面
	 * @param args
	 */
	public static void main(String[] args) {
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAygFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAgggg1zXwk0jmnpFQrqmS7S100gBAQQQQAABBJDywe18MFq6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAARAUQEEBFARAARAUQEEBFARAARAUQEEBERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";//背景图片
		System.out.println("总局Image-D");
		long beginTime = System.currentTimeMillis();
		try{
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");//黑体
			Font st = templateImageUtil.loadFontSt("");//宋体

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);

			String swdjzhValue, zzjgdmValue, zchValue, bhValue, mcValue, lxValue, fddbrValue, cyczzeValue, zsValue, clrqValue, jyfwValue, ewmValue, djjgValue, djrqValue, gswzValue;
			swdjzhValue  = "123456789012345";  //税务登记证号
			zzjgdmValue  = "A1234567-8";  //组织机构代码证
			zchValue  = "987654321098765";  //注册号
			bhValue  = "外S0000000000001";  //编号
			mcValue  = "示例商贸公司";  //公司名字
			lxValue = "有限责任公司（台港澳法人独资）";//类型
			fddbrValue  = "张三";  //法人名字
			cyczzeValue  = "6000万";  //出资金额
			zsValue  = "示例市示例区示例路1号";  //公司住所
			clrqValue  = "2013年10月31日";  //成立日期
			jyfwValue  = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";   //业务范围
			ewmValue  = xml;  //二维码
			djjgValue  = "广州市工商行政管理局南沙分局";   //登记机关
			djrqValue  = "2014年9月23日";   //登记日期
			gswzValue  = "http://cri.gz.gov.cn";   //工商网址


			// Unlike getImageData, this checks only the tax number; the organisation code is drawn
			// unconditionally beside it.
			if (StringUtils.isNotEmpty(swdjzhValue))
			{
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);

				g.drawString("组织机构代码证号", 507, 575);

				g.drawString("税务登记证号", 575, 610);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 540);

				g.drawString(zzjgdmValue, 800, 575);

				String swdjzh = swdjzhValue;
				if (swdjzh.indexOf("国税") != -1) {
					String []  swdjzStrings = swdjzh.split(" ");
					for (int i = 0; i < swdjzStrings.length; i++) {
						System.out.println("====" + swdjzStrings[i] + "====");
					}


					if (swdjzStrings.length > 2)
					{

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
					}else
					{
						g.drawString(swdjzh, 800, 610);
					}
				}else {
					g.drawString(swdjzh, 800, 610);
				}
				g.setColor(Color.BLACK);
			}  else//注册号
			{
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}

			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh))
			{
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);

				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);

			}

			/********************************************************************************/
			g.setFont(hd.deriveFont(42f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);

			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);

			String jyz = "法定代表人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 827, 42);

			String zcxs = "成员出资总额";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 903, 42);

			String jycs = "住所";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);

			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);

			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);

			/*****************************写入 值  510******************************/
			g.setFont(st.deriveFont(30f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);

			g.drawString(lxValue, 510, 751);

			g.drawString(fddbrValue, 510, 827);
			g.drawString(cyczzeValue, 510, 903);
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 979);

			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 510, 1055);

			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);




			//去掉登记日期中的空白字符
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");

			g.drawString(djrqValue, 800, 1530);


			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);


			// Here the QR code is drawn whenever the string is non-empty, without the "null" and
			// length checks used in getImageData.
			if (StringUtils.isNotEmpty(ewmValue))
			{
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm =  ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth() * bs), (int)(imaggewm.getHeight() * bs), null);
			}


			// The seal is drawn after the QR code, with Drwchap at (890, 1445) instead of
			// DrwchapZj at (922, 1447).
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			//把图片输出至c盘
			FileCopyUtils.copy(backImg, new File("C:/zj-image-D.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);

			long endTime = System.currentTimeMillis();
			// Prints the elapsed milliseconds for the whole render.
			System.out.println(endTime - beginTime);

		}catch(Exception   e){
			e.printStackTrace();
		}
	}

}
