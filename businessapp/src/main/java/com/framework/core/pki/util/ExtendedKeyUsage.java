/*
 * Gives the extended key usage purpose OIDs as dotted-text constants, most built by appending an
 * arc number to one shared private prefix.
 */
package com.framework.core.pki.util;

/**
 * 扩展密钥用法: the key purpose OIDs (RFC 5280 and later RFCs) as text.
 */
public class ExtendedKeyUsage {
	/**
	 * Ends with a dot, so appending "1" gives 1.3.6.1.5.5.7.3.1; because the prefix is a constant,
	 * each concatenation below is also a compile-time constant string.
	 */
	private static final String id_kp = "1.3.6.1.5.5.7.3.";

	public static final String anyExtendedKeyUsage = "2.5.29.37.0";
	public static final String id_kp_serverAuth = id_kp + "1";
	public static final String id_kp_clientAuth = id_kp + "2";
	public static final String id_kp_codeSigning = id_kp + "3";
	public static final String id_kp_emailProtection = id_kp + "4";
	public static final String id_kp_ipsecEndSystem = id_kp + "5";
	public static final String id_kp_ipsecTunnel = id_kp + "6";
	public static final String id_kp_ipsecUser = id_kp + "7";
	public static final String id_kp_timeStamping = id_kp + "8";
	public static final String id_kp_OCSPSigning = id_kp + "9";
	public static final String id_kp_dvcs = id_kp + "10";
	public static final String id_kp_sbgpCertAAServerAuth = id_kp + "11";
	public static final String id_kp_scvp_responder = id_kp + "12";
	public static final String id_kp_eapOverPPP = id_kp + "13";
	public static final String id_kp_eapOverLAN = id_kp + "14";
	public static final String id_kp_scvpServer = id_kp + "15";
	public static final String id_kp_scvpClient = id_kp + "16";
	public static final String id_kp_ipsecIKE = id_kp + "17";
	public static final String id_kp_capwapAC = id_kp + "18";
	public static final String id_kp_capwapWTP = id_kp + "19";
	/**
	 * Written out in full because it does not lie under the id_kp prefix.
	 */
	public static final String id_kp_smartcardlogon = "1.3.6.1.4.1.311.20.2.2";
}
