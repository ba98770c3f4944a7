/*
 * Converts an Oracle-style pattern to SimpleDateFormat letters and formats the date:
 * "YYYYMMDDHH24MISS" becomes "yyyyMMddHHmmss".
 */
package com.framework.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting with Oracle-style patterns such as "YYYYMMDDHH24MISS".
 */
public class DateTime {

	public static String toCDT_2(Date date, String format) {
		String pattern = format.replace("HH24", "HH").replace("YYYY", "yyyy").replace("DD", "dd")
				.replace("MI", "mm").replace("SS", "ss");
		return new SimpleDateFormat(pattern).format(date);
	}
}
