/*
 * Forwards info, error and debug messages to android.util.Log, gated by the DEBUG constant so all
 * logging can be switched off in one place.
 */
package com.lanvelix.jsicerapp.utils;

public class Log {
	
	private final static boolean DEBUG = true;

    public static void i(final String tag, final String msg) {
        if (DEBUG) {
        	android.util.Log.i(tag, msg);
        }
    }
    public static void e(final String tag, final String msg) {
        if (DEBUG) {
        	android.util.Log.e(tag, msg);
        }
    }
    public static void d(final String tag, final String msg) {
        if (DEBUG) {
        	android.util.Log.d(tag, msg);
        }
    }

}
