/*
 * Renders a business-certificate image as a base64 JPEG string. getImageData loads two fonts and a
 * background JPEG from classpath resources, then draws label and value text for the company fields
 * in the map given to init. It also places a scaled image chosen from djjgValue and, when present,
 * a base64-encoded picture from ewm, then encodes the canvas. init must run first: with a null map
 * the first lookup throws, and getImageData returns null. getHeight and getWidth report 0 until
 * getImageData has read the background. main draws a similar layout from fixed sample values and
 * saves it to a local file.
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

public class TemplateImage_E implements TemplateImage {

	/**
	 * Base64 image text set only by the two-argument init; getImageData draws it only when it is
	 * longer than 50 characters and not the literal text "null".
	 */
	private String ewm;
	/**
	 * Field values keyed by SAIC_ID constants; getImageData reads it through an alias rather than
	 * a copy.
	 */
	private Map<String,String> idAndValueMap;
	/**
	 * height and width stay 0 until getImageData sets them from the background image, so values
	 * given to the setters are replaced on the next render.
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
	public void init(Map<String, String> idAndValueMap,String ewm){
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		System.out.println("总局Image-E");
		String s;
		try {
			// Paths come from the resource URLs and are opened as files, so these resources must exist
			// as plain files on disk. If a resource is missing, getResource returns null, toURI
			// throws, and the method returns null.
			URL hdFile = Thread.currentThread().getContextClassLoader()  
					.getResource("resources/fonts/hdjzh.TTF"); 
			String hdFilePath=new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader()
					.getResource("resources/fonts/simsun.ttc"); 
			String stFilePath=new File(stFile.toURI()).getPath();
			TemplateImageUtil templateImageUtil=new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);
			// Alias of the map passed to init, so changes the caller makes to that map before this
			// call show up in the drawing.
			Map<String, String> companyInfos = idAndValueMap;
			
			//背景图
			URL dataFile = Thread.currentThread().getContextClassLoader()  
					.getResource("resources/imag/zjbj_1200_new.jpg"); 
			String backgroundpict=new File(dataFile.toURI()).getPath();
			// The background image itself is the canvas, so every draw below writes into this
			// decoded copy and it becomes the output.
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();  
			this.height = img.getHeight();
			this.width = img.getWidth();
			g.setColor(Color.BLACK);
			
			// swdjzhValue and zzjgdmValue are taken raw, not through getValue, because their
			// emptiness chooses the identifier layout below.
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);

			String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			String tzrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TZR));
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String ewmValue = ewm;
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			//社会信用代码
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			
			// Layout is chosen in order: a non-empty credit code is drawn on one row and no other
			// identifier appears. If swdjzhValue and zzjgdmValue are both empty, only zchValue is
			// drawn at y 588. Otherwise the multi-row layout runs. If zchValue is null in a branch
			// that draws it, drawString throws NullPointerException and the method returns null.
			if(tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)){
				g.setFont(hd.deriveFont(25F));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(22F));
				g.drawString(tyshxydaValue, 850, 560);
			}else if(StringUtils.isEmpty(swdjzhValue) && StringUtils.isEmpty(zzjgdmValue)){
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
			}else{
				//证照编号
				if(StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length()>23){
					g.setFont(hd.deriveFont(30F));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 670, 600);
				}else if(StringUtils.isNotEmpty(swdjzhValue)){
					//税务登记证号形如：xxx(国) xxx(地)
					if(-1!=swdjzhValue.indexOf("(国)") || -1!=swdjzhValue.indexOf("(地)")){
						g.setFont(hd.deriveFont(24F));
						TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
						g.setFont(st.deriveFont(24F));
						g.drawString(zchValue, 790, 540);
						int yup=0;
						String swdjzh=swdjzhValue;
						String[] swdjzStrings=swdjzh.split(" ");
						for(int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						g.setFont(st.deriveFont(24F));
						for(int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
							// A part containing both 国 and 地 passes both checks and fills two
							// rows, pushing later rows down by 60.
							if(swdjzStrings[i].indexOf("国")!=-1){
								g.setFont(hd.deriveFont(24F));
								g.drawString("税务登记证号(国)", 575, yup+570);
								g.setFont(st.deriveFont(24F));
								// replaceAll takes a regex, so the parentheses are escaped to
								// remove the literal "(国)" suffix from the drawn value.
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)",""), 790, yup+570);
								yup+=30;
							}
							if(swdjzStrings[i].indexOf("地")!=-1){
								g.setFont(hd.deriveFont(24F));
								g.drawString("税务登记证号(地)", 575, yup+570);
								g.setFont(st.deriveFont(24F));
								g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)",""), 790, yup+570);
								yup+=30;
							}
						}
						if(StringUtils.isNotEmpty(zzjgdmValue)){
							g.setFont(hd.deriveFont(24F));
							g.drawString("组织机构代码证号", 575, yup+570);
							g.setFont(st.deriveFont(24F));
							g.drawString(zzjgdmValue,790,yup+570);
						}
					}else{
						// Without those markers, a 35pt layout puts 注册号, 组织机构代码 and 税务登记证号 on rows
						// 540, 575 and 610.
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
						g.setFont(st.deriveFont(30F));
						g.drawString(zchValue, 800, 540);
						
						int yup=0;
						if(StringUtils.isNotEmpty(zzjgdmValue)){
							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
							g.setFont(st.deriveFont(30F));
							g.drawString(zzjgdmValue, 800, 575);
						}else{
							// yup = 35 moves the 税务登记证号 row from 610 up to 575, the row an empty
							// zzjgdmValue would have used.
							yup=35;//没有组织机构代码那么就空出来
						}
						
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610-yup, 35);
						g.setFont(st.deriveFont(30F));
						String swdjzh=swdjzhValue;
						//国税、地税号以空格分隔时分两行显示
						if(swdjzh.indexOf("国税")!=-1){
							String[] swdjzStrings=swdjzh.split(" ");
							for(int i=0;i<swdjzStrings.length;i++){
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							if(swdjzStrings.length>2){
								g.setFont(st.deriveFont(24F));
								for(int i=0;i<swdjzStrings.length;i++){
									System.out.println("===="+swdjzStrings[i]+"====");
									if(swdjzStrings[i].indexOf("国税")!=-1){
										g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
									}
									if(swdjzStrings[i].indexOf("地税")!=-1){
										g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
									}
								}
							}else{
								g.drawString(swdjzh,800,  610-yup);
							}
						}else{
							g.drawString(swdjzh,800,  610-yup);
						}
					}
				}else{
					// Reached when swdjzhValue is empty and zzjgdmValue is non-empty with at most
					// 23 characters, so the 注册号 and 组织机构代码 rows are drawn.
					g.setFont(hd.deriveFont(35F));
					TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
					g.setFont(st.deriveFont(30F));
					g.drawString(zchValue, 800, 540);
					g.setFont(hd.deriveFont(35F));
					TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 800, 575);
				}
				g.setColor(Color.BLACK);
			}
			
			//编号
			String bh = bhValue;
			// The 编号 row is drawn only for a non-empty bhValue. The other fields are drawn
			// unconditionally.
			if(StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225, 300);
			}
			//名称
			g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485,  675, 42);
			//类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485,  766, 42);
			//住所
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485,  857, 42);
			//投资人
			String jyz = "投资人";
			TemplateImageUtil.writeLab(g, jyz, 225, 485,  948, 42);
			//成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485,  1039, 42);
			//经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485,  1130, 42);

			g.setFont(st.deriveFont(30F));
			
			//公司名称
			String qymc = mcValue;
			// writeMc, writeDz and writeJyfw receive the base font st rather than the current
			// graphics font, so they set their own sizes.
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			//公司类型
			g.drawString(lxValue, 510, 766);
			//住所
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 857);
			//投资人
			g.setFont(st.deriveFont(30F));
			g.drawString(tzrValue, 510, 948);
			//成立日期
			g.drawString(clrqValue, 510, 1039);
			//经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);
			//登记机关
			ImageConfig imageConfig=new ImageConfig();
			// Image file at the path ImageConfig.getImageUrl gives for djjgValue, scaled to 180 px
			// wide with its aspect ratio kept.
			BufferedImage imgyc = ImageIO.read(new File(imageConfig.getImageUrl(djjgValue)));
			// This local width shadows the field, which keeps the background width.
			float width  =  180 ;  
			float  imgW  =  imgyc.getWidth(null) ;  
			float  imgH  =  imgyc.getHeight( null ) ;  
			// Both factors reduce to 180 / imgW. Example: a 360 × 240 image has bsw = bsh = 0.5
			// and is drawn 180 × 120 at (832, 1362).
			float higth = (imgH/imgW)*width;  
			float bsh=higth/imgyc.getHeight( null );  
			float bsw=width/ imgyc.getWidth(null);  
			g.drawImage(imgyc,832 ,  1362,(int) (imgyc.getWidth( null )*bsw) , (int)(imgyc.getHeight(null)*bsh) ,null);
			g.setColor(Color.BLACK);
			//登记日期
			TemplateImageUtil.writeDjrqZj(g, st, djrqValue);
			
			//管理网站
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 300, 1632);
			//二维码 ewmValue
			if(StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length() > 50){
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// Scale factor that makes the picture 225 px wide. Example: 200 × 200 gives bs =
				// 1.125 and a 225 × 225 drawing at (225, 1200).
				float bs=225/(float)imaggewm.getWidth();
				g.drawImage(imaggewm,225,  1200,(int) (imaggewm.getWidth( null )*bs) ,
	                    (int)(imaggewm.getHeight(null)*bs),null);  
			}
			
			// All drawing must be finished before the canvas is encoded.
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();// 新建流。
			byte[] backImg = null;
			try {
				// A write failure is printed and swallowed here, leaving backImg null for the
				// encoder below instead of reaching the outer catch.
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				baos.flush();
				baos.close();
			}
			BASE64Encoder encoder = new BASE64Encoder();
			// The result is the base64 text of the JPEG bytes, not the raw image.
			s = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
			s=null;
		}
		return s;
	}
	 
	/**
	 * 本地生成示例图片的测试入口
	 */
	public static void main(String[] args) {
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggggAQD1+5W3TrdPfTzpTDoggAACCCCAXNEKTj8grmpwp1q+U3VTegcICCCAAAIIIICsbR13tiITE3hDbXJjOxcQQAABBBBAXgaks17YPJE6XwaarhecSQcEEEAAAQSQ696Tnp4w6YetJdZz8+2x3jAFCCCAAAIIIMHAtbtVt063T3086Uw6IIAAAggggFzRCk4/IK5qcKdavlN1U3oHCAgggAACCCCArG0dd7YiExN4Q21yYzsXEEAAAQQQQF4GpLNe2DyROl8Gmq4XnEkHBBBAAAEEkOvek56eMOmHrSXWc/Ptsd4wBQgggAACCCDBwLW7VbdOt099POlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggggAQD1+5W3TrdPfTzpTDoggAACCCCAXNEKTj8grmpwp1q+U3VTegcICCCAAAIIIICsbR13wxgCIoCIACICiAggIoCIACICiAggIoCIACICiAggIoCIACICiAggIoCIACICiAggIoCIACICiAggIoCIACICiAggIoCI6IuIAJKr3Q2QAIIIIIAAAsgna5CpuiOBIrGtAAEEEEAAAQSQ3wBJQ9u2DlNt221nwAEBBBBAAAEEkHIgieNzn/d/7n4QQHwOCCA+B+RVTzWpOut98v10DVL1ebpmuWbOAAIIIIAAAsj31SAny0m0GRPrmTh7fkt9BwgggAACCCCAjNcLU5M8MQE6nyJS9XfT95UAAggggAACCCAlg5I+Zk4M1objyanvR9auqwABBBBAAAEEkGibt2qA0redpidGJ8Z0m3pzAAEEEEAAAeRlbd7OgauanBvarYm2beU2V4MAAgggAAACSLQGuaWluW5Ah15V0PlQO0AAAQQQQAABpBzI1OsAEsfkUzuW9K3BneMICCCAAAIIIICUtEw734iUaO12rlvnE0s6MQICCCCAAAIIIKvaklXL3Hzxf/pdTv7ePwcEEEAAAQQQQF4ApGrCV2FML3NDmzexs3orHEAAAQQQQAD5kjbvybF359NL0t/fcEXBhqe1AAIIIIAAAggg0cE6Wc4tberOezQ675FxsSIggAACCCCArG3/po+TExco3l43eXAcIIAAAggggFwNZGpinEyYdCu7qu5I1CaJ7Q8IIIAAAggggLTVGlUtx/SgTN1m2/lgt6mH/gECCCCAAAIIIOVYTjZ4elJ1HsN3tsHT95gAAggggAACCCBr27aJC/DSLdnbJ3P6HhlAAAEEEEAAAaStNXpSd0y1LjsvGtxW36lBAAEEEEAAAeQ1NcjUuqVbzek6a8NFoYAAAggggAACCLTuSE/4DRCmjvnT9WAaJiCAAAIIIIAA8ueNn54Y6XXY/IC1RC3QefUCIIAAAoAAAsjVA9fZVp0623760kmnBwEEEEAAAeSKVnD6AXFVgzvV8p2qm9I7QEAAAQQQQAABZG3ruLMVmZjAG2qTG9u5gAACCCCAAPIyIJ31wuaJ1Pky0HS94Ew6IIAAAoAAAtetWNML4qSfkJZYz82nx3rDFCCAAAIIIIAAEgxcu1t163T71MeTzqQDAggggAACyBWt4PQD4qoGd6rlO1U3pXeAgAACCCCAAALI2tZxZysyMYE31CY3tnMBAQQQQAABBGFAnAIEEEQAAUQEEBFARAARAUQEEBFARAQQEUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		// The background is read from a fixed local path rather than the classpath, and the fonts
		// are loaded from empty paths.
		String backgroundpict="c:/zjbj_1200.jpg";
		System.out.println("总局Image-E");
		long beginTime = System.currentTimeMillis();
		try {
			TemplateImageUtil templateImageUtil=new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("");
			Font st = templateImageUtil.loadFontSt("");
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();  
			g.setColor(Color.BLACK);
			
			String swdjzhValue = "440115327601916";
			String zzjgdmValue = "L5982687-0";
			String zchValue = "440110600134506";
			String bhValue = "外S1002015001723";
			String mcValue = "示例商贸企业";
			String lxValue = "有限责任公司（台港澳法人独资）";
			String tzrValue = "张三";
			String zsValue = "示例省示例县测试路1号";
			String clrqValue = "2013年10月31日";
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue = xml;
			String djjgValue = "广州市工商行政管理局南沙分局";
			String djrqValue = "2014年9月23日";
			String gswzValue = "http://cri.gz.gov.cn";
			
			//注册号
			if(StringUtils.isNotEmpty(swdjzhValue)){
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 540);
				g.drawString("组织机构代码证号", 507, 575);
				g.drawString("税务登记证号", 575, 610);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 540);
				g.drawString(zzjgdmValue, 800, 575);
				String swdjzh=swdjzhValue;
				//国税、地税号以空格分隔时分两行显示
				if(swdjzh.indexOf("国税")!=-1){
					String[] swdjzStrings=swdjzh.split(" ");
					for(int i=0;i<swdjzStrings.length;i++){
						System.out.println("===="+swdjzStrings[i]+"====");
					}
					// Same two-row split as in getImageData: only more than two space-separated
					// parts move the 国税 and 地税 parts to 597 and 623.
					if(swdjzStrings.length>2){
						g.setFont(st.deriveFont(24F));
						for(int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国税")!=-1){
								g.drawString(swdjzStrings[i].trim(), 800, 597);
							}
							if(swdjzStrings[i].indexOf("地税")!=-1){
								g.drawString(swdjzStrings[i].trim(), 800, 623);
							}
						}
					}else{
						g.drawString(swdjzh,800,  610);
					}
				}else{
					g.drawString(swdjzh,800,  610);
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
			//名称
			g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 485,  675, 42);
			//类型
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485,  766, 42);
			//投资人
			String jyz = "投资人";
			// In this sample layout the 投资人 and 住所 rows sit at 857 and 948, the reverse of
			// getImageData.
			TemplateImageUtil.writeLab(g, jyz, 225, 485,  857, 42);
			//住所
			String zcxs = "住所";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485,  948, 42);
			//成立日期
			String jycs = "成立日期";
			TemplateImageUtil.writeLab(g, jycs, 225, 485,  1039, 42);
			//经营范围
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485,  1130, 42);

			g.setFont(st.deriveFont(30F));
			
			//公司名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			//公司类型
			g.drawString(lxValue, 510, 766);
			//投资人
			g.drawString(tzrValue, 510, 857);
			//住所
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 948);
			g.setFont(st.deriveFont(30F));
			//成立日期
			g.drawString(clrqValue, 510, 1039);
			//经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);
			//登记日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			
			
			g.drawString(djrqValue, 800, 1530);
			
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 270, 1630);
			//二维码 ewmValue
			if(StringUtils.isNotEmpty(ewmValue)){
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs=225/(float)imaggewm.getWidth();
				g.drawImage(imaggewm,225,  1200,(int) (imaggewm.getWidth( null )*bs) ,
	                    (int)(imaggewm.getHeight(null)*bs),null); 
			}
			//登记机关印章
			DrwChapter2 drwChapter = new DrwChapter2();
			// Instead of a file image, the djjgValue text and the st font are passed to
			// DrwChapter2.Drwchap, anchored at (890, 1445).
			drwChapter.Drwchap(g,djjgValue,"", 890, 1445, st);
			
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();// 新建流。
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			// The JPEG bytes are saved to a fixed local file. The base64 text is computed and
			// discarded, and the elapsed milliseconds are printed.
			FileCopyUtils.copy(backImg, new File("C:/zj-image-E.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			 long endTime = System.currentTimeMillis();  
	            System.out.println(endTime - beginTime);  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
