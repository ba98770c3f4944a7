/*
 * Draws a foreign enterprise registration certificate as a JPEG and returns it as Base64 text.
 * init stores a map from SAIC_ID keys to field values. getImageData then loads two fonts and the
 * background image from the classpath, writes each field at fixed pixel positions, stamps the
 * registration authority seal through DrwChapter2, encodes the result, and records the image size
 * in height and width. init must run before getImageData, which reads the stored map. main repeats
 * the same drawing with a map built by TemplateHelper from an encoded string and saves the JPEG to
 * a file.
 */
package com.business.template.image.zj;

import com.business.template.SAIC_ID;
import com.business.template.TemplateHelper;
import com.business.template.image.DrwChapter2;
import com.business.template.image.TemplateImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Encoder;

public class TemplateImage_I implements TemplateImage{
	
	/**
	 * Keyed by SAIC_ID constants; getImageData reads it directly, so missing keys surface there as
	 * null values.
	 */
	private Map<String, String> idAndValueMap;
	private String qrCode;

	 /**
	  * Set from the background image's pixel size in getImageData, so both read 0 until that
	  * method has run, unless the setters are called first.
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
	public  void init(Map<String, String> idAndValueMap) {
		 this.idAndValueMap = idAndValueMap;
	}
	@Override
	public  void init(Map<String, String> idAndValueMap,String qrCode) {
		 this.idAndValueMap = idAndValueMap;
		 this.qrCode=qrCode;
	}
	
	@Override
	public String getImageData() {
		 System.out.println("总局Image-I-外国企业登记证");
		 try {
			 
		  // Each resource is found through the context class loader and turned into a file path
		  // via toURI. A missing resource gives a null URL, and the resulting NullPointerException
		  // falls to the outer catch, so the method returns null.
		  URL hdFile= Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
		  String hdFilePath=new File(hdFile.toURI()).getPath();
		  URL stFile= Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
		  String stFilePath=new File(stFile.toURI()).getPath();
		  
		  TemplateImageUtil templateImageUtil=new TemplateImageUtil();
		  // The return value of loadFontHd is not kept; only the font returned by loadFontSt is
		  // used, and every size is derived from it.
		  templateImageUtil.loadFontHd(hdFilePath);//加载字体库
		  Font st = templateImageUtil.loadFontSt(stFilePath);	
  		 
  		 
			Map<String, String> companyInfos = this.idAndValueMap;
			
			URL dataFile= Thread.currentThread().getContextClassLoader().getResource("resources/imag/wgqydjz.jpg");
			String backgroundpict=new File(dataFile.toURI()).getPath();
			// Drawing happens directly on this loaded image, which is later encoded as the result.
			BufferedImage img = ImageIO.read(new File(backgroundpict));
			
			  height=img.getHeight();
			  width=img.getWidth();
			Graphics2D g = img.createGraphics();
			g.setColor(Color.black);
			

			// Only some fields pass through TemplateImageUtil.getValue. The name, end date,
			// registration date and credit code are used raw, so a null there can make drawString
			// or replaceAll throw, and the method then returns null.
			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);//公司名称
			String zsValue = TemplateImageUtil.getValue( companyInfos.get(SAIC_ID.SAIC_ZS)); //住所
			String fddbrValue = TemplateImageUtil.getValue( companyInfos.get(SAIC_ID.SAIC_FDDBR));  //法定代表人
			String yyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));//营业期限
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);//营业期限结束值
			String jyfwValue =companyInfos.get(SAIC_ID.SAIC_YWFW);//经营范围
			// StringUtils.isEmpty is true for null or "", so the business scope falls back to the
			// SAIC_JYFW value in either case.
			if(StringUtils.isEmpty(jyfwValue)) {
				jyfwValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			}
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));//登记机关
			String djrqValue = companyInfos.get(SAIC_ID.SAIC_DJRQ);//登记日期			
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);	
			String wgqymc = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSMC));//外国企业名称
			String wgqyzz = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSDZ));//外国企业住所
			// The font is reset to 30pt before each write because the helper methods take the base
			// font and may leave the graphics context at another size. The six text rows step down
			// by 130 pixels each, from y=250 to y=900.
			g.setFont(st.deriveFont(30.0f));
			g.drawString(tyshxydaValue, 400, 930);  //统一社会信用代码
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g,qymc,st,1470,250);
			g.setFont(st.deriveFont(30.0f));
			g.drawString(fddbrValue, 1470, 380);  							//法定代表人
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeJyfw(g,jyfwValue,st,1470,510); 	//经营范围
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeDz(g,zsValue,st,1470,640); 			//住所
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeMc(g,wgqymc,st,1470,770); 				//外国企业名称
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeDz(g,wgqyzz,st,1470,900); 			//外国企业住所
			
			// Both parts of the operating period share one size. If getStringNumAndWordCount on
			// the start value returns below 1, both parts are drawn at 20pt; otherwise they are
			// drawn at 30pt. The x positions are 1410 and 1675 in both cases.
			if(TemplateImageUtil.getStringNumAndWordCount(yyqxVAlue)<1) {
				g.setFont(st.deriveFont(20.0f));
				g.drawString(yyqxVAlue, 1410, 1035); 						//营业期限			
				g.setFont(st.deriveFont(20.0f));
				g.drawString(qxzValue, 1675, 1035);							//营业期限  至
			}else {
				g.setFont(st.deriveFont(30.0f));
				g.drawString(yyqxVAlue, 1410, 1035); 						//营业期限
				g.setFont(st.deriveFont(30.0f));
				g.drawString(qxzValue, 1675, 1035); 						//营业期限 至
			}

			// Font and colour are set again after the seal call, so the date is drawn in black at
			// 30pt whatever state that call leaves on g.
			new DrwChapter2().DrwchapDJZ(g, djjgValue, "", 1730, 1260, st);  //登记机关印章
			g.setFont(st.deriveFont(30.0f));
			g.setColor(Color.BLACK);
			// Removes all whitespace, including CR and LF. For example, "2016年 03月\n10日" becomes
			// "2016年03月10日". Splitting on 年 then gives "2016" and "03月10日", splitting on 月 gives
			// "03" and "10日", and stripping 日 leaves day "10". A date without text after 年 and 月
			// throws ArrayIndexOutOfBoundsException, which the outer catch turns into a null
			// result.
			djrqValue=djrqValue.replaceAll("\\r", "");
			djrqValue=djrqValue.replaceAll("\\n", "");
			djrqValue=djrqValue.replaceAll("\\s", "");
   			String[] djrqStrings = djrqValue.split("年");						//登记日期
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1].replaceAll("\\日", "");
			
			// When this holds, the smaller 20pt font stays in effect for the year, month and day
			// drawn below.
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1&&day.length()>2)
   				g.setFont(st.deriveFont(20.0f));
			
			// Year, month and day share baseline y=1370. Their x offsets shift by about 10–30
			// pixels depending on getStringNumAndWordCount and on string length, so that parts of
			// different widths line up with the printed labels.
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2) {
				if(day.length()>2) {
					g.drawString(djrqStrings[0], 1570, 1370);
				}else {
					g.drawString(djrqStrings[0], 1540, 1370);	
				}
			}else {
				g.drawString(djrqStrings[0], 1590, 1370);
			}
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0])<1){
				if(djrqStrings1[0].length()==2) {
					if(day.length()>2) {
						g.drawString(djrqStrings1[0],1710,1370);
					}else {
						g.drawString(djrqStrings1[0],1700,1370);
					}
				}else {
					g.drawString(djrqStrings1[0], 1720, 1370);
				}
			}else {
				g.drawString(djrqStrings1[0], 1720, 1370);
			}
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1){

				// Days of two or more characters go at x=1790, and shorter ones at x=1810.
				if(day.length()>2) {
					g.drawString(day, 1790, 1370);
				}else if(day.length()==2){
					g.drawString(day, 1790, 1370);
				}else {
					g.drawString(day, 1810, 1370);
				}
			}else {
				g.drawString(day, 1810, 1370);
			}
			// The graphics context is released before encoding, once all drawing is finished.
			g.dispose();
			

 					ByteArrayOutputStream baos=null;
 					 byte[] backImg=null;
 					// If the JPEG write fails, the stack trace is printed and backImg stays null.
 					try {	
 							 baos=new ByteArrayOutputStream();
 							ImageIO.write(img, "JPEG", baos);
 							 backImg=baos.toByteArray();
 						} catch (Exception e) {
 							e.printStackTrace();
 						}finally {
 							baos.flush();
 							baos.close();						
 						}
 					// The JPEG bytes are returned as Base64 text.
 					BASE64Encoder encoder = new BASE64Encoder();						
 					return encoder.encode(backImg);
		} catch (Exception e) {
			e.printStackTrace();
		}


		return  null;		
		
	}
 
	/**
	 * Runs the same layout outside the server, using a fixed background file and font path. It
	 * builds the field map by passing an encoded string to TemplateHelper, and writes the rendered
	 * JPEG to disk.
	 */
	public static void main(String[] args) {
		String backgroundpict = "G:\\pdf\\wgqydjz.jpg";
		System.out.println("总局Image-A");
		try {							
			TemplateImageUtil templateImageUtil=new TemplateImageUtil();

			Font st = templateImageUtil.loadFontSt("g:/c/simsun.ttc");

			BufferedImage img = ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			g.setColor(Color.black);
			
			String comInfo="MIID4DCCA4egAwIBAgIVNQAAkTUAAKOaJypQpABaMgpJABACMAoGCCqBHM9VAYN1MCkxJzAlBgNVBAoMHuemj+W7uuecgeW3peWVhuihjOaUv+euoeeQhuWxgDAeFw0xNjAzMDkwODAxMDlaFw02NjAxMDkwODAxMDlaMCkxJzAlBgNVBAoMHummmea4r+aWh+axh+aKpeemj+W7uuWKnuS6i+WkhDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABMlrDYUDl8ghL1hci/0mENHe2NsjeESisMP83X83mO8YXhlpnNsbNlS9Q3rrOYBrSWmjHShxo1D2xprnclLyQLqjggKKMIIChjAbBgUGA4gQDQQSOTEzNTAwMDBNQTJYTjA1RjBXMBgGBQYDiBARBA8zNTAwMDA1MDAwMDA3NzcwJwYFBgOIEBIEHummmea4r+aWh+axh+aKpeemj+W7uuWKnuS6i+WkhDASBgUGA4gQFAQJ5p2O5ZCR6ZizMDYGBQYDiBAdBC3npo/lt57luILljY7mnpfot68xMznlj7flsY/kuJzlpKfljqbnrKzljYHlsYIwGgYFBgOIECMEETE5OTTlubQwNeaciDE55pelMBoGBQYDiBAmBBEyMDEy5bm0MTDmnIgyNuaXpTBdBgUGA4gQKARU6LSf6LSj5b2T5Zyw55qE57uE57uH56i/5Lu277yM5o6l5rS96K+l5oql55qE6Ieq6Lqr5bm/5ZGK44CB6IGU57uc5ZKM5ZKo6K+i5Lia5Yqh44CCMCcGBQYDiBAqBB7npo/lu7rnnIHlt6XllYbooYzmlL/nrqHnkIblsYAwGgYFBgOIECsEETIwMTblubQwM+aciDEw5pelMCcGBQYDiBAtBB7npo/lu7rnnIHlt6XllYbooYzmlL/nrqHnkIblsYAwDQYFBgOIEC4EBFYxLjAwMwYFBgOIEC8EKjM1MDAwMDkxMzUwMDAwYTM5YTI3MmE1MGE0MDA1YTMyMGE0OTAwMTAwMjAKBgUGA4gQWgQBSTALBgUGA4gQWwQCMjIwDwYFBgOIEF0EBjM1MDAwMDAkBgUGA4gQMQQb6aaZ5riv5paH5rGH5oql5pyJ6ZmQ5YWs5Y+4MD8GBQYDiBAyBDYyMUYtNC9GIEhJTkcgV0FJIElORCBDVFJUIFRJTiBXQU4gUFJBWUEgUkQgQUJFUkRFRU4gSEswCgYIKoEcz1UBg3UDRwAwRAIgcvP/ToKkCVKFWJ6wtB8F8TlijIrkYWFUSWf4rn7OD8ECICw1iLJMQG7tucQBo+VQMMZ7f9kuJkj2vXHdY1hFjmNq";
			Map<String, String> companyInfos = new TemplateHelper(comInfo).getIdAndValueMap();

  			Thread.currentThread().getContextClassLoader().getResource("resources/imag/wgqydjz.jpg");
			g.setColor(Color.black);
			

			String mcValue = companyInfos.get(SAIC_ID.SAIC_MC);//公司名称
			String zsValue = TemplateImageUtil.getValue( companyInfos.get(SAIC_ID.SAIC_ZS)); //住所
			String fddbrValue = TemplateImageUtil.getValue( companyInfos.get(SAIC_ID.SAIC_FDDBR));  //法定代表人
			String yyqxVAlue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));//营业期限
			String qxzValue = companyInfos.get(SAIC_ID.SAIC_QXZ);//营业期限结束值
			String jyfwValue =companyInfos.get(SAIC_ID.SAIC_YWFW);//经营范围
			if(StringUtils.isEmpty(jyfwValue)) {
				jyfwValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			}
			String djjgValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));//登记机关
			String djrqValue = companyInfos.get(SAIC_ID.SAIC_DJRQ);//登记日期			
			String tyshxydaValue = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);	
			String wgqymc = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSMC));//外国企业名称
			String wgqyzz = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSDZ));//外国企业住所
			// These coordinates and font sizes copy those in getImageData, so any layout change
			// must be made in both places.
			g.setFont(st.deriveFont(30.0f));
			g.drawString(tyshxydaValue, 400, 930);  //统一社会信用代码
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g,qymc,st,1470,250);
			g.setFont(st.deriveFont(30.0f));
			g.drawString(fddbrValue, 1470, 380);  							//法定代表人
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeJyfw(g,jyfwValue,st,1470,510); 	//经营范围
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeDz(g,zsValue,st,1470,640); 			//住所
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeMc(g,wgqymc,st,1470,770); 				//外国企业名称
			g.setFont(st.deriveFont(30.0f));
			TemplateImageUtil.writeDz(g,wgqyzz,st,1470,900); 			//外国企业住所
			
			if(TemplateImageUtil.getStringNumAndWordCount(yyqxVAlue)<1) {
				g.setFont(st.deriveFont(20.0f));
				g.drawString(yyqxVAlue, 1410, 1035); 						//营业期限			
				g.setFont(st.deriveFont(20.0f));
				g.drawString(qxzValue, 1675, 1035);							//营业期限  至
			}else {
				g.setFont(st.deriveFont(30.0f));
				g.drawString(yyqxVAlue, 1410, 1035); 						//营业期限
				g.setFont(st.deriveFont(30.0f));
				g.drawString(qxzValue, 1675, 1035); 						//营业期限 至
			}

			new DrwChapter2().DrwchapDJZ(g, djjgValue, "", 1730, 1260, st);  //登记机关印章
			g.setFont(st.deriveFont(30.0f));
			g.setColor(Color.BLACK);
			djrqValue=djrqValue.replaceAll("\\r", "");
			djrqValue=djrqValue.replaceAll("\\n", "");
			djrqValue=djrqValue.replaceAll("\\s", "");
   			String[] djrqStrings = djrqValue.split("年");						//登记日期
			String[] djrqStrings1 = djrqStrings[1].split("月");
			String day = djrqStrings1[1].replaceAll("\\日", "");
			
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1&&day.length()>2)
   				g.setFont(st.deriveFont(20.0f));
			
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2) {
				if(day.length()>2) {
					g.drawString(djrqStrings[0], 1570, 1370);
				}else {
					g.drawString(djrqStrings[0], 1540, 1370);	
				}
			}else {
				g.drawString(djrqStrings[0], 1590, 1370);
			}
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0])<1){
				if(djrqStrings1[0].length()==2) {
					if(day.length()>2) {
						g.drawString(djrqStrings1[0],1710,1370);
					}else {
						g.drawString(djrqStrings1[0],1700,1370);
					}
				}else {
					g.drawString(djrqStrings1[0], 1720, 1370);
				}
			}else {
				g.drawString(djrqStrings1[0], 1720, 1370);
			}
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1){

				if(day.length()>2) {
					g.drawString(day, 1790, 1370);
				}else if(day.length()==2){
					g.drawString(day, 1790, 1370);
				}else {
					g.drawString(day, 1810, 1370);
				}
			}else {
				g.drawString(day, 1810, 1370);
			}
			g.dispose();
			

					// Unlike getImageData, this path has no inner catch; a write failure goes
					// straight to the outer handler.
					ByteArrayOutputStream baos=new ByteArrayOutputStream();
					ImageIO.write(img, "JPEG", baos);
					byte[] backImg=baos.toByteArray();
					// FileCopyUtils.copy writes the JPEG bytes to the given file, replacing any
					// existing content.
					FileCopyUtils.copy(backImg,new File("g:/pdf/djz-test.jpg"));
					
					BASE64Encoder encoder = new BASE64Encoder();						
					
					encoder.encode(backImg);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	
}
