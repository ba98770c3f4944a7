/*
 * Regroups comma-separated tokens by reversing each run of four, as a byte-order swap of 32-bit
 * words written as text. Tokens after the last full group of four are left out of the result.
 */
package com.melvinix.phpkijni;

import java.util.ArrayList;
import java.util.List;

public class Convert {
	/**
	 * Runs of spaces become one space and splitting is on commas only, so spaces stay inside
	 * tokens. "a,b,c,d,e,f,g,h" gives "d,c,b,a,h,g,f,e".
	 */
	public static String BigtoLittleEndian(String s) {
		String s1=s.replaceAll(" +", " ");
		String sss="";
		String[] trs=s1.split(",");
		List<List> lista = new ArrayList<List>();
		List list = new ArrayList();
		for(int i=0;i<trs.length;i++) {
			String ss=trs[i];
			list.add(ss);
			if(i%4==3) {
				lista.add(list);
				list=new ArrayList();
			}
		}
		for(int j=0;j<lista.size();j++) {
			for(int k=lista.get(j).size()-1;k>=0;k--) {
				if(sss=="")
					sss=lista.get(j).get(k).toString();
				else
					sss=sss+","+lista.get(j).get(k).toString();
			}
		}
		return sss;
	}
	
	/**
	 * Unlike the method above, spaces become commas, so space-separated input splits too. "01 02
	 * 03 04" gives "04,03,02,01".
	 */
	public static String LittletoBigEndian(String s) {
		String s1=s.replaceAll(" +", ",");
		String sss="";
		String[] trs=s1.split(",");
		List<List> lista = new ArrayList<List>();
		List list = new ArrayList();
		for(int i=0;i<trs.length;i++) {
			String ss=trs[i];
			list.add(ss);
			if(i%4==3) {
				lista.add(list);
				list=new ArrayList();
			}
		}
		for(int j=0;j<lista.size();j++) {
			for(int k=lista.get(j).size()-1;k>=0;k--) {
				if(sss=="")
					sss=lista.get(j).get(k).toString();
				else
					sss=sss+","+lista.get(j).get(k).toString();
			}
		}
		return sss;
	}
}
