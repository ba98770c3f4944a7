/*
 * Builds random digit strings: either a timestamp followed by four random digits, or a given
 * number of random digits.
 */
package com.framework.core.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RandomData {
	/**
	 * 功能描述：生成随机数
	 * @return
	 * 格式：20140530143716****（date + random(4)）
	 */
	public static String genRandomData() {
		// Pads r, which runs from 0 to 9999, to four digits, so 7 becomes 0007; the date part
		// comes from DateTime.toCDT_2.
		DecimalFormat df = new DecimalFormat("0000");
		int r = (int)(Math.random()*10000);
		String randomData = DateTime.toCDT_2(new Date(System.currentTimeMillis()),"YYYYMMDDHH24MISS") + df.format(r);
		return randomData;
	}


    /**
     * Each of the len passes appends one digit from 0 to 9, so a len of 0 or less returns an empty
     * string.
     */
    public static String genRandomData(int len){
		String ran_str="";
		for(int i=0;i<len;i++) {
			int ran_math=Math.abs(new Random().nextInt(10));
			ran_str+= String.valueOf(ran_math);
		}
		return ran_str;
	}

	public static String genEntId() {
		DecimalFormat df = new DecimalFormat("0000");
		int r = (int)(Math.random()*10000);
		String sysDatetime = null;
		Calendar rightNow = Calendar.getInstance();
		// HH is a 24-hour clock, and SSSS pads milliseconds to four digits, so 45 ms gives "0045".
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		sysDatetime = fmt.format(rightNow.getTime());
		// The 18 timestamp characters plus 4 random digits give a 22-digit id.
		String randomData = sysDatetime + df.format(r);
		return randomData;
	}


	public static void main(String[] args) {

	}
}
