package com.privovex.common;

/**
 * Where the system's certificate and key files lie (settings: system properties
 * privovex.systemCertPath and privovex.fileEcopyPrivPath).
 */
public class Config {
	public static String systemCertPath = System.getProperty("privovex.systemCertPath", "certs/");

	public static String fileEcopyPrivPath = System.getProperty("privovex.fileEcopyPrivPath",
			systemCertPath + "2048Ecopy_priv.der");
}
