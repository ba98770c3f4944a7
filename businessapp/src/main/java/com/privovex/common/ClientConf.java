package com.privovex.common;

/**
 * Where the client's key files lie (setting: system property privovex.equitPath).
 */
public class ClientConf {
	public static String getEquitPath() {
		return System.getProperty("privovex.equitPath", "keys/");
	}
}
