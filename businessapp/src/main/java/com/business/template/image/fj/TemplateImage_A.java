/*
 * Renders a business-registration certificate picture and returns it as Base64 text. getImageData
 * loads two fonts and a background JPEG through the context class loader. It draws fixed labels
 * and the values from the map given to init at fixed pixel positions, optionally decodes and
 * scales a Base64 QR image, and hands the registration authority to DrwChapter2. It then encodes
 * the picture as JPEG and returns the Base64 of those bytes. init must run first, because with no
 * map the first lookup throws and the call returns null. main repeats the same drawing with fixed
 * sample values and local paths, and writes the JPEG to disk.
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

/**
 * 生成图片内容
 * @description: 生成图片内容
 */
public class TemplateImage_A implements TemplateImage{
   
	/**
	 * Base64 text of the QR code image. It is drawn only when not empty and is cleared by
	 * init(Map).
	 */
	private String ewm;
	
	/**
	 * Field values keyed by SAIC_ID constants, set by either init overload and only read by
	 * getImageData.
	 */
	private Map<String,String> idAndValueMap;
	
	/**
	 * Both stay 0 until getImageData reads the background, then hold its pixel size; every
	 * successful call overwrites them, so values given through the setters do not survive a draw.
	 */
	private int height = 0;
	private int width = 0;
	
	/**
	 * 生成的图片样式
	 */
	public String getStyle(){
		// No style is supplied; callers always get an empty string.
		return "";
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
		
	/**
	 * 初始化数据
	 */
	public void init(Map<String,String> idAndValueMap){
		// Sets the values and clears any ewm from an earlier init(Map, String) call.
		this.idAndValueMap = idAndValueMap;
		this.ewm = null;
	}
	
	/**
	 * 初始化数据
	 */
	public void init(Map<String,String> idAndValueMap,String ewm){
		// Unlike init(Map), keeps the given Base64 QR text, which getImageData draws only when it
		// is not empty.
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	public String getImageData(){	
		System.out.println("总局Image-A");
		String b64 = null;
		try {
            //读取字体
			URL filePath1 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
		    // getResource returns null for a missing resource, and this call then throws, so the
		    // method returns null. The URL gives a readable file path only when the resource sits
		    // unpacked on disk.
		    String filePath = new File(filePath1.toURI()).getPath();		 
			// Resolved the same way as the first font; hd is used for every label and st for every
			// value below.
			URL filePath2 = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
		    String fontPath2 = new File(filePath2.toURI()).getPath();
			Font hd = TemplateImageUtil.loadFont(filePath);
			Font st = TemplateImageUtil.loadFont(fontPath2);
			
			//获取企业信息
			Map<String,String> companyInfos = idAndValueMap;
			
			//背景图片
			URL filePath3 = Thread.currentThread().getContextClassLoader().getResource("resources/imag/zjbj_1200.jpg");
		    String backgroundpict = filePath3.getPath();
			// ImageIO reads from the URL stream, so the background loads even when the fonts could
			// not be turned into file paths; all coordinates below are absolute pixels on this
			// image.
			BufferedImage img =  ImageIO.read(filePath3);
			height = img.getHeight();
			width = img.getWidth();
			// The Graphics writes straight into img, so the background pixels are overwritten and
			// img itself is what gets encoded at the end.
			Graphics2D g = img.createGraphics();

			//加载企业信息
			g.setColor(Color.BLACK);
			// The tax, organization code, number and name values are not run through getValue. A
			// missing key gives null, drawString throws on null, and the whole method returns null.
			String swdjzhValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH); 		 //税务登记证号
			String zzjgdmValue = companyInfos.get(SAIC_ID.SAIC_ZZJGDM); 		 //组织机构代码号
			String zchValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCH)); 				 //注册号
			String bhValue = companyInfos.get(SAIC_ID.SAIC_BH); 				 //编号
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC); 				 //名称
			String lxValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX)); 				 //类型
			String zsValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));                  //住所
			// An empty address or legal representative is only logged; drawing continues with the
			// empty value.
			if (StringUtils.isEmpty(zsValue)){
				System.out.println("住所不能为空" + SAIC_ID.SAIC_ZS);
			}
			String fddbrValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));    //法定代表人
			if (StringUtils.isEmpty(fddbrValue)){
				System.out.println("法定代表人不能为空" + SAIC_ID.SAIC_FDDBR);
			}
			String zczbValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZB));	 //注册资本
			String clrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));  //成立日期

			//营业期限特殊处理：
			String yyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));	    //营业期限
			// The end of the term is read raw, without getValue, so only its emptiness decides the
			// branch below.
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ); 
			// With start S and end E the row reads "S至E"; when the end is null or empty, the start
			// date is discarded and the row reads only "长期".
			if(StringUtils.isNotEmpty(qxzValue)){
				yyqxVAlue += "至"+qxzValue;
			} else {
				yyqxVAlue = "长期";
			}
			String jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));              //经营范围
			String ewmValue = this.ewm;		//二维码
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG)); 				//登记机关
			String djrqValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));			//登记日期
			String gswzValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));			//网址
			
			//注册号/备案号写入
			if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)){			
				// With a tax or organization code number present, a three-row block is drawn:
				// registration number at y 540, organization code at 575, and tax number at 610;
				// otherwise the registration number alone sits at 588, centred in that block.
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);
				g.setFont(st.deriveFont(30f));				
				g.drawString(zchValue, 800, 540);
				// yup moves the tax row up by 35 into the empty organization code row, so with no
				// code the tax label lands at y 575 instead of 610.
				int yup=0;				
				if (StringUtils.isNotEmpty(zzjgdmValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("组织机构代码证号", 507, 575);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 800, 575);
				} else {
					yup=35;
				}				
				if (StringUtils.isNotEmpty(swdjzhValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("税务登记证号", 575, 610-yup);
					g.setFont(st.deriveFont(30f));
					String swdjzh = swdjzhValue;
					// Text containing "国税" is split on single spaces; for example, "国税X 地税Y Z"
					// gives three pieces, so 24pt is used, "国税X" goes at y 597 and "地税Y" at 623
					// (both minus yup), and "Z" is not drawn. Two or fewer pieces fall back to one
					// 30pt line at 610.
					if (swdjzh.indexOf("国税") != -1){
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						if (swdjzStrings.length > 2){
							g.setFont(st.deriveFont(24f));						
							for (int i=0;i<swdjzStrings.length;i++){
								System.out.println("===="+swdjzStrings[i]+"====");
								if (swdjzStrings[i].indexOf("国税") != -1){
									g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
								}
								if (swdjzStrings[i].indexOf("地税") != -1){
									g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
								}
							}
						} else {
							g.drawString(swdjzh, 800, 610-yup);
						}
					} else {
						g.drawString(swdjzh, 800, 610-yup);
					}				
				}
				g.setColor(Color.BLACK);				
			} else {
				// Neither tax nor organization code number: only the registration row is drawn, at
				// the middle height 588.
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));				
				g.drawString(zchValue, 800, 588);
			}
			
			String bh = bhValue;
			// The number and its label are drawn small near the top left only when a number
			// exists.
			if (StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			// Labels go through writeLab at x 225 on rows 65 pixels apart, from y 675 to 1130; the
			// value rows below use the same y values, so changing one column means changing the
			// other.
			g.setFont(hd.deriveFont(42f));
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
			
			/**
			 * 内容
			 */
			g.setFont(st.deriveFont(30f));	
			// Values start at x 510; name, address and business scope go through the helpers with
			// the base font st, while the other values are single drawString lines at 30pt.
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			g.drawString(lxValue, 510, 740);
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);
			g.setFont(st.deriveFont(30f));	
			g.drawString(fddbrValue, 510, 870);
			g.drawString(zczbValue, 510, 935);
			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 510, 1000);
			g.drawString(yyqxVAlue, 510, 1065);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);
			// CR, LF and then every other whitespace character are stripped, so "A B\r\nC" becomes
			// "ABC"; the \s pass on its own would remove all three.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n","");
			djrqValue = djrqValue.replaceAll("\\s","");
			// Registration date near the bottom right; the web address follows in a smaller 21pt
			// font at the bottom left.
			g.drawString(djrqValue, 800, 1530);
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);
			
			//二维码生成
			if (StringUtils.isNotEmpty(ewmValue)){
				//-----------base64字符转化成图片    
				BASE64Decoder decoder = new BASE64Decoder();

				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);

				//读取二维码图片
				BufferedImage imaggewm = javax.imageio.ImageIO.read(new ByteArrayInputStream(ewmimgb));
				// The factor scales the QR image to exactly 225 pixels wide and applies to the
				// height too, keeping the aspect; for example, a 200x200 image gives bs 1.125 and
				// is drawn 225x225 at (225, 1200). If ImageIO finds no reader for the bytes it
				// returns null, getWidth throws, and the method returns null.
				float bs = (float)225/(float)imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth()*bs), (int)(imaggewm.getHeight()*bs), null);				
			}
			
			//登记机关写入
			DrwChapter2 drwChapter = new DrwChapter2();
			// The authority text is passed with an empty second text, position (890, 1445) and
			// font st; it draws on the same Graphics, so it has to come before dispose.
			drwChapter.Drwchap(g, djjgValue,"", 890, 1445,st);			
			// Releases the Graphics only; img keeps everything drawn.
			g.dispose();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
			// The picture is encoded as JPEG in memory, and the Base64 of those bytes is the
			// method's result.
			ImageIO.write(img, "JPEG", baos ) ;  
			byte[]  backImg =  baos.toByteArray() ;  
			
			BASE64Encoder encoder = new BASE64Encoder();
			b64 = encoder.encode(backImg);			
			
		} catch (Exception e) {
			// Any failure, from a missing resource to a null value or unreadable QR data, ends
			// here; b64 is still null and that is what the caller receives.
			e.printStackTrace();
		}
		return b64;
	}
	
	/***
	 * 测试
	 * @param args
	 */
	public static void main(String[] args) {
		// Sample Base64 QR text, used below as ewmValue so the QR branch runs.
		String xml = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAYAAACtWK6eAAAFF0lEQVR42u3dW27kMAwEQN//0rsnCJCJ2CTlqQbyM5g4jqUyTPr1/BORH/PYBCKAiAAiAogIICKAiAAiAogIICKAiAggIoCIACICiAggIoCIACICiAggIoCICCAigIgAIgKICCAigIgAIgKICCAigIgAIgKICCAiAogIICKXA3mep/znZB0Sv/vTdz5d/998/2R9Tv7fDeMICCCAAAIIIIAUDNanAzcF+WQ56Yma3glMzQdAAAEEEEAAAeTPA50YxE+Xn5h46WVuqLPSOzRAAAEEEEAAASS6YaeO+TvbpGmM6e0PCCCAAAIIIIC8sgaZqjsSKBLbChBAAAEEEEAAeQ2QNLRt6zDVtt12BhwQQAABBBBAACkHkjg+93n/5+4HAcTngADic0C+6qkmVWe9T76frkGqPk/XLNfMGUAAAQQQQAD5vhrkZDmJNmNiPRNnz2+p7wABBBBAAAEEkPF6YWqSJyZA51NEqv5u+r4SQAABBBBAAAGkZFDSx8yJwdpwPL+tZV0FBxBAAAEEEEAAibZ5qwYofdtpemJ0Yky3qTcHEEAAAQQQQF7W5u0cuKrJuaHdmmjbdm5zNQgggAACCCCARGuQW1qa6wZ06FUFnQ+1AwQQQAABBBBAyoFMvQ4gcUw+tWNJ3xrcOY6AAAIIIIAAAkhJy7TzjUiJ1m7nunU+saQTIyCAAAIIIIAAsqotWbXMzRcfprfJyfrfggIQQAABBBBAXgCkasJXYUwvc0ObN7GzeiscQAABBBBAAPmSNu/JsXfn00vS399wRcGGp7UAAggggAACCCDRwTpZzi1t6s57NDrvkXGxIiCAAAIIIICsbf+mj5MTFyjeXjd5cBwggAACCCCAXA1kamKcTJh0K7uq7kjUJontDwgggAACCCCAtNUaVS3H9KBM3Wbb+WC3qYf+AQIIIIAAAggg5VhONnh6UnUew3e2wdP3mAACCCCAAAIIIGvbtokL8NIt2dsnc/oeGUAAAQQQQAABpK01elJ3TLUuOy8a3FbfqUEAAQQQQAAB5DU1yNS6pVvN6Tprw0WhgAACCCCAAAJItO5IT/gNEKaO+dP1YBomIIAAAggggADy542fnhjpddj8gLVELdB59QIggAACCCCAAHL1wHW2VafOtk9dPOlMOiCAAAIIIIBc0QpOPyCuanCnWr5TdVN6BwgIIIAAAggggKxtHXe2IhMTeENtcmM7FxBAAAEEEEBeBqSzXtg8kTpfBpquF5xJBwQQQAABBJDr3pOenjDph60l1nPz7bHeMAUIIIAAAggg17Vw04imXpGQrukSbe00UkAAAQQQQAABpHxwOx+Mlm6NbkN9y2sXAAEEEEAAAQSQ8mPdzov3pn43PWm3IU3UTYAAAggggAACyNq2cKKt2nlb7hTGqh0LIIAAAggggAAy0tpNX2iXhrPhwsvEGfbOl5ACAggggAACCCAlbd7EcjrRJdbzZAJvu19GDQIIIIAAAgggI23Yzlqj801V286qp2vGzhoQEEAAAQQQQAAZB7KhFZxuq04d/29u4QICCCCAAAIIIGvPmHfWL+l1qGovv+kVCYAAAggggADyMiBpaAlE22qWDTuWG+sOQAABBBBAAHkZkG1nkBP3LNx+xr9q53MLIkAAAQQQQAC5FIiIGkQEEBFARAAREUBEABEBRAQQEUBEABEBRAQQEUBEABERQEQAEQFEBBARQEQAEQFEBBARQEQEEBFARAARAUQEEJHvzH+ulnfBeBdCgAAAAABJRU5ErkJggg==";
		// Local background file; this path and the font paths must exist on the machine running
		// main.
		String backgroundpict = "c:/fj_a_1200.jpg";
		
		System.out.println("福建Image-A");
    	try {
    		//读取字体
			Font hd = TemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = TemplateImageUtil.loadFont("c:/simsun.ttc");
			
			// main is static, so the height and width fields are not set by this run.
			BufferedImage img =  ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();

			//加载企业信息
			g.setColor(Color.BLACK);
			String swdjzhValue = "123456789012345"; 		 //税务登记证号
			String zzjgdmValue = "12345678-9"; 		 //组织机构代码号
			String zchValue = "100000000000001"; 				 //注册号
			String bhValue = "外S0000000000001"; 				 //编号
			String mcValue = "示例商贸企业"; 				 //名称
			String lxValue = "有限责任公司（台港澳法人独资）"; 				 //类型
			String zsValue = "示例市示例区示例路1号";                  //住所
			String fddbrValue = "张三";    //法定代表人
			String zczbValue = "叁万元整";	 //注册资本
			String clrqValue = "2013年10月31日";  //成立日期

			//营业期限特殊处理：
			String yyqxVAlue = "2013年10月19日至2020年10月19日";	    //营业期限
			// An empty end value means the preset range is replaced and the row reads "长期".
			String qxzValue = ""; 
			if(StringUtils.isNotEmpty(qxzValue)){
				yyqxVAlue += "至"+qxzValue;
			} else {
				yyqxVAlue = "长期";
			}
			String jyfwValue = "批发（以上经营范围涉及许可经营项目的，应在取得有关部门的许可后方可经营） ";              //经营范围
			String ewmValue = xml;		//二维码
			String djjgValue = "广州市工商行政管理局南沙分局"; 				//登记机关
			String djrqValue = "2014年9月23日";			//登记日期
			String gswzValue = "http://cri.gz.gov.cn";			//网址
			
			//注册号/备案号写入
			if (StringUtils.isNotEmpty(swdjzhValue) || StringUtils.isNotEmpty(zzjgdmValue)){			
				// Both the tax and the organization code numbers are set, so the three-row block
				// is drawn with yup at 0; the tax number has no "国税", so it is a single line at
				// 610.
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 540);
				g.setFont(st.deriveFont(30f));				
				g.drawString(zchValue, 800, 540);
				int yup=0;				
				if (StringUtils.isNotEmpty(zzjgdmValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("组织机构代码证号", 507, 575);
					g.setFont(st.deriveFont(30f));
					g.drawString(zzjgdmValue, 800, 575);
				} else {
					yup=35;
				}				
				if (StringUtils.isNotEmpty(swdjzhValue)){
					g.setFont(hd.deriveFont(35f));
					g.drawString("税务登记证号", 575, 610-yup);
					g.setFont(st.deriveFont(30f));
					String swdjzh = swdjzhValue;
					if (swdjzh.indexOf("国税") != -1){
						String[] swdjzStrings = swdjzh.split(" ");
						for (int i=0;i<swdjzStrings.length;i++){
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						if (swdjzStrings.length > 2){
							g.setFont(st.deriveFont(24f));						
							for (int i=0;i<swdjzStrings.length;i++){
								System.out.println("===="+swdjzStrings[i]+"====");
								if (swdjzStrings[i].indexOf("国税") != -1){
									g.drawString(swdjzStrings[i].trim(), 800, 597-yup);
								}
								if (swdjzStrings[i].indexOf("地税") != -1){
									g.drawString(swdjzStrings[i].trim(), 800, 623-yup);
								}
							}
						} else {
							g.drawString(swdjzh, 800, 610-yup);
						}
					} else {
						g.drawString(swdjzh, 800, 610-yup);
					}				
				}
				g.setColor(Color.BLACK);				
			} else {
				g.setFont(hd.deriveFont(35f));
				g.drawString("注 册 号", 644, 588);
				g.setFont(st.deriveFont(30f));				
				g.drawString(zchValue, 800, 588);
			}
			
			String bh = bhValue;
			if (StringUtils.isNotEmpty(bh)){
				g.setFont(hd.deriveFont(18f));
				g.drawString("编号", 175, 300);
				g.setFont(st.deriveFont(18f));
				g.drawString(bh, 225, 300);
			}
			g.setFont(hd.deriveFont(42f));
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
			
			/**
			 * 内容
			 */
			g.setFont(st.deriveFont(30f));	
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 510, 675);
			g.drawString(lxValue, 510, 740);
			TemplateImageUtil.writeDz(g, zsValue, st, 510, 800);
			g.setFont(st.deriveFont(30f));	
			g.drawString(fddbrValue, 510, 870);
			g.drawString(zczbValue, 510, 935);
			g.setFont(st.deriveFont(30f));
			g.drawString(clrqValue, 510, 1000);
			g.drawString(yyqxVAlue, 510, 1065);
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 510, 1130);
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n","");
			djrqValue = djrqValue.replaceAll("\\s","");
			g.drawString(djrqValue, 800, 1530);
			g.setFont(st.deriveFont(21f));
			g.drawString(gswzValue, 270, 1630);
			
			//二维码生成
			if (StringUtils.isNotEmpty(ewmValue)){
				//-----------base64字符转化成图片    
				BASE64Decoder decoder = new BASE64Decoder();

				// Decodes the sample QR text, which is then scaled to 225 pixels wide the same way
				// as in getImageData.
				byte[] ewmimgb = decoder.decodeBuffer(ewmValue);

				//读取二维码图片
				BufferedImage imaggewm = javax.imageio.ImageIO.read(new ByteArrayInputStream(ewmimgb));
				float bs = (float)225/(float)imaggewm.getWidth();
				g.drawImage(imaggewm, 225, 1200, (int)(imaggewm.getWidth()*bs), (int)(imaggewm.getHeight()*bs), null);				
			}
			
			//登记机关写入
			DrwChapter2 drwChapter = new DrwChapter2();
			drwChapter.Drwchap(g, djjgValue,"", 890, 1445,st);			
			g.dispose();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
			ImageIO.write(img, "JPEG", baos ) ;  
			byte[]  backImg =  baos.toByteArray() ;  
			// Writes the rendered JPEG to a fixed local file so the layout can be checked by eye.
			FileCopyUtils.copy(backImg,new File("C:/fj-image-A.jpg"));			
			
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
			
		} catch (Exception e) {
			// Failures are only printed; main writes no file when anything above throws.
			e.printStackTrace();
		}
	}
}
