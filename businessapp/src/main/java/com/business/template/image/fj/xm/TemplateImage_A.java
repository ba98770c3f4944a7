/*
 * Renders a company registration certificate as a Base64 JPEG string. It loads two fonts and a
 * background picture from the classpath, reads company fields from the map given to init, and
 * draws labels and values at fixed pixel positions on the background. It can also overlay a Base64
 * QR image and a seal drawn by DrwChapter2. init must run before getImageData, because
 * getImageData reads the idAndValueMap and ewm that init stores, and it replaces height and width
 * with the background's size. main repeats the same drawing with fixed sample values and fonts
 * read from local files, and saves the JPEG to disk.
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

/**
 * The fields set by init are read by getImageData, so two renders running at once on one instance
 * would share idAndValueMap, ewm, height and width.
 */
public class TemplateImage_A implements TemplateImage {
	//二维码
	private String ewm; 
	//企业信息
	private Map<String, String> idAndValueMap;
	
	/**
	 * Both are 0 until getImageData has read the background, then hold its pixel size; a value set
	 * through a setter is replaced on the next render.
	 */
	private int height = 0;
	private int width = 0;

	/**   
	* 获取风格
	* @return  
	*/   
	@Override
	public String getStyle() {
		// No style name is reported; callers always get an empty string.
		return "";
	}

	/**   
	* @return height
	*/
	@Override
	public int getHeight() {
		return height;
	}

	/**   
	* @param height 要设置的 height   
	*/
	public void setHeight(int height) {
		this.height = height;
	}

	/**   
	* @return width
	*/
	@Override
	public int getWidth() {
		return width;
	}

	/**   
	* @param width 要设置的 width   
	*/
	public void setWidth(int width) {
		this.width = width;
	}

	/**   
	* 初始化企业信息
	* @param  idAndValueMap
	*/
	@Override
	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
		// Clearing ewm keeps a QR string from an earlier init(map, ewm) call from being drawn on
		// the next render.
		this.ewm = null;
	}
	
	/**   
	* 初始化企业信息及二维码
	* @param  idAndValueMap
	* @param  ewm
	*/
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		// ewm is treated as Base64 image bytes; getImageData draws it only if it is longer than 50
		// characters and is not the text "null" in any case.
		this.ewm = ewm;
	}
	
	/**   
	* 生成企业信息图片
	* @return  
	*/  
	@Override
	public String getImageData() {
		System.out.println("福建厦门Image-A");
		String s;
		// Any exception from resource lookup, font loading or drawing reaches the outer catch, and
		// the method then returns null instead of an image.
		try {
			// A missing font resource gives a null URL, so toURI fails and the whole render
			// returns null. new File(URI) also needs a file: URL, so the fonts must sit on the
			// file system rather than inside an archive.
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath = new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath = new File(stFile.toURI()).getPath();
			
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st = templateImageUtil.loadFontSt(stFilePath);
			//企业信息
			Map<String, String> companyInfos = idAndValueMap;

			URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");
			String backgroundpict = dataFile.getPath();
			
			// The background is read straight from its URL and drawn on in place, so every
			// coordinate below is in this picture's pixel space.
			BufferedImage img = ImageIO.read(dataFile);
			height = img.getHeight();
			width = img.getWidth();
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			//税务登记证
			String swdjzhValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_SWDJZH));
			//组织机构代码
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			//注册号
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
			//编号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			//名称
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			//类型
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			//住所
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			// An empty address or legal representative is only logged; drawing goes on and the
			// field is left blank.
			if(StringUtils.isEmpty(zsValue)){
				System.out.println("住所不能为空"+SAIC_ID.SAIC_ZS);
			}
			//法定代表人
			String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			if(StringUtils.isEmpty(fddbrValue)){
				System.out.println("法定代表人不能为空"+SAIC_ID.SAIC_FDDBR);
			}
			//注册资本
			String zczbValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZB));
			//成立日期
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			//营业期限
			String yyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
			
			// Builds the business term text. With a start of 2015年1月1日 and an end of 2035年1月1日 the
			// result is 2015年1月1日至2035年1月1日. An end value that is the text "null" counts as
			// absent.
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
			if(StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue)){
				yyqxVAlue = yyqxVAlue+"至"+qxzValue;
			}else{
				// With no end date, 长期 is kept as is, any other start longer than one character
				// gets the prefix 自, and anything shorter becomes a single space, so drawString
				// still gets a non-empty string.
				if(yyqxVAlue.equals("长期")){
					yyqxVAlue = "长期";
				}else if(StringUtils.isNotEmpty(yyqxVAlue) && yyqxVAlue.length()>1){
					yyqxVAlue = "自"+yyqxVAlue;
				}else{
					yyqxVAlue = " ";
				}
			}
			
			//经营范围
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			//二维码
			String ewmValue = ewm;
			//登记机关
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			//登记日期
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			//网址
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			
			//统一社会信用代码
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			// Picks one of three header layouts. A unified credit code wins. If both the tax
			// number and the organisation code are empty, only the registration number is drawn.
			// Otherwise the older layout with several numbers is used.
			if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
				g.setFont(hd.deriveFont(30F));
				g.drawString("统一社会信用代码", 510, 600);
				g.setFont(st.deriveFont(30F));
				g.drawString(tyshxydaValue, 760, 600);
			} else if(!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)){
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
			}else{

			// An organisation code longer than 23 characters is drawn alone as the certificate
			// number, and no tax or registration rows are drawn.
			if (StringUtils.isNotEmpty(zzjgdmValue)
					&& zzjgdmValue.length() > 23) {
					g.setFont(hd.deriveFont(30F));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 670, 600);
				} else {
				
                // A tax number carrying (国) or (地) markers uses 24pt rows that start at y 570 and
                // move down 30 pixels per row. For 123(国) 456(地) the space split gives two parts:
                // the national row goes at 570, the local row at 600, and the organisation code at
                // 630.
                if (-1 != swdjzhValue.indexOf("(国)")
                        || -1 != swdjzhValue.indexOf("(地)")) {
                	g.setFont(hd.deriveFont(24F));
           			TemplateImageUtil.writeLab(g,"注册号",575, 767, 540, 24);
           			g.setFont(st.deriveFont(24F));
           			g.drawString(zchValue,790, 540);
	                    // 将税务登记证拆分
						int yup = 0;//判断地税跟国税证号存在的影响
						String swdjzh = swdjzhValue;
						String[] swdjzStrings = swdjzh.split(" ");
						// This loop only prints each part to the console; it draws nothing.
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}						
						//国税
						g.setFont(st.deriveFont(24F));
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							// Both checks run for every part, so a part that contains both
							// characters is drawn on two rows, and yup grows twice.
							if(swdjzStrings[i].indexOf("国") != -1){
								g.setFont(hd.deriveFont(24F));
	                    		g.drawString("税务登记证号(国)", 575, yup+570);
	                    		g.setFont(st.deriveFont(24F));
	                			g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""),790, yup+570);	
	                			yup = yup + 30;
							}  
							if(swdjzStrings[i].indexOf("地") != -1){
	                			g.setFont(hd.deriveFont(24F));
	                    		g.drawString("税务登记证号(地)", 575, yup+570);
	                    		g.setFont(st.deriveFont(24F));
	                			g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""),790, yup+570);
	                			yup = yup + 30;
				            }  
						} 
						
						if(StringUtils.isNotEmpty(zzjgdmValue)){
	                    	g.setFont(hd.deriveFont(24F));
	            			g.drawString("组织机构代码证号", 575, yup+570);
	            			g.setFont(st.deriveFont(24F));
		            		g.drawString(zzjgdmValue,790, yup+570);
			            }
                	}else{
                // The plain layout uses 35pt labels: registration number at baseline 540,
                // organisation code at 575, tax number at 610.
                g.setFont(hd.deriveFont(35F));
       			TemplateImageUtil.writeLab(g,"注册号",575, 785, 540, 35);
       			g.setFont(st.deriveFont(30F));
       			g.drawString(zchValue,800, 540);
                //组织机构代码
       			int yup = 0;//判断地税跟国税证号存在的影响
           		if(StringUtils.isNotEmpty(zzjgdmValue)){
                	g.setFont(hd.deriveFont(35F));
        			TemplateImageUtil.writeLab(g,"组织机构代码",575, 785, 575, 35);
        			g.setFont(st.deriveFont(30F));
        			g.drawString(zzjgdmValue,800, 575);
	            }else{
		            	// With no organisation code, yup 35 moves the tax row up from 610 to 575
		            	// to take the empty slot.
		            	yup = 35;
		            }
                //税务登记证号
                g.setFont(hd.deriveFont(35F));
                // The tax label is drawn only when a tax number exists, but the value below is
                // drawn either way; an empty string leaves no mark.
                if(StringUtils.isNotEmpty(swdjzhValue)){
       			TemplateImageUtil.writeLab(g,"税务登记证号",575, 785, 610-yup, 35);
                }
       			g.setFont(st.deriveFont(30F));
       			// 将税务登记证拆分
					String swdjzh = swdjzhValue;
					// When the number contains 国税 and splits into more than two parts, the 国税 part
					// goes at 597-yup and the 地税 part at 623-yup. With yup 0 that gives 597 and
					// 623, one line above and one below the single-line baseline of 610.
					if((swdjzh).indexOf("国税") != -1){
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}	
						//国税
						if (swdjzStrings.length > 2) {
								g.setFont(st.deriveFont(24F));
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
									if(swdjzStrings[i].indexOf("国税") != -1){
										g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
									}  
									if(swdjzStrings[i].indexOf("地税") != -1){
										g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
									}  
								}  
						} else{
							g.drawString(swdjzh, 800, 610-yup);
						}
					}else{
						g.drawString(swdjzh, 800, 610-yup);
					}
                }}
                // Puts the colour back to black before the fixed label block that follows.
                g.setColor(Color.BLACK);
			}
        
			//编号
			String bh = bhValue;
			// The serial number row at y 300 appears only when a value is present.
			if(StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175,300);		     	
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225,300);
			}
			
			//标题
		    g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			// Every label is aligned between the same two x values, 225 and 465, at 42pt. The
			// baselines run from 675 in steps of 65, and each value below is drawn at the same
			// baseline as its label.
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
			String jyz = "住所";
			TemplateImageUtil.writeLab(g, jyz, 225, 465, 805, 42);
			String zcxs = "法定代表人";
			TemplateImageUtil.writeLab(g, zcxs, 225, 465, 870, 42);
			String jycs = "注册资本";
			TemplateImageUtil.writeLab(g, jycs, 225, 465, 935, 42);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
			String jyqx = "营业期限";
			TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);
			
			//基本信息
			g.setFont(st.deriveFont(30F));
			//名称
			String qymc = mcValue;
			// The name is drawn by a helper that gets the base font st, starting at x 510 on the
			// name label's baseline 675.
			TemplateImageUtil.writeMc(g, qymc, st, 510,675);
			//类型
			if (lxValue.length() > 17) {
				g.setFont(st.deriveFont(24F));
			}
			g.drawString(lxValue, 510, 740);			
			//住所
			g.setFont(st.deriveFont(30F));	
			// The address is drawn by a helper that gets the base font, at baseline 800, five
			// pixels above its label row at 805.
			TemplateImageUtil.writeDz(g, zsValue, st, 510,800);
			
			//法定代表人
			g.setFont(st.deriveFont(30F));				
			g.drawString(fddbrValue, 510, 870);
			//注册资本
			g.drawString(zczbValue, 510, 935);
			g.setFont(st.deriveFont(30F));  
			//成立日期
			g.drawString(clrqValue, 510, 1000);
			//营业期限
			g.drawString(yyqxVAlue, 510, 1065);
			//经营范围
			TemplateImageUtil.writeJyfw(g,  jyfwValue, st, 510,1130);

			//登记日期
		     djrqValue = djrqValue.replaceAll("\\r", "");// 去掉回车
			 // With carriage returns, line feeds and all other whitespace removed, a date such as
			 // 2015年 1月 3日 is drawn as one unbroken run at (800, 1530).
			 djrqValue = djrqValue.replaceAll("\\n", "");// 去掉换行
			 djrqValue = djrqValue.replaceAll("\\s", "");// 去掉空格
			 g.drawString(djrqValue,800, 1530);
			
			//网址
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 270, 1630);
			//二维码
			//base64 转成 BufferedImage
			if(StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length()>50){
				try {
						BASE64Decoder decoder = new BASE64Decoder();
						byte[] ewmimgb = decoder.decodeBuffer(ewmValue);// base64转byte[]
						BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
						// Scales the QR picture to a width of 225 pixels and keeps its aspect
						// ratio. A 200×200 source gives bs 1.125 and is drawn as 225×225 with its
						// top-left corner at (225, 1200).
						float bs = 225.0f / imaggewm.getWidth();// 压缩比例
						g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs),(int) (imaggewm.getHeight() * bs), null);
					} catch (Exception e) {
						System.out.println(ewmValue);
						e.printStackTrace();
					}
			}
			//登记机关印章
			DrwChapter2 drwChapter = new DrwChapter2();
			// The seal is drawn with the registration authority's name at (890, 1445) in the base
			// font, after all text, so it is painted over anything already in that area.
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445,st);
			// The graphics context is released only after all drawing is done and before the
			// picture is encoded.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// If the JPEG write fails, the error is only logged and backImg stays null when it
			// reaches the encoder.
			try {
				ImageIO.write(img, "JPEG", baos);
				 backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				baos.flush();
				baos.close();
			}

			// sun.misc.BASE64Encoder breaks its output into lines of 76 characters, so the
			// returned string contains line breaks.
			BASE64Encoder encoder = new BASE64Encoder();
			 s = encoder.encode(backImg);
			
		} catch (Exception e) {
			e.printStackTrace();
			// A null return tells the caller that rendering failed; the stack trace has already
			// been printed.
			s = null;
		}
		
		return s;
	}
	
	/**   
	* 生成测试图片的主方法
	* @param args  
	*/  
	public static void main(String[] args) {	
		// xml holds Base64 image data that is used below as the QR input.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAiba5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAggg2yxNREeEmgAAAABJRU5ErkJggg==";
		String backgroundpict = "g:/c/zjbj_1200_zj.jpg";
		System.out.println("福建厦门Image-A");
		
		try {

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			// Unlike getImageData, the fonts and the background here are read from fixed
			// file-system paths, not from the classpath.
			Font hd = templateImageUtil.loadFontHd("g:/c/hdjzh.TTF");
			Font st = templateImageUtil.loadFontSt("g:/c/simsun.ttc");
			
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			//税务登记证
			String swdjzhValue = "";
			//组织机构代码
			String zzjgdmValue = "0-44011532";
			//注册号
			String zchValue = "440110600134506";
			//编号
			String bhValue = "";
			//名称
			String mcValue = "XXXXXXXXXX";
			//类型
			String lxValue = "XXXX";
			//住所
			String zsValue = "XXXXXXXXXX高五星高五星高五星122345566776高五星2132312132131312132123高五星高5667674555五星高五星高五星";
			//法定代表人
			String fddbrValue = "XX";
			//注册资本
			String zczbValue = "XXXX元整";
			//成立日期
			String clrqValue = "XX年XX月XX日";
			//营业期限
			String yyqxVAlue = "XXXX年XX月XX日至XXXX年XX月XX日";
			// Prints the address and the pieces that getLineWord returns for it with 17 as its
			// second argument; this output is used only for inspection.
			String[] test = TemplateImageUtil.getLineWord(zsValue, 17);
			System.out.println(zsValue);
			for( String temp :test) {
				System.out.println(temp);
			}
			//经营范围
			String jyfwValue = "信息技术及产品的开发、销售，商用密码12345675产品的设计、开发、生产、销售（以上凭许可证经营），系统集成，计算机专业领域内的技术咨询、技术服务、技术开发、技术转让，企业管理咨询、商务咨询（以上除经纪）。【依法须经批准的项目，经相关部门批准后方可开展经营活动】";
			//二维码
			String ewmValue = xml;
			
			//登记日期
			String djrqValue = "XXXX年XX月XX日";
			
			//网址
			String gswzValue = "http://gsxt.saic.gov.cn/zjgs/";
			
			System.out.println(jyfwValue.length());
			
			//统一社会信用代码
			String tyshxydaValue = "XXXXXXXXXXXXXXXXXX";
			// This header draws the label No. at x 710, not the long credit-code label; the value
			// stays at (760, 600).
			if (tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
				g.setFont(hd.deriveFont(30F));
				g.drawString("No.", 710, 600);
				g.setFont(st.deriveFont(30F));
				g.drawString(tyshxydaValue, 760, 600);
			} else if(!StringUtils.isNotEmpty(swdjzhValue) && !StringUtils.isNotEmpty(zzjgdmValue)){
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
			}else{

			if (StringUtils.isNotEmpty(zzjgdmValue)
					&& zzjgdmValue.length() > 23) {
					g.setFont(hd.deriveFont(30F));
					g.drawString("证照编号：", 510, 600);
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 670, 600);
				} else if(StringUtils.isNotEmpty(swdjzhValue)){
				
                if (-1 != swdjzhValue.indexOf("(国)")
                        || -1 != swdjzhValue.indexOf("(地)")) {
                	g.setFont(hd.deriveFont(24F));
           			TemplateImageUtil.writeLab(g,"注册号",575, 767, 540, 24);
           			g.setFont(st.deriveFont(24F));
           			g.drawString(zchValue,790, 540);
	                    // 将税务登记证拆分
						int yup = 0;//判断地税跟国税证号存在的影响
						String swdjzh = swdjzhValue;
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}						
						//国税
						g.setFont(st.deriveFont(24F));
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
							if(swdjzStrings[i].indexOf("国") != -1){
								g.setFont(hd.deriveFont(24F));
	                    		g.drawString("税务登记证号(国)", 575, yup+570);
	                    		g.setFont(st.deriveFont(24F));
	                			g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""),790, yup+570);	
	                			yup = yup + 30;
							}  
							if(swdjzStrings[i].indexOf("地") != -1){
	                			g.setFont(hd.deriveFont(24F));
	                    		g.drawString("税务登记证号(地)", 575, yup+570);
	                    		g.setFont(st.deriveFont(24F));
	                			g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""),790, yup+570);
	                			yup = yup + 30;
				            }  
						} 
						
						if(StringUtils.isNotEmpty(zzjgdmValue)){
	                    	g.setFont(hd.deriveFont(24F));
	            			g.drawString("组织机构代码证号", 575, yup+570);
	            			g.setFont(st.deriveFont(24F));
		            		g.drawString(zzjgdmValue,790, yup+570);
			            }
                	}else{
                g.setFont(hd.deriveFont(35F));
       			TemplateImageUtil.writeLab(g,"注册号",575, 785, 540, 35);
       			g.setFont(st.deriveFont(30F));
       			g.drawString(zchValue,800, 540);
                //组织机构代码
       			int yup = 0;//判断地税跟国税证号存在的影响
           		if(StringUtils.isNotEmpty(zzjgdmValue)){
                	g.setFont(hd.deriveFont(35F));
        			TemplateImageUtil.writeLab(g,"组织机构代码",575, 785, 575, 35);
        			g.setFont(st.deriveFont(30F));
        			g.drawString(zzjgdmValue,800, 575);
	            }else{
		            	yup = 35;
		            }
                //税务登记证号
                g.setFont(hd.deriveFont(35F));
       			// Here the tax label is drawn even when the tax number is empty.
       			TemplateImageUtil.writeLab(g,"税务登记证号",575, 785, 610-yup, 35);
       			g.setFont(st.deriveFont(30F));
       			// 将税务登记证拆分
					String swdjzh = swdjzhValue;
					if((swdjzh).indexOf("国税") != -1){
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}	
						//国税
						if (swdjzStrings.length > 2) {
								g.setFont(st.deriveFont(24F));
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
									if(swdjzStrings[i].indexOf("国税") != -1){
										g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
									}  
									if(swdjzStrings[i].indexOf("地税") != -1){
										g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
									}  
								}  
						} else{
							g.drawString(swdjzh, 800, 610-yup);
						}
					}else{
						g.drawString(swdjzh, 800, 610-yup);
					}
                }}
                g.setColor(Color.BLACK);
			}
        
			//编号
			String bh = bhValue;
			if(StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175,300);		     	
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225,300);
			}
			
			//标题
		    g.setFont(hd.deriveFont(42F));
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc, 225, 465, 675, 42);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx, 225, 465, 740, 42);
			String jyz = "住所";
			TemplateImageUtil.writeLab(g, jyz, 225, 465, 805, 42);
			String zcxs = "法定代表人";
			TemplateImageUtil.writeLab(g, zcxs, 225, 465, 870, 42);
			String jycs = "注册资本";
			TemplateImageUtil.writeLab(g, jycs, 225, 465, 935, 42);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 465, 1000, 42);
			String jyqx = "营业期限";
			TemplateImageUtil.writeLab(g, jyqx, 225, 465, 1065, 42);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 465, 1130, 42);
			
			g.setFont(st.deriveFont(30F));
			//名称
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510,675);
			
			//类型
			if (lxValue.length() > 17) {
				g.setFont(st.deriveFont(24F));
			}
			g.drawString(lxValue, 510, 740);			
			//住所
			g.setFont(st.deriveFont(30F));	
			TemplateImageUtil.writeDz(g, zsValue, st, 510,800);
			
			//法定代表人
			g.setFont(st.deriveFont(30F));				
			g.drawString(fddbrValue, 510, 870);
			//注册资本
			g.drawString(zczbValue, 510, 935);
			g.setFont(st.deriveFont(30F));  
			//成立日期
			g.drawString(clrqValue, 510, 1000);
			//营业期限
			g.drawString(yyqxVAlue, 510, 1065);
			//经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510,1130);
			
			//登记日期
			 djrqValue = djrqValue.replaceAll("\\r", "");// 去掉回车
			 djrqValue = djrqValue.replaceAll("\\n", "");// 去掉换行
			 djrqValue = djrqValue.replaceAll("\\s", "");// 去掉空格
			 String djrq = djrqValue;
			 djrq = djrq.replaceAll("\\r", "");
			 djrq = djrq.replaceAll("\\n", "");
			 djrq = djrq.replaceAll("\\s", "");
			 // 拆分出年、月、日分别绘制
			 String[] djrqStrings = djrq.split("年");
			 String[] djrqStrings1 = djrqStrings[1].split("月");
			 String day = djrqStrings1[1];
			 day = day.replaceAll("\\日", "");
			g.drawString(djrqStrings[0], 790, 1540);
			g.drawString(djrqStrings1[0], 890, 1540);
		    g.drawString(day, 950, 1540);
			
			//网址
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 270, 1630);
			//二维码
			//base64 转成 BufferedImage
			//如果二维码有传入,那么画上去,否则就不画
			if(StringUtils.isNotEmpty(ewmValue)){
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);// base64转byte[]
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225.0f / imaggewm.getWidth();// 压缩比例
				g.drawImage(imaggewm, 225, 1200, (int) (imaggewm.getWidth() * bs),	(int) (imaggewm.getHeight() * bs), null);
			}
			
			g.dispose();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			
			byte[] backImg = baos.toByteArray();
			
			// Saves the finished JPEG bytes to a local file so the rendered result can be viewed.
			FileCopyUtils.copy(backImg, new File("G:/zj-image-A.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
