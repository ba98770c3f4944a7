/*
 * Builds a certificate-style picture and returns it as Base64 JPEG text. It loads two fonts and a
 * background JPEG from the context class loader, draws labels and the values from the map at fixed
 * pixel positions, overlays an optional Base64 code image and calls DrwChapter2 last. One of the
 * init methods must be called before getImageData, since the map is read only there. getHeight and
 * getWidth return 0 until getImageData has read the background, and after that they return its
 * size. main repeats the drawing with fixed sample values and absolute local paths, and writes the
 * result to a file.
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

public class TemplateImage_E implements TemplateImage{
	/**
	 * Stored by reference exactly as passed to init; keys are SAIC_ID constants and getImageData
	 * only reads from it.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Base64 image text for the code picture; the one-argument init sets it to null, so nothing is
	 * overlaid.
	 */
	private String ewm;
	//默认0
	private int height = 0;
	/**
	 * getImageData overwrites both sizes with the background's dimensions, so a value set through
	 * a setter lasts only until the next render.
	 */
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
		// Clearing it means a reused instance does not draw a code image left over from an earlier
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
		System.out.println("总局Image-E");
		
		try {
			// A missing resource gives a null URL, which throws here; the catch at the end then
			// makes the method return null. The URL is turned into a file path, so the fonts and
			// background must exist as plain files on disk.
			URL hdFile  =  Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath=new File(hdFile.toURI()).getPath();
			URL stFile  =  Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath=new File(stFile.toURI()).getPath();
			   
			Font hd = TemplateImageUtil.loadFont(hdFilePath);
			Font st = TemplateImageUtil.loadFont(stFilePath);
			
			// Same map, not a copy; if init was never called, the first get throws, and
			// getImageData returns null.
			Map<String,String> companyInfos 	= idAndValueMap;
				
			URL dataFile  =   Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");
			String backgroundpict=new File(dataFile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			
			
			Graphics2D g = img.createGraphics();
			// Set before any drawing, so these keep the background size even if a later step
			// throws and null is returned.
			height = img.getHeight();
			width = img.getWidth();
			g.setColor(Color.BLACK);
			
			//纳税人识别号
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// defaultString turns a missing value into "" because drawString throws on a null
			// String; the other values fetched directly here are not defaulted.
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			String tzrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TZR));
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String ewmValue = ewm;
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			
			// 把内容写到图上
			// 参数说明:
			// drawString(<文本>,<X:指定字体位于第一个字符的左下位置>,<Y:指定字体位于第一个字符的左下位置>);
			if(!StringUtils.isNotEmpty(swdjzhValue)&&!StringUtils.isNotEmpty(zzjgdmValue)){
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
			}else{
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 540);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 540);
				// When the organisation code is absent, yup shifts the tax row up by 35 into its
				// slot: 610 - 35 = 575.
				int yup = 0;
				if(StringUtils.isNotEmpty(zzjgdmValue)){
					g.setFont(hd.deriveFont(35F));
					g.drawString("组织机构代码证号", 507, 575);
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 800, 575);
				}else{
					yup = 35;
				}
				if(StringUtils.isNotEmpty(swdjzhValue)){
					g.setFont(hd.deriveFont(35F));
					g.drawString("税务登记证号", 575, 610 - yup);
					g.setFont(st.deriveFont(30F));
					String swdjzh = swdjzhValue;
					// A tax value containing 国税 is split on single spaces. With more than two
					// pieces, those containing 国税 go at y 597 and those containing 地税 at y 623, in
					// 24pt, above and below the 610 row. Example: "国税:A 地税:B X" gives 3 pieces,
					// draws "国税:A" and "地税:B", and drops "X". "国税:A 地税:B" gives only 2 pieces and
					// is drawn whole on one line.
					if(swdjzh.indexOf("国税") != -1){
						String[] swdjzStrings = swdjzh.split(" ");
						for(int i = 0; i < swdjzStrings.length; i++){
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						if(swdjzStrings.length>2){
							g.setFont(st.deriveFont(24F));
							for(int i = 0; i < swdjzStrings.length; i++){
								System.out.println("===="+swdjzStrings[i]+"====");
								if(swdjzStrings[i].indexOf("国税") != -1){
									g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
								}
								if(swdjzStrings[i].indexOf("地税") != -1){
									g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
								}
							}
						}else{
							g.drawString(swdjzh, 800, 610 - yup);
						}
					}else{
						g.drawString(swdjzh, 800, 610 - yup);
					}
				}
				g.setColor(Color.BLACK);
			}
			//编号
			String bh = bhValue;
			// The number row at y 300 is drawn only for a non-empty value; its label and value sit
			// at x 175 and 225.
			if(StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);	
			}

			
			// The six labels are drawn in the 42pt font set here, one per row, with baselines
			// stepping by 91 pixels from 675 to 1130. The values below reuse these same baselines
			// at x 510.
			g.setFont(hd.deriveFont(42F));
			//名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g,mc,225,485,675,42);
			//类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g,lx,225,485,766,42);
			//住所
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g,zcxs,225,485,857,42);
			//投资人
			String jyz = "投资人";
			TemplateImageUtil.writeLab(g,jyz,225,485,948,42);
			//成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g,jycs,225,485,1039,42);
			//经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g,jyfwlab,225,485,1130,42);

			g.setFont(st.deriveFont(30F));
			//公司名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g,qymc,st,510,675);
			//类型
			g.drawString(lxValue, 510, 766);
			//住所
			TemplateImageUtil.writeDz(g,zsValue,st,510,857);
			//投资人
			g.setFont(st.deriveFont(30F));
			// The 30pt font is set again before this line, so it does not depend on the font that
			// writeDz leaves on g.
			g.drawString(tzrValue, 510, 948);
			//成立日期
			g.drawString(clrqValue, 510, 1039);
			//经营范围
			TemplateImageUtil.writeJyfw(g,jyfwValue,st,510,1130);
			
			// No font is set between writeJyfw and this date, so it is drawn in whatever font g
			// holds after that call. All whitespace is removed first, for example "2014年
			// 9月\r\n23日" becomes "2014年9月23日".
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue =  djrqValue.replaceAll("\\s", "");
			//登记日期
			g.drawString(djrqValue, 800, 1530);
			//网址
			g.setFont(st.deriveFont(21F));
			// The website text is drawn smaller, at 21pt, on the bottom line at y 1630.
			g.drawString(gswzValue, 270, 1630);
			
			//二维码
			if(StringUtils.isNotEmpty(ewmValue)){
				BASE64Decoder decoder = new BASE64Decoder();
				// Bad Base64 or bytes ImageIO cannot read make imaggewm null, and the getWidth
				// call below throws; the whole method then returns null.
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// The scale makes the drawn width 225 pixels and keeps the aspect ratio. Example:
				// a 200×200 image gives bs = 1.125 and is drawn as 225×225 at (225, 1200).
				float bs = 225f/imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth()*bs),(int)(imaggewm.getHeight()*bs), null);
			}
			
			DrwChapter2 drwChapter = new DrwChapter2();
			// Called after the code image, so whatever it draws near (890, 1445) lies over earlier
			// content; it receives the authority value, an empty string and the base font.
			drwChapter.Drwchap(g,djjgValue,"",890,1445,st);
			
			// All drawing is done by now; the pixels already sit in img, which is encoded next.
			g.dispose();
			
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        ImageIO.write(img, "JPEG", baos);
	        byte[] backImg = baos.toByteArray();
	        
	        BASE64Encoder encoder = new BASE64Encoder();
		    // sun.misc.BASE64Encoder wraps its output into lines of 76 characters, so the returned
		    // text contains line breaks.
		    return encoder.encode(backImg);//返回Base64编码过的字节数组字符串
		} catch (Exception e) {
			// Any failure (missing resource, unreadable image, bad Base64, null value) is printed,
			// and the method falls through to return null, so callers must handle null.
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Standalone render with fixed values, fonts and background read from c:/, the JPEG written to
	 * C:/zj-image-E.jpg and the elapsed milliseconds printed. Its layout differs from
	 * getImageData: only the tax number decides the three-row block, and investor is drawn above
	 * address.
	 */
	public static void main(String[] args){
		// Sample Base64 image data, used below as the code image.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIIAAUjJYnw7cFOSTZaQnanonMDUfAAEEEEAAAQSQP9d0YhA/XX5i4qWXuaHOSu/QAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("总局Image-E");
		long beginTime = System.currentTimeMillis();
		try {
			Font hd = TemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = TemplateImageUtil.loadFont("c:/simsun.ttc");
				
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			
			
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			
			//纳税人识别号
			String swdjzhValue = "440000000000000";
			String zzjgdmValue = "00000000-0";
			String zchValue = "440000000000001";
			String bhValue = "外S0000000000000";
			String mcValue = "示例市示例商贸有限公司";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String tzrValue = "张三";
			String zsValue = "示例市示例区示例路1号101房";
			String clrqValue = "2013年10月31日";
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml;
			String djjgValue = "广州市工商行政管理局南沙分局";
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";
			
			// 把内容写到图上
			// 参数说明:
			// drawString(<文本>,<X:指定字体位于第一个字符的左下位置>,<Y:指定字体位于第一个字符的左下位置>);
			if(StringUtils.isNotEmpty(swdjzhValue)){
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 540);
				g.drawString("组织机构代码证号", 507, 575);
				g.drawString("税务登记证号", 575, 610);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 540);
				g.drawString(zzjgdmValue, 800, 575);
				String swdjzh = swdjzhValue;
				if(swdjzh.indexOf("国税") != -1){
					String[] swdjzStrings = swdjzh.split(" ");
					for(int i = 0; i < swdjzStrings.length; i++){
						System.out.println("===="+swdjzStrings[i]+"====");
					}
					if(swdjzStrings.length>2){
						g.setFont(st.deriveFont(24F));
						for(int i = 0; i < swdjzStrings.length; i++){
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国税") != -1){
								g.drawString(swdjzStrings[i].trim(), 800, 597);
							}
							if(swdjzStrings[i].indexOf("地税") != -1){
								g.drawString(swdjzStrings[i].trim(), 800, 623);
							}
						}
					}else{
						g.drawString(swdjzh, 800, 610);
					}
				}else{
					g.drawString(swdjzh, 800, 610);
				}
				g.setColor(Color.BLACK);
			}else{
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
			}
			
			//编号
			String bh = bhValue;
			if(StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);	
			}
			
			g.setFont(hd.deriveFont(42F));
			//名称
			String mc = "名称";
			TemplateImageUtil.writeLab(g,mc,225,485,675,42);
			//类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g,lx,225,485,766,42);
			//投资人
			String jyz = "投资人";
			TemplateImageUtil.writeLab(g,jyz,225,485,857,42);
			//住所
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g,zcxs,225,485,948,42);
			//成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g,jycs,225,485,1039,42);
			//经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g,jyfwlab,225,485,1130,42);

			g.setFont(st.deriveFont(30F));
			//公司名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g,qymc,st,510,675);
			//类型
			g.drawString(lxValue, 510, 766);
			//投资人
			g.drawString(tzrValue, 510, 857);
			//住所
			TemplateImageUtil.writeDz(g,zsValue,st,510,948);
			// The 30pt font is set again after writeDz, before the date row is drawn.
			g.setFont(st.deriveFont(30F));
			//成立日期
			g.drawString(clrqValue, 510, 1039);
			//经营范围
			TemplateImageUtil.writeJyfw(g,jyfwValue,st,510,1130);
			
			// Strips every whitespace character from the date, as in getImageData.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue =  djrqValue.replaceAll("\\s", "");
			//登记日期
			g.drawString(djrqValue, 800, 1530);
			//网址
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 270, 1630);
			
			//二维码
			if(StringUtils.isNotEmpty(ewmValue)){
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// Scaled to a 225-pixel width, as in getImageData.
				float bs = 225f/imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth()*bs),(int)(imaggewm.getHeight()*bs), null);
			}

			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g,djjgValue,"",890,1445,st);
			
			g.dispose();
			// 把图片导到指定文件夹
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        ImageIO.write(img, "JPEG", baos);
	        byte[] backImg = baos.toByteArray();
	        // Writes the JPEG bytes to the fixed path; FileCopyUtils replaces any existing file
	        // there.
	        FileCopyUtils.copy(backImg, new File("C:/zj-image-E.jpg"));
	        BASE64Encoder encoder = new BASE64Encoder();
		    // The encoded text is discarded, so this call only adds to the measured time.
		    encoder.encode(backImg);
		    long endTime = System.currentTimeMillis();
		    System.out.println(endTime - beginTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
