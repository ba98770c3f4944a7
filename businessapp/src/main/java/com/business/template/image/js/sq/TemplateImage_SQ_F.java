/*
 * Renders a business-licence image from field values. getImageData loads a background JPEG and two
 * font files through the context class loader, draws labels and values from the map given to init
 * at fixed pixel positions, optionally scales in a Base64-decoded picture, and returns the result
 * as Base64 JPEG text. init must run before getImageData, which reads idAndValueMap and ewm
 * without null checks. getImageData also replaces height and width with the background's size. Any
 * exception in the outer block is printed, and the method then returns null.
 */
package com.business.template.image.js.sq;

import com.business.template.SAIC_ID;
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

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * 营业执照，F版
 *
 */
@SuppressWarnings("restriction")
public class TemplateImage_SQ_F implements TemplateImage {


	/**
	 * Field values keyed by SAIC_ID constants. Only init assigns it, and getImageData reads it
	 * as-is.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Base64 text of an image, set only by the two-argument init. It is drawn only when it is
	 * longer than 50 characters and is not the text "null".
	 */
	private String ewm;
	/**
	 * Holds 0 until a setter or getImageData assigns it. getImageData overwrites it with the
	 * background image's height.
	 */
	private int height=0;
	private int width=0;
	public TemplateImage_SQ_F() {
	}

	@Override
	public  String getStyle() {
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
		this.idAndValueMap=idAndValueMap;
	}

	@Override
	public void init(Map<String, String> idAndValueMap,String ewm) {
		this.idAndValueMap=idAndValueMap;
		this.ewm=ewm;

	}

	@Override
	public String getImageData(){

		String base64=null;


		try {
			Map<String,String> companyInfos=idAndValueMap;
		    // new File(URI) needs a file: URI, so the resource must exist as a plain file. If it
		    // does not, the outer catch turns the failure into a null return.
		    URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/f00005SQ_1200.jpg");
		    String backgroundpict = new File(dataFile.toURI()).getPath();


			BufferedImage img = ImageIO.read( new File(backgroundpict));
			Graphics2D g = img.createGraphics();

			height=img.getHeight();
			width=img.getWidth();

		    URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
		    String hdFilePath = new File(hdFile.toURI()).getPath();
		    URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
		    String stFilePath = new File(stFile.toURI()).getPath();

			TemplateImageUtil templateImageUtil = new TemplateImageUtil();

			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			Font st =templateImageUtil.loadFontSt(stFilePath);

			// If either font fails to load, the method returns null before drawing anything or
			// encoding an image.
			if(hd==null||st==null){
				System.out.println("字体加载失败");
				return null;
			}

			g.setColor(Color.BLACK);


			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM);
			String zchValue = companyInfos.get(SAIC_ID.SAIC_ZCH);
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
			String lxValue = companyInfos.get(SAIC_ID.SAIC_LX);
			String jycsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));
			String jyzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYZ));
			String zcxsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCXS));
			String kyrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_KYRQ));
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			String ewmValue=ewm;
			TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			String djrqValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String gswzValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
			String tyshxydaValue=companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);

			// Picks the identifier block. The credit code is used if present. Otherwise the
			// registration number is drawn alone when both the tax and organisation codes are
			// empty. Otherwise the branches below use the organisation code and the tax number.
			if(tyshxydaValue!=null&&StringUtils.isNotEmpty(tyshxydaValue)){
				//统一社会信用代码
				g.setFont(hd.deriveFont(25F));
				g.drawString("统一社会信用代码", 640, 560);
				g.setFont(st.deriveFont(22F));
				g.drawString(tyshxydaValue, 850, 560);
			}else{
				if(!StringUtils.isNotEmpty(swdjzhValue)&&!StringUtils.isNotEmpty(zzjgdmValue)){
					g.setFont(hd.deriveFont(35F));
					g.drawString("注 册 号", 644, 588);
					g.setFont(st.deriveFont(30F));
					g.drawString(zchValue, 800, 588);
				}else{
					// An organisation code longer than 23 characters takes precedence over any tax
					// number. It is drawn as a certificate number at its own position.
					if(StringUtils.isNotEmpty(zzjgdmValue)&&zzjgdmValue.length()>23){
						g.setFont(hd.deriveFont(30F));
						g.drawString("证照编号：",510,600);

						g.setFont(st.deriveFont(30F));
						g.drawString(zzjgdmValue,670,600);
					}
					else if(StringUtils.isNotEmpty(swdjzhValue)){//如果税务登记号存在
						// Tax numbers marked with (国) or (地) are split on spaces, and each marked
						// token gets its own row. Rows start at y=570, and yup grows 30 per row
						// drawn. For "A(国) B(地)", rows fall at 570 and 600, and the organisation
						// code goes at 630. A token containing both characters draws two rows.
						if(-1!=swdjzhValue.indexOf("(国)")||-1!=swdjzhValue.indexOf("(地)")){
							g.setFont(hd.deriveFont(24f));
							TemplateImageUtil.writeLab(g, "注册号", 575, 767, 540, 24);
							g.setFont(st.deriveFont(24F));
							g.drawString(zchValue, 790, 540);

							int yup=0;
							String swdjzh=swdjzhValue;
							String[]swdjzStrings = swdjzh.split(" ");
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
							}
							//显示国税、地税税务登记
							g.setFont(st.deriveFont(24F));
							for(int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
								if(swdjzStrings[i].indexOf("国")!=-1){
									g.setFont(hd.deriveFont(24f));

									g.drawString("税务登记证号(国)",575, yup + 570);
									g.setFont(st.deriveFont(24F));
									g.drawString(swdjzStrings[i].trim().replaceAll("\\(国\\)",""),790, yup + 570);
									yup += 30;
								}
								if(swdjzStrings[i].indexOf("地")!=-1){
									g.setFont(hd.deriveFont(24f));
									g.drawString("税务登记证号(地)",575, yup + 570);
									g.setFont(st.deriveFont(24F));
									g.drawString(swdjzStrings[i].trim().replaceAll("\\(地\\)",""),790,  yup + 570);
									yup += 30;
								}
							}

							if(StringUtils.isNotEmpty(zzjgdmValue)){
								g.setFont(hd.deriveFont(24f));
								g.drawString("组织机构代码证号",575, yup + 570);
								g.setFont(st.deriveFont(24F));
								g.drawString(zzjgdmValue, 790, yup + 570);
							}
						}else{
							//注册号
							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
							g.setFont(st.deriveFont(30F));
							g.drawString(zchValue, 800, 540);

							// When the organisation code is empty, yup becomes 35. This lifts the
							// tax label from 610 to 575, into the row the code would have used.
							int yup=0;

							if(StringUtils.isNotEmpty(zzjgdmValue)){
								g.setFont(hd.deriveFont(35F));
								TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
								g.setFont(st.deriveFont(30F));
								g.drawString(zzjgdmValue,800,575);
							}else
								yup=35;

							g.setFont(hd.deriveFont(35F));
							TemplateImageUtil.writeLab(g, "税务登记证号", 575, 785, 610-yup, 35);
							g.setFont(st.deriveFont(30F));
							String swdjzh=swdjzhValue;
							if(swdjzh.indexOf("国税")!=-1){
								String[] swdjzStrings = swdjzh.split(" ");
								for (int i = 0; i < swdjzStrings.length; i++) {
									System.out.println("===="+swdjzStrings[i]+"====");
								}
								// With more than two space-separated tokens, the 国税 token is drawn
								// at 597-yup and the 地税 token 26 px lower. Otherwise the whole
								// string is drawn on the label's row.
								if(swdjzStrings.length>2){
									g.setFont(st.deriveFont(24F));
									for (int i = 0; i < swdjzStrings.length; i++) {
										System.out.println("===="+swdjzStrings[i]+"====");
										if(swdjzStrings[i].indexOf("国税")!=-1)
											g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
										if(swdjzStrings[i].indexOf("地税")!=-1){
											g.drawString(swdjzStrings[i].trim(), 800, 597+26-yup);
										}
									}
								}else
									g.drawString(swdjzh,  800, 610-yup);
							}else
								g.drawString(swdjzh,  800, 610-yup);

						}

					}else{
						// Reached when there is no tax number and the organisation code has 23 or
						// fewer characters.
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "注册号", 575, 785, 540, 35);
						g.setFont(st.deriveFont(30F));
						g.drawString(zchValue, 800, 540);
						g.setFont(hd.deriveFont(35F));
						TemplateImageUtil.writeLab(g, "组织机构代码", 575, 785, 575, 35);
						g.setFont(st.deriveFont(30F));
						g.drawString(zzjgdmValue,800,575);
					}
				    g.setColor(Color.BLACK);
				}
			}

			//编号
			String bh=bhValue;
			// The number is drawn only when non-empty. The label and value share row 300.
			if(StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18F));
				g.drawString("编号", 175,300);
				g.setFont(st.deriveFont(18F));
				g.drawString(bh, 225,300);

			}

			//名称
			g.setFont(hd.deriveFont(42F));
			String mc="名称";
			// Label rows step by 76 px from 675 to 1131. The value drawing further down reuses
			// these y values at x=510, so both sets must change together.
			TemplateImageUtil.writeLab(g, mc, 225, 485, 675, 42);
			//类型
			String lx="类型";
			TemplateImageUtil.writeLab(g, lx, 225, 485, 751, 42);
			//经营者
			String jyz="经营者";
			TemplateImageUtil.writeLab(g, jyz, 225, 485, 827, 42);
			//组成形式
			String zcxs="组成形式";
			TemplateImageUtil.writeLab(g, zcxs, 225, 485, 903, 42);
			//经营场所
			String jycs="经营场所";
			TemplateImageUtil.writeLab(g, jycs, 225, 485, 979, 42);
			//注册日期
			String kyrq="注册日期";
			TemplateImageUtil.writeLab(g, kyrq, 225, 485, 1055, 42);
			//经营范围
			String jyfwlab="经营范围";
			TemplateImageUtil.writeLab(g, jyfwlab, 225, 485, 1131, 42);



			//名称
			g.setFont(st.deriveFont(30F));
			String qymc=mcValue;
			// Skips a blank name and the literal text "null".
			if(StringUtils.isNotBlank(qymc)&&!qymc.equals("null"))
			TemplateImageUtil.writeMc(g, qymc,st, 510, 675);

			//类型
			if(StringUtils.isNotEmpty(lxValue)){
				// Shrinks the font for long types. 18 to 21 characters use 24pt, and more than 21
				// use 20pt because the second check overrides the first. For example, 25
				// characters are drawn at 20pt.
				if(lxValue.length()>17)
					g.setFont(st.deriveFont(24F));
				if(lxValue.length()>21){
					g.setFont(st.deriveFont(20F));
				}
				g.drawString(lxValue, 510,751);
			}

			// The fonts set inside the type branch would otherwise carry over, so the size is
			// reset to 30pt here.
			g.setFont(st.deriveFont(30F));
			//经营者
			g.drawString(jyzValue, 510,827);

			//组成形式
			g.drawString(zcxsValue,510,903);

			//经营场所（地址）
			g.setFont(st.deriveFont(30F));
			TemplateImageUtil.writeDz(g, jycsValue, st, 510, 979);

			//注册日期
			g.setFont(st.deriveFont(30F));
			g.drawString(kyrqValue, 510,1055);
			//经营范围
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1131);

			g.setColor(Color.BLACK);
			g.setFont(st.deriveFont(30F));

		//登记日期
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s","");
			String[]djrqStrings=djrqValue.split("年");
			String[]djrqStrings1=djrqStrings[1].split("月");
	    	String day=djrqStrings1[1];
	    	day=day.replaceAll("\\日", "");
			// The x position of each date part depends on getStringNumAndWordCount. The month sits
			// at 875 only when that count is below 1 and the day has two characters; otherwise it
			// sits at 890.
			if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2){g.drawString(djrqStrings[0], 730, 1530);}
			else{g.drawString(djrqStrings[0], 785, 1530);}
		    if (TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0])<1){
				if(day.length()==2){g.drawString(djrqStrings1[0], 875, 1530);}
				else{g.drawString(djrqStrings1[0], 890, 1530);}
			}else{g.drawString(djrqStrings1[0], 890, 1530);}
		    if (TemplateImageUtil.getStringNumAndWordCount(day)<1){
		    	if(day.length()==2){g.drawString(day, 950, 1530);}
				else{g.drawString(day, 965, 1530);}
		    }else {g.drawString(day, 965, 1530);}

			// Drawn last in a smaller 21pt font near the bottom of the image.
			g.setFont(st.deriveFont(21F));
			g.drawString(gswzValue, 300, 1640);

			if(StringUtils.isNotEmpty(ewmValue)&&!"null".equalsIgnoreCase(ewmValue)&&ewmValue.length()>50){
				try {

					BASE64Decoder decoder = new BASE64Decoder();

					byte[]ewmimgb=decoder.decodeBuffer(ewmValue);

					BufferedImage imaggewm=ImageIO.read(new ByteArrayInputStream(ewmimgb));
					// The scale factor makes the drawn width 225 px and keeps the aspect ratio.
					// For example, a 450x300 image gives bs=0.5 and is drawn 225x150 at
					// (225,1200).
					float bs = (225*1.0f)/(imaggewm.getWidth()*1.0f);
					g.drawImage(imaggewm, 225, 1200,(int)(imaggewm.getWidth()*bs),(int)(imaggewm.getHeight()*bs),null);
				} catch (Exception e) {
					System.out.println(ewmValue);
					e.printStackTrace();
				}
			}
			// Drawing ends here, before the buffer is encoded.
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();

			BASE64Encoder encoder = new BASE64Encoder();
			// sun.misc.BASE64Encoder inserts line breaks into long output, so callers receive
			// multi-line Base64.
			base64 = encoder.encode(backImg);


		} catch (Exception e) {
			e.printStackTrace();
		}

		return base64;


	}

}
