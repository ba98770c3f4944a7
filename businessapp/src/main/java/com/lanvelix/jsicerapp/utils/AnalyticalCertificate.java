/*
 * Returns RelateUtils.getSubjectMap of what ASN1Util.genSubjectDN gives for a base64 string,
 * printing the input and the genIssueDN result of its decoded bytes.
 */
package com.lanvelix.jsicerapp.utils;

import com.melvinix.phpkijni.ASN1Util;
import com.zenvero.service.utils.RelateUtils;

import java.util.Map;

import sun.misc.BASE64Decoder;

public class AnalyticalCertificate {
	public Map<String, String> BusinessLicenceGetLicenceInfo(String licenceEntity) {
		System.out.println(licenceEntity);
		BASE64Decoder jdk_dcoder64 = new BASE64Decoder();
		String subjectDN = null;
		try {
			// If either call throws, subjectDN stays null and that null is passed to
			// getSubjectMap.
			String issueDN = ASN1Util.genIssueDN(jdk_dcoder64.decodeBuffer(licenceEntity));
			subjectDN = ASN1Util.genSubjectDN(licenceEntity);
			System.out.println(issueDN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RelateUtils.getSubjectMap(subjectDN);
	}
}
