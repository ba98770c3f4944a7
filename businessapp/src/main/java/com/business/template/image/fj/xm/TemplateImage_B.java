/*
 * Renders a business-registration certificate as a Base64-encoded JPEG. getImageData loads two
 * fonts and a background image from the classpath. It draws labels in one font and values in the
 * other, taking each value from the map stored by init under SAIC_ID keys. It may add a QR code
 * decoded from Base64, draws a seal through DrwChapter2, encodes the result as JPEG, then as
 * Base64. Either init must run before getImageData, which also records the background's size in
 * height and width. main draws a similar layout from fixed sample values and local files and
 * writes the JPEG to disk.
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

import sun.misc.BASE64Encoder;

/**
 * State from init is kept between calls and read by getImageData, so one instance renders one set
 * of values at a time.
 */
public class TemplateImage_B implements TemplateImage {

	/**
	 * Filled by either init; getImageData reads every field value from it by SAIC_ID key.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Zero until getImageData has read the background; then it holds that image's size in pixels.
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
	public String getStyle() {
		return "";
	}
	
	/**
	 * Clearing ewm here stops a QR code passed to an earlier two-argument init from being drawn
	 * with the new values.
	 */
	@Override
	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = null;
	}

	@Override
	public String getImageData() {
		System.out.println("福建厦门Image-B");
		String imgBase64Str = null;
		try {
			// Fonts and the background are opened as files through their URLs, so each resource
			// has to resolve to a plain file-system path. A missing resource makes getResource
			// return null, and the method ends up returning null.
			URL fontfile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String fontPath = new File(fontfile.toURI()).getPath();
			URL fontTimesNewRoman = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String fontTimesNewRomanPath = new File(fontTimesNewRoman.toURI()).getPath();
			// An instance is needed only for the two font loaders; the other TemplateImageUtil
			// helpers are called statically. hd is used for labels and st for values throughout.
			com.business.template.image.zj.TemplateImageUtil templateImageUtil = new com.business.template.image.zj.TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd(fontPath);
			Font st = templateImageUtil.loadFontSt(fontTimesNewRomanPath);
			Map<String, String> companyInfos = this.idAndValueMap;
			URL backgroundfile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");
			String backgroundpict = new File(backgroundfile.toURI()).getPath();
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			// Every drawing coordinate below is an absolute pixel position on this background.
			this.height = img.getHeight();
			this.width = img.getWidth();
			g.setColor(Color.BLACK);
			
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			// Values wrapped in defaultString or TemplateImageUtil.getValue go straight to
			// drawString. The raw lookups (swdjzh, zzjgdm, bh, mc, qxz, tyshxydm) are tested with
			// isNotEmpty first or handed to helpers.
			String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			// An empty address or legal representative is only logged; drawing continues with the
			// empty value.
			if (StringUtils.isEmpty(zsValue)) {
				System.out.println("住所不能为空"+SAIC_ID.SAIC_ZS);
			}
			String fddbrValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			if (StringUtils.isEmpty(fddbrValue)) {
				System.out.println("法定代表人不能为空"+SAIC_ID.SAIC_FDDBR);
			}
			String zczbValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZJ));
			String clrqValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			String jyqxVAlue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYQX));
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
			
			// Builds the operating-term text. A real end value (not empty and not the text "null")
			// gives "start至end". Without one, "长期" is kept as is, a start longer than one
			// character becomes "自start", and anything else becomes a single space.
			if(StringUtils.isNotEmpty(qxzValue) && !"null".equals(qxzValue)){
				jyqxVAlue = jyqxVAlue + "至" +qxzValue;
			}
			else{
				if(jyqxVAlue.equals("长期")){
					jyqxVAlue="长期";
				}else{
					if(StringUtils.isNotEmpty(jyqxVAlue)&&jyqxVAlue.length()>1){
						jyqxVAlue="自"+jyqxVAlue;
					}else{
						jyqxVAlue=" ";
					}
				}
				 
			}
				
			String jyfwValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			// ewm is set only by the two-argument init. After the one-argument init it is null,
			// and the QR code is skipped.
			String ewmValue =  ewm;
		
			String djjgValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue =  TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			// Decides what fills the identifier area: the unified credit code wins. Otherwise the
			// tax or organization codes are used. Otherwise only the registration number is drawn,
			// at y 588.
			if(tyshxydaValue!=null && StringUtils.isNotEmpty(tyshxydaValue)){
			
				g.setFont(hd.deriveFont(30F));
				g.drawString("统一社会信用代码", 510, 600);
				
				g.setFont(st.deriveFont(30F));
				g.drawString(tyshxydaValue, 760, 600);
				
			}else if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)) {
				
				// An organization code longer than 23 characters is shown alone under the "证照编号"
				// label instead of the multi-row layout.
				if(StringUtils.isNotEmpty(zzjgdmValue) && zzjgdmValue.length() >23){
					
					g.setFont(hd.deriveFont(30F));
					g.drawString("证照编号：", 510, 600);
					
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 670, 600);
				
				}
				else {
					
					// With no tax number, the registration number goes at y 540 and the
					// organization code at 575. writeLab places each label between x 575 and 785.
					if(StringUtils.isEmpty(swdjzhValue)){
						g.setFont(hd.deriveFont(35F));
						com.business.template.image.zj.TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
						g.setFont(st.deriveFont(30F));
						g.drawString(zchValue, 800,540);
						g.setFont(hd.deriveFont(35F));
						com.business.template.image.zj.TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
						g.setFont(st.deriveFont(30F));
						g.drawString(zzjgdmValue, 800,575);
					}
					if(StringUtils.isNotEmpty(swdjzhValue)){
						
						// A tax number tagged "(国)" or "(地)" switches to a denser 24pt layout. It
						// is split on spaces, and each piece with 国 or 地 gets its own row,
						// starting at y 570 and stepping 30 px. For "A(国) B(地)", rows fall at 570
						// and 600, and the organization code lands at 630.
						if( -1 != swdjzhValue.indexOf("(国)") || -1 != swdjzhValue.indexOf("(地)")) {
							
							g.setFont(hd.deriveFont(24F));
							com.business.template.image.zj.TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
							g.setFont(st.deriveFont(24F));
							g.drawString(zchValue, 790, 540);
							
							int yup = 0;
							String swdjzh = swdjzhValue;
							String[] swdjzStrings = swdjzh.split(" ");
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							g.setFont(st.deriveFont(24F));
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
								if (swdjzStrings[i].indexOf("国")!= -1) {
									g.setFont(hd.deriveFont(24F));
									g.drawString("税务登记证号(国)", 575,yup+ 570);
									g.setFont(st.deriveFont(24F));
									// The tag is removed because the label already names it; the
									// parentheses are escaped since replaceAll takes a regex.
									g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)", ""), 790, yup+570);
									yup+=30;
							    }
								if (swdjzStrings[i].indexOf("地")!= -1) {
									g.setFont(hd.deriveFont(24F));
									g.drawString("税务登记证号(地)", 575,yup+ 570);
									g.setFont(st.deriveFont(24F));
									g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)", ""), 790,yup+ 570);
									yup+=30;
								}
							}
							if (StringUtils.isNotEmpty(zzjgdmValue)) {
								g.setFont(hd.deriveFont(24F));
								g.drawString("组织机构代码证号", 575, yup + 570);
								g.setFont(st.deriveFont(24F));
								g.drawString(zzjgdmValue,790, yup + 570);
							}
							
						}else{
							
							g.setFont(hd.deriveFont(35F));
							com.business.template.image.zj.TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
							g.setFont(st.deriveFont(30F));
							g.drawString(zchValue, 800,540);
							// When the organization code is missing, yup = 35 lifts the tax row
							// from 610 to 575 so no blank row is left.
							int yup = 0;
							if (StringUtils.isNotEmpty(zzjgdmValue)) {
								g.setFont(hd.deriveFont(35F));
								com.business.template.image.zj.TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
								g.setFont(st.deriveFont(30F));
								g.drawString(zzjgdmValue, 800,575);
							}else{
								yup = 35;
							}
							g.setFont(hd.deriveFont(35F));
							com.business.template.image.zj.TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610-yup, 35);
							g.setFont(st.deriveFont(30F));
							String swdjzh = swdjzhValue;
							// A value with "国税" and more than two space-separated pieces is split
							// into two 24pt lines straddling the single-row baseline. The 国税 piece
							// goes at 597-yup and the 地税 piece at 623-yup. For "国税1 地税2 x" with
							// yup 0, they land at 597 and 623. Other values are drawn whole at
							// 610-yup.
							if (swdjzh.indexOf("国税") != -1) {
								String[] swdjzStrings = swdjzh.split(" ");
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
								}
								if (swdjzStrings.length > 2) {
									g.setFont(st.deriveFont(24F));
									for (int i = 0; i < swdjzStrings.length; i++) {
										System.out.println("===="+swdjzStrings[i]+"====");
										if (swdjzStrings[i].indexOf("国税")!= -1) {
											g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
									    }
										if (swdjzStrings[i].indexOf("地税")!= -1) {
											g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
										}
							        }
								}else {
									g.drawString(swdjzh, 800,610-yup );
								}
							}else {
								g.drawString(swdjzh, 800, 610-yup );
							}
						
						}
					}
					
				}
				
				g.setColor(Color.BLACK);
				
			}else {
				
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
				
			}
			
			String bh = bhValue;
			// The number is printed in small type at the top left only when present.
			if( StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18F));  
                g.drawString("编号", 175, 300);  
                
                g.setFont(st.deriveFont(18F));  
                g.drawString(bh, 225, 300);  
		    }
			
			// Eight labels run down one column in 65-px steps from 675 to 1130. The values below
			// share these baselines at x 510.
			g.setFont(hd.deriveFont(42F));  
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc , 225, 465, 675, 42);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx , 225, 465, 740, 42);
			String zs = "住所";
			TemplateImageUtil.writeLab(g, zs , 225, 465, 805, 42);
			String fddbr = "法定代表人";
			TemplateImageUtil.writeLab(g, fddbr , 225, 465, 870, 42);
			String zczj = "注册资金";
			TemplateImageUtil.writeLab(g, zczj , 225, 465, 935, 42);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq , 225, 465, 1000, 42);
			String jyqx = "经营期限";
			TemplateImageUtil.writeLab(g, jyqx , 225, 465, 1065, 42);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab , 225, 465, 1130, 42);
			
			g.setFont(st.deriveFont(30F));  
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc , st, 510, 675);

			g.drawString(lxValue, 510, 740);
			// Address text goes at 800, just above its label's 805 baseline.
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);
			
			// The font is set again so the following rows do not depend on what writeDz left on g.
			g.setFont(st.deriveFont(30F));
			g.drawString(fddbrValue, 510, 870);
			g.drawString(zczbValue, 510, 935);
			g.drawString(clrqValue, 510, 1000);

			g.drawString(jyqxVAlue, 510, 1065);

			TemplateImageUtil.writeJyfw(g, jyfwValue , st, 510, 1130);

			// Every whitespace character is stripped so the date draws as one unbroken run at
			// (800, 1530).
			djrqValue = djrqValue.replaceAll("\\r","");
			djrqValue = djrqValue.replaceAll("\\n","");
			djrqValue = djrqValue.replaceAll("\\s","");
			g.drawString(djrqValue, 800, 1530);

			g.setFont(st.deriveFont(21F));  
			g.drawString(gswzValue, 270, 1630);

			// QR code image arrives Base64 encoded; scale it to 225 pixels wide
			if(StringUtils.isNotEmpty(ewmValue)&& !"null".equalsIgnoreCase(ewmValue) && ewmValue.length()>50) {
				sun.misc.BASE64Decoder decoder = new sun.misc.BASE64Decoder();
				byte[] ewmimgb= decoder.decodeBuffer(ewmValue); 
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f/imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth()*bs), (int)(imaggewm.getHeight()*bs), null); 
			}
			// Drawn after all text and the QR code so its output lies on top of them.
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);      

			// Disposing releases the Graphics2D only; img keeps the drawn pixels for encoding.
			g.dispose();	

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			// A failed JPEG write is only printed here, leaving backImg null for the encoder
			// below.
			try {
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) { 
				e.printStackTrace();
			} finally {
				baos.flush();
				baos.close();
			}
			BASE64Encoder encoder = new BASE64Encoder();
			imgBase64Str = encoder.encode(backImg);
		
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return imgBase64Str;
	}
	
	/**
	 * Base64 text of the QR image, set only by the two-argument init.
	 */
	private String ewm;
	
	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
		
	}
	
	/**
	 * Manual rendering run with fixed sample values, fonts and background from absolute local
	 * paths. It writes the JPEG to a local file and prints the elapsed milliseconds. Its layout
	 * differs from getImageData: there is no credit-code or tagged-tax branch, and the order of
	 * some rows differs.
	 */
	public static void main(String[] args) {
		// Base64 image text used as the QR input; it goes through the same decode-and-scale path
		// as getImageData.
		String xml="iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIICUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAEkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAIItO5IT/gNEKaO+dP1YBomIIAAAggggAACyJ83fnpipNdh8wPWErVA59ULgAACCCCAAALI1QPX2VadOtk+dPOlMOiAAAIIIIAAcqMVnH5AXNXgTrV8p+qm9A4QEEAAAQQQQAAZbe2mL7RLw9lw4WXiDHvnS0gBAQQQQAABBJCSNm9iOZ3oEut5MoG33S+jBgEEAAAQQAAZacN21hqdb6raradladXjNe5QdBBAAAEEEEAAYwmXdTmbdFa8tm5jLLAAAAAElFTkSuQmCC";
		String backgroundpict = "c:/zjbj_1200.jpg";
		System.out.println("福建厦门Image-B");
	
		long beginTime=System.currentTimeMillis();
		
		try {
			com.business.template.image.zj.TemplateImageUtil templateImageUtil = new com.business.template.image.zj.TemplateImageUtil();
			Font hd = templateImageUtil.loadFontHd("g:/c/hdjzh.TTF");
			Font st = templateImageUtil.loadFontSt("g:/c/simsun.ttc");
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			
			String swdjzhValue = "123456789012345";
			String zzjgdmValue ="X1234567-0";
			String zchValue = "000000000000001";
			String bhValue = "外S0000000000000";
			String mcValue ="示例企业";
			String lxValue ="有限责任公司（台港澳法人独资）";
			String zsValue = "示例市示例区示例路1号";
			String fddbrValue =  "张三";
			String zczbValue =  "叁万元整" ;
			String clrqValue =  "2013年10月31日";
			String jyqxVAlue =  "2013年10月19日至2020年10月19日";
			String qxzValue = "";
			// Unlike getImageData, an empty end value here appends "至长期" to the term text.
			if(StringUtils.isNotEmpty(qxzValue)){
				jyqxVAlue = jyqxVAlue + "至" +qxzValue;
					
			}
			else{
				jyqxVAlue = jyqxVAlue + "至" + "长期";
			}
				
			String jyfwValue =  "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";
			String ewmValue =  xml;
		
			String djjgValue =  "广州市工商行政管理局南沙分局";
			String djrqValue =  "2014年9月23日";
			String gswzValue =  "http://cri.gz.gov.cn";


			// Only two cases here. With the sample values, both codes are present, so the rows
			// fall at 540, 575 and 610.
			if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)) {
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 540);

				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 540);

			
				
				int yup = 0;
				if (StringUtils.isNotEmpty(zzjgdmValue)) {
					
					g.setFont(hd.deriveFont(35F));
					g.drawString("组织机构代码证号", 507, 575);
					
					g.setFont(st.deriveFont(30F));
					g.drawString(zzjgdmValue, 800,575);
					
					
				}
				else{
					// Same 35-px lift of the tax row as in getImageData when the organization code
					// is absent.
					yup=35;
				}
				
				if (StringUtils.isNotEmpty(swdjzhValue)) {
					g.setFont(hd.deriveFont(35F));
					g.drawString("税务登记证号", 575, 610-yup);
					
					g.setFont(st.deriveFont(30F));
					String swdjzh = swdjzhValue;
					if (swdjzh.indexOf("国税") != -1) {
						
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						if (swdjzStrings.length > 2) {
							
							g.setFont(st.deriveFont(24F));
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
								if (swdjzStrings[i].indexOf("国税")!= -1) {
									g.drawString(swdjzStrings[i].trim(), 800, 597 - yup);
							    }
								if (swdjzStrings[i].indexOf("地税")!= -1) {
									g.drawString(swdjzStrings[i].trim(), 800, 623 - yup);
								}
					
							    
					        }
								
							}		
						else{
							g.drawString(swdjzh, 800,610-yup );
						}
						
					}
					else{
						g.drawString(swdjzh, 800, 610-yup );
					}
						
					
				}
				
				g.setColor(Color.BLACK);
			}else {
				
				g.setFont(hd.deriveFont(35F));
				g.drawString("注 册 号", 644, 588);
				
				g.setFont(st.deriveFont(30F));
				g.drawString(zchValue, 800, 588);
				
			}
			
			String bh = bhValue;
			if(StringUtils.isNotEmpty(bh)){

				g.setFont(hd.deriveFont(18F));  
				g.drawString("编号", 175, 300);  

				g.setFont(st.deriveFont(18F));  
				g.drawString(bh, 225, 300);  

			}
			
			
			g.setFont(hd.deriveFont(42F));  
			String mc = "名称";
			TemplateImageUtil.writeLab(g, mc , 225, 465, 675, 42);
			String lx = "类型";
			TemplateImageUtil.writeLab(g, lx , 225, 465, 740, 42);
			// Legal representative sits at 805 and address at 935 here, the reverse of the
			// getImageData order.
			String fddbr = "法定代表人";
			TemplateImageUtil.writeLab(g, fddbr , 225, 465, 805, 42);
			String zczj = "注册资金";
			TemplateImageUtil.writeLab(g, zczj , 225, 465, 870, 42);
			String zs = "住所";
			TemplateImageUtil.writeLab(g, zs , 225, 465, 935, 42);
			String kyrq = "成立日期";
			TemplateImageUtil.writeLab(g, kyrq , 225, 465, 1000, 42);
			String jyqx = "经营期限";
			TemplateImageUtil.writeLab(g, jyqx , 225, 465, 1065, 42);
			String jyfwlab = "经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab , 225, 465, 1130, 42);
			
			g.setFont(st.deriveFont(30F));  
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc , st, 510, 675);

			g.drawString(lxValue, 510, 740);
			g.drawString(fddbrValue, 510, 800);
			g.drawString(zczbValue, 510, 870);
			// The font is reset after writeDz for the same reason as in getImageData.
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 935); 
			g.setFont(st.deriveFont(30F));
			g.drawString(clrqValue, 510, 1000);
			g.drawString(jyqxVAlue, 510, 1065);
			TemplateImageUtil.writeJyfw(g, jyfwValue , st, 510, 1130);
			
			djrqValue = djrqValue.replaceAll("\\r","");
			djrqValue = djrqValue.replaceAll("\\n","");
			djrqValue = djrqValue.replaceAll("\\s","");
			g.drawString(djrqValue, 800, 1530);

			g.setFont(st.deriveFont(21F));  
			g.drawString(gswzValue, 270, 1630);

			// Only emptiness is checked here, without the length and "null" tests used in
			// getImageData.
			if(StringUtils.isNotEmpty(ewmValue)) {
				sun.misc.BASE64Decoder decoder = new sun.misc.BASE64Decoder();
				byte[] ewmimgb= decoder.decodeBuffer(ewmValue); 
				BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = 225f/imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth()*bs), (int)(imaggewm.getHeight()*bs), null); 
			}
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue, "", 890, 1445, st);      

			g.dispose();	

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			

			// There is no inner try here; a write failure goes to the outer catch and skips the
			// file copy and timing.
			ImageIO.write(img, "JPEG", baos);
			backImg = baos.toByteArray();
			
			FileCopyUtils.copy(backImg, new File("C:/zj-image-B.jpg"));
			BASE64Encoder encoder = new BASE64Encoder();
			// The encoded string is discarded; only the file on disk and the elapsed time printed
			// below are produced.
			encoder.encode(backImg);
			long endTime=System.currentTimeMillis();
			
			System.out.println(endTime - beginTime);
		
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
}
