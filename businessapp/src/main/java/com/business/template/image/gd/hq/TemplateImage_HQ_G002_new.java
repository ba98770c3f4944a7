/*
 * Renders a business-entity licence as a Base64-encoded JPEG. An init overload stores the field
 * map and, optionally, a Base64 QR image. getImageData then loads two fonts and a background JPEG
 * from the classpath, draws labels, field values, a dashed notice box, the issue date and the QR
 * image, and encodes the result. Height and width hold whatever the setters gave until
 * getImageData overwrites them with the background's size. main draws a separate layout from
 * hard-coded sample values and fixed local paths, using none of the instance state.
 */
package com.business.template.image.gd.hq;

import com.business.template.SAIC_ID;
import com.business.template.image.TemplateImage;
import com.business.template.image.zj.TemplateImageUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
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
 * 横琴商事主体执照图片模板
 */
public class TemplateImage_HQ_G002_new implements TemplateImage {
	
	/**
	 * Read by getImageData, so one of the init overloads must run first; with a null map the first
	 * lookup throws inside the outer try and getImageData returns null.
	 */
	private Map<String, String> idAndValueMap;
	/**
	 * Overwritten with the background image's dimensions on each getImageData call, so later reads
	 * reflect the last rendered image.
	 */
	private int height = 0;
	private int width = 0;
	
	/**
	 * 获取模板样式
	 */
	@Override
	public String getStyle() {
		return "";
	}
	
	/**
	 * 获取模板高度
	 */
	@Override
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * 获取模板宽度
	 */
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
		// Clearing the QR value stops a reused instance from drawing a QR image left over from an
		// earlier two-argument init.
		this.ewm = null;
	}
	
	/**
	 * This is set only by the two-argument init. The one-argument init clears it.
	 */
	private String ewm;

	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap = idAndValueMap;
		this.ewm = ewm;
	}

	@Override
	public String getImageData() {
		String result = null;
		try {
			TemplateImageUtil templateImageUtil = new TemplateImageUtil();
			// Each resource is turned into a file path through its URI, so the font must exist as
			// a plain file; a missing resource yields a null URL and the call fails into the outer
			// catch.
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath  = new File(hdFile.toURI()).getPath();  
			Font hd = templateImageUtil.loadFontHd(hdFilePath);
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath  = new File(stFile.toURI()).getPath();  
			Font st = templateImageUtil.loadFontSt(stFilePath);
			Map<String, String> companyInfos = this.idAndValueMap;
			String zchValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCH));
			String swdjzValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
			String zzjgdmValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));
			String qymcValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MC));
			String qylxValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_LX));
			String jycsValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));
			// Location falls back from JYCS to YYCS to ZYJYCS; a value that is a single space or
			// blank after trimming counts as absent.
			if(jycsValue.equals(" ") || StringUtils.isEmpty(jycsValue.trim())) {
				jycsValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYCS));
			}
			if(jycsValue.equals(" ") || StringUtils.isEmpty(jycsValue.trim())) {
				jycsValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZYJYCS));
			}
			String fzrValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FZR));
			// A blank responsible-person value falls back to the FDDBR field.
			if(StringUtils.isEmpty(fzrValue.trim())) {
				fzrValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			}
			String clrqValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
			// 发证日期
			String djrqValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
			String ewmValue = ewm;
			String tyshxydaValue = HqTemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_TYSHXYDM));
			// 组织背景图片
		    String imgurl = "resources/imag/hq-0001.jpg";
		    URL dataFile = Thread.currentThread().getContextClassLoader().getResource(imgurl);
		    String backgroundpict  = new File(dataFile.toURI()).getPath();  
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			height = img.getHeight();
			width = img.getWidth();
		    //  设置颜色 
            g.setColor(Color.BLACK); 
            // This grey replaces the black set just above, so all text is grey until the issue
            // date switches back to black.
            g.setColor(new Color(90,91,86)); 
            // With a unified credit code, a long label is placed from x 465 and the code is drawn
            // with a "(分)" prefix at x 742. Otherwise a short label starts at 615 and the
            // registration number at 756. Both share baseline 570.
            if(tyshxydaValue != null && StringUtils.isNotEmpty(tyshxydaValue)) {
            	g.setFont(hd.deriveFont(35.0f));
            	templateImageUtil.writeLab(g, "统一社会信用代码：", 465, 756, 570,30);
    			g.setFont(st.deriveFont(30.0f)); 
    			g.drawString("(分)"+tyshxydaValue, 742, 570); 
            } else {
            	//注册号
            	g.setFont(hd.deriveFont(35.0f));
            	templateImageUtil.writeLab(g, "注册号：", 615, 756, 570,30);
    			g.setFont(st.deriveFont(30.0f)); 
    			g.drawString(zchValue, 756, 570); 
            }
			// The five row labels share the 42pt font and the x range 212 to 449; only the y
			// position changes per row.
			g.setFont(hd.deriveFont(42.0f));
			String mc = "名称";
			templateImageUtil.writeLab(g, mc, 212, 449, 678, 42);
			String lx = "商事主体类型";
			templateImageUtil.writeLab(g, lx, 212, 449, 766, 42);
			String jyz = "经营场所";
			templateImageUtil.writeLab(g, jyz, 212, 449, 860, 42);
			String zcxs = "负责人";
			templateImageUtil.writeLab(g, zcxs, 212, 449, 958, 42);
		    String kyrq = "成立日期";
		    templateImageUtil.writeLab(g, kyrq, 212, 449, 1043, 42);
			//设置字体 
		    g.setFont(st.deriveFont(30.0f)); 
		    // 名称值
		    String qymc = qymcValue;
		    HqTemplateImageUtil.writeMcNew(g, qymc, st, 458, 673);
		    // 类型过长时缩小字号
		    if(qylxValue.length() > 17) {
		    	g.setFont(st.deriveFont(24.0f));
		    }
		    if(qylxValue.length() > 21) {
		    	g.setFont(st.deriveFont(20.0f));
		    }
		    g.drawString(qylxValue, 458, 756); 
		    // Restores 30pt so a reduced type size does not carry over to the location value.
		    g.setFont(st.deriveFont(30.0f));
		    // 经营场所值
		    templateImageUtil.writeDz(g, jycsValue, st, 458,850);
		    g.setFont(st.deriveFont(30.0f)); 
		    // 负责人值
		    HqTemplateImageUtil.writeMcNew(g, fzrValue, st, 458, 948);
		    g.setFont(st.deriveFont(30.0f)); 
		    g.drawString(clrqValue, 458, 1033);
		    
		    // 重要提示虚线框
		    Stroke oldst = g.getStroke();
		    Stroke nbs=new BasicStroke (1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0f, new float[] {2f,2f}, 0 );     
		    g.setStroke(nbs);
		    g.drawLine(270, 1133, 1015, 1133);
		    g.drawLine(270, 1133, 270, 1300);
		    g.drawLine(1015, 1133, 1015, 1300);
		    g.drawLine(270, 1300, 1015, 1300);
		    g.setStroke(oldst);
		    g.setFont(hd.deriveFont(42.0f));
		    // The four characters form a vertical caption left of the box, with baselines 44px
		    // apart.
		    g.drawString("重" , 183, 1167); 
		    g.drawString("要" , 183, 1211); 
		    g.drawString("提" , 183, 1255); 
		    g.drawString("示" , 183, 1299); 
		    String line1 = "1、经营范围：商事主体的经营范围由章程确定。经营范围中属于法律、法规规定应当经批准的项目，"; 
		    String line2 = "   取得许可审批文件后方可开展相关经营活动。";
		    String line3 = "2、注册资本：横琴新区实行有限责任公司注册资本认缴登记制度。";
		    String line4 = "3、信息查询：商事主体经营范围、出资情况、营业期限和许可审批项目等有关事项及年报信息和其";
		    String line5 = "   他监管信息，请登陆横琴新区门户网站（ 网址：www.hengqin.gov.cn ）或者扫执照上的二维码";
		    String line6 = "   查询。";
		    // The six notice lines use 16pt at x 278, with baselines about 21px apart inside the
		    // box.
		    g.setFont(st.deriveFont(16.0f));
		    g.drawString(line1, 278, 1171);
		    g.drawString(line2, 278, 1193);
		    g.drawString(line3, 278, 1214);
		    g.drawString(line4, 278, 1235);
		    g.drawString(line5, 278, 1256);
		    g.drawString(line6, 278, 1277);
		    // 发证日期
		    g.setColor(Color.BLACK);
		    g.setFont(st.deriveFont(30.0f));
		    // All whitespace is removed before splitting on 年 and then 月. For example,
		    // "2014年9月23日" yields year "2014", month "9" and "23日", which becomes day "23". Input
		    // lacking either character throws an index error, which the outer catch turns into a
		    // null result.
		    djrqValue=djrqValue.replaceAll("\\r","");
	        djrqValue=djrqValue.replaceAll("\\n","");
	        djrqValue=djrqValue.replaceAll("\\s", "");
	        String[] djrqStrings = djrqValue.split("年");
		    String[] djrqStrings1 = djrqStrings[1].split("月");
		    String day = djrqStrings1[1];
		    day = day.replaceAll("\\日","");
		    // The x position of each date part depends on getStringNumAndWordCount. For month and
		    // day, the part's own length also matters: a two-character part moves 15px left, for
		    // example 860 instead of 875 for the month.
		    if(templateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2){
		    	// The year uses a threshold of 2 and moves from 770 to 715 below it. Month and day
		    	// use a threshold of 1, and their length only matters in that case.
		    	g.drawString(djrqStrings[0], 715,1530);
		    }else{
		    	g.drawString(djrqStrings[0], 770,1530);
		    }
		    if(templateImageUtil.getStringNumAndWordCount(djrqStrings1[0])<1){
		    	if(djrqStrings1[0].length() == 2) {
		    		g.drawString(djrqStrings1[0], 860,1530);
		    	} else {
		    		g.drawString(djrqStrings1[0], 875,1530);
		    	}
		    }else{
		    	g.drawString(djrqStrings1[0], 875,1530);
		    }
		    if(templateImageUtil.getStringNumAndWordCount(day)<1){
		    	if(day.length() == 2) {
		    		g.drawString(day, 935,1530);
		    	} else {
		    		g.drawString(day, 950,1530);
		    	}
		    }else{
		    	g.drawString(day, 950,1530);
		    }
		    // 二维码图片（Base64）
		    if(StringUtils.isNotEmpty(ewmValue) && !"null".equalsIgnoreCase(ewmValue) && ewmValue.length()>50){
		    	try {
		    		BASE64Decoder decoder = new BASE64Decoder();
		    		byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
		    		BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
		    		// The scale factor fixes the drawn width at 190px and keeps the aspect ratio.
		    		// For example, a 380x400 image is drawn at 190x200 from (190,1350).
		    		float bs  = 190f/ imaggewm.getWidth();
		    		g.drawImage(imaggewm, 190,1350, (int)(imaggewm.getWidth()*bs), (int)(imaggewm.getHeight()*bs), null);
		    	} catch (Exception e) {
		    		System.out.println(ewmValue);
		    		e.printStackTrace();
				}
		    }
		    // Graphics are released before the image is encoded, so every drawn element is in the
		    // output.
		    g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			ImageIO.write(img, "JPEG", baos);  
			byte[] backImg = baos.toByteArray();  
			BASE64Encoder encoder = new BASE64Encoder();
			// The JPEG bytes become Base64 text, which is the value returned to callers.
			result = encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Draws a different layout from getImageData onto a background read from a fixed local path,
	 * writes the JPEG to a fixed path and prints the elapsed milliseconds.
	 */
	public static void main(String []args){

		long beginTime = System.currentTimeMillis();
		try {
			String backgroundpict = "c:/HQ-G002-1170-new.jpg";
			Font hd = HqTemplateImageUtil.loadFont("c:/hdjzh.TTF");
			Font st = HqTemplateImageUtil.loadFont("c:/simsun.ttc");
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
		    //  设置颜色 
              g.setColor(Color.BLACK); 
              g.setColor(new Color(90,91,86)); 
              //注册号
              String zchValue = "440003000012345";
              String swdjzValue = "000000000000000";
              String zzjgdmValue = "00000000-0";
              String qymcValue = "示例测试商贸实业集团某某样本分支机构";
              String qylxValue = "分公司";
              String jycsValue = "示例市样本区测试路100号演示园区8号楼808室";
              String fzrValue = "XXX";
              String clrqValue = "2013年10月31日";
              String djrqValue = "2014年9月23日";
              String tyshxydm="440440003000012345";
              // A non-blank credit code is drawn alone. Otherwise the registration number is
              // drawn, plus the tax and organisation codes with their labels when the tax number
              // is non-blank.
              if(StringUtils.isNotEmpty(tyshxydm.trim())){
            	g.setFont(st.deriveFont(30.0f));
            	g.drawString(tyshxydm, 1155, 460);
              }else{
              //注册号
              g.setFont(st.deriveFont(30.0f));
              g.drawString(zchValue, 1165, 460);
              //定义税务登记证号和组织机构代码
    	      if(StringUtils.isNotEmpty(swdjzValue.trim())){
    		      g.setFont(st.deriveFont(30.0f));
    		      //税务登记证号和组织机构代码值
    		      g.drawString(swdjzValue, 1165,520);
    		      g.drawString(zzjgdmValue, 1165,490);
    		      g.setFont(hd.deriveFont(30.0f));
    		      g.drawString("税务登记证号", 969,520);
    		      g.drawString("组织机构代码 ", 969,490);
    	      }  
              }
			 //名称值
              g.setFont(st.deriveFont(30.0f));
              // Names wrap at 26 characters when a credit code exists and at 12 otherwise. For
              // example, a 30-character name draws 26 characters at y 515 and the remaining 4 at y
              // 545, while a short name sits on one line at y 523.
              if(StringUtils.isNotEmpty(tyshxydm.trim())){
            	  String qymc = qymcValue;
            	  if(qymc.length()>26){
  		    		g.drawString(qymc.substring(0, 26), 540, 515);
  		    		g.drawString(qymc.substring(26, qymc.length()), 540, 545);
  		    	  }else{
  		    		g.drawString(qymc, 540,523);
  		    	  }
              }else{
            	  String qymc = qymcValue;
            	  if(qymc.length()>12){
  		    		g.drawString(qymc.substring(0, 12), 540, 515);
  		    		g.drawString(qymc.substring(12, qymc.length()), 540, 545);
  		    	  }else{
  		    		g.drawString(qymc, 540,523);
  		    	  }
              }
              // 类型值
              String qylx = qylxValue;
              g.drawString(qylx, 540,575);
              // 经营场所值
              g.drawString(jycsValue, 540,635);
              // 负责人值
              g.drawString(fzrValue, 540,694);
              //成立日期值
              g.drawString(clrqValue, 540,754);
              // 发证日期
      		  g.setFont(st.deriveFont(30.0f));
      		  String djrq = djrqValue;
      		  djrq=djrq.replaceAll("\\r","");
		      djrq=djrq.replaceAll("\\n","");
		      djrq=djrq.replaceAll("\\s", "");
  		      // The date is split the same way as in getImageData, but each part is drawn at a
  		      // fixed x with no width adjustment.
  		      String[] djrqStrings = djrq.split("年");
  		      String[] djrqStrings1 = djrqStrings[1].split("月");
  		      String day = djrqStrings1[1];
  		      day = day.replaceAll("\\日","");
  		      g.drawString(djrqStrings[0], 1125,1020);
  		      g.drawString(djrqStrings1[0], 1250,1020);
  		      g.drawString(day, 1350,1020);
      		  
             g.dispose();
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				ImageIO.write(img, "JPEG", baos);  
				byte[] bytes = baos.toByteArray(); 
				// The encoded JPEG is written directly to disk instead of being Base64-encoded.
				FileCopyUtils.copy(bytes, new File("C:/hq_G002_ZZ.jpg"));
			
			 long endTime = System.currentTimeMillis();
			 System.out.println(endTime-beginTime);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		  
	}

}
