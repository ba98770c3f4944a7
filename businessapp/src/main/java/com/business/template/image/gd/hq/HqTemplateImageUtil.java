/*
 * Draws text fields onto a Graphics2D: a name, an address and a long business-scope text. Each
 * method picks a font size from the text length and cuts the text into rows with a fixed character
 * count. Full rows go through writeLab, which spreads the characters evenly from xbegin to an xend
 * 980 px to the right. A shorter final row is drawn left-aligned with drawString. loadFont builds
 * the base font from a TrueType file, the other methods derive sizes from it, and any font a
 * method sets stays on the Graphics2D afterwards.
 */
package com.business.template.image.gd.hq;

import com.business.template.image.zj.TemplateImageUtil;

import java.awt.Font;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.lang.StringUtils;

public class HqTemplateImageUtil {
	
	/**
	 * Reads a TrueType font from the given path and closes the stream whether or not parsing
	 * succeeds. If the file is missing or not a valid font, it prints the stack trace and returns
	 * null, so callers must check for null before deriving sizes.
	 */
	public static Font loadFont(String fontFileName)
	   {
	      try
	      {
	    	  File file = new File(fontFileName);
	    	  FileInputStream  ais = new FileInputStream(file);
	          Font dynamicFont;
	          try
	          {
	              dynamicFont = Font.createFont(Font.TRUETYPE_FONT,ais);
	          }
	          finally
	          {
	              ais.close();
	          }
	          dynamicFont = dynamicFont.deriveFont(4);
	          return dynamicFont;
	      }
	      catch (Exception e)
	      {
	          e.printStackTrace();
	          return null;
	      }
	   } 
	
	/**
	 * Returns a single space for null or empty input and the value unchanged otherwise, so callers
	 * always get a non-empty string. A whitespace-only string is returned as it is.
	 */
	public static String getValue(String value){
		if(StringUtils.isEmpty(value)){
			value = " ";
		}
		return value;
	}	
	
	public static void writeMcNew(Graphics2D g,   String mc,Font st,int xbegin,int y){
	  		String qymc = mc;
	  		// Characters counted by the helper weigh half, rounded up, in the effective length:
	  		// mc.length() - zm + zm/2 + zm%2. For example, 30 characters of which 7 are counted
	  		// gives 30-7+3+1 = 27.
	  		int zmLength = TemplateImageUtil.getStringNumAndWordCount(mc);
	  		int length = mc.length()-zmLength+zmLength/2+zmLength%2;
				
				// Fewer than 21 raw characters are drawn on one line with whatever font g already
				// holds. The width test below uses the weighted length instead.
				if(qymc.length()<21){
					g.drawString(qymc, xbegin, y);
				}else{
					//固定行数
					if(length<41){
						// Up to 40 weighted characters: 30pt font, lines from getLineWord with 19
						// per line, 30 px apart.
						g.setFont(st.deriveFont(30f));
						int tempi = 0;
						String[] lines = TemplateImageUtil.getLineWord(mc,19);
						for (String lineValue : lines) {
							// An empty line still advances tempi, so the rows after it keep their
							// vertical slot and a gap is left.
							if(StringUtils.isEmpty(lineValue)){
								tempi++;
								continue;
							}else{
						    	g.drawString(lineValue, xbegin,30 * tempi + y);
						    	tempi++;
							}
						}
					}else{
						// Longer names drop to 21pt with 27 per line, 25 px apart.
						g.setFont(st.deriveFont(21f));
						int tempi = 0;
						String[] lines = TemplateImageUtil.getLineWord(mc,27);
						for (String lineValue : lines) {
							if(StringUtils.isEmpty(lineValue)){
								tempi++;
								continue;
							}else{
						    	g.drawString(lineValue, xbegin,25 * tempi + y);
						    	tempi++;
							}
						}
					}
				}
	  }
	
	
	//注册名称
	
	public static void writeMc(Graphics2D g,   String mc,Font st,int xbegin,int y){
		
	  	// Names up to 16 characters go on one line in the current font. Longer ones are cut into
	  	// 16-character rows 60 px apart, with full rows justified across 980 px and the remainder
	  	// left-aligned. For 40 characters: 0-15 at y, 16-31 at y+60, 32-39 at y+120.
	  	int xend = xbegin+980;
  		String qymc = mc;
			
			
			
			if(qymc.length()<17){
				
				g.drawString(qymc, xbegin, y);
				
			}else{
				int numlen = 16 ;
				// The loop runs length/16 + 1 times, so when the length is an exact multiple of 16
				// the last pass takes an empty substring from the end.
				int jycslen = qymc.length()/numlen;
				
				for(int i = 0;i<=jycslen;i++){
					int max = numlen+i*numlen;
					if(max>qymc.length()){
						g.drawString(qymc.substring(i*numlen + 0,qymc.length()), xbegin, i*60+y);
					}else{
						writeLab(g, qymc.substring(i*numlen + 0,max), xbegin, xend, y + i*60,60);
					}
				}
			}
	  }
	//经营地址
	public static void writeDz(Graphics2D g,   String dz,Font st,int xbegin,int y){
		  	
		  	// Three tiers by length: up to 16 characters on one 60pt line; 17 to 32 in
		  	// 16-character 60pt rows 60 px apart; longer in 23-character 42pt rows starting 20 px
		  	// higher and 50 px apart.
		  	int xend = xbegin+980;
		  	
    		String jycString = dz;
				if(jycString.length()<17){
					
					g.setFont(st.deriveFont(60f));
					
					g.drawString(jycString, xbegin, y);
					
				}else if(jycString.length()<=32&&jycString.length()>16){
					
					g.setFont(st.deriveFont(60f));
					
					int numlen = 16 ;
					int jycslen = jycString.length()/numlen;
					
					for(int i = 0;i<=jycslen;i++){
						int max = numlen+i*numlen;
						if(max>jycString.length()){
							
							g.drawString(jycString.substring(i*numlen + 0,jycString.length()), xbegin, i*60+y);
						}else{
							writeLab(g, jycString.substring(i*numlen + 0,max), xbegin, xend, y + i*60,60);
						}
					}
				}else{
					// A 50-character address gives 50/23 = 2, so passes 0 to 2 draw at y-20, y+30
					// and y+80. The last pass holds characters 46-49 left-aligned.
					int numlen = 23 ;
					int jycslen = jycString.length()/numlen;
					g.setFont(st.deriveFont(42f));
					
					for(int i = 0;i<=jycslen;i++){
						int max = numlen+i*numlen;
						if(max>jycString.length()){
							
							g.drawString(jycString.substring(i*numlen + 0,jycString.length()), xbegin, y-20+i*50);
						}else{
							writeLab(g, jycString.substring(i*numlen + 0,max), xbegin, xend, y-20 + i*50,42);
						}
					}
				}
	  }
	
	
	//经营范围
	public static void writeJyfw(Graphics2D g,   String jyfw,Font st,int xbegin,int y){
		// The text is split at the last full-width opening parenthesis. The part before it and the
		// bracketed tail from it onward are laid out separately, and the tail starts on a fresh
		// row below the main text.
		int index = jyfw.lastIndexOf("（");
		if(index!=-1){
			String realjyfw = jyfw.substring(0, index);
			String jyfwGs = jyfw.substring(index);
			int xend = xbegin+980;
			// The tier is chosen by the whole text length, tail included. Below 100, 200, 351,
			// 700, 1100 and beyond, rows hold 16/23/29/40/55/70 characters at 60/42/36/24/18/12 pt
			// with 60/50/42/30/24/18 px line steps.
			if(jyfw.length()<100){
				int numlen = 16 ;
				int jyfwlen = realjyfw.length()/numlen;
				// The row count is rounded up, so a 32-character main part makes exactly 2 rows
				// and the loop never reaches an empty slice.
				if((realjyfw.length()%numlen)!=0){
					jyfwlen+=1;
				}
				g.setFont(st.deriveFont(60f));
				
				for(int i = 0;i<jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>realjyfw.length()){
						
						g.drawString(realjyfw.substring(i*numlen + 0,realjyfw.length()), xbegin, i*60+y);
					}else{
						writeLab(g, realjyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*60,60);
					}
				}
				// The tail's offset jyfwlen*60 equals the height of the main rows, so it begins on
				// the row right after them.
				int jyfwgslen = jyfwGs.length()/numlen;
				for(int i = 0;i<=jyfwgslen;i++){
					int max = numlen+i*numlen;
					if(max>jyfwGs.length()){
						g.drawString(jyfwGs.substring(i*numlen + 0,jyfwGs.length()), xbegin, i*60+y+jyfwlen*60);
					}else{
						writeLab(g, jyfwGs.substring(i*numlen + 0,max), xbegin, xend, i*60 + y+jyfwlen*60,60);
					}
				}
			}else if(jyfw.length()<200){
				int numlen = 23 ;
				int jyfwlen = realjyfw.length()/numlen;
				if((realjyfw.length()%numlen)!=0){
					jyfwlen+=1;
				}
				g.setFont(st.deriveFont(42f));
				
				for(int i = 0;i<jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>realjyfw.length()){
						g.drawString(realjyfw.substring(i*numlen + 0,realjyfw.length()), xbegin, i*50+y);
					}else{
						writeLab(g, realjyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*50,42);
					}
				}
				// Example: 150 characters with the parenthesis at index 130 fall in this tier. The
				// main part takes 5 + 1 = 6 rows, and the 20-character tail fits in one pass,
				// drawn left-aligned at y+300.
				int jyfwgslen = jyfwGs.length()/numlen;
				for(int i = 0;i<=jyfwgslen;i++){
					int max = numlen+i*numlen;
					if(max>jyfwGs.length()){
						g.drawString(jyfwGs.substring(i*numlen + 0,jyfwGs.length()), xbegin, i*50+y+jyfwlen*50);
					}else{
						writeLab(g, jyfwGs.substring(i*numlen + 0,max), xbegin, xend, i*50 + y+jyfwlen*50,42);
					}
				}
			}else if(jyfw.length()<351){
				int numlen = 29 ;
				int jyfwlen = realjyfw.length()/numlen;
				if((realjyfw.length()%numlen)!=0){
					jyfwlen+=1;
				}
				g.setFont(st.deriveFont(36f));
				
				for(int i = 0;i<jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>realjyfw.length()){
						
						g.drawString(realjyfw.substring(i*numlen + 0,realjyfw.length()), xbegin, i*42+y);
					}else{
						writeLab(g, realjyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*42,36);
					}
				}
				int jyfwgslen = jyfwGs.length()/numlen;
				for(int i = 0;i<=jyfwgslen;i++){
					int max = numlen+i*numlen;
					if(max>jyfwGs.length()){
						g.drawString(jyfwGs.substring(i*numlen + 0,jyfwGs.length()), xbegin, i*42+y+jyfwlen*42);
					}else{
						writeLab(g, jyfwGs.substring(i*numlen + 0,max), xbegin, xend, i*42 + y+jyfwlen*42,36);
					}
				}
				
			}else if(jyfw.length()<700){
				int numlen = 40 ;
				int jyfwlen = realjyfw.length()/numlen;
				if((realjyfw.length()%numlen)!=0){
					jyfwlen+=1;
				}
				g.setFont(st.deriveFont(24f));
				for(int i = 0;i<jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>realjyfw.length()){
						
						g.drawString(realjyfw.substring(i*numlen + 0,realjyfw.length()), xbegin, i*30+y);
						
					}else{
						writeLab(g, realjyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*30,24);
					}
				}
				int jyfwgslen = jyfwGs.length()/numlen;
				for(int i = 0;i<=jyfwgslen;i++){
					int max = numlen+i*numlen;
					if(max>jyfwGs.length()){
						g.drawString(jyfwGs.substring(i*numlen + 0,jyfwGs.length()), xbegin, i*30+y+jyfwlen*30);
					}else{
						writeLab(g, jyfwGs.substring(i*numlen + 0,max), xbegin, xend, i*30 + y+jyfwlen*30,24);
					}
				}
				
			}else if(jyfw.length()<1100){
				int numlen = 55 ;
				int jyfwlen = realjyfw.length()/numlen;
				if((realjyfw.length()%numlen)!=0){
					jyfwlen+=1;
				}
				g.setFont(st.deriveFont(18f));
				for(int i = 0;i<jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>realjyfw.length()){
						g.drawString(realjyfw.substring(i*numlen + 0,realjyfw.length()), xbegin, i*24+y);
					}else{
						writeLab(g, realjyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*24,18);
					}
				}
				int jyfwgslen = jyfwGs.length()/numlen;
				for(int i = 0;i<=jyfwgslen;i++){
					int max = numlen+i*numlen;
					if(max>jyfwGs.length()){
						g.drawString(jyfwGs.substring(i*numlen + 0,jyfwGs.length()), xbegin, i*24+y+jyfwlen*24);
					}else{
						writeLab(g, jyfwGs.substring(i*numlen + 0,max), xbegin, xend, i*24 + y+jyfwlen*24,18);
					}
				}
			}else{
				
				int numlen = 70 ;
				int jyfwlen = realjyfw.length()/numlen;
				if((realjyfw.length()%numlen)!=0){
					jyfwlen+=1;
				}
				g.setFont(st.deriveFont(12f));
				
				for(int i = 0;i<jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>realjyfw.length()){
						g.drawString(realjyfw.substring(i*numlen + 0,realjyfw.length()), xbegin, i*18+y);
					}else{
						writeLab(g, realjyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*18,12);
					}
				}
				int jyfwgslen = jyfwGs.length()/numlen;
				for(int i = 0;i<=jyfwgslen;i++){
					int max = numlen+i*numlen;
					if(max>jyfwGs.length()){
						g.drawString(jyfwGs.substring(i*numlen + 0,jyfwGs.length()), xbegin, i*18+y+jyfwlen*18);
					}else{
						writeLab(g, jyfwGs.substring(i*numlen + 0,max), xbegin, xend, i*18 + y+jyfwlen*18,12);
					}
				}
			}
		}else{
			// Without a full-width parenthesis, the whole text uses the same tiers but with a
			// length/numlen + 1 loop. A length that is an exact multiple of the row size therefore
			// ends with an empty final slice.
			int xend = xbegin+980;
			if(jyfw.length()<100){
				int numlen = 16 ;
				int jyfwlen = jyfw.length()/numlen;
				g.setFont(st.deriveFont(60f));
				
				for(int i = 0;i<=jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>jyfw.length()){
						
						g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), xbegin, i*60+y);
					}else{
						writeLab(g, jyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*60,60);
					}
				}
			}else if(jyfw.length()<200){
				int numlen = 23 ;
				int jyfwlen = jyfw.length()/numlen;
				g.setFont(st.deriveFont(42f));
				for(int i = 0;i<=jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>jyfw.length()){
						g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), xbegin, i*50+y);
					}else{
						writeLab(g, jyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*50,42);
					}
				}
			}else if(jyfw.length()<351){
				int numlen = 29 ;
				int jyfwlen = jyfw.length()/numlen;
				g.setFont(st.deriveFont(36f));
				for(int i = 0;i<=jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>jyfw.length()){
						
						g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), xbegin, i*42+y);
						
					}else{
						writeLab(g, jyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*42,36);
					}
				}
			}else if(jyfw.length()<700){
				int numlen = 40 ;
				int jyfwlen = jyfw.length()/numlen;
				g.setFont(st.deriveFont(24f));
				for(int i = 0;i<=jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>jyfw.length()){
						
						g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), xbegin, i*30+y);
						
					}else{
						writeLab(g, jyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*30,24);
					}
				}
			}else if(jyfw.length()<1100){
				int numlen = 55 ;
				int jyfwlen = jyfw.length()/numlen;
				g.setFont(st.deriveFont(18f));
				for(int i = 0;i<=jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>jyfw.length()){
						g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), xbegin, i*24+y);
					}else{
						writeLab(g, jyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*24,18);
					}
				}
			}else{
				
				int numlen = 70 ;
				int jyfwlen = jyfw.length()/numlen;
				g.setFont(st.deriveFont(12f));
				
				for(int i = 0;i<=jyfwlen;i++){
					int max = numlen+i*numlen;
					if(max>jyfw.length()){
						g.drawString(jyfw.substring(i*numlen + 0,jyfw.length()), xbegin, i*18+y);
					}else{
						writeLab(g, jyfw.substring(i*numlen + 0,max), xbegin, xend, y + i*18,12);
					}
				}
			}
		}
	}
	
	
	/**
	 * 
	 * labName 写的文本
	 * xbegin 文本起始x
	 * xend  文本结束x
	 * y 文本y坐标
	 * fontSize 字的大小
	 */
	public static void writeLab(Graphics2D g,String labName,int xbegin,int xend,int y,int fontSize){
		// Treats each character as fontSize px wide. The width left after n characters is split
		// into n-1 equal gaps bk. The first character sits at xbegin, the last at xend-fontSize,
		// and character i at xbegin + i*(fontSize+bk). For 16 characters at 60 over 980 px, bk =
		// 20/15 ≈ 1.33 and character 5 lands at xbegin+306.7.
		int allsize = xend-xbegin;
		
		float size = allsize-labName.length()*fontSize;
		// Because size is a float, one character divides by zero to infinity without throwing; bk
		// goes unused since only the first branch runs. An empty label draws nothing. When the
		// characters are wider than the span, bk is negative and they overlap.
		float bk =	size/(labName.length()-1);
		for(int i=0;i<labName.length();i++){
			
			if(i==0){
				g.drawString(labName.substring(i, i+1), xbegin, y);
			}else if(i==labName.length()-1){
				g.drawString(labName.substring(i, i+1),(xend-fontSize),y);
			}else{
				g.drawString(labName.substring(i, i+1), i*fontSize+xbegin+i*(bk),y);
			}
			
		}
	}


}
