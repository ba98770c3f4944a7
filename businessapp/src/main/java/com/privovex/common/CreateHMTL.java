/*
 * Builds an HTML page by joining the text of four files, read through getHTML, around a table-row
 * fragment from createTitleHTML; a file that can't be read adds nothing to the page.
 */
package com.privovex.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.springframework.util.FileCopyUtils;

public class CreateHMTL {

	public String getHTML(String filePath){
		try {
			// FileReader uses the platform default charset; a missing or unreadable file returns
			// null, which createHTML appends as an empty string.
			return FileCopyUtils.copyToString(new FileReader(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Emits three table rows with each argument inserted as raw markup, unescaped; cert_num fills
	 * two cells of the first row.
	 */
	public String createTitleHTML(String name,String cert_num,String var,String ent_code,String date,String validPeriod){
		StringBuffer sbs = new StringBuffer();
		sbs.append("<TR>");
		sbs.append("<TD width=\"131\">"+name+"</TD>");
		sbs.append("<TD width=\"168\">"+cert_num+"</TD>");
		sbs.append("<TD width=\"168\">"+cert_num+"</TD></TR><TR><TD>");
		sbs.append(var);
		sbs.append("</TD><TD>");
		sbs.append(ent_code+"</TD></TR><TR><TD>有效时间</TD><TD>");
		sbs.append(date+"</TD><TD>至"+validPeriod+"</TD></TR>");
		return sbs.toString();
	}
	public  String createCertHTML(String filePath){
		return getHTML(filePath);
	}
	
	public  String createHTML(String address,String title,String cert,String logo){
		
		StringBuffer sbs = new StringBuffer();
		sbs.append(orEmpty(getHTML(address)));
		// The title rows are built from fixed literal values, not from any argument of createHTML.
		String  firle = createTitleHTML("weewq", "werew", "dqwq", "qwe1222", "2011-8-10", "2012-8-10");
		sbs.append(firle);
		sbs.append(orEmpty(getHTML(title)));
		sbs.append(orEmpty(getHTML(cert)));
		sbs.append(orEmpty(getHTML(logo)));
		
		return sbs.toString();
	}
	
	private static String orEmpty(String s){
		return s == null ? "" : s;
	}
	
	public static void main(String[] args) {
		
		
		String string = "C:\\Users\\Administrator\\Desktop\\wslz_demo\\wslz_demo\\网上亮照demo\\";
		CreateHMTL s = new CreateHMTL();
		
		String HTML =s.createHTML(string+"电子标识_top_0.htm", string+"电子标识_top_2.htm", string+"电子标识_top_3.htm", string+"电子标识_top_4.htm");
		System.out.println(HTML);
		
		
		try {
			// getBytes uses the platform default charset, the same default FileReader used when
			// the parts were read.
			FileCopyUtils.copy(HTML.getBytes(), new File(string+"test111sss22.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
}
