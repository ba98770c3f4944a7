/*
 * Static helpers for everyday string handling: blank checks, swapping the full-width comma for an
 * ASCII comma, cutting text by display width, padding short labels, removing whitespace or
 * punctuation, and turning URL query parameters into a JSON string. Each helper works on its own
 * and shares no state with the others.
 */
package com.lanvelix.jsicerapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils
{
	private StringUtils()
	{
	};

	/**
	 * Description： 判断字符串是否为空或为空字符串
	 * 
	 * @param value
	 *            字符串
	 * @return 如果value为空或null, 则返回true, 否则返回false.
	 */
	public static boolean isEmptyOrNull(String value)
	{
		// Because of the trim, a whitespace-only value such as "  " also counts as empty.
		return value == null || value.trim().equals("");
	}
	
	public static boolean isNotEmptyOrNull(String value)
	{
		if (value != null && !"".equals(value.trim()))
		{
			return true;
		}
		return false;
	}

	/**
	 * 将中文“，”替换为英文“,”
	 */
	public static String stringreplacekind(String str)
	{
		str = str.replace("，", ",");
		return str;
	}

	/**
	 * 按显示宽度截取字符串，超出num时截断并以“...”结尾
	 * 
	 * @param str
	 *            源字符串
	 * @param num
	 *            最大宽度（中文及大写字母计1，数字及小写字母计0.5）
	 * @return 截取后的字符串
	 */
	public static String subCharacter(String str, int num)
	{
		if (str != null)
		{
			Double count = 0.0;
			int flag = -1;

			for (int i = 0; i < str.length(); i++)
			{

				// Ideographs such as Chinese characters are OTHER_LETTER and count 1, and
				// punctuation and spaces fall through to the final else, also counting 1. For
				// example, with num=2 and "ab中文" the count runs 0.5, 1.0, 2.0, 3.0 and first
				// exceeds 2 at index 3, so the result is "ab中...".
				if (Character.getType(str.charAt(i)) == Character.OTHER_LETTER)
				{
					count++;
				}
				else if (Character.isDigit(str.charAt(i)))
				{
					count += 0.5;

				}
				else if (Character.isLowerCase(str.charAt(i)))
				{
					count += 0.5;

				}
				else if (Character.isUpperCase(str.charAt(i)))
				{
					count++;

				}
				else
				{
					count++;

				}

				if (count > num)
				{
					flag = i;
					break;
				}
			}

			if (flag != -1)
			{
				// The character that pushed the count over num is dropped, and the "..." is added
				// on top of the width limit.
				str = str.subSequence(0, flag) + "...";
			}
		}
		return str;
	}

	/**
	 * Description：字符串长度大于4时，返回3个字符加“..” 长度等于3时，加入2个空格
	 * 
	 * @param text
	 *            源字符串
	 * @return 结果字符串
	 */
	public static String getBackText(String text)
	{
		// Lengths of 4, 1 and 0 come back unchanged. For example, "abcde" becomes "abc..", "abc"
		// becomes "a b c" and "ab" becomes "a    b".
		if (text.length() > 4)
		{
			text = text.substring(0, 3) + "..";
		}
		else if (text.length() == 3)
		{
			text = text.substring(0, 1) + " " + text.substring(1, 2) + " " + text.substring(2, 3);
		}
		else if (text.length() == 2)
		{
			text = text.substring(0, 1) + "    " + text.substring(1, 2);
		}
		return text;
	}

	/**
	 * Description：剔除字符串中的空格
	 * 
	 * @param str
	 *            源字符串
	 * @return 结果字符串
	 */
	public static String replaceBlank(String str)
	{
		String dest = "";
		if (str != null)
		{
			// The \s* alternative removes every whitespace run, including inner ones, and a null
			// input returns "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
			dest = dest.trim();
		}
		return dest;
	}

	/**
	 * Description：过滤掉除正常字符以外的字符
	 * 
	 * @param str 待过滤的字符串
	 * @return 过滤掉非法字符的字符串
	 */
	public static String StringFilter(String str) throws PatternSyntaxException
	{
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// Letters, digits, underscores and spaces stay. The trim drops the leading or trailing
		// spaces that remain.
		return m.replaceAll("").trim();
	}

	/**
	 * Description：过滤掉除正常字符以外的字符
	 */
	public void testStringFilter() throws PatternSyntaxException
	{
		// 清除掉所有特殊字符
		String str = "*adCVs*34_a _09_b5*[/435^*&城池()^$$&*).{}+.|.)%%*(*.中国}34{45[]12.fd'*&999下面是中文的字符￥……{}【】。，；’“‘”？";
		System.out.println(str);
		System.out.println(StringFilter(str));
	}
	
	/**
	 * A segment holding a '?' yields the pair after it. Pairs without exactly two '='-separated
	 * parts, such as "a=" or "a=b=c", are skipped. A repeated key keeps its last value. For
	 * example, "h/p?a=1&b=2" gives {"a":"1","b":"2"}.
	 */
	public static String getRequstJson(String url)
	{
		JSONObject dataJson = new JSONObject();
		String[] strs = url.split("&");
		for(String str : strs)
		{
			try
			{
				if(str.contains("?"))
				{
					String[] stringS = str.split("\\?");
					if(stringS.length==2)
					{
						String[] strS = stringS[1].split("=");
						if(strS.length==2)
						{
							dataJson.put(strS[0], strS[1]);
						}
					}
				}else if(str.contains("="))
				{
					String[] strS = str.split("=");
					if(strS.length==2)
					{
						dataJson.put(strS[0], strS[1]);
					}
				}
			} catch (JSONException e)
			{
				// A failed put is only printed, and the loop moves on to the next segment.
				e.printStackTrace();
			}
			
		}
		return dataJson.toString();
	}
}
