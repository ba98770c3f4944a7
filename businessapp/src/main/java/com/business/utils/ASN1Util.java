/*
 * Reads fields from a Base64-encoded DER certificate. Each public method decodes the text, parses
 * the outer SEQUENCE and steps into its first element, the to-be-signed body, by fixed position.
 * genInfoBySN returns the serial number as even-length hex. genInfoByID and genInfoBy17 scan the
 * extension list for an OID and return that extension's value as UTF-8 text. Only IOException is
 * caught and turned into null, so a mismatched structure surfaces as a runtime exception such as
 * ClassCastException instead.
 */
package com.business.utils;

import com.melvinix.asn1.ASN1Integer;
import com.melvinix.asn1.ASN1ObjectIdentifier;
import com.melvinix.asn1.DERObjectIdentifier;
import com.melvinix.asn1.DEROctetString;
import com.melvinix.asn1.DERSequence;
import com.melvinix.asn1.DERTaggedObject;

import java.io.IOException;
import java.util.Enumeration;

import sun.misc.BASE64Decoder;

public class ASN1Util {
	/**
	 * Decodes an embedded sample certificate and prints its serial number.
	 */
	public static void main(String[] arg) {
		String entity= "MIIFOjCCBOCgAwIBAgINEAAARBQxBGgyAIAQATAKBggqgRzPVQGDdTAdMRswGQYDVQQKDBLlm73lrrblt6XllYbmgLvlsYAwHhcNMTUwNTA3MTcwMTQ2WhcNMjAwMTA3MTcwMTQ2WjAsMSowKAYDVQQKDCHmmbrmhafph5HpkqXljJnnp5HmioDmnInpmZDlhazlj7gwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAQ0eb03lVdw20AK/+FFn3lRvVzs8S9yFuqPyCEC7E9CLQ0IGMQFlLrGlMWqPtScfF00R5+FVP7y0NPiKfWC7uqfo4ID9DCCA/AwIgYFBgOIEBAEGVpUU0Y0NDAxMDAxMTE0MzEwNDY4MzIwMDkwDwYFBgOIEBUEBuW8oOafkDAPBgUGA4gQFgQG546L5rW3MA8GBQYDiBAXBAblvKDmn5AwDwYFBgOIEBgEBuW8oOafkDASBgUGA4gQGgQJ6LSw5Y2D5LiHMBIGBQYDiBAbBAnotLDljYPkuIcwKgYFBgOIEBwEIeaZuuaFp+mHkemSpeWMmeenkeaKgOaciemZkOWFrOWPuDAbBgUGA4gQHgQS5bm/5bee5biC6Iqx5Zut6LevMBsGBQYDiBAfBBLlub/lt57luILoirHlm63ot68wGwYFBgOIECAEEuW5v+W3nuW4guiKseWbrei3rzAZBgUGA4gQIgQQMjAxMeW5tDnmnIgxN+aXpTAZBgUGA4gQJAQQMjAxMeW5tDnmnIgxN+aXpTAZBgUGA4gQJQQQMjAxMeW5tDnmnIgxN+aXpTBRBgUGA4gQKARI55S16ISR6K6+5aSH44CB6Ieq5Yqo5YyW6K6+5aSH44CB6L+b5Y+j5Yqe5YWs6Ieq5Yqo5YyW6K6+5aSH77yM5pm66IO95py6MBgGBQYDiBARBA80NDE0MzEwNDY4MzIwMDgwKgYFBgOIEBIEIeaZuuaFp+mHkemSpeWMmeenkeaKgOaciemZkOWFrOWPuDAVBgUGA4gQEwQM6JCl5Lia5omn54WnMA8GBQYDiBAUBAblvKDmn5AwEgYFBgOIEBkECei0sOWNg+S4hzAbBgUGA4gQHQQS5bm/5bee5biC6Iqx5Zut6LevMBkGBQYDiBAhBBAyMDEx5bm0OeaciDE35pelMBkGBQYDiBAjBBAyMDEx5bm0OeaciDE35pelMBkGBQYDiBAmBBAyMDE45bm0OeaciDE35pelMFEGBQYDiBAnBEjnlLXohJHorr7lpIfjgIHoh6rliqjljJborr7lpIfjgIHov5vlj6Plip7lhazoh6rliqjljJborr7lpIfvvIzmmbrog73mnLowHgYFBgOIECoEFeW5v+S4nOecgeecgeW3peWVhuWxgDAZBgUGA4gQKwQQMjAxMeW5tDnmnIgxN+aXpTAzBgUGA4gQLAQqaHR0cDovL2d1b2ppYWdvbmdzL3B1YmxpYy9nc2dzL3NlcnZpY2UuZ292MCcGBQYDiBAtBB7lub/kuJznnIHlt6XllYbooYzmlL/nrqHnkIblsYAwDQYFBgOIEC4EBFYxLjAwIwYFBgOIEC8EGjEwMDAwMDQ0MTQzMTA0NjgzMjAwODAxMDAxMAoGBQYDiBBaBAFBMAoGBQYDiBBbBAExMA8GBQYDiBBdBAYxMDAwMDAwCgYIKoEcz1UBg3UDSAAwRQIgCfWMVbdm4VHBsFOu3+HWNaIodF5G+qM0wFknZ1Zd95MCIQCsAKOY47NpiqYU3IDYrjrKJ76KC5baxupJcYkrZsN5QQ==";
		try {
			String info17 = genInfoBySN(entity);
			System.out.println(info17);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取证书序列号（十六进制，位数为偶数）
	 * 
	 * @param licEntity Base64 编码的证书
	 * @return 序列号，解析失败时为 null
	 */
	public static String genInfoBySN(String licEntity) {
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		try {
			DERSequence ds = (DERSequence) DERObjectIdentifier
					.fromByteArray(jdk_decoder64.decodeBuffer(licEntity));
			// Element 0 of the certificate SEQUENCE is the signed body. In a version-3 body, index
			// 0 is the explicit [0] version tag, so index 1 is the serial number INTEGER.
			DERSequence dsd = (DERSequence) ds.getObjectAt(0);
			ASN1Integer oidValues = null;
			oidValues = (ASN1Integer) dsd.getObjectAt(1);
			if (oidValues != null) {
				// 取到信息
				String s = oidValues.getValue().toString(16);
				if (s.length() % 2 != 0) {
					s = "0" + s;
				}
				return s;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取 使用者证书的 OID 扩展项 扩展数据 中key 为 idInfo 指定的oid 值
	 * 
	 * @param licEntity Base64 编码的证书
	 * @param idInfo 扩展项 OID
	 * @return 扩展项值，未找到时为 null
	 */
	public static String genInfoByID(String licEntity, String idInfo) {
		// A null argument is printed to standard output and answered with null before any
		// decoding.
		if (licEntity == null || idInfo == null) {
			System.out.println(" licEntity is value : " + licEntity);
			System.out.println(" idInfo is value : " + idInfo);

			return null;
		}
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		try {
			DERSequence ds = (DERSequence) DERObjectIdentifier
					.fromByteArray(jdk_decoder64.decodeBuffer(licEntity));
			DERSequence dsd = (DERSequence) ds.getObjectAt(0);

			// 证书扩展项
			DERTaggedObject oidValues = null;
			// Index 7 is the [3] extensions tag only when version, serial, signature algorithm,
			// issuer, validity, subject and public key info precede it, with no issuer or subject
			// unique IDs.
			oidValues = (DERTaggedObject) dsd.getObjectAt(7);

			// 扩展项扩展数据
			DERSequence oidV = (DERSequence) oidValues.getObject();
			if (oidV != null) {
				Enumeration oids = oidV.getObjects();
				DERSequence dsobde;

				ASN1ObjectIdentifier ide;
				while (oids.hasMoreElements()) {
					dsobde = (DERSequence) oids.nextElement();
					// Each extension is expected as OID and then octet string. An extension that
					// carries the critical flag puts a boolean at index 1, so the value is read from the last element.
					ide = (ASN1ObjectIdentifier) dsobde.getObjectAt(0);
					// The match is on dotted OID text, so idInfo must be in dotted form, and the
					// first matching extension wins.
					if (idInfo.equals(ide.toString())) {
						DEROctetString valueObj = (DEROctetString) dsobde
								.getObjectAt(dsobde.size() - 1);
						// The extension value's octets are turned straight into UTF-8 text with no
						// further DER parsing.
						byte[] value = valueObj.getOctets();

						return new String(value, "utf-8");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取 使用者证书的 OID 扩展项 扩展数据 中key 为 0.6.3.1040.17 指定的oid 值
	 * 
	 * @param licEntity Base64 编码的证书
	 * @return 扩展项值，未找到时为 null
	 */
	public static String genInfoBy17(String licEntity) {
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		try {
			DERSequence ds = (DERSequence) DERObjectIdentifier
					.fromByteArray(jdk_decoder64.decodeBuffer(licEntity));
			DERSequence dsd = (DERSequence) ds.getObjectAt(0);

			// 证书扩展项
			DERTaggedObject oidValues = null;
			oidValues = (DERTaggedObject) dsd.getObjectAt(7);

			// 扩展项扩展数据
			DERSequence oidV = (DERSequence) oidValues.getObject();
			if (oidV != null) {
				Enumeration oids = oidV.getObjects();
				DERSequence dsobde;

				ASN1ObjectIdentifier ide;
				while (oids.hasMoreElements()) {
					dsobde = (DERSequence) oids.nextElement();
					ide = (ASN1ObjectIdentifier) dsobde.getObjectAt(0);
					if ("0.6.3.1040.17".equals(ide.toString())) {
						DEROctetString valueObj = (DEROctetString) dsobde
								.getObjectAt(dsobde.size() - 1);
						byte[] value = valueObj.getOctets();

						return new String(value, "utf-8");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
