/*
 * Renders a foreign enterprise registration certificate as an image. getImageData loads fonts and
 * a background JPEG from the classpath, draws the values from the map given to init at fixed pixel
 * positions, and stamps a seal chosen by the registration authority. It returns the JPEG as Base64
 * text. init must run before getImageData, because the map is only read during rendering; the
 * height and width fields stay 0 until a render reads the background. main repeats the same layout
 * with fixed local inputs and writes the result to a file.
 */
package com.business.template.image.hb;

import com.business.template.SAIC_ID;
import com.business.template.TemplateHelper;
import com.business.template.image.TemplateImage;
import com.business.template.image.zj.TemplateImageUtil;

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

//总局Image-I 外国企业登记证
public class TemplateImage_I implements TemplateImage {
	
    /**
     * Values keyed by SAIC_ID constants; set by either init overload and read only inside
     * getImageData.
     */
    private Map<String, String> idAndValueMap;            
    /**
     * Stays 0 until getImageData has read the background, then holds its pixel size, which
     * getHeight and getWidth report.
     */
    private int height=0;
    private int width=0;
    private String ewm;
    
	@Override
	public String getStyle() {
		// No style is supplied; callers always get an empty string.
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
		// Only the reference is kept; the map is read at render time, so entries changed before
		// getImageData are the ones drawn.
		this.idAndValueMap=idAndValueMap;
	}

	@Override
	public void init(Map<String, String> idAndValueMap, String ewm) {
		this.idAndValueMap=idAndValueMap;
		this.ewm=ewm;
	}
	
	
	@Override
	public String getImageData() {
		// Prints a label to standard output on every call.
		System.out.println("总局Image-I-外国企业登记证");
		
		// Any exception in this block is printed and the method returns null, so a missing
		// resource, a missing map or a malformed date all reach the caller as null.
		try {
			// The font URLs are converted to file paths. This works only while the fonts are plain
			// files on disk, not entries inside a jar. A missing resource gives a null URL and
			// ends in the outer catch.
			URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
			String hdFilePath=new File(hdFile.toURI()).getPath();
			URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
			String stFilePath=new File(stFile.toURI()).getPath(); 
			TemplateImageUtil  templateImageUtil=new TemplateImageUtil();
			// The hd font is loaded only for its effect inside TemplateImageUtil; every string
			// here is drawn with the returned st font at 20 or 30 points.
			templateImageUtil.loadFontHd(hdFilePath);
			Font   st=templateImageUtil.loadFontSt(stFilePath);
			/*****************背景图片******************/
			Map<String, String> companyInfos = idAndValueMap;
			//加载背景
			URL  dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/wgqydjz.jpg");
			String backgroundpict=dataFile.getPath();
			// Read straight from the URL, unlike the fonts; the drawing below changes this image
			// in place, and its size is copied into the fields.
			BufferedImage img=ImageIO.read(dataFile);
			height = img.getHeight();
			width = img.getWidth();
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			//所有信息
			//企业名称
			String mcValue      = companyInfos.get(SAIC_ID.SAIC_MC);
			//注册住所
			String zsValue      = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			//法定代表人
			String fddbrValue   = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			//营业期限自
			String yyqxVAlue    = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
			//营业期限至
			String qxzValue     = companyInfos.get(SAIC_ID.SAIC_QXZ);
			//业务范围
			String jyfwValue    = companyInfos.get(SAIC_ID.SAIC_YWFW);
			//判断是否为空，如果为空则去经营范围
			if (StringUtils.isEmpty(jyfwValue)) {
				// Business scope falls back to the operating scope key when the first key is
				// absent or empty.
				jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			}
			
			//登记机关名称
			String djjgValue  = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			//登记日期
			String djrqValue  = companyInfos.get(SAIC_ID.SAIC_DJRQ);
			//统一社会信用代码
			String tyshxydaValue  = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			//外国企业名称
			String wgqymc= TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSMC));
			//外国企业地址
			String wgqyzz = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSDZ));
			
			// 统一社会信用代码
			g.setFont(st.deriveFont(30f));
			// The credit code sits alone on the left. The right column starts at x 1470 with rows
			// 130 pixels apart, from y 250 to 900: name, legal representative, scope, address,
			// foreign name and foreign address.
			g.drawString(tyshxydaValue, 400, 930);
			String qymc = mcValue;
			// The helpers receive the base font st and an anchor point rather than a ready string
			// position, so wrapping of long names, scopes and addresses is left to
			// TemplateImageUtil.
			TemplateImageUtil.writeMc(g, qymc, st, 1470, 250);
			
			// 法定代表人
			g.setFont(st.deriveFont(30f));
			g.drawString(fddbrValue, 1470, 380);
			
			// 业务范围
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 1470, 510);

			// 住所
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeDz(g, zsValue, st, 1470, 640);
			//外国企业名称
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeMc(g, wgqymc, st, 1470, 770);
			
			//外国企业地址
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeDz(g, wgqyzz, st, 1470, 900);
			
			//营业期限自
			if(TemplateImageUtil.getStringNumAndWordCount(yyqxVAlue)<1){
				g.setFont(st.deriveFont(20f));
				g.drawString(yyqxVAlue, 1410,1035);
				//营业期限至
				g.setFont(st.deriveFont(20f));
				g.drawString(qxzValue, 1675,1035);
			}else{
				g.setFont(st.deriveFont(30f));
				g.drawString(yyqxVAlue, 1410,1035);
				
				//营业期限至
				g.setFont(st.deriveFont(30f));
				g.drawString(qxzValue, 1675,1035);
			}
			
			// ImageConfig turns the authority name into a seal file path, so each authority is
			// stamped with its own image.
			ImageConfig imageConfig = new ImageConfig();
			//印章
			BufferedImage imgyc=ImageIO.read(new File(imageConfig.getImageUrl(djjgValue)));
			// This local width shadows the field, so the field keeps the background width.
			float width = 290;
			float imgW  = imgyc.getWidth();
			float imgH  = imgyc.getHeight();
			// Scales the seal to 290 pixels wide and keeps its aspect ratio: imgW times bsw is 290
			// and imgH times bsh is higth. For example, a 580 by 400 seal is drawn as 290 by 200
			// with its corner at 1600, 1130.
			float higth = (imgH/imgW)*width;
			float bsh   = higth/imgyc.getHeight();
			float bsw   = width/imgyc.getWidth();
			g.drawImage(imgyc, 1600, 1130, (int)(imgyc.getWidth()*bsw), (int)(imgyc.getHeight()*bsh), null);
			
			
			// 登记
			g.setFont(st.deriveFont(30f));
			g.setColor(Color.BLACK);
			
			// Strips all whitespace so the splits below see only the date characters; the \s pass
			// alone would also remove the carriage returns and newlines.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			String day = "";
			// For 2016年3月10日 the splits give 2016 and 3月10日, then 3 and 10日, and the day becomes
			// 10. A date lacking 年 or 月 leaves too few parts, and the index throws into the outer
			// catch.
			String[] djrqStrings = djrqValue.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			
			//日动态处理
			day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			
			// The 20 point font chosen here stays set for the year, month and day alike.
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1&&day.length()>2){
				g.setFont(st.deriveFont(20f));
			}
			
			//年
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2){
				if(day.length()>2){
					g.drawString(djrqStrings[0],1570, 1370);
				}else{
					g.drawString(djrqStrings[0],1540, 1370);
				}
			}else{
				g.drawString(djrqStrings[0],1590, 1370);
			}

			//月
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0])<1){
				if(djrqStrings1[0].length()==2){
					if(day.length()>2){
						g.drawString(djrqStrings1[0],1710, 1370);
					}else{
						g.drawString(djrqStrings1[0],1700, 1370);
					}
				}else{
					g.drawString(djrqStrings1[0],1720, 1370);
				}
			}else{
				g.drawString(djrqStrings1[0],1720, 1370);
			}

			//日
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1){
				if(day.length()>2){
					g.drawString(day,1790, 1370);
				}else if(day.length()==2){
					g.drawString(day,1790, 1370);
				}else{
					g.drawString(day,1810, 1370);
				}
			}else{
				g.drawString(day,1810, 1370);
			}

			// The graphics context is released before encoding, so all drawing has to be finished
			// by this point.
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] backImg = null;
			try {
				ImageIO.write(img, "JPEG", baos);
				backImg = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The byte stream is flushed and closed in finally even when writing the JPEG
				// fails.
				baos.flush();
				baos.close();
			}
			// BASE64编码
			BASE64Encoder encoder = new BASE64Encoder();  
			// The Base64 text of the JPEG bytes is the method's only non-null result.
			return encoder.encode(backImg);  
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return  null;
		
	}
	
	/**
	 * Draws the same layout onto a background read from a local file. The data comes from
	 * TemplateHelper parsing a fixed encoded string, and the seal from a fixed path. The JPEG is
	 * saved to disk instead of being returned.
	 */
	public static void main(String[] args) {
		String        backgroundpict="G:\\pdf\\wgqydjz.jpg";
		System.out.println("总局Image-I");
		try {
			TemplateImageUtil  templateImageUtil=new TemplateImageUtil();
			Font   st=templateImageUtil.loadFontSt("g:/c/simsun.ttc");
			/*****************背景图片******************/
			BufferedImage img=ImageIO.read(new File(backgroundpict));
			Graphics2D g = img.createGraphics();
			//写入文字
			g.setColor(Color.BLACK);
			String comInfo = "MIID4DCCA4egAwIBAgIVNQAAkTUAAKOaJypQpABaMgpJABACMAoGCCqBHM9VAYN1MCkxJzAlBgNVBAoMHuemj+W7uuecgeW3peWVhuihjOaUv+euoeeQhuWxgDAeFw0xNjAzMDkwODAxMDlaFw02NjAxMDkwODAxMDlaMCkxJzAlBgNVBAoMHummmea4r+aWh+axh+aKpeemj+W7uuWKnuS6i+WkhDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABMlrDYUDl8ghL1hci/0mENHe2NsjeESisMP83X83mO8YXhlpnNsbNlS9Q3rrOYBrSWmjHShxo1D2xprnclLyQLqjggKKMIIChjAbBgUGA4gQDQQSOTEzNTAwMDBNQTJYTjA1RjBXMBgGBQYDiBARBA8zNTAwMDA1MDAwMDA3NzcwJwYFBgOIEBIEHummmea4r+aWh+axh+aKpeemj+W7uuWKnuS6i+WkhDASBgUGA4gQFAQJ5p2O5ZCR6ZizMDYGBQYDiBAdBC3npo/lt57luILljY7mnpfot68xMznlj7flsY/kuJzlpKfljqbnrKzljYHlsYIwGgYFBgOIECMEETE5OTTlubQwNeaciDE55pelMBoGBQYDiBAmBBEyMDEy5bm0MTDmnIgyNuaXpTBdBgUGA4gQKARU6LSf6LSj5b2T5Zyw55qE57uE57uH56i/5Lu277yM5o6l5rS96K+l5oql55qE6Ieq6Lqr5bm/5ZGK44CB6IGU57uc5ZKM5ZKo6K+i5Lia5Yqh44CCMCcGBQYDiBAqBB7npo/lu7rnnIHlt6XllYbooYzmlL/nrqHnkIblsYAwGgYFBgOIECsEETIwMTblubQwM+aciDEw5pelMCcGBQYDiBAtBB7npo/lu7rnnIHlt6XllYbooYzmlL/nrqHnkIblsYAwDQYFBgOIEC4EBFYxLjAwMwYFBgOIEC8EKjM1MDAwMDkxMzUwMDAwYTM5YTI3MmE1MGE0MDA1YTMyMGE0OTAwMTAwMjAKBgUGA4gQWgQBSTALBgUGA4gQWwQCMjIwDwYFBgOIEF0EBjM1MDAwMDAkBgUGA4gQMQQb6aaZ5riv5paH5rGH5oql5pyJ6ZmQ5YWs5Y+4MD8GBQYDiBAyBDYyMUYtNC9GIEhJTkcgV0FJIElORCBDVFJUIFRJTiBXQU4gUFJBWUEgUkQgQUJFUkRFRU4gSEswCgYIKoEcz1UBg3UDRwAwRAIgcvP/ToKkCVKFWJ6wtB8F8TlijIrkYWFUSWf4rn7OD8ECICw1iLJMQG7tucQBo+VQMMZ7f9kuJkj2vXHdY1hFjmNq";
			// TemplateHelper turns the encoded string into the same SAIC_ID keyed map that init
			// receives in normal use.
			Map<String, String> companyInfos = new TemplateHelper(comInfo).getIdAndValueMap();
			//加载背景
			Thread.currentThread().getContextClassLoader().getResource("resources/imag/wgqydjz.jpg");
			g.setColor(Color.BLACK);
			//所有信息
			//企业名称
			String mcValue      = companyInfos.get(SAIC_ID.SAIC_MC);
			//注册住所
			String zsValue      = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZS));
			//法定代表人
			String fddbrValue   = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_FDDBR));
			//营业期限自
			String yyqxVAlue    = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_YYQX));
			//营业期限至
			String qxzValue     = companyInfos.get(SAIC_ID.SAIC_QXZ);
			//业务范围
			String jyfwValue    = companyInfos.get(SAIC_ID.SAIC_YWFW);
			//判断是否为空，如果为空则去经营范围
			if (StringUtils.isEmpty(jyfwValue)) {
				jyfwValue = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));
			}
			//登记机关名称
			TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
			//登记日期
			String djrqValue  = companyInfos.get(SAIC_ID.SAIC_DJRQ);
			//统一社会信用代码
			String tyshxydaValue  = companyInfos.get(SAIC_ID.SAIC_TYSHXYDM);
			//外国企业名称
			String wgqymc= TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSMC));
			//外国企业地址
			String wgqyzz = TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_MGSDZ));
			// 统一社会信用代码
			g.setFont(st.deriveFont(30f));
			g.drawString(tyshxydaValue, 400, 930);
			String qymc = mcValue;
			TemplateImageUtil.writeMc(g, qymc, st, 1470, 250);
			// 法定代表人
			g.setFont(st.deriveFont(30f));
			g.drawString(fddbrValue, 1470, 380);
			
			// 业务范围
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeJyfw(g, jyfwValue, st, 1470, 510);
			// 住所
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeDz(g, zsValue, st, 1470, 640);
			//外国企业名称
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeMc(g, wgqymc, st, 1470, 770);
			//外国企业地址
			g.setFont(st.deriveFont(30f));
			TemplateImageUtil.writeDz(g, wgqyzz, st, 1470, 900);
			//营业期限自
			if(TemplateImageUtil.getStringNumAndWordCount(yyqxVAlue)<1){
				g.setFont(st.deriveFont(20f));
				g.drawString(yyqxVAlue, 1410,1035);
				//营业期限至
				g.setFont(st.deriveFont(20f));
				g.drawString(qxzValue, 1675,1035);
			}else{
				g.setFont(st.deriveFont(30f));
				g.drawString(yyqxVAlue, 1410,1035);
				
				//营业期限至
				g.setFont(st.deriveFont(30f));
				g.drawString(qxzValue, 1675,1035);
			}
			//印章
			String imagePath = "G:\\湖北工商\\猇亭局.gif";
			
			BufferedImage imgyc=ImageIO.read(new File(imagePath));
			float width = 290;
			float imgW  = imgyc.getWidth();
			float imgH  = imgyc.getHeight();
			float higth = (imgH/imgW)*width;
			float bsh   = higth/imgyc.getHeight();
			float bsw   = width/imgyc.getWidth();
			g.drawImage(imgyc, 1600, 1130, (int)(imgyc.getWidth()*bsw), (int)(imgyc.getHeight()*bsh), null);
			
			// 登记
			g.setFont(st.deriveFont(30f));
			g.setColor(Color.BLACK);
			
			// Date cleanup, splitting and x positions are identical to getImageData, so any layout
			// change has to be made in both places.
			djrqValue = djrqValue.replaceAll("\\r", "");
			djrqValue = djrqValue.replaceAll("\\n", "");
			djrqValue = djrqValue.replaceAll("\\s", "");
			String day = "";
			String[] djrqStrings = djrqValue.split("年");
			String[] djrqStrings1 = djrqStrings[1].split("月");
			
			//日动态处理
			day = djrqStrings1[1];
			day = day.replaceAll("\\日", "");
			
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1&&day.length()>2){
				g.setFont(st.deriveFont(20f));
			}
			
			//年
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings[0])<2){
				if(day.length()>2){
					g.drawString(djrqStrings[0],1570, 1370);
				}else{
					g.drawString(djrqStrings[0],1540, 1370);
				}
			}else{
				g.drawString(djrqStrings[0],1590, 1370);
			}

			//月
			if(TemplateImageUtil.getStringNumAndWordCount(djrqStrings1[0])<1){
				if(djrqStrings1[0].length()==2){
					if(day.length()>2){
						g.drawString(djrqStrings1[0],1710, 1370);
					}else{
						g.drawString(djrqStrings1[0],1700, 1370);
					}
				}else{
					g.drawString(djrqStrings1[0],1720, 1370);
				}
			}else{
				g.drawString(djrqStrings1[0],1720, 1370);
			}

			//日
			if(TemplateImageUtil.getStringNumAndWordCount(day)<1){
				if(day.length()>2){
					g.drawString(day,1790, 1370);
				}else if(day.length()==2){
					g.drawString(day,1790, 1370);
				}else{
					g.drawString(day,1810, 1370);
				}
			}else{
				g.drawString(day,1810, 1370);
			}

			g.dispose();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "JPEG", baos);
			byte[] backImg = baos.toByteArray();
			// Writes the rendered JPEG bytes to a local file.
			FileCopyUtils.copy(backImg, new File("g:/pdf/djz-test.jpg"));
			// BASE64编码
			BASE64Encoder encoder = new BASE64Encoder();
			encoder.encode(backImg);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
