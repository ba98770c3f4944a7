/*
 * Renders a Guangzhou business-licence style image. init stores the field map and an optional
 * Base64 QR image. getImageData then loads two fonts and picks a background by registering
 * authority. It draws labels in one font and values in the other at fixed pixel positions,
 * overlays the QR image and returns the result as Base64 JPEG text. height and width stay 0 until
 * getImageData has read the background, so getHeight and getWidth are meaningful only after a
 * render.
 */
package com.business.template.image.gz;

import com.business.template.SAIC_ID;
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

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_GZ_A011 implements TemplateImage {

	/**
	 * Base64 text of a QR image to overlay. The one-argument init sets it to null, and then no QR
	 * image is drawn.
	 */
	private String ewm;

	/**
	 * Field values keyed by SAIC_ID constants. getImageData dereferences this without a check, so
	 * an init call must come before rendering.
	 */
	private Map<String, String> idAndValueMap;

	/**
	 * Both stay 0 until getImageData reads the background, and every render overwrites what the
	 * setters stored, so they report the size of the last image drawn.
	 */
	private  int height = 0;
	private  int width = 0;
	
	@Override
	public String getStyle() {
		return "";
	}
	
	@Override
	public int getHeight(){
		return this.height;
	}
	
	public void setHeight(int height){
		this.height = height;
	}

	@Override
	public int getWidth(){
		return this.width;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	@Override
	public void init(Map<String, String> idAndValueMap) {
		this.idAndValueMap=idAndValueMap;
		this.ewm=null;
	}

	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap=idAndValueMap;
		this.ewm=ewm;
	}

	/**
	 * Any exception is printed and makes this return null. A missing 登记机关 entry, a missing
	 * name, a badly formed date or an unreadable QR image all end that way.
	 */
	@Override
	public String getImageData() {
		 System.out.println("广州市PDF-A");
		 String imageData = null;
			try {
				//加载字体文件
				URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
				String hdFilePath = new File(hdFile.toURI()).getPath();
				URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
				String stFilePath = new File(stFile.toURI()).getPath();
				Font hd = GzTemplateUtil.loadFont(hdFilePath);
				Font st = GzTemplateUtil.loadFont(stFilePath);

				Map<String,String> companyInfos = this.idAndValueMap;
				
				//背景图片
				String bkImageString = null ;
				// Only the Nansha branch authority gets its own background; any other authority
				// text falls back to the city-wide background.
				if(companyInfos.get(SAIC_ID.SAIC_DJJG).equals("广州市工商行政管理局南沙分局")) {
					bkImageString =  "resources/imag/GZNSFJ_BACKGROUND.jpg" ;
				}else {
					 bkImageString =  "resources/imag/GZS_BACKGROUND.jpg" ;
				}
				URL dataFile = Thread.currentThread().getContextClassLoader().getResource(bkImageString);
				// The URL is opened as a plain File, so the background must exist as a file
				// on disk and not inside an archive.
				String backgroundpict = new File(dataFile.toURI()).getPath();
				BufferedImage img = ImageIO.read(new File(backgroundpict));
				Graphics2D g = img.createGraphics();
				height = img.getHeight();	
				width = img.getWidth();
				g.setColor(Color.BLACK);
				String yszValue = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
				// Fields that go straight to drawString are defaulted to an empty string, because
				// Graphics2D.drawString throws on a null string.
				String dmValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM));
				String zchValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH));
				String bhValue = companyInfos.get(SAIC_ID.SAIC_BH);
				String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);
				String lxValue = StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
				String zsValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
				// An empty address or legal representative is only logged; drawing carries on.
				if(StringUtils.isEmpty(zsValue)) {
					System.out.println("住所不能为空"+SAIC_ID.SAIC_ZS);
				}
				String fddbrValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
				if(StringUtils.isEmpty(fddbrValue)) {
					System.out.println("法定代表人不能为空"+SAIC_ID.SAIC_FDDBR);
				}
				String zczbValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCZB));
				String clrqValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_CLRQ));
				String yyqxVAlue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
				String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);
				// The term always gets an end: with QXZ empty, 长期 is appended, so a start of
				// 2010年01月01日 becomes 2010年01月01日至长期.
				if(StringUtils.isNotEmpty(qxzValue)) {
					yyqxVAlue  = yyqxVAlue +"至"+qxzValue;
				}else {
					yyqxVAlue  = yyqxVAlue +"至"+"长期";
				}
				String jyfwValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
				String ewmValue = ewm ;
				String djjgValue =GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
				String djrqValue =GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ));
				String gswzValue = GzTemplateUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));
				
				//写入文字
				g.setColor(Color.BLACK);
				// A non-empty tax registration number selects the three-number header
				// (registration number, organisation code, tax number) on y 1080, 1150 and 1220.
				// Otherwise only the registration number is drawn, on y 1175 with a larger label.
				if(StringUtils.isNotEmpty(yszValue)) {
					
					g.setFont(hd.deriveFont((float) 60));
					GzTemplateUtil.writeLab(g,"注册号",1180,1570,1080,60);
					GzTemplateUtil.writeLab(g,"组织机构代码证",1180,1570,1150,60);
					GzTemplateUtil.writeLab(g,"税务登记证号",1180,1570,1220,60);
					g.setFont(st.deriveFont((float) 60));
					g.drawString(zchValue, 1600, 1080);
					g.drawString(dmValue, 1600, 1150);
					String swdjzh = yszValue;
					if(swdjzh.indexOf("国税")!=-1) {
						//存在
						String[] swdjzStrings =  swdjzh.split(" ");
						for (int i = 0; i < swdjzStrings.length; i++) {
							System.out.println("===="+swdjzStrings[i]+"====");
						}
						// Pieces are placed by what they contain, not by their position, so a
						// piece with neither marker is not drawn and one with both is drawn on
						// both lines.
						if(swdjzStrings.length > 1) {
							//有国税+地税
							for (int i = 0; i < swdjzStrings.length; i++) {
								System.out.println("===="+swdjzStrings[i]+"====");
								if(swdjzStrings[i].indexOf("国税")!=-1) {
									g.drawString(swdjzStrings[i].trim(), 1600, 1220);
								}
								if(swdjzStrings[i].indexOf("地税")!=-1) {
									g.drawString(swdjzStrings[i].trim(), 1600, 1280);
								}
							}
						}else {
							//只有国税
							g.drawString(swdjzh, 1600, 1220);
						}
					}else {
						//不存在
						g.drawString(swdjzh, 1600, 1220);
					}
					
					g.setColor(Color.BLACK);
					//録入税务登记证号
				}else {
					//录入注册号
					 g.setFont(hd.deriveFont((float)69));
					 g.drawString("注 册 号", 1288, 1175);
					 g.setFont(st.deriveFont((float)60));
					 g.drawString(zchValue, 1600, 1175);
				}
				g.setFont(hd.deriveFont((float)81));
				String mc  = "名称";
				// Label rows step by 130 px from 1350, and each value below is drawn at the same
				// y, except the business scope, which starts 10 px higher as in the other GZ
				// templates. Moving a label means moving its value too.
				GzTemplateUtil.writeLab(g,mc,450,930,1350,81);
				
				String lx  = "类型";
				GzTemplateUtil.writeLab(g,lx,450,930,1480,81);
				String jyz  = "住所";
				GzTemplateUtil.writeLab(g,jyz,450,930,1610,81);		
				String zcxs  = "法定代表人";
				GzTemplateUtil.writeLab(g,zcxs,450,930,1740,81);
				String jycs  = "注册资本";
				GzTemplateUtil.writeLab(g,jycs,450,930,1870,81);
				String kyrq  = "成立日期";
				GzTemplateUtil.writeLab(g,kyrq,450,930,2000,81);
				String jyqx  = "营业期限";
				GzTemplateUtil.writeLab(g,jyqx,450,930,2130,81);
				String jyfwlab  = "经营范围";
				GzTemplateUtil.writeLab(g,jyfwlab,450,930,2260,81);
				g.setFont(st.deriveFont((float)60));
				
				String qymc = mcValue;				
				GzTemplateUtil.writeMc(g,qymc,st,1020,1350);
				
				g.drawString(lxValue, 1020, 1480);
				//住所
				String jycString = zsValue;
				GzTemplateUtil.writeDz(g,jycString,st,1020,1610);
			
				//法定代表人
				g.setFont(st.deriveFont((float)60));
				g.drawString(fddbrValue, 1020, 1740);
				//写入主体 注册资本
				g.drawString(zczbValue, 1020, 1870);
				//写入成立日期
				g.drawString(clrqValue, 1020, 2000);
				//营业期限
				g.drawString(yyqxVAlue, 1020, 2130);
				//经营范围
				String jyfw = jyfwValue;
				GzTemplateUtil.writeJyfw(g,jyfw,st,1020,2250);
				//登记日期
				g.setFont(st.deriveFont((float) 60));
				String djrq = djrqValue;
				// After all whitespace is stripped, the date is cut at 年 and then at 月, and 日 is
				// removed. So "2015年 03月07日" yields 2015, 3 and 7, drawn at x 1520, 1730 and 1890
				// on y 3060; parseInt drops the leading zeros.
				djrq = djrq.replaceAll("\\r", "");  
		        djrq = djrq.replaceAll("\\n", "");  
		        djrq = djrq.replaceAll("\\s",""); 
				String[] djrqStrings =  djrq.split("年");
				
				String[] djrqStrings1 = djrqStrings[1].split("月");
				String day = djrqStrings1[1];
				day = day.replaceAll("\\日", "");
				g.drawString(djrqStrings[0], 1520, 3060);
				g.drawString(String.valueOf(Integer.parseInt(djrqStrings1[0])), 1730, 3060);
				g.drawString(String.valueOf(Integer.parseInt(day)), 1890, 3060);
				//地址
				g.setFont(st.deriveFont((float) 42));
				g.drawString(gswzValue, 600, 3290);
				
				//二维码
				if(StringUtils.isNotEmpty(ewmValue)){		
					//1.base64解码，获得图片字节数组
					BASE64Decoder decoder = new BASE64Decoder();
					//存二进制字节
					byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
					//2.获得图片bufferimg
					BufferedImage imaggewm = ImageIO.read(new ByteArrayInputStream(ewmimgb));
					//缩放比例
					float bs = Float.valueOf(450)/imaggewm.getWidth();
					//二维码坐标
					g.drawImage(imaggewm, 465, 2500,(int)(imaggewm.getWidth() * bs),(int)(imaggewm.getHeight() * bs),null);
					
				}			
				// Disposing g ends the drawing. The buffer is then written as JPEG and
				// Base64-encoded into the text that is returned.
				g.dispose();
				ByteArrayOutputStream baos =new ByteArrayOutputStream();
				ImageIO.write(img, "JPEG", baos);
				
				byte[] backImg = baos.toByteArray();
				BASE64Encoder encoder = new BASE64Encoder();
	            imageData = encoder.encode(backImg);
	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		return imageData;
	}

	
}
