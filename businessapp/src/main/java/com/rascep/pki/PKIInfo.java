/*
 * Loads rascep-pki.properties from the class path root once, in the constructor, and each getter
 * then reads a setting from that loaded table.
 */
package com.rascep.pki;

import com.framework.core.pki.algo.AsymmAlgo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The RA's signing-device settings (crypto library, device, key and its certificate), read from
 * rascep-pki.properties on the class path.
 */
public class PKIInfo {
	private final Properties props = new Properties();

	public PKIInfo() {
		try (InputStream in = PKIInfo.class.getResourceAsStream("/rascep-pki.properties")) {
			// A missing resource leaves the table empty, so each getter returns null or its
			// default.
			if (in != null) {
				props.load(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getConnurl() {
		return props.getProperty("connurl");
	}
	public String getPkiDll() {
		return props.getProperty("pkiDll");
	}
	public int getDeviceType() {
		// An absent key gives 0, and non-numeric text throws NumberFormatException.
		return Integer.parseInt(props.getProperty("deviceType", "0"));
	}
	public int getPkiType() {
		return Integer.parseInt(props.getProperty("pkiType", "0"));
	}
	public String getKeyIndex() {
		return props.getProperty("keyIndex");
	}
	public String getConnpasswd() {
		return props.getProperty("connpasswd");
	}
	public AsymmAlgo.asymmAlgo getKeyAlgo() {
		// keyAlgo must match an enum constant name exactly, such as "RSA"; otherwise valueOf
		// throws.
		return AsymmAlgo.asymmAlgo.valueOf(props.getProperty("keyAlgo", "RSA"));
	}
	public int getKeyLength() {
		return Integer.parseInt(props.getProperty("keyLength", "0"));
	}
	public String getCert() {
		return props.getProperty("cert");
	}
}
