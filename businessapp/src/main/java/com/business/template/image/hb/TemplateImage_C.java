/*
 * Builds a partnership business-licence picture as a Base64-encoded JPEG from a map of field
 * values keyed by SAIC_ID constants. init must run before getImageData, which reads those values.
 * getImageData loads two fonts and a background image from the context class loader. It then draws
 * labels and values onto the background, mostly through TemplateImageUtil helpers, adds a seal
 * image chosen by ImageConfig and an optional Base64 QR code, and encodes the result. The width
 * and height getters report the background's size only after getImageData has run. main repeats a
 * similar drawing with fixed sample values, writes the JPEG to a local file and prints the elapsed
 * time.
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
 * 证照模板生成器
 * 
 */
public class TemplateImage_C implements TemplateImage {
	private static Font hd = null;
	private static Font st = null;
	/**
	 * Field values keyed by SAIC_ID constants, set by either init overload and read only inside
	 * getImageData.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Base64 text of the QR-code image; the one-argument init leaves it untouched, so it stays
	 * null unless the two-argument init ran, and a null value skips the QR step.
	 */
	private String ewm;
	/**
	 * Both dimensions stay 0 until getImageData loads the background, which then overwrites them
	 * with the image's own size, replacing anything set through the setters.
	 */
	private int height = 0;// 证照高度
	private int width = 0;// 证照宽度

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

	/**
	 * Replaces only the value map; an ewm stored by an earlier two-argument call is kept.
	 */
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
		// Stays null when any step below throws, because the outer catch only prints the stack
		// trace.
		String result = null;
		System.out.println("总局Image-C");
		try {
			// Font and background resources are looked up through the context class loader. The
			// fonts are opened as files, so they must exist as files on disk. A missing
			// resource ends in the outer catch, and the method returns null.
			URL hd_file=Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath=new File(hd_file.toURI()).getPath();
			URL st_file=Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath=new File(st_file.toURI()).getPath();
			// 引入字体类
			TemplateImageUtil tilu = new TemplateImageUtil();
			// These locals shadow the static fields of the same names, so every font used below
			// comes from TemplateImageUtil.
			Font hd = tilu.loadFontHd(hdFilePath);// 黑体
			Font st = tilu.loadFontSt(stFilePath);// 宋体
			Map<String, String> companyInfos = idAndValueMap;
			// 加载背景图
			URL data_file=Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200_new.jpg");
			String backgroundpict=data_file.getPath();
			// The background is read straight from its URL and drawn on in place, so every later
			// drawString lands on this image; its size becomes the licence size.
			BufferedImage img = ImageIO.read(data_file);
			Graphics2D g = img.createGraphics();
			height = img.getHeight();// 设置证照高
			width = img.getWidth(); // 设置证照宽
			// 字符串处理
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);// 税务登记号
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);// 组织机构代码
			String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);// 注册号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);// 编号
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);// 名称
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));// 类型
			String zxswhhrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZXSWHHR));// 执行事务合伙人
			String zyjycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZYJYCS));// 主要经营场所
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));// 合伙成立日期
			String hhqxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_HHQX));// 合伙期限
			String qxzValue=companyInfos.get(SAIC_ID.SAIC_QXZ);//期限止
			// Combines the term start with its end; the literal text "null" counts as missing.
			// Example: hhqx "2010年1月1日" and qxz "2030年1月1日" give "2010年1月1日至2030年1月1日". Equal
			// values are left as they are, and an empty hhqx gives "至2030年1月1日".
			if(StringUtils.isNotEmpty(qxzValue)&&!"null".equals(qxzValue)) {
				if(StringUtils.isNotEmpty(hhqxValue)&&!"null".equals(hhqxValue)) {
					if(!hhqxValue.equals(qxzValue)) {
						hhqxValue=hhqxValue+"至"+qxzValue;
					}
				}else {
					hhqxValue=hhqxValue+"至"+qxzValue;
				}
				
			}else {
				// With no end date, "长期" is kept, a value longer than one character becomes "自" +
				// value, and an empty or one-character value becomes a single space.
				if(hhqxValue.equals("长期")) {
					hhqxValue="长期";
				}else if(StringUtils.isNotEmpty(hhqxValue)&&hhqxValue.length()>1){
					hhqxValue="自"+hhqxValue;
				}else {
					hhqxValue=" ";
				}
				
			}
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));// 经营范围
			String ewmValue = ewm;// 二维码
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));// 登记机关
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));// 登记日期
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));// 网址
			g.setColor(Color.BLACK);
			// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>作图<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

			// 注册号------------------------------------------------------------------------------------
			// 税务登记号或者组织机构代码为空调用
			String tyshxydaValue=companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			// Picks one of three identifier layouts. A unified credit code is drawn alone at y 560
			// and all other identifiers are ignored. If the tax and organisation numbers are both
			// empty, only the registration number is drawn at y 588. Otherwise the tax and
			// organisation layouts below are used.
			if(tyshxydaValue!=null&&StringUtils.isNotEmpty(tyshxydaValue)) {
				g.setFont(hd.deriveFont(25f));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(22f));
				g.drawString(tyshxydaValue, 850, 560);
			}else if (!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)) {
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue, 800, 588);
			}
			// 税务登记证，组织机构代码证号码过长时按证照编号显示
			else {
				// An organisation code longer than 23 characters is drawn alone under the 证照编号
				// label at y 600, and the tax number is not shown.
				if (StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() > 23) {
					g.setFont(hd.deriveFont(30f));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 670, 600);
				}else if (StringUtils.isNotEmpty(swdjzhValue)) {
					// Tax numbers marked "(国)" or "(地)" are split on spaces, and each piece goes
					// on its own 24pt row starting at y 570, 30 px apart, with the marker removed.
					// Example: "111(国) 222(地)" draws 111 at 570 and 222 at 600, and the
					// organisation code follows at 630.
					if (-1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")) {
						g.setFont(hd.deriveFont(24f));
						TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
						g.setFont(st.deriveFont(24f));
						g.drawString(zchValue, 790, 540);

						int yup = 0;// 两个税务登记号

						String swdjzh = swdjzhValue;
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
						}
						// 税务登记证
						g.setFont(st.deriveFont(24f));

						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("====" + swdjzStrings[i] + "====");
							// A single piece containing both 国 and 地 passes both checks and takes
							// two rows.
							if (swdjzStrings[i].indexOf("国") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(国)", 575, yup + 570);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)",""), 790, yup + 570);
								yup = yup + 30;
							}
							if (swdjzStrings[i].indexOf("地") != -1) {
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(地)", 575, yup + 570);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)",""), 790, yup + 570);
								yup = yup + 30;
							}
						}
						if (StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(24f));
							g.drawString("组织机构代码证号", 575, yup + 570);
							g.setFont(st.deriveFont(24f));
							g.drawString(zzjgdmValue, 790, yup + 570);
						}
					} else {
						// 注册号
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
						g.setFont(st.deriveFont(30f));
						g.drawString(zchValue, 800, 540);
						// Vertical shift applied to the tax row: 0 normally, 35 when the
						// organisation row is empty, so the tax line moves up from 610 to 575 into
						// that row.
						int yup = 0;// 两个税务登记号
						// 组织机构代码为空时税务登记证号上移35
						if (StringUtils.isNotEmpty(zzjgdmValue)) {
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
							// 代码
							g.setFont(st.deriveFont(30f));
							g.drawString(zzjgdmValue, 800, 575);
						} else {
							yup = 35;
						}
						// 税务登记证
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610 - yup, 35);
						g.setFont(st.deriveFont(30f));

						String swdjzh = swdjzhValue;
						// 用于区分是判断国税还是地税如果不含(国税)则直接打印数字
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
					// Reached when the tax number is empty; the outer branch guarantees a
					// non-empty organisation code of at most 23 characters here.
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
			// 编号
			String bh = bhValue;
			// The serial number line at the top left appears only when a value is present.
			if (StringUtils.isNotEmpty(bh)) {
				// 黑体
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				// 宋
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			// 黑体
			g.setFont(hd.deriveFont(36f));
			// 左列字
			g.setFont(hd.deriveFont(36f));
			String mc = "名称";
			// Left-column labels sit 76 px apart from y 675 to 1131; the right-column values below
			// use the same baselines, so moving a row means changing both the label and its value.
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

			// 右列值
			g.setFont(st.deriveFont(30f));
			String qymc = mcValue;
			// Name, address and business scope go through helpers that receive the font, since
			// these values can be long.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			g.drawString(lxValue, 510, 751);
			TemplateImageUtil.writeDz(g, zyjycsValue, st, 510, 827);
			// Re-applies the 30pt font after writeDz, so the next plain drawString calls do not
			// depend on the font state that helper leaves.
			g.setFont(st.deriveFont(30f));
			g.drawString(zxswhhrValue, 510, 903);
			g.drawString(clrqValue, 510, 979);
			g.drawString(hhqxValue, 510, 1055);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);
			// 盖章
			ImageConfig in = new ImageConfig();
			BufferedImage imgyc1 = ImageIO.read(new File(in.getImageUrl(djjgValue)));
			// 设置登记机关印章的宽高
			float width_1 = 180;
			float imgW = imgyc1.getWidth();
			float imgH = imgyc1.getHeight();
			// The seal is scaled to 180 px wide and keeps its aspect ratio. Example: a 360×300
			// seal gives higth_1 = 150, so bsw = bsh = 0.5, and it is drawn at 180×150 with its
			// top-left corner at (832, 1362).
			float higth_1 = (imgH / imgW) * width_1;
			float bsh = (higth_1 / imgyc1.getHeight());
			float bsw = (width_1 / imgyc1.getWidth());
			g.drawImage(imgyc1, 832, 1362, (int) (imgyc1 .getWidth() * bsw), (int) (imgyc1 .getHeight() * bsh), null);
			g.setColor(Color.BLACK);
			// 登记日期
			TemplateImageUtil.writeDjrqZj(g, st, djrqValue);
			// 企业登记档案
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 300, 1632);
			// The QR code is drawn only when ewm is non-empty, not "null" in any letter case, and
			// longer than 50 characters. It is scaled to 225 px wide at (225, 1200) and keeps its
			// aspect ratio; a 200×200 code gives bs 1.125 and a 225×225 image. Bytes ImageIO
			// cannot read give a null image, which throws here and leaves the result null.
			if (StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length()>50) {
				// 二维码
				BASE64Decoder decoder_1 = new BASE64Decoder();
				byte[] ewmimgb = decoder_1.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),null);
			}

			// Drawing is finished before encoding, so the graphics context is released before the
			// image is written out.
			g.dispose();
			// 变成2进制的流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 变量证照字节
			byte[] backImg = null;
			try {
				// The finished image is written as JPEG into memory; its bytes are what gets
				// Base64-encoded as the return value.
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}

			// sun.misc.BASE64Encoder breaks its output into lines, so callers get multi-line
			// Base64 text.
			BASE64Encoder encoder = new BASE64Encoder();
			String base64Img = encoder.encode(backImg);

			result = base64Img;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}

	// ----------------------------------------------------测试类------------------------------------------------------------
	// --------------------------------
	public static void main(String[] args) {
		// Sample Base64 QR-code data, used as ewmValue below.
		String xml="iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIIAEDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIIROXKCAAAAABJRU5ErkJggg==";
		// 模拟查询条件
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("总局Image-C");
		long x = System.currentTimeMillis();
		try {
			TemplateImageUtil tilu = new TemplateImageUtil();

			Font hd = tilu.loadFontHd("");// 黑体
			Font st = tilu.loadFontSt("");// 宋体
			BufferedImage img = ImageIO.read(new File(backgroundpict));// 加载背景图
			Graphics2D g = img.createGraphics();

			g.setColor(Color.BLACK);

			// 字符串处理
			String swdjzhValue = "000000000000000";// 税务登记号
			String zzjgdmValue = "00000000-0";// 组织机构代码
			String zchValue = "000000000000001";// 注册号
			String bhValue = "外S0000000000001";// 编号
			String mcValue = "示例商贸企业";// 名称
			String lxValue = "有限责任公司（台港澳法人独资）";// 类型
			String zxswhhrValue = "张三";// 执行事务合伙人
			String zyjycsValue = "示例市示例区示例路1号";// 主要经营场所
			String clrqValue = "2013年10月31日";// 合伙成立日期
			String hhqxValue = "2013年10月19日至2020年10月19日";// 合伙期限
			String qxzValue="";//期限止
			// Unlike getImageData, an empty end date here always makes the term "长期", whatever
			// hhqxValue holds.
			if(StringUtils.isNotEmpty(qxzValue)) {
				hhqxValue=hhqxValue+"至"+qxzValue;
			}else {
				hhqxValue="长期";
			}
			
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";// 经营范围
			String ewmValue =  xml ;// 二维码
			String djjgValue = "广州市工商行政管理局南沙分局";// 登记机关
			String djrqValue = "2014年9月23日";// 登记日期
			String gswzValue = "http://cri.gz.gov.cn";// 网址

			// 注册号

			if (StringUtils.isNotEmpty(swdjzhValue)) {
				// 注册号
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);
				// 组织机构代码证号
				g.drawString("组织机构代码证号", 507, 575);
				// 税务登记证
				g.drawString("税务登记证号", 575, 610);
				g.setFont(st.deriveFont(30f));

				g.drawString(zchValue, 800, 540);
				// 组织机构代码
				g.drawString(zzjgdmValue, 800, 575);
				String swdjzh = swdjzhValue;

				// 判断税务登记号是否包含国税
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
			// 编号
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				// 黑体
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				// 宋
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			// 左列字
			g.setFont(hd.deriveFont(36f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 36);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 751, 36);

			// Here 执行事务合伙人 takes y 827 and 主要经营场所 takes 903, the reverse of getImageData; the
			// values at 483 and 484 follow the same order.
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

			// 右列值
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
			// 登记日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
	
			// 企业登记档案
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);
			// Only emptiness is checked here, without the "null" and length tests used in
			// getImageData.
			if (StringUtils.isNotEmpty(ewmValue)) {
				// 二维码
				BASE64Decoder decoder_1 = new BASE64Decoder();
				byte[] ewmimgb = decoder_1.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f / imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs), (int) (imaggewm.getHeight() * bs),
						null);
			}
			// 印章
			DrwChapter2 drwChapter=new DrwChapter2();
			// The seal is drawn by DrwChapter2 from the authority name at (890, 1445) rather than
			// loaded from an image file.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);
			
			
			// =============================================================================

			g.dispose();
			// 变成2进制的流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 变量证照字节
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

			// 模拟返回证照
			FileCopyUtils.copy(backImg, new File("C:/zj-image-C.jpg"));

			BASE64Encoder encoder = new BASE64Encoder();
			String base64Img = encoder.encode(backImg);
			long y = System.currentTimeMillis();
			// 耗时
			System.out.println(y - x);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
