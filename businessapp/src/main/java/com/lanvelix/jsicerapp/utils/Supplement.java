/*
 * Converts space-separated hex byte strings between bare 32-token groups and a padded layout where
 * each group follows a fixed run of zero bytes. supplePub and suppleSign add that padding for a
 * public key and a signature, getPubXY and getSignRS strip it again, and supplePubASN and
 * getparePub do the same with a four-byte header.
 */
package com.lanvelix.jsicerapp.utils;

import java.util.ArrayList;
import java.util.List;

public class Supplement {
	/**
	 * 
	 * Description：公钥补齐方法
	 * @param s 被加密数据
	 * @return 补齐公钥数据
	 */
	public static String supplePub(String s){
		// Whitespace runs turn into single commas, so the split gives one token per byte; a
		// leading space produces an empty first token that counts toward a group.
		String s1 = s.replaceAll(" +", " ").replaceAll(" ", ",");
		String w = "";
		String[] trs = s1.split(",");
		List<List> lista = new ArrayList<List>();
		List list = new ArrayList();
		String a = "00,01,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,";
		String b = "00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,";
		for(int i=0;i<trs.length;i++){
			String ss =  trs[i];
			list.add(ss);
			// A group is stored only when its 32nd token arrives, so leftovers are dropped: 70
			// tokens give two groups and lose the last 6, and fewer than 32 give "".
			if(i%32==31){
				lista.add(list);
				list=new ArrayList();
			}
		}
		for(int j=0;j<lista.size();j++){
			String sss="";
			for(int k=0;k<lista.get(j).size();k++){
				if(sss==""){
					sss=lista.get(j).get(k).toString();
				}else{
					sss=sss+","+lista.get(j).get(k).toString();
				}
			}
			// Only the first group gets header a, which starts 00 01; each later group gets zero
			// run b instead, so 64 tokens become a, X, b, Y.
			if(w==""){
				w=a+sss;
			}else{
				w=w+","+b+sss;
			}
		}
		return w.replaceAll(",", " ");
	}
	/**
	 * 
	 * Description：签名补齐方法
	 * @param s 被加密数据
	 * @return 补齐签名数据
	 */
	public static String suppleSign(String s)
	{
		String s1 = s.replaceAll(" +", " ").replaceAll(" ", ",");
		String w = "";
		String[] trs = s1.split(",");
		List<List> lista = new ArrayList<List>();
		List list = new ArrayList();
		String a = "00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,";
		for (int i = 0; i < trs.length; i++)
		{
			String ss = trs[i];
			list.add(ss);
			if (i % 32 == 31)
			{
				lista.add(list);
				list = new ArrayList();
			}
		}
		for (int j = 0; j < lista.size(); j++)
		{
			String sss = "";
			for (int k = 0; k < lista.get(j).size(); k++)
			{
				if (sss == "")
				{
					sss = lista.get(j).get(k).toString();
				} else
				{
					sss = sss + "," + lista.get(j).get(k).toString();
				}
			}
			// Unlike supplePub, every group here, the first included, gets the same zero run.
			if (w == "")
			{
				w = a + sss;
			} else
			{
				w = w + "," + a + sss;
			}
		}
		return w.replaceAll(",", " ");
	}
	
	/**
	 * 
	 * Description：公钥补齐方法
	 * @param s 被加密数据
	 * @return 补齐公钥数据
	 */
	public static String supplePubASN(String s)
	{
		String a="00 01 00 00 ";
		return a+s;
	}
	/**
	 * 
	 * Description：公钥XY解析方法
	 * @param s 被解密公钥
	 * @return 解析公钥数据
	 */
	public static String getparePub(String s)
	{
		String a="00 01 00 00 ";
		// String.replace removes every occurrence of the header, not only a leading one.
		return s.replace(a, "");
	}
	/**
	 * 
	 * Description：公钥XY值解析方法，去除补齐的零
	 * @param s 补齐后的公钥数据
	 * @return 公钥XY值数据
	 */
	public static String getPubXY(String s)
	{
		String a="00 01 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ";
		String b="00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ";
		// Header a is removed before zero run b, so b cannot match inside a's zero tail and leave
		// its 00 01 start behind.
		return s.replace(a, "").replace(b, "");
	}
	
	/**
	 * 
	 * Description：签名R,S拼接方法，去除补齐的零
	 * @param s 补齐后的签名数据
	 * @return 签名R,S数据
	 */
	public static String getSignRS(String s)
	{
		String a="00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ";
		return s.replace(a, "");
	}
	/**
	 * 
	 * Description：签名R,S拼接方法砍掉64个零（16进制）
	 * @param s 补齐后的签名数据
	 * @return 签名R,S数据
	 */
	public static String getSignRS1(String s)
	{
		String a="0000000000000000000000000000000000000000000000000000000000000000";
		return s.replace(a, "");
	}
}
