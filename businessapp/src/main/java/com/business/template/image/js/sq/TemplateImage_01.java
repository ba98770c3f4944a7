/*
 * Renders a business-license image and returns the JPEG as Base64 text. Fixed field labels and the
 * company's values from the map given to init are drawn onto a background loaded from the class
 * path. The number block uses one of two layouts, depending on whether a tax registration number
 * is present. A QR code decoded from the Base64 string passed to the two-argument init is
 * overlaid. Call init first. Any exception is printed and yields a null result, including a
 * missing map value that reaches drawString as null.
 */
package com.business.template.image.js.sq;

import com.business.template.SAIC_ID;
import com.business.template.image.TemplateImage;
import com.business.template.image.TemplateImageUtil;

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

public class TemplateImage_01 implements TemplateImage {


	/**
	 * Base64 image data for the QR code. When it is null or empty, no QR code is drawn.
	 */
	private String ewm;
	private Map<String, String> idAndValueMap;

	/**
	 * Zero until getImageData has read the background, after which they hold its pixel size.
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
		String json = null;
		try {

			// 企业信息
			Map<String, String> companyInfos = idAndValueMap;

			// 设置证件底图
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/f00005SQ.jpg");
			String backgroundpict = new File(dataFile.toURI()).getPath();
			
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			
		

			Graphics2D g = img.createGraphics();

			// 底图高度宽度
			height = img.getHeight();
			width = img.getWidth();
			
			// 注册字体
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();
			
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			Font hd = TemplateImageUtil.loadFont(hdFilePath);
			Font st = TemplateImageUtil.loadFont(stFilePath);
			

			g.setColor(Color.BLACK);
			// With a tax registration number, three labelled numbers fill rows 1080, 1150 and
			// 1220, and the serial number moves to the upper left at (340, 560). Without it, only
			// the registration number is drawn at 1175, with the serial number one row above at
			// 1105.
			if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_SWDJZH))) {

				g.setFont(hd.deriveFont(69f));

				g.drawString("注 册 号", 1257, 1080);
				g.drawString("组织机构代码证号", 982, 1150);
				g.drawString("税务登记证号", 1120, 1220);

				g.setFont(st.deriveFont(60f));
				g.drawString(companyInfos.get(SAIC_ID.SAIC_ZCH), 1550, 1080);
				g.drawString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM), 1550, 1150);
				g.drawString(companyInfos.get(SAIC_ID.SAIC_SWDJZH), 1550, 1220);

				g.setColor(Color.BLACK);

				String bh = companyInfos.get(SAIC_ID.SAIC_BH);
				if (StringUtils.isNotEmpty(bh)) {
					g.setFont(hd.deriveFont(36f));
					g.drawString("编  号", 340, 560);

					g.setFont(st.deriveFont(36f));
					g.drawString(companyInfos.get(SAIC_ID.SAIC_BH), 450, 560);
				}

			} else {

				g.setFont(hd.deriveFont(69f));

				g.drawString("注 册 号", 1257, 1175);
				g.setFont(st.deriveFont(60f));
				g.drawString(companyInfos.get(SAIC_ID.SAIC_ZCH), 1550, 1175);

				if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_BH))) {
					g.setFont(hd.deriveFont(60f));
					g.drawString("编  号", 1350, 1105);
					g.setFont(st.deriveFont(42f));
					g.drawString(companyInfos.get(SAIC_ID.SAIC_BH), 1550, 1105);
				}

			}

			// 写死的内容
			g.setFont(hd.deriveFont(81f));
			String mc = "名称";
			// Every label uses the same two x values and size 81, matching the font set above. The
			// rows step down 160 pixels from 1350 to 2310, and the values below are drawn on the
			// same rows.
			TemplateImageUtil.writeLab(g, mc, 450, 930, 1350, 81);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 450, 930, 1510, 81);
			String jyz = "经营者";
			TemplateImageUtil.writeLab(g, jyz, 450, 930, 1670, 81);
			String zcxs = "组成形式";
			TemplateImageUtil.writeLab(g, zcxs, 450, 930, 1830, 81);
			String jycs = "经营场所";
			TemplateImageUtil.writeLab(g, jycs, 450, 930, 1990, 81);
			String kyrq = "开业日期";
			TemplateImageUtil.writeLab(g, kyrq, 450, 930, 2150, 81);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 450, 930, 2310, 81);

			g.setFont(st.deriveFont(60f));
			String qymc = companyInfos.get(SAIC_ID.SAIC_MC);
			TemplateImageUtil.writeMc(g, qymc, st, 1020, 1340);
			g.setFont(st.deriveFont(60f));
			// Only the type goes through getValue. The other fields are drawn raw, so a missing
			// key makes drawString throw.
			g.drawString(TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX)), 1020, 1510);
			g.drawString(companyInfos.get(SAIC_ID.SAIC_JYZ), 1020, 1670);
			g.drawString(companyInfos.get(SAIC_ID.SAIC_ZCXS), 1020, 1830);

			String jycString = companyInfos.get(SAIC_ID.SAIC_JYCS);
			TemplateImageUtil.writeDz(g, jycString, st, 1020, 1980);

			g.setFont(st.deriveFont(60f));
			g.drawString(companyInfos.get(SAIC_ID.SAIC_KYRQ), 1020, 2150);

			String jyfw = companyInfos.get(SAIC_ID.SAIC_JYFW);
			// The business scope is wrapped by writeJyfw starting at y 2300. The font is reset
			// afterwards because the helper may change it.
			TemplateImageUtil.writeJyfw(g, jyfw, st, 1020, 2300);
			g.setFont(st.deriveFont(60f));

			String djrq = companyInfos.get(SAIC_ID.SAIC_DJRQ);

			// The date is cleaned and split the same way as year, 年, month, 月, day, 日. A null date
			// or one without 年 or 月 fails at index 1 and ends the method with null.
			djrq = djrq.replaceAll("\\r", "");
			djrq = djrq.replaceAll("\\n", "");
			djrq = djrq.replaceAll("\\s", "");

			String djrqStrings[] = djrq.split("年");
			String djrqStrings1[] = djrqStrings[1].split("月");
			String day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");

			g.drawString(djrqStrings[0], 1580, 3060);
			g.drawString(djrqStrings1[0], 1780, 3060);
			g.drawString(day, 1930, 3060);

			g.setFont(st.deriveFont(30f));
			g.drawString(companyInfos.get(SAIC_ID.SAIC_GSWZ), 620, 3280);

			// 插入二维码
			String ewmString = ewm;
			BASE64Decoder decoder = new BASE64Decoder();
			
			// The QR code is scaled to 450 pixels wide with its aspect ratio kept. For a 150x150
			// code, bs = 3 and it is drawn 450x450 at (465, 2400).
			if (StringUtils.isNotEmpty(ewmString)) {
				System.out.println("===="+ewmString+"====");
				byte[] ewmimgb = decoder.decodeBuffer(ewmString);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(
						ewmimgb));
				float bs = 450f / imaggewm.getWidth();
				g.drawImage(imaggewm, 465, 2400, (int) (imaggewm.getWidth() * bs),
						(int) (imaggewm.getHeight() * bs), null);
			}

			// Drawing must end before the image is encoded to JPEG.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();
			json = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
