/*
 * Resolves resource IDs by name at run time through a Context kept in a static field, with one
 * method per resource type. setContext must be called before any lookup, or the lookups throw
 * NullPointerException.
 */
package com.lanvelix.jsicerapp.utils;

import android.content.Context;

public class ResUtils {

	/**
	 * Because the field is static, the Context stays referenced for the life of the process.
	 */
	private static Context sContext = null;
	
	public static void setContext(Context context) {
		sContext = context;
	}

	/** 获取视图ID */
	public static int id(String name) {
		// getIdentifier returns 0 when the app's package has no resource of that name and type, so
		// callers must treat 0 as not found.
		return sContext.getResources().getIdentifier(name, "id", sContext.getPackageName());
	}

	/** 获取ANIMATION ID */
	public static int anim(String name) {
		return sContext.getResources().getIdentifier(name, "anim", sContext.getPackageName());
	}

	/** 获取LAYOUT ID */
	public static int layout(String name) {
		return sContext.getResources().getIdentifier(name, "layout", sContext.getPackageName());
	}

	/** 获取DRAWABLE ID */
	public static int drawable(String name) {
		return sContext.getResources().getIdentifier(name, "drawable", sContext.getPackageName());
	}

	/** 获取STRING ID */
	public static int string(String name) {
		return sContext.getResources().getIdentifier(name, "string", sContext.getPackageName());
	}

	/** 获取RAW ID */
	public static int raw(String name) {
		return sContext.getResources().getIdentifier(name, "raw", sContext.getPackageName());
	}

	/** 获取STYLE ID */
	public static int style(String name) {
		return sContext.getResources().getIdentifier(name, "style", sContext.getPackageName());
	}

	/** 获取ARRAY ID */
	public static int array(String name) {
		return sContext.getResources().getIdentifier(name, "array", sContext.getPackageName());
	}

	public static int menu(String name) {
		return sContext.getResources().getIdentifier(name, "menu", sContext.getPackageName());
	}

}
