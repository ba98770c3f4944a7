/*
 * Formats a Date as text in fixed patterns, either time and date together or single fields such as
 * year or minute. Every method returns an empty string for null and builds a fresh
 * SimpleDateFormat per call, so no formatter is shared between threads; output follows the default
 * time zone and locale.
 */
package iie.dcs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SCTimeUtil {
    private SCTimeUtil() {
        throw new IllegalAccessError();
    }

    public static String date2String(Date date) {
        if (date == null) {
            return "";
        }

        //得到所需格式表示的时间
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String hms = formatter.format(date);

        formatter = new SimpleDateFormat("yyyy-MM-dd");
        String ymd = formatter.format(date);

        return hms + "\n" + ymd;
    }

    /*
    时间转换成单行字符串
     */
    public static String date2SingleLineString(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss  yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String date2HMSString(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(date);
    }

    public static String date2YMDString(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }


    /**
     * 获取时间 年
     */
    public static String date2Year(Date date) {
        if (date == null) {
            return "";
        }
        // yyyy pads the year to at least four digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(date);
    }

    /**
     * 获取时间 月
     */
    public static String date2Month(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        // Upper-case MM is the month, zero-padded, so March gives 03; lower-case mm in date2Minute
        // means minutes.
        return formatter.format(date);
    }

    /**
     * 获取时间 日
     */
    public static String date2Day(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        // Day of the month, zero-padded, so the 5th gives 05.
        return formatter.format(date);
    }

    /**
     * 获取时间 小时
     */
    public static String date2Hour(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        // 24-hour and zero-padded: 9 pm gives 21, 9 am gives 09.
        return formatter.format(date);
    }

    /**
     * 获取时间 分钟
     */
    public static String date2Minute(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("mm");
        return formatter.format(date);
    }

    /**
     * 获取时间 秒
     */
    public static String date2Second(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("ss");
        return formatter.format(date);
    }
}
