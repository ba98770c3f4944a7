/*
 * Static helpers that draw variable-length text fields onto a Graphics2D image, load TrueType
 * fonts, and decode a Base64 ASN.1 list of OID/value pairs into a map. The text writers share one
 * width measure: full-width characters count as one unit, and digits, ASCII letters and the marks
 * ( ) ; , count as half a unit, rounded up. Each writer turns that measure into a size tier, sets
 * a font derived from the Font it is given, wraps the text with getLineWord or getLineWordJyfw,
 * and draws the lines at a fixed step. The font loaders cache their base font in static fields, so
 * the first file name passed to each loader decides the font for the life of the class. The
 * writers leave their last font set on g, so a caller must set the font again before drawing other
 * text.
 */
package com.business.template.image.zj;

import java.awt.Font;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import sun.misc.BASE64Decoder;

/**
 * 批文工具群
 */
public class TemplateImageUtil {
	/**
	 * Base font for the heading loader, created once by loadFontHd and shared by all instances;
	 * stays null until that load succeeds.
	 */
	static Font hdFont=null;
	/**
	 * Base font for the field loader, created once by loadFontSt and shared like hdFont.
	 */
	static Font stFont=null;

	
	
	/**
	 * 设置单据上的字段的字体
	 * @return
	 */
	public  Font loadFontSt(String fontFileName) {
		// Returns null when the file cannot be read or parsed as TrueType. Once stFont is set,
		// later calls ignore fontFileName.
		Font font;
		try {
			if (stFont==null) {
				File file = new File(fontFileName);
				FileInputStream aixing = new FileInputStream(file);
				try {
					stFont = Font.createFont(Font.TRUETYPE_FONT, aixing);
				} finally {
					aixing.close();
				}
			}
			// The int overload of deriveFont sets the style, not the size, so the result keeps the
			// base size; callers derive sizes from it later.
			font = stFont.deriveFont(4);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return font;
	}

	
	
	/**
	 * 设置批文上标题的字体
	 * @param fontFileName
	 * @return
	 */
	public  Font loadFontHd(String fontFileName) {
		Font font;
		try {
			// Same caching as loadFontSt, but into hdFont; the two caches are independent, so
			// different files can be used for each.
			if (hdFont==null) {
				File file = new File(fontFileName);
				FileInputStream aixing = new FileInputStream(file);
				try {
					hdFont = Font.createFont(Font.TRUETYPE_FONT, aixing);
				} finally {
					aixing.close();
				}
			}
			font = hdFont.deriveFont(4);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return font;
	}
	
	
	
	
	/**
	 * 解析licence
	 * @param licenceEntity
	 *************************************************************************
	 *Subject ::= SEQUENCE { 
     *  type  AttributeType, 
     *      value OCTET STRING 
	 *} 
	 *************************************************************************
	 *
	 *AttributeType ::= OBJECT IDENTIFIER
	 */
	public static Map<String, String> licenceInfo(String licenceEntity){
		
		// Base64-decodes the input, parses the bytes as one ASN.1 sequence of two-element
		// sequences, and maps each OID's dotted string to its octets read as UTF-8.
		BASE64Decoder jdk_dcoder64 = new BASE64Decoder();
		Map<String, String> subjects = new HashMap<String, String>();;
		DEROctetString oidValue;
		DERObjectIdentifier oid;
		try {
		     DERSequence exEntity;
			// fromByteArray parses any ASN.1 object; the cast assumes the top level is a sequence,
			// and a different shape fails with ClassCastException, which the IOException handler
			// does not catch.
			DERSequence asn = (DERSequence) DERObjectIdentifier.fromByteArray(jdk_dcoder64
					.decodeBuffer(licenceEntity));
			Enumeration enumes = asn.getObjects();
			// Each element must be a sequence whose first item is an OID and whose second is an
			// OCTET STRING, or the casts below throw.
			while(enumes.hasMoreElements()){
				exEntity= (DERSequence) enumes.nextElement();
				oid= (DERObjectIdentifier) exEntity.getObjectAt(0);
				oidValue = (DEROctetString) exEntity.getObjectAt(1);
				// A repeated OID keeps only the value of its last occurrence, because put replaces
				// the earlier entry.
				subjects.put(oid.toString(),new String(oidValue.getOctets(),"utf-8"));
			}
			return subjects;
		} catch (IOException e) {
			e.printStackTrace();
			// Bad Base64 or malformed DER ends up here, so callers get null, not an empty map.
			return null;
		}
		
	}
	
	 /**
	   * 得到数字、字母及半角符号的个数
	   *
	   * @param str   String
	   * @return int
	   */
	  public static int getStringNumAndWordCount(String str) {
	    // Counts the half-width characters that the width measure halves. For "AB(公司)" it returns
	    // 4: A, B and both parentheses. Full-width punctuation such as "，" is not counted, so it
	    // weighs a full unit.
	    int temp = 0;
	    for (int i = 0; i < str.length(); i++) {
	      char charAt = str.charAt(i);
	    	//如果是数字,那么算0.5个字
			if (charAt >= '0' && charAt <= '9') {
				temp++;
			} else if ((charAt >= 'a' && charAt <= 'z') || (charAt >= 'A' && charAt <= 'Z')) {
				temp++;//字母算0.5个字
			} else {
				if (charAt == '(' || charAt == ')' || charAt ==';' || charAt ==','  ) {
					temp++;//符号算0.5个字
				}
			}
	    }
	    return temp;
	  }
	  
	  
	  /**
	   * 获取传入对象的值，传入对象为null或空时，返回" "
	   * 
	   * @return
	   */
	 public static  String getValue(String value){
		  // Returns a single space, not an empty string, for null or "", so a drawn field always
		  // has a value.
		  return StringUtils.isEmpty(value) ? " " : value;
	  }
	  
	 
	 
	 /**
	  * 写企业名称
	  * @param g
	  * @param mc
	  * @param st
	  */
	  public static  void writeMc(Graphics2D g, String mc, Font st,int xbegin,int y) {
		    String qymc = mc;
		    // The weighted length halves the half-width count and rounds up: for "ABC公司", 5 - 3 +
		    // 1 + 1 = 4 units.
		    int zmLength = getStringNumAndWordCount(mc);
		    int length = mc.length() - zmLength + zmLength / 2 + zmLength % 2;
		    int i = xbegin + 490;
			// This first test uses the raw char count, not the weighted length. In this branch the
			// name is drawn in whatever font g already holds, because no font is set here.
			if (qymc.length() < 17) {
				g.drawString(qymc, xbegin, y);
			} else {
				// Tiers: under 32 units gives 30pt, 15 units per line and 30px steps; under 46
				// gives 21pt, 22 units and 25px; under 69 gives the same but starts 15px higher to
				// fit a third line; anything longer gives 16pt, 29 units and 20px, also 15px
				// higher.
				if (length < 32) {// 15*2
					g.setFont(st.deriveFont(30.0f));
					String[] lines = getLineWord(mc, 15);
					int tempi = 0;
					for (String lineValue : lines) {
						// getLineWord can return empty or null slots; they are skipped but tempi
						// still advances, so a skipped slot still takes up a row.
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 30 + y);
						tempi++;
					}
				} else if (length < 46) {// 22*2
					g.setFont(st.deriveFont(21.0f));
					String[] lines = getLineWord(mc, 22);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 25 + y);
						tempi++;
					}
				} else if (length < 69) {// 22*3
					g.setFont(st.deriveFont(21.0f));
					String[] lines = getLineWord(mc, 22);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 25 + y-15);
						tempi++;
					}

				} else {
					g.setFont(st.deriveFont(16.0f));
					String[] lines = getLineWord(mc, 29);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 20 + y-15);
						tempi++;
					}
				}
			}
			
	  }  
	  
	  /**
	   * 写地址
	   * @param g
	   * @param dz
	   * @param st
	   */
	  public static  void writeDz(Graphics2D g,String dz,Font st,int xbegin,int y){
			String jycString = dz;
			// Same tiers as writeMc, except the single-line case tests the weighted length and
			// sets 30pt itself. The computed length is also printed to standard output.
			int zmLength = getStringNumAndWordCount(dz);
			int length = dz.length() - zmLength + zmLength / 2 + zmLength % 2;
			System.out.println(length);
			if (length < 17) {
				g.setFont(st.deriveFont(30.0f));
				g.drawString(jycString, xbegin, y);
			} else {
				if (length < 32) {// 15*2
					g.setFont(st.deriveFont(30.0f));
					String[] lines = getLineWord(dz, 15);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 30 + y);
						tempi++;
					}
				} else if (length < 46) {// 22*2
					g.setFont(st.deriveFont(21.0f));
					String[] lines = getLineWord(dz, 22);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 25 + y);
						tempi++;
					}
				} else if (length < 69) {// 22*3
					g.setFont(st.deriveFont(21.0f));
					String[] lines = getLineWord(dz, 22);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 25 + y-15);
						tempi++;
					}

				} else {
					g.setFont(st.deriveFont(16.0f));
					String[] lines = getLineWord(dz, 29);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 20 + y-15);
						tempi++;
					}
				}
			}
	  }
	  
	  /**
	   * 写地址
	   * @param g
	   * @param dz
	   * @param st
	   */
	  public static  void writeDzWgqydjz(Graphics2D g,String dz,Font st,int xbegin,int y){
			String jycString = dz;
			// Draws exactly as writeDz, with the same tiers and offsets.
			int zmLength = getStringNumAndWordCount(dz);
			int length = dz.length() - zmLength + zmLength / 2 + zmLength % 2;
			System.out.println(length);
			if (length < 17) {
				g.setFont(st.deriveFont(30.0f));
				g.drawString(jycString, xbegin, y);
			} else {
				if (length < 32) {// 15*2
					g.setFont(st.deriveFont(30.0f));
					String[] lines = getLineWord(dz, 15);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 30 + y);
						tempi++;
					}
				} else if (length < 46) {// 22*2
					g.setFont(st.deriveFont(21.0f));
					String[] lines = getLineWord(dz, 22);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 25 + y);
						tempi++;
					}
				} else if (length < 69) {// 22*3
					g.setFont(st.deriveFont(21.0f));
					String[] lines = getLineWord(dz, 22);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 25 + y-15);
						tempi++;
					}

				} else {
					g.setFont(st.deriveFont(16.0f));
					String[] lines = getLineWord(dz, 29);
					int tempi = 0;
					for (String lineValue : lines) {
						if (StringUtils.isEmpty(lineValue)) {
							tempi++;
							continue;
						}
						g.drawString(lineValue, xbegin, tempi * 20 + y-15);
						tempi++;
					}
				}
			}
	  }
	  
	  
	  /**
	   * 写地址
	   * @param g
	   * @param dz
	   * @param st
	   */
	  public static  void writeDzDJZ(Graphics2D g,String dz,Font st,int xbegin,int y){
			String jycString = dz;
			int zmLength = getStringNumAndWordCount(dz);
			int length = dz.length() - zmLength + zmLength / 2 + zmLength % 2;
			System.out.println(length);
			// Uses one large 48pt size for every length: up to 22 units on one line, longer text
			// wrapped at 22 units per line with 50px between lines.
			if (length < 23) {
				g.setFont(st.deriveFont(48.0f));
				g.drawString(jycString, xbegin, y);
			} else {
				g.setFont(st.deriveFont(48.0f));
				String[] lines = getLineWord(dz, 22);
				int tempi = 0;
				for (String lineValue : lines) {
					if (StringUtils.isEmpty(lineValue)) {
						tempi++;
						continue;
					}
					g.drawString(lineValue, xbegin, tempi * 50 + y);
					tempi++;
				}
			}
	  }
	  
	  

	  
	  
	  /**
	   * 每wordCount个字分隔
	   *
	   * @param s  String
	   * @return String[]
	   */
	  public static String[] getLineWord(String s,int wordCount) {
	    //全角 半角
	    int zmLength = getStringNumAndWordCount(s);
	    // The array size is the weighted length divided by wordCount, rounded up. For example, 20
	    // full-width characters with wordCount 15 give 2 slots.
	    int length = s.length() - zmLength + zmLength / 2 + zmLength % 2;
	    int length1 = length / wordCount;//行
	    if (length % wordCount == 0) {//取得是整数还是小数
	      length1 = length1;
	    }
	    else {
	      length1 = length1 + 1;
	    }
	    // Each slot is filled with one wrapped line. Slots that are never filled stay null, and
	    // callers treat them like empty lines.
	    String[] lines = new String[length1];
	    int num = 0;
	    int full_length = 0;
	    String lineValue = "";
	    int line = 0;
	    for (int i = 0; i < s.length(); i++) {
	      // 记录埝每个字符
	      char a = s.charAt(i);
	      if (a >= '0' && a <= '9') {
	          num++;
	        } else if ((a >= 'a' && a <= 'z') || (a >= 'A' && a <= 'Z')) {
	          num++;
	        } else {
	        	  if (a == '(' || a == ')' || a ==';' || a ==','  ) {
	  				num++;//符号算0.5个字
	  			  }else{
		        	  full_length += 1;
	  			  }
	        }
	      // 半角字符算半个字
	      int l = num / 2 + full_length + num % 2;
	      lineValue += a;
	      // Reaching this point resets both counters, so width is measured again from zero for the
	      // next line.
	      if (l > wordCount) {
	        lines[line] = lineValue;
	        line++;
	        lineValue = "";
	        num = 0;
	        full_length = 0;
	      }
	      // The last character always stores the pending text. If it had just closed a line, an
	      // empty string goes into the next slot; in the "甲乙丙" case, slot 1 gets "".
	      if (i + 1 == s.length()) {
	        lines[line] = lineValue;
	        line++;
	        lineValue = "";
	        num = 0;
	        full_length = 0;
	      }
	    }
	    return lines;

	  }
	  
	  
	  /**
	   * 按换行拆分后每wordCount个字分隔
	   *
	   * @param str  String
	   * @return String[]
	   */
	  public static String[] getLineWordJyfw(String str,int wordCount) {
		// Each newline-separated paragraph is wrapped on its own, and the array size is the sum of
		// each paragraph's line count rounded up. An empty paragraph adds 0 lines, so blank lines
		// are dropped, and a "\r" before a newline stays in the text.
		String[] ss = str.split("\n");
		int length1=0;
		for (String s : ss) {
			int zmLength = getStringNumAndWordCount(s);
			int length = s.length() - zmLength + zmLength / 2 + zmLength % 2;
			int tempv=length / wordCount;//行
			if (length % wordCount == 0) {//取得是整数还是小数
				length1 = length1+tempv;
		    }
		    else {
		    	length1 = length1 + 1 + tempv;
		    }
		}
	   
	    String[] lines = new String[length1];
	    int num = 0;
	    int full_length = 0;
	    String lineValue = "";
	    int line = 0;
		// The counters carry no width across paragraphs, because the last character of each
		// paragraph stores its line and resets them.
		for (String s : ss) {
		    for (int i = 0; i < s.length(); i++) {
		      // 记录埝每个字符
		      char a = s.charAt(i);
		      if (a >= '0' && a <= '9') {
		          num++;
		        } else if ((a >= 'a' && a <= 'z') || (a >= 'A' && a <= 'Z')) {
		          num++;
		        } else {
		        	  if (a == '(' || a == ')' || a ==';' || a ==','  ) {
		  				num++;//符号算0.5个字
		  			  }else{
			        	  full_length += 1;
		  			  }
		        }
		      // 半角字符算半个字
		      int l = num / 2 + full_length + num % 2;
		      lineValue += a;
		      if (l > wordCount) {
		        lines[line] = lineValue;
		        line++;
		        lineValue = "";
		        num = 0;
		        full_length = 0;
		      }
		      if (i + 1 == s.length()) {
		        lines[line] = lineValue;
		        line++;
		        lineValue = "";
		        num = 0;
		        full_length = 0;
		      }
		    }  
	    }
	    return lines;

	  }
	  
	  
	  
	  
	  /**
	   * 签发日期
	   * @param g
	   * @param st
	   * @param djrqValue
	   */
	  public static  void writeDjrqZj(Graphics2D g,Font st,String djrqValue){
			
			// Sets 28pt for the date parts; a smaller size may replace it below for long day text.
			g.setFont(st.deriveFont(28.0f));
			String month; 
			String year; 
			String day;
			// All whitespace is removed first, so "年 12 月" and "年12月" parse the same way.
			String s = djrqValue.replaceAll("\\r", "").replaceAll("\\n","").replaceAll("\\s","");
			if(s.indexOf("年")>=0){
				String[] djrqStrings = s.split("年");
				year = djrqStrings[0];
				String[] djrqStrings1 = djrqStrings[1].split("月");
				month = djrqStrings1[0];
				day = djrqStrings1[1].replaceAll("\\日", "");
			}else if(s.indexOf("-")>=0){
				// Second accepted form: year-month-day joined by "-". Text without "年" or "-"
				// draws nothing, and g is left at 28pt.
				String[] djrqStrings = s.split("-");
				year = djrqStrings[0];
				month = djrqStrings[1];
				day = djrqStrings[2];
			}else{
				return;
			}
			
			
			
			// A day with no half-width characters and more than two characters, such as "二十二", is
			// drawn at 20pt so the longer text fits.
			if(getStringNumAndWordCount(day)<1 && day.length()>2){//三个字符的
				g.setFont(st.deriveFont(20.0f));
			}
		
			// The x position depends on how each part is written. A four-digit year has 4
			// half-width characters and is drawn at 770; a year with fewer than 2, as in Chinese
			// numerals, is drawn at 750 or 715.
			if(getStringNumAndWordCount(year)<2){
				if(day.length()==3){
					g.drawString(year,750,1525);
				}else{
					g.drawString(year,715,1525);
				}
					
			}else{
				g.drawString(year,770,1525);
			}
			// A two-character month with no half-width characters goes at 870 or 860, depending on
			// whether the day has three characters; a digit month goes at 875.
			if(getStringNumAndWordCount(month)<1){
				if(month.length()==2){
					if(day.length()==3){
						g.drawString(month,870,1525);
					}else{
						g.drawString(month,860,1525);
					}
				}else{
					g.drawString(month,875,1525);
				}
			}
			else{
				g.drawString(month,875,1525);
			}
			// A day of 2 or 3 full-width characters starts at 935; a digit day or a single
			// character starts at 950. All parts share y 1525.
			if(getStringNumAndWordCount(day)<1){
				if(day.length()==3){
					g.drawString(day,935,1525);
				}else if(day.length()==2){
					g.drawString(day,935,1525);
				}else{
					g.drawString(day,950,1525);
				}
			}else{
				g.drawString(day,950,1525);
			}
			// Leaves g at 21pt after the date, whichever size was used.
			g.setFont(st.deriveFont(21.0f));
	  }
	  
	/**
	 * 批文上的-经营范围
	 * 
	 * @param g
	 * @param jyfw
	 * @param st
	 */
	public static void writeJyfw(Graphics2D g, String jyfw, Font st,int xbegin,int y) {
		String jycString = jyfw;
		int tempi = 0;
		int zmLength = getStringNumAndWordCount(jycString);
		// A newline counts as one full unit here, because it is not among the half-width
		// characters. The length is also printed to standard output.
		int length = jycString.length() - zmLength + zmLength / 2 + zmLength % 2;
		System.out.println("jyfw---length==========" + length);
		int i = xbegin + 490;
		// Six tiers: under 100 units gives 30pt, 15 units per line and 30px steps; under 200 gives
		// 21pt, 22 and 25px; under 351 gives 18pt, 28 and 21px; under 700 gives 12pt, 39 and 15px;
		// under 1100 gives 9pt, 54 and 12px; anything longer gives 6pt, 69 and 9px. Each tier
		// wraps paragraph by paragraph.
		if (length < 100) {
			g.setFont(st.deriveFont(30.0f));
			String[] lines = getLineWordJyfw(jyfw, 15);
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 30 + y);
				tempi++;
			}
		}else if (length < 200) {
			g.setFont(st.deriveFont(21.0f));
			String[] lines = getLineWordJyfw(jyfw, 22);
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 25 + y);
				tempi++;
			}
		} else if (length < 351) {
			int numlen = 29;
			// 行数
			int i1 = jycString.length() / numlen;
			g.setFont(st.deriveFont(18.0f));
			String[] lines = getLineWordJyfw(jyfw, 28);
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 21 + y);
				tempi++;
			}
		} else if (length <700) {
			g.setFont(st.deriveFont(12.0f));
			String[] lines = getLineWordJyfw(jyfw, 39);
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 15 + y);
				tempi++;
			}
		}else if (length <1100) {
				int numlen = 55;
				// 行数
				int i1 = jycString.length() / numlen;
				g.setFont(st.deriveFont(9.0f));
				String[] lines = getLineWordJyfw(jyfw, 54);
				for (String lineValue : lines) {
					if (StringUtils.isEmpty(lineValue)) {
						tempi++;
						continue;
					}
					g.drawString(lineValue, xbegin, tempi * 12 + y);
					tempi++;
		    }
		}else {
			g.setFont(st.deriveFont(6.0f));
			String[] lines = getLineWordJyfw(jyfw, 69);
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 9 + y);
				tempi++;
			}
	    }
	}
	
	
	/**
	 * 投资人
	 * @param g
	 * @param jyfw
	 * @param st
	 */
	public static void writeTzr(Graphics2D g, String jyfw, Font st,int xbegin,int y) {
		String jycString = jyfw;
		int zmLength = getStringNumAndWordCount(jycString);
		int length = jycString.length() - zmLength + zmLength / 2 + zmLength % 2;
		System.out.println("tzr---length==========" + length);
		int i = xbegin + 490;
		// Uses the same font sizes and line steps as writeJyfw, but with lower limits (31, 45, 56,
		// 117, 200) and getLineWord. Newlines are therefore not treated as paragraph breaks.
		if (length < 31) {// 15*2
			g.setFont(st.deriveFont(30.0f));
			String[] lines = getLineWord(jyfw, 15);
			int tempi = 0;
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 30 + y);
				tempi++;
			}
		} else if (length < 45) {// 22*2
				g.setFont(st.deriveFont(21.0f));
				String[] lines = getLineWord(jyfw, 22);
				int tempi = 0;
				for (String lineValue : lines) {
					if (StringUtils.isEmpty(lineValue)) {
						tempi++;
						continue;
					}
					g.drawString(lineValue, xbegin, tempi * 25 + y);
					tempi++;
				}
		} else if (length < 56) {// 28*2
			int numlen = 29;
			// 行数
			int i1 = jycString.length() / numlen;
			g.setFont(st.deriveFont(18.0f));
			String[] lines = getLineWord(jyfw, 28);
			int tempi = 0;
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 21 + y);
				tempi++;
			}
		} else if(length <117){
			g.setFont(st.deriveFont(12.0f));
			String[] lines = getLineWord(jyfw, 39);
			int tempi = 0;
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 15 + y);
				tempi++;
			}	
		}else if(length <200){
			int numlen = 55;
			// 行数
			int i1 = jycString.length() / numlen;
			g.setFont(st.deriveFont(9.0f));
			String[] lines = getLineWord(jyfw, 54);
			int tempi = 0;
			for (String lineValue : lines) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 12 + y);
				tempi++;
			}	
		}else {
				g.setFont(st.deriveFont(6.0f));
				String[] lines = getLineWord(jyfw, 69);
				int tempi = 0;
				for (String lineValue : lines) {
					if (StringUtils.isEmpty(lineValue)) {
						tempi++;
						continue;
					}
					g.drawString(lineValue, xbegin, tempi * 9 + y);
					tempi++;
				}
		}
	}
	
	
	/**
	 * 均分字体（fontSize的值可动态控制）
	 * @param labName:待均分标注（如：邮编、有效期）
	 * @param xbegin：x轴开始坐标
	 * @param xend：x轴结束坐标
	 * @param y：y轴坐标
	 * @param fontSize：字体大小
	 */
	public static void writeLab(Graphics2D g,String labName,int xbegin,int xend,int y,int fontSize){
		//总距离
		int allsize=xend-xbegin;
		//累加后间距
		float size=allsize-labName.length()*fontSize;
		//每两个字间距
		float bk=size/(labName.length()-1);
		// Spreads the characters evenly between xbegin and xend. The gap is bk = (xend - xbegin -
		// n*fontSize)/(n-1). For "有效期" from 100 to 250 at size 30, bk = 30, so the characters go
		// at 100, 160 and 220. With a single character the divisor is 0, but float division does
		// not throw and only the start position is used.
		for(int i=0;i<labName.length();i++){
			if(i==0){//起始位置
				char c=labName.charAt(i);
				// Digits, ASCII letters and parentheses are shifted right by fontSize/4 so a
				// narrow glyph sits near the middle of its full-width slot.
				if((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))  || c == '('  || c == ')'){
					g.drawString(labName.substring(i,i+1),fontSize/4+xbegin,y);
					continue;
				}
				g.drawString(labName.substring(i,i+1),xbegin,y);
			}else if(i==labName.length()-1){//结尾位置
				char c=labName.charAt(i);
				if((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))  || c == '('  || c == ')'){
					// The last character is placed so that its slot ends at xend, whatever the
					// rounding of bk.
					g.drawString(labName.substring(i,i+1),fontSize/4+xend-fontSize,y);
					continue;
				}
				g.drawString(labName.substring(i,i+1),xend-fontSize,y);
			}else{
				char c=labName.charAt(i);
				if((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))  || c == '('  || c == ')'){
					// Each middle character starts after i slots of fontSize plus i gaps of bk.
					g.drawString(labName.substring(i,i+1),i*fontSize+xbegin+i*bk+fontSize/4,y);
					continue;
				}
				g.drawString(labName.substring(i,i+1),i*fontSize+xbegin+i*bk,y);
			}
			
		}
	}
	
	/**
	 * 均分字体（fontSize的值可动态控制）
	 * @param labName:待均分标注（如：邮编、有效期）
	 * @param xbegin：x轴开始坐标
	 * @param xend：x轴结束坐标
	 * @param y：y轴坐标
	 * @param fontSize：字体大小
	 */
	public static void writeLabWord(Graphics2D g,String labName,int xbegin,int xend,int y,int fontSize){
		//总距离
		int allsize=xend-xbegin;
		//累加后间距
		float size=allsize-labName.length()*fontSize;
		//每两个字间距
		float bk=size/(labName.length()-1);
		// Draws exactly as writeLab, with the same spacing and half-width shift.
		for(int i=0;i<labName.length();i++){
			if(i==0){//起始位置
				char c=labName.charAt(i);
				if((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))  || c == '('  || c == ')'){
					g.drawString(labName.substring(i, i+1),fontSize/4+xbegin,y);
					continue;
				}
				g.drawString(labName.substring(i, i+1),xbegin,y);
			}else if(i==labName.length()-1){//结尾位置
				char c=labName.charAt(i);
				if((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))  || c == '('  || c == ')'){
					g.drawString(labName.substring(i, i+1),fontSize/4+xend-fontSize,y);
					continue;
				}
				g.drawString(labName.substring(i,i+1),xend-fontSize,y);
			}else{
				char c=labName.charAt(i);
				if((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))  || c == '('  || c == ')'){
					g.drawString(labName.substring(i,i+1),i*fontSize+xbegin+i*bk+fontSize/4,y);
					continue;
				}
				g.drawString(labName.substring(i,i+1),i*fontSize+xbegin+i*bk,y);
			}
			
		}
	}
	public static void main(String[] args) {
		// Runs licenceInfo on an embedded Base64 sample to check the decoding by hand.
		String str="MIICizAtBgUGA4gQEAQkYTk0NmEwM2MtMDE1MS0xMDAwLWUwMDMtMTAwMDBhMTMwMTE2MBgGBQYDiBARBA80NDE4MjM2MDAxNjk0MjQwLQYFBgOIEBIEJOmYs+WxseWOv+m7juWfoOmVh+i/nO6BvuWutuW6reWGnOWcujASBgUGA4gQEwQJ5Liq5L2T5oi3MBIGBQYDiBAXBAnpgpPov5zugb4wFQYFBgOIEBwEDOWutuW6ree7j+iQpTA3BgUGA4gQHwQu6Ziz5bGx5Y6/6buO5Z+g6ZWH6bKB5aGY5p2R5aeU5Lya5YmN6ZSL5p2RMeWPtzAaBgUGA4gQIgQRMjAxNeW5tDEy5pyIMjLml6UwgYYGBQYDiBAnBH3np43mpI3lkozplIDllK7vvJrmn5HmoZTjgIIo5rOV5b6L44CB6KGM5pS/5rOV6KeE44CB5Zu95Yqh6Zmi5Yaz5a6a6KeE5a6a5bqU57uP6K645Y+v55qE44CB5pyq6I636K645Y+v5LiN5b6X55Sf5Lqn57uP6JClKeOAkzAnBgUGA4gQKgQe6Ziz5bGx5Y6/5bel5ZWG6KGM5pS/566h55CG5bGAMBoGBQYDiBArBBEyMDE15bm0MTLmnIgyMuaXpTAhBgUGA4gQLAQYaHR0cDovL2dzeHQuZ2Rncy5nb3YuY24vMCcGBQYDiBAtBB7lub/kuJznnIHlt6XllYbooYzmlL/nrqHnkIblsYAwDQYFBgOIEC4EBFYxLjAwKwYFBgOIEC8EIjkwNDQwMDAwMjAxNjA0MDgxNDE0MDcwMDAwMDAyNjU0ODYwCgYFBgOIEFoEAUYwCgYFBgOIEFsEATgwDwYFBgOIEF0EBjQ0MDAwMA==";
		Map<String, String> test = TemplateImageUtil.licenceInfo(str);
		
		// Prints one entry, looked up by an OID's dotted form. This throws NullPointerException if
		// decoding returned null.
		System.out.println(test.get("0.6.3.1040.18"));
	}

}
