package com.lanvelix.jsicerapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class SPUtil {

    private static final String FILE_NAME = "businessapp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    /** 未保存时返回null */
    public static String getData(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void deleteData(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }
}
