/*
 * Renders a certificate-style JPEG and returns it as base64 text. getImageData loads two fonts and
 * a background picture from the classpath, then draws fixed labels and the company values read
 * from the map passed to init. It also draws an authority picture chosen by ImageConfig and, when
 * present, a QR image decoded from the string given to the two-argument init. init must run before
 * getImageData, because getImageData reads idAndValueMap and ewm. Each render also overwrites
 * height and width with the background's size. main draws a similar layout from fixed sample
 * values and writes the result to a local file.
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

public class TemplateImage_H implements TemplateImage {
	/**
	 * Values keyed by SAIC_ID constants. It is null until init runs; getImageData then throws
	 * NullPointerException on the first get, the catch block handles it, and null is returned.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * height and width start at 0. getImageData overwrites both with the background's size, so
	 * values from the setters last only until the next render.
	 */
	private int height = 0;
	private int width = 0;
	/**
	 * Base64 image text set only by the two-argument init. With the one-argument init it stays
	 * null and the QR step is skipped.
	 */
	private String ewm;

	@Override
	public String getStyle() {
		// No style is supplied for this template; callers always get the empty string.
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

	/**
	 * Builds the picture in one pass: resources, branch-chosen identifier lines, number, labelled
	 * basic fields, authority picture, date, web address, QR image. It then encodes the canvas as
	 * JPEG and then base64. Any exception along the way gives null.
	 */
	@Override
	public String getImageData() {
		System.out.println("总局Image-H");
		String result;
		try {
			// The resource URLs are turned into file paths, so the font and image resources must
			// exist as plain files. A missing resource gives a null URL and the method returns null.
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();

			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);
			
			//参数
			Map<String, String> companyInfos = this.idAndValueMap;
			//加载图片
			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200_new.jpg");
			String backgroundpict = new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// These are set before any drawing. If a later step throws, the fields keep the new
			// size even though the method returns null.
			height = img.getHeight();
			width = img.getWidth();
			//开始 写字+画图
			g.setColor(Color.BLACK);
			//信息
			//税务登记证号 组织机构代码 注册号 编号 名称
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			String zchValue =companyInfos.get(SAIC_ID.SAIC_ZCH);
			
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = companyInfos.get(SAIC_ID.SAIC_LX);
			String fzrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FZR)); //负责人
			String jycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS)); //经营场所
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));//成立日期
			String ywfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YWFW));//业务范围
			String djjgValue =TemplateImageUtil.getValue( companyInfos.get(SAIC_ID.SAIC_DJJG));//登记机关
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ)); //登记日期
			
			String gswzValue =TemplateImageUtil.getValue( companyInfos.get(SAIC_ID.SAIC_GSWZ));
			String ewmValue =	ewm;
			
			g.setColor(Color.BLACK);
			//社会信用代码
			String tyshxydaValue= companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			if(tyshxydaValue!=null && StringUtils.isNotEmpty(tyshxydaValue)){
				g.setFont(hd.deriveFont(25f));
				g.drawString("统一社会信用代码",640,560);
				g.setFont(st.deriveFont(22f));
				g.drawString(tyshxydaValue,850,560);
			}else if(!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)){
				//注册号
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号",644,588);
				g.setFont(st.deriveFont(30f));
				// zchValue and mcValue are not passed through getValue. A null value here
				// makes drawString throw, and the whole image is lost.
				g.drawString(zchValue,800,588);
			}else{
				// An organization code longer than 23 characters is drawn alone as a licence
				// number at y 600, and the other identifier lines are not drawn.
				if(StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length()>23){
					g.setFont(hd.deriveFont(30f));
					g.drawString("证照编号：",510,600);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue,670,600);
				}else if(StringUtils.isNotEmpty(swdjzhValue)){
					// A tax number tagged "(国)" or "(地)" is split on spaces. Each piece carrying 国
					// or 地 gets its own row with the tag removed, and each row is 30 px below the
					// previous one. For "111(国) 222(地)" the rows land at y 570 and 600, and the
					// organization code follows at 630.
					if(-1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")){
						//注册号
						g.setFont(hd.deriveFont(24f));
						TemplateImageUtil.writeLab(g,"注册号",575,767,540,24);						
						g.setFont(st.deriveFont(24f));
						g.drawString(zchValue,790,540);
						// yup counts how far the rows have moved down, so the organization code
						// line lands under the last tax row drawn.
						int yup=0;
						String swdjzh = swdjzhValue;
						String[] swdjzStrings = swdjzh.split(" ");
						// Only prints the pieces to standard output; the image is not changed by
						// this loop.
						for(int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						g.setFont(st.deriveFont(24f));
						for(int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国")!=-1){
								//税务登记证号
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(国)",575,570+yup);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)",""),790,570+yup);
								yup+=30;
							}
							if(swdjzStrings[i].indexOf("地")!=-1){
								//税务登记证号
								g.setFont(hd.deriveFont(24f));
								g.drawString("税务登记证号(地)",575,570+yup);
								g.setFont(st.deriveFont(24f));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)",""),790,570+yup);
								yup+=30;
							}
						}
						//组织机构代码
						if(StringUtils.isNotEmpty(zzjgdmValue)){
							g.setFont(hd.deriveFont(24f));
							g.drawString("组织机构代码证号",575,570+yup);
							g.setFont(st.deriveFont(24f));
							g.drawString(zzjgdmValue,790,570+yup);
						}
					}else{
						//注册号
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g,"注册号",575,785,540,35);
						g.setFont(st.deriveFont(30f));
						g.drawString(zchValue,800,540);

						//组织机构代码
						int yup=0;
						if(StringUtils.isNotEmpty(zzjgdmValue)){
							g.setFont(hd.deriveFont(35f));
							TemplateImageUtil.writeLab(g,"组织机构代码",575,785,575,35);
							g.setFont(st.deriveFont(30f));
							g.drawString(zzjgdmValue,800,575);
						}else{
							yup=35;
						}

						//税务登记证号
						g.setFont(hd.deriveFont(35f));
						TemplateImageUtil.writeLab(g,"税务登记证号",575,785,610-yup,35);
						g.setFont(st.deriveFont(30f));
						String swdjzh = swdjzhValue;
						// A value containing "国税" that splits into more than two space-separated
						// pieces becomes two rows in the 24-pt font. Pieces with 国税 go at 597-yup
						// and pieces with 地税 at 623-yup, which fills the one 610 slot. With two or
						// fewer pieces, the whole string is drawn at 610-yup.
						if(swdjzh.indexOf("国税")!=-1){
							String[] swdjzStrings = swdjzh.split(" ");
							for(int i=0;i<swdjzStrings.length;i++){
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							if(swdjzStrings.length>2){
								g.setFont(st.deriveFont(24f));
								for(int i=0;i<swdjzStrings.length;i++){
									System.out.println("===="+swdjzStrings[i]+"====");
									if(swdjzStrings[i].indexOf("国税")!=-1){

										g.drawString(swdjzStrings[i].trim(),800,597-yup);
									}
									if(swdjzStrings[i].indexOf("地税")!=-1){

										g.drawString(swdjzStrings[i].trim(),800,623-yup);
									}
								}
							}else{
								g.drawString(swdjzh,800,610-yup);
							}
						}else{
							g.drawString(swdjzh,800,610-yup);
						}
					}					
				}else{
					//注册号
					g.setFont(hd.deriveFont(35f));
					TemplateImageUtil.writeLab(g,"注册号",575,785,540,35);
					g.setFont(st.deriveFont(30f));
					g.drawString(zchValue,800,540);
					//组织机构代码
					g.setFont(hd.deriveFont(35f));
					TemplateImageUtil.writeLab(g,"组织机构代码",575,785,575,35);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue,800,575);
				}
				g.setColor(Color.BLACK);
			}
			//编号
			String bh = bhValue;
			// The number line at the top left is drawn only when a value exists.
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			//基本信息
			g.setFont(hd.deriveFont(42f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675,42);
			
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766,42);
			
			String zcxs = "经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 857,42);
			
			String jyz = "负责人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485,948,42);
			
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485,1039,42);
			
			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485,1130,42);
			//基本信息
			g.setFont(st.deriveFont(30f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g,qymc, st, 510, 675);
			g.drawString(TemplateImageUtil.getValue(lxValue), 510, 766);
			TemplateImageUtil.writeDz(g, jycsValue, st, 510, 857);
			// The 30-pt font is set again after writeDz, so the plain drawString calls that follow
			// use it.
			g.setFont(st.deriveFont(30f));
			// fzrValue and clrqValue already went through getValue when they were read.
			g.drawString(fzrValue, 510, 948);
			g.drawString(clrqValue, 510, 1039);
			TemplateImageUtil.writeJyfw(g,ywfwValue,st,  510, 1130);
			//登记机关
			ImageConfig imageConfig=new ImageConfig();
			BufferedImage imgyc = ImageIO.read(new File(imageConfig.getImageUrl(djjgValue)));
			// This local width hides the field, so the field keeps the background width.
			float width = 180f;
			float imgW = imgyc.getWidth();
			float imgH = imgyc.getHeight();
			// Scales the picture to 180 px wide and keeps its aspect ratio. A 360×240 picture
			// gives higth 120, with bsw and bsh both 0.5, and is drawn 180×120 at (832,1362).
			float higth = (imgH / imgW) * width;
			float bsh = higth / imgyc.getHeight();
			float bsw = width / imgyc.getWidth();
			g.drawImage(imgyc, 832, 1362, (int)(imgyc.getWidth() * bsw),(int) (imgyc.getHeight() * bsh), null);
			g.setColor(Color.BLACK);
			//登记日期
			TemplateImageUtil.writeDjrqZj(g,st,djrqValue);
			
			//工商网址
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 300, 1632);
			//二维码
			if(StringUtils.isNotEmpty(ewmValue)&&!"null".equalsIgnoreCase(ewmValue) && ewmValue.length()>50){
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225/(float)imaggewm.getWidth(); 
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth() * bs),(int) (imaggewm.getHeight() * bs), null); 
			}
			//结束写字+画图
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// A failed JPEG write is only printed here; backImg stays null and execution goes on
			// to encoding.
			try{
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}
			BASE64Encoder encoder = new BASE64Encoder();
			result = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	/**
	 * A standalone run that passes empty paths to the font loaders, reads a fixed background path,
	 * and uses hard-coded sample values. It writes the JPEG to a fixed file and prints the elapsed
	 * milliseconds. Unlike getImageData, it swaps the rows for person in charge and place, and
	 * draws the date directly. It also stamps the authority with DrwChapter2 instead of a picture
	 * file.
	 */
	public static void main(String[] args) {
		String xml="iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIIAEDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("总局Image-H");
		long beginTime = System.currentTimeMillis();
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");
			
			//加载图片
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			//开始 写字+画图
			g.setColor(Color.BLACK);
			//信息
			//税务登记证号 组织机构代码 注册号 编号 名称
			String swdjzhValue = "440100000000001";
			String zzjgdmValue = "A0000000-0";
			String zchValue = "440100000000002";
			String bhValue = "外S1000000000001";
			String mcValue = "示例贸易公司";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String fzrValue = "张三"; //负责人
			String jycsValue = "示例路1号101房"; //经营场所
			String clrqValue = "2013年10月31日";//成立日期
			String ywfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";//业务范围
			String ewmValue =	xml;
			String djjgValue ="广州市工商行政管理局南沙分局";//登记机关
			String djrqValue = "2014年9月23日"; //登记日期
			String gswzValue = "http://cri.gz.gov.cn";
			// Because swdjzhValue is a non-empty constant, only this first branch runs here. It
			// draws all three identifier labels at fixed rows 540, 575 and 610.
			if(StringUtils.isNotEmpty(swdjzhValue)){
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号",644,540);
				g.drawString("组织机构代码证号",507,575);
				g.drawString("税务登记证号",575,610);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue,800,540);
				g.drawString(zzjgdmValue,800,575);
				String swdjzh = swdjzhValue;
				if(swdjzh.indexOf("国税")!=-1){
					String[] swdjzStrings = swdjzh.split(" ");
					for(int i=0;i<swdjzStrings.length;i++){
						System.out.println("===="+swdjzStrings[i]+"====");
					}
					if(swdjzStrings.length>2){
						g.setFont(st.deriveFont(24f));
						for(int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国税")!=-1){
								
								g.drawString(swdjzStrings[i].trim(),800,597);
							}
							if(swdjzStrings[i].indexOf("地税")!=-1){
								
								g.drawString(swdjzStrings[i].trim(),800,623);
							}
						}
					}else{
						g.drawString(swdjzh,800,610);
					}
				}else{
					g.drawString(swdjzh,800,610);
				}
				
				g.setColor(Color.BLACK);
		
			}else{
				//注册号
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号",644,588);
				g.setFont(st.deriveFont(30f));
				g.drawString(zchValue,800,588);
			}
			//编号
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)) {
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			//基本信息
			g.setFont(hd.deriveFont(42f));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675,42);
			
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 766,42);
			
			String jyz = "负责人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 857,42);
			
			String zcxs = "经营场所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485,948,42);
			
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485,1039,42);
			
			String jyfwlab = "业务范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485,1130,42);
			
			//基本信息
			g.setFont(st.deriveFont(30f));
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g,qymc, st, 510, 675);
			g.drawString(lxValue, 510, 766);
			g.drawString(fzrValue, 510, 857);
			
			
			TemplateImageUtil.writeDz(g, jycsValue, st, 510, 948);
			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 510, 1039);
			//业务范围
			TemplateImageUtil.writeJyfw(g,ywfwValue,st,  510, 1130);
			// Strips carriage returns, line feeds and then any remaining whitespace, so the date
			// prints as one unbroken string at (800,1530).
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			g.drawString(djrqValue, 800, 1530);
			//工商网址
			g.setFont(st.deriveFont(21f));
			
			g.drawString(gswzValue, 270, 1630);
			// Only emptiness is checked here; there is no length or "null" test as in
			// getImageData.
			if(StringUtils.isNotEmpty(ewmValue)){
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225/(float)imaggewm.getWidth(); 
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth() * bs),(int) (imaggewm.getHeight() * bs), null); 
			}
			// Drwchap receives the authority name, an empty string, the position 890,1445 and the
			// st font.
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g,djjgValue,"",890,1445,st);
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			// FileCopyUtils.copy writes the JPEG bytes to the fixed path, replacing an existing
			// file.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-H.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			// The encoded text is discarded; only the file and the timing output remain.
			encoder.encode(backImg);
			long endTime = System.currentTimeMillis();	
			System.out.println(endTime-beginTime);
		} catch (Exception e1) {
			e1.printStackTrace();
		
		}
		
	}
}
